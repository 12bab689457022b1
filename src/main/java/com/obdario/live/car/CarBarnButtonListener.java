/*
 * Routes clicks on the car barn screen. tvBack closes the activity. tvRight, button_buy and
 * tv_gobuy fall through to one case that opens CarStoreActivity and then finishes the barn, which
 * removes it from the back stack.
 */
package com.obdario.live.car;

import android.content.Intent;
import android.view.View;

import com.jalreren.R;

/**
 * 车棚按钮监听器
 */
class CarBarnButtonListener implements View.OnClickListener {

    final CarBarnActivity activity;

    CarBarnButtonListener(CarBarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:{
                activity.finish();
            }
            break;
            case R.id.tvRight:
            case R.id.button_buy:
            case R.id.tv_gobuy: {
                Intent mIntent = new Intent(activity, CarStoreActivity.class);
                activity.startActivitySlide(mIntent);
                activity.finish();
            }
            break;
        }
    }
}
