package com.cysabex.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysabex.contacts.UserChatingHelper;
import com.cysabex.event.FastCallBack;
import com.cysabex.tool.AppNewSetting;
import com.cysabex.tool.AppNewSetting.AppNewTipType;
import com.jalreren.Main;
import com.jalreren.R;

/**
 * 底部菜单: 拨号, 联系人, 聊天, 排行, 更多.
 * 主界面 (MenuBarIsMainBar) 点击交给 BarOnClickListener (参数为索引); 其他界面点击回到主界面的该标签.
 * 在拨号标签上再点一次显示或隐藏拨号盘.
 */
public class TabButtomMenuBar extends LinearLayout {
	static final int[] TAB_TEXT = { R.string.menu_tab_dial, R.string.menu_tab_contact, R.string.menu_tab_chat,
			R.string.menu_tab_rank, R.string.menu_tab_more };
	static final int CHAT_INDEX = 2;
	static final int CONTACT_INDEX = 1;

	public boolean MenuBarIsMainBar = false;
	public FastCallBack BarOnClickListener = null;

	Activity activity = null;
	TextView[] tabs = null;
	TextView[] badges = null;
	int focusIndex = -1;
	LinearLayout dialPanel = null;
	FastCallBack dialPanelEvent = null;

	public TabButtomMenuBar(Context context) {
		super(context);
	}

	public TabButtomMenuBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bindLinearLayout(Context context) {
		bindLinearLayout(context, context instanceof Activity ? (Activity) context : null);
	}

	public void bindLinearLayout(Context context, Activity activity) {
		this.activity = activity;
		if (tabs != null) return;
		setOrientation(HORIZONTAL);
		tabs = new TextView[TAB_TEXT.length];
		badges = new TextView[TAB_TEXT.length];
		for (int i = 0; i < TAB_TEXT.length; i++) {
			LinearLayout item = new LinearLayout(context);
			item.setOrientation(VERTICAL);
			item.setGravity(Gravity.CENTER);
			tabs[i] = new TextView(context);
			tabs[i].setText(TAB_TEXT[i]);
			tabs[i].setGravity(Gravity.CENTER);
			badges[i] = new TextView(context);
			badges[i].setTextColor(Color.RED);
			badges[i].setVisibility(View.GONE);
			item.addView(tabs[i]);
			item.addView(badges[i]);
			item.setOnClickListener(new TabClickListener(this, i));
			addView(item, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	public void SetContextOnActivity(Activity activity) {
		this.activity = activity;
	}

	void onTabClick(int index) {
		if (index == 0 && focusIndex == 0 && dialPanel != null) {
			setDialPanelVisibility(dialPanel.getVisibility() != View.VISIBLE);
			return;
		}
		if (MenuBarIsMainBar) {
			SetFocusToIndex(index);
			if (BarOnClickListener != null) BarOnClickListener.callback(index, this);
		} else if (activity != null) {
			Intent intent = new Intent(activity, Main.class);
			intent.putExtra("index", index);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	public void SetFocusToIndex(int index) {
		SetFocusToIndex(index, false);
	}

	/** force: 也在当前已是该标签时刷新 */
	public void SetFocusToIndex(int index, boolean force) {
		if (tabs == null || (index == focusIndex && !force)) return;
		focusIndex = index;
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == index);
			tabs[i].setTextColor(i == index ? Color.BLUE : Color.DKGRAY);
		}
		if (index != 0) setDialPanelVisibility(false);
	}

	/** 聊天标签上的未读消息数 */
	public void SetMsgNumber() {
		if (badges == null) return;
		int count = UserChatingHelper.GetNewMessageCount();
		badges[CHAT_INDEX].setText(String.valueOf(count));
		badges[CHAT_INDEX].setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	/** 新功能提示: 联系人标签的红点 */
	public void SetTabbuttomBarNewVisibility(AppNewTipType type, boolean visible) {
		if (badges == null || type != AppNewTipType.Set_Tab_Contact) return;
		badges[CONTACT_INDEX].setText("new");
		badges[CONTACT_INDEX].setVisibility(visible && AppNewSetting.getState(type) ? View.VISIBLE : View.GONE);
	}

	public void setDialPanelInfo(LinearLayout panel, DialPanelTip tip) {
		this.dialPanel = panel;
		panel.addView(tip, 0);
	}

	/** 拨号盘显示或隐藏时回调 (参数 1 显示, 0 隐藏) */
	public void setDialPanelEvent(FastCallBack listener) {
		dialPanelEvent = listener;
	}

	public void setDialPanelVisibility(boolean visible) {
		if (dialPanel == null) return;
		dialPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
		if (dialPanelEvent != null) dialPanelEvent.callback(visible ? 1 : 0, this);
	}
}
