package com.obdario.control.util;

/**IM及时通讯信息包类型枚举*/
public enum SystemEnum$IMMessagePacketType{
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

    private SystemEnum$IMMessagePacketType(int code){
        this.code = code;
    }

    /**
     * 获取枚举对应的整数值
     */
    public int getCode(){
        return this.code;
    }
}
