/*
 * Records uncaught exceptions as a JSON array in an app-private file and sends them on later. When
 * installed as the default handler, uncaughtException merges the new crash into the stored list
 * and rewrites the file. It then starts a ReportThread to upload the list and waits up to two
 * seconds before passing the exception to the handler it replaced. sendEvent and ReportThread
 * share one pair of locks through acquireLock: a ReentrantLock for threads in this process and a
 * FileLock on a separate lock file for other processes. Each caller that gets both locks must
 * release the file lock and then unlock the ReentrantLock.
 */
package app.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.config.AppConfig;
import app.connect.ReportCache;

import app.dimen.BroadcastHelper;
import app.dimen.StringUtils;
import app.helper.AppHelper;
import app.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.channels.FileLock;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One process-wide instance exists, created in the static initializer and reached through
 * getInstance, since the constructor is private.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG;
    private static final String MSG_LOCK_NO_CONTEXT;
    private static final String LOCK_FILE;
    private static final String KEY_VERSION_NAME;
    private static final String KEY_COUNT;
    private static final String KEY_TIME;
    private static final String SECONDARY_SUFFIX;
    private static final String KEY_SUMMARY;
    private static final String DEFAULT_VERSION_NAME;
    private static final String KEY_VERSION_CODE;
    private static final String PRIMARY_SUFFIX;
    private static final String KEY_INFO;
    private static final String KEY_STACK_TRACE;
    private static final String MSG_SEND_NO_CONTEXT;
    private static final String MSG_UNKNOWN_EVENT;
    private static final String MSG_EMPTY_EVENT;
    private static final String MSG_EVENT_PREFIX;
    private static final String MSG_LOCK_FAILED;
    private static final String REPORT_TYPE;
    private static final String MSG_EVENT_SEPARATOR;
    private static final String MSG_DELETE_NO_CONTEXT;
    private static final String CRASH_FILE;
    private static final String MSG_HANDLER_ENABLED;
    private static final String MSG_HANDLER_DISABLED;
    private static final String KEY_HEADER_VALUE;
    private static final String KEY_EXTRAS;
    private static final String KEY_REPORTS;
    private static final String KEY_TYPE;
    private static final String KEY_REPORT_INFO;
    private static CrashHandler instance;
    /**
     * Set by install, enable and disable, and read by uncaughtException and ReportThread for file
     * and package access.
     */
    Context context;
    /**
     * In-process half of the report lock; it is taken with tryLock, so a busy lock makes the
     * caller give up instead of waiting.
     */
    Lock lock = new ReentrantLock();
    /**
     * Holds the file lock from the latest successful acquireLock; holders release it before
     * unlocking lock.
     */
    FileLock fileLock;
    /**
     * The default handler from before the first install; later installs never overwrite it once
     * set, so the original is kept.
     */
    private Thread.UncaughtExceptionHandler previousHandler = null;
    /**
     * When false, uncaughtException records nothing but still delegates and rethrows.
     */
    public boolean enabled = true;

    static {
        TAG = decode("");
        MSG_LOCK_NO_CONTEXT = decode("");
        LOCK_FILE = decode("");
        KEY_VERSION_NAME = decode("");
        KEY_COUNT = decode("");
        KEY_TIME = decode("");
        SECONDARY_SUFFIX = decode("");
        KEY_SUMMARY = decode("");
        DEFAULT_VERSION_NAME = decode("");
        KEY_VERSION_CODE = decode("");
        PRIMARY_SUFFIX = decode("");
        KEY_INFO = decode("");
        KEY_STACK_TRACE = decode("");
        MSG_SEND_NO_CONTEXT = decode("");
        MSG_UNKNOWN_EVENT = decode("");
        MSG_EMPTY_EVENT = decode("");
        MSG_EVENT_PREFIX = decode("");
        MSG_LOCK_FAILED = decode("");
        REPORT_TYPE = decode("");
        MSG_EVENT_SEPARATOR = decode("");
        MSG_DELETE_NO_CONTEXT = decode("");
        CRASH_FILE = decode("");
        MSG_HANDLER_ENABLED = decode("");
        MSG_HANDLER_DISABLED = decode("");
        KEY_HEADER_VALUE = decode("");
        KEY_EXTRAS = decode("");
        KEY_REPORTS = decode("");
        KEY_TYPE = decode("");
        KEY_REPORT_INFO = decode("");
        instance = new CrashHandler();
    }

    private CrashHandler() {
    }

    // Reverses the XOR applied to the string constants (5-character key cycle).
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;
        do {
            int keyIndex = index % 5;
            // The key value is chosen by position modulo 5: at index 7, keyIndex is 2 and the
            // character is XORed with 13; at index 10 it wraps back to 98.
            chars[index] = (char) (chars[index] ^ (keyIndex == 0 ? 98 : keyIndex == 1 ? 104 : keyIndex == 2 ? 13 : keyIndex == 3 ? 48 : 37));
            index++;
        } while (index < length);
        return AppHelper.internChars(chars);
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Acts only on events whose type equals REPORT_TYPE. With a context and reporting enabled in
     * AppConfig, it takes both locks, sends the report built from the saved file through
     * ReportCache and deletes the file. An empty type, a null context, disabled reporting or a
     * lock held elsewhere each ends without sending.
     */
    public static void sendEvent(Context context, String eventType, String eventValue) {
        Logger.debug(TAG, MSG_EVENT_PREFIX + eventType + MSG_EVENT_SEPARATOR + eventValue);
        if (StringUtils.isEmpty(eventType)) {
            Logger.debug(TAG, MSG_EMPTY_EVENT);
            return;
        }
        if (eventType.equals(REPORT_TYPE)) {
            CrashHandler instance = getInstance();
            if (context == null) {
                Logger.warn(TAG, MSG_SEND_NO_CONTEXT);
            } else if (AppConfig.isReportEnabled()) {
                if (instance.acquireLock(context)) {
                    JSONObject report = buildReport(context);
                    if (report != null) {
                        ReportCache.report(context, report);
                        // The saved file is removed as soon as ReportCache.report returns,
                        // whatever the send later yields.
                        deleteSavedReports(context);
                    }
                    // Both locks from acquireLock are released here, file lock first; without
                    // this, later tryLock calls would keep failing.
                    if (instance.fileLock != null) {
                        try {
                            instance.fileLock.release();
                        } catch (IOException unused) {
                        }
                    }
                    instance.lock.unlock();
                    return;
                }
                Logger.debug(TAG, MSG_LOCK_FAILED);
            }
        } else {
            Logger.warn(TAG, MSG_UNKNOWN_EVENT);
        }
    }

    /**
     * A null context or a missing file leaves nothing to delete.
     */
    public static void deleteSavedReports(Context context) {
        if (context == null) {
            Logger.warn(TAG, MSG_DELETE_NO_CONTEXT);
            return;
        }
        File file = new File(context.getFilesDir(), CRASH_FILE);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Wraps the saved array with the header value, type and device info, and returns null when no
     * array could be loaded. Extras go in only when the map is non-empty. Any exception returns
     * the object as filled so far; for example, if BroadcastHelper.getInfo throws, the result has
     * no info or extras.
     */
    public static JSONObject buildReport(Context context) {
        JSONArray reports = loadReports(context);
        if (reports == null) {
            return null;
        }
        JSONObject report = new JSONObject();
        try {
            report.put(KEY_REPORTS, reports);
            report.put(KEY_HEADER_VALUE, AppConfig.getHeaderValue());
            report.put(KEY_TYPE, REPORT_TYPE);
            report.put(KEY_REPORT_INFO, BroadcastHelper.getInfo(context));
            Map<String, String> extras = BlackListLongClickListener.getExtras(context);
            JSONObject extrasObject = new JSONObject(extras);
            if (extrasObject.length() > 0) {
                report.put(KEY_EXTRAS, extrasObject);
                return report;
            }
            return report;
        } catch (Exception unused) {
            return report;
        }
    }

    /**
     * Returns null when the file is missing, is empty or is not a valid JSON array; read and parse
     * errors are printed, not thrown.
     */
    private static JSONArray loadReports(Context context) {
        if (!new File(context.getFilesDir(), CRASH_FILE).exists()) {
            return null;
        }
        JSONArray reports = null;
        FileInputStream inputStream = null;
        try {
            inputStream = context.openFileInput(CRASH_FILE);
            byte[] buffer = new byte[1024];
            StringBuffer stringBuffer = new StringBuffer();
            // Reads in 1024-byte chunks until read returns -1 at the end of the stream.
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                stringBuffer.append(new String(buffer, 0, read));
            }
            if (stringBuffer.toString().length() > 0) {
                reports = new JSONArray(stringBuffer.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return reports;
    }

    /**
     * Takes the in-process lock first and then a non-blocking lock on the lock file, and returns
     * true only when both are held. If the file lock cannot be had, the in-process lock is
     * released again, so a false result leaves nothing held, while a true result obliges the
     * caller to release both.
     */
    final boolean acquireLock(Context context) {
        boolean locked = false;
        if (context == null) {
            Logger.warn(TAG, MSG_LOCK_NO_CONTEXT);
            return false;
        }
        if (this.lock.tryLock()) {
            try {
                // Mode 0 opens the lock file privately; tryLock returns null when another process
                // already holds it.
                this.fileLock = context.openFileOutput(LOCK_FILE, 0).getChannel().tryLock();
                if (this.fileLock != null) {
                    locked = true;
                }
            } catch (IOException unused) {
            }
            if (!locked) {
                this.lock.unlock();
            }
        }
        return locked;
    }

    /**
     * Saves the current default handler only while previousHandler is still null, then makes this
     * instance the default for all threads.
     */
    public final void install(Context context) {
        this.context = context;
        if (this.previousHandler == null) {
            this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public final void enable(Context context) {
        this.context = context;
        this.enabled = true;
    }

    /**
     * Only the context and the flag change; the handler stays installed.
     */
    public final void disable(Context context) {
        this.context = context;
        this.enabled = false;
    }

    /**
     * Persists the crash before the process goes down. A new stack trace gets a fresh entry with
     * count 1, while a repeated one has its count raised. The file is rewritten, an upload is
     * attempted, and control then passes to the previous handler.
     */
    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        if (this.enabled) {
            Logger.debug(TAG, MSG_HANDLER_ENABLED);
            Context context = this.context;
            JSONArray reports = loadReports(context);
            StringWriter stringWriter = new StringWriter();
            th.printStackTrace(new PrintWriter(stringWriter));
            String stackTrace = stringWriter.toString();
            if (reports == null) {
                reports = new JSONArray();
            }
            // The summary starts as the throwable's toString. When split gives more than one part,
            // the last part ending with PRIMARY_SUFFIX or SECONDARY_SUFFIX replaces it; otherwise
            // the full text stays.
            String summary = AppHelper.newBuilderFrom("").append(th.toString()).toString();
            try {
                String[] parts = summary.split("");
                if (parts.length > 1) {
                    for (int index = parts.length - 1; index >= 0; index--) {
                        if (parts[index].endsWith(PRIMARY_SUFFIX) || parts[index].endsWith(SECONDARY_SUFFIX)) {
                            summary = parts[index];
                            break;
                        }
                    }
                }
            } catch (NullPointerException unused) {
            } catch (PatternSyntaxException unused2) {
            }
            // A stack trace already on file is counted again and moved to the end.
            JSONArray updated;
            try {
                JSONObject existing = null;
                int matchIndex = 0;
                // matchIndex stops at the first entry whose stack trace is equal. An entry without
                // that key makes getString throw, and the catch below then keeps the loaded array
                // without adding this crash.
                for (; matchIndex < reports.length(); matchIndex++) {
                    JSONObject candidate = reports.optJSONObject(matchIndex);
                    if (candidate != null && stackTrace.equals(candidate.getString(KEY_STACK_TRACE))) {
                        existing = candidate;
                        break;
                    }
                }
                if (existing == null) {
                    JSONObject entry = new JSONObject();
                    // New entries take their time from System.currentTimeMillis, while repeats use
                    // AppConfig.currentTime.
                    entry.put(KEY_TIME, System.currentTimeMillis());
                    entry.put(KEY_STACK_TRACE, stackTrace);
                    entry.put(KEY_SUMMARY, summary);
                    entry.put(KEY_COUNT, 1);
                    entry.put(KEY_INFO, BroadcastHelper.getInfo(context));
                    // Version fields are added only when a context exists. A NameNotFoundException
                    // drops the whole new entry, because updated falls back to the array before
                    // reports.put.
                    if (this.context != null) {
                        PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 1);
                        if (packageInfo != null) {
                            String versionName = packageInfo.versionName;
                            if (versionName == null) {
                                versionName = DEFAULT_VERSION_NAME;
                            }
                            String versionCode = "" + packageInfo.versionCode;
                            entry.put(KEY_VERSION_NAME, versionName);
                            entry.put(KEY_VERSION_CODE, versionCode);
                        }
                    }
                    reports.put(entry);
                    updated = reports;
                } else {
                    // Example: with entries [A, B, C] and B matching at index 1 with count 2, B
                    // becomes count 3 and updated is [A, C, B].
                    existing.put(KEY_COUNT, existing.getInt(KEY_COUNT) + 1);
                    existing.put(KEY_TIME, AppConfig.currentTime());
                    updated = new JSONArray();
                    for (int index = 0; index < reports.length(); index++) {
                        if (index != matchIndex) {
                            try {
                                updated.put(reports.get(index));
                            } catch (JSONException unused) {
                            }
                        }
                    }
                    updated.put(existing);
                }
            } catch (JSONException unused3) {
                updated = reports;
            } catch (PackageManager.NameNotFoundException unused4) {
                updated = reports;
            }
            // The file is rewritten only when a context exists and the JSON text is non-empty;
            // write failures are ignored, so this crash may go unsaved.
            deleteSavedReports(this.context);
            Context outputContext = this.context;
            String json = updated.toString();
            if (json != null && json.length() > 0 && outputContext != null) {
                try {
                    FileOutputStream outputStream = outputContext.openFileOutput(CRASH_FILE, 0);
                    outputStream.write(json.getBytes());
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException unused6) {
                }
            }
            // The upload runs on its own thread, and join waits at most 2000 ms so that a slow
            // send cannot hold the crashing thread indefinitely.
            ReportThread reportThread = new ReportThread(this);
            reportThread.start();
            try {
                reportThread.join(2000);
            } catch (InterruptedException unused7) {
            }
        } else {
            Logger.debug(TAG, MSG_HANDLER_DISABLED);
        }
        // Delegation is skipped when the saved handler is this instance, which would recurse.
        // Afterwards the throwable is thrown again wrapped in a RuntimeException.
        if (this.previousHandler != this) {
            this.previousHandler.uncaughtException(thread, th);
        }
        throw new RuntimeException(th);
    }
}
