// Stand-in for the Android-PickerView library (com.bigkoo.pickerview; not available from a registry).
// The dismiss callback, which receives the picker that closed.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
