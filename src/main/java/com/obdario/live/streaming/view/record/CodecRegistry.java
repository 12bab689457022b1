package com.obdario.live.streaming.view.record;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the encoders of a mime type on this device.
 */
public class CodecRegistry {

    public interface Callback {
        void onResult(MediaCodecInfo[] infos);
    }

    public static void findEncoders(String mimeType, Callback callback) {
        List<MediaCodecInfo> found = new ArrayList<>();
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    found.add(info);
                    break;
                }
            }
        }
        callback.onResult(found.toArray(new MediaCodecInfo[0]));
    }
}
