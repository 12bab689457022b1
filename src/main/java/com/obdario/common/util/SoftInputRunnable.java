/*
 * Runnable that shows or hides the soft keyboard when run, using the context, direction and target
 * view it was built with.
 */
package com.obdario.common.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SoftInputRunnable implements Runnable {
    final Context context;
    final boolean show;
    final View view;

    SoftInputRunnable(Context c, boolean s, View v) {
        context = c;
        show = s;
        view = v;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Showing uses a toggle, which flips the current keyboard state; hiding uses the given
        // view's window token.
        if (show)
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        else
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
