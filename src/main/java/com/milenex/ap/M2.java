package com.milenex.ap;

/**
 * Stand-in for the device's audio-processing module 2 (native in the original build); it keeps
 * no state.
 */
public class M2 {
	public void Init(int sampleRate, int samplesPerPacket, int mode) {
	}

	public void UnInit() {
	}
}
