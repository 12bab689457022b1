/*
 * Holds one face's measurements in public mutable fields that other code fills and reads; nothing
 * here checks the values. FaceTracker.updateLandmarks reads the eye, mouth-center, nose, cheek,
 * forehead, temple, chin and some lip coordinates as fractions of the view size. It then rewrites
 * the nose, cheek, forehead and temple fields in place as pixels.
 */
package face.metrics;

import android.graphics.PointF;

import app.helper.AppHelper;

public class FaceInfoRate {
    public float headTop;
    public float faceLeft;
    public float faceTop;
    public float faceRight;
    public float faceBottom;
    /**
     * These are multiplied by the view width or height, so they are read as fractions of the view:
     * 0.5 lands at the view's middle.
     */
    public float leftEyeX;
    public float leftEyeY;
    public float rightEyeX;
    public float rightEyeY;
    public float noseX;
    public float noseY;
    public float mouthLeftX;
    public float mouthLeftY;
    public float mouthRightX;
    public float mouthRightY;
    public float mouthCenterX;
    public float mouthCenterY;
    private boolean checkSuccess;

    /**
     * These object fields start null until assigned. Of them, updateLandmarks reads only mouth,
     * and it checks mouth for null first.
     */
    public EyePoints leftEye;
    public EyePoints rightEye;
    public NoseMouthPoints mouth;
    public float noseScale;
    public float noseRotation;
    public PointF nosePoint;

    /**
     * Passed in degrees to Matrix.postRotate as the tilt applied to each landmark around its
     * anchor.
     */
    public float faceRotation;

    public float[] facePoints;
    public float leftCheekX;
    public float leftCheekY;
    public float rightCheekX;
    public float rightCheekY;
    public float upperLipTopX;
    public float upperLipTopY;
    public float upperLipBottomX;
    public float upperLipBottomY;
    public float lowerLipUpperX;
    public float lowerLipUpperY;
    public float lowerLipTopX;
    public float lowerLipTopY;
    public float chinX;
    public float chinY;
    public float foreheadX;
    public float foreheadY;
    public float leftTempleX;
    public float leftTempleY;
    public float rightTempleX;
    public float rightTempleY;

    @Override
    public String toString() {
        // Prints the fields from headTop through nosePoint. faceRotation, facePoints and the
        // cheek, lip, chin, forehead and temple fields are left out.
        return AppHelper.appendAndClose(AppHelper.newBuilderFrom("FaceInfoRate{headTop=").append(headTop)
                .append(", faceLeft=").append(faceLeft)
                .append(", faceTop=").append(faceTop)
                .append(", faceRight=").append(faceRight)
                .append(", faceBottom=").append(faceBottom)
                .append(", leftEyeX=").append(leftEyeX)
                .append(", leftEyeY=").append(leftEyeY)
                .append(", rightEyeX=").append(rightEyeX)
                .append(", rightEyeY=").append(rightEyeY)
                .append(", noseX=").append(noseX)
                .append(", noseY=").append(noseY)
                .append(", mouthLeftX=").append(mouthLeftX)
                .append(", mouthLeftY=").append(mouthLeftY)
                .append(", mouthRightX=").append(mouthRightX)
                .append(", mouthRightY=").append(mouthRightY)
                .append(", mouthCenterX=").append(mouthCenterX)
                .append(", mouthCenterY=").append(mouthCenterY)
                .append(", mIsCheckSuccess=").append(checkSuccess)
                .append(", leftEye=").append(leftEye)
                .append(", rightEye=").append(rightEye)
                .append(", mouth=").append(mouth)
                .append(", noseScale=").append(noseScale)
                .append(", noseRotation=").append(noseRotation)
                .append(", nosePoint="), nosePoint, '}');
    }
}
