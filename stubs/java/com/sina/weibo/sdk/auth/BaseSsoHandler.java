// Stand-in for the Sina Weibo SDK (the published artifact lacks these classes and names).
// Single sign-on through the Weibo client. No client is installed here, so no sign-in is ever
// started and no activity result belongs to it.
package com.sina.weibo.sdk.auth;

import android.content.Intent;

public class BaseSsoHandler {
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
