package com.cysabex.control;

import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.jalreren.R;

/**
 * 类型区被点: 对该行的类型标签打开自定义类型的输入框.
 */
class EditContactPhoneItemTypeClickListener implements View.OnClickListener {
	final EditContactPhoneItem item;

	EditContactPhoneItemTypeClickListener(EditContactPhoneItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		View row = view;
		TextView label = null;
		while (label == null && row != null) {
			label = (TextView) row.findViewById(R.id.edit_contact_info_list_item_label);
			ViewParent parent = row.getParent();
			row = (parent instanceof View && parent != item) ? (View) parent : null;
		}
		if (label != null) {
			item.showEditDialog(label);
		}
	}
}
