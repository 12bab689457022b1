// Stand-in for the Sina Weibo SDK (the published artifact lacks these classes and names).
// An authorisation error (WbConnectErrorMessage).
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
    public final String errorCode;
    public final String errorMessage;

    public WbConnectErrorMessage(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
