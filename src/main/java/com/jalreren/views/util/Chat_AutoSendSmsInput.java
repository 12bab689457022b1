package com.jalreren.views.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cysabex.dal.DB_MessageFastReply;
import com.jalreren.BaseActivity;
import com.jalreren.R;

/**
 * 快捷回复的添加/编辑: 编辑时 ("id") 先显示原内容, 保存时以 "inputContent" 返回.
 */
public class Chat_AutoSendSmsInput extends BaseActivity {
	EditText inputEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, true, false);
		setContentView(R.layout.fast_reply_input_activity);
		inputEdit = (EditText) findViewById(R.id.fastReplyInput_edit);
		if (getIntent().getIntExtra("type", 0) == Chat_AutoSendSms.UPDATE_REQUEST_CODE) {
			String text = DB_MessageFastReply.getMessage().get(getIntent().getLongExtra("id", 0));
			if (text != null) inputEdit.setText(text);
		}
		findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.fastReplyInput_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("inputContent", inputEdit.getText().toString());
				setResult(Activity.RESULT_OK, data);
				finish();
			}
		});
	}
}
