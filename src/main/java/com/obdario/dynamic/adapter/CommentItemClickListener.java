/*
 * Forwards a tap on one comment to the comments adapter's listener as event code 0, with that
 * comment.
 */
package com.obdario.dynamic.adapter;

import android.view.View;

import com.obdario.dynamic.entity.CommentsInfo;

/**
 * 动态评论点击监听，事件码 0
 */
class CommentItemClickListener implements View.OnClickListener {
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
    CommentItemClickListener(CommentsAdapter adapter, CommentsInfo comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // The adapter's listener is read at tap time; when it is null, the tap does nothing.
        if (adapter.listener!=null) {
            adapter.listener.onEvent(0, comment);
        }
    }
}
