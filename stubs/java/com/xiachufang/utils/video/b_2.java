// Stand-in for EpMedia (com.xiachufang.utils.video; obfuscated names, an ffmpeg-based video editor
// that is not available).
// A video to edit (obfuscated name b_2): a(start, duration) clips it, a(w, h, x, y) crops it.
package com.xiachufang.utils.video;

public class b_2 {
    public b_2(String path) {
    }

    public b_2 a(float start, float duration) {
        return this;
    }

    public b_2 a(float width, float height, float x, float y) {
        return this;
    }
}
