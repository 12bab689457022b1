/*
 * Shows a change-password form with the logged-in user's id and name, old and new password fields,
 * and show/hide controls. initViews starts both fields in plain text, enables input after 200 ms,
 * keeps the eye icons in step with text length, and hides the keyboard when the root view is
 * touched. The host attaches saveClickListener through getSaveListener. It strips spaces and
 * refuses an empty password or one that contains a single quote, double quote or backslash. It
 * then starts updateListener on a DelegateAgent thread, which shows a network error toast when no
 * result map comes back.
 */
package com.jalreren.views.updatechild;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.event.DelegateAgent;
import com.cysabex.init.LoginUserSession;
import com.cysabex.util.Function;
import com.jalreren.R;
import com.jalreren.main.entity.EntityUpdateChild;
import com.jalreren.views.HelperBaseView;
import com.jalreren.views.ViewConfig;

import java.util.HashMap;

public class View_Setting_UpdatePassword extends HelperBaseView {
	TextView userIdText;
	TextView userNameText;
	EditText oldPasswordInput;
	EditText newPasswordInput;
	CheckBox showPasswordBox;
	View rootView;
	ImageView showOldIcon;
	ImageView showNewIcon;
	private ImageView showConfirmIcon;
	/**
	 * Bound to the constructing thread's looper; it is used only for the delayed input-type
	 * switch.
	 */
	Handler handler = new Handler();
	EntityUpdateChild entity;
	public View_Setting_UpdatePassword(EntityUpdateChild entity) {
		super(entity);
		this.entity = entity;
		this.setViewLayout(R.layout.h_setting_changepwd);
		this.initViews();
		// Obtained after initViews, and the touch listener uses it only on later touches.
		inputManager = (InputMethodManager)entity.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	InputMethodManager inputManager;
	private void initViews(){
		rootView = this.getSuperView();
		userIdText = (TextView) this.getSuperView().findViewById(R.id.ih_tv_usernumber);
		userIdText.setText(""+LoginUserSession.UserId);
		// Screens 720 pixels wide or more use the first name view and hide the colon; narrower
		// screens use the second name view and hide the separator.
		if(ViewConfig.screenWidth>=720){
			userNameText = (TextView) this.getSuperView().findViewById(R.id.ih_tv_name);
			this.getSuperView().findViewById(R.id.ivu_tv_colon).setVisibility(TextView.GONE);
		}
		else{
			userNameText = (TextView) this.getSuperView().findViewById(R.id.ih_tv_name2);
			this.getSuperView().findViewById(R.id.user_name_separator).setVisibility(TextView.GONE);
		}
		userNameText.setText(LoginUserSession.UserName);
		oldPasswordInput = (EditText) this.getSuperView().findViewById(R.id.ih_et_oldpasswordinput);
		newPasswordInput = (EditText) this.getSuperView().findViewById(R.id.ih_et_passwordinput);
		showPasswordBox = (CheckBox) this.getSuperView().findViewById(R.id.ih_setting_withboot_checkbox);
		showOldIcon = (ImageView) this.getSuperView().findViewById(R.id.ih_et_oldpassword_show);
		showNewIcon = (ImageView) this.getSuperView().findViewById(R.id.ih_et_password_show);
		showConfirmIcon = (ImageView) this.getSuperView().findViewById(R.id.ih_et_confirmpassword_show);
		// The box starts checked and both fields show plain text, matching the checked branch of
		// the listener below.
		showPasswordBox.setChecked(true);
		oldPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		showOldIcon.setOnClickListener(this.toggleClickListener);
		showNewIcon.setOnClickListener(this.toggleClickListener);
		showConfirmIcon.setOnClickListener(this.toggleClickListener);
		
		// Input type TYPE_NULL keeps the soft keyboard from attaching at first. After 200 ms the
		// fields become visible-password text fields, the old-password cursor moves to the end,
		// and the keyboard is requested.
		oldPasswordInput.setInputType(InputType.TYPE_NULL);
		newPasswordInput.setInputType(InputType.TYPE_NULL);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				oldPasswordInput.setSelection(oldPasswordInput.getText().length());
				InputMethodManager imm = (InputMethodManager) entity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(oldPasswordInput,InputMethodManager.SHOW_IMPLICIT);
			}
		}, 200L);
		showPasswordBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked){
					oldPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
				else{
					oldPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
					newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
			}
		});
		oldPasswordInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				String content = s.toString();
				// Four or more characters switch the icon to the close image, and fewer switch it
				// to the show image. This runs on every edit, so it can replace the image that
				// toggleClickListener set.
				if(content.length()>=4){
					showOldIcon.setImageResource(R.drawable.h_setting_showpassword_close);
				}
				else{
					showOldIcon.setImageResource(R.drawable.h_setting_showpassword);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
		});
		newPasswordInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				String content = s.toString();
				if(content.length()>=4){
					showNewIcon.setImageResource(R.drawable.h_setting_showpassword_close);
				}
				else{
					showNewIcon.setImageResource(R.drawable.h_setting_showpassword);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
		});
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
		          case MotionEvent.ACTION_DOWN:
		              // Hides the keyboard on any press on the root view, but only when a focused
		              // view with a window token exists.
		              if (entity.getCurrentFocus() != null && entity.getCurrentFocus().getWindowToken() != null) {
		            	  inputManager.hideSoftInputFromWindow(entity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		              }
		              break;
				}
				// Returning false lets the touch carry on to other handlers.
				return false;
			}
		});
	}

	private View.OnClickListener saveClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			String oldPwd = oldPasswordInput.getText().toString();
			// Spaces are removed before checking, so "ab cd" is tested as "abcd".
			oldPwd = oldPwd.replace(" ", "");
			if(oldPwd==null || oldPwd.equals("")){
				entity.showFailToast(Function.GetResourcesString(R.string.m_forgetpassword_oldpassword_not_null), false);
				return;
			}
			String newPwd = newPasswordInput.getText().toString();
			newPwd = newPwd.replace(" ", "");
			
			// Later checks overwrite earlier ones, so only the last kind found is named: a
			// password with both a single quote and a backslash reports the backslash.
			String invalidChars = "";
			if (oldPwd.indexOf('\'') >= 0) {
				invalidChars = "{ASCII:39}";
			}
			if (oldPwd.indexOf((char)34) >= 0) {
				invalidChars = "{ASCII:34}";
			}
			if (oldPwd.indexOf('\\') >= 0) {
				invalidChars = "\\";
			}
			if(!invalidChars.equals("")){
				entity.showFailToast(String.format(Function.GetResourcesString(R.string.ih_reg_user_invalid), invalidChars), false);
				return;
			}
			
			// invalidChars is still empty here, because any bad character in the old password
			// returned above.
			if(newPwd==null || newPwd.equals("")){
				entity.showFailToast(Function.GetResourcesString(R.string.m_forgetpassword_password_not_null), false);
				return;
			}
			else{
				if (newPwd.indexOf('\'') >= 0) {
					invalidChars = "{ASCII:39}";
				}
				if (newPwd.indexOf((char)34) >= 0) {
					invalidChars = "{ASCII:34}";
				}
				if (newPwd.indexOf('\\') >= 0) {
					invalidChars = "\\";
				}
				if(!invalidChars.equals("")){
					entity.showFailToast(String.format(Function.GetResourcesString(R.string.ih_reg_user_invalid), invalidChars), false);
					return;
				}
			}
			// The progress toast shows before the background update starts.
			entity.showProgressToast(Function.GetResourcesString(R.string.refresh_progressing), true);
			DelegateAgent at = new DelegateAgent();
			at.SetThreadListener(updateListener, updateListener);
			at.executeEvent_Logic_Thread();
		}
	};
	private View.OnClickListener toggleClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			int id = v.getId();
			switch(id){
			case R.id.ih_et_oldpassword_show:
				// An empty field ignores the tap.
				if(oldPasswordInput.getText().toString().equals("")){
					break;
				}
				// getTag().toString() needs the icon to have a tag from inflation. A tag of "1"
				// means the text is shown, so the tap hides it and stores Integer 2; Integer 1
				// later compares equal to "1" after toString.
				if(showOldIcon.getTag().toString().equals("1")){
					showOldIcon.setTag(2);
					showOldIcon.setImageResource(R.drawable.h_setting_showpassword);
					oldPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				else{
					showOldIcon.setTag(1);
					showOldIcon.setImageResource(R.drawable.h_setting_showpassword_close);
					oldPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
				// Moves the cursor back to the end after the transformation changes.
				oldPasswordInput.setSelection(oldPasswordInput.getText().toString().length());
				break;
			case R.id.ih_et_password_show:
				if(newPasswordInput.getText().toString().equals("")){
					break;
				}
				if(showNewIcon.getTag().toString().equals("1")){
					showNewIcon.setTag(2);
					showNewIcon.setImageResource(R.drawable.h_setting_showpassword);
					newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				else{
					showNewIcon.setTag(1);
					showNewIcon.setImageResource(R.drawable.h_setting_showpassword_close);
					newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
				newPasswordInput.setSelection(newPasswordInput.getText().toString().length());
				break;
		}
		}
	};
	
	CallBackListener updateListener = new CallBackListener() {
		@Override
		public void EventActivated(EventArges eventParameters) {
			HashMap<String, Object> info = eventParameters == null ? null : (HashMap<String, Object>) eventParameters.getEventAges();
			// Only a missing result map is handled here, with a network error toast.
			if(info==null){
				entity.showFailToast(Function.GetResourcesString(R.string.common_netmiss), false);
			}
		}
	};
	
	/**
	 * Exposes the save handler so the host can attach it to its own control.
	 */
	public View.OnClickListener getSaveListener(){
		return this.saveClickListener;
	}
}
