/*
 * Forwards a long press on one comment to the adapter's listener as event code 4, with that
 * comment.
 */
package com.obdario.dynamic.adapter;

import android.view.View;

import com.obdario.dynamic.entity.CommentsInfo;

/**
 * 动态评论长按监听，事件码 4
 */
class CommentItemLongClickListener implements View.OnLongClickListener {
    /**
     * 动态评论适配器
     */
    final CommentsAdapter adapter;
    /**
     * 动态评论实体
     */
    final CommentsInfo comment;

    /**
     * 构造方法
     */
    CommentItemLongClickListener(CommentsAdapter adapter, CommentsInfo comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onEvent(4, comment);
        }
        // Returning true marks the long press as handled even without a listener, so Android does
        // not also fire a click.
        return true;
    }
}
