/*
 * Null-tolerant string helpers that return a default or null instead of throwing: emptiness and
 * blank-or-"null" checks, text between two markers, number parsing with fallbacks, and split and
 * replace wrappers. The parsers first screen input with TextUtil.isNumber and also catch parse
 * failures.
 */
package com.obdario.control.util;

import com.obdario.control.tools.AppLogs;

public class StrUtil {

    private static final char[] whitespaceChars = { ' ', 12288 };

    /** 是否为空 **/
    public static boolean isEmpty(String str) {
        // Does not trim, so "  " counts as not empty.
        return str == null || "".equals(str);
    }

    /**
     * 返回 str 中 start 到 end之间的字符串
     */
    public static String substringBetween(String str, String start, String end) {
        // Returns null when any argument is null, when start is missing, or when end does not
        // occur after start; e.g. ("a[bc]d", "[", "]") gives startIndex 2 and endIndex 4, so "bc",
        // and ("a[]", "[", "]") gives "" because end follows start directly.
        if (str != null && start != null && end != null) {
            try {
                if ("".equals(str)) {
                    return "";
                }

                int startIndex = str.indexOf(start);
                if (startIndex > -1) {
                    startIndex += start.length();

                    // The search for end starts after start, so an end marker placed before start
                    // is not matched.
                    int endIndex = str.indexOf(end, startIndex);
                    if (startIndex == endIndex) {
                        return "";
                    } else {
                        return endIndex > -1 && endIndex > startIndex ? str.substring(startIndex, endIndex) : null;
                    }
                } else {
                    return null;
                }
            } catch (Exception e) {
                AppLogs.logException(e);
            }
        }

        return null;
    }

    public static boolean isBlankOrNull(String str) {
        // Only the exact literals "null" and "NULL" count as blank after trimming; "Null" does
        // not.
        return str == null || "".equals(str.trim()) || "NULL".equals(str.trim()) || "null".equals(str.trim());
    }

    public static boolean isNotBlankOrNull(String str) {
        return str == null || "".equals(str.trim()) || "NULL".equals(str.trim()) || "null".equals(str.trim()) ? false
                : true;
    }

    public static long toLongOrDefault(String longString, long defaultValue) {
        try {
            // Unlike toIntegerOrDefault there is no trimming here; values too large for a long
            // make Long.valueOf throw, and the catch returns defaultValue.
            return longString == null || "".equals(longString) || !TextUtil.isNumber(longString) ? defaultValue
                    : Long.valueOf(longString);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static Integer toIntegerOrDefault(String intString, Integer defaultValue) {
        if (intString == null)
            return defaultValue;
        // Trimmed first, so " 42 " parses as 42.
        intString = intString.trim();
        if (intString.length() == 0)
            return defaultValue;

        if (!TextUtil.isNumber(intString))
            return defaultValue;

        try {
            return Integer.parseInt(intString);
        } catch (Exception e) {
            // Failures here, such as a value beyond the int range, are logged and fall through to
            // defaultValue.
            AppLogs.logException(e);
        }

        return defaultValue;
    }

    public static int toInt(String s) {
        // Null and "" give 0, as does any text Integer.valueOf rejects, e.g. "12 " with its
        // trailing space.
        if (isEmpty(s)) {
            return 0;
        }
        try {
            return Integer.valueOf(s);
        } catch (Exception e) {
            return 0;
        }
    }


    public static String[] splitString(String str, String splitStr){
        try{
            if (isEmpty(str))
                return null;

            // splitStr is a regular expression: "a.b" split on "." yields an empty array and so
            // null, and an invalid pattern or null splitStr is caught and also gives null.
            String[] arrays = str.split(splitStr);
            if(arrays!=null && arrays.length>0)
                return arrays;
        }catch (Exception e){

        }

        return null;
    }

    public static String replaceString(String str, String replaceStr, String replaceStr2){
        // Returns "" rather than str when str or the target is empty.
        if (isEmpty(str) || isEmpty(replaceStr))
            return "";

        return str.replace(replaceStr, replaceStr2);
    }
}
