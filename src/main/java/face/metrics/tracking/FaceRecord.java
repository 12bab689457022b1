/*
 * Adds what FaceTracker computes for one face: pixel eye and mouth positions, the face center and
 * the eye-distance face size. It also keeps the face's landmark configs in insertion order.
 */
package face.metrics.tracking;

import face.metrics.FaceInfoRate;

import java.util.LinkedHashMap;

public class FaceRecord extends FaceInfoRate {
    //算法返回的坐标转换为像素空间坐标
    public int leftEyePixelX;
    public int leftEyePixelY;
    public int rightEyePixelX;
    public int rightEyePixelY;
    public int mouthCenterPixelX;
    public int mouthCenterPixelY;
    //脸部中心
    public float faceCenterX;
    public float faceCenterY;
    public float faceSize;
    public LinkedHashMap<Integer, LandmarkConfig> landmarks = new LinkedHashMap<Integer, LandmarkConfig>();

}
