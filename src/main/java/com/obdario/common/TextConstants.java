/*
 * Builds prompt strings once at class load from the shared texts.
 */
package com.obdario.common;

/**
 * 提示字符串汇总
 */
public class TextConstants {
    public static final String notExistMessage = GlobalState.getTexts().getIdLabel() + "不存在";
}
