package com.obdario.dynamic.view;

import android.view.View;

/**
 * 点击大图外框：与点按图片相同，切换标题栏和底栏的显示
 */
class GiftClickListener implements View.OnClickListener {
    final Multipic_LookBigImage activity;

    GiftClickListener(Multipic_LookBigImage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setBarsVisible(!activity.barsVisible);
    }
}
