/*
 * Runnable that, when run, builds a new RenderTask from the index given at construction and
 * executes it at once.
 */
package us.renbenix.prettifyengine.assist;

import engine.render.task.RenderTask;

class IndexedTask implements Runnable {
    final int taskIndex;

    IndexedTask(PrettifyEngineWrapper wrapper, int tindex) {
        taskIndex = tindex;
    }

    @Override
    public void run() {
        final RenderTask controller = new RenderTask(taskIndex);
        controller.execute();
    }
}
