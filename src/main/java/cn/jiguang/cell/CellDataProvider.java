/*
 * Supplies nearby cell records and scanner results to a subclass, which is told through
 * onDataReady when a round finishes. start hands a CellCallbackAdapter to the CellInfoCollector
 * and asks it to collect. The collector stores its cell array here through setCells and then calls
 * refresh back through the adapter. When the strings[1] permission is missing, start clears the
 * cells and calls refresh itself. refresh updates the LocationFetcher, runs the InfoScanner into
 * cellInfos and always ends with onDataReady, while the started flag keeps start from running
 * twice until stop clears it.
 */
package cn.jiguang.cell;

import android.content.Context;

import org.json.JSONArray;

import app.helper.AppHelper;
import common.base.log.Logger;
import app.dimen.BroadcastHelper;

/**
 * 基站数据提供类
 */
public abstract class CellDataProvider {
    /**
     * Filled once by the static block. Indexes 0, 1, 2 and 6 go to permission checks, 3, 4 and 5
     * to warning logs, and 7 replaces an empty appKey.
     */
    private static final String[] strings;

    /**
     * Set by the collector through setCells. getCells hands it out only while the strings[1]
     * permission is held.
     */
    private JSONArray cachedCells = null;
    /**
     * Scanner results from the last refresh. It is null whenever a permission check fails or the
     * scan returns false.
     */
    private JSONArray cellInfos;
    private CellInfoCollector cellCollector;
    private LocationFetcher cache;
    private Context appContext;
    private InfoScanner scanner;
    /**
     * Makes a second start call do nothing until stop resets it.
     */
    private boolean started = false;
    private boolean cellInfoAvailable;

    // 解码混淆的字符串表
    static {
        // Each char is XORed with a key picked by its position modulo 5, so positions 0 and 5
        // share a key, and the chars are then rebuilt into a String by AppHelper.fromChars.
        String[] encoded = {"", "", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 4;
                        break;
                    case 1:
                        key = 61;
                        break;
                    case 2:
                        key = 29;
                        break;
                    case 3:
                        key = 10;
                        break;
                    default:
                        key = 90;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
            }
            decoded[index] = AppHelper.fromChars(chars);
        }
        strings = decoded;
    }

    public CellDataProvider(Context context, String appKey,
                boolean flag) {
        this.appContext = context.getApplicationContext();
        this.cellCollector = new CellInfoCollector(context);
        this.scanner = new InfoScanner(context);
        this.cache = new LocationFetcher(context);
        if (appKey == null || "".equals(appKey)) {
            appKey = strings[7];
        }
    }

    /**
     * Fires at the end of every refresh, after cellInfos has been set or cleared for that run.
     */
    public abstract void onDataReady();

    public final void setCells(JSONArray jSONArray) {
        this.cachedCells = jSONArray;
    }

    /**
     * Never returns null, because a null location string from the fetcher becomes an empty string.
     */
    public final String getCacheKey() {
        String locationInfo = this.cache.getLocationInfo();
        if (locationInfo == null) {
            return "";
        }
        return locationInfo;
    }

    public final JSONArray getCells() {
        if (!BroadcastHelper.hasPermission(this.appContext, strings[1])) {
            return null;
        }
        return this.cachedCells;
    }

    public final JSONArray getCellInfos() {
        if (this.cellInfos != null) {
            return this.cellInfos;
        }
        return null;
    }

    /**
     * Works in two independent stages: first the location fetcher, then the scanner. Neither stage
     * stops the other, and onDataReady fires whatever the checks decide.
     */
    public final void refresh() {
        if (!BroadcastHelper.hasPermission(this.appContext, strings[0])) {
            Logger.warn(strings[3], strings[5]);
        } else if (this.cache.isAvailable()) {
            this.cache.startUpdates();
            // A location counts as fresh when its timestamp is under 30000 ms old, so one taken
            // 12000 ms ago passes and one taken 45000 ms ago does not.
            if ("" != this.cache.getLocationInfo() && this.cache.getLocationInfo() != null
                    && System.currentTimeMillis() - this.cache.getTimestamp() < 30000L) {
                this.cache.getLocationInfo();
            }
        }
        // Without the strings[2] permission the scan is skipped and earlier results are dropped.
        if (!BroadcastHelper.hasPermission(this.appContext, strings[2])) {
            Logger.warn(strings[3], strings[4]);
            this.cellInfos = null;
        } else if ((BroadcastHelper.hasPermission(this.appContext, strings[1])
                && BroadcastHelper.hasPermission(this.appContext, strings[2])
                && BroadcastHelper.hasPermission(this.appContext, strings[6])
                && BroadcastHelper.hasPermission(this.appContext, strings[0]))
                || BroadcastHelper.isAllowed(this.appContext)) {
            // Reached when all four permissions are held or BroadcastHelper.isAllowed returns
            // true. The boolean from scan decides whether results are kept or cleared.
            this.cellInfoAvailable = this.scanner.scan();
            if (this.cellInfoAvailable) {
                this.cellInfos = this.scanner.getResults();
            } else {
                this.cellInfos = null;
            }
        } else {
            this.cellInfos = null;
        }
        onDataReady();

    }

    /**
     * With the strings[1] permission, cells come from the collector, and its adapter callback runs
     * refresh once collecting ends. Otherwise the cells are cleared and refresh runs at once.
     */
    public final void start() {
        if (!this.started) {
            this.started = true;
            if (BroadcastHelper.hasPermission(this.appContext, strings[1])) {
                CellCallbackAdapter cellCallbackAdapter = new CellCallbackAdapter(this);
                this.cellCollector.setCallback(cellCallbackAdapter);
                this.cellCollector.collect(this);
                return;
            }
            this.cachedCells = null;
            refresh();
        }
    }

    /**
     * Resets started so start can run again. Fetcher updates are stopped only under the same
     * permission and availability checks that refresh uses before starting them.
     */
    public final void stop() {
        this.started = false;
        if (BroadcastHelper.hasPermission(this.appContext, strings[0])
                && this.cache.isAvailable()) {
            this.cache.stopUpdates();
        }
    }
}
