/*
 * Handles a pick in the follow-list menu dialog, taking the dialog's data as the chosen user.
 * Action 0 records that user on the activity and runs a FocusDeleteTask with the user's id. Action
 * 1 returns without doing anything.
 */
package com.obdario.more.view;

import com.obdario.common.dialog.MenuDialog;
import com.obdario.net.request2.FocusDeleteTask;
import com.obdario.nearby.entity.UserBaseInfo;

/**
 * 关注对话框选择列表项目的回调.
 */
class FocusDialogListener implements MenuDialog.OnItemPickListener {
    final FocusListActivity activity;

    FocusDialogListener(FocusListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPick(int actionId, MenuDialog dialog, Object item, Object dialogListener) {
        // 当前选择的用户
        UserBaseInfo baseInfo = (UserBaseInfo) dialog.getData();
        switch (actionId) {
        case 0:
            // 取消关注
            activity.selectedUser = baseInfo;
            // 向服务发取消关注请求
            FocusDeleteTask focusDeleteTask = new FocusDeleteTask(activity);
            focusDeleteTask.execute(String.valueOf(baseInfo.getUserid()));
            break;
        case 1:
            // 取消
            return;
        default:
            break;
        }
    }
}
