/*
 * Lenient string checks and number parsing that return sentinel values instead of throwing. The
 * parsers differ in what they treat as absent. Some reject only null and "", while others also
 * reject blank strings and the words "null" and "NULL" through isNullOrLiteralNull. The
 * short-named methods at the end delegate to these.
 */
package com.obdario.common.util;

import android.text.TextUtils;

public class TextParseUtil
{

    static
    {
        String[] zodiacArr={"摩羯座","水瓶座","双鱼座","白羊座","金牛座","双子座","巨蟹座","狮子座","处女座","天秤座","天蝎座","射手座","摩羯座"};
        int[] constellationEdgeDay = {20,19,21,20,21,22,23,23,23,24,23,22};  //两个星座分割日
    }

    /**
     * 判断字符串是否为空，或者“”
     * @param str
     * @return
     */
    public static boolean isNullOrEmpty(String str)
    {
        // Whitespace-only strings count as non-empty here, unlike in isBlank.
        if (str == null || "".equals(str))
        {
            return true;
        } else
        {
            return false;
        }
    }



    /**
     * 字符串转整数
     * @param str
     * @return 转化异常返回 -1
     */
    public static Integer parseIntegerQuiet(String str)
    {
        if (str != null)
        {
            str = str.trim();
            if (str.length() == 0)
                return -1;
            try
            {
                // Accepts only an optional minus followed by digits, so "+5" or "1.0" give -1. A
                // lone "-" or a value beyond int range passes the pattern but fails parseInt and
                // lands in the catch. -1 is therefore returned both for bad input and for the text
                // "-1".
                boolean b = str.toString().equals("")?false:str.toString().matches("[-]{0,1}\\d*");
                return b?  Integer.parseInt(str):-1;
            } catch (Exception e)
            {
                return -1;
            }
        } else
        {
            return -1;
        }
    }

    /**
     * String转long
     * @return String为空或转化异常返回0
     */
    public static long parseLongQuiet(String str)
    {
        try
        {
            // No trimming is done: " 5" fails Long.valueOf and returns 0.
            if (str == null || "".equals(str))
            {
                return 0;
            } else
            {
                return Long.valueOf(str);
            }
        } catch (Exception e)
        {
           return 0;
        }
    }

    public static double parseDoubleQuiet(String str)
    {
        if (isNullOrLiteralNull(str))
            return (double) 0;
        try
        {
            // Double.valueOf itself ignores surrounding whitespace and accepts forms like "1e3",
            // unlike the integer parsers.
            return Double.valueOf(str);
        } catch (Exception e)
        {
            return 0;
        }
    }

    public static float parseFloatQuiet(String str)
    {
        if (isNullOrLiteralNull(str))
            return (float) 0;
        try
        {
            return Float.valueOf(str);
        } catch (Exception e)
        {
           return 0;
        }
    }

    public static int parseIntQuiet(String str)
    {
        if (isNullOrLiteralNull(str))
            return 0;
        try
        {
            // Integer.valueOf does not trim, so " 7" returns 0, while "null" is already caught
            // above.
            return Integer.valueOf(str);
        } catch (Exception e)
        {
            return 0;
        }
    }

    public static long parseLongNullSafe(String str)
    {
        if (isNullOrLiteralNull(str))
            return (long) 0;
        try
        {
            return Long.valueOf(str);
        } catch (Exception e)
        {
            return 0;
        }
    }

    public static String emptyIfNull(String str){
        // TextUtils.isEmpty covers both null and zero length.
        if(TextUtils.isEmpty(str)){
            return "";
        }
        return str;
    }

    public static String incrementString(String s) {
        if (isNullOrEmpty(s)) {
            s = String.valueOf(1);
        }
        else {
            int sn = 0;
            try {
                // Non-numeric text leaves sn at 0, so "abc" becomes "1", the same result as null
                // or ""; "41" becomes "42".
                sn = Integer.valueOf(s);
            } catch (Exception e2) {
            }
            s = String.valueOf(sn+1);
        }

        return s;
    }

    /**
     * 判断是否null  , 空格, NULL, null
     */
    public static boolean isNullOrLiteralNull(String str)
    {
        // The comparison is case-sensitive, so "Null" is not treated as null.
        if (str == null || "".equals(str.trim())
                || "NULL".equals(str.trim())
                || "null".equals(str.trim()))
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * 判断是否not(null  , 空格, NULL, null)
     */
    public static boolean isNotNullOrLiteralNull(String str)
    {
        if (str != null && !"".equals(str.trim())
                && !"NULL".equals(str.trim())
                && !"null".equals(str.trim()))
        {
            return true;
        } else
        {
            return false;
        }
    }


    public static boolean isEmpty(String str) {
        return isNullOrEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isNullOrEmpty(str);
    }

    public static boolean isNotNullOrEmpty(String str) {
        return !isNullOrEmpty(str);
    }

    public static boolean hasText(String str) {
        return !isNullOrEmpty(str);
    }

    public static boolean isBlank(String str) {
        // Unlike isNullOrEmpty, whitespace-only strings count as blank here.
        return str == null || str.trim().length() == 0;
    }

    public static int toInt(String str) {
        return parseIntQuiet(str);
    }

    public static int parseInt(String str) {
        return parseIntQuiet(str);
    }

    public static double parseNumber(String str) {
        return parseDoubleQuiet(str);
    }

    public static String increment(String s) {
        return incrementString(s);
    }
}
