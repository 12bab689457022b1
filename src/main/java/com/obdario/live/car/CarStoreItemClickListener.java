/*
 * Opens CarDetailActivity for a tapped cell of the store's upper grid. The car is looked up by
 * position in activity.topCars and passed along with its id. Taps on a missing list, a null entry,
 * or a car whose id fails TextParseUtil.isNotNullOrLiteralNull are ignored.
 */
package com.obdario.live.car;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.obdario.common.util.TextParseUtil;
import com.obdario.control.supergrid.SuperGridView;
import com.obdario.live.entity.LiveCar;

/**
 * 商店点击监听器
 */
class CarStoreItemClickListener implements SuperGridView.OnItemClickListener {

    final CarStoreActivity activity;

    CarStoreItemClickListener(CarStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(LinearLayout item, View view, int position) {
        LiveCar car = null;
        // topCars is read at tap time, and the position must be a valid index into it, or get
        // throws.
        if (activity.topCars != null)
            car = activity.topCars.get(position);
        if (car != null && TextParseUtil.isNotNullOrLiteralNull(car.getId())) {
            Intent mIntent = new Intent(activity, CarDetailActivity.class);
            mIntent.putExtra("carid", car.getId());
            mIntent.putExtra("livecar", car);
            activity.startActivitySlide(mIntent);
        }
    }
}
