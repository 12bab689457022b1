// Stand-in for the Sina Weibo SDK (the published artifact lacks these classes and names).
// A response model (obfuscated name a_2) read from JSON: a app key, b app secret, c redirect URL.
package com.sina.weibo.sdk.a.a;

import org.json.JSONObject;

public class a_2 {
    public String a;
    public String b;
    public String c;

    public static a_2 a(JSONObject json) {
        if (json == null) {
            return null;
        }
        a_2 result = new a_2();
        result.a = json.optString("appkey", null);
        result.b = json.optString("appsecret", null);
        result.c = json.optString("redirect_uri", null);
        return result;
    }
}
