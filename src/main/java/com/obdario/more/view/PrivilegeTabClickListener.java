/*
 * Switches PrivilegeActivity to the tab whose index is stored as an Integer tag on the clicked
 * view. A click on the index already current does nothing. Otherwise currentIndex is updated even
 * when viewPager is null, but the pager move and selectTab happen only when it exists.
 */
package com.obdario.more.view;

import android.view.View;

/**
 * Tab click
 */
class PrivilegeTabClickListener implements View.OnClickListener {
    final PrivilegeActivity privilegeActivity;

    PrivilegeTabClickListener(PrivilegeActivity privilegeActivity) {
        this.privilegeActivity = privilegeActivity;
    }

    @Override
    public void onClick(View v) {
        int index = ((Integer) v.getTag()).intValue();
        if (privilegeActivity.currentIndex != index) {
            privilegeActivity.currentIndex = index;
            if (privilegeActivity.viewPager != null) {
                privilegeActivity.viewPager.setCurrentItem(privilegeActivity.currentIndex);
                privilegeActivity.selectTab(privilegeActivity.currentIndex);
            }
        }
    }
}
