// Stand-in for the Qiniu PLDroid media streaming SDK (not available from a registry):
// the codec choice handed to RTCMediaStreamingManager.
package com.qiniu.pili.droid.streaming;

public enum AVCodecType {
    HW_VIDEO_YUV_AS_INPUT_WITH_HW_AUDIO_CODEC
}
