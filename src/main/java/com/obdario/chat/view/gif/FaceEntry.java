package com.obdario.chat.view.gif;

import java.io.Serializable;

/**
 * One face of a face panel: its code (the text between "[/" and "]") and its image.
 */
public class FaceEntry implements Serializable {
    public String code;
    public int resId;

    public FaceEntry(String code, int resId) {
        this.code = code;
        this.resId = resId;
    }
}
