package com.obdario.chat.activity;

class ChatActivityRefreshTask implements Runnable {
    final ChatActivityRefreshTrigger trigger;

    ChatActivityRefreshTask(ChatActivityRefreshTrigger refreshTrigger) {
        trigger = refreshTrigger;
    }

    @Override
    public void run() {
        // Holds no state; it only forwards to the trigger's activity.
        trigger.activity.refreshChat();
    }
}
