/*
 * Wraps a Facepp detector for use from the worker thread. init creates it, derives a rotation from
 * the camera orientation, angle and mirroring, loads model data if present and applies the config;
 * updateRotation later changes only the rotation. detectFaces runs detection, copies each accepted
 * face's 106 landmarks into a flat buffer, computes a roll angle from two landmarks, maps points
 * and box according to the frame's orientation and mirroring, and builds one FaceInfoRate per
 * face. PrettifyFlags.manualRotation chooses between the matrix mapping and the per-orientation
 * array rewrites. landmarks and rect are reused across faces and calls.
 */
package us.renbenix.facedetector.refactor;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.megvii.facepp.sdk.Facepp;

import detector.support.app.model.config.ConfigFileIo;
import face.metrics.FaceInfoRate;
import us.renbenix.prettifyengine.flags.PrettifyFlags;

public class FaceEngine {

    private Facepp facepp;
    /**
     * 212 floats hold 106 points as interleaved x,y pairs; in manual mode it is replaced by a new
     * array for orientations 90, 180 and 270, and that array is then reused.
     */
    private float[] landmarks = new float[212];
    private RectF rect = new RectF();

    /**
     * 初始化检测器并加载模型
     */
    public void init(Context ctx, int orientation, int degree,boolean isMirror) {
        FaceDetector.log.add("DM-init-" + facepp);
        // A repeated init keeps the existing Facepp instance.
        if (facepp == null) {
            facepp = new Facepp();
        }

        // 根据相机角度调整方向
        if (!PrettifyFlags.manualRotation) {
            if (isMirror) {
                if (degree == 90) {
                    // Example: with orientation 0 this gives (540 - 90) % 360 = 90; with
                    // orientation 90, (540 - 180) % 360 = 0.
                    orientation = (540 - (orientation + degree)) % 360;
                } else {
                    // Example: degree 270 with orientation 90 gives 180.
                    orientation = Math.abs(degree - orientation);
                }
            } else if (degree == 270) {
                // Example: orientation 90 becomes (90 + 270) % 360 = 0.
                orientation = (orientation + 270) % 360;
            } else {
                orientation = (orientation + 90) % 360;
            }
        }

        byte[] m = ConfigFileIo.modelData;
        // Without model data the detector is still configured, but no model is loaded.
        if (m != null) {
            facepp.init(ctx, m);
        }

        // Saved so updateRotation maps later angles with the same mirroring as init.
        mirrored = isMirror;
        Facepp.FaceppConfig config = new Facepp.FaceppConfig();
        config.detectionMode = 3;
        config.minFaceSize = 33;
        config.interval = 25;
        config.rotation = mapAngle(orientation,isMirror);

        facepp.setFaceppConfig(config);
    }

    /**
     * Outside manual mode the angle passes through. In manual mode mirrored input gives 360 -
     * orientation, for example 90 to 270 and 0 to 360; otherwise 90 and 270 pass through, 0
     * becomes 360 and 180 stays 180.
     */
    private int mapAngle(int orientation, boolean isMirror){
        if (!PrettifyFlags.manualRotation) {
            return orientation;
        }
        if (isMirror) {
            return 360 - orientation;
        }
        if (orientation != 0 && orientation != 180) {
            return orientation;
        }
        return 360 - orientation;
    }

    /**
     * Starts true, but before init updateRotation does nothing because facepp is null.
     */
    private boolean mirrored = true;

    public void updateRotation(int orientation){
        if(facepp !=null){
            // Reusing the current config means only rotation changes.
            Facepp.FaceppConfig config = facepp.getFaceppConfig();
            config.rotation = mapAngle(orientation,mirrored);
            facepp.setFaceppConfig(config);
        }
    }

    /****************************************************************************
     * Inner logic
     ****************************************************************************/
    public void release() {
        FaceDetector.log.add("DM-des-" + facepp);
        if (facepp != null) {
            facepp.release();
            facepp = null;
        }
        // After this detectFaces returns null, because facepp is null.
        landmarks = null;
        rect = null;
    }

    /**
     * 检测人脸
     */
    public FaceInfoRate[] detectFaces(final Frame<byte[]> frame) {

        if (facepp == null) {
            return null;
        }

        byte[] data = frame.data;
        int width = frame.width;
        int height = frame.height;

        // Mapping below follows the frame's own orientation and mirror flag, not the mirrored
        // field.
        int orientation = frame.orientation;
        boolean isMirror = frame.mirrored;

        if (facepp != null) {
            FaceInfoRate[] detectResult = null;
            Facepp.Face[] faceInfo = facepp.detect(data, width, height, 2);

            int faceCount = faceInfo.length;
            // No detected face gives null rather than an empty array.
            if (faceCount <= 0) {
                return null;
            }

            // Sized for every detected face; trackIndex counts the slots actually filled.
            FaceInfoRate[] detectBuffer = new FaceInfoRate[faceCount];
            int faceIndex = 0;
            int trackIndex = 0;
            for (int i = 0; i < faceCount; i++) {
                Facepp.Face currentFaceInfo = faceInfo[faceIndex++];

                // Entries whose confidence is below 0.5 are skipped and leave no slot.
                if (currentFaceInfo.confidence < 0.5) {
                    continue;
                }

                // The loop below reads 106 points from points, so z = 0 and 1 are point 0's x and
                // y, and z = 211 is point 105's y.
                facepp.getLandmark(currentFaceInfo, 106);

                PointF[] pointFs = currentFaceInfo.points;
                for (int z = 0; z < landmarks.length; z++) {
                    PointF p = pointFs[z / 2];
                    if (z % 2 == 0) {
                        landmarks[z] = p.x;
                    } else {
                        landmarks[z] = p.y;
                    }
                }
                //原始数据，没有经过转换的人脸

                float o1X = landmarks[154] * 1.f;
                float o1Y = landmarks[155] * 1.f;
                float o2X = landmarks[148] * 1.f; //原始的人脸数据，像素的点值， 0<=x<=width 0<y=<height
                float o2Y = landmarks[149] * 1.f;
                float degree = 0;

                if (!PrettifyFlags.manualRotation) {
                    if (0 != o1X - o2X) {
                        // atan of the slope yields -90 to 90 degrees; for o1 = (10, 10) and o2 =
                        // (0, 0) it is 45, which becomes |360 - (45 + 90)| = 225 when mirrored at
                        // orientation 90, or |360 - (90 - 45)| = 315 when not. Equal x values skip
                        // this and keep degree 0.
                        degree = (float) Math.toDegrees(Math.atan((o1Y - o2Y) / (o1X - o2X)));
                        if(isMirror){
                            degree = Math.abs(360-(degree+orientation));
                        }else{
                            degree = Math.abs(360-(orientation-degree));
                        }
                    }
                } else {
                    if (0 != o1X - o2X) {
                        degree = (float) Math.toDegrees(Math.atan((o1Y - o2Y) / (o1X - o2X)));
                    }
                    // Orientation is added even when the x values are equal. Example with degree
                    // 45 at orientation 90: mirrored gives 135, not mirrored gives (45 + 90 + 180)
                    // % 360 = 315; at orientation 0 or 180 the plain sum has no modulo, so 180
                    // gives 225.
                    degree = isMirror || orientation == 0 || orientation == 180? degree + orientation : (degree + orientation + 180) % 360;
                }
                //以上把底层人脸旋转的度数，算出来了

                //计算人框

                Rect r = currentFaceInfo.rect;
                // Copies the integer box into the shared RectF so the matrix can map it.
                rect.set(r.left, r.top, r.right, r.bottom);


                if(!PrettifyFlags.manualRotation){

                    // transF is built from orientation and mirroring and inverted into transI; the
                    // rotate by 90 followed by the x flip appended to transI swaps x and y, so
                    // (10, 20) becomes (20, 10). Orientation 0 without mirroring, or any value
                    // other than 0, 90, 180 or 270, leaves both matrices identity and the points
                    // unchanged.
                    Matrix transF = new Matrix();//映射到相机原始
                    Matrix transI = new Matrix();//映射到屏幕

                    if(orientation==0){
                        if(isMirror){
                            transF.postRotate(90);
                            transF.postTranslate(height,0);
                            transF.invert(transI);
                            transI.postRotate(90);
                            transI.postScale(-1,1);
                        }
                    }else if(orientation==90){
                        if(!isMirror){
                            transF.postScale(-1,1);
                            transF.postTranslate(width,0);
                        }
                        transF.invert(transI);
                        transI.postRotate(90);
                        transI.postScale(-1,1);
                    }else if(orientation==180){
                        if(isMirror){
                            transF.postRotate(-90);
                            transF.postTranslate(0,width);
                        }else {
                            transF.postRotate(90);
                            transF.postScale(1,-1);
                            transF.postTranslate(height,width);
                        }
                        transF.invert(transI);
                        transI.postRotate(90);
                        transI.postScale(-1,1);
                    }else if(orientation==270){
                        if(isMirror){
                            transF.postScale(-1,-1);
                            transF.postTranslate(width,height);
                        }else {
                            transF.postScale(1,-1);
                            transF.postTranslate(0,height);
                        }
                        transF.invert(transI);
                        transI.postRotate(90);
                        transI.postScale(-1,1);
                    }



                    // 映射关键点和人脸框
                    transI.mapPoints(landmarks);

                    transI.mapRect(rect);

                    // This branch passes height before width; the manual branch passes width
                    // before height.
                    FaceInfoRate ai = ConfigFileIo.buildFaceRate(degree, rect, landmarks, height, width);
                    detectBuffer[trackIndex++] = ai;
                }else {
                    // 按方向旋转关键点
                    if(isMirror) {
                        if(orientation==270){
                            // In manual mode only the landmarks are rewritten; rect keeps the
                            // detector's box, and orientation 0 leaves the points as they are.
                            float[] ma = new float[212];

                            for(int mm=0;mm<212;mm++){
                                if (mm % 2 == 0) {
                                    // Maps (x, y) to (y, height - x); with height 480, (10, 20)
                                    // becomes (20, 470).
                                    ma[mm] = landmarks[mm+1];
                                } else {
                                    ma[mm] = height - landmarks[mm-1];
                                }
                            }
                            landmarks = ma;
                        }
                        else if(orientation==180){
                            float[] ma = new float[212];

                            for(int mm=0;mm<212;mm++){
                                if (mm % 2 == 0) {
                                    // Rotates by 180: (x, y) becomes (width - x, height - y).
                                    ma[mm] = width - landmarks[mm];
                                } else {
                                    ma[mm] = height - landmarks[mm];
                                }
                            }
                            landmarks = ma;
                        }
                        else if(orientation==90){
                            float[] ma = new float[212];

                            for(int mm=0;mm<212;mm++){
                                if (mm % 2 == 0) {
                                    // Maps (x, y) to (width - y, x).
                                    ma[mm] = width - landmarks[mm+1];
                                } else {
                                    ma[mm] = landmarks[mm-1];
                                }
                            }
                            landmarks = ma;
                        }
                    }else {
                        // Without mirroring, 270 uses the mirrored 90 mapping and 90 uses the
                        // mirrored 270 mapping, while 180 is the same for both.
                        if(orientation==270){
                            float[] ma = new float[212];

                            for(int mm=0;mm<212;mm++){
                                if (mm % 2 == 0) {
                                    ma[mm] = width - landmarks[mm+1];
                                } else {
                                    ma[mm] = landmarks[mm-1];
                                }
                            }
                            landmarks = ma;
                        }
                        else if(orientation==180){
                            float[] ma = new float[212];

                            for(int mm=0;mm<212;mm++){
                                if (mm % 2 == 0) {
                                    ma[mm] = width - landmarks[mm];
                                } else {
                                    ma[mm] = height - landmarks[mm];
                                }
                            }
                            landmarks = ma;
                        }
                        else if(orientation==90){
                            float[] ma = new float[212];

                            for(int mm=0;mm<212;mm++){
                                if (mm % 2 == 0) {
                                    ma[mm] = landmarks[mm+1];
                                } else {
                                    ma[mm] = height - landmarks[mm-1];
                                }
                            }
                            landmarks = ma;
                        }
                    }
                    FaceInfoRate ai = ConfigFileIo.buildFaceRate(degree, rect, landmarks, width, height);
                    detectBuffer[trackIndex++] = ai;
                }

            }

            // No accepted face gives null, all accepted returns the buffer itself, and a partial
            // count is copied into an array of exactly trackIndex entries.
            if (trackIndex == 0) {
                detectResult = null;
            } else if (trackIndex == faceCount) {
                detectResult = detectBuffer;
            } else {
                detectResult = new FaceInfoRate[trackIndex];
                System.arraycopy(detectBuffer, 0, detectResult, 0, trackIndex);
            }
            return detectResult;
        }
        return null;
    }
}
