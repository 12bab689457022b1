/*
 * Handles picks in LikeListActivity's user menu. The user is read from the dialog's data and
 * stored in activity.selectedUser before the request is sent: item 0 sends LikeListRequest type
 * 1003 and item 1 sends type 1004, each with the user id and an empty second argument. Any other
 * item, or a null user, does nothing.
 */
package com.obdario.more.view;

import com.obdario.common.dialog.MenuDialog;
import com.obdario.list.task.LikeListRequest;
import com.obdario.nearby.entity.UserBaseInfo;

class LikeListMenuListener implements MenuDialog.OnItemPickListener {

    final LikeListActivity activity;

    LikeListMenuListener(LikeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPick(int menuId, MenuDialog dialog, Object obj, Object obj1) {
        UserBaseInfo info = (UserBaseInfo) dialog.getData();
        if (info != null) {
            activity.selectedUser = info;
            switch (menuId) {
                case 0:
                    new LikeListRequest(activity, 1003).executeTask(new String[]{info.getUserid(), ""});
                    break;
                case 1:
                    new LikeListRequest(activity, 1004).executeTask(new String[]{info.getUserid(), ""});
                    break;
            }
        }
    }
}
