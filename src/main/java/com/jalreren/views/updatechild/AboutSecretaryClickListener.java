package com.jalreren.views.updatechild;

import android.view.View;

import com.cysabex.init.LoginUserSession;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 点击小秘书号码: 打开与小秘书的聊天.
 */
class AboutSecretaryClickListener implements View.OnClickListener {
    final View_Setting_About view;

    AboutSecretaryClickListener(View_Setting_About view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ViewInstance.StartActivity(ViewEventTag.View_Chating, view.entity,
                ViewIntent.View_Chating(LoginUserSession.MishuPhoneNumber, 0));
    }
}
