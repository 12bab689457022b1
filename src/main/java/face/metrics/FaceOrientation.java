/*
 * Snaps a display angle to a quarter turn and combines it with a stored sensor angle to give an
 * image rotation. setSensorAngle and setDisplayRotation should run before computeRotation; the
 * sensor angle defaults to 0.
 */
package face.metrics;

public class FaceOrientation {
    private int sensorAngle;
    private int rotation = 0;

    public int getRotation() {
        return rotation;
    }

    public void setSensorAngle(int value) {
        sensorAngle = value;
    }

    /**
     * Angles from 315 to 360 snap to 0, as does any angle outside 0 to 360; for example, 300 gives
     * 270.
     */
    public void setDisplayRotation(int angle) {
        if ((angle >= 315 && angle <= 360) || (angle >= 0 && angle < 45)) {
            rotation = 0;
        } else if (angle >= 45 && angle < 135) {
            rotation = 90;
        } else if (angle >= 135 && angle < 225) {
            rotation = 180;
        } else if (angle >= 225 && angle < 315) {
            rotation = 270;
        } else {
            rotation = 0;
        }
    }

    /**
     * With the manual rotation flag set, the snapped rotation is returned unchanged. Otherwise,
     * mirrored with sensor 90 and display 0 gives (540 - 90) % 360 = 90, and unmirrored with any
     * sensor other than 270 adds 90.
     */
    public int computeRotation(boolean isMirror) {
        int resultAngle;

        if (!us.renbenix.prettifyengine.flags.PrettifyFlags.manualRotation) {
            if (isMirror) {
                if (sensorAngle == 90) {
                    resultAngle = (rotation + sensorAngle);
                    resultAngle = (540 - resultAngle) % 360;
                } else {
                    resultAngle = Math.abs(sensorAngle - rotation);
                }
            } else {
                if (sensorAngle == 270) {
                    resultAngle = (rotation + 270) % 360;
                } else {
                    resultAngle = (rotation + 90) % 360;
                }
            }
        } else {
            resultAngle = rotation;
        }
        return resultAngle;
    }
}
