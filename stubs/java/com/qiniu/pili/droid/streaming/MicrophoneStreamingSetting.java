// Stand-in for the Qiniu PLDroid media streaming SDK (not available from a registry):
// the microphone settings, which have no effect without an encoder.
package com.qiniu.pili.droid.streaming;

public class MicrophoneStreamingSetting {
    public MicrophoneStreamingSetting setAudioSource(int audioSource) {
        return this;
    }
}
