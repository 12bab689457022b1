/*
 * Holds the static startup steps. One registers a BlackListItemClickListener with
 * CallbackRegistry, and one launches FilesDirThread. The third polls for a marker file under the
 * files directory and records the outcome in the shared static status field. status is -1 until
 * waitForMarkerFile has run, then 0 or 1.
 */
package cn.jiguang.connect;

import android.content.Context;

import java.io.File;

import app.helper.AppHelper;
import sdk.base.log.Logger;
import sdk.base.service.callback.CallbackRegistry;
import sdk.base.util.AndroidUtils;

public final class StartupHelper {

    /**
     * Computed like the other classes' tables, with this class's own five keys; index 2 is the log
     * tag and 3 is the marker file name.
     */
    static final String[] STRINGS;

    // 检查结果, -1 表示尚未检查
    public static int status;

    static {
        // 解密字符串常量
        String[] values = new String[5];
        values[0] = decrypt("");
        values[1] = decrypt("");
        values[2] = decrypt("");
        values[3] = decrypt("");
        values[4] = decrypt("");
        STRINGS = values;
        // Set to -1 at class load, the "not yet checked" value that waitForMarkerFile tests at its
        // end.
        status = -1;
    }

    private static String decrypt(String text) {
        char[] chars = text.toCharArray();
        int length = chars.length;
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 82;
                    break;
                case 1:
                    key = 87;
                    break;
                case 2:
                    key = 23;
                    break;
                case 3:
                    key = 39;
                    break;
                default:
                    key = 118;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (length > index);
        return AppHelper.internChars(chars);
    }

    public static void registerListener() {
        CallbackRegistry.getInstance().register(new BlackListItemClickListener());
    }

    public static void startFilesDirThread(Context context) {
        // Returns right after start without joining, so the directory may not exist yet when this
        // method returns.
        final FilesDirThread thread = new FilesDirThread(context);
        thread.start();
    }

    // 最多检查 10 次, 每次间隔 100ms, 等待 files 目录下的文件出现
    static void waitForMarkerFile(Context context) {
        // When the device is not ready, status becomes 0 without polling at all.
        if (!AndroidUtils.isReady(context)) {
            status = 0;
            return;
        }
        int retries = 10;
        // Each miss decrements retries and sleeps 100 ms, so ten misses wait about one second in
        // total; finding the file sets status to 1 and breaks.
        while (retries > 0) {
            try {
                File file = new File(context.getFilesDir(), STRINGS[3]);
                Logger.debug(STRINGS[2], new StringBuilder(STRINGS[0]).append(retries).toString());
                if (!file.exists()) {
                    retries--;
                    Thread.sleep(100L);
                    continue;
                }
                status = 1;
            } catch (InterruptedException e) {
                // An interrupted sleep sets status to 1 and keeps polling, so the run ends with 1
                // whether or not the file appears afterwards.
                status = 1;
                continue;
            } catch (Exception e) {
                // Any other exception logs, sets status to 1 and leaves the loop.
                Logger.info(STRINGS[2], STRINGS[4]);
                status = 1;
            }
            break;
        }
        // Still -1 only when all ten checks missed, which is recorded as 0.
        if (status == -1) {
            status = 0;
        }
        Logger.debug(STRINGS[2], new StringBuilder(STRINGS[1]).append(status).toString());
    }
}
