/*
 * Turns AudioPlayer state changes for list audio into handler messages for the fragment. Status -1
 * or 2 ends playback: it releases the proximity wake lock, unregisters the headset receiver and
 * posts message 25 with the status in arg1. Status 1 posts message 26. The download and progress
 * callbacks do nothing.
 */
package com.obdario.dynamic.list;

import android.os.Message;

import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.view.BaseFragmentActivity;

import lib.audio.player.AudioPlayer;

class BlogDialogListener implements AudioPlayer.DownloadListener {
	final DynamicListFragment fragment;
	BlogDialogListener(DynamicListFragment _f) {
		fragment = _f;
	}
	
	@Override
	public void onStateChanged(final AudioPlayer.DownloadTask downloadTask, final int playstatus) {
		if (playstatus == -1 || playstatus == 2) {
			ProximityWakeLockManager.getInstance().release();
			// A failed cast or unregister is swallowed so that the stop message is still posted.
			try {
				((BaseFragmentActivity) fragment.getActivity()).unregisterHeadsetReceiver();
			} catch (Exception e1) {
			}
			Message msg = new Message();
			msg.what = 25;
			msg.arg1 = playstatus;
			if (fragment.handler != null) {
				fragment.handler.sendMessage(msg);
			}
		} else if (playstatus == 1) {
			Message msg = new Message();
			msg.what = 26;
			fragment.handler.sendMessage(msg);
		}
	}
	
	@Override
	public void onItemFinished(final AudioPlayer.DownloadItem item, final boolean isZipedMp3) {}
	@Override
	public void onItemProgress(final AudioPlayer.DownloadItem item, final long progress,
			final float totalSize) {}
	@Override
	public void onTaskProgress(final AudioPlayer.DownloadTask downloadTask, final long progress,
			final float totalSize) {}
	
}
