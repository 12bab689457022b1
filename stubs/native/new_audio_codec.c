/*
 * Stand-in for libnew_audio_codec (com.milenex.tcp.NewAudioCodec), the device's voice codec.
 * No codec is here: Encode passes the PCM bytes through as the packet and Decode copies a packet
 * back into the PCM buffer, so a call between two copies of the app hears itself unchanged.
 * A lost packet (length 0) decodes to silence; no in-band redundancy is ever found.
 */
#include <jni.h>
#include <string.h>

JNIEXPORT void JNICALL Java_com_milenex_tcp_NewAudioCodec_EncoderInit(JNIEnv *env, jobject self,
        jint sampleRate, jint bitRate, jint packetMs, jint complexity, jint useFec) {
}

JNIEXPORT jint JNICALL Java_com_milenex_tcp_NewAudioCodec_Encode(JNIEnv *env, jobject self,
        jbyteArray in, jbyteArray out, jint inCount) {
    jsize inLen = (*env)->GetArrayLength(env, in);
    jsize outLen = (*env)->GetArrayLength(env, out);
    jint n = inCount;
    if (n > inLen) n = inLen;
    if (n > outLen) n = outLen;
    if (n <= 0) return 0;
    jbyte *src = (*env)->GetByteArrayElements(env, in, NULL);
    (*env)->SetByteArrayRegion(env, out, 0, n, src);
    (*env)->ReleaseByteArrayElements(env, in, src, JNI_ABORT);
    return n;
}

JNIEXPORT void JNICALL Java_com_milenex_tcp_NewAudioCodec_EncoderUnInit(JNIEnv *env, jobject self) {
}

JNIEXPORT void JNICALL Java_com_milenex_tcp_NewAudioCodec_DecoderInit(JNIEnv *env, jobject self, jint sampleRate) {
}

/* Decode(packet, packetLength, pcm, pcmCapacity): the PCM byte count written. */
JNIEXPORT jint JNICALL Java_com_milenex_tcp_NewAudioCodec_Decode(JNIEnv *env, jobject self,
        jbyteArray packet, jint packetLength, jbyteArray pcm, jint pcmCapacity) {
    jsize pcmLen = (*env)->GetArrayLength(env, pcm);
    jint cap = pcmCapacity < pcmLen ? pcmCapacity : pcmLen;
    if (cap <= 0) return 0;
    if (packetLength <= 0) {
        jbyte *dst = (*env)->GetByteArrayElements(env, pcm, NULL);
        memset(dst, 0, (size_t) cap);
        (*env)->ReleaseByteArrayElements(env, pcm, dst, 0);
        return cap;
    }
    jsize packetLen = (*env)->GetArrayLength(env, packet);
    jint n = packetLength < packetLen ? packetLength : packetLen;
    if (n > cap) n = cap;
    jbyte *src = (*env)->GetByteArrayElements(env, packet, NULL);
    (*env)->SetByteArrayRegion(env, pcm, 0, n, src);
    (*env)->ReleaseByteArrayElements(env, packet, src, JNI_ABORT);
    return n;
}

JNIEXPORT void JNICALL Java_com_milenex_tcp_NewAudioCodec_DecoderUnInit(JNIEnv *env, jobject self) {
}

JNIEXPORT jint JNICALL Java_com_milenex_tcp_NewAudioCodec_SearchForLBRR(JNIEnv *env, jobject self,
        jbyteArray packet, jint packetLength, jint lostFlag, jbyteArray out) {
    return 0;
}
