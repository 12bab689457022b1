package com.cysabex.control.adapter;

import android.view.View;

/**
 * 行内视图被点 (tag 是行的位置): 同 ItemSelectListener, 切换选中并回调 OnClickItemCheckChange.
 */
class ItemClickListener2 implements View.OnClickListener {
	final AiliaoListAdapter adapter;

	ItemClickListener2(AiliaoListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		int position = (Integer) view.getTag();
		boolean selected = adapter.SelectItemXorCheck(position);
		if (adapter.OnClickItemCheckChange != null) {
			adapter.OnClickItemCheckChange.callback(selected ? 1 : 0, adapter.getItemConvert(position));
		}
	}
}
