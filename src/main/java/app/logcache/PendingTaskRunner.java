/*
 * Runs the task at the head of the owner's queue once it reports ready, then forwards complete()
 * to that same task through currentTask.
 */
package app.logcache;

import app.task.TaskQueue;

class PendingTaskRunner extends TaskQueue.Task {

    final LogCache owner;
    TaskQueue.Task currentTask;

    PendingTaskRunner(LogCache owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // peek leaves a head that is not ready in place, so it holds back the tasks behind it
        // until a later pass.
        LogCache.CacheTask pending = (LogCache.CacheTask) owner.queue.peek();
        if (pending != null && pending.isReady()) {
            currentTask = (TaskQueue.Task) owner.queue.remove();
            if (currentTask != null) {
                currentTask.run();
            }
        }
    }

    @Override
    public void complete() {
        if (currentTask != null) {
            currentTask.complete();
        }
    }
}
