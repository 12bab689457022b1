package com.jalreren.views.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 国家列表: 首字母 (只在每组的第一行显示), 名称, 区号 (itemIds 依次对应).
 */
class CountryAdapter extends BaseAdapter {
	final Context context;
	final CounryPosition position;
	final List<CounryPosition$CounryInfo> countries;
	final int layoutId;
	final int[] itemIds;

	CountryAdapter(Context context, CounryPosition position, List<CounryPosition$CounryInfo> countries, int layoutId, int[] itemIds) {
		this.context = context;
		this.position = position;
		this.countries = countries;
		this.layoutId = layoutId;
		this.itemIds = itemIds;
	}

	@Override
	public int getCount() {
		return countries == null ? 0 : countries.size();
	}

	@Override
	public CounryPosition$CounryInfo getItem(int index) {
		return countries.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	/** 首字母为 letter 的第一行, 没有时为 -1 */
	int getLetterPosition(String letter) {
		for (int i = 0; i < getCount(); i++) {
			if (getItem(i).m_letter != null && getItem(i).m_letter.equals(letter)) return i;
		}
		return -1;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		}
		CounryPosition$CounryInfo info = getItem(index);
		TextView letterText = (TextView) convertView.findViewById(itemIds[0]);
		boolean first = index == 0 || info.m_letter == null || !info.m_letter.equals(getItem(index - 1).m_letter);
		letterText.setText(info.m_letter);
		letterText.setVisibility(first ? View.VISIBLE : View.GONE);
		((TextView) convertView.findViewById(itemIds[1])).setText(info.m_name);
		((TextView) convertView.findViewById(itemIds[2])).setText("+" + info.m_number);
		return convertView;
	}
}
