// Stand-in for the protobuf "micro" runtime (com.google.protobuf.micro, with the obfuscated names
// the app calls; no published artifact has them). Implements the protobuf wire format.
// A message: a() the cached encoded size, b() computes it, mergeFrom/writeTo read and write the
// fields; mergeFrom(byte[]) parses a whole encoded message into this one.
package com.google.protobuf.micro;

import java.io.IOException;

public abstract class MessageMicro {
    public abstract int a();

    public abstract int b();

    public abstract MessageMicro mergeFrom(CodedInputStreamMicro input);

    public abstract void writeTo(CodedOutputStreamMicro output) throws IOException;

    public MessageMicro mergeFrom(byte[] data) {
        return mergeFrom(new CodedInputStreamMicro(data));
    }
}
