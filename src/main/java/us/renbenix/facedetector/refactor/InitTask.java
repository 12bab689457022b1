package us.renbenix.facedetector.refactor;

import android.content.Context;

/**
 * The first task on the worker: initialises the engine with the camera setup given to the
 * detector's constructor. clearPendingTasks keeps it in the queue.
 */
public class InitTask extends BaseTask {
    private Context context;
    private int orientation;
    private int degree;
    private boolean mirror;

    public InitTask(FaceEngine engine) {
        super(engine);
    }

    public void setParams(Context context, int orientation, int degree, boolean isMirror) {
        this.context = context;
        this.orientation = orientation;
        this.degree = degree;
        this.mirror = isMirror;
    }

    @Override
    public void execute() {
        engine.init(context, orientation, degree, mirror);
    }
}
