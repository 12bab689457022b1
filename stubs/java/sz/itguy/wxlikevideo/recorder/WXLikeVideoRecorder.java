// Stand-in for WxLikeVideo (sz.itguy.wxlikevideo; an ffmpeg-based recorder that is not available).
// The video recorder. Recording needs the ffmpeg encoder, which is not here: startRecording()
// answers false, so nothing is recorded, isRecording() is never true and getFilePath() stays
// null. setOutputSize the size, setMaxDuration / getMaxDuration the maximum length, setFilters
// the crop area, setCameraPreviewView the preview, stopRecording, getStartTime / getStopTime the
// start and stop times (0: nothing ran).
package sz.itguy.wxlikevideo.recorder;

import android.app.Activity;

import sz.itguy.wxlikevideo.views.CameraPreviewView;

public class WXLikeVideoRecorder {
    private long maxDurationMs = 10000;

    public WXLikeVideoRecorder(Activity activity, String outputDir) {
    }

    /** A crop area as "width:height:y:x:rotation". */
    public static String generateFilters(int width, int height, int y, int x, String rotation) {
        return width + ":" + height + ":" + y + ":" + x + ":" + rotation;
    }

    public void setFilters(String focusArea) {
    }

    public void setOutputSize(int width, int height) {
    }

    public void setMaxDuration(long maxDurationMs) {
        this.maxDurationMs = maxDurationMs;
    }

    public long getMaxDuration() {
        return maxDurationMs;
    }

    public void setCameraPreviewView(CameraPreviewView preview) {
    }

    public boolean startRecording() {
        return false;
    }

    public boolean isRecording() {
        return false;
    }

    public void stopRecording() {
    }

    public String getFilePath() {
        return null;
    }

    public long getStartTime() {
        return 0;
    }

    public long getStopTime() {
        return 0;
    }
}
