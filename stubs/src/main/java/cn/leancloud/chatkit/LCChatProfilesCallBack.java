// Stand-in for LeanCloud ChatKit (cn.leancloud.chatkit): answer of a profile lookup.
package cn.leancloud.chatkit;

import java.util.List;

public interface LCChatProfilesCallBack {
    void done(List<LCChatKitUser> userList, Exception exception);
}
