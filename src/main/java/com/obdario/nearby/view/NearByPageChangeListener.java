/*
 * Reacts to a page change in the nearby pager in two steps. First it looks up the page's
 * RankingListType by position and sets the left button's visibility, and for "city" also
 * nearFilter. Then, for pages 1, 2 and 3, it checks a one-time flag per page: hasLocalCache,
 * hasPendingLoad and wasPaused. If that flag is unset and the pager item is a NearbyFragment, it
 * sets the flag, clears the fragment's loading and calls resetToTop. The scroll callbacks do
 * nothing.
 */
package com.obdario.nearby.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.obdario.control.util.StrUtil;
import com.obdario.ranking.entity.RankingListType;

class NearByPageChangeListener implements ViewPager.OnPageChangeListener {
    final NearByActivityNew activity;

    NearByPageChangeListener(NearByActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int arg0) {
        // rankingList must hold an entry for every page position. Only a null list or a null entry
        // is skipped here.
        if (!(this.activity.rankingList == null || this.activity.rankingList.get(arg0) == null)) {
            RankingListType rankingListType = this.activity.rankingList.get(arg0);
            // "blog" and "family" make the left button INVISIBLE, which keeps its space.
            // "city" also sets nearFilter to "1". Any other name, or an empty one, makes it
            // VISIBLE.
            if (rankingListType != null && !StrUtil.isEmpty(rankingListType.getName()) && "blog".equals(rankingListType.getName())) {
                this.activity.leftButton.setVisibility(View.INVISIBLE);
            } else if (rankingListType != null && !StrUtil.isEmpty(rankingListType.getName()) && "city".equals(rankingListType.getName())) {
                this.activity.nearFilter = "1";
                this.activity.leftButton.setVisibility(View.VISIBLE);
            } else if (rankingListType == null || StrUtil.isEmpty(rankingListType.getName()) || !"family".equals(rankingListType.getName())) {
                this.activity.leftButton.setVisibility(View.VISIBLE);
            } else {
                this.activity.leftButton.setVisibility(View.INVISIBLE);
            }
        }
        // Load each of the pages 1..3 the first time it is shown
        if (this.activity.viewPager.getChildCount() > 1 && this.activity.viewPager.getCurrentItem() == 1 && !this.activity.hasLocalCache && (this.activity.pagerAdapter.getItem(this.activity.viewPager.getCurrentItem()) instanceof NearbyFragment)) {
            this.activity.hasLocalCache = true;
            NearbyFragment nearbyFra = (NearbyFragment) this.activity.pagerAdapter.getItem(this.activity.viewPager.getCurrentItem());
            // The flag lives on the activity, not on the fragment, so a later visit to the page
            // skips this block even if the adapter returns a new fragment.
            nearbyFra.loading = false;
            nearbyFra.resetToTop();
        }
        if (this.activity.viewPager.getChildCount() > 2 && this.activity.viewPager.getCurrentItem() == 2 && !this.activity.hasPendingLoad && (this.activity.pagerAdapter.getItem(this.activity.viewPager.getCurrentItem()) instanceof NearbyFragment)) {
            this.activity.hasPendingLoad = true;
            NearbyFragment nearbyFra = (NearbyFragment) this.activity.pagerAdapter.getItem(this.activity.viewPager.getCurrentItem());
            nearbyFra.loading = false;
            nearbyFra.resetToTop();
        }
        if (this.activity.viewPager.getChildCount() > 3 && this.activity.viewPager.getCurrentItem() == 3 && !this.activity.wasPaused && (this.activity.pagerAdapter.getItem(this.activity.viewPager.getCurrentItem()) instanceof NearbyFragment)) {
            this.activity.wasPaused = true;
            NearbyFragment nearbyFra = (NearbyFragment) this.activity.pagerAdapter.getItem(this.activity.viewPager.getCurrentItem());
            nearbyFra.loading = false;
            nearbyFra.resetToTop();
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
