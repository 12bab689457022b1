package com.obdario.common.util;

import app.media.audio.AudioPlayer;

/**
 * Plays one voice clip at a time (downloaded to the cache first when it is an address) for the
 * list screens, and reports its start, end or failure to the callback of that clip.
 */
public class AudioFileCache {

    public interface PlayCallback {
        void onStart();

        void onError(int error);

        void onPause();

        void onCancel();

        void onFinish();
    }

    private static final AudioFileCache instance = new AudioFileCache();

    private final AudioPlayer player = new AudioPlayer();
    private PlayCallback callback;

    public static AudioFileCache getInstance() {
        return instance;
    }

    /** Stops the clip that plays and starts this one. */
    public void play(String url, final PlayCallback playCallback) {
        stopPlayback();
        callback = playCallback;
        player.listener = new AudioPlayer.DownloadListener() {
            @Override
            public void onStateChanged(AudioPlayer.DownloadTask task, int state) {
                if (callback != playCallback || playCallback == null) {
                    return;
                }
                if (state == AudioPlayer.STATE_STARTED) {
                    playCallback.onStart();
                } else if (state == AudioPlayer.STATE_FINISHED) {
                    callback = null;
                    playCallback.onFinish();
                } else if (state == AudioPlayer.STATE_FAILED) {
                    callback = null;
                    playCallback.onError(state);
                }
            }
        };
        player.play(url);
    }

    /** Stops the clip that plays; its callback hears onCancel. */
    public void stopPlayback() {
        PlayCallback current = callback;
        callback = null;
        player.stop(true);
        if (current != null) {
            current.onCancel();
        }
    }
}
