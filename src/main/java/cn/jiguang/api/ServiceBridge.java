/*
 * Routes typed key-value reads and writes either to the shared store in AppConfigHolder.store or
 * to LocalStore, choosing on each call by whether RemoteChannel reports itself available for the
 * context. Every put and get has the same shape. A RemoteException from the shared store is logged
 * and dropped: puts write nothing and gets return the caller's fallback. A NullPointerException is
 * logged at debug level and the same call is repeated against LocalStore. The messages array
 * supplies the log arguments and is filled once in the static initializer, before any method can
 * run.
 */
package cn.jiguang.api;

import android.content.Context;
import android.os.RemoteException;

import core.sdk.config.channel.RemoteChannel;
import core.sdk.config.AppConfigHolder;
import core.sdk.config.store.LocalStore;
import core.sdk.log.Logger;
import app.helper.AppHelper;

public class ServiceBridge {

    /**
     * Index 0 is the first Logger argument in every handler, index 1 the text for remote failures
     * and index 2 the text for null-pointer failures.
     */
    private static final String[] messages;

    static {
        String[] encoded = {"", "", ""};
        String[] array = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] buffer = encoded[index].toCharArray();
            int shift = 0;
            // XOR every character with a five-value rolling key
            do {
                int gap = shift % 5;
                buffer[shift] = (char) (buffer[shift] ^ (gap == 0 ? 17 : gap == 1 ? 126 : gap == 2 ? 110 : gap == 3 ? 6 : 92));
                shift++;
            } while (shift < buffer.length);
            array[index] = AppHelper.internChars(buffer);
        }

        messages = array;
    }

    /**
     * Example: with the channel available, putInt(ctx, k, 5) goes to the shared store. If
     * AppConfigHolder.store is null, the resulting NullPointerException sends the same write to
     * LocalStore instead, so the value is still kept locally.
     */
    public static void putInt(Context context, String key, int value) {
        try {
            if (RemoteChannel.getInstance().isAvailable(context)) {
                AppConfigHolder.store.putInt(key, value);
            } else {
                LocalStore.putInt(context, key, value);
            }
        } catch (RemoteException e) {
            Logger.error(messages[0], messages[1]);
        } catch (NullPointerException e) {
            Logger.debug(messages[0], messages[2]);
            LocalStore.putInt(context, key, value);
        }
    }

    /**
     * Same routing and failure handling as putInt, for long values.
     */
    public static void putLong(Context context, String key, long value) {
        try {
            if (RemoteChannel.getInstance().isAvailable(context)) {
                AppConfigHolder.store.putLong(key, value);
            } else {
                LocalStore.putLong(context, key, value);
            }
        } catch (RemoteException e) {
            Logger.error(messages[0], messages[1]);
        } catch (NullPointerException e) {
            Logger.debug(messages[0], messages[2]);
            LocalStore.putLong(context, key, value);
        }
    }

    /**
     * Same routing and failure handling as putInt, for String values.
     */
    public static void putString(Context context, String key, String value) {
        try {
            if (RemoteChannel.getInstance().isAvailable(context)) {
                AppConfigHolder.store.putString(key, value);
            } else {
                LocalStore.putString(context, key, value);
            }
        } catch (RemoteException e) {
            Logger.error(messages[0], messages[1]);
        } catch (NullPointerException e) {
            Logger.debug(messages[0], messages[2]);
            LocalStore.putString(context, key, value);
        }
    }

    /**
     * Same routing and failure handling as putInt, for boolean values.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        try {
            if (RemoteChannel.getInstance().isAvailable(context)) {
                AppConfigHolder.store.putBoolean(key, value);
            } else {
                LocalStore.putBoolean(context, key, value);
            }
        } catch (RemoteException e) {
            Logger.error(messages[0], messages[1]);
        } catch (NullPointerException e) {
            Logger.debug(messages[0], messages[2]);
            LocalStore.putBoolean(context, key, value);
        }
    }

    /**
     * The two failure paths differ. A RemoteException returns fallback directly without consulting
     * LocalStore, whereas a NullPointerException reads LocalStore and returns whatever it holds
     * for key.
     */
    public static int getInt(Context context, String key, int fallback) {
        try {
            if (RemoteChannel.getInstance().isAvailable(context)) {
                return AppConfigHolder.store.getInt(key, fallback);
            }
            return LocalStore.getInt(context, key, fallback);
        } catch (RemoteException e) {
            Logger.error(messages[0], messages[1]);
            return fallback;
        } catch (NullPointerException e) {
            Logger.debug(messages[0], messages[2]);
            return LocalStore.getInt(context, key, fallback);
        }
    }

    /**
     * Same routing and fallback rules as getInt, for long values.
     */
    public static long getLong(Context context, String key, long fallback) {
        try {
            if (RemoteChannel.getInstance().isAvailable(context)) {
                return AppConfigHolder.store.getLong(key, fallback);
            }
            return LocalStore.getLong(context, key, fallback);
        } catch (RemoteException e) {
            Logger.error(messages[0], messages[1]);
            return fallback;
        } catch (NullPointerException e) {
            Logger.debug(messages[0], messages[2]);
            return LocalStore.getLong(context, key, fallback);
        }
    }

    /**
     * Same routing and fallback rules as getInt, for String values.
     */
    public static String getString(Context context, String key, String fallback) {
        try {
            if (RemoteChannel.getInstance().isAvailable(context)) {
                return AppConfigHolder.store.getString(key, fallback);
            }
            return LocalStore.getString(context, key, fallback);
        } catch (RemoteException e) {
            Logger.error(messages[0], messages[1]);
            return fallback;
        } catch (NullPointerException e) {
            Logger.debug(messages[0], messages[2]);
            return LocalStore.getString(context, key, fallback);
        }
    }

    /**
     * Same routing and fallback rules as getInt, for boolean values.
     */
    public static boolean getBoolean(Context context, String key, boolean fallback) {
        try {
            if (RemoteChannel.getInstance().isAvailable(context)) {
                return AppConfigHolder.store.getBoolean(key, fallback);
            }
            return LocalStore.getBoolean(context, key, fallback);
        } catch (RemoteException e) {
            Logger.error(messages[0], messages[1]);
            return fallback;
        } catch (NullPointerException e) {
            Logger.debug(messages[0], messages[2]);
            return LocalStore.getBoolean(context, key, fallback);
        }
    }

}
