/*
 * Page listener for RecentChatActivityNew's ranking pager. Selecting the page whose
 * RankingListType name is friend hides the right button, sets tabIndex to 1 and clears
 * msg.new.friend. Any other page shows the button, sets tabIndex to 0 and clears msg.new.msg. In
 * both cases the indicator, if present, is refreshed.
 */
package com.obdario.chat.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.obdario.common.util.AppUtils;
import com.obdario.control.util.StrUtil;
import com.obdario.ranking.entity.RankingListType;

class RankingPageChangeListener implements ViewPager.OnPageChangeListener {
    final RecentChatActivityNew activity;

    RankingPageChangeListener(RecentChatActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int j) {

    }

    @Override
    public void onPageSelected(int i) {
        // Returns early when there is no list or the entry at i is null; get still throws if i is
        // past the list's end.
        if (activity.rankingList == null || null == activity.rankingList.get(i)) {
            return;
        }
        RankingListType type = activity.rankingList.get(i);
        // A blank or null name falls to the else branch, like any name other than friend.
        if (type != null && StrUtil.isNotBlankOrNull(type.getName())
                && "friend".equals(type.getName())) {
            activity.rightButton.setVisibility(View.INVISIBLE);
            activity.tabIndex = 1;
            AppUtils.saveBooleanPreference("msg.new.friend", false);
            if (activity.indicator != null) {
                activity.indicator.notifyDataSetChanged();
            }
        } else {
            activity.tabIndex = 0;
            activity.rightButton.setVisibility(View.VISIBLE);
            AppUtils.saveBooleanPreference("msg.new.msg", false);
            if (activity.indicator != null) {
                activity.indicator.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
