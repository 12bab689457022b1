package com.jalreren.views.util;

import android.view.View;
import android.widget.AdapterView;

import com.cysabex.dal.DB_City;

/**
 * 选中一个省份或城市: 记下名称和 id, 进入下一层 (没有下一层时返回结果).
 */
class ItemSelectListener implements AdapterView.OnItemClickListener {
	final CityPosition position;

	ItemSelectListener(CityPosition position) {
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		DB_City.CityInfo info = position.adapter.getItem(index);
		position.arrayTownName.add(info.City_Name);
		position.arrayTownId.add(String.valueOf(info._ID));
		position.loadCities(info._ID);
	}
}
