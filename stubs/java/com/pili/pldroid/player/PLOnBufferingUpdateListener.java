// Stand-in for the PLDroidPlayer SDK (not available from a registry).
package com.pili.pldroid.player;

public interface PLOnBufferingUpdateListener {
    void onBufferingUpdate(int percent);
}
