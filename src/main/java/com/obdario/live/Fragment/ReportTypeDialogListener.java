/*
 * Handles a pick in the report-reason menu. For positions 1 through 5 it stores the position as
 * the owner's mode and opens the report screen with the user id and that mode as reportType; any
 * other position, including 0, does nothing.
 */
package com.obdario.live.Fragment;

import android.content.Intent;

import com.obdario.common.dialog.MenuDialog;
import com.obdario.view.activity.ReportPhotosDescAcivity;

class ReportTypeDialogListener implements MenuDialog.OnItemPickListener {
    final LiveUserInfoFragment owner;

    ReportTypeDialogListener(LiveUserInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemPick(int position, MenuDialog dialog, Object data1, Object data2) {
        // The intent is built for every pick but started only in cases 1 to 5.
        Intent r = new Intent(owner.getActivity(), ReportPhotosDescAcivity.class);
        switch (position) {
            case 1:
                // The position becomes the mode directly: picking 3 sets mode 3 and sends
                // reportType 3. The owner's mode keeps the last value chosen.
                owner.mode = 1;
                r.putExtra("userid", owner.liveUserId);
                r.putExtra("reportType", owner.mode);
                owner.startActivity(r);
                break;
            case 2:
                owner.mode = 2;
                r.putExtra("userid", owner.liveUserId);
                r.putExtra("reportType", owner.mode);
                owner.startActivity(r);
                break;
            case 3:
                owner.mode = 3;
                r.putExtra("userid", owner.liveUserId);
                r.putExtra("reportType", owner.mode);
                owner.startActivity(r);
                break;
            case 4:
                owner.mode = 4;
                r.putExtra("userid", owner.liveUserId);
                r.putExtra("reportType", owner.mode);
                owner.startActivity(r);
                break;
            case 5:
                owner.mode = 5;
                r.putExtra("userid", owner.liveUserId);
                r.putExtra("reportType", owner.mode);
                owner.startActivity(r);
                break;
            default:
                break;
        }

    }
}
