// Stand-in for the Spine runtime for libgdx (obfuscated names; the published spine-libgdx has none of
// them). No skeletal animation engine is here: skeletons load without bones or attachments, draw
// nothing, and an animation that is set runs in no time (start, then complete and end on the
// next update).
// An animation event (obfuscated name f_2); none is ever fired here.
package com.esotericsoftware.spine;

public class f_2 {
    private f_2() {
    }
}
