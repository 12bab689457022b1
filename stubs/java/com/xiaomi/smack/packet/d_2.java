// Stand-in for the Xiaomi push SDK (com.xiaomi.*; obfuscated internals, not available from a registry).
// A packet (obfuscated name d_2): a(id), b(channel id), c(to), d(from), a(error) and
// a(extension) set what the parser read.
package com.xiaomi.smack.packet;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    String id;
    String channelId;
    String to;
    String from;
    g error;
    final List<a_2> extensions = new ArrayList<>();

    public void a(String id) {
        this.id = id;
    }

    public void b(String channelId) {
        this.channelId = channelId;
    }

    public void c(String to) {
        this.to = to;
    }

    public void d(String from) {
        this.from = from;
    }

    public void a(g error) {
        this.error = error;
    }

    public void a(a_2 extension) {
        extensions.add(extension);
    }
}
