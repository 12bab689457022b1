package com.obdario.live.view;

class GuardShowRunnable implements Runnable {
    final GuardGiftFrameLayout owner;

    GuardShowRunnable(GuardGiftFrameLayout guardGiftFrameLayout) {
        this.owner = guardGiftFrameLayout;
    }

    /**
     * Delegates to GuardGiftFrameLayout.access$7400 for the layout given at construction.
     */
    @Override
    public void run() {
        GuardGiftFrameLayout.access$7400(this.owner);
    }
}
