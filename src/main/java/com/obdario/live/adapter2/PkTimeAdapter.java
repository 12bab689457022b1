/*
 * Lists the six fixed duration labels added in the constructor. A label equal to
 * LivePkGiftFragment.defaultDuration gets a highlight color, and every other label gets black text
 * through AppHelper. The match uses string equality, so the default must equal a label exactly.
 */
package com.obdario.live.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.live.Fragment.LivePkGiftFragment;

import java.util.ArrayList;
import java.util.List;

import app.helper.AppHelper;

public class PkTimeAdapter extends BaseAdapter {
    /**
     * Filled only in the constructor; nothing outside can change it.
     */
    private List<String> items = new ArrayList<>();
    private Context context;

    public PkTimeAdapter(Context context) {
        this.context = context;
        items.add("");
        items.add("");
        items.add("");
        items.add("");
        items.add("");
        items.add("");
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimeHolder holder;
        // Inflates once per new row and caches its text view in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pk_time_list, null);
            holder = new TimeHolder();
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        }else{
            holder = (TimeHolder) convertView.getTag();
        }
        holder.timeText.setText(items.get(position));
        // Both branches set a color, so a recycled row never keeps an earlier highlight.
        // defaultDuration must not be null, since equals is called on it.
        if(LivePkGiftFragment.defaultDuration.equals(items.get(position))){
            holder.timeText.setTextColor(Color.parseColor(""));
        }else{
            AppHelper.setContextTextColor(context, R.color.black, holder.timeText);
        }
        return convertView;
    }

    /**
     * Caches the row's text view; stored as the row's tag.
     */
    class TimeHolder{
        TextView timeText;
    }
}
