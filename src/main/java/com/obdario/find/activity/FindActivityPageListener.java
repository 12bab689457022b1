/*
 * Page-change listener for the new find screen's ViewPager: it logs each selected position and
 * broadcasts a live-list refresh when page index 1 is selected; scroll callbacks do nothing.
 */
package com.obdario.find.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.obdario.action.ActionConstants;
import com.obdario.control.init.ApplicationBase;

import app.helper.AppHelper;

class FindActivityPageListener implements ViewPager.OnPageChangeListener {

    FindActivityPageListener(FindActivityNew findActivityNew) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        AppHelper.logInfoCode("position==", position, 5, "Dev_");
        // Positions are zero-based, so this fires for the second page only; selecting any other
        // page sends nothing.
        if (position == 1) {
            ApplicationBase.appContext.sendBroadcast(new Intent(ActionConstants.LIVE_LIST_NEW_REFRESH_ACTION));
        }
    }
}
