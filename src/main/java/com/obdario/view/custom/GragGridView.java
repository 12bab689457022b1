package com.obdario.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Photo grid of the album screens; dragImageId names the view inside an item that shows the
 * photo being moved.
 */
public class GragGridView extends GridView {
    private int dragImageId;

    public GragGridView(Context context) {
        super(context);
    }

    public GragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragImageId(int dragImageId) {
        this.dragImageId = dragImageId;
    }
}
