/*
 * Builds the dial settings screen. It has a 3G VoIP checkbox from AppData "voip_3g", a TruthPhone
 * checkbox stored per user under "TruthisShow" plus the user name, a dial-style radio group
 * matching Config.g_dialStyle, and a numeric city code field prefilled from Config.g_cityCode. The
 * title bar's right button is found on the decor view, labeled save and hidden at first. Edits,
 * row clicks and saving go to helper listeners that receive this view. loadTruthState starts a
 * worker-thread load through loadListener, and setTruthShown saves the flag, updates the checkbox
 * and broadcasts the change to "com.jalreren.main.ActivityDial".
 */
package com.jalreren.views.updatechild;

import android.content.Intent;
import android.os.Handler;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.init.AppData;
import com.cysabex.init.Config;
import com.cysabex.init.LoginUserSession;
import com.jalreren.R;
import com.jalreren.main.entity.EntityUpdateChild;
import com.jalreren.views.HelperBaseView;

public class View_Setting_DialConfig  extends HelperBaseView {

	 EditText cityCodeEdit;
	 
	 boolean voip3gEnabled;
	 
	 private View decorView;
	 
	 private RelativeLayout voipRow;
	 
	 CheckBox voipCheck;
	 
	private RadioGroup styleGroup;

	private RadioButton dialStyleRadio3;

	private RadioButton dialStyleRadio0;
	private RadioButton dialStyleRadio1;
	private RadioButton dialStyleRadio2;

	 Button saveButton;

	private RelativeLayout truthRow;

	private CheckBox truthCheck;

	boolean truthShown = false;

	String cityCodeText = "";

	private TextWatcher cityWatcher = new DialConfigCityCodeWatcher(this);

	/**
	 * Field initializers run before the constructor body, so the handler and both callbacks exist
	 * before initViews starts the load.
	 */
	Handler uiHandler = new DialConfigHandler(this);
	/**
	 * 数据加载的回调函数
	 */
	CallBackListener loadListener = new DialConfigLoadListener(this);
	CallBackListener saveListener = new DialConfigSaveListener(this);
	EntityUpdateChild activity7;
	
	public View_Setting_DialConfig(EntityUpdateChild activity) {
		super(activity);
		this.activity7 = activity;

		this.setViewLayout(R.layout.view_setting_dialconfig);
		this.initViews();
		// The style listener is already attached in initViews, so the check made by
		// selectDialStyle also reaches DialConfigStyleChangeListener.
		this.selectDialStyle();
	}

	private void initViews() {
		// Defaults to false when nothing is stored.
		voip3gEnabled = AppData.getBooleanData("voip_3g", false);
		// TruthPhone显示
		truthRow = (RelativeLayout) this.getSuperView().findViewById(R.id.tp);
		truthCheck = (CheckBox) this.getSuperView().findViewById(
				R.id.truthphone_check);
		voipRow = (RelativeLayout) this.getSuperView().findViewById(R.id.rlvoip);
		voipCheck = (CheckBox) this.getSuperView().findViewById(R.id.voip3gCheck);
		voipCheck.setChecked(voip3gEnabled);
		// Called after truthCheck is found, so the saved flag can be shown before the background
		// load starts.
		loadTruthState();
		// 拨号样式
		styleGroup = (RadioGroup)this.getSuperView().findViewById(R.id.dial_style);
		dialStyleRadio3 = (RadioButton) this.getSuperView().findViewById(R.id.dial_style_radio3);;
		dialStyleRadio0 =  (RadioButton)this.getSuperView().findViewById(R.id.dial_style_radio0);
		dialStyleRadio1 = (RadioButton)this.getSuperView().findViewById(R.id.dial_style_radio1);
		dialStyleRadio2 = (RadioButton)this.getSuperView().findViewById(R.id.dial_style_radio2);
		
		cityCodeEdit = (EditText) this.getSuperView().findViewById(R.id.city_code_edit);
		cityCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		cityCodeEdit.setText(Config.g_cityCode == null ? "" : Config.g_cityCode);
		// The watcher is added after setText, so the initial fill does not reach it. The next line
		// records that initial text in cityCodeText.
		cityCodeEdit.addTextChangedListener(cityWatcher);
		cityCodeText = cityCodeEdit.getText().toString();
		decorView = activity7.getWindow().getDecorView();
		saveButton = (Button) decorView.findViewById(R.id.btn_right);
		// The save button starts hidden.
		saveButton.setVisibility(View.GONE);
		saveButton.setText(R.string.save);

		truthRow.setOnClickListener(new DialConfigTruthRowClickListener(this));
		voipRow.setOnClickListener(new DialConfigVoipRowClickListener(this));
		saveButton.setOnClickListener(new DialConfigSaveClickListener(this));
		styleGroup.setOnCheckedChangeListener(new DialConfigStyleChangeListener(this));
	}

	private void loadTruthState() {
		// The key includes the user name, so each user keeps a separate flag, which defaults to
		// false.
		truthShown = AppData.getBooleanData(
				"TruthisShow" + LoginUserSession.UserName, false);
		if (truthCheck != null) {
			truthCheck.setChecked(truthShown);
		}
		// No event arguments are set; loadListener serves as both thread listeners.
		DelegateAgent agent = new DelegateAgent();
		agent.SetThreadListener(loadListener, loadListener);
		agent.executeEvent_Logic_Thread();
	}

	final void setTruthShown(boolean isShown) {
		truthShown = isShown;
		AppData.setBooleanData("TruthisShow" + LoginUserSession.UserName,
				truthShown);
		if (truthCheck != null) {
			truthCheck.setChecked(truthShown);
		}
		// The receiver gets event_tag 12 and the new flag under "ShowTruthPhone".
		Intent i = new Intent("com.jalreren.main.ActivityDial");
		i.putExtra("event_tag", 12);
		i.putExtra("ShowTruthPhone", truthShown);
		activity7.sendBroadcast(i);
	}

	private void selectDialStyle() {
		// A style outside 0 to 3 leaves every radio button unchecked.
		switch (Config.g_dialStyle) {
		case 3:
			dialStyleRadio3.setChecked(true);
			break;
		case 0:
			dialStyleRadio0.setChecked(true);
			break;
		case 1:
			dialStyleRadio1.setChecked(true);
			break;
		case 2:
			dialStyleRadio2.setChecked(true);
			break;
		}

	}

}
