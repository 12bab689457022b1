package com.jalreren.views.user.application;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cysabex.control.info.MakeMoreLiaoDouInfo;
import com.cysabex.util.StringUtil;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 选中一种赚取方式: 链接是网址时在阅读页打开, 否则按界面标签 (ViewEventTag 名称) 打开对应界面.
 */
class MoreLiaoDouItemClickListener implements AdapterView.OnItemClickListener {
	final View_Make_More_LiaoDou view;

	MoreLiaoDouItemClickListener(View_Make_More_LiaoDou view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof MakeMoreLiaoDouInfo)) return;
		MakeMoreLiaoDouInfo info = (MakeMoreLiaoDouInfo) item;
		if (StringUtil.StringEmpty(info.m_links)) return;
		if (info.m_links.startsWith("http")) {
			ViewInstance.StartActivity(ViewEventTag.View_InfoReadView, view.getBaseActivity(),
					ViewIntent.View_ReadView(7, info.m_Name, info.m_links));
			return;
		}
		try {
			ViewInstance.StartActivity(ViewEventTag.valueOfDefault(info.m_links), view.getBaseActivity(), new Intent().putExtra("name", info.m_Name));
		} catch (IllegalArgumentException e) {
			// not a screen of this version
		}
	}
}
