// Stand-in for the Xiaomi push SDK (com.xiaomi.*; obfuscated internals, not available from a registry).
// A statistics event (obfuscated name b_2): b the code, c the count, c(..) the annotation,
// b(..) the host, d(..) the user, a(..) the connection point.
package com.xiaomi.push.thrift;

public class b_2 {
    public int b;
    public int c;

    public void c(String annotation) {
    }

    public void b(String host) {
    }

    public void d(String user) {
    }

    public void a(byte connectionPoint) {
    }
}
