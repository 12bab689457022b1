/*
 * Handles clicks on a daily task row's coin button and reports the task to the adapter's callback
 * as event 100.
 */
package com.obdario.list.adapter;

import android.view.View;

import com.jalreren.R;
import com.obdario.more.entity.Task;

class TaskClickListener implements View.OnClickListener {

    final DailyTaskAdapter adapter;
    final DailyTaskAdapter.DailyTaskViewHolder holder;
    final Task task;

    TaskClickListener(DailyTaskAdapter adapter, DailyTaskAdapter.DailyTaskViewHolder holder, Task task) {
        this.adapter = adapter;
        this.holder = holder;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // Fires only for the coin button, only while it is enabled, and only when the status
        // string is exactly "1", the state in which DailyTaskAdapter enables the button.
        if(v.getId() == R.id.btn_goldcoin && holder.coinButton.isEnabled()) {
            if("1".equals(task.getStatus())) {
                this.adapter.listener.onEvent(100, task);
            }
        }
    }

}
