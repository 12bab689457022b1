package com.obdario.control.util;

/**
 * The enums shared by the dialogs, lists and message code.
 */
public class SystemEnum {
    /** Activity状态枚举 */
    public enum ActivityStatus {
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

    /** 当前控件事件枚举 */
    public enum ControlSummit{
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
        public static ControlSummit valueOfString(String obj)
        {
            if(obj == null) return null;
            ControlSummit result = null;

            try{
                result = valueOf(obj);
            }catch(Exception ex){
                result = null;
            }

            return result;
        }
    }

    /** 数据加载状态枚举 */
    public enum DataLoadStatus{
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
        public static DataLoadStatus valueOfString(String obj)
        {
            if(obj == null) return null;
            DataLoadStatus result = null;

            try{
                result = valueOf(obj);
            }catch(Exception ex){
                result = null;
            }

            return result;
        }
    }

    public enum DialogPick {
        ok, cancel, retry, set;

        /**
         * Matches obj.toString() against the constant names. Null or no match gives null.
         */
        public static DialogPick valueOfObject(Object obj) {
            if (obj == null) return null;
            DialogPick result = null;

            try{
                result = valueOf(obj.toString());
            }catch(Exception ex){
                result = null;
            }

            return result;
        }
    }

    /** 弹窗类型 */
    public enum DialogType {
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

    /** 弹窗默认图标类型 */
    public enum DialogsIco {
        /** 错误 */
        Error,
        /** 通用 */
        General,
        /** 警告 */
        Warning,
        /** 等待 */
        LoadIng,
        /** Logo */
        Logo,
        /** 无 */
        None
    }

    /** 填充的延伸方向枚举 */
    public enum FillDirection{
        /** 从左至右 */
        LeftToRight,
        /** 从上至下 */
        TopToBottom
    }

    /**IM及时通讯信息包类型枚举*/
    public enum IMMessagePacketType{
        /** 未定义 */
        NONE(-1),
        /** 登录 */
        LOGIN(10001),
        /** 登录保活 */
        LOGIN_KEEP_ALIVE(10002),
        /** 获取好友 */
        GET_FRIEND(10003),
        /** 中转 */
        TRANSFER(10004),
        /** 点对点接受 */
        P2P_ACCPET(5000),
        /** 点对点回应 */
        P2P_RESPONSE(5001),
        /** 点对点保活 */
        P2P_KEEP_ALIVE(5002),
        /** 点对点公共 */
        P2P_PUBLIC(5003),
        /** 消息公共 */
        MSG_PUBLIC(1001),
        /** 消息聊天 */
        MSG_TALK(1002),
        /** 消息短信 */
        MSG_SMS(1003);

        /**
         * Every constant passes its own code, so -1 is kept only as NONE's explicit value. Codes fall
         * into three groups: 10001–10004, 5000–5003 and 1001–1003.
         */
        private int code = -1;

        private IMMessagePacketType(int code){
            this.code = code;
        }

        /**
         * 获取枚举对应的整数值
         */
        public int getCode(){
            return this.code;
        }
    }

    public enum MessageType {
        update,check_update,down_update,sure_install;
        /**
         * Returns null for null or an unknown name. Matching is exact and case-sensitive, so "Update"
         * gives null.
         */
        public static MessageType valueOfString(String obj)
        {
            if(obj == null) return null;
            MessageType result = null;

            try{
                result = valueOf(obj);
            }catch(Exception ex){
                result = null;
            }

            return result;
        }
    }

    /** Network change status. */
    public enum NetWorkChangeStatus {
        /** Unavailable. */
        Unavailable,
        /** Available. */
        Available,
        /** Connection. */
        Connection,
    }

    /**
     * The names are lowercase, so valueOf must get them exactly, for example "success".
     */
    public enum NetWorkStatus {
        load,success,error,approve,updata;
    }

    /** 排序类型 */
    public enum OrderType{
        /**DESC:降序 */
        DESC,
        /**ASC:升序 */
        ASC;
    }

    public enum PacketStatus {
        load_process,down_process,down_done,install_process,install_done,error,None;

        /**
         * Returns null for null or an unknown name. For example, "down_done" matches but "DOWN_DONE"
         * gives null.
         */
        public static PacketStatus valueOfString(String obj)
        {
            if(obj == null) return null;
            PacketStatus result = null;

            try{
                result = valueOf(obj);
            }catch(Exception ex){
                result = null;
            }

            return result;
        }

    }
}
