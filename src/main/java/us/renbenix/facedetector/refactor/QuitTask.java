/*
 * Releases the engine on the worker thread as the detector shuts down.
 */
package us.renbenix.facedetector.refactor;

public class QuitTask extends BaseTask{
    public QuitTask(FaceEngine engine){
        super(engine);
    }

    @Override
    public void execute() {
        engine.release();
    }
}
