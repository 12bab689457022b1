/*
 * Keeps a row of dot indicators in step with a vertical card pager. Each page selection disables
 * the previously current dot, enables the dot at the new position and records that position in the
 * holder's currentDot. Whenever the pager leaves the idle state, hardware layers are turned off
 * for every child of the pager.
 */
package com.obdario.nearby.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import com.obdario.common.view.CardSlideView.vertical.SlideControlViewPager;

class YinYuanPageChangeListener implements SlideControlViewPager.OnPageChangeListener {
    final YinYuanActivity.CardHolder holder;

    YinYuanPageChangeListener(YinYuanActivity.CardHolder cardHolder) {
        this.holder = cardHolder;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Any state other than idle, such as dragging or settling, sets each child to
        // LAYER_TYPE_NONE.
        if (state != ViewPager.SCROLL_STATE_IDLE) {
            int count = this.holder.verticalPager.getChildCount();
            for (int i = 0; i < count; i++) {
                this.holder.verticalPager.getChildAt(i).setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        int count = this.holder.dotLayout.getChildCount();
        // These bounds checks cover having more pages than dots: with 4 dots, position 5 disables
        // the old dot, enables none and leaves currentDot unchanged.
        if (count > this.holder.currentDot) {
            this.holder.dotLayout.getChildAt(this.holder.currentDot).setEnabled(false);
        }
        if (this.holder.dotLayout.getChildCount() > position) {
            this.holder.dotLayout.getChildAt(position).setEnabled(true);
            this.holder.currentDot = position;
        }
    }
}
