/*
 * Sends a GIFT_LIST_REFRESH_ACTION broadcast through LocalBroadcastManager, with the
 * GetGiftListIntentService it was built with as the context, so only receivers registered with
 * that local manager get it.
 */
package com.obdario.chat.asynctask;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.obdario.action.ActionConstants;

class GiftListRefreshRunnable implements Runnable {
    final GetGiftListIntentService service;

    GiftListRefreshRunnable(GetGiftListIntentService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Intent intent = new Intent(ActionConstants.GIFT_LIST_REFRESH_ACTION);
        LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
    }

}
