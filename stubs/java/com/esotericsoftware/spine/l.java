// Stand-in for the Spine runtime for libgdx (obfuscated names; the published spine-libgdx has none of
// them). No skeletal animation engine is here: skeletons load without bones or attachments, draw
// nothing, and an animation that is set runs in no time (start, then complete and end on the
// next update).
// The skeleton data (obfuscated name l), read by m from a JSON file.
package com.esotericsoftware.spine;

import com.badlogic.gdx.files.FileHandle;

public class l {
    final FileHandle file;
    final float scale;

    l(FileHandle file, float scale) {
        this.file = file;
        this.scale = scale;
    }
}
