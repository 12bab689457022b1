/*
 * Shifts each page back by position widths and down by position heights, so a page at position 1
 * sits one full height below.
 */
package com.obdario.common.view.CardSlideView.vertical;

import android.view.View;

public class VerticalPageTransformer implements SlideControlViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        view.setTranslationX(view.getWidth() * -position);
        view.setTranslationY(position * view.getHeight());
    }
}
