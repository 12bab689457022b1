package us.renbenix.prettifyengine.entity;

/**
 * One camera preview as the engine sees it: the preview size, the screen orientation, the camera
 * sensor orientation (270 for the usual front camera) and whether the image is mirrored.
 */
public class CameraInfo {
    public int previewWidth;
    public int previewHeight;
    public int screenOri;
    public int cameraOri;
    public boolean isFront;

    public CameraInfo(int previewWidth, int previewHeight, int screenOri, int cameraOri, boolean isFront) {
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.screenOri = screenOri;
        this.cameraOri = cameraOri;
        this.isFront = isFront;
    }
}
