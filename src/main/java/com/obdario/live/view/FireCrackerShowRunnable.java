package com.obdario.live.view;

class FireCrackerShowRunnable implements Runnable {
    final FireCrackerStartListener holder;

    FireCrackerShowRunnable(FireCrackerStartListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
    	// Plays the second sprite on the second right view.
    	FireCrackerGiftFrameLayout.playRightView2Frames(holder.layout);
    }
}
