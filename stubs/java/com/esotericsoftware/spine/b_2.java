// Stand-in for the Spine runtime for libgdx (obfuscated names; the published spine-libgdx has none of
// them). No skeletal animation engine is here: skeletons load without bones or attachments, draw
// nothing, and an animation that is set runs in no time (start, then complete and end on the
// next update).
// The animation state (obfuscated name b_2): a(listener) adds a listener, a(track, name, loop)
// sets an animation, a(delta) updates, a(skeleton) applies. Listener a_2: e(entry) start,
// d(entry) complete, c(entry) end; a(entry) interrupt, b(entry) dispose and a(entry, event)
// are not reached here.
package com.esotericsoftware.spine;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    public static class a_2 {
        public void a(e_2 entry) {
        }

        public void b(e_2 entry) {
        }

        public void c(e_2 entry) {
        }

        public void a(e_2 entry, f_2 event) {
        }

        public void d(e_2 entry) {
        }

        public void e(e_2 entry) {
        }
    }

    /** A track entry (obfuscated name e_2). */
    public static class e_2 {
        e_2() {
        }
    }

    private final List<a_2> listeners = new ArrayList<>();
    private final List<e_2> running = new ArrayList<>();

    public b_2(c_2 data) {
    }

    public void a(a_2 listener) {
        listeners.add(listener);
    }

    public e_2 a(int trackIndex, String animationName, boolean loop) {
        e_2 entry = new e_2();
        running.add(entry);
        for (a_2 listener : new ArrayList<>(listeners)) {
            listener.e(entry);
        }
        return entry;
    }

    public void a(float delta) {
        if (running.isEmpty()) {
            return;
        }
        List<e_2> done = new ArrayList<>(running);
        running.clear();
        for (e_2 entry : done) {
            for (a_2 listener : new ArrayList<>(listeners)) {
                listener.d(entry);
                listener.c(entry);
            }
        }
    }

    public boolean a(k skeleton) {
        return false;
    }
}
