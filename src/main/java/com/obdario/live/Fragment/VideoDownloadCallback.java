/*
 * Tracks which file the fragment's video lives in as the recorder works. onStart points videoPath
 * at the raw record file. onSuccess switches it to the output file and deletes the record file.
 * Either step starts the upload at once if the fragment is waiting, and onSuccess then starts the
 * fragment's background task.
 */
package com.obdario.live.Fragment;

import com.xiachufang.utils.video.VideoDownloadListener;

class VideoDownloadCallback implements VideoDownloadListener {
    final LiveScreenShareFragment fragment;

    VideoDownloadCallback(LiveScreenShareFragment liveScreenShareFragment) {
        this.fragment = liveScreenShareFragment;
    }

    @Override
    public void onStart() {
        this.fragment.videoPath = this.fragment.recordView.recordFilePath;
        if (this.fragment.waiting) {
            LiveScreenShareFragment.startUpload(this.fragment, this.fragment.videoPath);
        }
    }

    @Override
    public void onSuccess() {
        this.fragment.videoPath = this.fragment.recordView.outputFilePath;
        LiveScreenShareFragment.deleteRecordFile(this.fragment);
        if (this.fragment.waiting) {
            LiveScreenShareFragment.startUpload(this.fragment, this.fragment.videoPath);
        }
        this.fragment.startBackgroundTask();
    }
}
