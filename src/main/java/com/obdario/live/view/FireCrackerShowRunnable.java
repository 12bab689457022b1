package com.obdario.live.view;

class FireCrackerShowRunnable implements Runnable {
    final FireCrackerStartListener holder;

    FireCrackerShowRunnable(FireCrackerStartListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
    	// Shows the layout held by the start listener through the static helper.
    	FireCrackerGiftFrameLayout.showLayout(holder.layout);
    }
}
