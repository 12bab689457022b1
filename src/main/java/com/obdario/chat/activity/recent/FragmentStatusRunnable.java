/*
 * Runs on the UI thread after a user-info refresh and makes the message fragment show its family
 * item.
 */
package com.obdario.chat.activity.recent;

class FragmentStatusRunnable implements Runnable {
    final FragmentUserInfoCallback callback;

    FragmentStatusRunnable(FragmentUserInfoCallback fragmentUserInfoCallback) {
        this.callback = fragmentUserInfoCallback;
    }

    @Override
    public void run() {
        this.callback.fragment.showFamilyItem();
    }
}
