package com.cysabex.control;

import android.view.View;

/**
 * 删除一行: 移除该行, 重排各行的背景和删除图标, 并以本控件的类型 (showInfoType) 回调 ViewCallBack.
 */
class EditContactPhoneItemDeleteClickListener implements View.OnClickListener {
	final EditContactPhoneItem item;
	final View targetView;

	EditContactPhoneItemDeleteClickListener(EditContactPhoneItem item, View targetView) {
		this.item = item;
		this.targetView = targetView;
	}

	@Override
	public void onClick(View view) {
		item.removeView(targetView);
		item.viewSize = item.getChildCount();
		item.ShowLineOpera();
		if (item.showInfoType == 1) {
			item.setDeleteImageByPhoneList();
		}
		if (item.ViewCallBack != null) {
			item.ViewCallBack.callback(item.showInfoType, item);
		}
	}
}
