/*
 * Keeps analytics events in a private JSON cache file and uploads them through ReportSender, in
 * size-limited batches, newest first. Public report calls that take a String queue a ReportTask on
 * one background thread, while the callback overload sends at once on the caller's thread without
 * caching. processReport merges new events into the cached object, saves everything when offline,
 * and otherwise sends batch by batch, choosing from each response code whether to drop, keep or
 * clear events. The in-memory cache field and the file written by writeCache hold the same pending
 * events, and the shared lock serialises file writes. Endpoint, signature and encoding helpers use
 * the uid, secret and hosts from AppConfig.
 */
package app.connect;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import cn.jiguang.api.SdkType;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.helper.AppHelper;
import sdk.app.log.Logger;
import sdk.app.service.AppConfigHolder;
import sdk.app.service.config.AppConfig;
import app.dimen.BroadcastHelper;
import app.dimen.StringUtils;

public class ReportCache {
    static final String TAG=ReportCache.class.getSimpleName();
    /**
     * Set lazily from AppConfig.getDefaultHost through setEndpoint, which adds the prefix and host
     * suffix, so a stored value always carries both.
     */
    private static String endpoint = "";
    private static String hostPrefix;
    private static String hostSuffix;
    /**
     * Single thread, so queued report tasks run one at a time in the order they were submitted.
     */
    private static ExecutorService executor;
    /**
     * Monitor held by writeCache so that writes from the executor thread and from callers such as
     * clearAll never interleave on a file.
     */
    private static Object lock;
    /**
     * In-memory copy of the pending-events object. It is loaded from the file on the first
     * processReport call and set to null whenever the cache is cleared or trimmed to nothing.
     */
    public static JSONObject cache;
    /**
     * Table of 65 entries filled by the static initialiser; every JSON key, file name and log text
     * in this class is read from it by index.
     */
    static final String[] strings;
    
    /**
     * Runs a DNS lookup of host strings[24] as a reachability check. If the lookup succeeds, it
     * returns strings[25] + that host + hostSuffix. If any exception is thrown, it falls back to
     * the stored endpoint, first setting it from the default host when it is empty.
     */
    public static String getEndpoint(final int n) {
        try {
            // The resolved address is discarded; only whether the lookup throws matters, since a
            // failure diverts control to the fallback.
            InetAddress.getByName(ReportCache.strings[24]);
            return new StringBuilder(ReportCache.strings[25]).append(ReportCache.strings[24]).append(ReportCache.hostSuffix).toString();
        }
        catch (Exception e) {
            Logger.error(ReportCache.TAG, ReportCache.strings[23], e);
            if (StringUtils.isEmpty(ReportCache.endpoint)) {
                setEndpoint(AppConfig.getDefaultHost());
            }
            return ReportCache.endpoint;
        }
    }
    
    /**
     * Sends the given events together with the cached ones, or caches them all when offline.
     */
    static void processReport(final Context context, final JSONArray jsonArray, final String sdkName) {
        final String cacheName = ReportCache.strings[0];
        // The file is read only while the in-memory copy is null, so later calls in the same
        // process reuse the object already held.
        if (ReportCache.cache == null) {
            ReportCache.cache = readCache(context, cacheName);
        }
        JSONObject current = ReportCache.cache;
        if (current == null) {
            current = new JSONObject();
        }
        // Events live in an array under key strings[1]; a missing array is treated as no pending
        // events.
        JSONArray pending = current.optJSONArray(ReportCache.strings[1]);
        if (pending == null) {
            pending = new JSONArray();
        }
        try {
            // New events are appended after the cached ones, so the newest event is always at the
            // end of the array.
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); ++i) {
                    pending.put(jsonArray.get(i));
                }
            }
            // Offline: the merged list is saved and nothing is sent. A JSONException from put is
            // swallowed, and sending is then attempted with whatever the array holds.
            if (!BroadcastHelper.isConnected(context)) {
                current.put(ReportCache.strings[1], pending);
                writeCache(context, ReportCache.strings[0], current);
                return;
            }
        }
        catch (JSONException ex) {}
        if (pending.length() <= 0) {
            return;
        }
        final ArrayList<JSONArray> batches = new ArrayList<>();
        JSONArray batch = new JSONArray();
        // Newest events first, in batches of at most 20480 bytes; stops once 204800 bytes in total are exceeded
        splitting: {
            if (pending.length() > 0) {
                int total = 0;
                int batchSize = 0;
                // Walking from the end takes the newest events first. For sizes 15000, 8000 and
                // 10000 bytes (newest first): 15000 fits; 23000 exceeds 20480, so [15000] is
                // closed and a new batch starts at 8000; 8000+10000=18000 fits. The result is two
                // batches.
                for (int i = pending.length() - 1; i >= 0; --i) {
                    final JSONObject event = pending.optJSONObject(i);
                    if (event == null) {
                        continue;
                    }
                    final int size;
                    try {
                        // Sizes are counted in encoded bytes of the event's JSON text, not in
                        // characters; an event whose size cannot be measured is skipped.
                        size = event.toString().getBytes(ReportCache.strings[2]).length;
                    }
                    catch (UnsupportedEncodingException ex) {
                        Logger.detail(ReportCache.TAG, ex.getMessage());
                        continue;
                    }
                    total += size;
                    // Once the running total passes 204800 with more than two older events left,
                    // the walk stops and those older events are left out of every batch.
                    if (total > 204800 && i > 1) {
                        if (i > 1) {
                            break splitting;
                        }
                        if (i == 1) {
                            batch.put(event);
                            batches.add(batch);
                            break splitting;
                        }
                    }
                    batchSize += size;
                    if (batchSize <= 20480) {
                        batch.put(event);
                        continue;
                    }
                    // The current batch is closed before the event that overflowed it, and that
                    // event opens the next batch with its own size as the starting count.
                    batches.add(batch);
                    batch = new JSONArray();
                    batch.put(event);
                    batchSize = size;
                }
                if (batch.length() > 0) {
                    batches.add(batch);
                }
            }
        }
        // Copy of the batch list; delivered batches are removed from it, so it always names what
        // still has to be kept.
        final ArrayList<JSONArray> remaining = new ArrayList<>();
        remaining.addAll(batches);
        try {
            Logger.debug(ReportCache.TAG, new StringBuilder(ReportCache.strings[26]).append(pending.toString().getBytes(ReportCache.strings[8]).length).toString());
        }
        catch (UnsupportedEncodingException ex) {}
        Logger.debug(ReportCache.TAG, new StringBuilder(ReportCache.strings[45]).append(batches.size()).append(ReportCache.strings[44]).toString());
        // Set by a 401 response; the next iteration then returns without sending further batches.
        boolean unauthorized = false;
        for (int index = 0; index < batches.size(); ++index) {
            final JSONArray batchToSend = batches.get(index);
            if (unauthorized) {
                return;
            }
            if (batchToSend.length() <= 0) {
                remaining.remove(batchToSend);
                continue;
            }
            sent: {
                try {
                    // The same object serves as the request envelope and as the value saved to the
                    // cache, so its events key is replaced by each batch in turn.
                    current.put(ReportCache.strings[1], batchToSend);
                }
                catch (JSONException ex) {
                    Logger.debug(ReportCache.TAG, new StringBuilder(ReportCache.strings[31]).append(ex).toString());
                    break sent;
                }
                try {
                    // Without a uid or device id nothing can be sent. The object is saved and the
                    // loop ends, leaving a later call to try again.
                    if (!addCommonFields(current, context)) {
                        ReportCache.cache = current;
                        writeCache(context, ReportCache.strings[0], current);
                        return;
                    }
                }
                catch (Exception ex) {
                    Logger.debug(ReportCache.TAG, new StringBuilder(ReportCache.strings[29]).append(ex).toString());
                    ReportCache.cache = current;
                    writeCache(context, ReportCache.strings[0], current);
                    return;
                }
                try {
                    Logger.dump(ReportCache.TAG, new StringBuilder(ReportCache.strings[27]).append(current.toString(1)).toString());
                }
                catch (JSONException ex) {
                    Logger.dump(ReportCache.TAG, new StringBuilder(ReportCache.strings[27]).append(current.toString()).toString());
                }
                // The returned code drives what follows: 200 drops the batch; 401 clears the whole
                // cache and stops; -1 to -5, 404, 429 and 500 save all undelivered batches; any
                // other code moves on to the next batch without saving.
                final int code = ReportSender.send(context, current, true);
                if (!TextUtils.isEmpty(sdkName) && sdkName.equals(SdkType.JANALYTICS.name())) {
                    Logger.info(ReportCache.TAG, AppHelper.newBuilderFrom(sdkName).append(ReportCache.strings[42]).append(code == 200 ? ReportCache.strings[43] : ReportCache.strings[41]).toString());
                }
                if (code != -5 && code != -4 && code != -3 && code != -2) {
                    if (code != -1) {
                        if (code == 200) {
                            break sent;
                        }
                        if (code == 401) {
                            clearCache(context);
                            unauthorized = true;
                            continue;
                        }
                        if (code != 404 && code != 429 && code != 500) {
                            continue;
                        }
                    }
                    // Keep every batch not yet delivered for a later attempt
                    final JSONArray rest = new JSONArray();
                    // With nothing left in remaining, the cache is cleared instead of saved.
                    if (remaining.size() <= 0) {
                        clearCache(context);
                    }
                    else {
                        // Flattens every undelivered batch, including the one that just failed,
                        // back into one event array, skipping entries that are not JSON objects.
                        for (int i = 0; i < remaining.size(); ++i) {
                            final JSONArray saved = remaining.get(i);
                            for (int j = 0; j < saved.length(); ++j) {
                                if (saved.optJSONObject(j) != null) {
                                    rest.put(saved.optJSONObject(j));
                                }
                            }
                        }
                    }
                    try {
                        current.put(ReportCache.strings[1], rest);
                    }
                    catch (JSONException ex) {}
                    // After saving, the loop still goes on to the next batch, whose own result may
                    // overwrite the saved list.
                    ReportCache.cache = current;
                    writeCache(context, ReportCache.strings[0], current);
                    continue;
                }
            }
            // Reached after a 200 response, or when the batch could not be placed in the envelope;
            // either way the batch leaves remaining and the rest is saved.
            removeAndSave(context, current, batchToSend, remaining);
        }
    }
    
    /**
     * Returns the uid digits followed by hash(uid + hash(secret) + encodedPayload), where the
     * payload is the gzip-compressed encoded bytes of s. It returns null for empty input, a zero
     * uid or an empty hash.
     */
    public static String gzipEncode(final String s, final int n) {
        if (StringUtils.isEmpty(s)) {
            Logger.debug(ReportCache.TAG, ReportCache.strings[37]);
            return null;
        }
        String encoded;
        try {
            final byte[] bytes = s.getBytes(ReportCache.strings[2]);
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            final GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(bytes);
            // Closing the gzip stream before toByteArray writes the final compressed block and
            // trailer into the byte buffer; reading earlier would give a truncated stream.
            gzipOutputStream.close();
            final byte[] array = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            encoded = BroadcastHelper.encodeBytes(array);
        }
        catch (UnsupportedEncodingException obj) {
            obj.printStackTrace();
            encoded = null;
        }
        catch (IOException obj2) {
            obj2.printStackTrace();
            encoded = null;
        }
        final long uid = AppConfig.getUid();
        if (uid == 0L) {
            Logger.debug(ReportCache.TAG, ReportCache.strings[38]);
            return null;
        }
        final String sign = BroadcastHelper.hash(uid + BroadcastHelper.hash(AppConfig.getSecret()) + encoded);
        if (StringUtils.isEmpty(sign)) {
            return null;
        }
        String s3 = uid + "";
        return s3 + sign;
    }
    
    public static String base64Encode(final String s) {
        try {
            // Flag value 10 is Base64.URL_SAFE | Base64.NO_WRAP: it uses '-' and '_' instead of
            // '+' and '/', and inserts no line breaks. The bytes come from the platform default
            // charset.
            return Base64.encodeToString(s.getBytes(), 10);
        }
        catch (Exception ex) {
            Logger.detail(ReportCache.strings[36], ReportCache.strings[35]);
            return null;
        }
    }
    
    /**
     * Maps a cache key to the name used in log messages and for deleting the file: key strings[0]
     * maps to strings[40], and any other key maps to strings[39].
     */
    private static String cacheFileName(final String s) {
        if (StringUtils.isEmpty(s)) {
            Logger.debug(ReportCache.TAG, ReportCache.strings[22]);
            return null;
        }
        return s.equals(ReportCache.strings[0]) ? ReportCache.strings[40] : ReportCache.strings[39];
    }
    
    /**
     * Empties file strings[6], then clears the event cache in memory and on disk, then writes file
     * strings[0] empty once more.
     */
    public static void clearAll(final Context context) {
        Logger.debug(ReportCache.TAG, ReportCache.strings[7]);
        writeCache(context, ReportCache.strings[6], null);
        clearCache(context);
        writeCache(context, ReportCache.strings[0], null);
    }
    
    /**
     * The in-memory copy is dropped first, so the next processReport reloads from disk. The file
     * is deleted only if writing empty content to it fails.
     */
    private static void clearCache(final Context context) {
        ReportCache.cache = null;
        if (!writeCache(context, ReportCache.strings[0], null)) {
            try {
                if (context.deleteFile(cacheFileName(ReportCache.strings[0]))) {
                    Logger.detail(ReportCache.TAG, new StringBuilder(ReportCache.strings[3]).append(cacheFileName(ReportCache.strings[0])).toString());
                }
            }
            catch (IllegalArgumentException ex) {
                Logger.detail(ReportCache.TAG, new StringBuilder(ReportCache.strings[4]).append(ex.getMessage()).toString());
            }
            catch (Exception ex2) {
                Logger.detail(ReportCache.TAG, new StringBuilder(ReportCache.strings[4]).append(ex2.getMessage()).toString());
            }
        }
    }
    
    /**
     * Ignores null and swallows IOException, so it can run in finally blocks whether or not the
     * stream was opened.
     */
    public static void closeQuietly(final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            }
            catch (IOException ex) {}
        }
    }
    
    /**
     * Same signature form as gzipEncode but without a payload. For uid 123 it returns "123"
     * followed by hash("123" + hash(secret)); it returns null when the uid is 0 or the hash is
     * empty.
     */
    public static String buildSign() {
        final long uid = AppConfig.getUid();
        if (uid == 0L) {
            Logger.debug(ReportCache.TAG, ReportCache.strings[5]);
            return null;
        }
        final String sign = BroadcastHelper.hash(uid + BroadcastHelper.hash(AppConfig.getSecret()));
        if (StringUtils.isEmpty(sign)) {
            return null;
        }
        String s = uid + "";
        return s + sign;
    }
    
    /**
     * Makes sure the endpoint is set from the default host first. It returns true only when both
     * strings are non-empty and exactly equal.
     */
    public static boolean isSameEndpoint(final String s) {
        if (StringUtils.isEmpty(ReportCache.endpoint)) {
            final String defaultHost = AppConfig.getDefaultHost();
            setEndpoint(defaultHost);
        }
        final String endpoint = ReportCache.endpoint;
        boolean equals;
        if (StringUtils.isEmpty(s) || StringUtils.isEmpty(endpoint)) {
            equals = false;
        }
        else {
            equals = s.equals(endpoint);
        }
        return equals;
    }
    
    /**
     * Fills the envelope in place and returns false when the uid is 0 or the device id is empty,
     * leaving the fields already put in place. A missing client id or channel is only logged and
     * still returns true. JSONException from put propagates to the callers, which catch Exception.
     */
    private static boolean addCommonFields(final JSONObject jsonObject, final Context context) throws JSONException {
        jsonObject.put(ReportCache.strings[64], "");
        final long uid = AppConfig.getUid();
        if (uid == 0L) {
            Logger.detail(ReportCache.TAG, ReportCache.strings[59]);
            return false;
        }
        jsonObject.put(ReportCache.strings[61], uid);
        final String deviceId = BroadcastHelper.getDeviceId(context);
        if (StringUtils.isEmpty(deviceId)) {
            Logger.detail(ReportCache.TAG, ReportCache.strings[63]);
            return false;
        }
        jsonObject.put(ReportCache.strings[58], deviceId);
        // ExtraInfoProvider adds its own fields to the same object between the required and the
        // optional fields.
        ExtraInfoProvider.getInstance().addTo(jsonObject);
        jsonObject.put(ReportCache.strings[62], ReportCache.strings[54]);
        final String clientId = AppConfig.getClientId();
        if (!StringUtils.isEmpty(clientId)) {
            jsonObject.put(ReportCache.strings[57], clientId);
        }
        else {
            Logger.notice(ReportCache.TAG, ReportCache.strings[55]);
        }
        final String channel = AppConfigHolder.channel;
        if (!StringUtils.isEmpty(channel)) {
            jsonObject.put(ReportCache.strings[56], channel);
            return true;
        }
        Logger.notice(ReportCache.TAG, ReportCache.strings[60]);
        return true;
    }
    
    /**
     * Every failure path returns null: empty name, null context, missing file, read or charset
     * error, empty text or invalid JSON. Callers therefore treat an absent, emptied or corrupt
     * file as having no cache.
     */
    public static JSONObject readCache(final Context context, final String s) {
        if (s == null || s.length() <= 0) {
            Logger.debug(ReportCache.TAG, ReportCache.strings[49]);
            return null;
        }
        final String cacheFileName = cacheFileName(s);
        if (context == null) {
            Logger.debug(ReportCache.TAG, new StringBuilder(ReportCache.strings[47]).append(cacheFileName).toString());
            return null;
        }
        FileInputStream openFileInput = null;
        byte[] array;
        try {
            openFileInput = context.openFileInput(s);
            // The buffer is sized from available() and filled by a single read call.
            array = new byte[openFileInput.available() + 1];
            openFileInput.read(array);
        }
        catch (FileNotFoundException ex) {
            Logger.debug(ReportCache.TAG, new StringBuilder(ReportCache.strings[18]).append(cacheFileName).append(ReportCache.strings[53]).append(ex.getMessage()).toString());
            return null;
        }
        catch (IOException ex2) {
            Logger.debug(ReportCache.TAG, new StringBuilder(ReportCache.strings[52]).append(cacheFileName).append(ReportCache.strings[50]).append(ex2.getMessage()).toString());
            return null;
        }
        finally {
            // The finally block closes the stream on every path, including the early returns from
            // the catch blocks.
            closeQuietly(openFileInput);
        }
        String s2;
        try {
            s2 = new String(array, ReportCache.strings[2]);
        }
        catch (UnsupportedEncodingException ex3) {
            Logger.debug(ReportCache.TAG, new StringBuilder(ReportCache.strings[17]).append(cacheFileName).append(ReportCache.strings[50]).append(ex3.getMessage()).toString());
            return null;
        }
        if (StringUtils.isEmpty(s2)) {
            Logger.debug(ReportCache.TAG, cacheFileName + ReportCache.strings[46]);
            return null;
        }
        try {
            return new JSONObject(s2);
        }
        catch (JSONException ex4) {
            Logger.debug(ReportCache.TAG, new StringBuilder(ReportCache.strings[48]).append(cacheFileName).append(ReportCache.strings[51]).append(ex4.getMessage()).toString());
            return null;
        }
    }
    
    /**
     * Adds the strings[11] prefix and the host suffix when they are missing, then stores and
     * returns the result. Passing the result again leaves it unchanged. Empty input returns "" and
     * keeps the previous endpoint.
     */
    public static String setEndpoint(String s) {
        if (StringUtils.isEmpty(s)) {
            Logger.warn(ReportCache.TAG, ReportCache.strings[10]);
            return "";
        }
        if (!s.startsWith(ReportCache.strings[11])) {
            s = new StringBuilder(ReportCache.strings[11]).append(s).toString();
        }
        if (!s.endsWith(ReportCache.hostSuffix)) {
            s = AppHelper.newBuilderFrom(s).append(ReportCache.hostSuffix).toString();
        }
        ReportCache.endpoint = s;
        Logger.verbose(ReportCache.TAG, new StringBuilder(ReportCache.strings[9]).append(ReportCache.endpoint).toString());
        return ReportCache.endpoint;
    }
    
    /**
     * Keeps the cached events plus incomingSize within 204800 bytes by dropping the oldest events.
     * An incoming size that alone reaches the limit clears the whole cache.
     */
    public static void trimCache(final Context context, final int incomingSize) {
        JSONObject current = ReportCache.cache;
        if (current == null) {
            return;
        }
        if (incomingSize >= 204800) {
            clearCache(context);
            return;
        }
        int length = 0;
        try {
            // If the size cannot be measured it stays 0, so only incomingSize counts toward the
            // overflow.
            length = current.toString().getBytes(ReportCache.strings[8]).length;
        }
        catch (UnsupportedEncodingException ex) {}
        // Example: cache 200000 bytes and incoming 10000 bytes give an overflow of 10000 + 200000
        // - 204800 = 5200 bytes to free.
        final int overflow = incomingSize + length - 204800;
        if (overflow <= 0) {
            return;
        }
        final JSONArray optJSONArray = current.optJSONArray(ReportCache.strings[1]);
        if (optJSONArray == null || optJSONArray.length() <= 0) {
            return;
        }
        try {
            // Drop the oldest events until the overflow is covered
            final JSONArray jsonArray = new JSONArray();
            // An event is kept once the bytes counted before it reach the overflow. For sizes
            // 3000, 3000 and 4000 with overflow 5200: the first is dropped (0 counted), the second
            // is dropped (3000 counted), and the third is kept (6000 counted).
            for (int i = 0, skipped = 0; i < optJSONArray.length(); ++i) {
                final JSONObject jsonObject = optJSONArray.getJSONObject(i);
                if (jsonObject != null) {
                    if (skipped >= overflow) {
                        jsonArray.put(jsonObject);
                    }
                    skipped += jsonObject.toString().getBytes(ReportCache.strings[8]).length;
                }
            }
            if (jsonArray.length() > 0) {
                current.put(ReportCache.strings[1], jsonArray);
            }
            else {
                // When every event is dropped, the cache becomes null and the file is written
                // empty.
                current = null;
            }
            ReportCache.cache = current;
            writeCache(context, ReportCache.strings[0], current);
        }
        catch (JSONException ex2) {}
        catch (UnsupportedEncodingException ex3) {}
    }
    
    public static void report(final Context context, final JSONArray jsonArray) {
        report(context, jsonArray, "");
    }
    
    /**
     * Sends once, synchronously on the caller's thread, with no caching or batching. The callback
     * receives 0 only for a 200 response and -1 for invalid input, missing common fields or any
     * other code.
     */
    public static void report(final Context context, final JSONArray jsonArray, final ReportCallback callback) {
        Logger.verbose(ReportCache.TAG, ReportCache.strings[30]);
        final JSONObject jsonObject = new JSONObject();
        if (context == null || jsonArray == null || jsonArray.length() <= 0) {
            Logger.warn(ReportCache.TAG, new StringBuilder(ReportCache.strings[28]).append(context).append(ReportCache.strings[32]).append(jsonArray).toString());
            if (callback != null) {
                callback.onResult(-1);
            }
        }
        else {
            try {
                Logger.debug(ReportCache.TAG, new StringBuilder(ReportCache.strings[26]).append(jsonArray.toString().getBytes(ReportCache.strings[8]).length).toString());
            }
            catch (UnsupportedEncodingException ex) {}
            try {
                jsonObject.put(ReportCache.strings[1], jsonArray);
            }
            catch (JSONException ex) {
                Logger.debug(ReportCache.TAG, new StringBuilder(ReportCache.strings[31]).append(ex).toString());
                if (callback != null) {
                    callback.onResult(-1);
                }
                return;
            }
            try {
                if (!addCommonFields(jsonObject, context)) {
                    if (callback != null) {
                        callback.onResult(-1);
                    }
                    return;
                }
            }
            catch (Exception ex) {
                Logger.debug(ReportCache.TAG, new StringBuilder(ReportCache.strings[29]).append(ex).toString());
                if (callback != null) {
                    callback.onResult(-1);
                }
                return;
            }
            try {
                Logger.dump(ReportCache.TAG, new StringBuilder(ReportCache.strings[27]).append(jsonObject.toString(1)).toString());
            }
            catch (JSONException ex) {
                Logger.dump(ReportCache.TAG, new StringBuilder(ReportCache.strings[27]).append(jsonObject.toString()).toString());
            }
            final int code = ReportSender.send(context, jsonObject, true);
            if (callback != null) {
                int n;
                if (code == 200) {
                    n = 0;
                }
                else {
                    n = -1;
                }
                callback.onResult(n);
            }
        }
    }
    
    /**
     * Checks the arguments, then hands the work to the single executor thread; events rejected
     * here are logged and never cached.
     */
    public static void report(final Context context, final JSONArray jsonArray, final String s) {
        if (context == null) {
            Logger.debug(ReportCache.TAG, ReportCache.strings[34]);
            return;
        }
        if (jsonArray == null || jsonArray.length() <= 0) {
            Logger.debug(ReportCache.TAG, ReportCache.strings[33]);
            return;
        }
        executor.execute(new ReportTask(context, jsonArray, s));
    }
    
    public static void report(final Context context, final JSONObject jsonObject) {
        report(context, new JSONArray().put(jsonObject), "");
    }
    
    public static void report(final Context context, final JSONObject jsonObject, final String s) {
        report(context, new JSONArray().put(jsonObject), s);
    }
    
    /**
     * A single batch in the list means the last one was delivered, so the whole cache is cleared.
     * Otherwise the delivered batch is removed, and the rest is flattened into the envelope and
     * saved in memory and on disk.
     */
    static void removeAndSave(final Context context, final JSONObject jsonObject, final JSONArray jsonArray, final ArrayList<JSONArray> batches) {
        if (batches.size() == 1) {
            clearCache(context);
            return;
        }
        if (jsonArray == null) {
            return;
        }
        if (batches.size() > 1) {
            batches.remove(jsonArray);
            final JSONArray jsonArray2 = new JSONArray();
            for (int i = 0; i < batches.size(); ++i) {
                final JSONArray jsonArray3 = batches.get(i);
                for (int j = 0; j < jsonArray3.length(); ++j) {
                    if (jsonArray3.optJSONObject(j) != null) {
                        jsonArray2.put(jsonArray3.optJSONObject(j));
                    }
                }
            }
            try {
                jsonObject.put(ReportCache.strings[1], jsonArray2);
            }
            catch (JSONException ex) {}
            ReportCache.cache = jsonObject;
            writeCache(context, ReportCache.strings[0], ReportCache.cache);
        }
    }
    
    /**
     * Overwrites the private file for name; null data writes empty content, which is how the cache
     * is cleared. Returns true only when the write completes, and the finally block still closes
     * the stream after that return.
     */
    public static boolean writeCache(final Context context, final String name, final JSONObject data) {
        if (StringUtils.isEmpty(name)) {
            Logger.debug(ReportCache.TAG, ReportCache.strings[22]);
            return false;
        }
        final String cacheFileName = cacheFileName(name);
        if (context == null) {
            Logger.debug(ReportCache.TAG, new StringBuilder(ReportCache.strings[14]).append(cacheFileName).toString());
            return false;
        }
        synchronized (ReportCache.lock) {
            String jsonObject;
            if (data == null) {
                jsonObject = "";
            }
            else {
                jsonObject = data.toString();
                // Only the event cache file is logged, pretty-printed with an indent of one space
                // per level.
                if (name.equals(ReportCache.strings[0])) {
                    try {
                        Logger.verbose(ReportCache.TAG, new StringBuilder(ReportCache.strings[12]).append(data.toString(1)).toString());
                    }
                    catch (Exception ex) {
                        Logger.error(ReportCache.TAG, ReportCache.strings[19], ex);
                    }
                }
            }
            FileOutputStream openFileOutput = null;
            try {
                // Mode 0 is Context.MODE_PRIVATE: the file belongs to this app and its previous
                // content is replaced, not appended to.
                openFileOutput = context.openFileOutput(name, 0);
                openFileOutput.write(jsonObject.getBytes(ReportCache.strings[2]));
                return true;
            }
            catch (FileNotFoundException ex) {
                Logger.debug(ReportCache.TAG, new StringBuilder(ReportCache.strings[18]).append(cacheFileName).append(ReportCache.strings[16]).append(ex.getMessage()).toString());
                return false;
            }
            catch (UnsupportedEncodingException ex2) {
                Logger.debug(ReportCache.TAG, new StringBuilder(ReportCache.strings[17]).append(cacheFileName).append(ReportCache.strings[21]).append(ex2.getMessage()).toString());
                return false;
            }
            catch (IOException ex3) {
                Logger.debug(ReportCache.TAG, new StringBuilder(ReportCache.strings[20]).append(cacheFileName).append(ReportCache.strings[21]).append(ex3.getMessage()).toString());
                return false;
            }
            catch (NullPointerException ex4) {
                Logger.debug(ReportCache.TAG, new StringBuilder(ReportCache.strings[13]).append(cacheFileName).append(ReportCache.strings[15]).append(ex4.getMessage()).toString());
                return false;
            }
            finally {
                closeQuietly(openFileOutput);
            }
        }
    }
    
    /**
     * Reverses the XOR masking of an obfuscated string literal.
     */
    private static String decode(final String s) {
        // Each character is XORed with one of five masks chosen by its index modulo 5, so the
        // masks repeat every five characters. Applying the same masks a second time restores the
        // input, and the result is interned through AppHelper.
        final char[] charArray = s.toCharArray();
        for (int j = 0; j < charArray.length; ++j) {
            int mask;
            switch (j % 5) {
                case 0: {
                    mask = 90;
                    break;
                }
                case 1: {
                    mask = 112;
                    break;
                }
                case 2: {
                    mask = 5;
                    break;
                }
                case 3: {
                    mask = 26;
                    break;
                }
                default: {
                    mask = 54;
                    break;
                }
            }
            charArray[j] = (char)(charArray[j] ^ mask);
        }
        return AppHelper.internChars(charArray);
    }
    
    static {
        // Fills the string table and host parts before anything else, and creates the executor and
        // the lock. The lock must exist before any writeCache call, which static initialisation
        // ensures before any static method runs.
        final String[] array = new String[65];
        for (int index = 0; index < array.length; ++index) {
            array[index] = decode("");
        }
        strings = array;
        hostPrefix = decode("");
        hostSuffix = decode("");
        new StringBuilder(strings[24]).append(ReportCache.hostPrefix).toString();
        ReportCache.executor = Executors.newSingleThreadExecutor();
        ReportCache.cache = null;
        ReportCache.lock = new Object();
    }
}
