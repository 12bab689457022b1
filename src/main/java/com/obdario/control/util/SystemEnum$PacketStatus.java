package com.obdario.control.util;

public enum SystemEnum$PacketStatus {
    load_process,down_process,down_done,install_process,install_done,error,None;

    /**
     * Returns null for null or an unknown name. For example, "down_done" matches but "DOWN_DONE"
     * gives null.
     */
    public static SystemEnum$PacketStatus valueOfString(String obj)
    {
        if(obj == null) return null;
        SystemEnum$PacketStatus result = null;

        try{
            result = valueOf(obj);
        }catch(Exception ex){
            result = null;
        }

        return result;
    }
    
}
