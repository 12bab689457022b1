package com.dorrerel.tools;

import java.nio.charset.Charset;

/**
 * Base64 of the SIP message bodies (android.util.Base64 flags), as UTF-8 text.
 */
public class Base64 {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String decodeStr(String str, int flags) {
        return new String(android.util.Base64.decode(str, flags), UTF8);
    }

    public static String encodeToString(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }
}
