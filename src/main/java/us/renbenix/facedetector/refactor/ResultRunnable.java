package us.renbenix.facedetector.refactor;


/**
 * Posted to the main-looper handler, so onDetectionDone runs on the main thread after
 * onFaceResult has run on the worker.
 */
class ResultRunnable implements Runnable{
    final ResultCallback owner;
    final FaceResult result;
    final int idx;
    ResultRunnable(ResultCallback owner, FaceResult result, int frameId){
        this.owner = owner;
        this.result = result;
        this.idx = frameId;
    }
    @Override
    public void run() {
        // The listener is read again here because it may have been cleared after posting.
        if(owner.detector.listener !=null){
            owner.detector.listener.onDetectionDone(result,idx);
        }
    }
}
