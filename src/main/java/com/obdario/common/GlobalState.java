/*
 * Holds one shared ChatTexts instance and the mode flag it reads.
 */
package com.obdario.common;

/**
 * 全局静态类
 */
public class GlobalState {
    private static ChatTexts texts = new ChatTexts();
    public static int mode;

    public static ChatTexts getTexts() {
        return texts;
    }
}
