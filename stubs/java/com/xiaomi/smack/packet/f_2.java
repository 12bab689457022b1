// Stand-in for the Xiaomi push SDK (com.xiaomi.*; obfuscated internals, not available from a registry).
// A presence packet (obfuscated name f_2): its type b_2, mode a_2, status h(..) and priority.
package com.xiaomi.smack.packet;

public class f_2 extends d_2 {
    public enum b_2 { available, unavailable, subscribe, subscribed, unsubscribe, unsubscribed, error, probe }

    public enum a_2 { chat, available, away, xa, dnd }

    private int priority;

    public f_2(b_2 type) {
    }

    public void h(String status) {
    }

    /** Priorities run from -128 to 128; others throw IllegalArgumentException. */
    public void a(int priority) {
        if (priority < -128 || priority > 128) {
            throw new IllegalArgumentException("Priority value " + priority + " is not valid");
        }
        this.priority = priority;
    }

    public void a(a_2 mode) {
    }
}
