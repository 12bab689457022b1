/*
 * Copies a toggle's checked state into the static MyAudioMng.IsAiliaoModel flag on every change.
 * The activity passed in is not stored.
 */
package com.obdario.view.activity;

import android.widget.CompoundButton;

import com.calmevik.dorrerel.sua.MyAudioMng;

class AiliaoModelCheckListener implements CompoundButton.OnCheckedChangeListener {
    AiliaoModelCheckListener(MoreSetActivity moreSetActivity) {
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        MyAudioMng.IsAiliaoModel = z;
    }
}
