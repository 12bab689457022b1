// Stand-in for the Sina Weibo SDK (the published artifact lacks these classes and names).
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
