/*
 * Thin wrappers around android.util.Log that write only while AppHolder.debugMode is set. Every
 * helper goes through printLog except logException, which checks the flag itself and logs the full
 * stack trace at error level. Two enums map integer codes to log levels and modules, and fall back
 * to NONE.
 */
package com.obdario.control.tools;

import android.util.Log;

import com.obdario.control.init.AppHolder;

public class AppLogs {
    /**
     * Default tag for every helper except logWithTag, which takes the caller's tag.
     */
    private static String appTag = "obdario";

    static {
        LogsLevel logsLevel = LogsLevel.NONE;
        LogsType logsType = LogsType.NONE;
    }

    public static void logException(Exception e) {
        if (AppHolder.debugMode)
            Log.e(appTag, Log.getStackTraceString(e));
    }

    public static void logWarning(String warning) {
        printLog(Log.WARN, appTag, warning);
    }

    public static void logError(String error) {
        printLog(Log.ERROR, appTag, error);
    }

    public static void logWithTag(String tag, String message) {
        printLog(Log.WARN, tag, message);
    }

    /**
     * Writes at error level under the app tag, the same as logError.
     */
    public static void logMessage(final String message) {
        printLog(Log.ERROR, appTag, message);
    }

    /**
     * Nothing is written when debug mode is off or the message is null. Levels other than the five
     * listed, such as Log.ASSERT, fall through to warn.
     */
    public static void printLog(int logLevel, String tag, String message) {
        if (AppHolder.debugMode) {
            if (message == null) return;
            switch (logLevel) {
                case Log.DEBUG:
                    Log.d(tag, message);
                    break;
                case Log.ERROR:
                    Log.e(tag, message);
                    break;
                case Log.INFO:
                    Log.i(tag, message);
                    break;
                case Log.VERBOSE:
                    Log.v(tag, message);
                    break;
                case Log.WARN:
                    Log.w(tag, message);
                    break;
                default:
                    Log.w(tag, message);
                    break;
            }
        }
    }

    /**
     * Log显示级别
     */
    public enum LogsLevel {

        /**
         * Codes rise from 0 to 5 in declaration order. valueOfDefault matches on this code, not on
         * the ordinal.
         */
        NONE(0), Program(1), Comm(2), UI(3), Normal(4), All(5);

        private int code = 0;

        LogsLevel(int code){
            this.code = code;
        }

        /**
         * Linear scan over values(). An unmatched code, e.g. 9 or -1, yields NONE instead of
         * throwing.
         */
        public static LogsLevel valueOfDefault(final int code) {
            for (final LogsLevel c : LogsLevel.values()) {
                if (c.getCode() == code) {
                    return c;
                }
            }
            return LogsLevel.NONE;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Log显示的模块
     */
    public enum LogsType {
        NONE(0), Socket_comm(1), Comm(2), UI(3), Normal(4);

        private int code = 0;

        LogsType(int code){
            this.code = code;
        }

        /**
         * Same lookup as LogsLevel.valueOfDefault: code 1 gives Socket_comm, and anything above 4
         * gives NONE.
         */
        public static LogsType valueOfDefault(final int code) {
            for (final LogsType t : LogsType.values()) {
                if (t.getCode() == code) {
                    return t;
                }
            }
            return LogsType.NONE;
        }

        public int getCode() {
            return code;
        }
    }

}
