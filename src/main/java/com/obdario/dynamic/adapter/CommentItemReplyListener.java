/*
 * Forwards a click to the adapter's listener as event code 1 with the bound comment, and does
 * nothing when no listener is set.
 */
package com.obdario.dynamic.adapter;

import android.view.View;

import com.obdario.dynamic.entity.CommentsInfo;

/**
 * 动态评论点击监听，事件码 1
 */
class CommentItemReplyListener implements View.OnClickListener {
    final CommentsAdapter adapter;
    final CommentsInfo comment;

    /**
     * 构造方法
     */
    CommentItemReplyListener(CommentsAdapter adapter, CommentsInfo comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener!=null) {
            adapter.listener.onEvent(1, comment);
        }
    }
}
