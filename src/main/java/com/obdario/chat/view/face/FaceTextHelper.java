package com.obdario.chat.view.face;

import android.content.Context;
import android.text.Spanned;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Shows message text with its faces ("[/code]") as images. The spanned text is kept per message
 * id between init and release, so list rows do not parse the same message again.
 */
public class FaceTextHelper {
    private final Context context;
    private int colorResId;
    private HashMap<String, Spanned> cache = new HashMap<String, Spanned>();

    public FaceTextHelper(Context context) {
        this.context = context;
    }

    public void init() {
        cache = new HashMap<String, Spanned>();
    }

    public void release() {
        cache.clear();
    }

    /** The text color used from now on. */
    public void setColorResource(int colorResId) {
        this.colorResId = colorResId;
    }

    /** gifGetter, when given, also turns GIF faces into images; faceGetter does the plain ones. */
    public void setFaceText(String msgId, TextView view, String text, FaceUtil.FaceImageGetter faceGetter,
                            FaceUtil.FaceImageGetter gifGetter, boolean newLineToBr) {
        String key = msgId + "|" + text;
        Spanned spanned = cache.get(key);
        if (spanned == null) {
            spanned = FaceUtil.toSpannedFaces(text, gifGetter != null ? gifGetter : faceGetter, newLineToBr, null, null);
            if (msgId != null) {
                cache.put(key, spanned);
            }
        }
        view.setText(spanned);
        if (colorResId != 0) {
            view.setTextColor(context.getResources().getColor(colorResId));
        }
    }
}
