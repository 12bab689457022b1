package com.obdario.chat.activity;

/**
 * The answering side of a connected call: 300 ms after the answer the peer's head drops into the
 * call panel, as it does at once on the calling side.
 */
class ChatActionRunnable implements Runnable {
    final ChatActionReceiver receiver;

    ChatActionRunnable(ChatActionReceiver chatActionReceiver) {
        this.receiver = chatActionReceiver;
    }

    @Override
    public void run() {
        this.receiver.chatActivity.playFlyAnimation();
    }
}
