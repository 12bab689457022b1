/*
 * Turns a long press on a comment view into event 3 for the adapter's listener, carrying the bound
 * comment. It skips the call when no listener is set.
 */
package com.obdario.dynamic.adapter;

import android.view.View;

import com.obdario.dynamic.entity.CommentsInfo;

class CommentLongPressListener implements View.OnLongClickListener {
    final CommentsAdapter2 adapter;
    final CommentsInfo comment;
    
    CommentLongPressListener(CommentsAdapter2 commentsadapter, CommentsInfo commentsinfo) {
        this.adapter = commentsadapter; comment = commentsinfo;
    }
    
    @Override
	public boolean onLongClick(View v) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onEvent(3, comment);
        }
        // Returning true consumes the long press even without a listener, so Android does not also
        // deliver a normal click.
        return true;
    }
}
