/*
 * Offers static entry points that gate SDK work on AppConfigHolder availability or on a one-time
 * initialized flag, then delegate to crash, event, report, remote-channel and config helpers.
 * ensureInitialized sets the flag once it sees a non-null, available context. Until then, the send
 * methods that call it do nothing, and the getters that read the flag return defaults. Outgoing
 * messages are Bundles tagged with the action under strings[3] and handed to RemoteChannel on a
 * channel name chosen per method.
 */
package cn.jiguang.api;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import app.crash.CrashHandler;
import core.sdk.analytics.collect.event.EventRecorder;
import app.remote.KeyValueStore;
import core.sdk.config.AppConfigHolder;
import core.sdk.config.channel.ComponentRegistry;
import core.sdk.config.channel.RemoteChannel;
import app.connect.ReportCache;
import core.sdk.config.store.AppConfig;
import core.sdk.log.Logger;
import app.dimen.BroadcastHelper;
import cn.jiguang.connect.StartupHelper;
import app.helper.AppHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceFacade {

    private static final String[] strings;

    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            // XOR every character with a five-value rolling key
            do {
                int step = position % 5;
                chars[position] = (char) (chars[position] ^ (step == 0 ? 121 : step == 1 ? 33 : step == 2 ? 103 : step == 3 ? 76 : 40));
                position++;
            } while (position < chars.length);
            decoded[index] = AppHelper.internChars(chars);
        }
        strings = decoded;
        // Set false here and only ever set true afterwards, so once ensureInitialized succeeds the
        // flag stays true for the life of the class.
        initialized = false;
    }

    /**
     * Declared after the static block. Java lets the block assign it first, and because the
     * declaration has no initializer, the false set there is kept.
     */
    private static boolean initialized;

    /**
     * A null context, or one AppConfigHolder rejects, logs a warning and returns false without
     * setting the flag, so the next call checks again.
     */
    public static boolean ensureInitialized(Context context) {
        if (initialized) return true;

        if (context == null) {
            Logger.warn(strings[0], strings[24]);
            return false;
        }
        if (!AppConfigHolder.isAvailable(context)) {
            Logger.warn(strings[0], strings[25]);
            return false;
        }
        initialized = true;
        return true;
    }

    public static String getAppKey() {
        return AppConfigHolder.appKey;
    }

    public static void setDebugMode(boolean debugMode) {
        AppConfigHolder.debugMode = debugMode;
    }

    public static boolean isEnabled() {
        return StartupHelper.status == 0;
    }

    /**
     * True when the shared store exists, or otherwise when offline is false. With store null and
     * offline true, it returns false.
     */
    public static boolean isReady() {
        return AppConfigHolder.store != null || !AppConfigHolder.offline;
    }

    /**
     * Only enables CrashHandler for the context once AppConfigHolder accepts it; pauseReport
     * disables it the same way.
     */
    public static void flushCache(Context context) {
        if (!AppConfigHolder.isAvailable(context)) return;
        CrashHandler.getInstance().enable(context);
    }

    public static void pauseReport(Context context) {
        if (!AppConfigHolder.isAvailable(context)) return;
        CrashHandler.getInstance().disable(context);
    }

    public static void setReportEnabled(boolean enabled) {
        AppConfigHolder.reportEnabled = enabled;
    }

    public static boolean isReportEnabled() {
        return AppConfigHolder.reportEnabled;
    }

    public static void recordEvent(Context context, String eventId) {
        if (!AppConfigHolder.isAvailable(context)) return;
        EventRecorder.getInstance().record(context, eventId);
    }

    public static void postEvent(Context context, String eventId) {
        if (!AppConfigHolder.isAvailable(context)) return;
        EventRecorder.getInstance().post(context, eventId);
    }

    public static void resumeEvents(Context context) {
        if (!AppConfigHolder.isAvailable(context)) return;
        EventRecorder.getInstance().resume(context);
    }

    /**
     * Returns true whenever the context is available, even when json is null or is neither a
     * JSONObject nor a JSONArray and nothing is reported. False means only that the availability
     * check failed.
     */
    public static boolean sendJson(Context context, Object json, String url) {
        if (!AppConfigHolder.isAvailable(context)) return false;
        if (json != null) {
            if (json instanceof JSONObject) {
                ReportCache.report(context, (JSONObject) json, url);
            } else if (json instanceof JSONArray) {
                ReportCache.report(context, (JSONArray) json, url);
            }
        }
        return true;
    }

    /**
     * Reads the store reference once into a local, so the null check and the call see the same
     * object. Returns null when no store is set or the remote call fails.
     */
    public static IBinder getService(String action, String category) {
        KeyValueStore store = AppConfigHolder.store;
        if (store == null) return null;
        try {
            return store.getBinder(action, category);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Gates on AppConfigHolder.isAvailable rather than ensureInitialized, so it never sets the
     * flag. It adds the action to the caller's Bundle, which must be non-null.
     */
    public static void sendBundle(Context context, String action, Bundle data) {
        if (!AppConfigHolder.isAvailable(context)) return;
        data.putString(strings[3], action);
        RemoteChannel.getInstance().send(context, strings[4], data);
    }

    public static void sendBundleToService(Context context, String action, Bundle data) {
        if (!ensureInitialized(context)) return;
        data.putString(strings[3], action);
        RemoteChannel.getInstance().send(context, strings[26], data);
    }

    public static void sendBundleFlagged(Context context, String action, Bundle data, boolean flag) {
        if (!ensureInitialized(context)) return;
        data.putString(strings[3], action);
        // flag selects between two channel names; the Bundle handling otherwise matches
        // sendBundleToService.
        String channel = flag ? strings[10] : strings[2];
        RemoteChannel.getInstance().send(context, channel, data);
    }

    /**
     * Builds a fresh Bundle. sendIntBytes does the same but stores offset under strings[7] and
     * sends on strings[8].
     */
    public static void sendBytes(Context context, String action, int offset, byte[] payload) {
        if (!ensureInitialized(context)) return;
        Bundle data = new Bundle();
        data.putString(strings[3], action);
        data.putByteArray(strings[9], payload);
        data.putInt(strings[11], offset);
        RemoteChannel.getInstance().send(context, strings[12], data);
    }

    public static void sendIntBytes(Context context, String action, int offset, byte[] payload) {
        if (!ensureInitialized(context)) return;
        Bundle data = new Bundle();
        data.putString(strings[3], action);
        data.putByteArray(strings[9], payload);
        data.putInt(strings[7], offset);
        RemoteChannel.getInstance().send(context, strings[8], data);
    }

    public static long getCurrentTime() {
        // Before initialization, falls back to the device clock in whole seconds; for example,
        // 5,999 ms becomes 5.
        if (!initialized) return System.currentTimeMillis() / 1000;
        return AppConfig.getCurrentTime();
    }

    public static long getUptime() {
        if (!initialized) return 0;
        return AppConfig.getUptime();
    }

    public static long getSessionTime() {
        if (!initialized) return 0;
        return AppConfig.getSessionTime();
    }

    public static String getRegistrationId() {
        if (!initialized) return null;
        return AppConfig.getRegistrationId();
    }

    public static int getState() {
        if (!initialized) return 0;
        return AppConfig.getState();
    }

    public static boolean isConnected() {
        if (!initialized) return false;
        return AppConfig.isConnected();
    }

    public static void registerComponent(String key, Class<? extends BlackListItemClickListener> listenerClass) {
        ComponentRegistry.register(key, listenerClass.getName());
    }

    public static String getAppInfo(Context context) {
        if (!AppConfigHolder.isAvailable(context)) return "";
        return BroadcastHelper.getAppInfo(context);
    }

    public static void requestPermissions(Context context) {
        if (context == null) {
            Logger.warn(strings[0], strings[17]);
            return;
        }
        if (!(context instanceof Activity)) {
            Logger.warn(strings[0], strings[21]);
            return;
        }
        // Runtime permission requests exist only from API 23, so older devices return here after
        // an info log.
        if (Build.VERSION.SDK_INT < 23) {
            Logger.info(strings[0], strings[20]);
            return;
        }
        ArrayList<String> missing = new ArrayList<String>();
        missing.add(strings[19]);
        missing.add(strings[23]);
        missing.add(strings[22]);
        missing.add(strings[16]);

        Logger.debug(strings[0], strings[14] + missing);

        try {
            if (missing.size() > 0) {
                String[] perms = (String[]) missing.toArray(new String[missing.size()]);
                // Invokes the method named by strings[13] on the context through reflection,
                // passing the permission array and the integer 1. Any failure, including a missing
                // class or method, is caught and logged with its message.
                Class.forName(strings[15])
                        .getDeclaredMethod(strings[13], new Class[]{String[].class, int.class})
                        .invoke(context, new Object[]{perms, 1});
            }
        } catch (Exception e) {
            Logger.warn(strings[0], strings[18] + e.getMessage());
        }
    }
}
