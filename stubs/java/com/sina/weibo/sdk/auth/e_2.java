// Stand-in for the Sina Weibo SDK (the published artifact lacks these classes and names).
// An authorisation error (obfuscated name e_2).
package com.sina.weibo.sdk.auth;

public class e_2 {
    public final String errorCode;
    public final String errorMessage;

    public e_2(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
