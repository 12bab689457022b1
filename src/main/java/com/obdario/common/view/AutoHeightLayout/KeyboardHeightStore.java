/*
 * Keeps one keyboard height in pixels, shared by all callers through a static cache that is saved
 * in the default SharedPreferences.
 */
package com.obdario.common.view.AutoHeightLayout;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.TypedValue;

public class KeyboardHeightStore {
    private static int cachedHeight = 300;

    public static int getKeyboardHeight(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // The default is 300 dp in pixels, for example 600 at density 2.
        int value = pref.getInt("DEF_KEYBOARDHEIGHT", (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources().getDisplayMetrics()));
        // Non-positive saved values are skipped, and the cache keeps its old value.
        if (value > 0 && cachedHeight != value) {
            setKeyboardHeight(context, value);
        }
        return cachedHeight;
    }

    public static void setKeyboardHeight(Context context, int height) {
        if (KeyboardHeightStore.cachedHeight != height) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            // Writes only when the value differs from the cache; commit saves synchronously.
            pref.edit().putInt("DEF_KEYBOARDHEIGHT", height).commit();
        }
        cachedHeight = height;
    }
}
