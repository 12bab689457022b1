package com.cysabex.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cysabex.contacts.ContactInfoPhone$PhoneInfo;
import com.cysabex.event.FastCallBack;

import java.util.ArrayList;

/**
 * 号码列表: 爱聊帐号 (显示 ID) 一行, 再每个电话号码一行 (NumbersListChild).
 */
public class NumbersList extends LinearLayout {
	public FastCallBack ViewCallBack = null;
	ArrayList<ContactInfoPhone$PhoneInfo> phoneList = null;

	public NumbersList(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public NumbersList(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** hidePhones: 只显示帐号, 不列出电话号码 */
	public void bindLinearLayout(String ailiaoName, long ailiaoId, String displayName,
			ArrayList<ContactInfoPhone$PhoneInfo> phones, boolean hidePhones) {
		removeAllViews();
		phoneList = phones;
		boolean hasAccount = ailiaoName != null && ailiaoName.length() > 0 && ailiaoId > 0;
		int phoneCount = hidePhones || phones == null ? 0 : phones.size();
		if (hasAccount) addChild(ailiaoName, ailiaoId, displayName, true, phoneCount == 0);
		for (int i = 0; i < phoneCount; i++) {
			addChild(phones.get(i).m_body, ailiaoId, displayName, false, i == phoneCount - 1);
		}
	}

	void addChild(String number, long contactId, String displayName, boolean idMode, boolean bottom) {
		NumbersListChild child = new NumbersListChild(getContext());
		child.viewCallback = ViewCallBack;
		child.isTop = getChildCount() == 0;
		child.isBottom = bottom;
		child.setData(number, contactId, displayName, idMode, idMode);
		addView(child);
	}

	public ArrayList<ContactInfoPhone$PhoneInfo> getAilialPhoneList() {
		return phoneList;
	}

	/** 第一个号码 */
	public ContactInfoPhone$PhoneInfo getAilialFocusPhoneItem() {
		return phoneList == null || phoneList.isEmpty() ? null : phoneList.get(0);
	}

	public void onDestroy() {
		removeAllViews();
		phoneList = null;
	}
}
