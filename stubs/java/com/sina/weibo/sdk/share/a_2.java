// Stand-in for the Sina Weibo SDK (the published artifact lacks these classes and names).
// The share result callback (obfuscated name a_2): g() shared, e() cancelled, d() failed.
package com.sina.weibo.sdk.share;

public interface a_2 {
    void g();

    void e();

    void d();
}
