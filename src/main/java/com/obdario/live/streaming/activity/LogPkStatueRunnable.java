/*
 * Logs a streaming state message for CapStreamingPKActivity. It passes a builder prefixed with
 * statue--, the message, the level 5 and a tag to AppHelper.logBuilderInt.
 */
package com.obdario.live.streaming.activity;

import app.helper.AppHelper;

class LogPkStatueRunnable implements Runnable {
    final String message;

    LogPkStatueRunnable(CapStreamingPKActivity capStreamingPKActivity, String str) {
        this.message = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        StringBuilder newBuilderFrom = AppHelper.newBuilderFrom("statue--");
        AppHelper.logBuilderInt(newBuilderFrom, this.message, 5, "Alex");
    }
}
