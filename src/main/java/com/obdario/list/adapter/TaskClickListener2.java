/*
 * Handles taps on a task row's coin button. If the button is still enabled and the task's status
 * is "0", the button loses its background and the shared Task is set to status "1". Every tap on
 * that button then sends event 101 with the task to the adapter's callback.
 */
package com.obdario.list.adapter;

import android.view.View;

import com.jalreren.R;
import com.obdario.more.entity.Task;

class TaskClickListener2 implements View.OnClickListener {
    final TaskAdapter adapter;
    final TaskAdapter.TaskViewHolder holder;
    final Task task;

    TaskClickListener2(TaskAdapter adapter, TaskAdapter.TaskViewHolder holder, Task task) {
        this.adapter = adapter;
        this.holder = holder;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_goldcoin) {
            if (holder.goldcoinButton.isEnabled() && "0".equals(task.getStatus())){
                holder.goldcoinButton.setBackgroundResource(0);
                task.setStatus("1");
            }
            adapter.listener.onEvent(101, task);
        }
    }
}
