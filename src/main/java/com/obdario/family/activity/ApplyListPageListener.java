/*
 * Reacts to page changes in ApplyListActivity's pager. Page 0 shows the activity's right button.
 * Page 1 hides it and, if quits are pending, clears the quit count and broadcasts two refresh
 * actions. Other pages and the scroll callbacks do nothing.
 */
package com.obdario.family.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obdario.action.ActionConstants;
import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;

class ApplyListPageListener implements ViewPager.OnPageChangeListener {
    final ApplyListActivity activity;

    ApplyListPageListener(ApplyListActivity act) {
        activity = act;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            activity.rightButton.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            activity.rightButton.setVisibility(View.GONE);
            // Both the preference keyed by the user id plus "_quitFamilyNum" and the in-memory
            // quitCount are zeroed, so the two broadcasts fire once per batch of quits until
            // quitCount rises again.
            if (activity.quitCount > 0) {
                AppUtils.saveIntPreference(ApplicationBase.loginInfo.getUserid() + "_quitFamilyNum", 0);
                activity.quitCount = 0;
                Intent intent = new Intent(ActionConstants.QUIT_FAMILY_ACTION);
                ApplicationBase.instance.sendBroadcast(intent);
                intent = new Intent(ActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT);
                ApplicationBase.instance.sendBroadcast(intent);
            }
        }
    }
}
