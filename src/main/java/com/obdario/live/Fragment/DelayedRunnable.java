/*
 * Runnable, posted with a delay, that opens the red packet on the click listener's fragment.
 */
package com.obdario.live.Fragment;

class DelayedRunnable implements Runnable { final RedPacketClickListener2 owner;
    DelayedRunnable(RedPacketClickListener2 owner) {
        this.owner = owner;
    }
    public void run() {
        owner.fragment.openRedPacket();
    }
}
