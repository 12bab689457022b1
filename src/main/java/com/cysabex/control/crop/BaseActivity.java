package com.cysabex.control.crop;

import android.app.Activity;

/**
 * Activity base of the crop screen.
 */
public class BaseActivity extends Activity {
}
