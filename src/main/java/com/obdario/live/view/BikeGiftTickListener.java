/*
 * Adds leaves to the bike scene on each countdown tick. Every leaf is built from the layout's
 * shared bitmap and its LeafFallView. Finishing does nothing.
 */
package com.obdario.live.view;

import com.obdario.common.util.ListenableCountDownTimer;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.view.leafFall.Leaf;

class BikeGiftTickListener implements ListenableCountDownTimer.TickListener {

        final BikeGiftFrameLayout layout;
        BikeGiftTickListener(BikeGiftFrameLayout layout){
            this.layout =layout;
        }

        @Override
        public void onTick2(long millisUntilFinished) {
            AppLogs.printLog(5, "Alex_", "onTick");
            // The limit of 1 to 5 is drawn again on every loop test, so the first test always
            // passes and at least one leaf is added.
            for (int i = 0; i < layout.random.nextInt(5) + 1; i++) {
                Leaf leaf = new Leaf(layout.leafBitmap, layout.leafFallView);
                layout.leafFallView.addLeaf(leaf);
            }
        }

        @Override
        public void onFinish() {

        }
    }
