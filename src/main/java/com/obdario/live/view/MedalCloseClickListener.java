/*
 * On close, marks the sun glow with tag -1, hides the medal root with GONE, and reports event 0
 * with no data to the layout's callback when one is set.
 */
package com.obdario.live.view;

import android.view.View;

class MedalCloseClickListener implements View.OnClickListener {

    final MedalAnimEndListener listener;

    MedalCloseClickListener(MedalAnimEndListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.layout.sunGlowView.setTag(-1);
        listener.layout.medalRoot.setVisibility(View.GONE);
        if (listener.layout.callback != null) {
            listener.layout.callback.onEvent(0, null);
        }
    }

}
