package com.obdario.control.util;

/** 弹窗类型 */
public enum SystemEnum$DialogType {
    /** 确定按钮 */
    ok,
    /** 取消按钮 */
    cancel,
    /** 确定，取消按钮 */
    ok_cancel,
    /** 确定，取消，重试按钮 */
    ok_cancel_retry,
    /** 无按钮 */
    None
}
