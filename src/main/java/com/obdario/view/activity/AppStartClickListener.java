/*
 * Click listener that forwards every click on its view to the shared AppStartPager's checkLogin
 * method.
 */
package com.obdario.view.activity;

import android.view.View;

class AppStartClickListener implements View.OnClickListener {
    final AppStartPager pager;

    AppStartClickListener(AppStartPager pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        this.pager.checkLogin();
    }
}
