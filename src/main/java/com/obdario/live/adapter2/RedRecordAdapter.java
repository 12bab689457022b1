/*
 * Binds LiveRedRecord items to rows that show the packets name and the remark. When
 * DeviceUtils.extractDecimal finds text in the remark, that text is drawn in orange. Each bind
 * attaches new listeners to the row root and the best text, built with the record and its
 * position.
 */
package com.obdario.live.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.DeviceUtils;
import com.obdario.control.util.StrUtil;
import com.obdario.live.entity.LiveRedRecord;

import java.util.LinkedList;

public class RedRecordAdapter extends BaseAdapter {
    private Context context;
    private LinkedList<LiveRedRecord> records = new LinkedList<>();
    ActionCallback callback;



    public RedRecordAdapter(Context context, LinkedList<LiveRedRecord> records, ActionCallback callback) {
        this.context = context;
        this.records = records;
        this.callback = callback;

    }

    @Override
    public int getCount() {
        // The records list must not be null; there is no guard here.
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RedRecordViewHolder holder = null;

        if (convertView == null) {

            holder = new RedRecordViewHolder();
            // Inflated with a null parent, so the root's layout params come from the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_live_red_record_list_item, null);
            holder.layoutRoot = (RelativeLayout) convertView.findViewById(R.id.layout_root);
            holder.nameText = (TextView) convertView.findViewById(R.id.usernickname);
            holder.goldText = (TextView) convertView.findViewById(R.id.tv_goldnum);
            holder.bestText = (TextView) convertView.findViewById(R.id.tv_best);

            convertView.setTag(holder);

        } else {
            holder = (RedRecordViewHolder) convertView.getTag();

        }


        // For a null record the recycled row keeps its previous text and listeners.
        LiveRedRecord user = records.get(position);
        if (user != null) {
            holder.nameText.setText(user.getPacketsname());
            String str = user.getRemark();
            if (StrUtil.isNotBlankOrNull(str)) {
                String spannableStr = DeviceUtils.extractDecimal(user.getRemark());
                if (StrUtil.isNotBlankOrNull(spannableStr)){
                    SpannableStringBuilder builder = new SpannableStringBuilder(str);
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#f39f4d"));
                    // indexOf takes the first match, so the returned text must occur in the
                    // remark. For example, remark "获得12.5" with returned "12.5" gives start 2 and
                    // end 6.
                    int start = str.indexOf(spannableStr);
                    builder.setSpan(redSpan, start, start + spannableStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.goldText.setText(builder);
                }else{
                    holder.goldText.setText(user.getRemark());
                }

            } else {
                holder.goldText.setText(user.getRemark());
            }

            holder.layoutRoot.setOnClickListener(new RedRecordActionListener(this,user,position));
            holder.bestText.setOnClickListener(new RedRecordOpenListener(this,user,position));


        }
        return convertView;
    }



    /**
     * Replaces the list reference without notifying; the caller has to call notifyDataSetChanged.
     */
    public void setRecords(LinkedList<LiveRedRecord> records) {
        this.records = records;
    }

    public class RedRecordViewHolder {
        public RelativeLayout layoutRoot;
        public TextView nameText;
        public TextView goldText;
        public TextView bestText;
    }
}
