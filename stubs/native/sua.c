/*
 * Stand-in for libsua, the device's SIP engine (com.calmevik.dorrerel.sua.Pjsua), and the
 * parameter cipher it also holds (com.calmevik.sjb.tcp.BBXXPP). No SIP stack is here: InnerInit
 * reports that the engine did not start, login, calls, messages and DTMF answer FAILED, nothing
 * is registered or in a call, and no callback is ever made. The cipher passes the text through
 * unchanged, as the Java stand-in of the same cipher does.
 */
#include <jni.h>

#define FAILED (-1)

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_userLogin(JNIEnv *env, jobject self, jstring userName, jstring Pwd, jstring domainName, jstring proxyServer) {
    return FAILED;
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_userLogout(JNIEnv *env, jobject self) {
    return FAILED;
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_setFrmsPerPacket(JNIEnv *env, jobject self, jint f) {
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_setG729Fec(JNIEnv *env, jobject self, jboolean bfec) {
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_setG729FrmsPerPacket(JNIEnv *env, jobject self, jint f) {
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_setSoundParam(JNIEnv *env, jobject self, jint rec_source, jint wsclk, jint playstrem, jint rsclk) {
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_setMicMute(JNIEnv *env, jclass cls, jboolean mute) {
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_setNetworkType(JNIEnv *env, jclass cls, jint nwTyp) {
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_setPlayParam(JNIEnv *env, jobject self, jint agc, jfloat gain, jint playstream) {
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_setRecordParam(JNIEnv *env, jobject self, jint agc, jfloat gain, jint aectail) {
}

JNIEXPORT jboolean JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_playCallNoticeSound(JNIEnv *env, jobject self, jstring nflie, jboolean loop) {
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_stopAllCallNoticeSound(JNIEnv *env, jobject self) {
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_innerCheckNetworkConnections(JNIEnv *env, jobject self) {
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_changeVoice(JNIEnv *env, jobject self, jint vtype) {
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_getCurrentVoiceChangeType(JNIEnv *env, jobject self) {
    return FAILED;
}

JNIEXPORT jfloat JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_getCurrentCallRecordVolume(JNIEnv *env, jobject self) {
    return 0.0f;
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_endCall(JNIEnv *env, jobject self) {
    return FAILED;
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_makeCall__Ljava_lang_String_2(JNIEnv *env, jobject self, jstring numToCall) {
    return FAILED;
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_makeCall2__Ljava_lang_String_2Ljava_lang_String_2(JNIEnv *env, jobject self, jstring numToCall, jstring smode) {
    return FAILED;
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_makeCall__Ljava_lang_String_2I(JNIEnv *env, jobject self, jstring numToCall, jint callType) {
    return FAILED;
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_makeCall2__Ljava_lang_String_2Ljava_lang_String_2I(JNIEnv *env, jobject self, jstring numToCall, jstring smode, jint callType) {
    return FAILED;
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_answerCall__I(JNIEnv *env, jobject self, jint callType) {
    return FAILED;
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_answerCall__II(JNIEnv *env, jobject self, jint option, jint callType) {
    return FAILED;
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_pauseCall(JNIEnv *env, jobject self) {
    return FAILED;
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_sendMessage(JNIEnv *env, jobject self, jstring peerUri, jstring longMsg) {
    return FAILED;
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_sendMessageEx(JNIEnv *env, jobject self, jstring peerUri, jstring longMsg, jstring mime) {
    return FAILED;
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_notifyPeerMicDisabled(JNIEnv *env, jobject self) {
    return FAILED;
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_notifyPeerMicEnabled(JNIEnv *env, jobject self) {
    return FAILED;
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_notifyPeerCallSuspendedBySysCall(JNIEnv *env, jobject self) {
    return FAILED;
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_notifyPeerCallSuspendedBySysCallResumed(JNIEnv *env, jobject self) {
    return FAILED;
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_resumeCall(JNIEnv *env, jobject self) {
    return FAILED;
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_userDelQuietly(JNIEnv *env, jobject self) {
    return FAILED;
}

JNIEXPORT jboolean JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_isMicEnabled(JNIEnv *env, jobject self) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_isEngagedInCall(JNIEnv *env, jobject self) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_isInCall(JNIEnv *env, jobject self) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_isUserRegistered(JNIEnv *env, jobject self) {
    return JNI_FALSE;
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_sendDTMF(JNIEnv *env, jobject self, jstring digits) {
    return FAILED;
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_Uninit(JNIEnv *env, jobject self) {
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_onIncomingCall(JNIEnv *env, jobject self, jint accountId, jstring accIdentity, jstring remoteUri, jstring remoteContact) {
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_onCallState(JNIEnv *env, jobject self, jint callId, jint accountId, jint errorCode, jstring errorInfo) {
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_onRegState(JNIEnv *env, jobject self, jint accountId, jint expires, jint regActive, jint registered) {
}

JNIEXPORT jint JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_onIPChanged(JNIEnv *env, jobject self, jint serverId) {
    return FAILED;
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_onPager(JNIEnv *env, jobject self, jstring fromStr, jstring fromContact, jstring toStr, jstring longMsg) {
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_checkNetworkConnections(JNIEnv *env, jobject self, jint nw_type) {
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_rtppUpdate(JNIEnv *env, jobject self, jobject rtppServerList) {
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_daemonStart(JNIEnv *env, jclass cls, jstring appPath, jstring featureCode) {
}

JNIEXPORT void JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_daemonStop(JNIEnv *env, jclass cls) {
}

JNIEXPORT jboolean JNICALL Java_com_calmevik_dorrerel_sua_Pjsua_InnerInit(JNIEnv *env, jobject self, jobject ctx, jstring mPlatformServer, jstring serverDomainName, jstring soundFilesDir, jint userId, jboolean isTestVersion) {
    return JNI_FALSE;
}

JNIEXPORT jstring JNICALL Java_com_calmevik_sjb_tcp_BBXXPP_CustAmuIExt(JNIEnv *env, jobject self, jstring key, jstring data) {
    return data;
}

JNIEXPORT jstring JNICALL Java_com_calmevik_sjb_tcp_BBXXPP_CustAmuOExt(JNIEnv *env, jobject self, jstring key, jstring data) {
    return data;
}
