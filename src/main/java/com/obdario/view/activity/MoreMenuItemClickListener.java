/*
 * Binds one menu entry to a click: the entry's tag is handed to UrlSchemeHandler.handleUrl as the
 * URL, together with the activity.
 */
package com.obdario.view.activity;

import android.view.View;

import com.obdario.common.media.UrlSchemeHandler;
import com.obdario.more.entity.MyMenuNew;

/** 菜单项点击 —— 根据 tag 调用对应方法 */
class MoreMenuItemClickListener implements View.OnClickListener {
    final MoreSetActivity activity;
    final MyMenuNew menuItem;

    MoreMenuItemClickListener(MoreSetActivity activity, MyMenuNew mmn) {
        this.activity = activity;
        this.menuItem = mmn;
    }

    @Override
    public void onClick(View v) {
        UrlSchemeHandler.handleUrl(menuItem.tag, activity);
    }
}
