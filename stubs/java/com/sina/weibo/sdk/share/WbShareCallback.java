// Stand-in for the Sina Weibo SDK (the published artifact lacks these classes and names).
// The share result callback (WbShareCallback): onWbShareFail() failed, onWbShareCancel()
// cancelled, onWbShareSuccess() shared.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareFail();

    void onWbShareCancel();

    void onWbShareSuccess();
}
