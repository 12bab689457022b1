package com.obdario.control.util;

public enum SystemEnum$MessageType {
    update,check_update,down_update,sure_install;
    /**
     * Returns null for null or an unknown name. Matching is exact and case-sensitive, so "Update"
     * gives null.
     */
    public static SystemEnum$MessageType valueOfString(String obj)
    {
        if(obj == null) return null;
        SystemEnum$MessageType result = null;

        try{
            result = valueOf(obj);
        }catch(Exception ex){
            result = null;
        }

        return result;
    }
}
