/*
 * Describes one chat room member as a serializable record with public fields, which callers can
 * read and write directly or through the few accessors. The nested Honor object holds a level, a
 * name and two icons. Honor is a non-static inner class, so each Honor belongs to a member
 * instance and is serialized with it.
 */
package com.obdario.chatroom.entity;

import com.obdario.live.entity.UserExt;

import java.io.Serializable;

public class ChatRoomMember implements Serializable {
    public String userid = "";
    public String username = "";
    public String nickname = "";
    public String avatar = "";
    public String gender = "";
    public String age = "";
    public String role = "";
    public String key = "";
    /**
     * Level values are strings that start as "0" rather than empty, so a member with no data
     * reports level zero. Any arithmetic on them needs a parse first.
     */
    public String nobility_level = "0";

    public String xingguang_level = "0";
    public String xingguang_url = "";
    /**
     * honor and userExt have no initializer and start as null.
     */
    public Honor honor;
    public UserExt userExt;

    /**
     * A fixed serialVersionUID keeps previously serialized members readable after compatible
     * edits; changing it makes old streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -4090137509499700198L;

    public Honor getHonor() {
        return honor;
    }

    public String getNobility_level() {
        return nobility_level;
    }

    public String getXingguang_level() {
        return xingguang_level;
    }

    public String getXingguang_url() {
        return xingguang_url;
    }

    public void setHonor(Honor honor) {
        this.honor = honor;
    }

    public void setNobility_level(String nobility_level) {
        this.nobility_level = nobility_level;
    }

    public void setXingguang_level(String xingguang_level) {
        this.xingguang_level = xingguang_level;
    }

    public void setXingguang_url(String xingguang_url) {
        this.xingguang_url = xingguang_url;
    }

    public class Honor implements Serializable {
        private static final long serialVersionUID = 6111050011683588553L;
        public String level = "0";
        public String name = "";
        public String icon = "";
        public String icon_small = "";

        public String getIcon() {
            return icon;
        }

        public String getIcon_small() {
            return icon_small;
        }

        public String getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIcon_small(String icon_small) {
            this.icon_small = icon_small;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "Honor [level=" + level + ", name=" + name + "]";
        }
    }

    @Override
    public String toString() {
        return "ChatRoomMember{" +
                "userid='" + userid + '\'' +
                ", username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", gender='" + gender + '\'' +
                ", age='" + age + '\'' +
                ", role='" + role + '\'' +
                ", key='" + key + '\'' +
                ", honor=" + honor +
                ", nobility_level=" + nobility_level +
                ", userExt=" + userExt +
                '}';
    }
}
