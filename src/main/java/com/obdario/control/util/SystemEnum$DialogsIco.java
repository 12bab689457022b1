package com.obdario.control.util;

/** 弹窗默认图标类型 */
public enum SystemEnum$DialogsIco {
    /** 错误 */
    Error,
    /** 通用 */
    General,
    /** 警告 */
    Warning,
    /** 等待 */
    LoadIng,
    /** Logo */
    Logo,
    /** 无 */
    None
}
