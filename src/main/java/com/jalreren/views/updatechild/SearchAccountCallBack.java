package com.jalreren.views.updatechild;

import android.os.Looper;

import com.cysabex.contacts.server.FriendServerHelper;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 按关键字查找帐号, 结果 (好友信息, "404" 或错误文字) 交给 SearchAccountHandler (消息 1).
 */
class SearchAccountCallBack implements CallBackListener {
    final View_SearchAccount view;

    SearchAccountCallBack(View_SearchAccount view) {
        this.view = view;
    }

    @Override
    public void EventActivated(EventArges eventParameters) {
        // The same listener is also called on the UI thread, where there is nothing to do.
        if (Looper.myLooper() == Looper.getMainLooper()) return;
        Object result = FriendServerHelper.seachFriendInfo(view.keyword);
        view.handler.obtainMessage(1, result).sendToTarget();
    }
}
