// Stand-in for the protobuf "micro" runtime (com.google.protobuf.micro; no artifact of it is
// served). Implements the protobuf wire format.
// An immutable byte string: EMPTY is the empty one, toByteArray() copies the bytes out.
package com.google.protobuf.micro;

public final class ByteStringMicro {
    public static final ByteStringMicro EMPTY = new ByteStringMicro(new byte[0]);

    private final byte[] bytes;

    ByteStringMicro(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}
