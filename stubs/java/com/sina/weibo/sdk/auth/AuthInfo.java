// Stand-in for the Sina Weibo SDK (the published artifact lacks these classes and names).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
