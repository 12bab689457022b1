/*
 * Specializes BasePacket for session traffic by passing true as the base's first constructor
 * argument, and exposes setters that write juid and sid into the packet head.
 */
package cn.jiguang.api;

import java.nio.ByteBuffer;

public abstract class SessionPacket extends BasePacket {

    public SessionPacket(int streamId, int entropy, long accountId) {
        super(true, streamId, entropy, accountId);
    }

    public SessionPacket(Object conn, ByteBuffer buf) {
        super(true, conn, buf);
    }

    public void setJuid(long juid) {
        this.head.setJuid(juid);
    }

    public void setSid(int sid) {
        this.head.setSid(sid);
    }

}
