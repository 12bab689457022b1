// Stand-in for the Android-PickerView library (com.bigkoo.pickerview; obfuscated names, not available from a registry).
// A select callback (obfuscated name b_2) that receives the chosen item.
package com.bigkoo.pickerview.b;

public interface b_2 {
    void a(Object data);
}
