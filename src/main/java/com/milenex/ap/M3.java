package com.milenex.ap;

/**
 * Stand-in for the device's audio-processing step 3 (native in the original build): the frame
 * is copied unchanged.
 */
public class M3 {
	int nextId = 1;

	public int Init(int sampleRate, int samplesPerPacket, int min, int max, int mode) {
		return nextId++;
	}

	public void SetConfig(int id, int a, int b, int c) {
	}

	public int ProcessStep3(int id, byte[] in, byte[] out, int offset) {
		int count = Math.min(in.length, out.length - offset);
		System.arraycopy(in, 0, out, offset, count);
		return count;
	}

	public void UnInit(int id) {
	}
}
