/*
 * Converts per-face positions given as fractions of the view into pixels and places each face's
 * configured overlay landmarks relative to a named facial anchor. The caller fills the faces list,
 * calls setFaceCount to mark how many leading records are live, then calls updateLandmarks with
 * the view size. Records beyond the live count get landmark coordinates of 10. Landmarks of live
 * faces get a position, scale, rotated center, normalized center and angle.
 */
package face.metrics.tracking;

import android.graphics.Matrix;

import app.helper.AppHelper;

import java.util.ArrayList;

public class FaceTracker {
    public ArrayList<FaceRecord> faces = new ArrayList<FaceRecord>();
    /**
     * Starts at 0, so updateLandmarks places no landmark until setFaceCount has been called with a
     * positive count.
     */
    private int faceCount = 0;

    /**
     * Clamps the count to the list size, so asking for 5 with 3 records stores 3. When fewer
     * records are live, every landmark of the records from index count onward gets normalized
     * coordinates of 10. That value lies well outside the range updateLandmarks produces for
     * points inside the view.
     */
    public void setFaceCount(int count) {
        faceCount = count;
        if (faceCount > faces.size()) {
            faceCount = faces.size();
        }
        //重置坐标
        if (faceCount < faces.size()) {
            for (int i = count; i < faces.size(); i++) {
                FaceRecord record = faces.get(i);
                for (LandmarkConfig config : record.landmarks.values()) {
                    config.normalizedX = 10;
                    config.normalizedY = 10;
                }
            }
        }
    }

    @Override
    public String toString() {
        // Each record's summary is appended after the text built for the earlier records, with a
        // dashed run ahead of it; an empty list gives an empty string.
        String result = "";
        for (FaceRecord rec : faces) {
            result = AppHelper.newBuilderPair(result, "----------------------------------faceLeft:")
                    .append(rec.faceLeft)
                    .append(",faceRight:").append(rec.faceRight)
                    .append(",faceTop:").append(rec.faceTop)
                    .append(",faceBottom:").append(rec.faceBottom)
                    .append(",leftEyeX:").append(rec.leftEyeX)
                    .append(",leftEyeY:").append(rec.leftEyeY)
                    .append(",rightEyeX:").append(rec.rightEyeX)
                    .append(",rightEyeY:").append(rec.rightEyeY)
                    .append(",noseX:").append(rec.noseX)
                    .append(",noseY:").append(rec.noseY)
                    .append(",headTop:").append(rec.headTop).append("mouthLeftX:").append(rec.mouthLeftX).append("mouthLeftY:").append(rec.mouthLeftY).append("mouthRightX:").append(rec.mouthRightX)
                    .append("mouthRightY:").append(rec.mouthRightY)
                    .toString();

        }
        return result;
    }

    /**
     * Works in two passes. The first converts fractions to pixels for every record in the list;
     * the second places landmarks only for the first faceCount records. When isMustLandmark is
     * false, every landmark of the live faces is parked at 10 instead.
     */
    public void updateLandmarks(int viewWidth, int viewHeight, boolean isMustLandmark) {
        for (FaceRecord rec : faces) {
            // Eye and mouth-center pixels go into separate int fields, so their fractional source
            // fields keep their values.
            rec.leftEyePixelX = (int) (rec.leftEyeX * viewWidth);
            rec.leftEyePixelY = (int) (rec.leftEyeY * viewHeight);
            rec.rightEyePixelX = (int) (rec.rightEyeX * viewWidth);
            rec.rightEyePixelY = (int) (rec.rightEyeY * viewHeight);
            rec.mouthCenterPixelX = (int) (rec.mouthCenterX * viewWidth);
            rec.mouthCenterPixelY = (int) (rec.mouthCenterY * viewHeight);

            // These fields are overwritten in place with truncated pixel values, so they must be
            // refilled with fractions before the next call, or they are scaled twice.
            rec.noseX = (int) (rec.noseX * viewWidth);
            rec.noseY = (int) (rec.noseY * viewHeight);
            rec.leftCheekX = (int) (rec.leftCheekX * viewWidth);
            rec.leftCheekY = (int) (rec.leftCheekY * viewHeight);
            rec.rightCheekX = (int) (rec.rightCheekX * viewWidth);
            rec.rightCheekY = (int) (rec.rightCheekY * viewHeight);
            rec.foreheadX = (int) (rec.foreheadX * viewWidth);
            rec.foreheadY = (int) (rec.foreheadY * viewHeight);
            rec.leftTempleX = (int) (rec.leftTempleX * viewWidth);
            rec.leftTempleY = (int) (rec.leftTempleY * viewHeight);
            rec.rightTempleX = (int) (rec.rightTempleX * viewWidth);
            rec.rightTempleY = (int) (rec.rightTempleY * viewHeight);

            // The "TM", "BM" and "J" landmarks read rec.mouth, so they are parked if it is null.
            if(rec.mouth!=null){
	            // The mouth points take pixels from the flat lip and chin fields; lowerLipBottom
	            // is filled from lowerLipTopX and lowerLipTopY.
	            rec.mouth.upperLipTop.x=(int)(rec.upperLipTopX * viewWidth);
	            rec.mouth.upperLipTop.y=(int)(rec. upperLipTopY * viewHeight);
	            rec.mouth.lowerLipBottom.x=(int)(rec.lowerLipTopX * viewWidth);
	            rec.mouth.lowerLipBottom.y=(int)(rec.lowerLipTopY * viewHeight);
	            rec.mouth.chin.x=(int)(rec.chinX * viewWidth);
	            rec.mouth.chin.y=(int)(rec.chinY * viewHeight);
            }
        }

        // Dividing both axes by the larger side keeps normalized units equal in x and y; for a
        // 1080 by 1920 view it is 1920.
        int maxWindowSize = viewWidth > viewHeight ? viewWidth : viewHeight;

        for (int i = 0; i < faceCount; i++) {

            FaceRecord rec = faces.get(i);

            // The eye coordinates are ints, so this midpoint is truncated before it becomes a
            // float: eyes at x 301 and 400 give 350, not 350.5.
            float faceCenterX = (rec.leftEyePixelX + rec.rightEyePixelX) / 2;
            float faceCenterY = (rec.leftEyePixelY + rec.rightEyePixelY) / 2;

            rec.faceCenterX = (faceCenterX + rec.mouthCenterPixelX) / 2;
            rec.faceCenterY = (faceCenterY + rec.mouthCenterPixelY) / 2;

            // faceSize is the pixel distance between the eyes; eyes at (400,600) and (700,600)
            // give 300, the unit that every ratio below scales as a percentage.
            rec.faceSize = (float) Math.sqrt((rec.leftEyePixelX - rec.rightEyePixelX) * (rec.leftEyePixelX - rec.rightEyePixelX) + (rec.leftEyePixelY - rec.rightEyePixelY) * (rec.leftEyePixelY - rec.rightEyePixelY));

            float resultX, resultY;
            float centerX, centerY;
            
            for (LandmarkConfig lm : rec.landmarks.values()) {
            	if(!isMustLandmark){
                    lm.normalizedX = 10;
                    lm.normalizedY = 10;
                    continue;
            	}
            	// TM, BM and J are anchored on rec.mouth points, so without mouth data they are
            	// parked rather than reading through null.
            	if(rec.mouth == null && (lm.name.equals("TM") || lm.name.equals("BM") || lm.name.equals("J"))){
                    lm.normalizedX = 10;
                    lm.normalizedY = 10;
                    continue;
            	}
                // Ratios are percentages of faceSize: with the defaults 150 and 93.75 and a
                // faceSize of 300, the region is 450 by 281.25 pixels.
                lm.regionWidth = (rec.faceSize / 100 * lm.widthRatio);
                lm.regionHeight = (rec.faceSize / 100 * lm.heightRatio);

                // Each name picks an anchor point, and any other name falls back to the face
                // center. The x offset is added and the y offset subtracted, so a positive
                // offsetYRatio moves the landmark up on screen. With the default offsets and
                // faceSize 300, the position is 229.5 left of and 270 above the anchor.
                if (lm.name.equals("LE")) {
                    resultX = rec.leftEyePixelX + (rec.faceSize / 100 * lm.offsetXRatio);
                    resultY = rec.leftEyePixelY - (rec.faceSize / 100 * lm.offsetYRatio);
                } else if (lm.name.equals("RE")) {
                    resultX = rec.rightEyePixelX + (rec.faceSize / 100 * lm.offsetXRatio);
                    resultY = rec.rightEyePixelY - (rec.faceSize / 100 * lm.offsetYRatio);
                } else if (lm.name.equals("N")) {
                	resultX = rec.noseX + (rec.faceSize / 100 * lm.offsetXRatio);
                	resultY = rec.noseY - (rec.faceSize / 100 * lm.offsetYRatio);
                }else if(lm.name.equals("TM")){
                	resultX = rec.mouth.upperLipTop.x + (rec.faceSize/100 * lm.offsetXRatio);
                	resultY = rec.mouth.upperLipTop.y - (rec.faceSize / 100 * lm.offsetYRatio);
                }else if(lm.name.equals("BM")){
                	resultX = rec.mouth.lowerLipBottom.x + (rec.faceSize/100 * lm.offsetXRatio);
                	resultY = rec.mouth.lowerLipBottom.y - (rec.faceSize / 100 * lm.offsetYRatio);
                }else if(lm.name.equals("J")){
                	resultX = rec.mouth.chin.x + (rec.faceSize/100 * lm.offsetXRatio);
                	resultY = rec.mouth.chin.y - (rec.faceSize / 100 * lm.offsetYRatio);
                }else if(lm.name.equals("LF")){
                	resultX = rec.leftCheekX + (rec.faceSize / 100 * lm.offsetXRatio);
                	resultY = rec.leftCheekY - (rec.faceSize / 100 * lm.offsetYRatio);
                }else if(lm.name.equals("RF")){
                	resultX = rec.rightCheekX + (rec.faceSize / 100 * lm.offsetXRatio);
                	resultY = rec.rightCheekY - (rec.faceSize / 100 * lm.offsetYRatio);
                }else if (lm.name.equals("LTEL")) {
                	resultX = rec.leftTempleX + (rec.faceSize / 100 * lm.offsetXRatio);
                	resultY = rec.leftTempleY - (rec.faceSize / 100 * lm.offsetYRatio);
                } else if (lm.name.equals("RTEL")) {
                	resultX = rec.rightTempleX + (rec.faceSize / 100 * lm.offsetXRatio);
                	resultY = rec.rightTempleY - (rec.faceSize / 100 * lm.offsetYRatio);
                } else if (lm.name.equals("OH")) {
                	resultX = rec.foreheadX + (rec.faceSize / 100 * lm.offsetXRatio);
                	resultY = rec.foreheadY - (rec.faceSize / 100 * lm.offsetYRatio);
                } else {
                    resultX = rec.faceCenterX + (rec.faceSize / 100 * lm.offsetXRatio);
                    resultY = rec.faceCenterY - (rec.faceSize / 100 * lm.offsetYRatio);
                }
                lm.positionX = resultX;
                lm.positionY = resultY;

                // Compares the region with the asset's base size and subtracts 0.1: with the
                // defaults, 450/200 - 0.1 and 281.25/125 - 0.1 both give 2.15.
                lm.scaleX = (lm.regionWidth / lm.baseWidth + -0.1f);
                lm.scaleY = (lm.regionHeight / lm.baseHeight + -0.1f);

                // The position is treated as the top-left corner, so the center lies half the
                // region further right and down.
                centerX = lm.positionX + (lm.regionWidth / 2);
                centerY = lm.positionY + (lm.regionHeight / 2);
                float[] point = new float[]{centerX, centerY};
                Matrix matrix = new Matrix();
                matrix.reset();

                // 绕对应的特征点旋转中心点
                if (lm.name.equals("LE")) {
                    matrix.postRotate(rec.faceRotation, rec.leftEyePixelX, rec.leftEyePixelY);
                } else if (lm.name.equals("RE")) {
                    matrix.postRotate(rec.faceRotation, rec.rightEyePixelX, rec.rightEyePixelY);
                } else if (lm.name.equals("N")) {
                    matrix.postRotate(rec.faceRotation, rec.noseX, rec.noseY);
                }else if (lm.name.equals("TM")) {
                    matrix.postRotate(rec.faceRotation, rec.mouth.upperLipTop.x, rec.mouth.upperLipTop.y);
                }else if (lm.name.equals("BM")) {
                    matrix.postRotate(rec.faceRotation, rec.mouth.lowerLipBottom.x, rec.mouth.lowerLipBottom.y);
                }else if (lm.name.equals("J")) {
                    matrix.postRotate(rec.faceRotation, rec.mouth.chin.x, rec.mouth.chin.y);
                }else if(lm.name.equals("LF")){
                	matrix.postRotate(rec.faceRotation, rec.leftCheekX, rec.leftCheekY);
                }else if(lm.name.equals("RF")){
                	matrix.postRotate(rec.faceRotation, rec.rightCheekX, rec.rightCheekY);
                }else if (lm.name.equals("LTEL")) {
                    matrix.postRotate(rec.faceRotation, rec.leftTempleX, rec.leftTempleY);
                }else if (lm.name.equals("RTEL")) {
                    matrix.postRotate(rec.faceRotation, rec.rightTempleX, rec.rightTempleY);
                } else if (lm.name.equals("OH")) {
                    matrix.postRotate(rec.faceRotation, rec.foreheadX, rec.foreheadY);
                }else {
                	matrix.postRotate(rec.faceRotation, rec.faceCenterX, rec.faceCenterY);
                }

                matrix.mapPoints(point);

                lm.centerX = point[0];
                lm.centerY = point[1];
                // viewWidth / 2 is integer division. For a 1080 by 1920 view, a center x of 700
                // gives (700 - 540) / 1920, about 0.083. A center inside the view maps into -0.5
                // to 0.5.
                lm.normalizedX = ((lm.centerX - viewWidth / 2) / maxWindowSize);
                // Without the manual rotation flag, y is flipped so up is positive, and the angle
                // is 360 minus the face rotation; that rotation is reduced by 360 once if above
                // 360, so 30 gives 330. With the flag, y keeps the screen direction and the angle
                // is the face rotation minus 180.
                if (!us.renbenix.prettifyengine.flags.PrettifyFlags.manualRotation) {
                    lm.normalizedY = (-(lm.centerY - viewHeight / 2) / maxWindowSize);
                    float rotation = rec.faceRotation;
                    if (rotation > 360) {
                        rotation = rotation - 360f;
                    }
                    lm.rotationAngle = (360f - rotation);
                } else {
                    lm.normalizedY = ((lm.centerY - viewHeight / 2) / maxWindowSize);
                    lm.rotationAngle = (rec.faceRotation - 180f);
                }
            }
        }
    }
}
