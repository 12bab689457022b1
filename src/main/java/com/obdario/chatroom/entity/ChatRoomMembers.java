/*
 * Carries a list of room members plus a Type record of key, name and count, all as public
 * serializable fields.
 */
package com.obdario.chatroom.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ChatRoomMembers extends BaseEntity implements Serializable {
    private static final long serialVersionUID = 5923736156286313043L;
    /**
     * Starts as an empty list, so it is non-null unless reassigned.
     */
    public ArrayList<ChatRoomMember> boyGirl = new ArrayList<ChatRoomMember>();
    public Type type;

    public class Type implements Serializable {
        private static final long serialVersionUID = -7077945314112876789L;
        public String key;
        public String name;
        public String count;
    }
}
