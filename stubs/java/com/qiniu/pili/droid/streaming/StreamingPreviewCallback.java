// Stand-in for the Qiniu PLDroid media streaming SDK (not available from a registry).
package com.qiniu.pili.droid.streaming;

public interface StreamingPreviewCallback {
    boolean onPreviewFrame(byte[] data, int width, int height, int rotation, int format, long tsInNanoTime);
}
