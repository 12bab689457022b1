/*
 * Forwards a tap on a cell of the car detail grid to CarDetailActivity.selectCar. Only the tapped
 * position is passed on, and the row layout and child view are not forwarded.
 */
package com.obdario.live.car;

import android.view.View;
import android.widget.LinearLayout;

import com.obdario.control.supergrid.SuperGridView;

/**
 * 车详情列表项点击监听器
 */
class CarDetailItemClickListener implements SuperGridView.OnItemClickListener {

    final CarDetailActivity activity;

    CarDetailItemClickListener(CarDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(LinearLayout item, View view, int position) {
        activity.selectCar(position);
    }
}
