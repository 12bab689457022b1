// Stand-in for the protobuf "micro" runtime (com.google.protobuf.micro, with the obfuscated names
// the app calls; no published artifact has them). Implements the protobuf wire format.
// The decoder over a byte array: a() reads a tag (0 at the end), h() an int32, i() an int64,
// d() a bool; malformed input throws IllegalArgumentException.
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
    public int a() {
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
                    int next = a();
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

    public int h() {
        return (int) readRawVarint64();
    }

    public long i() {
        return readRawVarint64();
    }

    public boolean d() {
        return readRawVarint64() != 0;
    }

    public String readString() {
        return new String(readRawBytes(readRawVarint32()), StandardCharsets.UTF_8);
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
