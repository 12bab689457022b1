/*
 * Runnable that calls showGift on the captured ChatGiftAnimation with the visibility flag fixed at
 * construction, so the flag cannot change between posting and running.
 */
package com.obdario.view;

import com.obdario.chat.view.ChatGiftAnimation;

class CommonGiftAnimationTask implements Runnable {
    final ChatGiftAnimation animation;
    final boolean visible;

    CommonGiftAnimationTask(CommonGiftFragmentActivity commonGiftFragmentActivity, ChatGiftAnimation chatGiftAnimation, boolean visible) {
        this.animation = chatGiftAnimation;
        this.visible = visible;
    }

    @Override
    public void run() {
        this.animation.showGift(this.visible);
    }
}
