/*
 * Handles a tap on the re-buy control of a grid cell by always passing event 102, the car and its
 * position to the adapter's clickListener, with no end-time check.
 */
package com.obdario.live.car;

import android.view.View;

import com.obdario.live.entity.LiveCar;

class CarResetClickListener implements View.OnClickListener {
    final CarGridAdapter adapter;
    final LiveCar car;
    final int position;

    CarResetClickListener(CarGridAdapter adapter,
                        LiveCar car, int position) {
        this.adapter = adapter;
        this.car = car;
        this.position = position;
    }

    public void onClick(View view) {
        adapter.clickListener.onEventWithArgs(102, car, position, 0);
    }
}
