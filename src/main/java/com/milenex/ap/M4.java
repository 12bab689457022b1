package com.milenex.ap;

/**
 * Stand-in for the device's audio-processing module 4 (native in the original build).
 */
public class M4 {
	public void UnInit() {
	}
}
