package com.jalreren.views.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysabex.dal.DB_City;

import java.util.List;

/**
 * 省份或城市列表: 每行一个名称 (itemIds[0]).
 */
class PositionAdapter extends BaseAdapter {
	final Context context;
	final CityPosition position;
	List<DB_City.CityInfo> items;
	final int layoutId;
	final int[] itemIds;

	PositionAdapter(Context context, CityPosition position, List<DB_City.CityInfo> items, int layoutId, int[] itemIds) {
		this.context = context;
		this.position = position;
		this.items = items;
		this.layoutId = layoutId;
		this.itemIds = itemIds;
	}

	void SetItems(List<DB_City.CityInfo> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public DB_City.CityInfo getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		return getItem(index)._ID;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		}
		((TextView) convertView.findViewById(itemIds[0])).setText(getItem(index).City_Name);
		return convertView;
	}
}
