/*
 * Runs a resend through SendGiftIntentService: handleSendResult gets the stored gift id, the
 * service's receiverUserId as read when run executes, and true.
 */
package com.obdario.chat.asynctask;

class ResendGiftRunnable implements Runnable {
    final SendGiftIntentService service;
    final int giftId;

    ResendGiftRunnable(SendGiftIntentService sendGiftIntentService, int i) {
        this.service = sendGiftIntentService;
        this.giftId = i;
    }

    @Override
    public void run() {
        this.service.handleSendResult(this.giftId, this.service.receiverUserId, true);
    }
}
