/*
 * Runs on every global layout, calling initCardViews while the panel does not hold exactly four
 * children, and unregisters itself once it does.
 */
package com.obdario.common.view.CardSlideView;

import android.view.ViewTreeObserver;

class InitialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CardSlidePanel panel;

    InitialLayoutListener(final CardSlidePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onGlobalLayout() {
        if (panel.getChildCount() != 4) {
            panel.initCardViews();
        } else {
            panel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
