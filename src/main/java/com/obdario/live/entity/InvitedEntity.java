package com.obdario.live.entity;

import java.util.List;

/**
 * The invite reply: the invited users' red packets (data), how many users were invited (usernum)
 * and the money earned (moneynum).
 */
public class InvitedEntity {
    public List<LiveRedPacket> data;
    public String usernum;
    public String moneynum;
}
