// Stand-in for the Spine runtime for libgdx (obfuscated names; the published spine-libgdx has none of
// them). No skeletal animation engine is here: skeletons load without bones or attachments, draw
// nothing, and an animation that is set runs in no time (start, then complete and end on the
// next update).
// The skeleton data (obfuscated name l) that m makes from a JSON file: no bones, slots or
// animations.
package com.esotericsoftware.spine;

public class l {
    l() {
    }
}
