package com.obdario.live.view;

/**
 * Reports the start or the end of the animation to the fragment, on the main thread.
 */
class LibgdxParticleRunnable implements Runnable {
    final LibgdxGiftFragment fragment;
    final boolean ended;

    LibgdxParticleRunnable(LibgdxGiftFragment fragment, boolean ended) {
        this.fragment = fragment;
        this.ended = ended;
    }

    @Override
    public void run() {
        if (ended) {
            fragment.onAnimationEnded();
        } else {
            fragment.onAnimationStarted();
        }
    }
}
