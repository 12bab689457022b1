/*
 * Runs a DownloadTask on its own thread for the file URL held in LiveListFragment.beautyConfig.
 * The target path lies in the gifts directory: the name StoragePaths derives from that URL, then
 * "_" and the config's expiry value. Progress goes to the activity's downloadListener.
 */
package com.obdario.common.activity;

import com.obdario.common.util.DownloadTask;
import com.obdario.common.util.StoragePaths;
import com.obdario.live.fragment.LiveListFragment;

class UploadThread
        extends Thread {
    final UpLoadingActivity activity;

    UploadThread(UpLoadingActivity activity, String threadName) {
        super(threadName);
        this.activity = activity;
    }

    @Override
    public void run() {
        String filePath = StoragePaths.giftsDir + "/" + StoragePaths.getInstance().getFileNameWithoutExtension(LiveListFragment.beautyConfig.getFile_url()) + "_" +
                LiveListFragment.beautyConfig.getFile_expired();
        DownloadTask downloadTask = new DownloadTask(LiveListFragment.beautyConfig.getFile_url
                (), this.activity.downloadListener, false);
        // The path must be set before start so the download is written to that location.
        downloadTask.setFilePath(filePath);
        downloadTask.start();
    }
}
