/*
 * Screen with contact and description fields. Its send button is handled by FeedbackSubmitListener
 * and its return button by SetFanngkFinishListener. As a ResultCallback it receives the server
 * reply in onResult, dismisses any loading dialog, and reports the outcome with a toast.
 */
package com.obdario.view.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.util.StrUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.net.callback.ResultCallback;
import com.obdario.view.BaseActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SetFanngkActivity extends BaseActivity implements ResultCallback {

	private Button returnButton;

	private Button sendButton;
	
	private LoadingDialog loadingDialog;
	
	EditText contactEdit;
	
	EditText descriptionEdit;

	public SetFanngkActivity() {
		Boolean.valueOf(false);
		new SetFanngkCallback(this);
	}

	/**
	 * 显示加载对话框
	 */
	final void showLoadingDialog() {
		// Kept in a field so onResult can dismiss it; a second call replaces the reference to the
		// earlier dialog.
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setCompactLayout();
		loadingDialog.showWithAnimation();
	}	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.initActivity(savedInstanceState, false);
		
		setContentView(R.layout.layout_set_fangkuei);
		returnButton = (Button) findViewById(R.id.view_fangkuei_button_return);
		sendButton = (Button) findViewById(R.id.view_fangkuei_button_send);

		contactEdit = (EditText) findViewById(R.id.editText_contact);
		descriptionEdit = (EditText) findViewById(R.id.editText_description);		
		sendButton.setOnClickListener(new FeedbackSubmitListener(this));
		returnButton.setOnClickListener(new SetFanngkFinishListener(this));
	}

	@Override
	public void onResult(int requestCode, Map<String, Object> asyncResult) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		// Only request code 1 is handled; other codes just dismiss the dialog.
		if (requestCode == 1) {
			String result = (String) asyncResult.get("result");			
			// A blank or null "result" is treated as a network failure.
			if (StrUtil.isBlankOrNull(result)) {
				ToastUtil.getInstance().showBottomToast(this, "网络异常，请检查网络");
				return;				
			}
			try {
				JSONObject data = new JSONObject(result);
				// errno 0 with a "content" field toasts that content and closes the screen, while
				// errno 0 without it does nothing. Any other errno shows a parameter-error toast,
				// and a reply without errno shows nothing.
				if (data.has("errno")) {							
					if (data.getInt("errno") == 0) {												
						if (data.has("content")) {
							MyToast.showToast(this, data.getString("content"), Toast.LENGTH_SHORT);
							finish();
						}
					} else {
						MyToast.showToast(this, "参数错误", Toast.LENGTH_SHORT);
					}
				}
								
			}catch (JSONException ex) {
				// Malformed JSON is only logged, and the screen stays open without a message.
				ex.printStackTrace();
			}

		}
	}

}
