/*
 * Edit screen for the SMS signature: the starting text comes from the "smssign" extra, the action
 * button is relabelled and shown, and saving goes through an SmsSignSaveClickListener holding this
 * view.
 */
package com.jalreren.views.updatechild;

import android.content.Intent;
import android.view.View;

import com.jalreren.R;
import com.jalreren.main.entity.EntityUpdateChild;

public class View_Chating_SetSmsSign extends View_PublicInputTextCount {
	public View_Chating_SetSmsSign(EntityUpdateChild update) {
		super(update);
		initViews();
	}

	private View.OnClickListener saveListener = new SmsSignSaveClickListener(this);

	private void initViews() {
		Intent intent = entity.getIntent();
		final String contentText = intent.getStringExtra("smssign");
		text = contentText;

		// actionButton comes from the base class; it is shown here so the screen has a save
		// control.
		actionButton.setText(R.string.save_sms_sign);
		actionButton.setVisibility(View.VISIBLE);

		// The signature is capped at 16 characters, and the counter is hidden.
		setTextLengthRange(0, 16);
		setText(text);
		setCountVisibility(View.GONE);

	}

	public View.OnClickListener getSaveListener() {
		return saveListener;
	}

}
