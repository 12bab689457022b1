package com.jalreren.views.updatechild;

import android.view.View;

import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 意见反馈按钮: 打开意见反馈页.
 */
class AboutFeedbackClickListener implements View.OnClickListener {
    final View_Setting_About view;

    AboutFeedbackClickListener(View_Setting_About view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ViewInstance.StartActivity(ViewEventTag.Activity_UpdateChild, view.entity, ViewIntent.updateChild_Suggestion(0));
    }
}
