/*
 * Defines two int-coded enumerations for call handling. Each one pairs its constants with a
 * numeric code and offers a reverse lookup from code to constant. CallVideoState holds a small set
 * of state codes. CallingHandlerType groups its codes into numbered bands: 0–12, 98–107, 201,
 * 301–305, 1203–1221, plus 12099. Callers convert between constant and number with getCode and
 * valueOfDefault, and valueOfDefault returns NONE rather than throwing when a code is unknown.
 */
package com.milenex.manager;

/**
 * Serves only as a container with no members of its own, so both enums are reached as nested
 * static types.
 */
public class CallingTypeEnum {
    public static enum CallVideoState {
        /**
         * 默认无状态
         */
        NONE(-1),//如果找不到，默认返回这个状态
        /**
         * 已读
         */
        READ(0),
        /**
         * 发送中
         */
        SENDING(1),
        RINING(2),
        SUCCESS(3),;

        /**
         * The -1 initializer is always overwritten by the constructor, so the stored value is the
         * code written in each constant's declaration.
         */
        private int code = -1;

        private CallVideoState(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Scans values() in declaration order and returns the first constant whose code equals the
         * argument; since the codes here are distinct, any match is unique. For example, 2 gives
         * RINING, while 5 matches nothing and falls through to NONE; -1 also yields NONE, found by
         * the loop itself.
         */
        public static CallVideoState valueOfDefault(int code) {
            for (CallVideoState type : CallVideoState.values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }
            // An unknown code never produces null or an exception.
            return NONE;
        }
    }

    /**
     * Codes are not contiguous: values in gaps such as 4–6 or 13–97 have no constant, so lookup
     * maps them to NONE.
     */
    public static enum CallingHandlerType {
        /**
         * 默认无
         */
        NONE(-1),//如果找不到，默认返回这个状态
        /**
         * activity 结束
         */
        ACTIVITY_FINISH(0),
        CALL_RESPONSE_NETWORK_ERROR(1),
        UPDATE_CALL_STATE(2),
        TIP_IVAL_FRIEND(3),
        /**
         * 内容发送完毕
         */
        CALL_STATE_CONTENT_FINISH(7),
        CALL_STATE_CONTENT(8),
        /**
         * 认证失败
         */
        USER_CERTIFICATION_FAIL(9),
        USER_BACK_STATE(10),
        USER_OFFLINE(11),
        /**
         * 余额不足
         */
        CALL_NO_MONEY(12),

        //==========================其他=============================================================
        /**
         * 重新加载界面数据
         */
        RELOAD_ACIVITY_UPDATE_UI(98),
        /**
         * 更新用户头像
         */
        UPDATE_USER_HEADER(99),
        /**
         * 更新用户昵称
         */
        UPDATE_USER_NICKNAME(100),
        UPDATE_UI_MODEL_BACK_PHONE(101),
        /**
         * 反向电话拨号成功
         */
        UPDATE_UI_MODEL_BACK_PHONE_SUCCESS(102),
        /**
         * 反向电话拨号失败
         */
        UPDATE_UI_MODEL_BACK_PHONE_FAIL(103),
        /**
         * 反向电话状态
         */
        UPDATE_UI_MODEL_BACK_PHONE_STATE(104),
        UPDATE_UI_MODEL_BACK_PHONE_TIP(105),
        /**
         * 反向电话开关
         */
        UPDATE_UI_MODEL_BACK_PHONE_SWITCH(106),
        /**
         * 反向电话拨打回拨成功
         */
        UPDATE_UI_MODEL_BACK_PHONE_SUCCESS_STATE(107),

        //==========================纸吧电话的typeId从201开始===================================
        UPDATE_UI_MODEL_ZHIBA_PHONE(201),

        //==========================p2p电话的typeId从301开始================================
        UPDATE_UI_MODEL_P2P_PHONE(301),
        /**
         * p2p重连
         */
        UPDATE_UI_MODEL_P2P_PHONE_RELOAD(302),
        /**
         * 开启视频
         */
        UPDATE_UI_MODEL_P2P_VIDEO_OPEN(303),
        /**
         * 视频请求
         */
        UPDATE_UI_MODEL_P2P_VIDEO_REQUEST(304),
        /**
         * 响应视频请求
         */
        UPDATE_UI_MODEL_P2P_VIDEO_RESPONSE(305),

        //==========================用户上报状态===============================================
        /**
         * 用户上报状态
         */
        UPLOAD_CALL_NETWORD_CURST_DELAY_TIP(1203),
        /**
         * 用户上报状态(网络延迟状态)
         */
        UPLOAD_CALL_NETWORD_DELAY_TIP(1204),
        /**
         * 用户上报状态(通话空闲时长)
         */
        UPLOAD_CALL_TIMER_TIP(1205),
        UPLOAD_UI_TRUTH_SERVER_ERROR(1206),
        /**
         * Server is timeout
         */
        UPLOAD_UI_TRUTH_SERVER_TIMEROUT(1207),
        /**
         * connect server total time
         */
        UPLOAD_UI_TRUTH_SERVER_TIMER_TIP(1208),
        UPLOAD_UI_TRUTH_FEE_NOT_ENOUGH(1209),
        UPLOAD_UI_TRUTH_FEE_NOT_YELLOW_DIAMOND(1210),
        UPLOAD_UI_TRUTH_ADD_FRIEND_AUTO_SHOW(1211),
        UPLOAD_UI_TRUTH_SHOW_NOT_WIFI_NOT_ENOUGH(1212),
        UPLOAD_UI_TRUTH_ADVENTURE_REQUEST_RESULT(1213),
        /**
         * 通过IM请求后返回的结果
         */
        UPLOAD_UI_TRUTH_ADVENTURE_IM_REQUEST_RESULT(1214),
        /**
         * 图片下载问题
         */
        UPLOAD_UI_TRUTH_ADVENTURE_IMG_DOWN(1215),
        UPLOAD_UI_TRUTH_ADVENTURE_START_ERROR(1216),
        UPLOAD_UI_TRUTH_ADVENTURE_BUTTON_VISIABLE(1217),
        /***
         * 上报等级
         */
        UPLOAD_UI_TRUTH_LV(1218),
        UPLOAD_LOGIC_UPDATETOVOIP(1219),
        /***
         * coin not enough
         */
        UPLOAD_UI_TRUTH_FEE_NOT_COIN(1220),
        UPLOAD_UI_TRUTH_NO_COINRIGHT(1221),
        /**
         * Its code 12099 lies outside the 1203–1221 band used by the other upload constants, yet
         * lookup treats it like any other code.
         */
        UPLOAD_UI_GIFT_SUCCESS(12099),;
        private int code = -1;

        private CallingHandlerType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Runs the same linear lookup as CallVideoState.valueOfDefault over this enum's constants.
         * For example, 1204 returns UPLOAD_CALL_NETWORD_DELAY_TIP, and 300 returns NONE because
         * the p2p band starts at 301.
         */
        public static CallingHandlerType valueOfDefault(int code) {
            for (CallingHandlerType type : CallingHandlerType.values()) {
                if (type.getCode() == code) {
                    return type;
                }
            }
            return NONE;
        }
    }

}
