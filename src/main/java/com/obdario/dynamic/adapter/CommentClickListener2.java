/*
 * Forwards a click on a comment view to the adapter's callback as event code 0 with the bound
 * comment, and does nothing when no callback is set.
 */
package com.obdario.dynamic.adapter;

import android.view.View;

import com.obdario.dynamic.entity.CommentsInfo;

class CommentClickListener2 implements View.OnClickListener {
	final CommentsAdapter adapter;
	final CommentsInfo info;
	CommentClickListener2(CommentsAdapter adapter, CommentsInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		if(adapter.listener != null){
			adapter.listener.onEvent(0, info);
		}
	}
}
