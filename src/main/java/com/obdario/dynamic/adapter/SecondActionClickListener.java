/*
 * On click, sends event code 201 with a fixed 0 argument to the comments adapter's listener,
 * skipping it when no listener is set.
 */
package com.obdario.dynamic.adapter;

import android.view.View;

/**
 * 点击监听，事件码 201
 */
class SecondActionClickListener implements View.OnClickListener {
    final CommentsAdapter adapter;
    SecondActionClickListener(CommentsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onEvent(201, 0);
        }
    }
}
