package com.jalreren.main.entity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysabex.control.dialogs.MyToast;
import com.cysabex.init.AppData;
import com.cysabex.init.LoginUserSession;
import com.jalreren.ApplicationBase;
import com.jalreren.R;
import com.cysabex.util.SystemEnum;
import com.jalreren.BaseActivity;
import com.jalreren.views.HelperBaseView;
import com.jalreren.views.updatechild.View_BigShow_SetRole;
import com.jalreren.views.updatechild.View_Chat_Add_AutoSms;
import com.jalreren.views.updatechild.View_Chat_OldSceneList;
import com.jalreren.views.updatechild.View_Chating_SetSmsSign;
import com.jalreren.views.updatechild.View_Friend_RemarkName;
import com.jalreren.views.updatechild.View_MessageGroup_UpdateName;
import com.jalreren.views.updatechild.View_SearchAccount;
import com.jalreren.views.updatechild.View_Setting_About;
import com.jalreren.views.updatechild.View_Setting_AboutUs;
import com.jalreren.views.updatechild.View_Setting_BackGround;
import com.jalreren.views.updatechild.View_Setting_BackGround_Local;
import com.jalreren.views.updatechild.View_Setting_BackGround_More;
import com.jalreren.views.updatechild.View_Setting_BootConfig;
import com.jalreren.views.updatechild.View_Setting_CityCode;
import com.jalreren.views.updatechild.View_Setting_CommonSet;
import com.jalreren.views.updatechild.View_Setting_DialConfig;
import com.jalreren.views.updatechild.View_Setting_HelpInfo;
import com.jalreren.views.updatechild.View_Setting_Suggestion;
import com.jalreren.views.updatechild.View_Setting_TongYong;
import com.jalreren.views.updatechild.View_Setting_UpdatePassword;
import com.jalreren.views.updatechild.View_Setting_UploadContact;
import com.jalreren.views.updatechild.View_User_Signature;
import com.jalreren.views.updatechild.View_User_Verify;
import com.jalreren.views.user.album.View_UserPhotoModification;
import com.jalreren.views.user.album.View_UserPhoto_UpServer;

/**
 * 设置等子页面: 按 intent 的 "type" (ViewIntent 中的代码) 建立子视图并显示.
 */
public class EntityUpdateChild extends BaseActivity {
	HelperBaseView childView = null;

	/** 通知设置 (View_Setting_TongYong) 通过它告知接收端 */
	public final IMReceiverState IMReceivers = new IMReceiverState();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, false, true);
		// The frame (title bar with back and the shared btn_right, plus a container) is set
		// first: child views look btn_right up on the window's decor view in their constructors.
		setContentView(R.layout.activity_update_child);
		String title = getIntent().getStringExtra("title");
		if (title != null) ((TextView) findViewById(R.id.update_child_title)).setText(title);
		findViewById(R.id.btn_right).setVisibility(View.GONE);
		childView = createChildView(getIntent().getIntExtra("type", 0));
		if (childView == null || childView.getSuperView() == null) {
			finish();
			return;
		}
		View content = childView.getSuperView();
		if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
		((ViewGroup) findViewById(R.id.update_child_container)).addView(content,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View.OnClickListener l = childView.getSaveListener();
				if (l != null) l.onClick(v);
			}
		});
		findViewById(R.id.update_child_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View.OnClickListener l = childView.getCallBackListener();
				if (l != null) l.onClick(v);
				else finish();
			}
		});
	}

	/** 接收短信 (IM 消息) 开关改变后: 设置已由调用方保存, 这里广播给接收端. */
	public void SetReceSmsState() {
		IMReceivers.refreshServerState();
	}

	/**
	 * 设置页面对 IM 接收端的接口: 提醒方式和免打扰. 接收端 (ImReceiveExplanation) 每条消息都从
	 * DB_UserSetting 读取提醒方式, 所以这里只需记录免打扰状态并发出设置变化的广播.
	 */
	public class IMReceiverState {
		/** 后台服务 (IICallService) 是否在运行 */
		public boolean isOnLine = ApplicationBase.CheckServiceOnRunning();

		public void SetNoticeMode() {
			refreshServerState();
		}

		/** mode: 0 关闭, 2 开启到 expireTime (服务器给的时间) */
		public void SetNotDisturb(int mode, long expireTime) {
			String user = LoginUserSession.getLastUserName();
			AppData.setLongData("not_disturb_mode" + user, mode);
			AppData.setLongData("not_disturb_expire" + user, expireTime);
			refreshServerState();
		}

		public void refreshServerState() {
			isOnLine = ApplicationBase.CheckServiceOnRunning();
			sendBroadcast(new Intent("com.jalreren.setting.changed"));
		}
	}

	HelperBaseView createChildView(int type) {
		switch (type) {
		case 1: return new View_Setting_UpdatePassword(this);
		case 2: return new View_User_Signature(this);
		case 5: return new View_Setting_CityCode(this);
		case 6: return new View_Setting_BootConfig(this);
		case 7: return new View_Setting_DialConfig(this);
		case 8: return new View_Setting_HelpInfo(this);
		case 9: return new View_Setting_Suggestion(this, getIntent().getIntExtra("index", 0));
		case 10: return new View_Setting_About(this);
		case 11: return new View_SearchAccount(this);
		case 12: return new View_Chat_Add_AutoSms(this);
		case 14: return new View_Chat_OldSceneList(this);
		case 15: return new View_MessageGroup_UpdateName(this);
		case 16: return new View_Setting_BackGround(this);
		case 17: return new View_Setting_TongYong(this);
		case 18: return new View_Setting_BackGround_Local(this);
		case 19: return new View_Setting_BackGround_More(this);
		case 20: return new View_UserPhoto_UpServer(this);
		case 21: return new View_UserPhotoModification(this);
		case 22: return new View_Setting_UploadContact(this);
		case 23: return new View_Chating_SetSmsSign(this);
		case 24: return new View_Friend_RemarkName(this);
		case 25: return new View_User_Verify(this);
		case 26: return new View_Setting_AboutUs(this);
		case 27: return new View_Setting_CommonSet(this);
		case 29: return new View_BigShow_SetRole(this);
		default: return null;
		}
	}

	@Override
	protected void onDestroy() {
		if (childView instanceof View_Chat_OldSceneList) ((View_Chat_OldSceneList) childView).onDestroy();
		else if (childView instanceof View_Setting_AboutUs) ((View_Setting_AboutUs) childView).onDestroy();
		else if (childView instanceof View_User_Verify) ((View_User_Verify) childView).onDestroy();
		super.onDestroy();
	}

	/** 子页面完成 */
	public void childSuccessNofince() {
		childSuccessNofince(Activity.RESULT_OK, null);
	}

	public void childSuccessNofince(int resultCode, Intent data) {
		setResult(resultCode, data);
		finish();
	}

	public void ToBackActivity() {
		finish();
	}

	public void showInofTip(String text) {
		GetToast(false).SetShowText(text).setViewShowState(false).setToastIco(SystemEnum.DialogsIco.General).Show(1);
	}

	public void showFailToast(String text, boolean isBack) {
		GetToast(false).SetShowText(text).setViewShowState(false).setToastIco(SystemEnum.DialogsIco.Error).Show(1);
		if (isBack) finish();
	}

	/** isBack 为 true 时关闭提示, 否则显示加载提示 */
	public void showProgressToast(String text, boolean isBack) {
		MyToast toast = GetToast(false);
		if (isBack) {
			toast.Cancal();
		} else {
			toast.SetShowText(text);
			toast.setToastIco(SystemEnum.DialogsIco.LoadIng);
			toast.setViewShowState(true);
			toast.Show(0);
		}
	}
}
