/*
 * Sends every progress change of one seek bar, from the user or from code, to the owning
 * LiveBeautyFragment's saveBeautyValue along with the fixed position index.
 */
package com.obdario.live.Fragment;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Index passed to saveBeautyValue, which tells apart the seek bars that share this class.
     */
    private final int position;
    final LiveBeautyFragment owner;

    SeekBarListener(LiveBeautyFragment fragment, int position) {
        owner = fragment;
        this.position = position;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        owner.saveBeautyValue(position, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
