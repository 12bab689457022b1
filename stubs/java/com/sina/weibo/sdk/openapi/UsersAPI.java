// Stand-in for the Sina Weibo SDK (the published artifact lacks these classes and names).
// The users API (UsersAPI). The Weibo servers cannot be reached here, so a request
// ends in the listener's failure method.
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI {
    public UsersAPI(Context context, String appKey, Oauth2AccessToken token) {
    }

    /** Requests the profile of the user uid. */
    public void show(Long uid, RequestListener listener) {
        if (listener != null) {
            listener.onWeiboException(new WeiboException("Weibo servers not reachable"));
        }
    }
}
