package com.cysabex.control.viewflow;

import android.view.View;
import android.widget.AdapterView;

/**
 * 子网格的点击: 把 flows 类型的代码和被点的条目交给子视图的回调.
 */
class ChildItemClickListener implements AdapterView.OnItemClickListener {
	final MyViewFlowsChild child;

	ChildItemClickListener(MyViewFlowsChild child) {
		this.child = child;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (child.callBack == null) {
			return;
		}
		Object item = null;
		switch (child.flowType) {
		case DefaultFace:
		case BigFace1:
		case BigFace2:
		case DefaultGifFace:
			item = child.faceListView.getItem(position);
			break;
		case DefaultGift:
			item = child.giftListView.getItem(position);
			break;
		case ChatMenu_Full:
		case ChatMenu_Base:
		case ChatMenu_CutGift:
		case ChatMenu_CutVideo_Voice:
		case ChatMenu_CutVideoOnly:
			item = child.menuListView.getItem(position);
			break;
		case AlbumInfo:
			item = child.albumListView.getItem(position);
			break;
		default:
			break;
		}
		if (item != null) {
			child.callBack.callback(child.flowType.getCode(), item);
		}
	}
}
