/*
 * Runnable that sends the red-packet fragment's broadcast, the same call the close buttons make.
 */
package com.obdario.live.Fragment;

class RoomDelayedRunnable implements Runnable { final LiveRedPacketFragment fragment;
    RoomDelayedRunnable(LiveRedPacketFragment fragment) {
        this.fragment = fragment;
    }
    public void run() {
        fragment.sendRedPacketBroadcast();
    }
}
