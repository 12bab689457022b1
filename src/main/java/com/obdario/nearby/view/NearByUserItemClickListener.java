/*
 * Opens UserInfoDetailActivity for the tapped nearby user, passing "userid" and the UserBaseInfo
 * as "userInfo". Before that, if the adapter's playing flag is set, it sends the refresh message
 * and clears the flag.
 */
package com.obdario.nearby.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdario.nearby.entity.UserBaseInfo;

import app.helper.AppHelper;

class NearByUserItemClickListener implements AdapterView.OnItemClickListener {
    final NearByUserActivity activity;

    NearByUserItemClickListener(NearByUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A playing voice signature is stopped (message 25) before navigating.
        if (this.activity.nearbyAdapter.playing) {
            this.activity.sendRefreshMessage();
            this.activity.nearbyAdapter.playing = false;
        }
        // The row must be a UserBaseInfo; a null item fails at getUserid.
        UserBaseInfo userBaseInfo = (UserBaseInfo) adapterView.getItemAtPosition(i);
        // When isCurrentUserOfGlobal is true, the "distance" extra is left out. Every other user
        // gets it.
        if (AppHelper.isCurrentUserOfGlobal(userBaseInfo.getUserid())) {
            Intent intent = new Intent(this.activity, UserInfoDetailActivity.class);
            intent.putExtra("userid", userBaseInfo.getUserid());
            intent.putExtra("userInfo", userBaseInfo);
            this.activity.startActivity(intent);
            return;
        }
        Intent intent2 = new Intent(this.activity, UserInfoDetailActivity.class);
        intent2.putExtra("distance", userBaseInfo.getDistance());
        intent2.putExtra("userid", userBaseInfo.getUserid());
        intent2.putExtra("userInfo", userBaseInfo);
        this.activity.startActivity(intent2);
    }
}
