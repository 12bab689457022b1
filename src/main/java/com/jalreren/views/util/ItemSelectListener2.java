package com.jalreren.views.util;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 选中国家: 以 "name" 和 "num" (区号) 返回结果 CounryPosition.Result.
 */
class ItemSelectListener2 implements AdapterView.OnItemClickListener {
	final CounryPosition position;

	ItemSelectListener2(CounryPosition position) {
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		CounryPosition$CounryInfo info = position.countryAdapter.getItem(index);
		Intent data = new Intent();
		data.putExtra("name", info.m_name);
		data.putExtra("num", info.m_number);
		position.setResult(CounryPosition.Result, data);
		position.finish();
	}
}
