package com.obdario.live.view;

class FireCrackerHideRunnable implements Runnable {
    final FireCrackerStartListener holder;

    FireCrackerHideRunnable(FireCrackerStartListener holder) {
        this.holder = holder;
    }

    @Override
    public void run()
    {
    	// Hides the layout held by the start listener through the static helper.
    	FireCrackerGiftFrameLayout.hideLayout(holder.layout);
    }
}
