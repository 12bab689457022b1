/*
 * Records the selected tab in DynamicFragment.currentPage and clears that tab's unread flag:
 * msg.new.friend for page 1 and msg.new.msg for any other page. The indicator is redrawn only when
 * a flag was actually set, so revisiting a tab with nothing new does no work.
 */
package com.obdario.chat.activity.recent;

import android.support.v4.view.ViewPager;

import com.obdario.common.util.AppUtils;

class DynamicPageChangeListener implements ViewPager.OnPageChangeListener {

    final DynamicFragment owner;

    DynamicPageChangeListener(DynamicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        owner.currentPage = position;
        if (position == 1) {
            boolean hasNewMessage = AppUtils.getBooleanPreference("msg.new.friend", false);
            if (hasNewMessage) {
                AppUtils.saveBooleanPreference("msg.new.friend", false);
                if (owner.indicator != null) {
                    owner.indicator.notifyDataSetChanged();
                }
            }

        } else {
            boolean hasNewMessage = AppUtils.getBooleanPreference("msg.new.msg", false);
            if (hasNewMessage) {
                AppUtils.saveBooleanPreference("msg.new.msg", false);
                if (owner.indicator != null) {
                    owner.indicator.notifyDataSetChanged();
                }
            }
        }

    }
}
