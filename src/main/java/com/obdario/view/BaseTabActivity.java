package com.obdario.view;

import android.app.TabActivity;

/**
 * Base of the tab host (MainTabActivity): each tab's screen runs as a child activity of it.
 */
public class BaseTabActivity extends TabActivity {
}
