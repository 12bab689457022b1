/*
 * Wraps a byte array laid out as a flag at byte 0, a type at byte 1, a big-endian sequence number
 * at bytes 2..5, a one-byte payload length at byte 6 and the payload from byte 7. The private
 * helpers take an end index (exclusive), not a count.
 */
package com.milenex.util;

public class RtpPacket {
	public byte[] packet;
    public int packet_len;
    public static final short headflag=135;
    
    public RtpPacket(int len) {
    	packet_len=len;
    	// Any requested size below 27 is raised to 27 bytes.
    	if (packet_len < 27)packet_len = 27;    	
    	packet = new byte[packet_len]; 
    }
    
    public int setflag(short v) {
        // The returned value is the stored byte sign-extended, so headflag 135 returns -121.
        return packet[0] = (byte) v;
    }
    
    public int settype(int v) {
        return packet[1] = (byte) v;
    }
 
    public int getType() {
        // Types above 127 come back negative, because the byte is not masked.
        return packet[1];
    }
 
    //包序号
    public int getSequenceNumber() {    	
    	// A packet_len below 7 cannot hold the sequence bytes, so 0 is reported.
    	return packet_len < 7?0:readInt(packet, 2, 6);
    }
 
    public void setSequenceNumber(int number) {
    	writeInt(number, packet, 2, 6);
    }
 
    //信息体的长度
    public int setPayloadSize(int size) {
    	// Only the low 8 bits are kept, so a size of 300 stores 44.
    	int v=size & 0xff;
    	packet[6]=(byte) v;
    	return v;
    }

    //获取信息体的长度 
    public int getPayloadSize() {
        int rc=(int)packet[6];
        rc=rc&0xff;
    	return rc;
    }
    //设置头数据
    public void setHeader(byte[] data) {
    	System.arraycopy(data, 0, packet, 0, 7);
    }
  //获取包头长度
    public int getHeaderSize() {
        return 7;
    }

  //获取包的总长度
    public int getDataTotalSize() {
        return getPayloadSize() + getHeaderSize();
    }

    /**
     * @param payloadData the payloadData to set
     */
    public void setPayloadData(byte[] payloadData,int count) {
        // The caller must keep count within payloadData and within packet.length - 7, or the copy
        // throws. Counts above 255 are recorded modulo 256.
        for (int i = 0; i < count; i++) {
            this.packet[i + 7] = payloadData[i];
        }
        setPayloadSize(count);
    }
//获取包头以后得内容
    public void getPayloadData(byte[] result) {
    	// result must hold at least getPayloadSize() bytes.
    	int len=getPayloadSize();
        for (int i = 0; i < len; i++){
            result[i] = this.packet[i + 7];
        }
    }
    
    private static void writeLong(long v, byte[] data, int offset, int length) {
        for (int i = length-1; i >= offset; i--) {
        	// The byte cast keeps the low 8 bits even for negative values. setSequenceNumber(258)
        	// stores 00 00 01 02 at bytes 2..5.
        	data[i]=(byte)(v%256);
            v =( v>>8);
        }
    }
    
    private static void writeInt(int v, byte[] data, int offset, int length) {
    	writeLong(v, data, offset, length);
    }
    
    private static int readInt(byte[] data, int offset, int length) {
        return (int)readLong(data, offset, length);
    }
    
    /**
     * Each byte is masked to 0..255 before accumulating, so reading bytes 2..5 back yields 258.
     */
    private static long readLong(byte[] data, int offset, int length) {
        long resv = 0;
        long tmp=0;
        for (int i = offset; i < length; i++) {
        	tmp=(long)data[i];tmp&=0xff;        	
            resv = (resv * 256) + tmp ;
        }
        return resv;
    }
}
