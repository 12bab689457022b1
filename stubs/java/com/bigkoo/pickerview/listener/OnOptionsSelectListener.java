// Stand-in for the Android-PickerView library (com.bigkoo.pickerview; not available from a registry).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
