/*
 * Uploads the saved crash reports on its own thread, started by CrashHandler.uncaughtException.
 * run takes the handler's two locks through acquireLock and builds the report. It passes the
 * report to ReportCache as a one-element array with this thread as the callback, then releases
 * both locks. A result of 0 deletes the saved file.
 */
package app.crash;

import app.connect.ReportCache;
import app.connect.ReportCallback;

import app.helper.AppHelper;
import app.log.Logger;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

final class ReportThread extends Thread implements ReportCallback {
    private static final String MSG_LOCK_FAILED;
    private static final String TAG;
    private static final String MSG_NO_CONTEXT;
    private static final String MSG_RESULT_PREFIX;

    static {
        MSG_LOCK_FAILED = decode("");
        TAG = decode("");
        MSG_NO_CONTEXT = decode("");
        MSG_RESULT_PREFIX = decode("");
    }

    final CrashHandler handler;

    /**
     * Only status 0 deletes the crash file; any other code keeps it for a later send.
     */
    private void handleResult(int statusCode) {
        Logger.warn(TAG, MSG_RESULT_PREFIX + statusCode);
        if (statusCode == 0) {
            CrashHandler.deleteSavedReports(this.handler.context);
        }
    }

    private void sendReport() {
        if (this.handler.context == null) {
            Logger.warn(TAG, MSG_NO_CONTEXT);
            return;
        }
        // If another thread or process holds either lock, nothing is sent and the file stays in
        // place.
        if (this.handler.acquireLock(this.handler.context)) {
            JSONObject report = CrashHandler.buildReport(this.handler.context);
            if (report != null) {
                ReportCache.report(this.handler.context, new JSONArray().put(report), this);
            }
            // The release order matches CrashHandler.sendEvent: the file lock first, then the
            // in-process lock.
            if (this.handler.fileLock != null) {
                try {
                    this.handler.fileLock.release();
                } catch (IOException unused) {
                }
            }
            this.handler.lock.unlock();
            return;
        }
        Logger.debug(TAG, MSG_LOCK_FAILED);
    }

    @Override
    public void onResult(int statusCode) {
        handleResult(statusCode);
    }

    @Override
    public void run() {
        sendReport();
    }

    ReportThread(CrashHandler crashHandler) {
        this.handler = crashHandler;
    }

    // Reverses the XOR applied to the string constants (5-character key cycle).
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        do {
            int keyIndex = index % 5;
            chars[index] = (char) (chars[index] ^ (keyIndex == 0 ? 117 : keyIndex == 1 ? 86 : keyIndex == 2 ? 74 : keyIndex == 3 ? 54 : 89));
            index++;
        } while (index < length);
        return AppHelper.internChars(chars);
    }
}
