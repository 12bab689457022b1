// Stand-in for the protobuf "micro" runtime (com.google.protobuf.micro, with the obfuscated names
// the app calls; no published artifact has them). Implements the protobuf wire format.
// The decoder under its obfuscated name b_2, with the members the app calls there: b(tag)
// skips a field, c() int64, e() string, f() bytes, g() uint32, a(message) a nested message.
package com.google.protobuf.micro;

public class b_2 extends CodedInputStreamMicro {
    public b_2(byte[] buffer) {
        super(buffer);
    }

    public boolean b(int tag) {
        return skipField(tag);
    }

    public long c() {
        return i();
    }

    public String e() {
        return readString();
    }

    public ByteStringMicro f() {
        return new ByteStringMicro(readRawBytes(readRawVarint32()));
    }

    public int g() {
        return readRawVarint32();
    }

    public void a(MessageMicro message) {
        int oldLimit = pushLimit(readRawVarint32());
        message.mergeFrom(this);
        popLimit(oldLimit);
    }
}
