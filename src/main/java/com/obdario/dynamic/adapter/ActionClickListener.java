/*
 * Click handler that forwards a tapped post and its list position to the adapter's action callback
 * as event code 105, with a trailing argument of 0.
 */
package com.obdario.dynamic.adapter;

import android.view.View;

import com.obdario.dynamic.entity.BlogEntity;

/**
 * 点击后把动态及其位置交给 BlogAdapter 的回调处理
 */
class ActionClickListener implements View.OnClickListener {
    final BlogEntity entity;

    final int        position;

    final BlogAdapter listener;

    ActionClickListener(BlogAdapter listener, BlogEntity entity, int position) {
        this.listener = listener;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // actionListener is read at click time, so whatever callback the adapter holds when the
        // tap happens is the one called.
        listener.actionListener.onEventWithArgs(105, entity, position, 0);
    }
}
