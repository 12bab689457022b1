package com.obdario.chat.activity;

class ChatActionRunnable implements Runnable {
    final ChatActionReceiver receiver;

    ChatActionRunnable(ChatActionReceiver chatActionReceiver) {
        this.receiver = chatActionReceiver;
    }

    @Override
    public void run() {
        this.receiver.activity.showMsgLayout();
    }
}
