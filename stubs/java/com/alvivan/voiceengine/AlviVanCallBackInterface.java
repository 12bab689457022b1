// Stand-in for the alvivan voice/video engine (a native conference engine, not available). The
// engine is never present: init and join answer with ENGINE_UNAVAILABLE, nothing is in a
// channel, frames are refused and no event is ever delivered.
package com.alvivan.voiceengine;

public interface AlviVanCallBackInterface {
    void onEvent(int eventType, int iError, String channelId, Object param);

    void onMemberChange(String channelId, MemberChange[] changes, boolean isUpdate);

    void onBroadcast(int broadcastType, String content, String channel, String userId, String params);

    void onAVStatistic(int eventType, String channelId, int eventValue);

    void onRequestRestAPI(int requestId, int errorCode, String query, String response);
}
