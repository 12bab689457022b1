package us.renbenix.prettifyengine.assist;

abstract class InstanceCountingRunnable implements Runnable {
    public InstanceCountingRunnable() {
        // Counts every construction, including subclasses. The count is never decremented.
        instanceCount++;
    }

    // Number of instances created so far.
    public static int instanceCount = 0;
}
