// Stand-in for the Qiniu PLDroid media streaming SDK (not available from a registry):
// the microphone settings, a plain holder.
package com.qiniu.pili.droid.streaming;

public class MicrophoneStreamingSetting {
    private int audioSource;

    public MicrophoneStreamingSetting setAudioSource(int audioSource) {
        this.audioSource = audioSource;
        return this;
    }
}
