/*
 * Supplies chat user profiles to LeanCloud ChatKit by asking the user-center service about each
 * requested id. fetchProfiles starts one POST per id, and all of them share one result list.
 * Whichever callback brings that list up to the requested count hands ChatKit a copy and then
 * clears the list. A failed request or a non-zero code still adds a placeholder user with the id
 * and a blank name and avatar, so each id counts toward the total.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.chat;

import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.LCChatProfileProvider;
import cn.leancloud.chatkit.LCChatProfilesCallBack;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.ChatUserBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonChatUser;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CustomUserProvider implements LCChatProfileProvider {
    private static CustomUserProvider customUserProvider;

    /**
     * Lazily created singleton; synchronized so that concurrent first calls get the same instance.
     */
    public static synchronized CustomUserProvider getInstance() {
        if (customUserProvider == null) {
            customUserProvider = new CustomUserProvider();
        }
        return customUserProvider;
    }

    private CustomUserProvider() {
    }



    @Override
    public void fetchProfiles(List<String> list, final LCChatProfilesCallBack callBack) {
        // Shared by every request from this call; with an empty id list, no request starts and
        // callBack is never called.
        final List<LCChatKitUser> results = new ArrayList<>();
        for (final String userId : list) {
            getUserInfo(userId, list.size(), callBack, results);
        }
    }

    /**
     * size is the total number of requested ids; each callback checks it to find out whether it is
     * the last one.
     */
    private void getUserInfo(final String userId, final int size, final LCChatProfilesCallBack callBack,
                             final List<LCChatKitUser> results) {
        OkHttpUtils.post()
                .url("http://ucenter.example/interface")
                .addParams("method", "getUserInfo")
                .addParams("siteId", "202")
                .addParams("username", userId)
                .build()
                .execute(new GenericsCallback<JsonChatUser>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure still counts: it adds a user carrying only the
                        // requested id.
                        results.add(new LCChatKitUser(userId, "", ""));
                        // Passes a copy, so clearing the shared list afterwards does not empty
                        // what ChatKit received.
                        if (results.size() == size) {
                            callBack.done(new ArrayList<>(results), null);
                            results.clear();
                        }

                    }

                    @Override
                    public void onResponse(JsonChatUser response, int id) {
                        if (response.getCode() == 0) {
                            ChatUserBean userData = response.getData();
                            // Builds the user from the returned telephone, nickname and logo, so
                            // the profile id comes from the reply, not from the requested userId.
                            results.add(new LCChatKitUser(userData.getTelphone(), userData.getNickName(), userData.getLogo()));
                        } else {
                            results.add(new LCChatKitUser(userId, "", ""));
                        }
                        if (results.size() == size) {
                            callBack.done(new ArrayList<>(results), null);
                            results.clear();
                        }

                    }
                });
    }

}
