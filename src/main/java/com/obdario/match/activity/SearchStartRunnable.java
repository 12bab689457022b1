/*
 * When run, stops any running NetworkUtil session and then starts it again with 49 and 1.
 */
package com.obdario.match.activity;

import com.obdario.control.util.NetworkUtil;

class SearchStartRunnable implements Runnable {
    SearchStartRunnable(BoySearchingActivity activity) {
    }

    @Override
    public void run() {
        NetworkUtil.getInstance().stop();
        NetworkUtil.getInstance().start(49, 1);
    }

}
