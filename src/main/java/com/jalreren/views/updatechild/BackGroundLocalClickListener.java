package com.jalreren.views.updatechild;

import android.view.View;

import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 从本地背景中选: 打开本地背景页 (同一会话), 本页关闭.
 */
class BackGroundLocalClickListener implements View.OnClickListener {
    final View_Setting_BackGround view;

    BackGroundLocalClickListener(View_Setting_BackGround view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ViewInstance.StartActivity(ViewEventTag.Activity_UpdateChild, view.entity,
                ViewIntent.View_Setting_BackGround_Local(view.m_OnFrom, view.m_groupID, view.m_UserNumber));
        view.entity.finish();
    }
}
