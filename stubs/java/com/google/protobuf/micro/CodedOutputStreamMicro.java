// Stand-in for the protobuf "micro" runtime (com.google.protobuf.micro; no artifact of it is
// served). Implements the protobuf wire format.
// The encoder. Static computeXxxSize compute encoded sizes (computeTagSize a tag, ...NoTag a
// value without tag); instance writeRawXxx write raw varints and bytes, writeXxx a field.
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
    public static int computeTagSize(int fieldNumber) {
        return rawVarint32Size(makeTag(fieldNumber, 0));
    }

    /** The size of an int32 without tag; negative values take ten bytes. */
    public static int computeInt32SizeNoTag(int value) {
        return value >= 0 ? rawVarint32Size(value) : 10;
    }

    /** The size of an int64 without tag. */
    public static int computeInt64SizeNoTag(long value) {
        return rawVarint64Size(value);
    }

    /** The size of an int32 field. */
    public static int computeInt32Size(int fieldNumber, int value) {
        return computeTagSize(fieldNumber) + computeInt32SizeNoTag(value);
    }

    /** The size of a uint32 field. */
    public static int computeUInt32Size(int fieldNumber, int value) {
        return computeTagSize(fieldNumber) + rawVarint32Size(value);
    }

    public static int computeInt64Size(int fieldNumber, long value) {
        return computeTagSize(fieldNumber) + computeInt64SizeNoTag(value);
    }

    public static int computeBoolSize(int fieldNumber, boolean value) {
        return computeTagSize(fieldNumber) + 1;
    }

    public static int computeStringSizeNoTag(String value) {
        int length = value.getBytes(StandardCharsets.UTF_8).length;
        return rawVarint32Size(length) + length;
    }

    public static int computeStringSize(int fieldNumber, String value) {
        return computeTagSize(fieldNumber) + computeStringSizeNoTag(value);
    }

    public static int computeBytesSize(int fieldNumber, ByteStringMicro value) {
        int length = value.toByteArray().length;
        return computeTagSize(fieldNumber) + rawVarint32Size(length) + length;
    }

    public static int computeMessageSize(int fieldNumber, MessageMicro value) {
        int size = value.getSerializedSize();
        return computeTagSize(fieldNumber) + rawVarint32Size(size) + size;
    }

    void writeRawByte(int value) throws IOException {
        out.write(value);
    }

    /** Writes raw bytes. */
    public void writeRawBytes(byte[] value) throws IOException {
        out.write(value);
    }

    /** Writes a raw varint32. */
    public void writeRawVarint32(int value) throws IOException {
        while ((value & ~0x7F) != 0) {
            writeRawByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeRawByte(value);
    }

    /** Writes a raw varint64. */
    public void writeRawVarint64(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            writeRawByte(((int) value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeRawByte((int) value);
    }

    void writeTag(int fieldNumber, int wireType) throws IOException {
        writeRawVarint32(makeTag(fieldNumber, wireType));
    }

    /** Writes an int32 field; negative values are sign-extended to ten bytes. */
    public void writeInt32(int fieldNumber, int value) throws IOException {
        writeTag(fieldNumber, WIRETYPE_VARINT);
        if (value >= 0) {
            writeRawVarint32(value);
        } else {
            writeRawVarint64(value);
        }
    }

    public void writeBool(int fieldNumber, boolean value) throws IOException {
        writeTag(fieldNumber, WIRETYPE_VARINT);
        writeRawByte(value ? 1 : 0);
    }

    public void writeString(int fieldNumber, String value) throws IOException {
        writeTag(fieldNumber, WIRETYPE_LENGTH_DELIMITED);
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeRawVarint32(bytes.length);
        writeRawBytes(bytes);
    }

    public void writeMessage(int fieldNumber, MessageMicro value) throws IOException {
        writeTag(fieldNumber, WIRETYPE_LENGTH_DELIMITED);
        writeRawVarint32(value.getCachedSize());
        value.writeTo(this);
    }
}
