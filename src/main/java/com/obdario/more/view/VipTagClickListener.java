/*
 * Switches the VIP screen's tab to the index stored in the clicked view's tag.
 */
package com.obdario.more.view;

import android.view.View;

class VipTagClickListener implements View.OnClickListener {
    final VipActivity activity;

    VipTagClickListener(VipActivity vipActivity) {
        this.activity = vipActivity;
    }

    public void onClick(View view) {
        // The tag must be an Integer. A click on the current tab does nothing; otherwise
        // selectedTab is updated, and the pager moves and selectTab runs only when viewPager
        // exists.
        int intValue = ((Integer) view.getTag()).intValue();
        if (this.activity.selectedTab != intValue) {
            this.activity.selectedTab = intValue;
            if (this.activity.viewPager != null) {
                this.activity.viewPager.setCurrentItem(this.activity.selectedTab);
                this.activity.selectTab(this.activity.selectedTab);
            }
        }
    }
}
