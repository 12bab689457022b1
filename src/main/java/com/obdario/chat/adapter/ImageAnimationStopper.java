/*
 * Runnable that stops a frame animation and clears both the image and the background drawable of
 * an image view. Either reference may be null, and a null one is skipped.
 */
package com.obdario.chat.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

class ImageAnimationStopper implements Runnable {
    final AnimationDrawable animation;
    final ImageView imageView;

    ImageAnimationStopper(ChatMessageAdapter chatMessageAdapter, AnimationDrawable animationDrawable, ImageView imageView) {
        this.animation = animationDrawable;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        if (this.animation != null) {
            this.animation.stop();
        }
        if (this.imageView != null) {
            this.imageView.setImageDrawable(null);
            this.imageView.setBackgroundDrawable(null);
        }
    }
}
