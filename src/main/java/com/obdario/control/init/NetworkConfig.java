package com.obdario.control.init;

/**
 * HTTP settings shared by the request helpers.
 */
public class NetworkConfig {
    public static int timeoutMillis = 15000;
    public static int longTimeoutMillis = 60000;
    public static String charset = "UTF-8";

    public static int getTimeout(boolean longTimeout) {
        return longTimeout ? longTimeoutMillis : timeoutMillis;
    }
}
