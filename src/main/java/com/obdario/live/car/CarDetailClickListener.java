package com.obdario.live.car;

import android.view.View;

import com.jalreren.R;

/**
 * 车详情点击监听器
 */
class CarDetailClickListener implements View.OnClickListener {

    final CarDetailActivity activity;

    CarDetailClickListener(CarDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both the buy button and the reset-buy text call startRecharge. The reset layout only hides
        // itself (showResetLayout(0)).
        switch (v.getId()) {
            case R.id.leftButton: {
                activity.finish();
            }
            break;
            case R.id.button_buy: {// 购买车
                activity.startRecharge();
            }
            break;
            case R.id.layout_car_buy_reset: {
                activity.showResetLayout(0);
            }
            break;
            case R.id.tv_car_reset_buy: {
                activity.startRecharge();
            }
            break;

        }
    }
}
