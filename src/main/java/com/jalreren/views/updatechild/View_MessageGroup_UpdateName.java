/*
 * Edit screen for a message group's name: it reads the group id ("gid", 0 when absent) and the
 * current name from the intent, limits input to 0–17 characters and hands saving to a
 * GroupNameSaveClickListener; updateCallback is a GroupNameUpdateCallback holding this view.
 */
package com.jalreren.views.updatechild;

import android.content.Intent;
import android.view.View;

import com.cysabex.event.CallBackListener;
import com.jalreren.main.entity.EntityUpdateChild;

public class View_MessageGroup_UpdateName extends View_PublicInputTextCount {

	public View_MessageGroup_UpdateName(EntityUpdateChild update) {
		super(update);
		initViews();
	}

	private void initViews() {
		Intent intent = entity.getIntent();
		groupId = intent.getLongExtra("gid", 0);
		final String name = intent.getStringExtra("name");
		text = name;

		setTextLengthRange(0, 17);
		setText(text);
		setCountVisibility(View.GONE);
	}

	/**
	 * Declared after initViews but initialized before the constructor body runs, so the id set in
	 * initViews is not overwritten by this 0.
	 */
	long groupId = 0;

	// 更新群名称
	CallBackListener updateCallback = new GroupNameUpdateCallback(this);

	public View.OnClickListener getSaveListener() {
		// A new listener is built on every call.
		return new GroupNameSaveClickListener(this);
	}
}
