package com.cysabex.control.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 列表一行被点: 切换该联系人的选中, 以新状态 (1 选中, 0 未选) 和该联系人回调 OnClickItemCheckChange.
 */
class ContactSelectItemClickListener implements AdapterView.OnItemClickListener {
	final ContactSelectAdapter adapter;

	ContactSelectItemClickListener(ContactSelectAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent instanceof ListView) {
			position -= ((ListView) parent).getHeaderViewsCount();
		}
		boolean checked = adapter.SelectItemXorCheck(position);
		if (adapter.OnClickItemCheckChange != null) {
			adapter.OnClickItemCheckChange.callback(checked ? 1 : 0, adapter.getItem(position));
		}
	}
}
