// Stand-in for the Xiaomi push SDK (com.xiaomi.*; obfuscated internals, not available from a registry).
// A connection to the push server (obfuscated name a_2): b() its host.
package com.xiaomi.smack;

public class a_2 {
    private final String host;

    public a_2(String host) {
        this.host = host;
    }

    public String b() {
        return host;
    }
}
