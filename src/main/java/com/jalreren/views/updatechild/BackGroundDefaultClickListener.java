package com.jalreren.views.updatechild;

import android.view.View;

import com.cysabex.contacts.UserChatingHelper;

/**
 * 使用默认背景 (编号 -1), 然后关闭页面.
 */
class BackGroundDefaultClickListener implements View.OnClickListener {
    final View_Setting_BackGround view;

    BackGroundDefaultClickListener(View_Setting_BackGround view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        UserChatingHelper.saveChatBgDataId(view.m_OnFrom, view.m_groupID, view.m_UserNumber, null, -1);
        view.entity.childSuccessNofince();
    }
}
