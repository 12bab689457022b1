/*
 * Records the selected page index in the activity's currentItem, which the transformer then uses
 * to decide which page plays.
 */
package com.obdario.live.player.activity;

import android.support.v4.view.ViewPager;

class RoomPageSelectedListener extends ViewPager.SimpleOnPageChangeListener
{

    final PLVideoTextureViewActivity activity;

    /**
     * @param activity The parent activity.
     */
    RoomPageSelectedListener(PLVideoTextureViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {

        activity.currentItem = position;

    }

}
