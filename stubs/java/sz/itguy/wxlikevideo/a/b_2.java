// Stand-in for WxLikeVideo (sz.itguy.wxlikevideo; obfuscated names, an ffmpeg-based recorder that is
// not available).
// The video recorder (obfuscated name b_2). Recording needs the ffmpeg encoder, which is not
// here: i() (start) answers false, so nothing is recorded, h() is never true and a() (the output
// path) stays null. a(w, h) the size, a(ms) / d() the maximum length, a(area) the crop area,
// a(preview) the preview, j() stop, e()/g() the start and stop times (0: nothing ran).
package sz.itguy.wxlikevideo.a;

import android.app.Activity;

import sz.itguy.wxlikevideo.views.CameraPreviewView;

public class b_2 {
    private long maxDurationMs = 10000;

    public b_2(Activity activity, String outputDir) {
    }

    /** A crop area as "width:height:y:x:rotation". */
    public static String a(int width, int height, int y, int x, String rotation) {
        return width + ":" + height + ":" + y + ":" + x + ":" + rotation;
    }

    public void a(String focusArea) {
    }

    public void a(int width, int height) {
    }

    public void a(long maxDurationMs) {
        this.maxDurationMs = maxDurationMs;
    }

    public long d() {
        return maxDurationMs;
    }

    public void a(CameraPreviewView preview) {
    }

    public boolean i() {
        return false;
    }

    public boolean h() {
        return false;
    }

    public void j() {
    }

    public String a() {
        return null;
    }

    public long e() {
        return 0;
    }

    public long g() {
        return 0;
    }
}
