/*
 * Reads and writes fields of an 11-byte big-endian record held in packet: a 4-byte key at 0..3, a
 * 1-byte flag at 4, a 4-byte address at 5..8 and a 2-byte port at 9..10. setLanIP and setLanPort
 * write the same bytes that getWanIP and getWanPort read. The helpers take an end index
 * (exclusive) as their last argument, not a count.
 */
package com.milenex.util;

public class NatPacket {
	//4 + 1 + 4 + 2
    public byte[] packet;
    public int packet_len;

    public NatPacket(byte[] data,int len) {
    	packet=data;    	 
    	packet_len=len;
    } 

    public long getKeyValue() {
        return readLong(packet, 0, 4);
    }

    public void setKeyValue(long kv) {
    	writeLong(kv, packet, 0, 4);
    }

    public long getFlag() {
        return readLong(packet, 4, 5);
    }

    public void setFlag(long flag) {
    	writeLong(flag, packet, 4, 5);
    }

    public long getWanIP() {
        return readLong(packet, 5, 9);
    }

    public void setLanIP(long lanIP) {
    	writeLong(lanIP, packet, 5, 9);
    }

    public int getWanPort() {
        return readInt(packet, 9, 11);
    }

    public void setLanPort(int lanPort) {
    	writeInt(lanPort, packet, 9, 11);
    }
    
    /**
     * The lowest byte is written at length-1, moving toward offset. For example, writeInt(0x1F90,
     * packet, 9, 11) sets data[10]=0x90 and data[9]=0x1F.
     */
    private static void writeLong(long v, byte[] data, int offset, int length) {
        for (int i = length-1; i >= offset; i--) {
        	data[i]=(byte)((v)&0xffl);
            v >>= 8;            
        }
    }

    private static void writeInt(int v, byte[] data, int offset, int length) {
        for (int i = length-1; i >= offset; i--) {
        	data[i]=(byte)((v)&0xff);
            v >>= 8;
        }
    }
    
    /**
     * Bytes are accumulated most significant first, so reading indexes 9..10 back gives 0x1F90,
     * which is 8080.
     */
    private static int readInt(byte[] data, int offset, int length) {
        int resv = 0;
        for (int i = offset; i < length; i++) {
            resv = (resv << 8) | (data[i] & 0xff);
         }
        return resv;
    }

    private static long readLong(byte[] data, int offset, int length) {
        long resv = 0;
        for (int i = offset; i < length; i++) {
            resv = (resv << 8) | (long) (data[i] & 0xff);
         }
        return resv;
    }
    
}
