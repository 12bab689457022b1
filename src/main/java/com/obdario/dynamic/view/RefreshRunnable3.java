/*
 * When run, reloads the detail screen's active tab: tab 2 requests the follow list with argument
 * 1, and any other tab loads comments with argument 5.
 */
package com.obdario.dynamic.view;

class RefreshRunnable3 implements Runnable {
    final DetailsScrollListener owner;

    RefreshRunnable3(DetailsScrollListener detailsScrollListener) {
        this.owner = detailsScrollListener;
    }

    @Override
    public void run() {
        if (this.owner.activity.tabIndex == 2) {
            this.owner.activity.requestFollowList(1);
        } else {
            this.owner.activity.loadComments(5);
        }
    }
}
