/*
 * Loads activity lists over HTTP GET and hands the outcome to the presenter given at construction.
 * All three methods follow the same path: check network availability, build a request tagged with
 * the current context, parse the body into JsonActivityTemp, then call onSuccess with its data on
 * code 200 or onError otherwise. getData sends a fixed site id with the activity id, while the
 * other two send the stored user name as phone. Error code 1 means no network or a failed
 * transport, and 2 means the server answered with a non-200 code.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonActivityTemp;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.NetUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class ActivityTempModel implements ActivityTempContract.ActivityTempModel {
	private ActivityTempContract.ActivityTempPresenter presenter;
	public ActivityTempModel(ActivityTempContract.ActivityTempPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void getData(int actId) {
		// With no network the request is never built, and the presenter gets error 1 right away on
		// the calling thread.
		if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
			OkHttpUtils.get()
					.url("http://actapi.app.example/act/listBySite")
					.addParams("siteId", String.valueOf(202))
					.addParams("actId",String.valueOf(actId))
					.tag(ContextUtilts.getInstance().getmContext())
					.build()
					.execute(new GenericsCallback<JsonActivityTemp>(new JsonGenericsSerializator()) {
						@Override
						public void onError(Call call, Exception e, int id) {
							// Cancelled calls are dropped here, so the presenter gets no callback
							// at all for them.
							if (!call.isCanceled()) {
								presenter.onError(1,"网络繁忙，请稍后再试");
							}
						}

						@Override
						public void onResponse(JsonActivityTemp response, int id) {
							// Only 200 counts as success; any other server code becomes error 2
							// with the app's generic error string.
							if (response.getCode()== 200){
								presenter.onSuccess(response.getData());
							}else {
								presenter.onError(2, ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
							}
						}
					});
		} else {
			presenter.onError(1,"无网络连接，请检查您的网络...");
		}
	}

	/**
	 * 收藏列表
	 * @param actId
	 */
	@Override
	public void getCollectionData(int actId) {
		if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
			// The user name is read from app config and sent as the phone parameter.
			String userName = (String) AppContext.getApp().getConValue("userName");
			OkHttpUtils.get()
					.url("http://actapi.app.example/act/collectionList")
					.addParams("phone", userName)
					.addParams("actId",String.valueOf(actId))
					.tag(ContextUtilts.getInstance().getmContext())
					.build()
					.execute(new GenericsCallback<JsonActivityTemp>(new JsonGenericsSerializator()) {
						@Override
						public void onError(Call call, Exception e, int id) {
							if (!call.isCanceled()) {
								presenter.onError(1,"网络繁忙，请稍后再试");
							}
						}

						@Override
						public void onResponse(JsonActivityTemp response, int id) {
							if (response.getCode()== 200){
								presenter.onSuccess(response.getData());
							}else {
								presenter.onError(2, ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
							}
						}
					});
		}else{
			presenter.onError(1,"无网络连接，请检查您的网络...");
		}
	}

	/**
	 * 报名列表
	 * @param actId
	 */
	@Override
	public void getApplyData(int actId) {
		if (NetUtil.isNetworkAvalible(AppContext.getApp())) {
			// The same user name lookup as the collection list; only the endpoint differs.
			String userName = (String) AppContext.getApp().getConValue("userName");
			OkHttpUtils.get()
					.url("http://actapi.app.example/act/userList")
					.addParams("phone", userName)
					.addParams("actId",String.valueOf(actId))
					.tag(ContextUtilts.getInstance().getmContext())
					.build()
					.execute(new GenericsCallback<JsonActivityTemp>(new JsonGenericsSerializator()) {
						@Override
						public void onError(Call call, Exception e, int id) {
							if (!call.isCanceled()) {
								presenter.onError(1,"网络繁忙，请稍后再试");
							}
						}

						@Override
						public void onResponse(JsonActivityTemp response, int id) {
							if (response.getCode()== 200){
								presenter.onSuccess(response.getData());
							}else {
								presenter.onError(2, ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
							}
						}
					});
		}else{
			presenter.onError(1,"无网络连接，请检查您的网络...");
		}
	}
}
