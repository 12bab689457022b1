// Stand-in for the Sina Weibo SDK (the published artifact lacks these classes and names).
// The access token (obfuscated name b_2): c() the token, d() the user id, e() whether it is
// usable.
package com.sina.weibo.sdk.auth;

public class b_2 {
    private final String token;
    private final String uid;
    private final long expiresAtMs;

    public b_2(String token, String uid, long expiresAtMs) {
        this.token = token;
        this.uid = uid;
        this.expiresAtMs = expiresAtMs;
    }

    public String c() {
        return token;
    }

    public String d() {
        return uid;
    }

    public boolean e() {
        return token != null && token.length() > 0 && System.currentTimeMillis() < expiresAtMs;
    }
}
