package detector.support.app.model.config;

import android.graphics.RectF;

import face.metrics.FaceInfoRate;

/**
 * Written from FaceEngine, its only caller (the original was missing). Holds the face model data,
 * which nothing here loads or decodes (it stays null, so FaceEngine.init skips loading it), and
 * builds a FaceInfoRate from one detected face: the face box as fractions of the frame size, the
 * rotation and the raw landmarks. The detector's landmark index layout is not known, so the eye,
 * nose and mouth fields are left unset.
 */
public class ConfigFileIo {
    public static byte[] modelData;

    public static FaceInfoRate buildFaceRate(float degree, RectF rect, float[] landmarks, int width, int height) {
        FaceInfoRate rate = new FaceInfoRate();
        rate.faceLeft = rect.left / width;
        rate.faceTop = rect.top / height;
        rate.faceRight = rect.right / width;
        rate.faceBottom = rect.bottom / height;
        rate.faceRotation = degree;
        rate.facePoints = landmarks.clone();
        return rate;
    }
}
