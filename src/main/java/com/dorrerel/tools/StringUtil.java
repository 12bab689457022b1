package com.dorrerel.tools;

/**
 * Checks and conversions of strings.
 */
public class StringUtil {

    /** True for null, "" and blanks. */
    public static boolean stringEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean stringNotEmpty(String str) {
        return !stringEmpty(str);
    }

    /** The number in the text, 0 when it is none. */
    public static int cInt(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
