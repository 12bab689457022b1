/*
 * Pushes the list's current comments into its adapter when a message with what == 1 arrives. Other
 * messages are ignored, and so is this one while the adapter is null.
 */
package com.obdario.dynamic.view;

import android.os.Handler;
import android.os.Message;

class CommentsHandler  extends Handler {
    CommentsHandler(Dynamic_CommentsList list) {
        this.list = list;
    }

    final Dynamic_CommentsList list;

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && list.commentsAdapter != null) {
            list.commentsAdapter.setComments(list.comments);
        }
    }
}
