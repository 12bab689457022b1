/*
 * Keeps the recharge screen's tab header in step with the pager. On each page selection it passes
 * the index to the activity's viewPager, records it as rechargeType, and restyles both tab labels,
 * the two indicator images and the help button text. Only indexes 0 and 1 change the styling; the
 * scroll callbacks do nothing.
 */
package com.obdario.view.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalreren.R;
import com.obdario.common.util.ResourceUtil;

class RechargeTabPageListener implements ViewPager.OnPageChangeListener {

    private final RechargeCoinsActivityNew activity;

    RechargeTabPageListener(RechargeCoinsActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // The viewPager field may not be set yet, so it is only forwarded to when present.
        if (this.activity.viewPager != null) {
            this.activity.viewPager.setPage(arg0);
        }

        // Stored before the branch, so any index, even one outside 0 and 1, is recorded while the
        // styling is left as it was.
        this.activity.rechargeType = arg0;
        // Page 0 bolds the video tab, whitens its text and shows its image, while the info tab
        // gets the fulltransparent_70 colour and a hidden image; page 1 mirrors this.
        if (arg0 == 0) {
            this.activity.videoTabText
                    .getPaint().setFakeBoldText(true);
            this.activity.infoTabText
                    .getPaint().setFakeBoldText(false);

            this.activity.videoTabText
                    .setTextColor(ResourceUtil.getColorFromApp(R.color.white));
            this.activity.infoTabText
                    .setTextColor(ResourceUtil.getColorFromApp(R.color.fulltransparent_70));

            this.activity.videoImage
                    .setVisibility(View.VISIBLE);
            this.activity.infoImage
                    .setVisibility(View.INVISIBLE);
            this.activity.helpButton.setText("收支记录");
        } else if (arg0 == 1) {
            this.activity.videoTabText
                    .getPaint().setFakeBoldText(false);
            this.activity.infoTabText
                    .getPaint().setFakeBoldText(true);

            this.activity.videoTabText
                    .setTextColor(ResourceUtil.getColorFromApp(R.color.fulltransparent_70));
            this.activity.infoTabText
                    .setTextColor(ResourceUtil.getColorFromApp(R.color.white));

            this.activity.videoImage
                    .setVisibility(View.INVISIBLE);
            this.activity.infoImage
                    .setVisibility(View.VISIBLE);
            this.activity.helpButton.setText("积分清单");
        }
    }
}
