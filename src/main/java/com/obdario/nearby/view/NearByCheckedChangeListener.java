/*
 * Switches the nearby user screen between two list modes when its radio buttons change: radio1
 * sets nearMode "0" and radio2 sets "1". Each switch resets offset to 0, refreshes the search text
 * and dispatches the pending intent. It then requests data only if that mode's list is null or
 * empty.
 */
package com.obdario.nearby.view;

import android.widget.RadioGroup;

import com.jalreren.R;

class NearByCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final NearByUserActivity activity;

    NearByCheckedChangeListener(NearByUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup arg0, int checkId) {
        switch (checkId) {
            case R.id.radio1:
                this.activity.offset = 0;
                this.activity.nearMode = "0";
                this.activity.updateSearchText();
                this.activity.dispatchPendingIntent();
                // For example, a userList with 20 entries returns here without a request. A null
                // or empty list calls requestNearbyUsers instead.
                if (this.activity.userList != null && this.activity.userList.size() > 0) {
                    return;
                }
                this.activity.requestNearbyUsers();
                return;
            case R.id.radio2:
                this.activity.offset = 0;
                this.activity.nearMode = "1";
                this.activity.updateSearchText();
                this.activity.dispatchPendingIntent();
                if (this.activity.nearUserList == null || this.activity.nearUserList.size() <= 0) {
                    this.activity.requestNearUsers();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
