/*
 * Logs a streaming state message for CapStreamingActivity. It passes a builder prefixed with
 * statue--, the message, the level 5 and a tag to AppHelper.logBuilderInt.
 */
package com.obdario.live.streaming.activity;

import app.helper.AppHelper;

class LogStatueRunnable implements Runnable {
    final String message;

    LogStatueRunnable(CapStreamingActivity capStreamingActivity, String str) {
        this.message = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        StringBuilder newBuilderFrom = AppHelper.newBuilderFrom("statue--");
        AppHelper.logBuilderInt(newBuilderFrom, this.message, 5, "Alex");
    }
}
