package com.obdario.control.util;

/** 当前控件事件枚举 */
public enum SystemEnum$ControlSummit{
    Left,
    Right,
    Top,
    Bottom,
    None,
    /** LostFocus 控件丢失焦点*/
    LostFocus,
    First;

    /**
     * Returns null for null, or for any name that is not exactly a constant name (case-sensitive),
     * instead of throwing.
     */
    public static SystemEnum$ControlSummit valueOfString(String obj)
    {
        if(obj == null) return null;
        SystemEnum$ControlSummit result = null;

        try{
            result = valueOf(obj);
        }catch(Exception ex){
            result = null;
        }

        return result;
    }
}
