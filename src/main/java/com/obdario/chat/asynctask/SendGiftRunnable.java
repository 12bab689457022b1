/*
 * Runs a send through SendGiftIntentService: handleSendResult gets the stored gift id and message
 * text with false, where ResendGiftRunnable passes true.
 */
package com.obdario.chat.asynctask;

class SendGiftRunnable implements Runnable {
    final SendGiftIntentService service;
    final int giftId;
    final String message;

    SendGiftRunnable(SendGiftIntentService sendGiftIntentService, int i, String str) {
        this.service = sendGiftIntentService;
        this.giftId = i;
        this.message = str;
    }

    @Override
    public void run() {
        this.service.handleSendResult(this.giftId, this.message, false);
    }
}
