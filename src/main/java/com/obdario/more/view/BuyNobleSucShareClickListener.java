package com.obdario.more.view;

import android.view.View;

import app.dimen.DensityUtil;

class BuyNobleSucShareClickListener implements View.OnClickListener {
    final BuyNobleSucActivity activity;

    BuyNobleSucShareClickListener(BuyNobleSucActivity buyNobleSucActivity) {
        this.activity = buyNobleSucActivity;
    }

    /**
     * Sharing is handed off entirely to DensityUtil.share.
     */
    public void onClick(View view) {
        DensityUtil.share(this.activity);
    }
}
