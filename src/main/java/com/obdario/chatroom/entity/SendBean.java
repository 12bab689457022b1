/*
 * Groups a room's setup data with the status of video and image sending and a gift_send_top value
 * in one serializable object. InitBean, Tips and StatusContent are non-static inner classes, so
 * each needs an enclosing SendBean. The field initializers create init, and inside it tips, from
 * the current instance. As a result, a freshly constructed SendBean has non-null init, tips, users
 * and show_icon.
 */
package com.obdario.chatroom.entity;

import com.obdario.chatroom.activity.ChatRoomChatActivity;

import java.io.Serializable;

public class SendBean implements Serializable {
    public InitBean init = new InitBean();
    /**
     * send_video and send_image stay null until assigned.
     */
    public StatusContent send_video;
    public StatusContent send_image;

    private static final long serialVersionUID = 1L;
    public ChatRoomChatActivity.Gift_send_top gift_send_top;

    public class Tips implements Serializable {
        public String time;
        public String title;
        public String description;

        private static final long serialVersionUID = 73919123783678L;
    }

    public class StatusContent implements Serializable {
        public String status;
        public String content;

        private static final long serialVersionUID = 9037250261962333678L;
    }

    public class InitBean implements Serializable {
        public String topmsg_price;// 置顶消息价格
        public String room_id;// 房间ID
        public Tips tips = new Tips();
        public RoomUser users = new RoomUser();
        /**
         * This is the only int in InitBean, so it reads 0 when unset, while every unset String
         * field here reads null.
         */
        public int topmsg_num;// 置顶消息可用次数
        public String backgroud;// 房间背景
        public String role;// 角色
        public String familyid;// 家族ID
        public String group_key;
        public String live_icon;// 直播图标
        public ShowIcon show_icon = new ShowIcon();
        public String family_icon;// 家族图标
        public String family_icon_bg;// 家族图标背景色
        public String inputmode;// 输入模式
        public String male_min_honor;// 男用户可发言的最小贵族等级
        public String female_min_honor;// 女用户可发言的最小贵族等级
        public String family_name;// 家族名称
        public String family_level;// 家族等级
        public String name;// 房间名字
        public String mingold;
        public String minnum;


        public String gifid;// 礼物ID
        public String ordinary_price;

        @Override
        public String toString() {
            return "InitBean{" +
                    "room_id='" + room_id + '\'' +
                    ", familyid='" + familyid + '\'' +
                    ", family_icon='" + family_icon + '\'' +
                    ", family_icon_bg='" + family_icon_bg + '\'' +
                    ", tips=" + tips +
                    ", users=" + users +
                    ", backgroud='" + backgroud + '\'' +
                    ", role='" + role + '\'' +
                    ", group_key='" + group_key + '\'' +
                    ", live_icon='" + live_icon + '\'' +
                    ", inputmode='" + inputmode + '\'' +
                    ", male_min_honor='" + male_min_honor + '\'' +
                    ", female_min_honor='" + female_min_honor + '\'' +
                    ", name='" + name + '\'' +
                    ", gifid='" + gifid + '\'' +
                    ", topmsg_price='" + topmsg_price + '\'' +
                    ", ordinary_price='" + ordinary_price + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "SendBean{" +
                "send_video=" + send_video +
                ", send_image=" + send_image +
                ", init=" + init +
                '}';
    }
}
