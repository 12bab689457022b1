/*
 * Swallows group clicks on an ExpandableListView, so tapping a group header neither expands nor
 * collapses it.
 */
package com.obdario.family.activity;

import android.view.View;
import android.widget.ExpandableListView;

class ExpandableGroupClickBlocker implements ExpandableListView.OnGroupClickListener {
	ExpandableGroupClickBlocker(FamilyMemberActivity outerclass) {
	}

	/**
	 * 拦截ExpandableListView 点击事件
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true; //true for disable
	}

}
