package com.obdario.control.util;

/** 填充的延伸方向枚举 */
public enum SystemEnum$FillDirection{
    /** 从左至右 */
    LeftToRight,
    /** 从上至下 */
    TopToBottom
}
