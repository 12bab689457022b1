// Stand-in for the Qiniu PLDroid media streaming SDK (not available from a registry).
package com.qiniu.pili.droid.streaming;

public interface StreamStatusCallback {
    void notifyStreamStatusChanged(StreamingProfile.StreamStatus status);
}
