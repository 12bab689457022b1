package com.milenex.vp;

import android.content.Context;

/**
 * Stand-in for the device's VP8 video codec (native in the original build): handlers are
 * counted, frames are dropped, and the CPU checks report a capable CPU.
 */
public class codec {
	static int nextHandler = 1;
	public int m_vpHandlerID = 0;

	public static void PackageNameCheck(Context context) {
	}

	/** 0: the CPU frequency is enough */
	public static int cpuMaxFreqCheck() {
		return 0;
	}

	/** 0: the CPU features are enough */
	public static int cpuCapabilityCheck() {
		return 0;
	}

	public static boolean superCpuCheck() {
		return true;
	}

	public int createVp8Handler(int width, int height, int frameRate, int bitRate, int rotate, int a, int b) {
		return nextHandler++;
	}

	public void releaseVp8Handler(int handler) {
	}

	public void pushToJitterBuffer(int handler, byte[] buffer, int length) {
	}
}
