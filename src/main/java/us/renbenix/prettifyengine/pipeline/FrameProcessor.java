/*
 * Connects a face detector to the sticker controller. The constructor builds the detector from the
 * frame config's orientations and facing and registers this object as its listener, and
 * submitFrame records the frame size before passing the frame on. On each result the detected
 * faces are fed to the ActionDetector singleton. Their geometry is then copied into the reserved
 * records of the FaceTracker that the controller owns, and the tracker's landmarks are recomputed
 * from the recorded size. The record list goes back to the controller, and the raw face points
 * also go back when facial shaping is enabled.
 */
package us.renbenix.prettifyengine.pipeline;

import android.content.Context;

import java.util.List;

import face.metrics.FaceInfoRate;
import face.metrics.tracking.FaceRecord;
import face.metrics.tracking.FaceTracker;
import us.renbenix.facedetector.refactor.FaceDetector;
import us.renbenix.facedetector.refactor.Frame;
import us.renbenix.facedetector.refactor.FaceResult;
import us.renbenix.prettifyengine.ActionDetector;
import us.renbenix.prettifyengine.flags.PrettifyFlags;

public class FrameProcessor implements FaceDetector.ResultListener {
    private StickerController controller;
    private FaceDetector detector;
    /**
     * Supplied by StickerController, which reserves its face records, so the records filled here
     * are the same objects the controller's list stage later reads.
     */
    private FaceTracker materialBuffer;
    /**
     * Width and height are recorded by submitFrame and read later in onFaceResult to size the
     * landmark update.
     */
    private int width;
    private int height;
    /**
     * This holds 106 x,y pairs, all zero from construction and not written in this class; it is
     * sent when no face is found so the shaping stage still gets 212 floats, since it reads up to
     * index 211.
     */
    private float[] landmarks = new float[106*2];

    /**
     * The detector is built from the first frame's orientations and facing, and the listener is
     * set before any frame can be submitted.
     */
    public FrameProcessor(Context context, StickerController controller, StickerController.FrameConfig config, FaceTracker materialHolder) {
        this.controller = controller;
        this.detector = new FaceDetector(context,
                config.screenOrientation,
                config.cameraOrientation,
                config.front
        );
        this.detector.setListener(this);
        this.materialBuffer = materialHolder;
    }

    /**
     * Size is stored before submitting so the result callback can use the dimensions of the latest
     * frame.
     */
    public void submitFrame(Frame<byte[]> frame, int rotation) {
        width = frame.width;
        height = frame.height;
        detector.submitFrame(frame, rotation);
    }

    public void setDetectionMode(int rotation) {
        detector.setRotation(rotation);
    }

    @Override
    public void onFaceResult(FaceResult result, int rotation) {
        FaceInfoRate[] faces = result.faces;
        // A null face array is the no-face path: the count goes to zero, landmarks are recomputed
        // with false, and the controller still gets the record list.
        if (faces == null) {
            materialBuffer.setFaceCount(0);
            // When the preview is not aligned, the dimensions are swapped, so a 1280x720 frame
            // calls updateLandmarks(720, 1280, false).
            if (!PrettifyFlags.previewAligned) {
                materialBuffer.updateLandmarks(height, width, false);
            } else {
                materialBuffer.updateLandmarks(width, height, false);
            }
            controller.setMaterials(materialBuffer.faces);
            if (PrettifyFlags.facialShapingEnabled) {
                controller.updateFacePoints(landmarks);
            }
            return;
        } else {
            // Every detected face is added to the action detector first, and action detection then
            // runs once per result.
            for(FaceInfoRate f : faces){
                ActionDetector.getInstance().addFrame(f.facePoints,f);
            }
            ActionDetector.getInstance().detectActions();
        }

        int faceCount = result.faces.length;
        List<FaceRecord> materials = materialBuffer.faces;
        // The count is clamped to the reserved records; with 3 faces found and 2 records, only
        // faces 0 and 1 are copied.
        if (faceCount > materials.size()) {
            faceCount = materials.size();
        }
        // Values are copied field by field into existing records rather than replacing them, so
        // lists already held elsewhere see the new data.
        for (int faceIdx = 0; faceIdx < faceCount; faceIdx++) {
            FaceRecord material = materials.get(faceIdx);
            FaceInfoRate face = result.faces[faceIdx];
            material.faceLeft = face.faceLeft;
            material.faceTop = face.faceTop;
            material.faceRight = face.faceRight;
            material.faceBottom = face.faceBottom;
            material.leftCheekX = face.leftCheekX;
            material.leftCheekY = face.leftCheekY;

            material.rightCheekX = face.rightCheekX;
            material.rightCheekY = face.rightCheekY;
            material.headTop = face.headTop;

            material.leftEye = face.leftEye;
            material.rightEye = face.rightEye;

            material.leftEyeX = face.leftEyeX;
            material.leftEyeY = face.leftEyeY;

            material.upperLipTopX = face.upperLipTopX;
            material.upperLipTopY = face.upperLipTopY;
            material.upperLipBottomX = face.upperLipBottomX;
            material.upperLipBottomY = face.upperLipBottomY;
            material.lowerLipUpperX = face.lowerLipUpperX;
            material.lowerLipUpperY = face.lowerLipUpperY;
            material.lowerLipTopX = face.lowerLipTopX;
            material.lowerLipTopY = face.lowerLipTopY;

            material.chinX = face.chinX;
            material.chinY = face.chinY;

            material.mouth = face.mouth;
            material.mouthCenterX = face.mouthCenterX;
            material.mouthCenterY = face.mouthCenterY;
            material.mouthLeftX = face.mouthLeftX;
            material.mouthLeftY = face.mouthLeftY;
            material.mouthRightX = face.mouthRightX;
            material.mouthRightY = face.mouthRightY;

            material.nosePoint = face.nosePoint;
            material.noseRotation = face.noseRotation;
            material.noseScale = face.noseScale;
            material.noseX = face.noseX;
            material.noseY = face.noseY;
            material.rightEyeX = face.rightEyeX;
            material.rightEyeY = face.rightEyeY;
            material.faceRotation = face.faceRotation;

            material.upperLipTopX = face.upperLipTopX;
            material.upperLipTopY = face.upperLipTopY;
            material.upperLipBottomX = face.upperLipBottomX;
            material.upperLipBottomY = face.upperLipBottomY;
            material.lowerLipUpperX = face.lowerLipUpperX;
            material.lowerLipUpperY = face.lowerLipUpperY;
            material.lowerLipTopX = face.lowerLipTopX;
            material.lowerLipTopY = face.lowerLipTopY;

            material.chinX = face.chinX;
            material.chinY = face.chinY;

            material.foreheadX = face.foreheadX;
            material.foreheadY = face.foreheadY;
            material.leftTempleX = face.leftTempleX;
            material.leftTempleY = face.leftTempleY;
            material.rightTempleX = face.rightTempleX;
            material.rightTempleY = face.rightTempleY;

        }
        materialBuffer.setFaceCount(faceCount);
        // This uses the same width and height swap as the no-face path, this time passing true.
        if (!PrettifyFlags.previewAligned) {
            materialBuffer.updateLandmarks(height, width, true);
        } else {
            materialBuffer.updateLandmarks(width, height, true);
        }
        controller.setMaterials(materialBuffer.faces);
        if (PrettifyFlags.facialShapingEnabled) {
            // Only the first face's points are used for shaping.
            controller.updateFacePoints(result.faces[0].facePoints);
        }
    }

    @Override
    public void onDetectionDone(FaceResult result, int rotation) {
        // do nothing
    }

    /**
     * The listener is detached before the detector is released.
     */
    public void release() {
        detector.clearListener();
        detector.release();
    }
}
