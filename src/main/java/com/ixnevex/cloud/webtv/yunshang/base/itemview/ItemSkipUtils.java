/*
 * Opens the detail screen for a tapped news-list item. It switches on the item's type string and
 * builds a named Router route, passing ids, titles, covers or URLs as extras. Type "0" is handed
 * to itemTopSkip, which instead switches on the item's top-style string. Both methods cast the
 * context to Activity and read its local class name. When that name contains "HomeActivity" and
 * the chosen branch leaves the flag set, they log a "flowScene" event with the scene label the
 * branch picked. The singleton keeps no state, so calls do not depend on one another.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.scoop.detail.ScoopDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;

import es.dmoral.toasty.Toasty;

public class ItemSkipUtils {

    /**
     * Created eagerly when the class loads; the private constructor makes getInstance the only way
     * to reach it.
     */
    private final static ItemSkipUtils skip = new ItemSkipUtils();

    private ItemSkipUtils() {
    }

    public static ItemSkipUtils getInstance() {
        return skip;
    }

    /**
     * The context must be an Activity, or the cast below throws ClassCastException before anything
     * is opened. A null type also throws, because a Java switch on a null String raises
     * NullPointerException.
     */
    public void itemSkip(GlobalNewsBean listBean, Context context) {
        boolean isHome = false;
        String scene = "";
        String name = ((Activity) context).getLocalClassName();
        if (name.contains("HomeActivity")) {
            isHome = true;
        }
        switch (listBean.getType()) {
            case "0"://置顶新闻
                itemTopSkip(listBean, context);
                break;
            case "1"://普通新闻
                // Each branch sets its own scene label, and only the final home check reads it;
                // branches that set none log an empty string when the flag is still true.
                Router.build("news_normal").with("id", listBean.getNewsId()).go(context);
                scene = "news";
                break;
            case "2"://组图
                // The catalog id goes in the "section" extra here, while the link-type picture
                // branch further down puts the publish date there.
                Router.build("news_picture").with("id", listBean.getNewsId()).with("section", listBean.getCatalogId()).go(context);
                scene = "news";
                break;
            case "3"://视频
                Router.build("news_video").with("id", listBean.getNewsId()).go(context);
                scene = "newsDetail";
                break;
            case "4"://直播
                // A non-empty URL always opens the "adv" web route. Otherwise the live type picks
                // a target and the catalog id serves as that target's id. The scene "adv" is set
                // on both paths.
                if(StringUtils.isEmpty(listBean.getUrl())){
                    switch (listBean.getLivetype()) {
                        case "1"://图文直播
                            // Origin "0" opens the text-and-picture detail and every other origin
                            // opens the video variant; a null origin throws here because equals is
                            // called on it.
                            if(listBean.getOrigin().equals("0")){
                                Router.build("teletext_detail").with("id", listBean.getCatalogId()).go(context);
                            }else{
                                Router.build("teletext_video").with("id", listBean.getCatalogId()).go(context);
                            }
                            break;
                        case "2"://问吧
                            // The catalog id is parsed without a try block, so a non-numeric id
                            // throws NumberFormatException out of itemSkip.
                            Router.build("scoop_detail").with("id", Integer.parseInt(listBean.getCatalogId())).go(context);
                            break;
                        case "3"://链接
                            // Origin chooses the content route for a link-type live item. Origins
                            // "3", "4" and any value not listed fall through and open nothing.
                            switch (listBean.getOrigin()) {
                                case "1"://普通新闻
                                    Router.build("news_normal").with("id", listBean.getCatalogId()).go(context);
                                    break;
                                case "2"://组图
                                    Router.build("news_picture").with("id", listBean.getCatalogId()).with("section", listBean.getPublishDate()).go(context);
                                    break;
                                case "5"://视频
                                    Router.build("news_video").with("id", listBean.getCatalogId()).go(context);
                                    break;
                                case "8"://走转新闻(微直播)
                                    Router.build("room_act").with("roomId", Integer.parseInt(listBean.getCatalogId())).go(context);
                                    break;
                                case "101"://自媒体新闻
                                    Router.build("news_catch").with("id", listBean.getCatalogId()).go(context);
                                    break;
                                case "3"://链接
                                case "4"://直播

                            }
                            break;
                        case "4"://活动
                            Router.build("activity_newdetail").with("actId", Integer.parseInt(listBean.getCatalogId())).go(context);
                            break;
                    }
                }else{
                    Router.build("adv").with("id", listBean.getNewsId()).with("title", listBean.getTitle()).with("url",listBean.getUrl()).go(context);
                }
                scene = "adv";
                break;
            case "5"://潮听
                // Falls back to -1 when the news id cannot be parsed, so the room route is still
                // opened; for example, "abc" gives roomId -1.
                int roomId = -1;
                try {
                    roomId = Integer.parseInt(listBean.getNewsId());
                } catch (Exception ee) {
                }
                Router.build("room_act").with("roomId", roomId).go(context);
                scene = "interactivelive";
                break;
            case "6"://好生活
                Router.build("goodlifedetail").with("newsId", listBean.getNewsId()).go(context);
                scene = "interactivelive";
                break;
            case "7"://小视频列表
                Router.build("smallvideo_list").with("bean", listBean).go(context);
                scene = "smallvideo";
                break;
            case "8"://标题类新闻
                Router.build("news_title").with("id", listBean.getNewsId()).with("title", listBean.getTitle()).with("url",listBean.getUrl()).go(context);
                scene = "newsDetail";
                break;
            case "9"://直播
                // The literal is compared first, so a null live type goes to the video route
                // rather than throwing.
                if ("audio".equals(listBean.getLivetype())) {//音频
                    Router.build("live_radio").with("id", listBean.getNewsId()).go(context);
                } else {//视频
                    Router.build("live_video").with("id", listBean.getNewsId()).go(context);
                }
                // No scene is set here, so a home launch logs this type with an empty scene.
                break;
            case "10"://自媒体新闻
                Router.build("news_catch").with("id", listBean.getNewsId()).go(context);
                scene = "recommendNews";
                break;
            case "11"://乡镇
                Router.build("detail_town").with("id", listBean.getCatalogId()).with("title", listBean.getTitle()).with("cover", listBean.getCover()).go(context);
                scene = "townDetail";
                break;
            case "12"://办事大厅
                Router.build("detail_gov").with("id", listBean.getCatalogId()).with("title", listBean.getTitle()).with("cover", listBean.getCover()).go(context);
                scene = "govDetail";
                break;
            case "13"://民声专题
                Router.build("detail_special").with("id", listBean.getCatalogId()).with("title", listBean.getTitle()).with("cover", listBean.getCover()).go(context);
                scene = "speciaDetail";
                break;
            case "14"://图文直播
                // Types 14, 15, 16 and 18 need API 21 or higher. Older devices only get a toast,
                // and because the flag stays true, the event is still logged with an empty scene.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Origin "6" opens the detail page. For any other origin the URL field acts as
                    // a flag: "1" selects the video page and any other value selects the detail
                    // page. For example, origin "2" with URL "1" opens teletext_video.
                    if ("6".equals(listBean.getOrigin())) {
                        Router.build("teletext_detail").with("id", listBean.getNewsId() + "").go(context);
                    } else {
                        if ("1".equals(listBean.getUrl())) {
                            Router.build("teletext_video").with("id", listBean.getNewsId() + "").go(context);
                        } else {
                            Router.build("teletext_detail").with("id", listBean.getNewsId() + "").go(context);
                        }
                    }
                    scene = "teletextDetail";
                } else {
                    Toasty.normal(context, "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
                break;
            case "15"://动态
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Router.build("circle_detail").with("id", listBean.getNewsId()).go(context);
                    scene = "circleDetail";
                } else {
                    Toasty.normal(context, "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
                break;
            case "16"://话题聚合
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Router.build("circle_topic").with("id", listBean.getNewsId()).go(context);
                    scene = "circleTopic";
                } else {
                    Toasty.normal(context, "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
                break;
            case "17"://新闻聚合
                // Type 17 opens nothing, but a home launch still logs an empty scene.
                break;
            case "18"://问吧
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Starts ScoopDetailActivity with an explicit Intent instead of a route and
                    // passes the parsed int id; a non-numeric id throws.
                    Intent intent = new Intent(context, ScoopDetailActivity.class);
                    intent.putExtra("id", Integer.parseInt(listBean.getNewsId()));
                    context.startActivity(intent);
                    scene = "brokeDetail";
                } else {
                    Toasty.normal(context, "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
                break;
            case "100"://栏目聚合
                Router.build("newslist").with("id", listBean.getCatalogId()).with("title", listBean.getTitle()).go(context);
                break;
            case "19"://招聘信息
                // Goes through RouterManager with a Bundle so that "actId" is passed as an int;
                // the news id must be numeric.
                Bundle bundle = new Bundle();
                bundle.putInt("actId", Integer.parseInt(listBean.getNewsId()));
                RouterManager.bundleRouter("activity_newdetail",bundle,context);
                break;
            default:
                // Unknown types clear the flag, so nothing is logged for them.
                isHome = false;
                break;
        }

        if (isHome) {
            ActionLogUtils.getInstance().onEvent("flowScene", "home", scene);
        }
    }

    /**
     * Top-style routing, which itemSkip reaches for type "0" and which can also be called
     * directly; it has the same Activity requirement. Styles 4–7, 11 and 12 clear the home flag,
     * so only the news-like styles log "topNews" or "topRecommendNews". An unlisted style opens
     * nothing but keeps the flag, so it logs an empty scene.
     */
    public void itemTopSkip(GlobalNewsBean listBean, Context context) {
        boolean isHome = false;
        String scene = "";
        String name = ((Activity) context).getLocalClassName();
        if (name.contains("HomeActivity")) {
            isHome = true;
        }
        switch (listBean.getTopStyle()) {
            case "1"://普通新闻
                Router.build("news_normal").with("id", listBean.getNewsId()).go(context);
                scene = "topNews";
                break;
            case "2"://组图
                Router.build("news_picture").with("id", listBean.getNewsId()).with("section", listBean.getCatalogId()).go(context);
                scene = "topNews";
                break;
            case "3"://视频
                Router.build("news_video").with("id", listBean.getNewsId()).go(context);
                scene = "topNews";
                break;
            case "4"://链接
                Router.build("adv").with("id", listBean.getNewsId()).with("title", listBean.getTitle()).with("url", listBean.getUrl()).go(context);
                isHome = false;
                break;
            case "5"://微直播
                // Unlike type "5" in itemSkip, this parse is not guarded, so a non-numeric news id
                // throws.
                Router.build("room_act").with("roomId", Integer.parseInt(listBean.getNewsId())).go(context);
                isHome = false;
                break;
            case "6"://好生活详情
                Router.build("goodlifedetail").with("newsId", listBean.getNewsId()).go(context);
                isHome = false;
                break;
            case "7"://小视频详情
                Router.build("detail_smallvideo").with("newsId", listBean.getNewsId()).go(context);
                isHome = false;
                break;
            case "8"://标题类新闻
                Router.build("news_title").with("id", listBean.getNewsId()).with("title", listBean.getTitle()).with("url", listBean.getUrl()).go(context);
                scene = "topNews";
                break;
            case "9"://直播
                // Passes the live type through as an extra instead of choosing between audio and
                // video routes.
                Router.build("news_live").with("newsId", listBean.getNewsId()).with("liveType", listBean.getLivetype()).go(context);
                scene = "topNews";
                break;
            case "10"://自媒体新闻
                Router.build("news_catch").with("id", listBean.getNewsId()).go(context);
                scene = "topRecommendNews";
                break;
            case "11"://投票
                // Passes the item's type field; when reached through itemSkip this is always "0".
                Router.build("activity_vote").with("title", listBean.getTitle()).with("type", listBean.getType()).with("cover", listBean.getCover()).with("id", listBean.getNewsId()).go(context);
                isHome = false;
                break;
            case "12"://线下活动
                Router.build("activity_offline").with("title", listBean.getTitle()).with("type", listBean.getType()).with("cover", listBean.getCover()).with("id", listBean.getNewsId()).go(context);
                isHome = false;
                break;
        }

        if (isHome) {
            ActionLogUtils.getInstance().onEvent("flowScene", "home", scene);
        }
    }

}
