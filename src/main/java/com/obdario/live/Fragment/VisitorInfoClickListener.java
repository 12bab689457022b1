/*
 * An empty click listener; the fragment passed in is not kept.
 */
package com.obdario.live.Fragment;

import android.view.View;

class VisitorInfoClickListener implements View.OnClickListener {

    VisitorInfoClickListener(VisitorInfoFragment fragment) {
    }


    @Override
    public void onClick(View v) {
    }
}
