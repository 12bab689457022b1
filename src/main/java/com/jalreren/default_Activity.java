package com.jalreren;

import android.app.Activity;

/**
 * TabHost 第 0 个标签的占位界面 (空白).
 */
public class default_Activity extends Activity {
}
