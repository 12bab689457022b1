package com.obdario.chat.activity;

/**
 * Redraws the chat list every 100 ms while a voice message plays, so the playing row animates.
 */
class VoicePlayRunnable implements Runnable {
    final NewChatActivity activity;

    VoicePlayRunnable(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isPlayingVoice) {
            activity.messageAdapter.notifyDataSetChanged();
            activity.mHandler.postDelayed(this, 100);
        }
    }
}
