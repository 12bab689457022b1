// Stand-in for the Sina Weibo SDK (the published artifact lacks these classes and names).
// The share handler (obfuscated name b_2): a() registers the app, a(message, ..) shares and
// a(intent, callback) reports the result of a share. The Weibo client is not installed here,
// so a share is never sent; the result reported for it is a failure.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class b_2 {
    private boolean shareFailed;

    public b_2(Activity activity) {
    }

    public boolean a() {
        return false;
    }

    public void a(WeiboMultiMessage message, boolean clientOnly) {
        shareFailed = true;
    }

    public void a(Intent intent, a_2 callback) {
        if (shareFailed && callback != null) {
            shareFailed = false;
            callback.d();
        }
    }
}
