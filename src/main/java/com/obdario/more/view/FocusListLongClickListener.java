/*
 * Handles long presses on the follow list. It first calls notifyRefresh on the activity, then
 * opens the user menu for the pressed row unless that row's user id is the string "8000".
 */
package com.obdario.more.view;

import android.view.View;
import android.widget.AdapterView;

import com.obdario.nearby.entity.UserBaseInfo;

/**
 * 关注列表长按事件监听器.
 */
class FocusListLongClickListener implements AdapterView.OnItemLongClickListener {
    /** 关注列表activity对象的引用 */
    final FocusListActivity activity;

    /**
     * 构造函数.
     * @param activity 需引入的关注列表activity对象
     */
    FocusListLongClickListener(FocusListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.notifyRefresh();
        // 获取长按的用户
        UserBaseInfo user = (UserBaseInfo) parent.getItemAtPosition(position);
        // 除用户8000外，长按出menu dialog
        if (!"8000".equals(user.getUserid())) {
            activity.showUserMenu(user, position);
        }
        // Returning true consumes the long press, so no ordinary item click follows it, even for
        // the skipped user.
        return true;
    }
    
}
