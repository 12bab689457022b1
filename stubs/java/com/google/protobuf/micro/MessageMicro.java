// Stand-in for the protobuf "micro" runtime (com.google.protobuf.micro; no artifact of it is
// served). Implements the protobuf wire format.
// A message: getCachedSize() the cached encoded size, getSerializedSize() computes it,
// mergeFrom/writeTo read and write the fields; mergeFrom(byte[]) parses a whole encoded message
// into this one.
package com.google.protobuf.micro;

import java.io.IOException;

public abstract class MessageMicro {
    public abstract int getCachedSize();

    public abstract int getSerializedSize();

    public abstract MessageMicro mergeFrom(CodedInputStreamMicro input);

    public abstract void writeTo(CodedOutputStreamMicro output) throws IOException;

    public MessageMicro mergeFrom(byte[] data) {
        return mergeFrom(new CodedInputStreamMicro(data));
    }
}
