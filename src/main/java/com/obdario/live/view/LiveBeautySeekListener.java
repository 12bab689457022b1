/*
 * One instance per seek bar, tagged with its position. Every progress change, whether from the
 * user or from code, is passed with that position to saveLevelAndNotify. Touch start and stop are
 * ignored.
 */
package com.obdario.live.view;

import android.widget.SeekBar;

class LiveBeautySeekListener implements SeekBar.OnSeekBarChangeListener {
	final int position;
	final LiveBeautySetView view;

	LiveBeautySeekListener(LiveBeautySetView view, int position) {
		this.view = view;
		this.position = position;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
		this.view.saveLevelAndNotify(this.position, i);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
