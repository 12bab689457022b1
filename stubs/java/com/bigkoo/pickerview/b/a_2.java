// Stand-in for the Android-PickerView library (com.bigkoo.pickerview; obfuscated names, not available from a registry).
// The custom-layout listener (obfuscated name a_2).
package com.bigkoo.pickerview.b;

import android.view.View;

public interface a_2 {
    void customLayout(View v);
}
