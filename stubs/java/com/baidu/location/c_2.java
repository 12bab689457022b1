// Stand-in for the Baidu location SDK (obfuscated names; not available from a registry).
// The location listener (obfuscated name c_2).
package com.baidu.location;

public interface c_2 {
    void a(BDLocation location);
}
