package com.milenex.ap;

/**
 * Stand-in for the device's resampler (native in the original build): linear interpolation of
 * 16-bit little-endian mono PCM from inRate to outRate.
 */
public class M5 {
	int inRate = 8000;
	int outRate = 8000;

	public void Create(int inRate, int outRate) {
		this.inRate = inRate;
		this.outRate = outRate;
	}

	/** Returns the number of bytes written to out. */
	public int Resample(byte[] in, int inLength, byte[] out, int outMax) {
		int inSamples = inLength / 2;
		int outSamples = Math.min((int) ((long) inSamples * outRate / inRate), outMax / 2);
		for (int i = 0; i < outSamples; i++) {
			double position = (double) i * inRate / outRate;
			int index = (int) position;
			int next = Math.min(index + 1, inSamples - 1);
			double fraction = position - index;
			int sample = (int) (sample(in, index) * (1 - fraction) + sample(in, next) * fraction);
			out[i * 2] = (byte) sample;
			out[i * 2 + 1] = (byte) (sample >> 8);
		}
		return outSamples * 2;
	}

	static int sample(byte[] pcm, int index) {
		return (short) ((pcm[index * 2] & 0xff) | (pcm[index * 2 + 1] << 8));
	}
}
