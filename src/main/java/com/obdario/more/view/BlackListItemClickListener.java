/*
 * Opens the user detail screen for a tapped row of the activity's list, passing along the
 * activity's current page and the tapped user's id.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;

class BlackListItemClickListener implements AdapterView.OnItemClickListener {
    final BlackListActivity activity;

    BlackListItemClickListener(BlackListActivity blackListActivity) {
        this.activity = blackListActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // getItemAtPosition resolves the row through the adapter, so the item must be a
        // UserBaseInfo; the detail screen receives the activity's currentPage under "isBlackList"
        // and the user's id under "userid".
        UserBaseInfo userBaseInfo = (UserBaseInfo) adapterView.getItemAtPosition(i);
        Intent intent = new Intent(this.activity, UserInfoDetailActivity.class);
        intent.putExtra("isBlackList", this.activity.currentPage);
        intent.putExtra("userid", userBaseInfo.getUserid());
        this.activity.startActivity(intent);
    }
}
