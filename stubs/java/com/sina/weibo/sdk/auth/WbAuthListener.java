// Stand-in for the Sina Weibo SDK (the published artifact lacks these classes and names).
// The sign-in listener (WbAuthListener): onSuccess(token) on success, onFailure(error) on failure.
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken token);

    void onFailure(WbConnectErrorMessage error);

    void cancel();
}
