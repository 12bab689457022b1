// Stand-in for the Sina Weibo SDK (the published artifact lacks these classes and names).
// The access token (Oauth2AccessToken): getToken() the token, getUid() the user id,
// isSessionValid() whether it is usable.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    private final String token;
    private final String uid;
    private final long expiresAtMs;

    public Oauth2AccessToken(String token, String uid, long expiresAtMs) {
        this.token = token;
        this.uid = uid;
        this.expiresAtMs = expiresAtMs;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public boolean isSessionValid() {
        return token != null && token.length() > 0 && System.currentTimeMillis() < expiresAtMs;
    }
}
