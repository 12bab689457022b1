// Stand-in for EpMedia (com.xiachufang.utils.video; an ffmpeg-based video editor that is not
// available).
// exec(video, output, listener) runs an edit. No ffmpeg is here, so an edit starts and fails; the
// output file is not written. OutputOption: the path, bitRate the bit rate (Mbit/s), setWidth and
// setHeight the output size.
package com.xiachufang.utils.video;

public class EpEditor {
    public static class OutputOption {
        public int bitRate;

        public OutputOption(String outputPath) {
        }

        public OutputOption setWidth(int width) {
            return this;
        }

        public OutputOption setHeight(int height) {
            return this;
        }
    }

    public static void exec(EpVideo video, OutputOption output, VideoDownloadListener listener) {
        if (listener != null) {
            listener.onStart();
            listener.onFailure();
        }
    }
}
