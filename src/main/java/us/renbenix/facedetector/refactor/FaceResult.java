/*
 * Faces found in one frame; faces is null when none qualify.
 */
package us.renbenix.facedetector.refactor;

import face.metrics.FaceInfoRate;

public class FaceResult<T> {

    public FaceInfoRate[] faces;
}
