// Stand-in for the Xiaomi push SDK (com.xiaomi.*; obfuscated internals, not available from a registry).
// The client manager (obfuscated name am): c_2 the bind states, b_2 a client login with its
// state listeners a_2 (b the user, h the connection point).
package com.xiaomi.push.service;

import java.util.ArrayList;
import java.util.List;

public class am {
    public enum c_2 { unbind, binding, binded }

    public static class b_2 {
        public interface a_2 {
            void a(c_2 oldState, c_2 newState, int reason);
        }

        public String b;
        public String h;
        private final List<a_2> listeners = new ArrayList<>();

        public void a(a_2 listener) {
            listeners.add(listener);
        }

        public void b(a_2 listener) {
            listeners.remove(listener);
        }
    }
}
