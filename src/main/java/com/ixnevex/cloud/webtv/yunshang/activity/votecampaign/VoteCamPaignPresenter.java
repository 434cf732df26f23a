/*
 * Drives the vote campaign screen by turning view requests into HTTP GETs and their results back
 * into view calls. Each request method reads the base URL from the app config, adds a "method"
 * name, the fixed site number 202 and the activity id, then runs the call with one of four
 * abstract inner callbacks. Those callbacks parse the body with Gson into the bean type, and
 * anonymous subclasses choose which view method to call. The view passed to the constructor is the
 * only shared state. The requests are independent and asynchronous, so their results may reach the
 * view in any order.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VoteCampaignCatalogBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VoteInfoBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VotePlayerBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @类描述 投票活动的P层
 */

public class VoteCamPaignPresenter implements VoteCampaignContract.VoteCampaignPresenter {

    /**
     * Receives every outcome of the requests below; it is set once in the constructor and never
     * replaced, so it must not be null.
     */
    private VoteCampaignContract.VoteCampaignView voteCampaignView;
    
    public VoteCamPaignPresenter(VoteCampaignContract.VoteCampaignView voteCampaignView) {
        this.voteCampaignView = voteCampaignView;
    }

    @Override
    public void start() {
        // Only asks the view to set itself up; no request is sent here.
        voteCampaignView.init();
    }

    /**
     * 获取详情
     */
    @Override
    public void getDetailHttpInvoke(String id) {
        // The base URL and user name come from the app-wide config at call time, so a change there
        // affects the next request.
        String getDetailUrl = (String) AppContext.getApp().getConValue("HttpCodeUrl");
        String userName = (String) AppContext.getApp().getConValue("userName");
        // Example: id "15" gives a GET to the configured URL with method=getActivityDetails,
        // SiteID=202, ActivityID=15 and UserName set to the stored user name.
        OkHttpUtils.get()
                .url(getDetailUrl)
                .addParams("method","getActivityDetails")
                .addParams("SiteID",String.valueOf(202))
                .addParams("ActivityID",id)
                .addParams("UserName",userName)
                .build()
                .execute(new VoteCampaignDetailCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                     // Any network or parse failure reaches the view as a detail error, which is
                     // separate from the empty case below.
                     voteCampaignView.detailError();
                    }

                    @Override
                    public void onResponse(OffLineCampaignDetailBean response, int id) {
                        // A null bean, which Gson yields for an empty body, is shown as empty
                        // content rather than as an error.
                        if (response == null){
                            voteCampaignView.showEmpty();
                        }else {
                            voteCampaignView.detailSuccess(response);
                        }

                    }
                });
    }
    /**
     * 获取目录
     */
    @Override
    public void getCatalogHttpInvoke(String id) {
        String getDetailUrl = (String) AppContext.getApp().getConValue("HttpCodeUrl");
        OkHttpUtils.get()
                .url(getDetailUrl)
                .addParams("method","getActivityCatalog")
                .addParams("siteID",String.valueOf(202))
                .addParams("ActivityID",id)
                .build()
                .execute(new VoteCampaignCatalogCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        voteCampaignView.catalogError();
                    }

                    @Override
                    public void onResponse(List<VoteCampaignCatalogBean> response, int id) {
                        // A null list and a list with no entries both count as a failure, so the
                        // view sees no difference between an empty catalog and a failed request.
                        if (response != null && response.size() > 0){
                            voteCampaignView.showCatalog(response);
                        }else {
                            voteCampaignView.catalogError();
                        }
                    }
                });
    }

    /**
     *  获取选手投票列表
     */
    @Override
    public void getPlayerListHttpInvoke(String id) {
        String getDetailUrl = (String) AppContext.getApp().getConValue("HttpCodeUrl");
        OkHttpUtils.get()
                .url(getDetailUrl)
                .addParams("method","getActivityPlayerList")
                .addParams("siteID",String.valueOf(202))
                .addParams("activityId",id)
                .build()
                .execute(new VoteCampaignPlayerCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                voteCampaignView.playerListError();
            }

            @Override
            public void onResponse(List<VotePlayerBean> response, int id) {
                // Unlike the catalog, an empty player list is still passed on to be shown; only a
                // null result is reported as an error.
                if(response != null) {
                    voteCampaignView.showPlayerList(response);
                }else {
                    voteCampaignView.playerListError();
                }

            }
        });
    }

    /**
     * 投票
     * @param activityId
     * @param playerName
     * @param playerId
     */
    @Override
    public void voteForPlayer(String activityId, String playerName, String playerId){
        String getDetailUrl = (String) AppContext.getApp().getConValue("HttpCodeUrl");
        String userName = (String) AppContext.getApp().getConValue("userName");
        // Besides the two ids, the vote sends the player name and the stored user name.
        OkHttpUtils.get()
                .url(getDetailUrl)
                .addParams("method","voteActivityPlayer")
                .addParams("SiteID",String.valueOf(202))
                .addParams("ActivityID",activityId)
                .addParams("PlayerID",playerId)
                .addParams("PlayerName",playerName)
                .addParams("UserName",userName)
                .build()
                .execute(new VoteInfoCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed vote is only logged and the view is not told. A fixed text
                        // stands in when the exception has no message.
                        Log.i("@@@@投票出错信息：", e.getMessage() == null ? "空" :  e.getMessage());
                    }

                    @Override
                    public void onResponse(VoteInfoBean response, int id) {
                        // The parsed result is passed on as is, so the view must handle a null
                        // bean.
                        voteCampaignView.showVoteInfo(response);
                    }
                });
    }

    /**
     * 浏览活动
     */
    @Override
    public void scanActivity(String id) {
        // Sends a GET with the activity id and site number; both handlers are empty, so the result
        // and any error are ignored.
        String getDetailUrl = (String) AppContext.getApp().getConValue("HttpCodeUrl");
        OkHttpUtils.get()
                .url(getDetailUrl)
                .addParams("method", "getActivityCatalog")
                .addParams("ActivityID", id)
                .addParams("siteId", String.valueOf(202))
                .build()
                .execute(new StringCallback() {
                    // Errors from this request are dropped on purpose by the empty body; nothing
                    // reaches the view.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                    }
                });
    }

    /**
     * 投票列表Callback
     */
    public abstract class VoteCampaignPlayerCallBack extends Callback<List<VotePlayerBean>>{
        @Override
        public List<VotePlayerBean> parseNetworkResponse(Response response, int id) throws Exception {
            // The body can be read only once, so it is read here into a string before parsing.
            String result = response.body().string();
            // The TypeToken keeps the generic element type, so Gson builds VotePlayerBean objects
            // rather than generic maps.
            Type type = new TypeToken<ArrayList<VotePlayerBean>>(){}.getType();
            List<VotePlayerBean> beanList = new Gson().fromJson(result,type);
            return beanList;
        }
    }

    /**
     * 目录Callback
     */
    public abstract class VoteCampaignCatalogCallBack extends Callback<List<VoteCampaignCatalogBean>> {
        @Override
        public List<VoteCampaignCatalogBean> parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            // The same list parsing as the player callback, with catalog beans as the element
            // type.
            Type type = new TypeToken<ArrayList<VoteCampaignCatalogBean>>(){}.getType();
            List<VoteCampaignCatalogBean> beanList = new Gson().fromJson(result,type);
            return beanList;
        }
    }

    /**
     * 创建详情的Callback
     */
    public abstract class VoteCampaignDetailCallBack extends Callback<OffLineCampaignDetailBean>{
        @Override
        public OffLineCampaignDetailBean parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            // The body must be a single JSON object; if parsing throws, the exception leaves
            // parseNetworkResponse, which declares that it may throw.
            OffLineCampaignDetailBean bean = new Gson().fromJson(result,OffLineCampaignDetailBean.class);
            return bean;
        }
    }

    /**
     * 投票结果Callback
     */
    public abstract class VoteInfoCallBack extends Callback<VoteInfoBean> {
        @Override
        public VoteInfoBean parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            // Parses the vote reply as one object, the same way as the detail callback.
            VoteInfoBean bean = new Gson().fromJson(result,VoteInfoBean.class);
            return bean;
        }
    }
}
