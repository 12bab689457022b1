package com.obdario.chat.activity;

class ChatActivityRefreshTask implements Runnable {
    final ChatActionReceiver trigger;

    ChatActivityRefreshTask(ChatActionReceiver refreshTrigger) {
        trigger = refreshTrigger;
    }

    @Override
    public void run() {
        // Holds no state; it only ends the call screen of the trigger's activity.
        trigger.chatActivity.finishCallWithWait();
    }
}
