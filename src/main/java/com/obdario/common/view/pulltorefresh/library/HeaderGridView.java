package com.obdario.common.view.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The grid with header rows of com.cysabex.control.HeaderGridView, under the library's package.
 */
public class HeaderGridView extends com.cysabex.control.HeaderGridView {

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
