/*
 * Loads the new_audio_codec native library when the class is initialized and exposes its encoder
 * and decoder as native methods. RtpCallApi initializes both for AUDIO_CODEC_SILK calls and
 * uninitializes them in StopCall.
 */
package com.milenex.tcp;

public class NewAudioCodec {
	
	static{
		System.loadLibrary("new_audio_codec");
	}

	public native void EncoderInit(int sampleRate, int bitRate, int packetMS, int complexity, int useFec);
	
	public native int Encode(byte[] in, byte[] out, int inCount);
	
	public native void EncoderUnInit();
	
	public native void DecoderInit(int sampleRate);
	
	public native int Decode(byte[] out, int outCount, byte[] in, int lostFlag);
	
	public native void DecoderUnInit();
	
	public native int SearchForLBRR(byte[] out, int outCount, int lostFlag, byte[] in);
	
}
