/*
 * Detects two face actions, open mouth and raised eyebrows, and reports each by name to one
 * listener. Callers push each frame's keypoint array and the latest FaceInfoRate through addFrame,
 * then call detectActions. Keypoints go into a 40-frame history kept newest first. The open-mouth
 * test reads only the latest FaceInfoRate and is rate-limited through lastTriggerTimes. The
 * eyebrow test compares consecutive history frames, and it runs only when the newest few frames
 * show a steady eye ratio.
 */
package us.renbenix.prettifyengine;

import android.support.v4.util.ArrayMap;

import face.metrics.FaceInfoRate;

public class ActionDetector {
  /**
   * Created lazily on the first getInstance call; nothing in this class clears it.
   */
  private static ActionDetector instance;
  /**
   * Holds the latest value passed to addFrame, replaced even when the frame is null; the
   * open-mouth test reads its lip and mouth-corner coordinates.
   */
  private FaceInfoRate faceInfo;
  // Bit 0 enables open-mouth detection.
  private int enabledActions = 0;
  /**
   * Maps an action name to the System.currentTimeMillis() value of its last trigger; the
   * open-mouth check reads it back under "OPEN_MOUSE".
   */
  private ArrayMap<String, Long> lastTriggerTimes = new ArrayMap<>();
  /**
   * May stay null; detection still runs and records trigger times, but no callback is made.
   */
  private ActionListener listener = null;
  // Newest frame first.
  private LimitedLinkedList<float[]> history = new LimitedLinkedList<>(40);

  private ActionDetector() {
  }

  /**
   * The method is synchronized so that concurrent first calls create only one instance.
   */
  public synchronized static ActionDetector getInstance() {
    if (instance == null) {
      instance = new ActionDetector();
    }

    return instance;
  }

  /**
   * Results reach the caller only through the listener. An empty history returns at once, before
   * the open-mouth test, even though that test needs no history.
   */
  public void detectActions() {
    if (history.size() == 0) return;

    long now = System.currentTimeMillis();
    // True when bit 0 is set and either no open-mouth time is stored or more than 500 ms have
    // passed since it; at exactly 500 ms the test is skipped.
    boolean checkOpenMouth = (enabledActions & 1) != 0
        && (lastTriggerTimes.get("OPEN_MOUSE") == null
        || (System.currentTimeMillis() - lastTriggerTimes.get("OPEN_MOUSE")) > 500);
    if (checkOpenMouth) {
      float lipHeight = (float) Math.sqrt(Math.pow(faceInfo.upperLipTopY - faceInfo.lowerLipTopY, 2.0)
          + Math.pow(faceInfo.upperLipTopX - faceInfo.lowerLipTopX, 2.0));
      float lipWidth = (float) Math.sqrt(Math.pow(faceInfo.mouthLeftY - faceInfo.mouthRightY, 2.0)
          + Math.pow(faceInfo.mouthLeftX - faceInfo.mouthRightX, 2.0));
      // Lip gap over mouth width keeps the test independent of face size: a gap of 12 over a width
      // of 40 gives 0.3, which counts as open.
      boolean openMouth = lipHeight / lipWidth >= .3F;
      if (openMouth) {
        lastTriggerTimes.put("OPEN_MOUSE", System.currentTimeMillis());
        if (listener != null) {
          listener.onAction("OPEN_MOUSE");
        }
      }
    }

    float noseHeight;
    float eyeHeight;
    // Sum of eye-ratio changes over the newest frames; a small sum means the eyes are steady.
    int checkRows = history.size() > 5 ? 5 : history.size();
    float trend1Diff = 0;
    for (int i = 0; i < checkRows; i++) {
      float[] keypoints1 = history.get(i);
      // Each frame must hold at least 168 floats, because index 167 is the highest read; a shorter
      // array throws ArrayIndexOutOfBoundsException.
      float[] leftEyePoint0 = { keypoints1[86], keypoints1[87] };
      float[] rightEyePoint0 = { keypoints1[90], keypoints1[91] };
      float[] upperEyePoint0 = { keypoints1[164], keypoints1[165] };
      float[] lowerEyePoint0 = { keypoints1[166], keypoints1[167] };
      float leftEyeWidth0 = (float) Math.sqrt(
          Math.pow(leftEyePoint0[0] - rightEyePoint0[0], 2.0)
              + Math.pow(leftEyePoint0[1] - rightEyePoint0[1], 2.0));
      float eyeHeight0 = (float) Math.sqrt(
          Math.pow(upperEyePoint0[0] - lowerEyePoint0[0], 2.0)
              + Math.pow(upperEyePoint0[1] - lowerEyePoint0[1], 2.0));
      float ratio0 = leftEyeWidth0 / eyeHeight0;

      if (i < history.size() - 1) {
        float[] keypoints2 = history.get(i + 1);
        float[] leftEyePoint1 = { keypoints2[86], keypoints2[87] };
        float[] rightEyePoint1 = { keypoints2[90], keypoints2[91] };
        float[] upperEyePoint1 = { keypoints2[164], keypoints2[165] };
        float[] lowerEyePoint1 = { keypoints2[166], keypoints2[167] };
        float leftEyeWidth1 = (float) Math.sqrt(
            Math.pow(leftEyePoint1[0] - rightEyePoint1[0], 2.0)
                + Math.pow(leftEyePoint1[1] - rightEyePoint1[1], 2.0));
        float eyeHeight1 = (float) Math.sqrt(
            Math.pow(upperEyePoint1[0] - lowerEyePoint1[0], 2.0)
                + Math.pow(upperEyePoint1[1] - lowerEyePoint1[1], 2.0));
        float ratio1 = leftEyeWidth1 / eyeHeight1;
        trend1Diff += Math.abs(ratio0 - ratio1);
      }
    }
    // Eye movement blocks the eyebrow test: for example, 5 changes of 0.02 sum to 0.1 and skip it.
    boolean eyeBig = trend1Diff <= 0.05F;
    if (eyeBig) {
      // Running sums of newer-minus-older ratio changes across the whole history; because a
      // negative change returns early, each total only grows.
      float leftBrowToNoseTotal = 0;
      float rightBrowToNoseTotal = 0;
      float leftEyeToChinTotal = 0;
      float rightEyeToChinTotal = 0;
      // Walks every consecutive pair from newest to oldest; with 40 frames that is 39 pairs.
      for (int i = 0; i < history.size(); i++) {
        float[] keypoints1 = history.get(i);
        float[] leftEyePoint0 = { keypoints1[86], keypoints1[87] };
        float[] rightEyePoint0 = { keypoints1[88], keypoints1[89] };
        float[] leftEyeBrowPoint0 = { keypoints1[70], keypoints1[71] };
        float[] rightEyeBrowPoint0 = { keypoints1[72], keypoints1[73] };
        float[] lowerNosePoint0 = { keypoints1[144], keypoints1[145] };
        float leftBrowToNose0 = (float) Math.sqrt(
            Math.pow(leftEyeBrowPoint0[0] - lowerNosePoint0[0], 2.0)
                + Math.pow(leftEyeBrowPoint0[1] - lowerNosePoint0[1], 2.0));
        float rightBrowToNose0 = (float) Math.sqrt(
            Math.pow(rightEyeBrowPoint0[0] - lowerNosePoint0[0], 2.0)
                + Math.pow(rightEyeBrowPoint0[1] - lowerNosePoint0[1], 2.0));
        // This is the distance between points 86/87 and 88/89 of frame i; dividing that frame's
        // four distances by it removes the face scale.
        noseHeight = (float) Math.sqrt(
            Math.pow(leftEyePoint0[0] - rightEyePoint0[0], 2.0)
                + Math.pow(leftEyePoint0[1] - rightEyePoint0[1], 2.0));
        float leftBrowToNoseRatio = leftBrowToNose0 / noseHeight;
        float rightBrowToNose = rightBrowToNose0 / noseHeight;

        float[] leftEyeCornerPoint0 = { keypoints1[80], keypoints1[81] };
        float[] rightEyeCornerPoint0 = { keypoints1[78], keypoints1[79] };
        float[] lowerChinPoint0 = { keypoints1[150], keypoints1[151] };

        float leftEyeToChin0 = (float) Math.sqrt(
            Math.pow(leftEyeCornerPoint0[0] - lowerChinPoint0[0], 2.0)
                + Math.pow(leftEyeCornerPoint0[1] - lowerChinPoint0[1], 2.0));
        float rightEyeToChin0 = (float) Math.sqrt(
            Math.pow(rightEyeCornerPoint0[0] - lowerChinPoint0[0], 2.0)
                + Math.pow(rightEyeCornerPoint0[1] - lowerChinPoint0[1], 2.0));
        float leftEyeToChinRatio = leftEyeToChin0 / noseHeight;
        float rightEyeToChinRatio = rightEyeToChin0 / noseHeight;

        if (i < history.size() - 1) {
          float[] keypoints2 = history.get(i + 1);
          float[] leftEyePoint1 = { keypoints2[86], keypoints2[87] };
          float[] rightEyePoint1 = { keypoints2[88], keypoints2[89] };
          float[] leftEyeBrowPoint1 = { keypoints2[70], keypoints2[71] };
          float[] rightEyeBrowPoint1 = { keypoints2[72], keypoints2[73] };
          float[] lowerNosePoint1 = { keypoints2[144], keypoints2[145] };

          float leftBrowToNose1 = (float) Math.sqrt(
              Math.pow(leftEyeBrowPoint1[0] - lowerNosePoint1[0], 2.0)
                  + Math.pow(leftEyeBrowPoint1[1] - lowerNosePoint1[1], 2.0));
          float rightBrowToNose1 = (float) Math.sqrt(
              Math.pow(rightEyeBrowPoint1[0] - lowerNosePoint1[0], 2.0)
                  + Math.pow(rightEyeBrowPoint1[1] - lowerNosePoint1[1], 2.0));
          // The same scale distance, taken from the older frame i+1, so each frame is normalised
          // by its own points.
          eyeHeight = (float) Math.sqrt(
              Math.pow(leftEyePoint1[0] - rightEyePoint1[0], 2.0)
                  + Math.pow(leftEyePoint1[1] - rightEyePoint1[1], 2.0));
          float leftBrowToNoseRatio1 = leftBrowToNose1 / eyeHeight;
          float rightBrowToNoseRatio1 = rightBrowToNose1 / eyeHeight;

          float[] leftEyeCornerPoint1 = { keypoints2[80], keypoints2[81] };
          float[] rightEyeCornerPoint1 = { keypoints2[78], keypoints2[79] };
          float[] lowerChinPoint1 = { keypoints2[150], keypoints2[151] };
          float leftEyeToChin1 = (float) Math.sqrt(
              Math.pow(leftEyeCornerPoint1[0] - lowerChinPoint1[0], 2.0)
                  + Math.pow(leftEyeCornerPoint1[1] - lowerChinPoint1[1], 2.0));
          float rightEyeToChin1 = (float) Math.sqrt(
              Math.pow(rightEyeCornerPoint1[0] - lowerChinPoint1[0], 2.0)
                  + Math.pow(rightEyeCornerPoint1[1] - lowerChinPoint1[1], 2.0));
          float leftEyeToChinRatio1 = leftEyeToChin1 / eyeHeight;
          float rightEyeToChinRatio1 = rightEyeToChin1 / eyeHeight;

          // Positive when the ratio grew from the older frame to the newer one, because index i is
          // newer than i+1.
          float diffLeftBrowToNoseRatio = leftBrowToNoseRatio - leftBrowToNoseRatio1;
          leftBrowToNoseTotal += diffLeftBrowToNoseRatio;
          float diffRightBrowToNoseRatio = rightBrowToNose - rightBrowToNoseRatio1;
          rightBrowToNoseTotal += diffRightBrowToNoseRatio;
          float diffLeftEyeToChinRatio = leftEyeToChinRatio - leftEyeToChinRatio1;
          leftEyeToChinTotal += diffLeftEyeToChinRatio;
          float diffRightEyeToChinRatio = rightEyeToChinRatio - rightEyeToChinRatio1;
          rightEyeToChinTotal += diffRightEyeToChinRatio;
          // Any shrinking ratio stops the detection.
          if (diffLeftBrowToNoseRatio < 0 || diffRightBrowToNoseRatio < 0
              || diffLeftEyeToChinRatio < 0 || diffRightEyeToChinRatio < 0) {
            return;
          }

          // Fires on the first pair where any of the four running totals passes 0.6. Changes of
          // 0.25 per pair give 0.25, 0.5 and 0.75, so the third pair triggers.
          if (leftBrowToNoseTotal > .6F || leftEyeToChinTotal > .6F || rightBrowToNoseTotal > .6F
              || rightEyeToChinTotal > .6F) {
            lastTriggerTimes.put("RAISE_EYEBROW", System.currentTimeMillis());
            if (listener != null) {
              listener.onAction("RAISE_EYEBROW");
            }

            // Returning here reports at most one eyebrow event per call.
            return;
          }
        }
      }
    }
  }

  public void setListener(ActionListener listener) {
    this.listener = listener;
  }

  /**
   * The clone keeps later writes to the caller's array out of the history. A null frame leaves the
   * history as it is but still replaces faceInfo.
   */
  public void addFrame(float[] frame, FaceInfoRate faceInfoRate) {
    if (frame != null) {
      history.add(frame.clone());
    }
    faceInfo = faceInfoRate;
  }

  /**
   * Called from detectActions, on its caller's thread, with "OPEN_MOUSE" or "RAISE_EYEBROW".
   */
  public interface ActionListener {
    void onAction(String action);
  }
}
