/*
 * Runnable for BaseActivity that calls showGift on the captured ChatGiftAnimation, passing the
 * visibility flag fixed when the task was created.
 */
package com.obdario.view;

import com.obdario.chat.view.ChatGiftAnimation;

class GiftAnimationTask implements Runnable {
    final ChatGiftAnimation animation;
    final boolean visible;

    GiftAnimationTask(BaseActivity activity, ChatGiftAnimation chatGiftAnimation, boolean visible) {
        this.animation = chatGiftAnimation;
        this.visible = visible;
    }

    @Override
    public void run() {
        this.animation.showGift(this.visible);
    }
}
