// Stand-in for the Spine runtime for libgdx (obfuscated names; the published spine-libgdx has none of
// them). No skeletal animation engine is here: skeletons load without bones or attachments, draw
// nothing, and an animation that is set runs in no time (start, then complete and end on the
// next update).
// A skeleton (obfuscated name k): a(x, y) places it, b() updates the world transform.
package com.esotericsoftware.spine;

public class k {
    public k(l data) {
    }

    public void a(float x, float y) {
    }

    public void b() {
    }
}
