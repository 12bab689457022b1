// Stand-in for the protobuf "micro" runtime (com.google.protobuf.micro, with the obfuscated names
// the app calls; no published artifact has them). Implements the protobuf wire format.
// The encoder under its obfuscated name c_2, with the members the app calls there: static
// a(field, bytes) / a(field, long) / b(field, message|String|boolean) / c(field, uint32) sizes,
// instance a(field, message|String|boolean) writes.
package com.google.protobuf.micro;

import java.io.IOException;
import java.io.OutputStream;

public class c_2 extends CodedOutputStreamMicro {
    public c_2(OutputStream out) {
        super(out);
    }

    public static int a(int fieldNumber, ByteStringMicro value) {
        int length = value.toByteArray().length;
        return b(fieldNumber) + rawVarint32Size(length) + length;
    }

    public static int a(int fieldNumber, long value) {
        return b(fieldNumber) + b(value);
    }

    public static int b(int fieldNumber, MessageMicro value) {
        int size = value.b();
        return b(fieldNumber) + rawVarint32Size(size) + size;
    }

    public static int b(int fieldNumber, String value) {
        return computeStringSize(fieldNumber, value);
    }

    public static int b(int fieldNumber, boolean value) {
        return computeBoolSize(fieldNumber, value);
    }

    /** The size of a uint32 field. */
    public static int c(int fieldNumber, int value) {
        return b(fieldNumber) + rawVarint32Size(value);
    }

    public void a(int fieldNumber, MessageMicro value) throws IOException {
        writeTag(fieldNumber, WIRETYPE_LENGTH_DELIMITED);
        c(value.a());
        value.writeTo(this);
    }

    public void a(int fieldNumber, String value) throws IOException {
        writeString(fieldNumber, value);
    }

    public void a(int fieldNumber, boolean value) throws IOException {
        writeBool(fieldNumber, value);
    }
}
