/*
 * Connects MainActivity with MainModel and copies the server configuration into the app-wide map
 * returned by AppContext.getConfData. A failed config request falls back to the config cached in
 * Hawk; only without one does the view show its error state. setConfig parses the news-style and
 * section-id strings, stores the config keys and calls successConfig last. The token check fills
 * in user details from the stored login, or on failure clears them, and either way posts a
 * LoginMessage on the event bus.
 */
package com.ixnevex.cloud.webtv.yunshang.main;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsStyleBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TokenBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;

import java.util.ArrayList;
import java.util.List;

public class MainPresenter implements MainContract.MainPresenter {

    private MainActivity mView;
    private MainModel mModel;
    private AppContext app;


    MainPresenter(MainActivity mainView) {
        this.mView = mainView;
        this.mModel = new MainModel(this);
        // The application-wide map is read by other screens for the keys written here.
        app = (AppContext) mView.getApplication();
    }

    @Override
    public void configHttpError() {
        // Lets the splash continue offline with the config saved by the last successful request.
        if (Hawk.contains("config")) {
            AppConfigBean bean=Hawk.get("config");
            setConfig(bean);
        }else{
            mView.regainConfig();
        }
    }

    @Override
    public void setConfig(AppConfigBean bean) {
        analysisStyle(bean.getNewsStyle());
        analysisId(bean.getRuralSection());

        // A static value that the model sends as tagName in later config requests.
        ChannelConfig.SITE_NAME = bean.getTagName();
        ChannelConfig.LUCK_DRAW_URL = bean.getReceiptUrl()+"/";
        //评论规则
        app.getConfData().put("commentRule",bean.getCommentRule());
        //CMS父地址
        app.getConfData().put("HttpCodeUrl",bean.getCmsUrl());
        app.getConfData().put("sectionId",bean.getSections());
        app.getConfData().put("sectionBannerNum",bean.getSectionBannerNum());
        app.getConfData().put("appColor",bean.getAppColor());
        app.getConfData().put("commentNum",bean.getMinComment());
        app.getConfData().put("bannerNum",bean.getBannerNum());
        app.getConfData().put("appName",bean.getAppName());
        app.getConfData().put("advUrl",bean.getAdvUrl());
        app.getConfData().put("minLike",bean.getMinLike());
        app.getConfData().put("minPlay",bean.getMinPlay());

        // 分享链接
        String ip = bean.getActShareUrl()+"/" + bean.getTagName()+"/";
        app.getConfData().put("ip",ip);
        app.getConfData().put("shareUrl",ip+"activity/sharehtml/");
        // Called after every key is stored, so the view and the screens it opens can read them.
        mView.successConfig(bean);
    }

    @Override
    public void getConfig() {
        mModel.getConfig();
    }

    @Override
    public void compareToken() {
        //当前登录用户有效凭证
        if(Hawk.contains("token")){
            // With no stored token no request is sent, neither compare callback runs and no
            // LoginMessage is posted.
            String token= Hawk.get("token");

            app.getConfData().put("loginToken",token);
            mModel.compareToken(token);
        }
    }

    @Override
    public void compareSuccess(TokenBean tokenBean) {
        // tokenBean is not read. The user fields come from the Hawk key "login".
        if (Hawk.contains("login")) {
            UserInfoBean bean = Hawk.get("login");
            if (StringUtils.isEmpty(bean.getNickName())) {
                // Without a nickname, characters 3 to 6 of the username are masked, e.g.
                // "13812345678" → "138****5678". This needs a username of at least 7 characters.
                app.getConfData().put("nickName", bean.getUsername().replace(bean.getUsername().substring(3, 7), "****"));
            } else {
                app.getConfData().put("nickName", bean.getNickName());
            }
            app.getConfData().put("userName", bean.getUsername());
            app.getConfData().put("headicon", bean.getLogo());
            app.getConfData().put("code", bean.getCode());
            app.getConfData().put("inviteCode", bean.getInviteCode());
            String sex;
            // An empty sex is stored as "C".
            if (StringUtils.isEmpty(bean.getSex())) {
                sex = "C";
            } else {
                sex = bean.getSex();
            }
            app.getConfData().put("sex", sex);
            app.getConfData().put("email", bean.getEmail());
            app.getConfData().put("phoneNum", bean.getTelphone());
        }
        // Posted even when no "login" entry exists.
        BusFactory.getBus().post(new Event.LoginMessage(true));
    }

    @Override
    public void compareError() {
        // token无效 需要重新登录
        if(Hawk.contains("token")){
            // An invalid token clears both stored entries and resets the login-related keys in the
            // map.
            Hawk.delete("token");
        }
        if(Hawk.contains("login")){
            Hawk.delete("login");
        }
        app.getConfData().put("nickName", "");
        app.getConfData().put("loginToken", "");
        app.getConfData().put("userName", "");

        BusFactory.getBus().post(new Event.LoginMessage(false));
    }

    private void analysisId(String str) {
        //农村服务专栏
        if (StringUtils.isNotEmpty(str)) {
            // The limit of 3 keeps any further commas in the last part, e.g. "a,b,c,d" →
            // countrysideId "a", affairsId "b", specialId "c,d".
            String[] sourceStrArray = str.split(",", 3);
            for (int i = 0; i < sourceStrArray.length; i++) {
                if (i == 0) {
                    app.getConfData().put("countrysideId", sourceStrArray[i]);
                } else if (i == 1) {
                    app.getConfData().put("affairsId", sourceStrArray[i]);
                } else if (i == 2) {
                    app.getConfData().put("specialId", sourceStrArray[i]);
                }
            }
        }
    }

    private void analysisStyle(String str) {
        List<NewsStyleBean> styleBeanList = new ArrayList<>();
        //style配置解析
        if (StringUtils.isNotEmpty(str)) {
            try {
                // The expected format is "positions&styles", e.g. "0,2&1,3#2,4" gives positions 0
                // and 2 with style pairs 1,3 and 2,4, so NewsStyleBean(0,1,3) and
                // NewsStyleBean(2,2,4). globalStyle becomes true because position 0 is present. A
                // string without "&" or with too few "#" parts throws, and the catch uses the
                // cached list.
                String posStr = str.substring(0, str.indexOf("&"));
                String styleStr = str.substring(str.indexOf("&") + 1);
                String[] posAry = posStr.split(",");
                //默认全局样式
                app.getConfData().put("globalStyle", false);
                for (String aPosAry : posAry) {
                    if ("0".equalsIgnoreCase(aPosAry)) {
                        app.getConfData().put("globalStyle", true);
                    }
                }
                String[] styleAry = styleStr.split("#");
                for (int i = 0; i < posAry.length; i++) {
                    String[] newStyle = styleAry[i].split(",");
                    NewsStyleBean bean = new NewsStyleBean(Integer.parseInt(posAry[i]), Integer.parseInt(newStyle[0]), Integer.parseInt(newStyle[1]));
                    styleBeanList.add(bean);
                }
                app.getConfData().put("styleBeanList", styleBeanList);
                //缓存
                Hawk.put("style", styleBeanList);
            } catch (Exception e) {
                //格式不正确 取上次缓存
                if (Hawk.contains("style")) {
                    app.getConfData().put("styleBeanList", Hawk.get("style"));
                }
            }
        } else {
            //未获取到
            if (Hawk.contains("style")) {
                app.getConfData().put("styleBeanList", Hawk.get("style"));
            }
        }
        //转换为简易参数 方便判断使用
        boolean globalStyle = (boolean) app.getConValue("globalStyle");
        if (globalStyle && app.getConfData().get("styleBeanList") != null) {
            List<NewsStyleBean> sBeanList = (List<NewsStyleBean>) app.getConfData().get("styleBeanList");
            for (int i = 0; i < sBeanList.size(); i++) {
                if (sBeanList.get(i).getPosition() == 0) {
                    app.getConfData().put("globalCommon", sBeanList.get(i).getCommonStyle());
                    app.getConfData().put("globalVideo", sBeanList.get(i).getVideoStyle());
                }
            }
        } else {
            app.getConfData().put("globalCommon", 0);
            app.getConfData().put("globalVideo", 0);
        }
    }
}
