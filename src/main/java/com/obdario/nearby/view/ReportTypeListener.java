/*
 * Turns a pick in the report-type menu into a launch of the report screen for the user shown on
 * the detail activity. It first checks the network and stops with a long toast when offline.
 * Positions 1 to 5 each store the position on the activity and pass it, with the viewed user's id,
 * as the report type; any other position, including 0, does nothing.
 */
package com.obdario.nearby.view;

import android.content.Intent;
import android.widget.Toast;

import com.obdario.common.dialog.MenuDialog;
import com.obdario.control.dialog.MyToast;
import com.obdario.view.activity.ReportPhotosDescAcivity;
import com.dorrerel.http.NetState;

class ReportTypeListener implements MenuDialog.OnItemPickListener {

    final UserInfoDetailActivity activity;

    ReportTypeListener(UserInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPick(int position, MenuDialog dialog, Object data, Object object2) {
        final Intent intent = new Intent(activity, ReportPhotosDescAcivity.class);
        // Offline, nothing is stored on the activity and no screen starts, whatever position was
        // picked.
        if (!NetState.checkNetConnection()) {
            MyToast.showToast(activity, "网络异常，请检查网络", Toast.LENGTH_LONG);
            return;
        }
        switch (position) {
            case 1:
                // The value stored on the activity is the one sent as the "reportType" extra, so
                // picking position 3 sends report type 3; the five cases differ only in this
                // number.
                activity.unusedIndex = 1;
                intent.putExtra("userid", activity.userInfo.getUserid());
                intent.putExtra("reportType", activity.unusedIndex);
                activity.startActivity(intent);
                break;
            case 2:
                activity.unusedIndex = 2;
                intent.putExtra("userid", activity.userInfo.getUserid());
                intent.putExtra("reportType", activity.unusedIndex);
                activity.startActivity(intent);
                break;
            case 3:
                activity.unusedIndex = 3;
                intent.putExtra("userid", activity.userInfo.getUserid());
                intent.putExtra("reportType", activity.unusedIndex);
                activity.startActivity(intent);
                break;
            case 4:
                activity.unusedIndex = 4;
                intent.putExtra("userid", activity.userInfo.getUserid());
                intent.putExtra("reportType", activity.unusedIndex);
                activity.startActivity(intent);
                break;
            case 5:
                activity.unusedIndex = 5;
                intent.putExtra("userid", activity.userInfo.getUserid());
                intent.putExtra("reportType", activity.unusedIndex);
                activity.startActivity(intent);
                break;
        }
    }
}
