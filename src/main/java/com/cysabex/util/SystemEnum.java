/*
 * Groups the app's status and type enums as nested types of one holder class, referenced as
 * SystemEnum.X. Several enums add a lookup that turns a name into a constant and returns null for
 * a null or unknown name instead of throwing. IMMessagePacketType instead gives each constant a
 * numeric code.
 */
package com.cysabex.util;

/**
 * @ClassName: SystemEnum
 * @Description: 系统枚举集合
 */
public class SystemEnum {
    public enum NetWorkStatus {
        load, success, error, approve, updata
    }

    public static enum NetWorkChangeStatus {
        Unavailable, Available, Connection
    }

    /**
     * 消息包类型
     */
    public enum IMMessagePacketType{
    	NONE(-1),
    	LOGIN(10001),
    	LOGIN_KEEP_ALIVE(10002),
    	GET_FRIEND(10003),
    	TRANSFER(10004),
    	
    	P2P_ACCPET(5000),
    	P2P_RESPONSE(5001),
    	P2P_KEEP_ALIVE(5002),
    	P2P_PUBLIC(5003),
    	
    	MSG_PUBLIC(1001),
    	MSG_TALK(1002),//对聊消息
    	MSG_SMS(1003);
    	
    	
    	/**
    	 * Every constant's constructor call overwrites the -1 initializer, including NONE, which
    	 * passes -1 itself.
    	 */
    	private int code=-1;
    	
		IMMessagePacketType(int code){
    		this.code=code;
    	}
    	
    	/**
    	 * Returns the code given at declaration; for example, LOGIN gives 10001 and MSG_TALK gives
    	 * 1002.
    	 */
    	public int getCode() {
			return code;
		}
    	
    }
    
    public static enum ActivityStatus {
    	Runing, Paused, Stoped, Killed, Create
    }

    /**
     * 排序方式。
     */
    public static enum OrderType {
        DESC, ASC
    }

    /**
     * @ClassName: PacketStatus
     * @Description: 数据包状态
     */
    public static enum PacketStatus {
        load_process, down_process, down_done, install_process, install_done, error, None;
        /**
         * Looks up a constant by its exact, case-sensitive name; the catch turns valueOf's failure
         * into null. So "down_done" yields down_done, while "DOWN_DONE" or null yields null.
         */
        public static PacketStatus valueOfString(String key) {
            PacketStatus t = null;
            if (key != null) {
                try {
                    t = valueOf(key);
                } catch (Exception e) {
                }
            }
            return t;
        }
    }

    /**
     * 更新消息类型
     */
    public static enum MessageType {
        update, check_update, down_update, sure_install;
        /**
         * Same lookup as PacketStatus: an exact name such as "check_update" returns the constant,
         * and anything else returns null.
         */
        public static MessageType valueOfString(String key) {
            MessageType t = null;
            if (key != null) {
                try {
                    t = valueOf(key);
                } catch (Exception e) {
                }
            }
            return t;
        }
    }

    /**
     * @ClassName: DataLoadStatus
     * @Description: 获取/抓取 状态
     */
    public enum DataLoadStatus {
        None, Load, Success, Error;
        /**
         * Name lookup that returns null instead of throwing; "Load" works, but "load" gives null.
         */
        public static DataLoadStatus valueOfString(String key) {
            DataLoadStatus t = null;
            if (key != null) {
                try {
                    t = valueOf(key);
                } catch (Exception e) {
                }
            }
            return t;
        }
    }

    /** Dialog 系统返回按钮 */
    public enum DialogPick {
        ok, cancel, retry, set, ListItemClick, CancelDiaLod, SelectItem, GiftPlay, GiftPay;
        /**
         * Looks up the key's toString() text, so both the constant ok and the string "ok" return
         * ok; a null key or unmatched text yields null.
         */
        public static DialogPick valueOfObject(Object key) {
            DialogPick t = null;
            if (key != null) {
                try {
                    t = valueOf(key.toString());
                } catch (Exception e) {
                }
            }
            return t;
        }
    }

    /**
     * @ClassName: ControlSummit
     * @Description: 手势方向
     */
    public enum ControlSummit {
        Left, Right, Top, Bottom, None, LostFocus, First;
        /**
         * @Title: valueOfString
         * @Description: 根据字符控制返回对象
         * @param key
         * @return ControlSummit
         */
        public static ControlSummit valueOfString(String key) {
            // "Left" returns Left, while "left" or null returns null.
            ControlSummit c = null;
            if (key != null) {
                try {
                    c = valueOf(key);
                } catch (Exception e) {
                }
            }
            return c;
        }
    }
    /** Dialog 按钮类型 */
    public enum DialogType {
        ok, cancel, ok_cancel, ok_cancel_retry, None
    }
    /** 按钮之外的图标 */
    public enum DialogsIco {
        Error, General, Warning, LoadIng, Logo, None
    }

    public enum FillDirection {
        LeftToRight, TopToBottom,
    }
}
