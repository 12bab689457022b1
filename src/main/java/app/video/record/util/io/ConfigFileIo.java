package app.video.record.util.io;

import android.hardware.Camera;

import java.io.File;

/**
 * Camera and file helpers of the small video recorder.
 */
public class ConfigFileIo {

    public static int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    /** The camera with this id, or null when it cannot be opened (in use, no permission). */
    public static Camera openCamera(int cameraId) {
        try {
            return Camera.open(cameraId);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}
