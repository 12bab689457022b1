package us.renbenix.facedetector.refactor;


class ResultCallback implements BaseTask.Callback2<FaceResult<byte[]>>{

    final FaceDetector detector;

    ResultCallback(FaceDetector detector){
        this.detector = detector;
    }

    /**
     * Runs on the worker thread. onFaceResult is called synchronously, then onDetectionDone is
     * queued to the main thread.
     */
    public void onFrameResult(FaceResult<byte[]> rs, int id) {
        if(detector.listener !=null){
            detector.listener.onFaceResult(rs,id);
        }
        // The handler is null after release, so no main-thread result is posted then.
        if(detector.handler !=null){
            detector.handler.post(new ResultRunnable(this,rs,id));
        }

    }

}
