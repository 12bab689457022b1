/*
 * Runs once after the owner's rootLayout is next laid out. It first unregisters itself so later
 * layout passes don't restart anything, then starts the owner's gift number animation.
 */
package com.obdario.live.view;

import android.os.Build;
import android.view.ViewTreeObserver;

class BaseGiftLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BaseGiftFramelayout owner;

    BaseGiftLayoutListener(BaseGiftFramelayout baseGiftFramelayout) {
        this.owner = baseGiftFramelayout;
    }

    @Override
    public void onGlobalLayout() {
        int sdkInt = Build.VERSION.SDK_INT;
        this.owner.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        BaseGiftFramelayout.playGiftNumberAnimation(this.owner);
    }
}
