/*
 * Forwards a click on a comment view to the adapter's listener as event 1 with the bound comment.
 * The listener is checked at click time, and nothing happens when it is null.
 */
package com.obdario.dynamic.adapter;

import android.view.View;

import com.obdario.dynamic.entity.CommentsInfo;

class CommentOpenClickListener implements View.OnClickListener {
    final CommentsAdapter2 adapter;
    final CommentsInfo comment;
    
    CommentOpenClickListener(CommentsAdapter2 commentsadapter, CommentsInfo cominfo) {
        this.adapter = commentsadapter; comment = cominfo;
    }
    
    @Override
	public void onClick(View v) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onEvent(1, comment);
        }
    }
}
