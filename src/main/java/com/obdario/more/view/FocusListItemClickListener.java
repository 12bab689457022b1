/*
 * Opens the detail page for a tapped user on the follow list. It asks the activity to refresh,
 * reads the UserBaseInfo at the tapped position, and starts UserInfoDetailActivity with the user
 * id and the whole object. It then keeps the user in delBaseInfo.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdario.control.tools.AppLogs;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;

class FocusListItemClickListener implements AdapterView.OnItemClickListener {
    final FocusListActivity activity;

    FocusListItemClickListener(FocusListActivity focusListActivity) {
        this.activity = focusListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        AppLogs.printLog(5, "Kai", "onItemClick");
        // The refresh is triggered before navigating. The user is recorded after the detail
        // page starts.
        this.activity.notifyRefresh();
        // The adapter item at this position must be a UserBaseInfo, or the cast throws.
        UserBaseInfo userBaseInfo = (UserBaseInfo) adapterView.getItemAtPosition(i);
        Intent intent = new Intent(this.activity, UserInfoDetailActivity.class);
        intent.putExtra("userid", userBaseInfo.getUserid());
        intent.putExtra("userInfo", userBaseInfo);
        this.activity.startActivitySlide(intent);
        this.activity.delBaseInfo = userBaseInfo;
    }
}
