// Stand-in for the Sina Weibo SDK (the published artifact lacks these classes and names).
// The sign-in listener (obfuscated name d_2): a(token) on success, a(error) on failure.
package com.sina.weibo.sdk.auth;

public interface d_2 {
    void a(b_2 token);

    void a(e_2 error);

    void cancel();
}
