/*
 * Handles a tap on one car grid cell: when the car's end time is present and not "0", it passes
 * event 101, the car and the cell position to the adapter's clickListener.
 */
package com.obdario.live.car;

import android.view.View;

import com.obdario.common.util.TextParseUtil;
import com.obdario.live.entity.LiveCar;

class CarBuyClickListener implements View.OnClickListener {
    final CarGridAdapter adapter;
    final LiveCar car;
    final int position;

    CarBuyClickListener(CarGridAdapter adapter,
                        LiveCar car, int position) {
        this.adapter = adapter;
        this.car = car;
        this.position = position;
    }

    public void onClick(View view) {
        if(TextParseUtil.isNotNullOrLiteralNull(car.getEndtime()) && !"0".equals(car.getEndtime())) {
            adapter.clickListener.onEventWithArgs(101, car, position, 0);
        }
    }
}
