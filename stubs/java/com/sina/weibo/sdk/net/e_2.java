// Stand-in for the Sina Weibo SDK (the published artifact lacks these classes and names).
// The request listener (obfuscated name e_2): a(response) with the body, a(exception) on failure.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface e_2 {
    void a(String response);

    void a(WeiboException e);
}
