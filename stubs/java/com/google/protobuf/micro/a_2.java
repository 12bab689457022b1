// Stand-in for the protobuf "micro" runtime (com.google.protobuf.micro, with the obfuscated names
// the app calls; no published artifact has them). Implements the protobuf wire format.
// An immutable byte string (obfuscated name a_2): a is the empty one, b() copies the bytes out.
package com.google.protobuf.micro;

public final class a_2 {
    public static final a_2 a = new a_2(new byte[0]);

    private final byte[] bytes;

    a_2(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] b() {
        return bytes.clone();
    }
}
