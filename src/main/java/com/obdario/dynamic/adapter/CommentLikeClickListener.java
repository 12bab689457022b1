/*
 * Forwards a click on a comment view to the adapter's listener as event 4 with the bound comment.
 * The listener is checked at click time, so one set after binding still receives it.
 */
package com.obdario.dynamic.adapter;

import android.view.View;

import com.obdario.dynamic.entity.CommentsInfo;

class CommentLikeClickListener implements View.OnClickListener {
    final CommentsAdapter2 adapter;
    final CommentsInfo comment;
    
    CommentLikeClickListener(CommentsAdapter2 commentsadapter, CommentsInfo likeCom) {
        this.adapter = commentsadapter; comment = likeCom;
    }
    
    @Override
	public void onClick(View v) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onEvent(4, comment);
        }
    }
}
