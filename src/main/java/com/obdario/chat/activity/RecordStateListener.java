package com.obdario.chat.activity;

import app.media.audio.AudioPlayer;

/**
 * The voice recorder of ChatActivity: a finished recording longer than one second is sent as a
 * voice message; a shorter or failed one shows a hint.
 */
class RecordStateListener implements AudioPlayer.DownloadListener {
    final ChatActivity activity;
    private long duration;

    RecordStateListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordingProgress(AudioPlayer.DownloadTask task, long duration, float amplitude) {
    }

    @Override
    public void onRecordingFinished(AudioPlayer.DownloadItem item, boolean success) {
        if (success && duration > 1000) {
            activity.sendVoiceMessage(item.getFilePath(), duration);
        } else {
            activity.showToast(com.jalreren.R.string.chating_recording_text2);
        }
        duration = 0;
    }

    @Override
    public void onRecordingAmplitude(AudioPlayer.DownloadItem item, long duration, float amplitude) {
        this.duration = duration;
    }

    @Override
    public void onRecordingStateChanged(AudioPlayer.DownloadTask task, int state) {
    }
}
