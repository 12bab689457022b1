// Stand-in for the Xiaomi push SDK (com.xiaomi.*; obfuscated internals, not available from a registry).
// An XMPP error (obfuscated name l): carries the stream error g, or wraps the exception a().
package com.xiaomi.smack;

import com.xiaomi.smack.packet.g;

public class l extends Exception {
    private final g error;

    public l(g error) {
        super(error == null ? "stream error" : "stream error: " + error.a());
        this.error = error;
    }

    /** The wrapped exception, if any. */
    public Throwable a() {
        return getCause();
    }
}
