/*
 * Click listener that finishes CounryPositionActivity; no result is set before finishing.
 */
package com.obdario.view.activity;

import android.view.View;

// Closes the activity when clicked
class FinishClickListener2 implements View.OnClickListener {

    final CounryPositionActivity owner;

    FinishClickListener2(CounryPositionActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
