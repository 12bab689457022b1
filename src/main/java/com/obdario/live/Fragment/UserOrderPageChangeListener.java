/*
 * Keeps the user-order fragment in step with its pager: each page selection stores the index,
 * passes it to selectTabOf, binds the cached user entity for that tab (day, week or total) and
 * refreshes the pager adapter.
 */
package com.obdario.live.Fragment;

import android.support.v4.view.ViewPager;

class UserOrderPageChangeListener implements ViewPager.OnPageChangeListener {

    final LiveUserOrderFragment fragment;

    UserOrderPageChangeListener(LiveUserOrderFragment liveUserOrderFragment) {
        this.fragment = liveUserOrderFragment;
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int i) {
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageSelected(int i) {
        // Stored before the branches below, which read it; UserOrderReceiver also reads it to
        // choose which cache a broadcast fills.
        this.fragment.selectedTab = i;
        LiveUserOrderFragment.selectTabOf(this.fragment, i);
        // An index outside 0 to 2 binds nothing but still refreshes the adapter.
        if (this.fragment.selectedTab == 0) {
            LiveUserOrderFragment.bindUserOf(this.fragment, this.fragment.dayUser);
        } else if (this.fragment.selectedTab == 1) {
            LiveUserOrderFragment.bindUserOf(this.fragment, this.fragment.weekUser);
        } else if (this.fragment.selectedTab == 2) {
            LiveUserOrderFragment.bindUserOf(this.fragment, this.fragment.totalUser);
        }
        this.fragment.pagerAdapter.notifyDataSetChanged();
    }
}
