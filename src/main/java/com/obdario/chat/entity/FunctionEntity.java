package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * One cell of the chat function panel: icon, title and a "new" badge.
 */
public class FunctionEntity implements Serializable {
    public int logoResId;
    public int titleResId;
    public boolean isNew;
}
