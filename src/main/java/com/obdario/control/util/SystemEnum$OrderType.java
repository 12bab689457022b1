package com.obdario.control.util;

/** 排序类型 */
public enum SystemEnum$OrderType{
    /**DESC:降序 */
    DESC,
    /**ASC:升序 */
    ASC;
}
