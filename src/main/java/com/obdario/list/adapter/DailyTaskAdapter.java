/*
 * Lists daily tasks; each row shows a task name, a coin button and a finished icon. Taps on the
 * coin button go to the ActionCallback given to the constructor. The task list is held by
 * reference and can be swapped with setTasks. getView binds each row from its Task and styles it
 * from the numeric status string. It then attaches a fresh TaskClickListener that carries the
 * adapter, the holder and the task, and that listener reads this adapter's callback field when the
 * button is tapped.
 */
package com.obdario.list.adapter;

import android.content.Context;
import android.graphics.Color;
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

/**
 * 每日任务
 */
public class DailyTaskAdapter extends BaseAdapter {

    private List<Task> tasks = new ArrayList<>();
    private Context context;

    /**
     * Package-private so that TaskClickListener, in the same package, can forward taps through it;
     * it is read at tap time.
     */
    ActionCallback listener;

    public DailyTaskAdapter(Context context, List<Task> items, ActionCallback callback) {
        this.context = context;
        this.tasks = items;
        this.listener = callback;
    }

    /**
     * Does not refresh the list on its own; notifyDataSetChanged must follow.
     */
    public void setTasks(List<Task> tasks) {
        this.tasks = tasks;
    }

    @Override
    public int getCount() {
        return this.tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return this.tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DailyTaskViewHolder viewHolder = null;
        View mConvertView = null;

        // Fetched before the row is set up, so the same item is both bound and handed to the click
        // listener below.
        Task mTmpItem = this.tasks.get(position);
        if (convertView == null) {
            viewHolder = new DailyTaskViewHolder();
            mConvertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_daily_task_item, null);
            RelativeLayout mRlDailyTask = (RelativeLayout) mConvertView.findViewById(R.id.rl_daily_task);
            viewHolder.name = (TextView) mConvertView.findViewById(R.id.tv_name);
            viewHolder.coinButton = (Button) mConvertView.findViewById(R.id.btn_goldcoin);
            viewHolder.finishIcon = (ImageView) mConvertView.findViewById(R.id.iv_finish_get);
            mConvertView.setTag(viewHolder);
        } else {
            mConvertView = convertView;
            viewHolder = (DailyTaskViewHolder) mConvertView.getTag();
        }

        if(mTmpItem != null) {
            if (!StrUtil.isBlankOrNull(mTmpItem.getName())) {
                viewHolder.name.setText(mTmpItem.getName());
            } else {
                viewHolder.name.setText("");
            }
            // A blank coin value shows "0金币" (zero coins) on the button.
            if (!StrUtil.isBlankOrNull(mTmpItem.getGoldcoin())) {
                viewHolder.coinButton.setText(mTmpItem.getGoldcoin());
            } else {
                viewHolder.coinButton.setText("0金币");
            }
            // Status 1 enables the button with the finish-task background. Status 2 disables it
            // with a grey background. Status 3 disables it, shows the finished icon and greys the
            // name. A blank status or any other number leaves the recycled row's previous styling,
            // and non-numeric text makes parseInt throw a NumberFormatException.
            if (!StrUtil.isBlankOrNull(mTmpItem.getStatus())) {
                int mstatus = Integer.parseInt(mTmpItem.getStatus());
                if (mstatus == 1) {
                    viewHolder.finishIcon.setVisibility(View.GONE);
                    viewHolder.coinButton.setEnabled(true);
                    viewHolder.name.setTextColor(Color.parseColor("#000000"));
                    viewHolder.coinButton.setBackgroundResource(R.drawable.finish_task_bg);
                    // Alpha 255 is fully opaque, so the button's background is drawn at full
                    // strength.
                    viewHolder.coinButton.getBackground().setAlpha(255);
                } else if (mstatus == 2) {
                    viewHolder.finishIcon.setVisibility(View.GONE);
                    viewHolder.coinButton.setEnabled(false);
                    viewHolder.name.setTextColor(Color.parseColor("#000000"));
                    viewHolder.coinButton.setBackgroundResource(R.drawable.ms_prices_button_grey);
                } else if (mstatus == 3) {
                    viewHolder.finishIcon.setVisibility(View.VISIBLE);
                    viewHolder.name.setTextColor(Color.parseColor("#888888"));
                    viewHolder.coinButton.setEnabled(false);
                    viewHolder.coinButton.setBackgroundResource(R.drawable.ms_gold_coins_button_get);
                }
            }
        }

        // Set on every bind rather than only at inflation, so a recycled row's button reports the
        // task it shows now, not the one it was built for.
        viewHolder.coinButton.setOnClickListener(new TaskClickListener(this, viewHolder, mTmpItem));
        return mConvertView;
    }

    /**
     * Row view cache stored in the tag; TaskClickListener reads coinButton from it to check
     * whether the button is enabled.
     */
    public class DailyTaskViewHolder {
        public TextView name;
        public Button coinButton;
        public ImageView finishIcon;
    }
}
