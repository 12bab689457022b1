package com.jalreren.views.user.application;

import android.view.View;
import android.widget.AdapterView;

import com.cysabex.control.info.MakeMoreLiaoDouInfo;
import com.cysabex.util.StringUtil;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 选中一个软件: 在阅读页打开它的链接.
 */
class GoodsSoftwareItemClickListener implements AdapterView.OnItemClickListener {
	final View_Make_Goods_Software view;

	GoodsSoftwareItemClickListener(View_Make_Goods_Software view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof MakeMoreLiaoDouInfo && !StringUtil.StringEmpty(((MakeMoreLiaoDouInfo) item).m_links)) {
			MakeMoreLiaoDouInfo info = (MakeMoreLiaoDouInfo) item;
			ViewInstance.StartActivity(ViewEventTag.View_InfoReadView, view.getBaseActivity(),
					ViewIntent.View_ReadView(7, info.m_Name, info.m_links));
		}
	}
}
