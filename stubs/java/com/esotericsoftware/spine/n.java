// Stand-in for the Spine runtime for libgdx (obfuscated names; the published spine-libgdx has none of
// them). No skeletal animation engine is here: skeletons load without bones or attachments, draw
// nothing, and an animation that is set runs in no time (start, then complete and end on the
// next update).
// The skeleton renderer (obfuscated name n): draws the skeleton's attachments, of which there
// are none.
package com.esotericsoftware.spine;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

public class n {
    public void a(PolygonSpriteBatch batch, k skeleton) {
    }
}
