package us.renbenix.prettifyengine.flags;

/**
 * Plain static fields shared by the whole process; both start false until set.
 */
public class PrettifyFlags {

    public static boolean eyeReflectionEnabled;
    public static boolean mirrorDecorationEnabled;
}
