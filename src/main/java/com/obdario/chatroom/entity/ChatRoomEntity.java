/*
 * Holds one chat room's settings and attached data as a serializable value object. Plain strings
 * cover identity, look and posting rules, alongside a family record, a user holder, a notice and a
 * tips block. RoomTips and RoomNotices are non-static inner classes, so each instance is tied to
 * an enclosing ChatRoomEntity and is written out along with it when serialized. Nothing is
 * validated: every setter and the full constructor store whatever they receive, null included.
 */
package com.obdario.chatroom.entity;

import com.obdario.family.entity.FamilyInfo;

import java.io.Serializable;

public class ChatRoomEntity implements Serializable {
    /**
     * The string fields above newmsg and type start as empty strings, so a default-built room
     * reads as blank rather than null. newmsg and type have no initializer and start as null.
     */
    private String room_id = "";
    private String name = "";
    private String avatar = "";
    private String append_ico = "";
    private String backgroud = "";
    private String inputmode="";
    private String role="";
    private String group_key="";

    /**
     * The minimum honor values are stored as text, so any numeric comparison must parse them
     * first.
     */
    private String male_min_honor="";
    private String female_min_honor="";
    /**
     * The object fields start as null, so check family, users, notice and tips before
     * dereferencing them on a default-built room.
     */
    private FamilyInfo family=null;

    private RoomUser users=null;
    private RoomNotices notice = null;
    private RoomTips tips = null;
    private String newmsg;
    private String type;

    /**
     * Leaves every field at its initializer value; fill the object through the setters afterwards.
     */
    public ChatRoomEntity() {

    }

    public String getAppend_ico() {
        return append_ico;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBackgroud() {
        return backgroud;
    }

    public FamilyInfo getFamily() {
        return family;
    }

    public String getFemale_min_honor() {
        return female_min_honor;
    }

    public String getGroup_key() {
        return group_key;
    }

    public String getInputmode() {
        return inputmode;
    }

    public String getMale_min_honor() {
        return male_min_honor;
    }

    public String getName() {
        return name;
    }

    public String getNewmsg() {
        return newmsg;
    }

    public RoomNotices getNotice() {
        return notice;
    }

    public String getRole() {
        return role;
    }

    public String getRoom_id() {
        return room_id;
    }

    public RoomTips getTips() {
        return tips;
    }

    public String getType() {
        return type;
    }

    public RoomUser getUsers() {
        return users;
    }

    public void setAppend_ico(String append_ico) {
        this.append_ico = append_ico;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBackgroud(String backgroud) {
        this.backgroud = backgroud;
    }

    public void setFamily(FamilyInfo family) {
        this.family = family;
    }

    public void setFemale_min_honor(String female_min_honor) {
        this.female_min_honor = female_min_honor;
    }

    public void setGroup_key(String group_key) {
        this.group_key = group_key;
    }

    public void setInputmode(String inputmode) {
        this.inputmode = inputmode;
    }

    public void setMale_min_honor(String male_min_honor) {
        this.male_min_honor = male_min_honor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewmsg(String newmsg) {
        this.newmsg = newmsg;
    }

    public void setNotice(RoomNotices notice) {
        this.notice = notice;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setTips(RoomTips tips) {
        this.tips = tips;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsers(RoomUser users) {
        this.users = users;
    }

    @Override
    public String toString() {
        return "ChatRoomEntity{" +
                "room_id='" + room_id + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", append_ico='" + append_ico + '\'' +
                ", backgroud='" + backgroud + '\'' +
                ", inputmode='" + inputmode + '\'' +
                ", role='" + role + '\'' +
                ", group_key='" + group_key + '\'' +
                ", male_min_honor='" + male_min_honor + '\'' +
                ", female_min_honor='" + female_min_honor + '\'' +
                ", users=" + users +
                ", notice=" + notice +
                ", tips=" + tips +
                ", family=" + family +
                '}';
    }

    /**
     * Sets only the identity, look and attached-object fields; inputmode, role, group_key, the
     * honor minimums and family keep their defaults of empty string or null. Arguments are stored
     * as given, so passing null for name turns a field that otherwise starts as an empty string
     * into null.
     */
    public ChatRoomEntity(String room_id, String name, String avatar, String append_ico, String backgroud, RoomUser users, RoomNotices notice, RoomTips tips) {
        this.room_id = room_id;
        this.name = name;
        this.avatar = avatar;
        this.append_ico = append_ico;
        this.backgroud = backgroud;
        this.users = users;
        this.notice = notice;
        this.tips = tips;
    }

    /**
     * Non-static inner class: create it from an existing room, as room.new RoomTips(time, title,
     * description), and a serialized RoomTips carries that room with it. It has no no-argument
     * constructor.
     */
    public class RoomTips implements Serializable {
        private String time = "";
        private String title = "";
        private String description = "";

        public RoomTips(String time, String title, String description) {
            this.time = time;
            this.title = title;
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Also non-static, so it needs an enclosing room just like RoomTips. The constructor takes id,
     * color, text in that order, unlike the field order. It does not set htmltext, which stays an
     * empty string until setHtmltext is called.
     */
    public class RoomNotices implements Serializable {
        private String text = "";
        private String htmltext = "";
        private String color = "";
        private String id = "";

        public RoomNotices(String id, String color, String text) {
            this.text = text;
            this.color = color;
            this.id = id;
        }

        public String getColor() {
            return color;
        }

        public String getHtmltext() {
            return htmltext;
        }

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setHtmltext(String htmltext) {
            this.htmltext = htmltext;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
