/*
 * Runs detection on one frame through the shared engine and hands the faces, with the frame's
 * angle, to the callback.
 */
package us.renbenix.facedetector.refactor;

import face.metrics.FaceInfoRate;

public class DetectTask extends BaseTask{

    public Frame<byte[]> frame;
    public int angle;

    public DetectTask(FaceEngine engine){
        super(engine);
    }

    @Override
    public void execute() {
        FaceInfoRate[] rs = engine.detectFaces(frame);
        FaceResult result = new FaceResult();
        // faces stays null when the engine is released or no face passes the confidence check.
        result.faces = rs;

        byte[] data = frame.data;
        int w = frame.width;
        int h = frame.height;
        int stride = frame.stride;

        // The callback is cast to ResultCallback, so any other Callback2 here would throw
        // ClassCastException.
        if(callback!=null){
            ((ResultCallback) callback).onFrameResult(result,angle);
        }
    }
}
