/*
 * Click handler for a car row's renew button: on click it passes event code 100, the captured car
 * and the row position to the adapter's callback, if one is set.
 */
package com.obdario.live.adapter2;

import android.view.View;

import com.obdario.live.entity.LiveCar;

class CarClickListener implements View.OnClickListener {
    final LiveCarAdapter adapter;
    final LiveCar car;
    final int position;

    CarClickListener(LiveCarAdapter adapter, LiveCar car, int position) {
        this.adapter = adapter;
        this.car = car;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onEventWithArgs(100, this.car, Integer.valueOf(this.position), 0);
        }
    }
}
