// Stand-in for the Xiaomi push SDK (com.xiaomi.*; obfuscated internals, not available from a registry).
// A stream or packet error (obfuscated name g): a() its condition.
package com.xiaomi.smack.packet;

public class g {
    private final String condition;

    public g(String condition) {
        this.condition = condition;
    }

    public String a() {
        return condition;
    }
}
