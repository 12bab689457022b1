package com.milenex.tcp;

import android.content.Context;

/**
 * Stand-in for the device's echo canceller (native in the original build): the microphone
 * frame passes through unchanged.
 */
public class BBXXDD {
	public boolean ThreadSuccessStop = true;
	byte[] micFrame = null;

	public static void PackageNameCheck(Context context) {
	}

	public void Start(int delayFrames) {
		ThreadSuccessStop = false;
	}

	public void MicSound(byte[] pcm, int channel) {
		micFrame = pcm;
	}

	public void SpeakerSound(byte[] pcm) {
	}

	public byte[] GetOutSound() {
		return micFrame;
	}

	public void ResetAEC() {
		micFrame = null;
	}

	public void free() {
		micFrame = null;
		ThreadSuccessStop = true;
	}
}
