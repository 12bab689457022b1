package com.cysabex.control;

import android.view.View;
import android.view.ViewGroup;

/**
 * 一个表头: 原视图, 包着它的整行容器, 附带的数据和是否可选.
 */
class HeaderItem {
	View view;
	ViewGroup viewContainer;
	Object data;
	boolean isSelectable;
}
