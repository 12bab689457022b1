// Stand-in for the PLDroidPlayer SDK (not available from a registry).
// Player options: integer values by key, which have no player to apply to here.
package com.pili.pldroid.player;

public class AVOptions {
    public static final String KEY_PREPARE_TIMEOUT = "timeout";
    public static final String KEY_LIVE_STREAMING = "live-streaming";
    public static final String KEY_MEDIACODEC = "mediacodec";

    public void setInteger(String key, int value) {
    }
}
