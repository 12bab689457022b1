// Stand-in for the Spine runtime for libgdx (obfuscated names; the published spine-libgdx has none of
// them). No skeletal animation engine is here: skeletons load without bones or attachments, draw
// nothing, and an animation that is set runs in no time (start, then complete and end on the
// next update).
// The animation state data (obfuscated name c_2).
package com.esotericsoftware.spine;

public class c_2 {
    public c_2(l skeletonData) {
    }
}
