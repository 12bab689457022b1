// Stand-in for EpMedia (com.xiachufang.utils.video; an ffmpeg-based video editor that is not
// available).
// A video to edit: clip(start, duration) clips it, crop(w, h, x, y) crops it.
package com.xiachufang.utils.video;

public class EpVideo {
    public EpVideo(String path) {
    }

    public EpVideo clip(float start, float duration) {
        return this;
    }

    public EpVideo crop(float width, float height, float x, float y) {
        return this;
    }
}
