/*
 * Turns callback events from the car barn screen into actions on the owning CarBarnActivity. Codes
 * 100 and 102 open CarDetailActivity for the clicked LiveCar, and code 101 starts a reset request.
 * Each branch first copies the car's id into activity.carId, so the activity holds the acted-on
 * car's id before navigation or the request. The single-argument onEvent does nothing, and codes
 * other than 100 to 102 are ignored.
 */
package com.obdario.live.car;

import android.content.Intent;

import com.obdario.common.listener.ActionCallback;
import com.obdario.live.entity.LiveCar;

/**
 * 车棚动作监听器
 */
class CarBarnActionListener implements ActionCallback {

    final CarBarnActivity activity;

    CarBarnActionListener(CarBarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int what, Object obj) {

    }

    @Override
    public void onEventWithArgs(int what, Object arg1, Object arg2, Object arg3) {
        if (what == 100) {
            // arg1 must be a LiveCar or null. A null car makes the event a no-op, and any other
            // type throws ClassCastException.
            LiveCar clickCar = (LiveCar) arg1;
            if (clickCar != null) {
                activity.carId = clickCar.getId();
                Intent mIntent = new Intent(activity, CarDetailActivity.class);
                mIntent.putExtra("carid", activity.carId);
                // Event 100 hands the whole car to the detail screen under "livecar" as well as
                // its id, while event 102 below sends only "carid".
                mIntent.putExtra("livecar", clickCar);
                activity.startActivitySlide(mIntent);
            }

        } else if (what == 101) {
            LiveCar clickCar = (LiveCar) arg1;
            if (clickCar != null) {
                activity.carId = clickCar.getId();
                // arg2 must be a non-null Integer, or the unboxing throws. The row index is stored
                // in selectedIndex next to carId before the request goes out.
                final int index = (Integer) arg2;
                activity.selectedIndex = index;
                // The loading state is switched on before sendResetRequest, so it is already
                // showing while the request for carId is pending.
                activity.toggleLoading(1);
                activity.sendResetRequest(activity.carId);
            }
        } else if (what == 102) {
            LiveCar clickCar = (LiveCar) arg1;
            if (clickCar != null) {
                activity.carId = clickCar.getId();
                Intent mIntent = new Intent(activity, CarDetailActivity.class);
                mIntent.putExtra("carid", activity.carId);
                activity.startActivitySlide(mIntent);
            }
        }
    }
}
