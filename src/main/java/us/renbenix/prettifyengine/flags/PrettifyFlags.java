package us.renbenix.prettifyengine.flags;

/**
 * Plain static fields shared by the whole process; all start false until set.
 */
public class PrettifyFlags {

    public static boolean eyeReflectionEnabled;
    public static boolean mirrorDecorationEnabled;
    /** Landmarks are pushed to the engine for facial shaping (big eye / slim face); set by
     * PrettifyEngineWrapper.setExtraDebugEnabled. */
    public static boolean facialShapingEnabled;
    /** The preview is already in detector orientation, so width and height are not swapped. */
    public static boolean previewAligned;
    /** Rotation is set by hand (setDetectionMode) instead of being taken from the sensor; set by
     * PrettifyEngineWrapper.setDebugEnabled (PGAction's notUseOrientation). */
    public static boolean manualRotation;
}
