/*
 * Handles picks in the blog owner's menu on the details screen. Item 1 reopens the more dialog and
 * toggles following the blog owner, and item 2 opens the owner's profile.
 */
package com.obdario.dynamic.view;

import android.content.Intent;

import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.util.TextParseUtil;
import com.obdario.nearby.view.UserInfoDetailActivity;

import app.helper.AppHelper;

class CommentDialogActionListener implements MenuDialog.OnItemPickListener {
    final Dynamic_Details_Activity activity;

    CommentDialogActionListener(Dynamic_Details_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPick(int i, MenuDialog menudialog, Object obj1, Object obj2) {
        if (i == 1) {
            activity.showMoreDialog();
            if (activity.followedFlag) {
                // With followedFlag set it sends change code 2, otherwise 1, so the request flips
                // the current follow state.
                activity.requestFollowChange(activity.blogOwnerId, 2);
            } else {
                activity.requestFollowChange(activity.blogOwnerId, 1);
            }
        } else if (i == 2 && TextParseUtil.isNotNullOrLiteralNull(activity.blogOwnerId)) {
            // Both branches start the same profile activity with the owner id under the userid
            // extra.
            if (AppHelper.isCurrentUser(activity.blogOwnerId)) {
                Intent intent = new Intent(activity, UserInfoDetailActivity.class);
                intent.putExtra("userid", activity.blogOwnerId);
                activity.startActivityWithAnim(intent);
            } else {
                Intent intent = new Intent(activity, UserInfoDetailActivity.class);
                intent.putExtra("userid", activity.blogOwnerId);
                activity.startActivityWithAnim(intent);
            }
        }
    }
}
