/*
 * Calls FireCrackerGiftFrameLayout.playLeftView2Frames on the layout held by its
 * FireCrackerStartListener, as a Runnable that can be posted or scheduled.
 */
package com.obdario.live.view;

class FireCrackerRunnable implements Runnable {

        final FireCrackerStartListener holder;

        FireCrackerRunnable(FireCrackerStartListener holder){
            this.holder = holder;
        }

        @Override
        public void run() {
            FireCrackerGiftFrameLayout.playLeftView2Frames(holder.layout);
        }
    }
