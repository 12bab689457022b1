/*
 * Does the same as the activity's download dialog listener, but for NearbyFragment, whose handler
 * receives the messages. Values -1 and 2 release the proximity wake lock, unregister the headset
 * receiver and post what 25 with the button value in arg1. Value 1 posts what 26, and other values
 * are ignored.
 */
package com.obdario.nearby.view;

import android.os.Message;

import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.view.BaseFragmentActivity;

import lib.download.core.Downloader.DownloadItem;
import lib.download.core.Downloader.DownloadListener;
import lib.download.core.Downloader.DownloadTask;

/**
 * 语音下载任务的回调
 */
class NearByDialogListener2 implements DownloadListener {
    final NearbyFragment fragment;

    NearByDialogListener2(NearbyFragment nearbyFragment) {
        this.fragment = nearbyFragment;
    }

    @Override
    public void onTaskProgress(DownloadTask task, long fileSize, float totalSize) {
    }

    @Override
    public void onFileProgress(DownloadItem item, long loadSize, float totalSize) {
    }

    @Override
    public void onFileDone(DownloadItem item, boolean result) {
    }

    @Override
    public void onDialogClick(DownloadTask task, int which) {
        switch (which) {
            case -1:
            case 2:
                // The fragment's activity is cast to BaseFragmentActivity to reach
                // unregisterHeadsetReceiver, so at click time the fragment must be attached to an
                // activity of that type.
                ProximityWakeLockManager.getInstance().release();
                ((BaseFragmentActivity) fragment.getActivity()).unregisterHeadsetReceiver();
                Message message = new Message();
                message.what = 25;
                message.arg1 = which;
                // When fragment.handler is null, the cleanup above still runs but no message is
                // posted.
                if (fragment.handler != null)
                    fragment.handler.sendMessage(message);
                break;
            case 1:
                Message msg = new Message();
                msg.what = 26;
                fragment.handler.sendMessage(msg);
                break;
            default:
                break;
        }
    }
}
