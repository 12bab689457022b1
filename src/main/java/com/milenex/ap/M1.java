package com.milenex.ap;

import android.content.Context;

/**
 * Stand-in for the device's audio-processing module 1 (native in the original build); it keeps
 * no state.
 */
public class M1 {
	public static void PackageNameCheck(Context context) {
	}

	public void Init(int sampleRate, int samplesPerPacket, int tailMs, int mode, int level) {
	}

	public void UnInit() {
	}
}
