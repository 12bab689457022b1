/*
 * Runnable that UpLoadingActivity.setProcessText posts so the progress text is set on the UI
 * thread; it does nothing if processText has not been looked up yet.
 */
package com.obdario.common.activity;

class SetProcessTextTask implements Runnable {
    /**
     * UpLoadingActivity
     */
    final UpLoadingActivity activity;
    /**
     * 进度文本
     */
    final String text;

    SetProcessTextTask(UpLoadingActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        if (null != activity.processText) {
            activity.processText.setText(String.valueOf(this.text));
        }
    }
}
