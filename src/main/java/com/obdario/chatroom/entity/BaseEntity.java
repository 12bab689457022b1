package com.obdario.chatroom.entity;

import java.io.Serializable;

/**
 * The envelope of a server reply: errno (0 = success), the data and the list of types.
 */
public class BaseEntity implements Serializable {
    public int errno = -1;
    public Object data;
    public Object type;
}
