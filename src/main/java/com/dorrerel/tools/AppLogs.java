/*
 * Sends app logging to logcat and, for writeLog, also appends it to a log file, all gated by
 * Constants.openPjFileDebug. Two enums give numbered log levels and log types. The static level
 * and type fields, set by setDefault through initLogs, let checkCanWriteLog decide whether a
 * message of a given type reaches the file. printLog maps Android priority numbers to the matching
 * Log call, and writeLog echoes to logcat before trying the file.
 */
package com.dorrerel.tools;

import android.annotation.SuppressLint;
import android.util.Log;

import com.dorrerel.contants.Constants;

import app.helper.AppHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppLogs {
    public enum LogsType {
        NONE(0), Socket_comm(1), Comm(2), UI(3), Normal(4);

        private int code = 0;

        private LogsType(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }

        /**
         * Linear search over the constants by code. An unknown code, such as 9, yields NONE rather
         * than an exception.
         */
        public static LogsType valueOfDefault(int code) {
            LogsType[] items = values();
            int length = values().length;

            for (int i = 0; i < length; ++i) {
                LogsType item = items[i];
                if (item.getCode() == code) {
                    return item;
                }
            }

            return NONE;
        }
    }

    public enum LogsLevel {
        NONE(0), Program(1), Comm(2), UI(3), Normal(4), All(5);

        private int code = 0;

        private LogsLevel(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }

        public static LogsLevel valueOfDefault(int code) {
            LogsLevel[] items = values();
            int length = values().length;

            for (int i = 0; i < length; ++i) {
                LogsLevel item = items[i];
                if (item.getCode() == code) {
                    return item;
                }
            }

            return NONE;
        }
    }

    /**
     * These are the start values before initLogs runs: level All here and type Normal from the
     * static block at the end, so file writing is allowed until setDefault changes them.
     */
    static LogsLevel m_level = LogsLevel.All;
    static LogsType m_logType;
    static final long m_maxFileLength = 5242880L;

    /**
     * Returns false when either the current level or the current type is NONE; the type check
     * reads the static m_logType, not the argument. Otherwise each level accepts message types
     * whose code is at least its threshold. Under level Comm (2), a UI message (3) passes and a
     * Socket_comm message (1) does not. All accepts everything.
     */
    public static boolean checkCanWriteLog(LogsType type) {
        if (m_level.getCode() == LogsLevel.NONE.getCode()) {
            return false;
        } else if (m_logType.getCode() == LogsType.NONE.getCode()) {
            return false;
        } else {
            switch (m_level) {
                case Program:
                    if (type.getCode() >= LogsType.Socket_comm.getCode()) {
                        return true;
                    }
                    break;
                case Comm:
                    if (type.getCode() >= LogsType.Comm.getCode()) {
                        return true;
                    }
                    break;
                case UI:
                    if (type.getCode() >= LogsType.UI.getCode()) {
                        return true;
                    }
                    break;
                case Normal:
                    if (type.getCode() >= LogsType.Normal.getCode()) {
                        return true;
                    }
                    break;
                default:
                    break;
                // Case order in a switch does not matter, so All still returns true even though it
                // comes after default.
                case All:
                    return true;
            }

            return false;
        }
    }

    public static String getLogPath() {
        return AppHelper.appendTwo(new StringBuilder(), FileManager.LOG_PATH, "/vLog.x");
    }

    public static void initLogs() {
        setDefault();
    }

    public static void printException(Exception e) {
        if (Constants.openPjFileDebug) {
            Log.e("applogs", Log.getStackTraceString(e));
        }

    }

    public static void printException(String tag, Exception e) {
        if (Constants.openPjFileDebug) {
            Log.e(tag, Log.getStackTraceString(e));
        }

    }

    public static void printLog(String text) {
        printLog(Log.WARN, "applogs", text);
    }

    public static void printLog(String tag, String text) {
        printLog(Log.WARN, tag, text);
    }

    /**
     * type is an Android Log priority, from 2 (verbose) to 6 (error), matching the Log constants.
     * Any other number logs as a warning. Null text is dropped.
     */
    public static void printLog(int type, String tag, String text) {
        if (Constants.openPjFileDebug) {
            if (text != null) {
                switch (type) {
                    case 2:
                        Log.v(tag, text);
                        break;
                    case 3:
                        Log.d(tag, text);
                        break;
                    case 4:
                        Log.i(tag, text);
                        break;
                    case 5:
                        Log.w(tag, text);
                        break;
                    case 6:
                        Log.e(tag, text);
                        break;
                    default:
                        Log.w(tag, text);
                }
            }

        }
    }

    public static void printDorrerelLog(String text) {
        printLog(Log.ERROR, "applogs_log", text);
    }

    /**
     * With debugging off, both level and type become NONE, so checkCanWriteLog refuses every file
     * write. With it on, level All lets every type through.
     */
    static void setDefault() {
        if (Constants.openPjFileDebug) {
            m_level = LogsLevel.All;
            m_logType = LogsType.Normal;
        } else {
            m_level = LogsLevel.NONE;
            m_logType = LogsType.NONE;
        }

    }

    public static void uploadErrorMsg(String tag) {
    }

    public static void uploadLog() {
    }

    public static void writeLog(LogsType type, String text) {
        writeLog(type, type.toString(), text, null);
    }

    public static void writeLog(LogsType type, String tag, String text) {
        writeLog(type, tag, text, null);
    }

    /**
     * The logcat echo and the file write sit in separate try blocks, so a failure in one does not
     * skip the other. When an exception is given, its stack goes to logcat under the fixed tag
     * applogs.
     */
    @SuppressLint({"SimpleDateFormat"})
    public static void writeLog(LogsType type, String tag, String text, Exception e) {
        if (Constants.openPjFileDebug) {
            try {
                if (e != null) {
                    Log.e("applogs", text == null ? "" : text, e);
                } else {
                    printLog(Log.WARN, tag, text);
                }
            } catch (Exception ignored) {
            }

            try {
                // Each entry is a separator line followed by timestamp, tag and message lines with
                // CRLF line ends, appended through FileManager to the path from getLogPath.
                if (text != null && checkCanWriteLog(type)) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String dateString = formatter.format(new Date());
                    FileManager.getInstance().writeLogToSdCard(getLogPath(), "\r\n\r\n=====================================\r\ntimer:" + dateString + "\r\ntag:" + tag + "\r\nmsg:\r\n" + text + "\r\n");
                }
            } catch (Exception writeError) {
                // If writing the file fails, the message goes to logcat at error priority instead.
                printLog(Log.ERROR, tag, text);
            }

        }
    }

    static {
        m_logType = LogsType.Normal;
    }
}
