// Stand-in for the Android-PickerView library (com.bigkoo.pickerview; obfuscated names, not available from a registry).
// The picker base (obfuscated name a_2), with its option listener b_2: a(option1, option2,
// option3, view) after a choice.
package com.bigkoo.pickerview;

import android.view.View;

public abstract class a_2 {
    public interface b_2 {
        void a(int options1, int options2, int options3, View v);
    }
}
