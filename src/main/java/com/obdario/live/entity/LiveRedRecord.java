/*
 * Holds six string values of a packet record in a Serializable object, each starting as an empty
 * string, so getters return "" rather than null until a setter stores null.
 */
package com.obdario.live.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields breaks reading copies serialized
 * earlier.
 */
public class LiveRedRecord implements Serializable {

    /**
     * {"fromtype":"","packetsid":"","packetsname":"","packetsstatus":"","remark":"","userid":""}
     */
    private String fromtype  = "";
    /**
     * Field names match the keys in the sample above one for one, so renaming a field breaks that
     * match.
     */
    private String packetsid = "";
    private String packetsname = "";
    private String packetsstatus = "";
    private String remark = "";
    private String userid = "";

    public String getFromtype() {
        return fromtype;
    }

    public String getPacketsid() {
        return packetsid;
    }

    public String getPacketsname() {
        return packetsname;
    }

    public String getPacketsstatus() {
        return packetsstatus;
    }

    public String getRemark() {
        return remark;
    }
    public String getUserid() {
        return userid;
    }
    public void setFromtype(String fromtype) {
        this.fromtype = fromtype;
    }
    public void setPacketsid(String packetsid) {
        this.packetsid = packetsid;
    }
    public void setPacketsname(String packetsname) {
        this.packetsname = packetsname;
    }

    public void setPacketsstatus(String packetsstatus) {
        this.packetsstatus = packetsstatus;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Prints fields in declaration order, each quoted, so an empty field shows as '' and a null
     * one as 'null'.
     */
    @Override
    public String toString() {
        return "LiveRedRecord{" + "fromtype='" + fromtype + '\'' + ", packetsid='" + packetsid + '\'' + ", packetsname='" + packetsname + '\'' + ", packetsstatus='" + packetsstatus + '\'' + ", remark='" + remark + '\'' + ", userid='"
                + userid + '\'' + '}';
    }
}
