/*
 * Edit screen for an auto-reply message: the starting text comes from the intent's "auto_content"
 * extra, and saving goes through an AutoSmsSaveClickListener that holds this view.
 */
package com.jalreren.views.updatechild;

import android.content.Intent;
import android.view.View;

import com.jalreren.main.entity.EntityUpdateChild;

public class View_Chat_Add_AutoSms extends View_PublicInputTextCount {
	public View_Chat_Add_AutoSms(EntityUpdateChild update) {
		super(update);
		initViews();
	}

	/**
	 * Field initializers run right after super(update) and before the constructor calls initViews,
	 * so the listener already exists by then.
	 */
	private View.OnClickListener clickListener = new AutoSmsSaveClickListener(this);

	private void initViews() {
		Intent intent = entity.getIntent();
		text = intent.getStringExtra("auto_content");
		// Auto-reply text is limited to 0–50 characters, and the counter stays
		// hidden.
		setTextLengthRange(0, 50);
		setText(text);
		setCountVisibility(View.GONE);
	}

	public View.OnClickListener getSaveListener() {
		return clickListener;
	}

}
