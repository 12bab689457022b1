/*
 * Message settings screen: loads the current user's UserSet from UserSetDao, or makes a blank one
 * holding only the user id, and shows four of its flags as checkboxes. Row taps go to
 * SystemSettingsClickListener, saveSettings sends the userSet field to a background task reporting
 * to UserSetCallback, and SystemSettingsCallback is registered as the result listener. onResume
 * reloads and rebinds, so the boxes follow the stored values.
 */
package com.obdario.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.jalreren.R;
import com.obdario.control.async.BackgroundTask;
import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.control.init.ApplicationBase;
import com.obdario.db.album.UserSetDao;
import com.obdario.model.entity.UserSet;
import com.obdario.view.BaseActivity;

/**
 * 消息设置
 */
public class SystemSettingsActivity extends BaseActivity {

	/** 接收消息设置布局 */
	private RelativeLayout receiveMessageLayout;
	/** 接收消息设置Checkbox */
	CheckBox receiveMessageCheckbox;
	/** 陌生人布局 */
	private RelativeLayout noMessageLayout;
	/** 陌生人Checkbox */
	CheckBox noMessageCheckbox;
	/** 系统铃声布局 */
	private RelativeLayout systemSoundLayout;
	/** 系统铃声Checkbox */
	CheckBox systemSoundCheckbox;
	/** 震动布局 */
	private RelativeLayout shakeLayout;
	/** 震动Checkbox */
	CheckBox shakeCheckbox;
	/** 消息铃声布局 */
	private RelativeLayout soundOfLayout;
	/**
	 * Holds the settings being shown; saveSettings sends this object.
	 */
	UserSet userSet;
	private Button backButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		initActivity(savedInstanceState, false);
		SetActivityBackBound(null);
		userSet = (UserSet) getIntent().getSerializableExtra("userSet");
		setContentView(R.layout.layout_system_set);

		receiveMessageLayout = (RelativeLayout) findViewById(R.id.receive_message_layout);
		receiveMessageCheckbox = (CheckBox) findViewById(R.id.receive_message_checkbox);
		noMessageLayout = (RelativeLayout) findViewById(R.id.receive_message_nomessage_layout);
		noMessageCheckbox = (CheckBox) findViewById(R.id.receive_message_nomessage_checkbox);
		systemSoundLayout = (RelativeLayout) findViewById(R.id.use_system_sound_layout);
		systemSoundCheckbox = (CheckBox) findViewById(R.id.use_system_sound_checkbox);
		shakeLayout = (RelativeLayout) findViewById(R.id.set_shake_layout);
		shakeCheckbox = (CheckBox) findViewById(R.id.set_shake_checkbox);
		soundOfLayout = (RelativeLayout) findViewById(R.id.use_sound_of_layout);
		backButton = (Button) findViewById(R.id.button_left);

		userSet = UserSetDao.load(ApplicationBase.getUserInfo().getUserid());

		// A user with no stored row gets a fresh UserSet carrying only their id, so bindSettings
		// always receives an object.
		if (userSet == null) {
			userSet = new UserSet();
			userSet.m_UserId = ApplicationBase.getUserInfo().getUserid();
		}
		bindSettings(userSet);

		receiveMessageLayout.setOnClickListener(clickListener);
		noMessageLayout.setOnClickListener(clickListener);
		systemSoundLayout.setOnClickListener(clickListener);
		shakeLayout.setOnClickListener(clickListener);
		// The sound row has no checkbox here; its tap is left to the click listener.
		soundOfLayout.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);

		setResultListener(saveCallback);

	}
	
	
	 @Override
	    protected void onResume() {
	    	super.onResume();
	    	
	    	 // Reloaded on each resume, which also follows onCreate, so values saved elsewhere
	    	 // appear when the screen returns.
	    	 userSet = UserSetDao.load(ApplicationBase.getUserInfo().getUserid());

 		if (userSet == null) {
 			userSet = new UserSet();
 			userSet.m_UserId = ApplicationBase.getUserInfo().getUserid();
 		}
 		bindSettings(userSet);
	    }
	    

	View.OnClickListener clickListener = new SystemSettingsClickListener(this);

	ResultListener saveCallback = new SystemSettingsCallback(this);
	

	/**
	 * The callback is set before the message is queued and run, so the result of saving the
	 * current userSet reaches UserSetCallback.
	 */
	final void saveSettings() {
		BackgroundTask save = new BackgroundTask();
		save.runWithCallback(saveCallbackSecond);
		TaskMessage message = new TaskMessage(userSet);
		save.addPending(message);
		save.runPending();
	}

	ResultListener saveCallbackSecond = new UserSetCallback(this);

	

	/**
	 * A flag equal to 1 checks its box and any other value clears it, except system sound, which
	 * is checked when 0. Example: m_system_sound 0 and m_shake 2 give a checked sound box and an
	 * unchecked shake box.
	 */
	private void bindSettings(UserSet userSet) {
		if (1 == userSet.m_receive_message) {
			receiveMessageCheckbox.setChecked(true);
		} else {
			receiveMessageCheckbox.setChecked(false);
		}

		if (1 == userSet.m_receive_message_nomessage) {
			noMessageCheckbox.setChecked(true);
		} else {
			noMessageCheckbox.setChecked(false);
		}

		// These two checks read the userSet field, not the parameter; both callers pass the field,
		// so the values match.
		if (0 == this.userSet.m_system_sound) {
			systemSoundCheckbox.setChecked(true);
		} else {
			systemSoundCheckbox.setChecked(false);
		}

		if (1 == this.userSet.m_shake) {
			shakeCheckbox.setChecked(true);
		} else {
			shakeCheckbox.setChecked(false);
		}
	}

}
