/*
 * Presenter for the offline campaign screen that loads the campaign detail, its comment list and
 * its photo albums, and posts new comments, all against the server URL stored in app config under
 * "HttpCodeUrl". Each request names a server "method" and a fixed SiteID. The three read requests
 * use abstract inner callbacks whose parseNetworkResponse turns the body into beans with Gson;
 * anonymous subclasses then pass the parsed value to the view. The only shared state is the view
 * reference given at construction, and every outcome is reported through it.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.offlinecampaign;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.CampaignCommentBean;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignAlbumsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignDetailBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OffLineCampaignPresenter implements OffLineCampaignContract.OffLineCampaignPresenter {
    private OffLineCampaignContract.OffLineCampaignView offLineCampaignView;
    /**
     * The view is held for the presenter's whole life, and every callback below reports to it.
     */
    public OffLineCampaignPresenter(OffLineCampaignContract.OffLineCampaignView offLineCampaignView){
        this.offLineCampaignView = offLineCampaignView;
    }
    @Override
    public void start() {
     offLineCampaignView.init();
    }
    /**
     * Inner abstract callback: the object that parseNetworkResponse returns is what the anonymous
     * subclass receives in onResponse, so parsing lives here and UI decisions live in the caller.
     */
    public abstract class OffLineCampaignDetailCallBack extends Callback<OffLineCampaignDetailBean> {
        @Override
        public OffLineCampaignDetailBean parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
            // The body is read once, as a whole string, then logged and parsed.
            String result = response.body().string();
            Log.i("@@@@@线下活动详情",result);
            OffLineCampaignDetailBean bean = null;
            Gson gson = new Gson();
            // Gson returns null for an empty body, which leads to the showEmpty branch in
            // detailHttpInvoke.
            bean = gson.fromJson(result,OffLineCampaignDetailBean.class);
            return bean;
        }
    }
    @Override
    public void detailHttpInvoke(String id) {
        String url = (String)AppContext.getApp().getConValue("HttpCodeUrl");
        String userName = (String)AppContext.getApp().getConValue("userName");
        OkHttpUtils.get()
                .url(url)
                .addParams("method", "getActivityDetails")
                .addParams("SiteID", String.valueOf(202))
                .addParams("ActivityID", id)
                .addParams("UserName", userName)
                .build()
                .execute(new OffLineCampaignDetailCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // getMessage can be null, so a fixed placeholder string is logged in its
                        // place before the error state is shown.
                        offLineCampaignView.showLog(e.getMessage()==null?"空":e.getMessage());
                        offLineCampaignView.showError();
                    }
                    @Override
                    public void onResponse(OffLineCampaignDetailBean response, int id) {
                        if (response == null){
                            offLineCampaignView.showEmpty();
                        }else {
                            offLineCampaignView.showSuccess(response);
                        }
                    }
                });
    }
    public abstract class OffLineCampaignCommentCallback extends Callback<List<CampaignCommentBean>>{
        @Override
        public List<CampaignCommentBean> parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            List<CampaignCommentBean> beanList = null;
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic ArrayList element type, which a
            // plain class literal loses to erasure, so Gson can build CampaignCommentBean items.
            Type type = new TypeToken<ArrayList<CampaignCommentBean>>(){}.getType();
            beanList = gson.fromJson(result,type);
            return beanList;
        }
    }
    @Override
    public void commentHttpInvoke(String activityId, String page, String commentId, String type) {
        String url = (String)AppContext.getApp().getConValue("HttpCodeUrl");
        OkHttpUtils.get()
                .url(url)
                .addParams("method","getCommentList")
                .addParams("SiteID", String.valueOf(202))
                .addParams("activityID",activityId)
                .addParams("page",page)
                .addParams("commentObjID",commentId)
                .addParams("type",type)
                .build()
                .execute(new OffLineCampaignCommentCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        offLineCampaignView.showCommentError();
                    }

                    @Override
                    public void onResponse(List<CampaignCommentBean> response, int id) {
                        // A null list and an empty list both go to showCommentError, so the view
                        // gets the same call for "no comments" as for a failed request.
                        if (response != null && response.size() > 0){
                            offLineCampaignView.showCommentSuccess(response);
                        }else {
                            offLineCampaignView.showCommentError();
                        }
                    }
                });
    }
    public abstract class OffLineCampaignAlbumsCallBack extends Callback<List<OffLineCampaignAlbumsBean>>{
        @Override
        public List<OffLineCampaignAlbumsBean> parseNetworkResponse(Response response, int id) throws Exception {
            String result = response.body().string();
            List<OffLineCampaignAlbumsBean> beanList = null;
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<OffLineCampaignAlbumsBean>>(){}.getType();
            beanList = gson.fromJson(result,type);
            return beanList;
        }
    }
    @Override
    public void albumsHttpInvoke(String id) {
        String url = (String)AppContext.getApp().getConValue("HttpCodeUrl");
        OkHttpUtils.get().url(url).addParams("method", "getActivityAlbums").addParams("SiteID", String.valueOf(202)).addParams("ActivityID", id).build().execute(new OffLineCampaignAlbumsCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                offLineCampaignView.showAlbumsError();
            }
            @Override
            public void onResponse(List<OffLineCampaignAlbumsBean> response, int id) {
                if (response!=null && response.size() > 0){
                    offLineCampaignView.showAlbums(response);
                }else {
                    offLineCampaignView.showAlbumsError();
                }
            }
        });
    }

    @Override
    public void sendComment(String username, final String comment, String activityId, String type) {
        String url = (String)AppContext.getApp().getConValue("HttpCodeUrl");
        String headicon = (String) AppContext.getApp().getConValue("headicon");
     OkHttpUtils.post().url(url).addParams("method","saveActivityComment").addParams("userName",username).addParams("SiteID", String.valueOf(202)).addParams("comment",comment).addParams("activityID",activityId).addParams("type",type).addParams("commentObjID",activityId).addParams("logo",headicon).build().execute(new StringCallback() {
         @Override
         public void onError(Call call, Exception e, int id) {
             offLineCampaignView.sendCommentError();
         }

         @Override
         public void onResponse(String response, int id) {
            // Success is a plain substring match on the raw body, with no JSON parsing, so
            // "SUCCESS" anywhere in the text counts.
            if (response.contains("SUCCESS")){
                offLineCampaignView.sendCommentSuccess();
            }else {
                offLineCampaignView.sendCommentError();
            }
         }
     });
    }

    @Override
    public void scanActivity(String id) {
        String url = (String)AppContext.getApp().getConValue("HttpCodeUrl");
        OkHttpUtils.get().url(url).addParams("method","getActivityCatalog").addParams("ActivityID",id).addParams("siteId", String.valueOf(202)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
    }


}
