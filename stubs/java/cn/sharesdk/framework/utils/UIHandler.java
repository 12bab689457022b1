// Stand-in for ShareSDK (MobSDK; served only from its own repository).
// Runs Handler.Callback.handleMessage on the main thread.
package cn.sharesdk.framework.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static boolean sendMessage(final Message msg, final Handler.Callback callback) {
        return MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.handleMessage(msg);
                }
            }
        });
    }

    public static boolean sendEmptyMessageDelayed(int what, long delayMs, final Handler.Callback callback) {
        final Message msg = Message.obtain();
        msg.what = what;
        return MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.handleMessage(msg);
                }
            }
        }, delayMs);
    }
}
