// Stand-in for EpMedia (com.xiachufang.utils.video; obfuscated names, an ffmpeg-based video editor
// that is not available).
// a(video, output, listener) runs an edit. No ffmpeg is here, so an edit starts and fails; the
// output file is not written. Output a_2: the path, c the encoding speed preset, b(width) and
// a(height) the output size.
package com.xiachufang.utils.video;

public class EpEditor {
    public static class a_2 {
        public int c;

        public a_2(String outputPath) {
        }

        public a_2 b(int width) {
            return this;
        }

        public a_2 a(int height) {
            return this;
        }
    }

    public static void a(b_2 video, a_2 output, VideoDownloadListener listener) {
        if (listener != null) {
            listener.onStart();
            listener.onFailure();
        }
    }
}
