// Stand-in for the Sina Weibo SDK (the published artifact lacks these classes and names).
// A response model read from JSON: the app key, app secret and redirect URL.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONObject;

public class AppInfo {
    public String appKey;
    public String appSecret;
    public String redirectUrl;

    public static AppInfo parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        AppInfo result = new AppInfo();
        result.appKey = json.optString("appkey", null);
        result.appSecret = json.optString("appsecret", null);
        result.redirectUrl = json.optString("redirect_uri", null);
        return result;
    }
}
