/*
 * Scroll listener for the family detail scroll view whose callback does nothing. The activity
 * argument is ignored.
 */
package com.obdario.family.activity;

import com.obdario.common.view.XScrollView;

class FamilyInfoScrollListener implements XScrollView.XScrollListener {

    FamilyInfoScrollListener(FamilyInfoDetailActivity familyInfoDetailActivity) {
    }

    @Override
    public void onScroll(boolean toTop) {
    }
}
