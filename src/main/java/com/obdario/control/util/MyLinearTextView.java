package com.obdario.control.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.obdario.common.listener.ActionCallback;

/**
 * A short text block (a few lines, cut with "…"); a tap asks the listener to show the whole text
 * (event 1001 with the text).
 */
public class MyLinearTextView extends TextView {
    private static final int MAX_LINES = 3;

    public MyLinearTextView(Context context) {
        super(context);
    }

    public MyLinearTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentText(final String text, final ActionCallback listener) {
        setText(text);
        setMaxLines(MAX_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEvent(1001, text);
                }
            }
        });
    }
}
