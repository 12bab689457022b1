/*
 * Handles clicks on the about screen by the clicked view's id. The return button closes the
 * activity. The update row reports event 54, checks the connection, then hides the activity's
 * newImage and calls dispatchPendingIntent. The help row reports event 52 and opens
 * SetHelpActivity.
 */
package com.obdario.view.activity;

import android.view.View;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.control.dialog.MyToast;
import com.dorrerel.http.NetState;
import app.dimen.DensityUtil;
import app.helper.AppHelper;

class AboutClickListener implements View.OnClickListener {
    /**
     * Screen whose views and methods each click drives; set once in the constructor.
     */
    final SetAboutActivity activity;

    AboutClickListener(SetAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_about_button_return:
                activity.finish();
                break;
            case R.id.set_about_updata_layout:
                DensityUtil.reportEvent(54);
                // With no connection only a toast is shown, so newImage stays visible and nothing
                // is dispatched.
                if (!NetState.checkNetConnection()) {
                    MyToast.showToast(activity, "", Toast.LENGTH_LONG);
                } else {
                    activity.newImage.setVisibility(View.GONE);
                    activity.dispatchPendingIntent();
                }
                break;
            case R.id.set_about_userhelp_layout:
                DensityUtil.reportEvent(52);
                AppHelper.startBaseActivity(activity, SetHelpActivity.class);
                break;
            default:
                break;
        }
    }
}
