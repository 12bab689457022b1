package com.obdario.control.util;

public enum SystemEnum$DialogPick {
    ok, cancel, retry, set;

    /**
     * Matches obj.toString() against the constant names. Null or no match gives null.
     */
    public static SystemEnum$DialogPick valueOfObject(Object obj) {
        if (obj == null) return null;
        SystemEnum$DialogPick result = null;

        try{
            result = valueOf(obj.toString());
        }catch(Exception ex){
            result = null;
        }

        return result;
    }
}
