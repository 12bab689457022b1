package com.jalreren.views.updatechild;

import android.os.Handler;
import android.os.Message;

/**
 * 消息 1: 解析 about.xml 的内容 (obj) 并刷新界面, 关闭加载提示.
 */
class AboutHandler extends Handler {
    final View_Setting_About view;

    AboutHandler(View_Setting_About view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            if (msg.obj != null) {
                view.parseAboutXml(msg.obj.toString());
                view.refreshViews();
            }
            view.entity.showProgressToast(null, true);
        }
    }
}
