package com.cysabex.control.adapter;

import android.view.View;

/**
 * 行内视图被点 (tag 是行的位置): 切换该联系人的选中, 以新状态 (1 选中, 0 未选) 和该联系人回调 OnClickItemCheckChange.
 */
class ContactSelectClickListener implements View.OnClickListener {
	final ContactSelectAdapter adapter;

	ContactSelectClickListener(ContactSelectAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		int position = (Integer) view.getTag();
		boolean checked = adapter.SelectItemXorCheck(position);
		if (adapter.OnClickItemCheckChange != null) {
			adapter.OnClickItemCheckChange.callback(checked ? 1 : 0, adapter.getItem(position));
		}
	}
}
