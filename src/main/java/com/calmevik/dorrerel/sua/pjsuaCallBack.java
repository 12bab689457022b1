package com.calmevik.dorrerel.sua;

/**
 * The events the SIP library reports through Pjsua.cb (called from the native side).
 * Each returns whether the event was handled.
 */
public interface pjsuaCallBack {
    boolean onLog(int level, String text);

    boolean onRegisterStateNotify(int statusCode);

    boolean onMessageRecieved(String remoteID, String remoteIDExt, String msg, String callID);

    boolean onCallStateNotify(int statusCode, String callID);

    boolean onNetStateReportDuringCall(int netState);

    boolean onCallBpsNotify(float bps);

    boolean onIncomingCallNotify(String callID, String from, String to, String msg, String time);

    boolean onMakecallReturn(int callingNum);

    boolean onCallNetworkDataSendAndReceive(int callId, int size);

    boolean onTalkingID(String callId);

    boolean onMessageStatus(String callId, String to, String text, int status, int scode, String reason);
}
