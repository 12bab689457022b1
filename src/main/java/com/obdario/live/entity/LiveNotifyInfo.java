/*
 * Keeps content, userid and rid as strings in a Serializable object; all start null and setters
 * store any value unchanged.
 */
package com.obdario.live.entity;

import java.io.Serializable;

public class LiveNotifyInfo implements Serializable {

    private String content;
    private String userid;
    private String rid;

    public String getContent() {
        return content;
    }

    public String getRid() {
        return rid;
    }

    public String getUserid() {
        return userid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        // Prints fields in declaration order, content, userid, rid, each quoted, so a null shows
        // as 'null'.
        return "LiveNotifyInfo{" + "content='" + content + '\'' + ", userid='" + userid + '\'' + ", rid='" + rid + '\'' + '}';
    }
}
