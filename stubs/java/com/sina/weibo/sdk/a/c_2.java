// Stand-in for the Sina Weibo SDK (the published artifact lacks these classes and names).
// The users API (obfuscated name c_2). The Weibo servers cannot be reached here, so a request
// ends in the listener's failure method.
package com.sina.weibo.sdk.a;

import android.content.Context;

import com.sina.weibo.sdk.auth.b_2;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.e_2;

public class c_2 {
    public c_2(Context context, String appKey, b_2 token) {
    }

    /** Requests the profile of the user uid. */
    public void a(Long uid, e_2 listener) {
        if (listener != null) {
            listener.a(new WeiboException("Weibo servers not reachable"));
        }
    }
}
