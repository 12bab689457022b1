package com.obdario.live.streaming.view;

import android.media.MediaCodecInfo;

import com.obdario.live.streaming.view.record.CodecRegistry;

/**
 * Keeps the name of the first audio encoder found, which the record config then uses.
 */
class AudioCodecCallback implements CodecRegistry.Callback {
    final RecordView view;

    AudioCodecCallback(RecordView view) {
        this.view = view;
    }

    @Override
    public void onResult(MediaCodecInfo[] infos) {
        if (infos.length > 0) {
            view.audioTempPath = infos[0].getName();
        }
    }
}
