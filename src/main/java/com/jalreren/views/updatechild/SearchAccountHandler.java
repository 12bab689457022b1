package com.jalreren.views.updatechild;

import android.os.Handler;
import android.os.Message;

import com.cysabex.dal.DB_MyFriends;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 消息 1: 找到帐号时打开其资料页, 否则提示 (404 为帐号不存在).
 */
class SearchAccountHandler extends Handler {
    final View_SearchAccount view;

    SearchAccountHandler(View_SearchAccount view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1) return;
        view.isSearching = false;
        view.showProgressToast(null, true);
        if (msg.obj instanceof DB_MyFriends.MyFriendInfo) {
            DB_MyFriends.MyFriendInfo info = (DB_MyFriends.MyFriendInfo) msg.obj;
            ViewInstance.StartActivity(ViewEventTag.View_LookFriend, view.entity,
                    ViewIntent.View_LookFriend(info.loginUsername, info.AiliaoId));
        } else if ("404".equals(msg.obj)) {
            view.entity.showFailToast(view.hint, false);
        } else if (msg.obj != null) {
            view.entity.showFailToast(msg.obj.toString(), false);
        }
    }
}
