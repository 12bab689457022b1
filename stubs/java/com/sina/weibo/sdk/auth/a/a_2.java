// Stand-in for the Sina Weibo SDK (the published artifact lacks these classes and names).
// The single sign-on handler the app holds (obfuscated name a_2).
package com.sina.weibo.sdk.auth.a;

import com.sina.weibo.sdk.auth.BaseSsoHandler;

public class a_2 extends BaseSsoHandler {
}
