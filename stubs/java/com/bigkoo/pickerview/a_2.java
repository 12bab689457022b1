// Stand-in for the Android-PickerView library (com.bigkoo.pickerview; obfuscated names, not available from a registry).
// The picker base (obfuscated name a_2), with its option listener b_2: a(option1, option2,
// option3, view) after a choice.
package com.bigkoo.pickerview;

import android.view.View;

public abstract class a_2 {
    public interface b_2 {
        void a(int options1, int options2, int options3, View v);
    }

    protected com.bigkoo.pickerview.b.b_2 dismissListener;

    /** Called with this picker when it closes. */
    public void setOnDismissListener(com.bigkoo.pickerview.b.b_2 listener) {
        dismissListener = listener;
    }

    /** Reports the current row to the select listener (returnData). */
    public abstract void m();

    /** Closes the picker (dismiss). */
    public abstract void b();
}
