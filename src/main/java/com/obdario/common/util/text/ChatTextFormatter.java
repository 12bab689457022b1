package com.obdario.common.util.text;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.util.span.SpanHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns saved chat input text back into editable text with face images.
 */
public class ChatTextFormatter {
    private static final Pattern FACE_CODE = Pattern.compile("\\[/([^\\[\\]]+)\\]");

    /**
     * Each wrapped face code ("[/code]") of a built-in emoji becomes its image, as the face panel
     * inserts it; other text, and codes without an emoji image, stay as they are. Null gives "".
     */
    public static CharSequence format(Context context, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (text == null) {
            return builder;
        }
        Matcher matcher = FACE_CODE.matcher(text);
        int last = 0;
        while (matcher.find()) {
            int resId = FaceUtil.getFaceResId(matcher.group(1), FaceUtil.FaceType.WXFace);
            if (resId > 0) {
                builder.append(text, last, matcher.start());
                builder.append(SpanHelper.createSpan(context, resId, matcher.group()));
                last = matcher.end();
            }
        }
        builder.append(text, last, text.length());
        return builder;
    }
}
