package com.obdario.live.view;

import com.obdario.live.utils.ImageEffects;

/**
 * Plays the second "2017" sprite on the year image, when its file was downloaded.
 */
class LoadingRunnable implements Runnable {
    final DelayedRunnable holder;

    LoadingRunnable(DelayedRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        Fireworks2017GiftFrameLayout layout = holder.holder.layout;
        if (layout.yearFile2 != null && layout.yearFile2.exists()) {
            ImageEffects.loadRegionsFromFile(layout.yearFile2, 7, 1, 7, 150, 0, layout.yearImage, null, null);
        }
    }
}
