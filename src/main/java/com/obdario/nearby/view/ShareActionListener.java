/*
 * Handles a three-item menu on the user detail screen. Item 1 opens the report dialog, 2 opens the
 * blacklist dialog and 3 opens BlogShareView. These are the same actions and event numbers 27 and
 * 28 as MoreActionListener's items 2 to 4, each id shifted down by one. There is no unfollow item,
 * and unknown ids do nothing.
 */
package com.obdario.nearby.view;

import android.content.Intent;

import app.dimen.DensityUtil;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.dynamic.view.BlogShareView;

class ShareActionListener implements MenuDialog.OnItemPickListener {
    final UserInfoDetailActivity activity;

    ShareActionListener(UserInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPick(int id, MenuDialog source, Object data, Object extraData) {
        switch (id) {
            case 1: {
                DensityUtil.recordEvent(27);
                this.activity.showReportDialog();
                break;
            }
            case 2: {
                DensityUtil.recordEvent(28);
                this.activity.showBlackListDialog();
                break;
            }

            case 3: {
                Intent intent = new Intent(this.activity, BlogShareView.class);
                // The user's info goes to the share screen under the "userInfo" extra, and no
                // event is recorded.
                intent.putExtra("userInfo",this.activity.userInfo);
                this.activity.startActivity(intent);
                break;
            }
        }
    }
}
