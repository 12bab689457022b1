package com.obdario.live.view;

import android.app.Activity;

import com.obdario.live.Fragment.libgdx.GiftParticleFragment;

/**
 * Brings the animation's start and end from the libGDX thread to the main thread.
 */
class LibgdxParticleListener implements GiftParticleFragment.AnimationListener {
    final LibgdxGiftFragment fragment;

    LibgdxParticleListener(LibgdxGiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void start() {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new LibgdxParticleRunnable(fragment, false));
        }
    }

    @Override
    public void end() {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new LibgdxParticleRunnable(fragment, true));
        }
    }
}
