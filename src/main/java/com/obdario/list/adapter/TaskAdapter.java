/*
 * Backs a list of daily tasks in which each row shows a name, a coin button and a finish icon. The
 * task's numeric status sets the button's look and whether it is enabled. getView reuses recycled
 * rows through a view holder stored in the row tag. It then binds the task at that position and
 * attaches a new TaskClickListener2, so button taps reach the ActionCallback given at
 * construction. The adapter holds the caller's list by reference, and setTasks can swap it.
 */
package com.obdario.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.listener.ActionCallback;
import com.obdario.control.util.StrUtil;
import com.obdario.more.entity.Task;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends BaseAdapter {

    private Context context;
    private List<Task> tasks= new ArrayList<Task>();
    /**
     * Receives the events that TaskClickListener2 raises when a row's coin button is tapped.
     */
    ActionCallback listener;

    public TaskAdapter(Context context, List<Task> tasks, ActionCallback listener) {
        this.context = context;
        this.tasks = tasks;
        this.listener = listener;
    }

    public class TaskViewHolder {
        public TextView nameText;
        public Button goldcoinButton;
        public ImageView finishIcon;
    }

    /**
     * Only swaps the reference. The list view redraws once the caller notifies the adapter that
     * its data changed.
     */
    public void setTasks(List<Task> tasks) {
        this.tasks = tasks;
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list's order or size changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskViewHolder holder = null;
        View rowView = convertView;
        // Only a new row is inflated and has its children looked up. A recycled row brings its
        // holder back through the tag.
        if (rowView == null) {
            holder = new TaskViewHolder();
            rowView = LayoutInflater.from(context).inflate(R.layout.adapter_daily_task_item, null);
            RelativeLayout dailyTaskLayout=(RelativeLayout)rowView.findViewById(R.id.rl_daily_task);
            holder.nameText = (TextView) rowView.findViewById(R.id.tv_name);
            holder.goldcoinButton = (Button) rowView.findViewById(R.id.btn_goldcoin);
            holder.finishIcon = (ImageView) rowView.findViewById(R.id.iv_finish_get);
            rowView.setTag(holder);
        } else {
            holder = (TaskViewHolder) rowView.getTag();
        }
        final Task task=tasks.get(position);
        if(task!=null){
            if (!StrUtil.isBlankOrNull(task.getName())) {
                holder.nameText.setText(task.getName());
            } else {
                holder.nameText.setText("");
            }
            // A blank coin value falls back to the literal zero-coin label rather than leaving the
            // previous row's text.
            if (!StrUtil.isBlankOrNull(task.getGoldcoin())) {
                holder.goldcoinButton.setText(task.getGoldcoin());
            } else {
                holder.goldcoinButton.setText("0金币");
            }
            // Status 1 gives an enabled, opaque "finish" button. Status 2 gives a grey disabled
            // button. Status 3 gives a disabled "get" button and shows the finish icon. Any other
            // number leaves the button and icon as they were last set.
            if (!StrUtil.isBlankOrNull(task.getStatus())) {
                if (Integer.parseInt(task.getStatus())==1) {
                    holder.finishIcon.setVisibility(View.GONE);
                    holder.goldcoinButton.setEnabled(true);
                    holder.goldcoinButton.setBackgroundResource(R.drawable.finish_task_bg);
                    // Forces the newly set background to full opacity, 255 of 255.
                    holder.goldcoinButton.getBackground().setAlpha(255);
                }else if (Integer.parseInt(task.getStatus())==2) {
                    holder.finishIcon.setVisibility(View.GONE);
                    holder.goldcoinButton.setEnabled(false);
                    holder.goldcoinButton.setBackgroundResource(R.drawable.ms_prices_button_grey);
                }  else if (Integer.parseInt(task.getStatus())==3) {
                    holder.finishIcon.setVisibility(View.VISIBLE);
                    holder.goldcoinButton.setEnabled(false);
                    holder.goldcoinButton.setBackgroundResource(R.drawable.ms_gold_coins_button_get);
                }
            }
        }
        // The listener is rebuilt on every bind, so a recycled row's button always refers to the
        // task now shown in that row.
        holder.goldcoinButton.setOnClickListener(new TaskClickListener2(this, holder, task));
        return rowView;
    }

}
