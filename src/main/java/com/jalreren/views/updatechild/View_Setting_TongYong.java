/*
 * Builds the general settings screen: message receiving, sound and vibrate notice modes,
 * do-not-disturb, voice-out mode, system SMS and call notices, and start on boot. The constructor
 * loads saved values from DB_UserSetting, finds the views, binds click listeners, then draws each
 * group from the loaded state. This order matters because the draw steps read both the fields and
 * the views. Most click listeners change a field, redraw, save it through DB_UserSetting, AppData
 * or SharedPreferences, and for some settings notify the bound entity or its IMReceivers.
 * Do-not-disturb also checks its status on a background task.
 */
package com.jalreren.views.updatechild;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cysabex.dal.DB_UserSetting;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.event.DelegateAgent;
import com.cysabex.init.AppData;
import com.cysabex.init.LoginUserSession;
import com.cysabex.util.Function;
import com.jalreren.R;
import com.jalreren.main.entity.EntityUpdateChild;
import com.jalreren.views.HelperBaseView;

import java.util.HashMap;

public class View_Setting_TongYong extends HelperBaseView {
	CheckBox bootStartBox;
	SharedPreferences preferences;
	private ImageView voiceIconTop;
	private ImageView voiceIconBottom;
	private RelativeLayout receiveLayout;
	private RelativeLayout detailLayoutA;
	private RelativeLayout detailLayoutB;
	private CheckBox receiveCheckBox;
	CheckBox modeOneBox;
	CheckBox modeTwoBox;
	CheckBox disturbBox;
	CheckBox voiceOutBox;
	CheckBox systemSmsBox;
	CheckBox systemCallBox;
	/**
	 * Mirrors the boot_start preference; bootClick flips it and writes it back.
	 */
	Boolean bootStart = true;
	public Boolean isEnableRecever = true;
	/**
	 * The default 3 means both mode boxes are checked in SetReceiveState until the saved value is
	 * loaded.
	 */
	public int m_UserSeleteState = 3;	
	public Boolean m_VoiceOutMode = true;
	
	public Boolean m_SystemSmsUserd = false;
	public Boolean m_SystemCallUserd = false;
	public EntityUpdateChild m_bindEntityActivity;
	public View_Setting_TongYong(EntityUpdateChild entityActivity) {
		super(entityActivity);
		this.m_bindEntityActivity = entityActivity;
		this.setViewLayout(R.layout.h_setting_tongyong);
		// Settings must load before findViews, which checks boxes from them. findViews must run
		// before applyBootStart, which needs preferences, and before the draw steps, which need
		// the views.
		this.loadUserSettings();
		this.findViews();
		this.bindClickListeners();
		this.applyBootStart();
		this.SetNoticeMode();
		this.SetReceiveState();
		this.applyNotDisturb();
	}
	private void loadUserSettings(){
		m_VoiceOutMode = DB_UserSetting.GetUserVoiceMode();
		isEnableRecever= DB_UserSetting.GetMsgReceiverState();
		m_UserSeleteState = DB_UserSetting.GetSelectNoticeMode();
		m_SystemSmsUserd = DB_UserSetting.GetUserSystemSmsSelected();
		m_SystemCallUserd = DB_UserSetting.GetUserSystemCallSelected();
	}
	private void findViews(){
		receiveLayout = (RelativeLayout) getSuperView().findViewById(R.id.sett_network_day_set_components);
		detailLayoutA =(RelativeLayout) getSuperView().findViewById(R.id.ih_rl_tpsinfo);
		detailLayoutB =(RelativeLayout) getSuperView().findViewById(R.id.ih_rl_tpstype);
		
		modeOneBox = (CheckBox) getSuperView().findViewById(R.id.ih_cb_tongyong_ischeck1) ;
		modeTwoBox = (CheckBox) getSuperView().findViewById(R.id.ih_cb_tongyong_ischeck2) ;
		disturbBox = (CheckBox) getSuperView().findViewById(R.id.ih_cb_not_distrub) ;
		voiceOutBox = (CheckBox) getSuperView().findViewById(R.id.ih_cb_tongyong_voice_out_ischeck) ;
		voiceOutBox.setChecked(this.m_VoiceOutMode);
		systemSmsBox = (CheckBox) getSuperView().findViewById(R.id.ih_cb_system_sms);
		systemSmsBox.setChecked(this.m_SystemSmsUserd);
		systemCallBox = (CheckBox) getSuperView().findViewById(R.id.ih_cb_system_phone);
		systemCallBox.setChecked(this.m_SystemCallUserd);
		receiveCheckBox = (CheckBox) getSuperView().findViewById(R.id.toggle_receive); 
		voiceIconTop = (ImageView)getSuperView().findViewById(R.id.ih_tongyong_voice_control_icon_Top);
		voiceIconBottom = (ImageView)getSuperView().findViewById(R.id.ih_tongyong_voice_control_icon_Bottom);
		bootStartBox = (CheckBox) getSuperView().findViewById(R.id.ih_cb_tongyong_bootstart_ischeck);
		// A private preferences file that applyBootStart reads and bootClick writes.
		preferences = m_bindEntityActivity.getSharedPreferences("user_sjb", Context.MODE_PRIVATE); 
	}
	private void applyBootStart(){
		if(preferences!=null){
			// When the key is absent, boot start defaults to on.
			bootStart = preferences.getBoolean("boot_start",true);
		}
		this.bootStartBox.setChecked(bootStart);
	}
	private void bindClickListeners(){
		this.receiveCheckBox.setOnClickListener(receiveToggleClick);
		this.modeOneBox.setOnClickListener(modeOneClick);
		this.modeTwoBox.setOnClickListener(modeTwoClick);
		this.disturbBox.setOnClickListener(disturbClick);
		this.voiceOutBox.setOnClickListener(voiceOutClick);
		this.systemSmsBox.setOnClickListener(systemSmsClick);
		this.systemCallBox.setOnClickListener(systemCallClick);
		this.bootStartBox.setOnClickListener(bootClick);
	}
	
	
	/**
	 * 设置手机提醒是否接收!
	 */
	public void SetNoticeMode(){
		receiveCheckBox.setChecked(this.isEnableRecever); 
		// When receiving is off, the row switches to the last-item background and the detail rows
		// and both voice icons are hidden; turning it on reverses all of these.
		if(!this.isEnableRecever){
			receiveLayout.setBackgroundResource( R.drawable.i_tab_last);
			detailLayoutA.setVisibility(RelativeLayout.GONE);
			detailLayoutB.setVisibility(RelativeLayout.GONE);
			voiceIconTop.setVisibility(RelativeLayout.GONE);
			voiceIconBottom.setVisibility(RelativeLayout.GONE);	
		}
		else{
			receiveLayout.setBackgroundResource( R.drawable.t_tabitem2selct);
			detailLayoutA.setVisibility(RelativeLayout.VISIBLE);
			detailLayoutB.setVisibility(RelativeLayout.VISIBLE);
			voiceIconTop.setVisibility(RelativeLayout.VISIBLE);
			voiceIconBottom.setVisibility(RelativeLayout.VISIBLE);
		}
	}
	public void SetReceiveState(){
		// Matches the raw numbers 3, 1 and 2, while the click listeners store DB_UserSetting
		// constants; the boxes only reflect a click's result when those constants carry these same
		// numbers.
		if (m_UserSeleteState == 3) {
			modeOneBox.setChecked(true);
			modeTwoBox.setChecked(true);
		}else if (m_UserSeleteState == 1) {
			modeOneBox.setChecked(true);
			modeTwoBox.setChecked(false);
		}else if (m_UserSeleteState == 2) {
			modeOneBox.setChecked(false);
			modeTwoBox.setChecked(true);
		}else {
			modeOneBox.setChecked(false);
			modeTwoBox.setChecked(false);
		}
	}
	private void applyNotDisturb(){
		// The key is stored per user. The stored flag and the box are inverted: the box is checked
		// when the flag is false.
		boolean isTopDisturb = AppData.getBooleanData("mishu_not_disturb" + LoginUserSession.getLastUserName(),false);
		this.disturbBox.setChecked(!isTopDisturb);
		if(!isTopDisturb){
			// The status check runs in the background only when the stored flag is false.
			DelegateAgent xthread = new DelegateAgent();
			xthread.SetThreadListener(this.notDisturbListener, this.notDisturbListener);
			xthread.executeEvent_Logic_Thread();
		}
	}
	View.OnClickListener receiveToggleClick = new View.OnClickListener(){
		@Override
		public void onClick(View paramView) {
			// Flips the field, redraws, saves, then calls the entity's SetReceSmsState.
			isEnableRecever = !isEnableRecever;
			SetNoticeMode();
			DB_UserSetting.SetMsgReceiverState(isEnableRecever);
			m_bindEntityActivity.SetReceSmsState();
		}
	};
	/**
	 * 声音选择!
	 */
	View.OnClickListener modeOneClick = new View.OnClickListener(){
		@Override
		public void onClick(View paramView) {
			// Vibrate alone gains sound, and no mode becomes sound only. Sound+vibrate
			// drops to vibrate, and sound alone becomes none.
			if (m_UserSeleteState != DB_UserSetting.NoticeMode_Sound_Vinrate
					&& m_UserSeleteState != DB_UserSetting.NoticeMode_Sound) {
				m_UserSeleteState = (m_UserSeleteState == DB_UserSetting.NoticeMode_Vinrate)
						? DB_UserSetting.NoticeMode_Sound_Vinrate : DB_UserSetting.NoticeMode_Sound;
			} else if (m_UserSeleteState == DB_UserSetting.NoticeMode_Sound_Vinrate) {
				m_UserSeleteState = DB_UserSetting.NoticeMode_Vinrate;
			} else {
				m_UserSeleteState = DB_UserSetting.NoticeMode_NULL;
			}
			// SetReceiveState redraws both boxes from the new state, which overrides the toggle
			// this click already made on the tapped box.
			SetReceiveState();
			DB_UserSetting.SetUserSelectNoticeMode(m_UserSeleteState);
			m_bindEntityActivity.IMReceivers.SetNoticeMode();
		}
	};
	/**
	 * 震动选择!
	 */
	View.OnClickListener modeTwoClick = new View.OnClickListener(){
		@Override
		public void onClick(View paramView) {
				// Mirror of the sound toggle. Sound alone gains vibrate, and no mode
				// becomes vibrate only. Sound+vibrate drops to sound, and vibrate alone becomes
				// none.
				if (m_UserSeleteState != DB_UserSetting.NoticeMode_Sound_Vinrate 
						&& m_UserSeleteState != DB_UserSetting.NoticeMode_Vinrate) {
					m_UserSeleteState = (m_UserSeleteState == DB_UserSetting.NoticeMode_Sound)
							? DB_UserSetting.NoticeMode_Sound_Vinrate : DB_UserSetting.NoticeMode_Vinrate;
				} else if (m_UserSeleteState == DB_UserSetting.NoticeMode_Sound_Vinrate) {
					m_UserSeleteState = DB_UserSetting.NoticeMode_Sound;
				} else {
					m_UserSeleteState = DB_UserSetting.NoticeMode_NULL;
				}
				SetReceiveState();
				DB_UserSetting.SetUserSelectNoticeMode(m_UserSeleteState);
				m_bindEntityActivity.IMReceivers.SetNoticeMode();
		}
	};
	/**
	 * 免打扰
	 */
	View.OnClickListener disturbClick = new View.OnClickListener(){
		@Override
		public void onClick(View paramView) {
			// A CheckBox toggles before its click listener runs, so isChecked is the new state.
			// Unchecked starts the background save; checked clears the stored flag and calls
			// SetNotDisturb(0, 0).
			if (!disturbBox.isChecked()) {
				DelegateAgent xthread = new DelegateAgent();
				xthread.SetThreadListener(disturbSaveListener, disturbSaveListener);
				xthread.executeEvent_Logic_Thread();
			}else{
				AppData.setBooleanData("mishu_not_disturb" + LoginUserSession.getLastUserName(), false);
				m_bindEntityActivity.IMReceivers.SetNotDisturb(0, 0);
			}
		}
	};
	CallBackListener disturbSaveListener = new CallBackListener() {
		@Override
		public void EventActivated(EventArges eventParameters) {
		}
	};
	/**
	 * 语音直播模式
	 */
	View.OnClickListener voiceOutClick = new View.OnClickListener(){
		@Override
		public void onClick(View paramView) {
			// The field, not the box, decides the new value, and setChecked then forces the box to
			// match it.
			m_VoiceOutMode = Boolean.valueOf(!m_VoiceOutMode);
			voiceOutBox.setChecked(m_VoiceOutMode);
			DB_UserSetting.UpdateUserVoiceMode(m_VoiceOutMode);
		}
	};
	/**
	 * 系统短信通知
	 */
	View.OnClickListener systemSmsClick = new View.OnClickListener(){
		@Override
		public void onClick(View paramView) {
			// As with voice-out, the field is flipped and the box is made to match it.
			m_SystemSmsUserd = Boolean.valueOf(!m_SystemSmsUserd);
			systemSmsBox.setChecked(m_SystemSmsUserd);
			DB_UserSetting.UpdateUserSystemSmsSelected(m_SystemSmsUserd);
		}
	};
	/**
	 * 系统通话记录通知
	 */
	View.OnClickListener systemCallClick = new View.OnClickListener(){
		@Override
		public void onClick(View paramView) {
				m_SystemCallUserd = Boolean.valueOf(!m_SystemCallUserd);
				systemCallBox.setChecked(m_SystemCallUserd);
				DB_UserSetting.UpdateUserSystemCallSelected(m_SystemCallUserd);
				// Unlike the SMS setting, this one also asks IMReceivers to refresh its server
				// state.
				m_bindEntityActivity.IMReceivers.refreshServerState();
		}
	};
	
	View.OnClickListener bootClick = new View.OnClickListener(){
		@Override
		public void onClick(View paramView) {
			// When offline, the setting is neither flipped nor saved.
			if (m_bindEntityActivity.IMReceivers.isOnLine == false) {
				m_bindEntityActivity.showFailToast(Function.GetResourcesString(R.string.m_setting_login_fail_toast), false);
				return;
			}
			
			Boolean mVinrate;
			// mVinrate always ends up equal to the new bootStart value.
			if (bootStart) {
				mVinrate = false;
				bootStart = false;
			}else{
				mVinrate = true;
				bootStart =  true;
			}
			bootStartBox.setChecked(mVinrate);
			// commit writes synchronously and returns true on success, which alone triggers the
			// toast; root_checked is set to true on every saved toggle.
			boolean root = preferences.edit().putBoolean("root_checked", true).putBoolean("boot_start", bootStart).commit();
			if(root){
				Toast.makeText(m_bindEntityActivity, "重启手机后此设置生效", Toast.LENGTH_SHORT).show();
			}
		}
	};
	CallBackListener notDisturbListener = new CallBackListener() {
		@Override
		public void EventActivated(EventArges eventParameters) {
			HashMap<String, Object> info = eventParameters == null ? null : (HashMap<String, Object>) eventParameters.getEventAges();
			// The status defaults to 2, so a null map does nothing. The status must be an Integer,
			// and when it is 1, expire_time must be present and parse as a long.
			int moneyType = 2;
			if(info!=null){
				moneyType = (Integer) info.get("status");
			}
			if(moneyType==1){
				m_bindEntityActivity.IMReceivers.SetNotDisturb(2,Long.parseLong(info.get("expire_time").toString()));
			}
		}
	};
}
