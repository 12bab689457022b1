/*
 * Handles the more-actions menu on the user detail screen by item id. Item 1 runs FocusDeleteTask
 * for the user when a connection exists, and shows a long toast otherwise. Items 2 and 3 open the
 * activity's report and blacklist dialogs. Item 4 opens BlogShareView. Items 1 to 3 first record
 * an event through DensityUtil. Any other id matches no case and does nothing.
 */
package com.obdario.nearby.view;

import android.content.Intent;
import android.widget.Toast;

import app.dimen.DensityUtil;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.control.dialog.MyToast;
import com.obdario.dynamic.view.BlogShareView;
import com.obdario.net.request2.FocusDeleteTask;
import com.dorrerel.http.NetState;

class MoreActionListener implements MenuDialog.OnItemPickListener {
    final UserInfoDetailActivity activity;

    MoreActionListener(UserInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPick(int id, MenuDialog source, Object data, Object extraData) {
        switch (id) {
            case 1: {
                DensityUtil.recordEvent(26);
                if(NetState.checkNetConnection()){
                    FocusDeleteTask focusDeleteTask = new FocusDeleteTask(this.activity);
                    // Only the activity's userId is sent, as a single string, with no targetId.
                    focusDeleteTask.execute(new String[]{String.valueOf(this.activity.userId)});
                }else{
                    MyToast.showToast(this.activity, "网络异常，请检查网络", Toast.LENGTH_LONG);
                }

                break;
            }
            case 2: {
                DensityUtil.recordEvent(27);
                this.activity.showReportDialog();
                break;
            }
            case 3: {
                DensityUtil.recordEvent(28);
                this.activity.showBlackListDialog();
                break;
            }
            case 4: {
                // The share screen receives the activity's userInfo under the "userInfo" extra. No
                // event is recorded for this item.
                Intent intent = new Intent(this.activity, BlogShareView.class);
                intent.putExtra("userInfo",this.activity.userInfo);
                this.activity.startActivity(intent);
                break;
            }
        }
    }
}
