package com.obdario.control.util;

/** 数据加载状态枚举 */
public enum SystemEnum$DataLoadStatus{
    /** None 空*/
    None,
    /** Load 加载中*/
    Load,
    /** Success 加载成功*/
    Success,
    /** Error 加载失败*/
    Error;

    /**
     * Returns null for null, or for any name that is not exactly a constant name (case-sensitive),
     * instead of throwing.
     */
    public static SystemEnum$DataLoadStatus valueOfString(String obj)
    {
        if(obj == null) return null;
        SystemEnum$DataLoadStatus result = null;

        try{
            result = valueOf(obj);
        }catch(Exception ex){
            result = null;
        }

        return result;
    }
}
