// Stand-in for the Sina Weibo SDK (the published artifact lacks these classes and names).
// The request listener (RequestListener): onComplete(response) with the body,
// onWeiboException(exception) on failure.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
