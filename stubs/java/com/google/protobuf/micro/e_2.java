// Stand-in for the protobuf "micro" runtime (com.google.protobuf.micro, with the obfuscated names
// the app calls; no published artifact has them). Implements the protobuf wire format.
// The message base under its obfuscated name e_2: a() the cached encoded size, b() computes it,
// a(input) reads the fields, a(output) writes them.
package com.google.protobuf.micro;

import java.io.IOException;

public abstract class e_2 {
    public abstract int a();

    public abstract int b();

    public abstract e_2 a(CodedInputStreamMicro input);

    public abstract void a(CodedOutputStreamMicro output) throws IOException;
}
