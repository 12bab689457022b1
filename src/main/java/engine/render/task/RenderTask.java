package engine.render.task;

/**
 * Written from IndexedTask, its only caller (the original was missing). It is started with the
 * "ns" of the engine's licence info, which is only reached after the licence key check; nothing
 * in the code tells what it renders, so execute does nothing.
 */
public class RenderTask {
    public RenderTask(int index) {
    }

    public void execute() {
    }
}
