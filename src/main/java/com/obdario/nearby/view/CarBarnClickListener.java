/*
 * Opens CarBarnActivity for the profile being viewed, passing that user's id and nickname as the
 * "userid" and "nickname" extras. userInfo must already be set on the activity when the click
 * arrives.
 */
package com.obdario.nearby.view;

import android.content.Intent;
import android.view.View;

import com.obdario.live.car.CarBarnActivity;

class CarBarnClickListener implements View.OnClickListener {
    final UserInfoDetailActivity activity;

    CarBarnClickListener(UserInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent carIntent = new Intent(this.activity, CarBarnActivity.class);
        carIntent.putExtra("userid", this.activity.userInfo.getUserid());
        carIntent.putExtra("nickname", this.activity.userInfo.getNickname());
        this.activity.startActivity(carIntent);
    }
}
