/*
 * Single-field editor for one piece of family info, chosen by the intent's index extra as mode: 0
 * declaration, 1 name, 2 dissolve reason, 3 notice. onCreate reads the extras and sets the byte
 * limit. dispatchPendingIntent wires the views, counter and filter. The right button sends the
 * text through a network task, and onResult hands the reply to ShowResultRunnable, which reads
 * mode and inputText back from here.
 */
package com.obdario.family.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.net.callback.ResultCallback;
import com.obdario.net.task.DispatchTask;
import com.obdario.net.task.PairQueryTask;
import com.obdario.view.BaseActivity;

import app.helper.AppHelper;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class SetFamilyInfoActivity extends BaseActivity implements View.OnClickListener, ResultCallback {

	private Button leftButton;
	private Button rightButton;
	/**
	 * These fields are package-private because ByteLengthFilter and InputLengthWatcher read them
	 * directly.
	 */
	EditText inputEdit;
	private TextView titleText;
	/**
	 * inputText keeps the submitted text so that ShowResultRunnable can broadcast it after a
	 * successful reply.
	 */
	String inputText;
	TextView maxLengthText;
	/**
	 * The value 72 survives only for modes outside 0 to 3; onCreate replaces it for those modes
	 * before the filter first runs.
	 */
	int maxLength = 72;
	
	private String familyId;
	private String originalText;
	private String role;
	
	private Dialog progressDialog;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_left:
			finish();
			break;
		case R.id.button_right:
			inputText = inputEdit.getText().toString();
			// Text failing the null check is refused. Text equal to the original closes the screen
			// without sending a request.
			if (TextParseUtil.isNullOrLiteralNull(inputText)) {
				ToastUtil.getInstance().showToast(this, "内容不能为空", Toast.LENGTH_LONG);
			} else if (inputText.equals(originalText)) {
				ToastUtil.getInstance().showToast(this, "", Toast.LENGTH_LONG);
				finish();
			} else {
				// Modes 0 to 2 use a DispatchTask whose id (5, 6 or 7) returns as operateId in
				// onResult. Modes 0 and 1 send familyId, "2" or "1", then the text in the third or
				// fourth slot; mode 2 sends only familyId and the reason.
				if (mode == 0) {
					String declaration = inputText;
					showLoading();
					DispatchTask declarationTask = new DispatchTask(this, 5);
					declarationTask.executeTask(new String[]{familyId, "2", declaration, ""});
				} else if (mode == 1) {
					String name = inputText;
					showLoading();
					DispatchTask nameTask = new DispatchTask(this, 6);
					nameTask.executeTask(new String[]{familyId, "1", "", name});
				} else if (mode == 2) {
					String reason = inputText;
					showLoading();
					DispatchTask resolveTask = new DispatchTask(this, 7);
					resolveTask.executeTask(new String[]{familyId, reason});
				} else if (mode == 3) {
					String notice = inputText;
					showLoading();
					PairQueryTask noticeTask = new PairQueryTask(this);
					noticeTask.executeTask(new String[]{familyId, notice});
				}
			}
			break;
		}
		
	}
	
	int mode;
	/**
	 * The filter is built at construction, before onCreate sets maxLength. That works because the
	 * filter reads activity.maxLength on each call rather than once.
	 */
	InputFilter lengthFilter = new ByteLengthFilter(this);

    /**
	 * 显示提示框
	 */
	private void showLoading() {
		// Each call replaces any earlier dialog reference; onResult dismisses the dialog and nulls
		// the field.
		progressDialog = new LoadingDialog(this);
		((LoadingDialog)progressDialog).setCompactLayout();
		((LoadingDialog)progressDialog).showWithAnimation();
	}

	@Override
	public void finish() {
		super.finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		initActivity(savedInstanceState, false);
		
		familyId = getIntent().getStringExtra("familyId");
		originalText = getIntent().getStringExtra("str_input");
		role = getIntent().getStringExtra("role");
		mode = getIntent().getIntExtra("index",0);
		
		// Roles "15", "10" and "1" may edit the notice. For them the window resizes and the
		// keyboard opens at once.
		if (mode == 3 && TextParseUtil.isNotNullOrLiteralNull(role) && ("15".equals(role) || "10".equals(role) || "1".equals(role))) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
		
		setContentView(R.layout.set_info_layout);
		
		if (mode == 0) {
			maxLength = 200;
		} else if (mode == 1) {
			maxLength = 20;
		} else if (mode == 2) {
			maxLength = 30;
		} else if (mode == 3) {
			maxLength = 200;
		}
		
		// This call must follow setContentView, since it looks up views from set_info_layout.
		dispatchPendingIntent();
	}
	
	private RelativeLayout rootLayout;
	public void dispatchPendingIntent() {
		rootLayout = (RelativeLayout) findViewById(R.id.rl_layout2);
		inputEdit = (EditText) findViewById(R.id.et_input);
		leftButton = (Button) findViewById(R.id.button_left);
		rightButton = (Button) findViewById(R.id.button_right);
		titleText = (TextView) findViewById(R.id.tv_title_center);
		
		rightButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		
		// Prefilled text goes in with the cursor at its end, and the counter below starts from its
		// byte length.
		if (!TextParseUtil.isNullOrLiteralNull(originalText)) {
			inputEdit.setText(originalText);
			inputEdit.setSelection(originalText.length());
		} else {
			inputEdit.setText("");
			inputEdit.setSelection(0);
		}
		
		if (mode == 0) {
			rightButton.setText("");
			titleText.setText("编辑家族宣言");
		} else if (mode == 1) {
			rightButton.setText("");
			titleText.setText("更改家族名称");
		} else if (mode == 2) {
			rightButton.setText("");
			titleText.setText("申请解散家族");
		} else if (mode == 3) {
			titleText.setText("");
			if (TextParseUtil.isNotNullOrLiteralNull(role) && ("15".equals(role) || "10".equals(role) || "1".equals(role))) {
				rightButton.setText("");
				rightButton.setVisibility(View.VISIBLE);
				inputEdit.setHint("请输入公告内容");
			} else {
				rightButton.setVisibility(View.GONE);
				if (TextParseUtil.isNullOrLiteralNull(originalText)) {
					inputEdit.setHint("暂无公告内容");
					rootLayout.setBackgroundResource(0);
					inputEdit.setGravity(Gravity.CENTER);
				}
				inputEdit.setFocusable(false);
				inputEdit.setClickable(false);
			}
		}
		
		int length = 0;
		try {
			length = inputEdit.getText().toString().getBytes("").length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		maxLengthText = (TextView) findViewById(R.id.tv_maxLength);
		AppHelper.setTextFromInt(new StringBuilder().append(length).append("/"), maxLength, maxLengthText);
		inputEdit.addTextChangedListener(new InputLengthWatcher(this));
		// Mode 3 never gets the byte filter; only the counter's visibility follows the role. Modes
		// 0 to 2 get lengthFilter, which replaces any filters already on the field.
		if (mode == 3) {
			if (TextParseUtil.isNotNullOrLiteralNull(role) && ("15".equals(role) || "10".equals(role) || "1".equals(role))) {
				maxLengthText.setVisibility(View.VISIBLE);
			} else {
				maxLengthText.setVisibility(View.GONE);
			}
		} else {
			inputEdit.setFilters(new InputFilter[]{ lengthFilter });
		}
	}

	@Override
	public void onResult(final int operateId,  final Map<String, Object> map) {
		// The dialog is dismissed first, whatever the result. Nulling the field lets the next
		// showLoading create a fresh dialog.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		String resultStr = (String) map.get("resultStr");
		// A non-empty reply is parsed on the UI thread by ShowResultRunnable; otherwise only a
		// toast built around operateId is shown.
		if (TextParseUtil.isNotNullOrLiteralNull(resultStr)) {
			runOnUiThread(new ShowResultRunnable(this,operateId,resultStr));
		} else {
			ToastUtil.getInstance().showToast(SetFamilyInfoActivity.this, AppHelper.concatIntBetween("", operateId, ""), Toast.LENGTH_LONG);
		}
	}
	
}
