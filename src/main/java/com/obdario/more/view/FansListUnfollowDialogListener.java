/*
 * Handles a pick in a user's menu on the fans list. Item 0 starts a SignsoundParseTask with the
 * chosen user's id, and a FansListUnfollowTask handles its result. The user comes from the
 * constructor, not from the dialog's data.
 */
package com.obdario.more.view;

import com.obdario.common.dialog.MenuDialog;
import com.obdario.nearby.entity.UserBaseInfo;

class FansListUnfollowDialogListener implements MenuDialog.OnItemPickListener {
    final FansListActivity activity;
    final UserBaseInfo user;

    FansListUnfollowDialogListener(FansListActivity fansListActivity, UserBaseInfo userBaseInfo) {
        this.activity = fansListActivity;
        this.user = userBaseInfo;
    }

    @Override
    public void onItemPick(int i, MenuDialog menuDialog, Object obj, Object obj2) {
        // getTag must return an Integer, or this cast throws before any item is checked.
        int intValue = ((Integer) menuDialog.getTag()).intValue();
        UserBaseInfo userBaseInfo = (UserBaseInfo) menuDialog.getData();
        // Any other item index does nothing.
        if (i == 0) {
            FansListActivity.SignsoundParseTask signsoundParseTask = this.activity.new SignsoundParseTask();
            signsoundParseTask.setTask(new FansListUnfollowTask(this));
            signsoundParseTask.execute(new String[]{this.user.getUserid()});
        }
    }
}
