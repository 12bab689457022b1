// Stand-in for the Sina Weibo SDK (the published artifact lacks these classes and names).
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
