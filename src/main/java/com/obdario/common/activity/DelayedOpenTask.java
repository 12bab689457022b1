/*
 * Runnable posted by RedPacketClickListener with a 1500 ms delay; when run it calls
 * requestRedPacket for that listener's activity.
 */
package com.obdario.common.activity;

class DelayedOpenTask implements Runnable {
    final RedPacketClickListener listener;

    DelayedOpenTask(RedPacketClickListener redPacketClickListener) {
        this.listener = redPacketClickListener;
    }

    public void run() {
        SystemRedPacketShowActyivity.requestRedPacket(this.listener.activity);
    }
}
