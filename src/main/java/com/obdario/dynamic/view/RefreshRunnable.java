/*
 * Ends the pull-to-refresh spinner on Dynamic_CommentsList's refreshList when run, doing nothing
 * while that list is null.
 */
package com.obdario.dynamic.view;

class RefreshRunnable implements Runnable {
    final Dynamic_CommentsList commentsList;

    RefreshRunnable(Dynamic_CommentsList dynamic_CommentsList) {
        commentsList = dynamic_CommentsList;
    }

    @Override
    public void run() {
        if (commentsList.refreshList != null) {
            commentsList.refreshList.onRefreshComplete();
        }
    }
}
