/*
 * Runnable that starts the frame animation set as an image view's background. It skips null views
 * and non-animation backgrounds, so the cast never fails.
 */
package com.obdario.chat.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

class AnimationStarter implements Runnable {
    final ImageView imageView;

    AnimationStarter(ChatMessageAdapter chatMessageAdapter, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void run() {
        if (this.imageView != null && this.imageView.getBackground() instanceof AnimationDrawable) {
            this.imageView.setFocusable(true);
            ((AnimationDrawable)this.imageView.getBackground()).start();
        }
    }
}
