package com.obdario.live.view;

class FireCrackerHideRunnable implements Runnable {
    final FireCrackerStartListener holder;

    FireCrackerHideRunnable(FireCrackerStartListener holder) {
        this.holder = holder;
    }

    @Override
    public void run()
    {
    	// Plays the second sprite on the first right view.
    	FireCrackerGiftFrameLayout.playRightView1Frames(holder.layout);
    }
}
