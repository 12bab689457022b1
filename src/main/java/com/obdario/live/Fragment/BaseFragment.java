package com.obdario.live.Fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the live-room panels. Each panel answers two hooks: a visibility change and an update.
 */
public class BaseFragment extends Fragment {

    public void onVisibleChanged(boolean visible) {
    }

    public void onUpdate() {
    }
}
