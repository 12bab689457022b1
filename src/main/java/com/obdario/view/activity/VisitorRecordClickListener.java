/*
 * Routes taps on the visitor-record screen. The two header layouts switch the ViewPager to page 1
 * (layout_my_visitor) or page 0 (layout_visitor_me), the VIP list button opens PrivilegeActivity
 * and the left button closes the screen.
 */
package com.obdario.view.activity;

import android.view.View;

import com.jalreren.R;
import com.obdario.more.view.PrivilegeActivity;

import app.helper.AppHelper;

class VisitorRecordClickListener implements android.view.View.OnClickListener {
    final VisitorRecordActivity visitorRecordActivity;

    VisitorRecordClickListener(VisitorRecordActivity visitorrecordactivity) {
        super();
        visitorRecordActivity = visitorrecordactivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 访问我
            case R.id.layout_my_visitor:
                visitorRecordActivity.viewPager.setCurrentItem(1);
                break;

            case R.id.layout_visitor_me:
                visitorRecordActivity.viewPager.setCurrentItem(0);
                break;

            case R.id.btn_VipList:
                AppHelper.startActivityFromActivity(visitorRecordActivity, PrivilegeActivity.class);
                // finish runs after the new activity starts, so going back from PrivilegeActivity
                // does not return to this screen.
                visitorRecordActivity.finish();
                break;

            case R.id.leftButton:
                visitorRecordActivity.finish();
                break;
            default:
                break;
        }
    }
}
