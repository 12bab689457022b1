package com.obdario.chat.view.face;

import java.util.List;

/**
 * Where the GIF faces of a text are: their count, and each one's image and text range.
 */
public class FaceSpans {

    public static class FaceStats {
        public int gifCount;
        public List<FaceSpan> gifSpans;
    }

    public static class FaceSpan {
        public int resId;
        public int start;
        public int end;
    }
}
