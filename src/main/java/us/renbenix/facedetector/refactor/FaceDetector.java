/*
 * Runs face detection off the caller's thread. Public methods wrap work as tasks in a two-slot
 * blocking queue, and one worker thread takes and runs them in order. The constructor starts the
 * worker and queues engine setup; submitFrame queues detection, setRotation replaces pending work
 * with a rotation change, and release queues engine teardown and stops the loop. Results return
 * through ResultCallback, which calls the listener on the worker and posts the second callback to
 * the main looper through handler.
 */
package us.renbenix.facedetector.refactor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class FaceDetector {

    /**
     * Static, so it is shared by every detector and by FaceEngine.
     */
    public static ArrayList<String> log = new ArrayList<>();
    /**
     * Checked by submitFrame and by the worker loop; release is the only place that clears it.
     */
    private AtomicBoolean running = new AtomicBoolean(true);
    private volatile boolean paused = false;

    /**
     * used to notify the user thread
     */
    Handler handler = new Handler(Looper.getMainLooper());

    private FaceEngine engine = new FaceEngine();

    /**
     * 任务队列
     */
    private final LinkedBlockingQueue<Task2> taskQueue = new LinkedBlockingQueue<>(2);

    /**
     * 任务调度线程
     */
    private WorkerThread worker = new WorkerThread();

    public FaceDetector(Context context, int orientation, int degree, boolean isMirror){

        worker.start();

        InitTask initTask = new InitTask(engine);
        initTask.setParams(context, orientation, degree, isMirror);
        try{
            taskQueue.clear();
            taskQueue.add(initTask);
            log.add("FaceD--init");
        }catch (IllegalStateException e){
            log.add("FaceD--init--full");
        }
    }

    public synchronized void submitFrame(final Frame<byte[]> frame, final int idx) {
        // Frames sent after release are dropped here, before a task is built.
        if (paused||!running.get()) {
            return;
        }
        DetectTask task = new DetectTask(engine);
        task.frame =frame;
        task.angle = idx;

        // The callback keeps the detector rather than the listener, so listener and handler are
        // read when the result arrives, not at submit time.
        ResultCallback rc = new ResultCallback(this);
        task.callback = rc;
        try{
            taskQueue.add(task);
        } catch (IllegalStateException ignored){
        }
    }


    /**
     * 清除队列中除初始化任务以外的任务
     */
    public synchronized void clearPendingTasks(){
        // The queue's iterator is weakly consistent, so removing during the loop does not throw
        // ConcurrentModificationException.
        for (Task2 p : taskQueue) {
            if(p instanceof InitTask){
                continue;
            }
            taskQueue.remove(p);
        }
    }

    public void clearListener() {
        synchronized (this) {
            listener = null;
        }
    }
    /**
     * 释放资源
     */
    public synchronized void release() {

        QuitTask q = new QuitTask(engine);
        try{
            // Clearing first discards pending frames and rotations so the quit task gets a slot;
            // the engine itself is released later, on the worker.
            taskQueue.clear();
            taskQueue.add(q);
            log.add("FaceD--quit");
        }catch (IllegalStateException e){
        }
        // Without a handler, ResultCallback stops posting onDetectionDone for frames that finish
        // after this.
        handler = null;
        // A worker blocked in take still receives the quit task, runs it, then sees running false
        // and leaves the loop.
        running.set(false);
    }


    public void setRotation(int newRotation) {

        log.add("FaceD--fig");
        RotateTask task = new RotateTask(engine);
        task.rotation =newRotation;
        try{
            // Dropping pending detect and rotate tasks makes room for the rotation and discards
            // frames queued before the change.
            clearPendingTasks();

            taskQueue.add(task);
        }catch (IllegalStateException e){
        }
    }
    private class WorkerThread extends Thread {
        @Override
        public void run() {
            while (running.get()) {
                if (paused) {
                    synchronized (this) {
                        if (paused) {
                            try {
                                wait();
                            } catch (InterruptedException e) {
                                break;
                            }
                        }
                    }
                }
                Task2 task;
                try {
                    task = taskQueue.take();//队列空时，这里会阻塞
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt during take is only logged; the loop then checks running again.
                    continue;
                }
                // An exception thrown from execute leaves run and ends the worker thread.
                task.execute();
            }
            // A quit task queued while the last task was running is still executed here.
            Task2 rest = taskQueue.poll();
            if (rest instanceof QuitTask) {
                rest.execute();
            }
        }
    }

    /**
     * Read by ResultCallback on the worker and by ResultRunnable on the main thread.
     */
    ResultListener listener;

    public void setListener(ResultListener callback){
        listener = callback;
    }

    public interface ResultListener{
        /** On the worker thread, with the faces of one frame. */
        void onFaceResult(FaceResult result, int rotation);

        /** On the main thread, after onFaceResult. */
        void onDetectionDone(FaceResult result, int rotation);
    }
}
