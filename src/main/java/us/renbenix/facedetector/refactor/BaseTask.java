/*
 * Base for tasks run one at a time on the detector's worker thread, sharing one engine.
 */
package us.renbenix.facedetector.refactor;

/**
 * 在检测线程上串行执行的任务
 */
public abstract class BaseTask implements Task2{

    protected final FaceEngine engine;


    protected Callback2 callback;

    public BaseTask(FaceEngine engine){
        this.engine = engine;
    }

    public interface Callback2<T> {
    }


}
