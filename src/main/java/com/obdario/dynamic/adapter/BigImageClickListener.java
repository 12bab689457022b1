/*
 * Click handler for the large-image screen. When the adapter's activity has accost info, it tags
 * the chat button with 0, plays a 1000 ms bounce scale of 1.0, 1.3, 1.0 on it, and asks the
 * activity to show the accost tips inside the given layout.
 */
package com.obdario.dynamic.adapter;

import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obdario.dynamic.view.Multipic_LookBigImage;
import com.obdario.live.utils.ImageEffects;

class BigImageClickListener implements android.view.View.OnClickListener {
    final MultiPicPagerAdapter adapter;
    final ImageView chatButton;
    final LinearLayout layout;

    BigImageClickListener(MultiPicPagerAdapter adapter, ImageView chatButton, LinearLayout layout) {
        this.adapter = adapter;
        this.chatButton = chatButton;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        // Casts the adapter's activity to Multipic_LookBigImage, so any other activity type throws
        // ClassCastException here.
        if (((Multipic_LookBigImage) adapter.activity).accostInfo != null) {
            chatButton.setTag(Integer.valueOf(0));
            ImageEffects.scale(chatButton, 1000L, 0, false, new BounceInterpolator(), new float[] {
                    1.0F, 1.3F, 1.0F
            });
            ((Multipic_LookBigImage) adapter.activity).showAccostTips(layout);
        }
    }
}
