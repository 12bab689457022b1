// Stand-in for EpMedia (com.xiachufang.utils.video; obfuscated names, an ffmpeg-based video editor
// that is not available).
// A video to edit (obfuscated name b_2): a(start, duration) clips it, a(w, h, x, y) crops it.
package com.xiachufang.utils.video;

public class b_2 {
    final String path;
    float clipStart;
    float clipDuration;
    float cropWidth;
    float cropHeight;
    float cropX;
    float cropY;

    public b_2(String path) {
        this.path = path;
    }

    public b_2 a(float start, float duration) {
        clipStart = start;
        clipDuration = duration;
        return this;
    }

    public b_2 a(float width, float height, float x, float y) {
        cropWidth = width;
        cropHeight = height;
        cropX = x;
        cropY = y;
        return this;
    }
}
