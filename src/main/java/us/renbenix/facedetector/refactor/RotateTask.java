/*
 * Applies a new rotation to the engine's detector configuration on the worker thread.
 */
package us.renbenix.facedetector.refactor;

public class RotateTask extends BaseTask{
    public RotateTask(FaceEngine engine){
        super(engine);
    }

    public int rotation =0;



    @Override
    public void execute() {
        engine.updateRotation(rotation);
    }
}
