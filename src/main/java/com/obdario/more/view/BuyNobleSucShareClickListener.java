package com.obdario.more.view;

import android.view.View;

import app.dimen.DensityUtil;

class BuyNobleSucShareClickListener implements View.OnClickListener {
    final BuyNobleSucActivity activity;

    BuyNobleSucShareClickListener(BuyNobleSucActivity buyNobleSucActivity) {
        this.activity = buyNobleSucActivity;
    }

    /**
     * The "go to settings" button (go_setting_btn): opens the privilege settings of the newly
     * bought nobility.
     */
    public void onClick(View view) {
        DensityUtil.openVipSettings(this.activity);
    }
}
