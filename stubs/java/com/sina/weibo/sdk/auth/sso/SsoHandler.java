// Stand-in for the Sina Weibo SDK (the published artifact lacks these classes and names).
// The single sign-on handler the app holds (SsoHandler).
package com.sina.weibo.sdk.auth.sso;

import com.sina.weibo.sdk.auth.BaseSsoHandler;

public class SsoHandler extends BaseSsoHandler {
}
