package com.obdario.control.util;

/** Activity状态枚举 */
public enum SystemEnum$ActivityStatus {
    /** 运行状态 */
    Runing,
    /** 暂停状态 */
    Paused,
    /** 停止状态 */
    Stoped,
    /** 销毁状态 */
    Killed,
    /** 创建状态 */
    Create
}
