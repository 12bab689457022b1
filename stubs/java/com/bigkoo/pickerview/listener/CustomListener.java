// Stand-in for the Android-PickerView library (com.bigkoo.pickerview; not available from a registry).
// The custom-layout listener.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
