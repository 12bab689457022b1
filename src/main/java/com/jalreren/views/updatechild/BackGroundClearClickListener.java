package com.jalreren.views.updatechild;

import android.view.View;

import com.cysabex.contacts.UserChatingHelper;

/**
 * 清除这个会话的背景设置 (编号 0, 即沿用全部聊天的背景), 然后关闭页面.
 */
class BackGroundClearClickListener implements View.OnClickListener {
    final View_Setting_BackGround view;

    BackGroundClearClickListener(View_Setting_BackGround view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        UserChatingHelper.saveChatBgDataId(view.m_OnFrom, view.m_groupID, view.m_UserNumber, null, 0);
        view.entity.childSuccessNofince();
    }
}
