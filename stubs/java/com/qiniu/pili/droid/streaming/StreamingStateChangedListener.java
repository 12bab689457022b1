// Stand-in for the Qiniu PLDroid media streaming SDK (not available from a registry).
package com.qiniu.pili.droid.streaming;

public interface StreamingStateChangedListener {
    void onStateChanged(StreamingState state, Object extra);
}
