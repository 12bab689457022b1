/*
 * Handles clicks on the purchase-success screen. leftButton just closes it. button_show opens
 * MainTabActivity with a "live_list" extra and then finishes this screen, so pressing back does
 * not return to it.
 */
package com.obdario.live.car;

import android.content.Intent;
import android.view.View;

import com.jalreren.R;
import com.obdario.view.activity.MainTabActivity;

/**
 * 购车完成点击监听器
 */
class CarBuySuccessClickListener implements View.OnClickListener {

    final CarBuySuccessActivity activity;

    CarBuySuccessClickListener(CarBuySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftButton:{
                activity.finish();
            }
            break;
            case R.id.button_show: {// 进入直播列表
                Intent intent = new Intent(activity, MainTabActivity.class);
                // Key and value are both the string "live_list". The receiving activity only gets
                // this marker, with no car data.
                intent.putExtra("live_list", "live_list");
                activity.startActivity(intent);
                activity.finish();
            }
            break;
        }
    }
}
