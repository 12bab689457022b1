// Stand-in for the protobuf "micro" runtime (com.google.protobuf.micro, with the obfuscated names
// the app calls; no published artifact has them). Implements the protobuf wire format.
// The encoder. Static b/d/computeXxxSize compute encoded sizes: b(field) a tag, d(int) an int32
// without tag, b(long) an int64 without tag, b(field, int) an int32 field. Instance c(int) and
// a(long) write raw varints, a(field, int) an int32 field.
package com.google.protobuf.micro;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class CodedOutputStreamMicro {
    static final int WIRETYPE_VARINT = 0;
    static final int WIRETYPE_LENGTH_DELIMITED = 2;

    private final OutputStream out;

    public CodedOutputStreamMicro(OutputStream out) {
        this.out = out;
    }

    static int makeTag(int fieldNumber, int wireType) {
        return (fieldNumber << 3) | wireType;
    }

    static int rawVarint32Size(int value) {
        if ((value & (~0 << 7)) == 0) return 1;
        if ((value & (~0 << 14)) == 0) return 2;
        if ((value & (~0 << 21)) == 0) return 3;
        if ((value & (~0 << 28)) == 0) return 4;
        return 5;
    }

    static int rawVarint64Size(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    /** The size of a tag. */
    public static int b(int fieldNumber) {
        return rawVarint32Size(makeTag(fieldNumber, 0));
    }

    /** The size of an int32 without tag; negative values take ten bytes. */
    public static int d(int value) {
        return value >= 0 ? rawVarint32Size(value) : 10;
    }

    /** The size of an int64 without tag. */
    public static int b(long value) {
        return rawVarint64Size(value);
    }

    /** The size of an int32 field. */
    public static int b(int fieldNumber, int value) {
        return b(fieldNumber) + d(value);
    }

    public static int computeBoolSize(int fieldNumber, boolean value) {
        return b(fieldNumber) + 1;
    }

    public static int computeStringSizeNoTag(String value) {
        int length = value.getBytes(StandardCharsets.UTF_8).length;
        return rawVarint32Size(length) + length;
    }

    public static int computeStringSize(int fieldNumber, String value) {
        return b(fieldNumber) + computeStringSizeNoTag(value);
    }

    void writeRawByte(int value) throws IOException {
        out.write(value);
    }

    /** Writes raw bytes. */
    public void a(byte[] value) throws IOException {
        out.write(value);
    }

    /** Writes a raw varint32. */
    public void c(int value) throws IOException {
        while ((value & ~0x7F) != 0) {
            writeRawByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeRawByte(value);
    }

    /** Writes a raw varint64. */
    public void a(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            writeRawByte(((int) value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeRawByte((int) value);
    }

    void writeTag(int fieldNumber, int wireType) throws IOException {
        c(makeTag(fieldNumber, wireType));
    }

    /** Writes an int32 field; negative values are sign-extended to ten bytes. */
    public void a(int fieldNumber, int value) throws IOException {
        writeTag(fieldNumber, WIRETYPE_VARINT);
        if (value >= 0) {
            c(value);
        } else {
            a((long) value);
        }
    }

    public void writeBool(int fieldNumber, boolean value) throws IOException {
        writeTag(fieldNumber, WIRETYPE_VARINT);
        writeRawByte(value ? 1 : 0);
    }

    public void writeString(int fieldNumber, String value) throws IOException {
        writeTag(fieldNumber, WIRETYPE_LENGTH_DELIMITED);
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        c(bytes.length);
        a(bytes);
    }
}
