package com.milenex.tcp;

/**
 * Stand-in for the device's VE01 voice encoder (native in the original build).
 * 20 ms of 8 kHz 16-bit PCM (320 bytes) becomes one 20-byte frame: each byte is the
 * mu-law code of the mean of 8 samples. SSXXQQ decodes it.
 */
public class SSXXTT {
	public void initEncoder() {
	}

	/** flag: the RTP flag or peer version the caller sends with the frame; the frame is the same */
	public int ve01Encoder(byte[] pcm, byte[] out, int flag) {
		for (int i = 0; i < 20; i++) {
			int sum = 0;
			for (int k = 0; k < 8; k++) {
				int index = (i * 8 + k) * 2;
				if (index + 1 < pcm.length) sum += (short) ((pcm[index] & 0xff) | (pcm[index + 1] << 8));
			}
			out[i] = linearToUlaw(sum / 8);
		}
		return 20;
	}

	static byte linearToUlaw(int sample) {
		int sign = sample < 0 ? 0x80 : 0;
		if (sample < 0) sample = -sample;
		if (sample > 32635) sample = 32635;
		sample += 0x84;
		int exponent = 7;
		for (int mask = 0x4000; (sample & mask) == 0 && exponent > 0; mask >>= 1) exponent--;
		int mantissa = (sample >> (exponent + 3)) & 0x0f;
		return (byte) ~(sign | (exponent << 4) | mantissa);
	}
}
