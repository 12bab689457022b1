/*
 * Forwards a long press on a comment view to the adapter's callback as event code 4 with the bound
 * comment.
 */
package com.obdario.dynamic.adapter;

import android.view.View;

import com.obdario.dynamic.entity.CommentsInfo;

class CommentLongClickListener implements View.OnLongClickListener {
	final CommentsAdapter adapter;
	final CommentsInfo info;

	CommentLongClickListener(CommentsAdapter adapter, CommentsInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public boolean onLongClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onEvent(4, info);
		}
		// Returning true consumes the long press, even with no callback, so Android does not also
		// fire a click on the same view.
		return true;
	}
}
