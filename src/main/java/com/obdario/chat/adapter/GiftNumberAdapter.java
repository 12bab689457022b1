/*
 * Lists gift-count choices, each a map holding "number" and "word" strings, in recycled rows that
 * show both texts plus a tier icon chosen from the count. When NewChatActivity.instance is set,
 * the tier icon is hidden.
 */
package com.obdario.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.chat.activity.NewChatActivity;

import java.util.List;
import java.util.Map;

public class GiftNumberAdapter extends BaseAdapter {

	private List<Map<String, String>>	dataList;

	private Context						context;

	public GiftNumberAdapter(Context context, List<Map<String, String>> dataList) {
		this.dataList = dataList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.default_gift_number_list_item, null);
			viewHolder.numberView = (TextView) convertView.findViewById(R.id.numberTextView);
			viewHolder.wordView = (TextView) convertView.findViewById(R.id.wordTextView);
			viewHolder.levelView = (ImageView) convertView.findViewById(R.id.iv_level);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Map<String, String> entity = this.dataList.get(position);
		// The "number" value must parse as an integer; a missing or non-numeric value makes
		// parseInt throw.
		int giftNumber = Integer.parseInt(entity.get("number"));
		viewHolder.numberView.setText(entity.get("number"));
		viewHolder.wordView.setText(entity.get("word"));

		// 按数量显示等级图标
		if (giftNumber >= 10 && giftNumber <= 187) {
			viewHolder.levelView.setImageResource(R.drawable.live_special_effects_1);
		} else if (giftNumber >= 188 && giftNumber <= 1313) {
			viewHolder.levelView.setImageResource(R.drawable.live_special_effects_2);
		} else if (giftNumber >= 1314 && giftNumber <= 3343) {
			viewHolder.levelView.setImageResource(R.drawable.live_special_effects_3);
		} else if (giftNumber >= 3344) {
			viewHolder.levelView.setImageResource(R.drawable.live_special_effects_4);
		} else {
			viewHolder.levelView.setImageDrawable(null);
		}

		// This check runs on every bind, after the icon has been chosen. This adapter sets only
		// GONE and never VISIBLE, so otherwise the visibility comes from the layout.
		if (null != NewChatActivity.instance) {
			viewHolder.levelView.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView	numberView;
		TextView	wordView;
		ImageView	levelView;
	}
}
