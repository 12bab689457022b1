/*
 * A dialog fragment with a title, optional switch text, an optional text field and OK and cancel
 * buttons, set up through setters before it is shown. onCreateView reads the stored strings to
 * fill in or hide views, so a setter called after the view exists changes nothing on screen.
 * onClick reports the entered text or a cancel to the registered callback and then dismisses. The
 * back key is filtered by CustomDialogKeyListener, which reads backAllowed.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.dorrerel.tools.StringUtil;

public class CustomInputDialogFragment extends DialogFragment implements View.OnClickListener {
	/**
	 * Private with no setter in this class, so it stays true and outside taps cancel the dialog.
	 */
	private boolean cancelOnTouchOutside = true;
	private String title;
	private String switchText;
	private String okText;
	private String cancelText;
	private TextView titleView;
	private TextView switchView;
	private TextView cancelButton;
	private TextView okButton;
	private LinearLayout cancelLayout;
	
	private EditText inputEdit;
	/**
	 * Only the exact value "INPUT" shows the edit field; null or any other value hides it.
	 */
	private String inputType;
	
	public void setSwitchText(String switchText) {
		this.switchText = switchText;
	}
	
	public void setOkText(String okText) {
		this.okText = okText;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 設置輸入類型
	 */
	public void setInputType(String inputType) {
		this.inputType = inputType;
	}
	
	/**
	 * 回調
	 */
	public interface InputDialogCallback {
		public void onConfirm(String result);
		public void cancel();
	}
	
	private InputDialogCallback callback;

	/**
	 * Read by CustomDialogKeyListener: while false, the back key is swallowed. Package-private, so
	 * same-package code can switch it.
	 */
	boolean backAllowed = true;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 取消
		case R.id.control_customize_dialog_button_cancel:
			if (callback != null) {
				callback.cancel();
			}
			// Cancel dismisses even when no callback is registered.
			dismiss();
			break;
		// 確定
		case R.id.control_customize_dialog_button_ok:
			if (callback != null) {
				// The text is read only when a callback is set; with none, OK just dismisses.
				String result = inputEdit.getText().toString();
				// When stringEmpty judges the text empty, an empty string is sent in place of it.
				if (!StringUtil.stringEmpty(result)) {
					callback.onConfirm(result);
				} else {
					callback.onConfirm("");
				}
			}
			dismiss();
			break;
		default:
			break;
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The dialog uses the adDialog style; DialogFragment places the view from onCreateView
		// inside it.
		Dialog dialog = new Dialog(getActivity(), R.style.adDialog);
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		dialog.setOnKeyListener(new CustomDialogKeyListener(this));
		return dialog;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.alert_dialog_layout_fragment, container, false);
		cancelLayout = (LinearLayout) rootView.findViewById(R.id.control_customize_dialog_button_cancel_layout);
		titleView = (TextView) rootView.findViewById(R.id.control_customize_dialog_title);
		switchView = (TextView) rootView.findViewById(R.id.control_customize_dialog_view_switch);
		cancelButton = (TextView) rootView.findViewById(R.id.control_customize_dialog_button_cancel);
		okButton = (TextView) rootView.findViewById(R.id.control_customize_dialog_button_ok);
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		inputEdit = (EditText) rootView.findViewById(R.id.et_msg_content);
		// An unset title keeps whatever text the layout defines; okText below works the same way.
		if (!StringUtil.stringEmpty(title)) {
			titleView.setText(title);
		}
		
		if (!StringUtil.stringEmpty(switchText)) {
			switchView.setVisibility(View.VISIBLE);
			switchView.setText(switchText);
		} else {
			switchView.setVisibility(View.GONE);
		}
		
		if (!StringUtil.stringEmpty(okText)) {
			okButton.setText(okText);
		}
		
		// Without cancel text the whole cancel layout is hidden, leaving only the OK button.
		if (!StringUtil.stringEmpty(cancelText)) {
			cancelButton.setText(cancelText);
		} else {
			cancelLayout.setVisibility(View.GONE);
		}
		
		if (!StringUtil.stringEmpty(inputType) && "INPUT".equals(inputType)) {
			inputEdit.setVisibility(View.VISIBLE);
		} else {
			inputEdit.setVisibility(View.GONE);
		}
		return rootView;
	}

	public void setCallback(InputDialogCallback callback) {
		this.callback = callback;
	}

	public void setCancelText(String cancelText) {
		this.cancelText = cancelText;
	}
}
