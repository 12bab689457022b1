// Stand-in for the protobuf "micro" runtime (com.google.protobuf.micro; no artifact of it is
// served). Implements the protobuf wire format.
// The decoder over a byte array: readTag() reads a tag (0 at the end), the other readXxx() a
// field's value; malformed input throws IllegalArgumentException.
package com.google.protobuf.micro;

import java.nio.charset.StandardCharsets;

public class CodedInputStreamMicro {
    private final byte[] buffer;
    private int pos;
    private int limit;

    public CodedInputStreamMicro(byte[] buffer) {
        this.buffer = buffer;
        this.limit = buffer.length;
    }

    /** Reads a tag, or 0 at the end of the input or of the current message. */
    public int readTag() {
        if (pos >= limit) {
            return 0;
        }
        int tag = readRawVarint32();
        if (tag == 0) {
            throw new IllegalArgumentException("invalid tag 0");
        }
        return tag;
    }

    /** Skips the field of this tag; false for an end-group tag. */
    public boolean skipField(int tag) {
        switch (tag & 7) {
            case 0:
                readRawVarint64();
                return true;
            case 1:
                skipRawBytes(8);
                return true;
            case 2:
                skipRawBytes(readRawVarint32());
                return true;
            case 3:
                while (true) {
                    int next = readTag();
                    if (next == 0 || !skipField(next)) {
                        break;
                    }
                }
                return true;
            case 4:
                return false;
            case 5:
                skipRawBytes(4);
                return true;
            default:
                throw new IllegalArgumentException("invalid wire type " + (tag & 7));
        }
    }

    public int readInt32() {
        return (int) readRawVarint64();
    }

    public long readInt64() {
        return readRawVarint64();
    }

    public boolean readBool() {
        return readRawVarint64() != 0;
    }

    public String readString() {
        return new String(readRawBytes(readRawVarint32()), StandardCharsets.UTF_8);
    }

    public ByteStringMicro readBytes() {
        return new ByteStringMicro(readRawBytes(readRawVarint32()));
    }

    public int readUInt32() {
        return readRawVarint32();
    }

    public void readMessage(MessageMicro message) {
        int oldLimit = pushLimit(readRawVarint32());
        message.mergeFrom(this);
        popLimit(oldLimit);
    }

    byte[] readRawBytes(int size) {
        if (size < 0 || size > limit - pos) {
            throw new IllegalArgumentException("truncated message");
        }
        byte[] result = new byte[size];
        System.arraycopy(buffer, pos, result, 0, size);
        pos += size;
        return result;
    }

    private void skipRawBytes(int size) {
        readRawBytes(size);
    }

    private byte readRawByte() {
        if (pos >= limit) {
            throw new IllegalArgumentException("truncated message");
        }
        return buffer[pos++];
    }

    int readRawVarint32() {
        return (int) readRawVarint64();
    }

    long readRawVarint64() {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readRawByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new IllegalArgumentException("malformed varint");
    }

    /** Limits reading to the next length bytes; returns the old limit. */
    int pushLimit(int length) {
        if (length < 0 || length > limit - pos) {
            throw new IllegalArgumentException("truncated message");
        }
        int old = limit;
        limit = pos + length;
        return old;
    }

    void popLimit(int oldLimit) {
        limit = oldLimit;
    }
}
