package us.renbenix.prettifyengine;

import us.renbenix.prettifyengine.assist.ThreadedEngineProxy;

/**
 * Shares one ThreadedEngineProxy between users. Each camera side counts its users, so each
 * release cancels one acquire on that side.
 */
public class EngineHolder {
  private volatile static boolean initialized;
  private static ThreadedEngineProxy engine;
  private static int backCameraUsers;
  private static int frontCameraUsers;

  public static synchronized void acquire(boolean isFrontCamera) {
    if (isFrontCamera) {
      frontCameraUsers++;
    } else {
      backCameraUsers++;
    }

    if (initialized) {
      return;
    }

    engine = new ThreadedEngineProxy();
    initialized = true;
  }

  public static synchronized void release(boolean isFrontCamera) {
    if (isFrontCamera) {
      frontCameraUsers--;
    } else {
      backCameraUsers--;
    }

    // Only release and stop the shared engine once neither side uses it.
    if (frontCameraUsers > 0 || backCameraUsers > 0) {
      return;
    }

    // getEngine still returns the stopped proxy. Only the next acquire replaces it.
    initialized = false;
    if (engine != null) {
      engine.release();
      engine.stopWorker();
    }
  }

  public static synchronized ThreadedEngineProxy getEngine() {
    return engine;
  }
}
