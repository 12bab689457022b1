package com.obdario.action;

/**
 * Profile handed over by a third-party login (QQ, WeChat, Weibo) to fill the register form:
 * shareAppId holds the nickname, shareAppSecret the gender and shareRedirectUrl the avatar URL.
 * Logout clears them.
 */
public class ShareKeys {
    public static String shareAppId = "";
    public static String shareAppSecret = "";
    public static String shareRedirectUrl = "";
}
