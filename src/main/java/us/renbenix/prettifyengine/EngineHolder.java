package us.renbenix.prettifyengine;

import us.renbenix.prettifyengine.assist.ThreadedEngineProxy;

/**
 * Shares one ThreadedEngineProxy between users. Each camera side is a flag, not a count, so one
 * release cancels any number of acquires on that side.
 */
public class EngineHolder {
  private volatile static boolean initialized;
  private static ThreadedEngineProxy engine;
  private static boolean backCameraUsers;
  private static boolean frontCameraUsers;

  public static synchronized void acquire(boolean isFrontCamera) {
    if (isFrontCamera) {
      frontCameraUsers = true;
    } else {
      backCameraUsers = true;
    }

    if (initialized) {
      return;
    }

    engine = new ThreadedEngineProxy();
    initialized = true;
  }

  public static synchronized void release(boolean isFrontCamera) {
    if (isFrontCamera) {
      frontCameraUsers = false;
    } else {
      backCameraUsers = false;
    }

    // Only stop the shared engine once neither side uses it.
    if (frontCameraUsers || backCameraUsers) {
      return;
    }

    // getEngine still returns the stopped proxy. Only the next acquire replaces it.
    initialized = false;
    if (engine != null) {
      engine.stopWorker();
    }
  }

  public static synchronized ThreadedEngineProxy getEngine() {
    return engine;
  }
}
