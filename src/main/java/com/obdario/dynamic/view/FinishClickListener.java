/*
 * Closes the Multipic_LookBigImage screen it was built with, whichever view was tapped.
 */
package com.obdario.dynamic.view;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final Multipic_LookBigImage activity;

    FinishClickListener(Multipic_LookBigImage multipic_LookBigImage) {
        activity = multipic_LookBigImage;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
