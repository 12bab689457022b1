/*
 * Lists the individual calls in one call history, one row per CallLogItem. Each row shows a
 * direction icon and label, the length in minutes and seconds with an optional dial type, and a
 * short date. setDataList copies the given entries into the adapter's own list and redraws.
 * getView reuses views through a holder kept in each row's tag.
 */
package com.cysabex.control.adapter;

import com.jalreren.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysabex.util.Function;
import com.cysabex.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 通话记录适配器
 */
public class CallLogDetailListAdapter extends BaseAdapter
{
	/**
	 * Owned by the adapter and never null; setDataList refills it in place.
	 */
	private List<CallLogItem> items = new ArrayList<CallLogItem>();
	/**
	 * Formats each row's date as month, day, hour and minute, without the year.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm",Locale.US);
	private LayoutInflater inflater;
	
	public CallLogDetailListAdapter(Context ctx)
	{
		inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void setDataList(List<CallLogItem> l)
	{
		// A null list just empties the adapter.
		items.clear();
		if(null != l)
		{
			items.addAll(l);
		}
		
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		// There is no range check here: a position outside the list throws, as List.get does.
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CallLogDetailViewHolder viewHolder = null;
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.calllog_detail_item,null);
			viewHolder = new CallLogDetailViewHolder();
			viewHolder.typeIcon = (ImageView)convertView.findViewById(R.id.calllog_detail_item_typeIcon);
			viewHolder.typeText = (TextView)convertView.findViewById(R.id.calllog_detail_item_typeText);
			viewHolder.duration = (TextView)convertView.findViewById(R.id.calllog_detail_item_duration);
			viewHolder.date = (TextView)convertView.findViewById(R.id.calllog_detail_item_date);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (CallLogDetailViewHolder)convertView.getTag();
		}
		
		CallLogItem it = items.get(position);
		// Only types 1, 2 and 3 are mapped. Any other value sets neither icon nor label, so a
		// recycled row keeps what it last showed.
		switch(it.type)
		{
			case 1:
			{
				viewHolder.typeIcon.setImageResource(R.drawable.icon_call_in3);
				viewHolder.typeText.setText(Function.GetResourcesString(R.string.CallLog_InCallType));
				break;
			}
			case 2:
			{
				viewHolder.typeIcon.setImageResource(R.drawable.icon_call_out3);
				viewHolder.typeText.setText(Function.GetResourcesString(R.string.CallLog_OutCallType));
				break;
			}
			case 3:
			{
				viewHolder.typeIcon.setImageResource(R.drawable.icon_call_missed4);
				viewHolder.typeText.setText(Function.GetResourcesString(R.string.CallLog_MissedCallType));
				break;
			}
		}
		
		StringBuilder durationBuffer = new StringBuilder();
		if(it.duration > 0)
		{
			// Minutes appear only from one full minute up. For example, 125000 ms gives 2 minutes
			// and 125 % 60 = 5 seconds, while 45000 ms gives only 45 seconds.
			if(it.duration >= 1000 * 60)
			{
				durationBuffer.append(it.duration / (1000 * 60)).append(Function.GetResourcesString(R.string.minute));
			}
			durationBuffer.append(((it.duration / 1000 ) % 60)).append(Function.GetResourcesString(R.string.second));
		}
		// The dial type is appended even when the duration is zero, so the text may then start
		// with a space.
		if(!StringUtil.StringEmpty(it.dialType))
		{
			durationBuffer.append(' ').append(it.dialType);
		}
		viewHolder.duration.setText(durationBuffer);
		
		viewHolder.date.setText(dateFormat.format(it.date));
		
		return convertView;
	}

	public static class CallLogItem
	{
		/**
		 * 类型 1 呼入，2 呼出，3呼入未接听
		 */
		public int type;
		
		/**
		 * 通话时长(毫秒)
		 */
		public long duration = 0;

		/**
		 * 拨号类型
		 */
		public String dialType ;
		
		/**
		 * 时间
		 */
		public Date date;
	}
}
