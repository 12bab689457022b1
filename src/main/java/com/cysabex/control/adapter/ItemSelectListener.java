package com.cysabex.control.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 选择模式下一行被点: 切换该好友的选中状态, 以新状态 (1 选中, 0 未选) 和该好友回调 OnClickItemCheckChange.
 */
class ItemSelectListener implements AdapterView.OnItemClickListener {
	final AiliaoListAdapter adapter;

	ItemSelectListener(AiliaoListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表的表头占去前面的位置
		if (parent instanceof ListView) {
			position -= ((ListView) parent).getHeaderViewsCount();
		}
		boolean selected = adapter.SelectItemXorCheck(position);
		if (adapter.OnClickItemCheckChange != null) {
			adapter.OnClickItemCheckChange.callback(selected ? 1 : 0, adapter.getItemConvert(position));
		}
	}
}
