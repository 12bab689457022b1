// Stand-in for the Sina Weibo SDK (the published artifact lacks these classes and names).
// The share handler (WbShareHandler): registerApp() registers the app, shareMessage(message, ..)
// shares and doResultIntent(intent, callback) reports the result of a share. The Weibo client is
// not installed here, so a share is never sent; the result reported for it is a failure.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private boolean shareFailed;

    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        return false;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        shareFailed = true;
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (shareFailed && callback != null) {
            shareFailed = false;
            callback.onWbShareFail();
        }
    }
}
