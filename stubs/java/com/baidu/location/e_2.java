// Stand-in for the Baidu location SDK (obfuscated names; not available from a registry).
// The location client (obfuscated name e_2): a(listener), a(option), a() start, b() stop. The
// positioning service cannot be reached here, so a started client delivers no fix.
package com.baidu.location;

import android.content.Context;

public class e_2 {
    public e_2(Context context) {
    }

    public void a(c_2 listener) {
    }

    public void a(LocationClientOption option) {
    }

    public void a() {
    }

    public void b() {
    }
}
