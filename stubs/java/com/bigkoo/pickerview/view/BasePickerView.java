// Stand-in for the Android-PickerView library (com.bigkoo.pickerview; not available from a registry).
// The picker base.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.listener.OnDismissListener;

public abstract class BasePickerView {
    protected OnDismissListener dismissListener;

    /** Called with this picker when it closes. */
    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    /** Reports the current row to the select listener. */
    public abstract void returnData();

    /** Closes the picker. */
    public abstract void dismiss();
}
