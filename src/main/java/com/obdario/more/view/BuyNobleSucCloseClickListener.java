/*
 * Closes the purchase success screen and, when one is registered, the privilege screen as well.
 */
package com.obdario.more.view;

import android.view.View;

import com.obdario.dynamic.view.BaseActivity;

class BuyNobleSucCloseClickListener implements View.OnClickListener {
    final BuyNobleSucActivity activity;

    BuyNobleSucCloseClickListener(BuyNobleSucActivity buyNobleSucActivity) {
        this.activity = buyNobleSucActivity;
    }

    public void onClick(View view) {
        // PrivilegeActivity.instance is a static reference that may be null, hence the check; the
        // success screen itself finishes in every case.
        BaseActivity baseActivity = PrivilegeActivity.instance;
        if (baseActivity != null) {
            baseActivity.finish();
        }
        this.activity.finish();
    }
}
