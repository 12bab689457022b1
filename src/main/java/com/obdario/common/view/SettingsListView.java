package com.obdario.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of the settings screens (switch rows, with a footer button on the VIP one).
 */
public class SettingsListView extends ListView {

    public SettingsListView(Context context) {
        super(context);
    }

    public SettingsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
