package com.obdario.nearby.view;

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
        if (state != 0) {
            int count = this.holder.verticalPager.getChildCount();
            for (int i = 0; i < count; i++) {
                this.holder.verticalPager.getChildAt(i).setLayerType(0, null);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        int count = this.holder.dotLayout.getChildCount();
        if (count > this.holder.currentDot) {
            this.holder.dotLayout.getChildAt(this.holder.currentDot).setEnabled(false);
        }
        if (this.holder.dotLayout.getChildCount() > position) {
            this.holder.dotLayout.getChildAt(position).setEnabled(true);
            this.holder.currentDot = position;
        }
    }
}
