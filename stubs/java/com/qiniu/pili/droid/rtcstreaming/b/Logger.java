// Stand-in for the Qiniu PLDroid RTC streaming SDK (not available from a registry).
// Internal logger used by MeetingSession: Logger.RTCStreaming.debug/info/warn/error(tag, msg)
// through android.util.Log, filtered by setLogLevel (android.util.Log priorities).
package com.qiniu.pili.droid.rtcstreaming.b;

import android.util.Log;

public final class Logger {
    public static final Logger RTCStreaming = new Logger("RTCStreaming");

    private static int logLevel = Log.INFO;

    private final String module;

    private Logger(String module) {
        this.module = module;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public void debug(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public void info(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public void warn(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public void error(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    private void log(int priority, String tag, String msg) {
        if (priority >= logLevel) {
            Log.println(priority, module + ":" + tag, msg);
        }
    }
}
