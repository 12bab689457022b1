/*
 * Holds a 10-byte UDP ping payload and reads or writes its fields in big-endian order: an 8-byte
 * timestamp, a 1-byte sequence number and a 1-byte index. TestPingServer reads m_reveverTimer and
 * packetState to judge replies.
 */
package com.cysabex.net;

public class PingPacket {

    public long m_reveverTimer = 0;
    public boolean packetState = false;
    /**
     * Buffer size; PingServer and TestPingServer also hard-code 10 when sending.
     */
    public int packet_length = 10;

    /*
     * timestamp 8Byte
     * sequnce number 1Byte
     * index number 1Byte
     */

    public PingPacket() {
        data = new byte[packet_length];
    }

    byte[] data;

    public long getTimestamp() {

        return readBytesLong(data, 0, 8);
    }

    public void setTimestamp(long time) {
        writeBytesLong(time, data, 0, 8);
    }

    public int getSequenceNumber() {

        // Reads one unsigned byte, so values run from 0 to 255. A larger number written by
        // setSequenceNumber keeps only its low byte, e.g. 300 reads back as 44.
        return readBytesInt(data, 8, 9);
    }

    public void setSequenceNumber(int num) {
        writeBytesInt(num, data, 8, 9);
    }

    public int getIndexNumber() {

        return readBytesInt(data, 9, 10);
    }

    public void setIndexNumber(int num) {
        writeBytesInt(num, data, 9, 10);
    }

    private static void writeBytesLong(long value, byte[] bytes, int begin,
                                       int end) {

        // Writes from the last byte backward, taking the low 8 bits at each step, so the most
        // significant byte lands first.
        for (int i = end - 1; i >= begin; i--) {
            bytes[i] = (byte) (value % 256);
            value >>= 8;
        }
    }

    private static void writeBytesInt(int value, byte[] bytes, int begin,
                                      int end) {

        for (int i = end - 1; i >= begin; i--) {
            bytes[i] = (byte) (value % 256);
            value >>= 8;
        }
    }

    private static int readBytesInt(byte[] bytes, int begin, int end) {

        int result = 0;

        for (int i = begin; i < end; i++) {
            // Masking with 0xff keeps the byte unsigned before it is shifted in.
            int n = (bytes[i] & 0xff);
            result = (result << 8) + n;
        }

        return result;
    }

    private static long readBytesLong(byte[] bytes, int begin, int end) {

        long result = 0;

        for (int i = begin; i < end; i++) {
            int n = (bytes[i] & 0xff);
            result = (result << 8) + n;
        }

        return result;
    }
}
