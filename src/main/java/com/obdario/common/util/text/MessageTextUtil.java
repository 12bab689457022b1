package com.obdario.common.util.text;

import android.text.TextUtils;

/**
 * Text typed by the user, made ready to send as a chat message body.
 */
public class MessageTextUtil {
    /**
     * Message bodies are shown as HTML (FaceTextHelper / FaceUtil.toSpannedFaces turn face codes into
     * img tags and new lines into br, then parse the HTML), so the typed text is HTML-escaped: "<",
     * ">", "&" and quotes then show as typed. Face codes ("[/code]") and new lines are unchanged.
     * Null gives "".
     */
    public static String format(String text) {
        if (text == null) {
            return "";
        }
        return TextUtils.htmlEncode(text);
    }
}
