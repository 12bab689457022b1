package com.milenex.tcp;

/**
 * Stand-in for the device's VE01 voice decoder (native in the original build): the reverse
 * of SSXXTT. The input is a whole RTP packet (7-byte header, 20-byte frame); plc 1 (packet
 * lost) gives silence.
 */
public class SSXXQQ {
	public void initDecoder() {
	}

	public int ve01Decoder(byte[] packet, int plc, byte[] pcm) {
		for (int i = 0; i < 20; i++) {
			int sample = plc == 0 && 7 + i < packet.length ? ulawToLinear(packet[7 + i]) : 0;
			for (int k = 0; k < 8; k++) {
				int index = (i * 8 + k) * 2;
				if (index + 1 < pcm.length) {
					pcm[index] = (byte) sample;
					pcm[index + 1] = (byte) (sample >> 8);
				}
			}
		}
		return 320;
	}

	static int ulawToLinear(byte code) {
		int value = ~code & 0xff;
		int exponent = (value >> 4) & 0x07;
		int sample = ((((value & 0x0f) << 3) + 0x84) << exponent) - 0x84;
		return (value & 0x80) != 0 ? -sample : sample;
	}
}
