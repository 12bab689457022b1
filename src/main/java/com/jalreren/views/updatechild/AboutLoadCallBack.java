package com.jalreren.views.updatechild;

import android.os.Looper;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.tool.MediaManager;

/**
 * 后台线程: 读取本地 about.xml, 交给 AboutHandler (消息 1) 解析显示.
 */
class AboutLoadCallBack implements CallBackListener {
    final View_Setting_About view;

    AboutLoadCallBack(View_Setting_About view) {
        this.view = view;
    }

    @Override
    public void EventActivated(EventArges eventParameters) {
        // The same listener is also called on the UI thread, where there is nothing to do.
        if (Looper.myLooper() == Looper.getMainLooper()) return;
        String content = view.fileExists ? MediaManager.ReadText(view.aboutPath) : null;
        view.handler.obtainMessage(1, content).sendToTarget();
    }
}
