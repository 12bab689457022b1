/*
 * Dialog base that caches the Context and Window it was built with, so subclasses can push window
 * layout attributes through applyAttributes.
 */
package com.obdario.control.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class BaseDialog extends Dialog {
    protected Context context;
    protected Window window = null;

    public BaseDialog(Context context, int i) {
        super(context, i);
        this.context = context;
        // Fetched once here; applyAttributes writes through this cached reference.
        this.window = getWindow();
    }

    public void applyAttributes(WindowManager.LayoutParams layoutParams) {
        this.window.setAttributes(layoutParams);
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
