// Stand-in for the Spine runtime for libgdx (obfuscated names; the published spine-libgdx has none of
// them). No skeletal animation engine is here: skeletons load without bones or attachments, draw
// nothing, and an animation that is set runs in no time (start, then complete and end on the
// next update).
// The JSON skeleton loader (obfuscated name m): a(scale) sets the scale, a(file) loads.
package com.esotericsoftware.spine;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class m {
    public m(TextureAtlas atlas) {
    }

    public void a(float scale) {
    }

    public l a(FileHandle file) {
        return new l();
    }
}
