/*
 * Forwards a popup window's dismissal to the chat activity's onPopupDismiss and does nothing else.
 */
package com.obdario.chat.activity;

import android.widget.PopupWindow;

/**
 * 弹出菜单关闭处理
 */
class PopupDismissListener implements PopupWindow.OnDismissListener
{
    final NewChatActivity activity;

    PopupDismissListener(NewChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss()
    {
        activity.onPopupDismiss();
    }
}
