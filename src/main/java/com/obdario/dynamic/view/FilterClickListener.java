/*
 * Single click handler for the filter screen, which dispatches on the view id. The sex and photo
 * buttons restyle the button group, put the chosen value into a result intent and finish with
 * RESULT_OK. The two city buttons also store the onecity preference and translate the activity's
 * sexFilter into the result. The back button finishes without setting a result. The search button
 * starts NearbyFilterTask with the search text behind a loading dialog, or shows an ok-only dialog
 * when no network is available.
 */
package com.obdario.dynamic.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalreren.R;
import com.obdario.html.NetworkUtil;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.net.request2.NearbyFilterTask;
import com.dorrerel.tools.SharePreferenceHelp;

import app.dimen.DensityUtil;

class FilterClickListener implements View.OnClickListener {
    FilterClickListener(DynamicFilterActivity activity) {
        this.activity = activity;
    }

    final DynamicFilterActivity activity;

    @Override
    public void onClick(View view) {
        Intent intent;
        // The sex value returned is 2 for the girl button, 1 for the boy button and 3 for no
        // limit. Each branch selects its own button and unselects the other two, so only one
        // button appears chosen.
        if (view.getId() == R.id.sex_button_girl) {
            activity.setButtonSelect(activity.girlButton);
            activity.setButtonUnSelect(activity.boyButton);
            activity.setButtonUnSelect(activity.nolimitSexButton);
            intent = new Intent();
            intent.putExtra("", 2);//女
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if (view.getId() == R.id.sex_button_boy) {
            activity.setButtonSelect(activity.boyButton);
            activity.setButtonUnSelect(activity.girlButton);
            activity.setButtonUnSelect(activity.nolimitSexButton);
            intent = new Intent();
            intent.putExtra("", 1);//男
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if (view.getId() == R.id.sex_button_nolimit) {
            activity.setButtonSelect(activity.nolimitSexButton);
            activity.setButtonUnSelect(activity.boyButton);
            activity.setButtonUnSelect(activity.girlButton);
            intent = new Intent();
            intent.putExtra("", 3);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if (view.getId() == R.id.leftButton) {
            // No setResult call here, so the caller receives RESULT_CANCELED unless a result was
            // set earlier.
            activity.finish();
        } else if (view.getId() == R.id.search_button) {
            // The network is checked first, so the loading dialog and the task are only created
            // when a request can start.
            if (NetworkUtil.isNetworkAvailable()) {
                // The dialog is stored in activity.loadingDialog and replaces any earlier
                // reference before the task runs with the current search text.
                activity.loadingDialog = new LoadingDialog(activity);
                activity.loadingDialog.setCompactLayout();
                activity.loadingDialog.showWithAnimation();
                new NearbyFilterTask(activity).execute(activity.searchEdit.getText().toString());
            } else {
                CustomizeDialog2 CustomizeDialog2 = new CustomizeDialog2(activity);
                CustomizeDialog2.setTitle("");
                CustomizeDialog2.setCenteredMessage("");
                CustomizeDialog2.setDialogType(CustomzieHelp.DialogType.ok);
                CustomizeDialog2.setButtonTexts("", "", "");
                CustomizeDialog2.show();
            }
        } else if (view.getId() == R.id.city_button) {
            DensityUtil.trackEvent(73);
            // onecity is stored as 1 here and as 0 by the no-limit city button. Both buttons end
            // the screen right away.
            SharePreferenceHelp.getInstance(activity).setIntValue("onecity", 1);//同城
            activity.setButtonSelect(activity.cityButton);
            activity.setButtonUnSelect(activity.cityNolimitButton);
            intent = new Intent();
            // The sexFilter mapping is inverted in the result: sexFilter 1 returns 2, sexFilter 2
            // returns 1, and any other value returns 3. For example, a screen opened with
            // sexFilter 2 reports 1.
            if (activity.sexFilter == 1) {
                intent.putExtra("", 2);//女
            } else if (activity.sexFilter == 2) {
                intent.putExtra("", 1);//男
            } else {
                intent.putExtra("", 3);//男女
            }
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if (view.getId() == R.id.city_button_nolimit) {
            // Same result mapping as the city button above, but it stores 0 and records no
            // tracking event.
            SharePreferenceHelp.getInstance(activity).setIntValue("onecity", 0);//不限
            activity.setButtonSelect(activity.cityNolimitButton);
            activity.setButtonUnSelect(activity.cityButton);
            intent = new Intent();
            if (activity.sexFilter == 1) {
                intent.putExtra("", 2);//女
            } else if (activity.sexFilter == 2) {
                intent.putExtra("", 1);//男
            } else {
                intent.putExtra("", 3);//男女
            }
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if (view.getId() == R.id.photo_button_all) {//全部
            activity.setButtonSelect(activity.photoButtonAll);
            activity.setButtonUnSelect(activity.photoButton);
            intent = new Intent();
            // The photo filter is returned under avatarstatus: 0 for all, 1 for with-photo only.
            intent.putExtra("avatarstatus", 0);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if (view.getId() == R.id.photo_button) {//有图
            activity.setButtonSelect(activity.photoButton);
            activity.setButtonUnSelect(activity.photoButtonAll);
            intent = new Intent();
            intent.putExtra("avatarstatus", 1);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
