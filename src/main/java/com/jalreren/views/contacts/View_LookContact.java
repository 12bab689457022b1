/*
 * Shows one phone contact, found by the "cid" intent extra, with its name, a list of its numbers,
 * an avatar taken from the platform's contact picture, and an SMS area that appears only when at
 * least one number is a mobile number. onCreateView loads contactInfo, fills the views, binds the
 * buttons, then registers a receiver on the base activity. onDestroyView unregisters that receiver
 * and recycles the avatar bitmap. The static call* helpers let the separate listener classes reach
 * the private methods for phone choice, SMS invite and the confirm dialog. refreshContact reloads
 * the same contact by the stored contactId and binds the name, numbers and buttons again.
 */
package com.jalreren.views.contacts;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysabex.contacts.ContactInfoPhone;
import com.cysabex.contacts.ContactInfoPhone$PhoneInfo;
import com.cysabex.contacts.UserContacts;
import com.cysabex.control.NumbersList;
import com.cysabex.control.TabButtomMenuBar;
import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.DialogMenu;
import com.cysabex.control.info.DialogsMenuItemInfo;
import com.cysabex.event.FastCallBack;
import com.cysabex.phone.SystemPlatform;
import com.cysabex.tool.AppTool;
import com.cysabex.util.BitmapOperate;
import com.cysabex.util.PhoneNumberUtil;
import com.cysabex.util.SystemEnum;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;
import com.jalreren.widgets.XScrollView;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable;

import java.util.ArrayList;
import java.util.Iterator;

public class View_LookContact extends BaseView {
	/**
	 * Action of the broadcast this view listens for while it is created: registered in
	 * onCreateView and unregistered in onDestroyView.
	 */
	public static final String LookContactTAG = "com.ailiao.lookcontact";
	ImageView smsButton, addContactButton, avatarView; // 底部发送短信button
	private NumbersList numbersList;
	private TextView nameText;
	private XScrollView scrollView;
	/**
	 * Written by checkMobileNumbers and read by bindButtons, so the check must run before the
	 * buttons are bound.
	 */
	private boolean hasMobileNumber = false;
	private Intent intent;

	/**
	 * Kept so refreshContact can reload the same contact; it is 0 when the intent carries no
	 * "cid".
	 */
	long contactId = 0;
	ContactInfoPhone contactInfo;
	// 联系人头像
	Bitmap pictureBitmap = null;
	/**
	 * Non-null only between onCreateView and onDestroyView; the null check on destroy keeps a
	 * second destroy from unregistering twice.
	 */
	private LookContactReceiver contactReceiver;
	View backgroundView, headerView;
	public TabButtomMenuBar m_tab_MenuBar;

	public View_LookContact(Context context, Container_Activity baseActivity) {
		super(context, baseActivity);
		this.setViewLayout(R.layout.view_lookcontact);

	}

	/**
	 * 视图初始化
	 */
	@Override
	public void onCreateView(Object param) {
		intent = this.getIntent();
		contactId = intent.getLongExtra("cid", 0);

		// When no contact matches, contactInfo is null and initViews leaves the name, numbers and
		// avatar as they are in the layout.
		contactInfo = UserContacts.getInstance().getPhoneContactInfo(contactId);

		// initViews must run first: it fills the button fields and, through checkMobileNumbers,
		// sets hasMobileNumber, both of which bindButtons reads.
		this.initViews();
		this.bindButtons();

		contactReceiver = new LookContactReceiver(this);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(LookContactTAG); // 更新通讯录的广播
		// Registered on the base activity rather than the view, so onDestroyView has to unregister
		// it on the same activity.
		this.getBaseActivity().registerReceiver(contactReceiver,
				intentFilter);
	}

	/**
	 * 销毁视图
	 */
	@Override
	public void onDestroyView(Object param) {
		if (contactReceiver != null) {
			this.getBaseActivity().unregisterReceiver(contactReceiver);
			contactReceiver = null;
		}

		// pictureBitmap holds the rounded copy made in loadContactPicture; it is recycled and then
		// cleared so nothing uses it afterwards.
		if (this.pictureBitmap != null) {
			BitmapOperate.BitmapRecycle(this.pictureBitmap);
		}
		this.pictureBitmap = null;
	}

	/**
	 * 为各个View赋值s
	 */
	private void initViews() {
		this.headerView = this.findViewById_EX(R.id.id_Header_layout);
		this.backgroundView = this.findViewById_EX(R.id.id_Content);

		// Alpha runs from 0 to 255, so 0 makes the content background fully transparent when the
		// view opens.
		backgroundView.getBackground().setAlpha(0);// 设置透明

		this.scrollView = (XScrollView) this
				.findViewById_EX(R.id.sca_holderLayout);
		scrollView.setScrollEnableWhenChildAdded(false);
		scrollView.setOnScrollChangedListener(new LookContactScrollListener(this));
		
		m_tab_MenuBar = (TabButtomMenuBar) this.findViewById_EX(R.id.im_tab_bottom_bar);
		m_tab_MenuBar.bindLinearLayout(this.getBaseActivity(), this.getBaseActivity());
		m_tab_MenuBar.SetFocusToIndex(1);
		
		
		this.avatarView = (ImageView) findViewById_EX(R.id.civ_view_lookcontact_avatar);
		this.smsButton = (ImageView) this
				.findViewById_EX(R.id.id_view_lookcontact_sms);
		this.addContactButton = (ImageView) this
				.findViewById_EX(R.id.id_view_lookcontact_add);

		// 联系人名称区域
		this.nameText = (TextView) this
				.findViewById_EX(R.id.id_view_lookcontact_name);
		if (contactInfo != null)
			nameText.setText(contactInfo.ShowName);

		// 电话号码列表
		this.numbersList = (NumbersList) this
				.findViewById_EX(R.id.list_view_lookcontact);
		// viewCallBack is a field initializer, so it already exists when the view is constructed,
		// before onCreateView reaches this line.
		numbersList.ViewCallBack = this.viewCallBack; // 回调
		if (contactInfo != null) {
			this.checkMobileNumbers();
			// Only a positive ContactId is used to look up a picture; with 0 or less the layout's
			// default avatar stays.
			if (contactInfo.ContactId > 0)
				this.loadContactPicture(contactInfo.ContactId);
		}

	}

	/**
	 * 绑定电话号码列表，并判断其中是否有手机号码
	 */
	private void checkMobileNumbers() {
		// 加载用户手机号
		this.numbersList.bindLinearLayout(null, 0, (contactInfo == null) ? ""
				: contactInfo.ShowName, contactInfo.PhoneList, false);

		// Stops at the first mobile number, e.g. [landline, mobile, mobile] sets true on the
		// second entry. The false branches matter because refreshContact calls this again and must
		// clear an earlier true. Both callers only get here with a non-null contactInfo, which the
		// bind call above needs.
		if (contactInfo.PhoneList != null && contactInfo.PhoneList.size() > 0) {
			Iterator<ContactInfoPhone$PhoneInfo> iterator = contactInfo.PhoneList.iterator();
			while (iterator.hasNext()) {
				ContactInfoPhone$PhoneInfo info = iterator.next();
				if (PhoneNumberUtil.isMobilePhoneNumber(info.m_body)) {
					this.hasMobileNumber = true;
					return;
				}
			}
			this.hasMobileNumber = false;
		} else {
			this.hasMobileNumber = false;
		}
	}

	/**
	 * 给各个Button的监听器赋值
	 */
	private void bindButtons() {
		// bindButtons also runs from refreshContact; setOnClickListener replaces the old listener,
		// so binding again does not stack listeners.
		this.smsButton.setOnClickListener(this.clickListener);
		this.avatarView.setOnClickListener(this.clickListener);
		View smsLayout = this.findViewById_EX(R.id.id_view_lookcontact_sms_layout);
		View sms2 = this.findViewById_EX(R.id.id_view_lookcontact_sms2_layout);
		// 如果有手机号，设置发送短信按钮可见，设置其OnClickListener，否则不可见
		if (hasMobileNumber) {

			// The SMS click listener is only attached when a mobile number exists; otherwise the
			// whole SMS layout is hidden.
			sms2.setOnClickListener(new LookContactSmsClickListener(this));
				smsLayout.setVisibility(View.VISIBLE);

		} else {
			smsLayout.setVisibility(View.GONE);
		}
		this.addContactButton.setOnClickListener(new LookContactAddClickListener(this));
	}

	/**
	 * 显示电话选择，是否用于发送短信
	 * 
	 * @param sms
	 */
	static void callShowPhoneChoice(View_LookContact view, boolean sms) {
		view.showPhoneChoice(sms);
	}

	/**
	 * Like callShowPhoneChoice, these forward to private methods so the listener classes in this
	 * package, which hold the view, can call them.
	 */
	static void callInviteBySms(View_LookContact view, String phone) {
		view.inviteBySms(phone);
	}

	static void callShowConfirmDialog(View_LookContact view, long id) {
		view.showConfirmDialog(id);
	}

	/**
	 * With sms true, only mobile numbers are kept; with sms false, every number is kept. More than
	 * one number gives a menu, exactly one acts at once, and none shows a message. Example:
	 * numbers [landline, mobile] give one entry for sms true, which goes straight to inviteBySms,
	 * and two entries for sms false, which open the menu.
	 */
	private void showPhoneChoice(boolean sms) {
		ArrayList<String> phones = new ArrayList<String>();
		if (this.contactInfo != null) {
			if (this.contactInfo.PhoneList != null
					&& this.contactInfo.PhoneList.size() > 0) {
				for (ContactInfoPhone$PhoneInfo phoneInfo : this.contactInfo.PhoneList) {
					if (!sms || PhoneNumberUtil.isMobilePhoneNumber(phoneInfo.m_body))
						phones.add(phoneInfo.m_body);
				}
			}
			int count = phones.size();
			if (count > 1) {
				DialogMenu dialog = new DialogMenu(getBaseActivity());
				dialog.setTitle(this.getResources()
						.getString(
								R.string.SYS_11007));
				ArrayList<DialogsMenuItemInfo> metas = new ArrayList<DialogsMenuItemInfo>(
						phones.size());
				for (int i = 0; i < phones.size(); i++) {
					// The item id is the index into phones, and each item also carries the
					// contact's name.
					metas.add(new DialogsMenuItemInfo(i, phones.get(i), this.contactInfo.ShowName));
				}
				dialog.SetItems(metas);
				// The sms flag goes with the dialog as its tag, next to the listener that receives
				// the chosen number.
				dialog.setTag(sms);
				dialog.SetListener(new LookContactPhoneMenuListener(this));
				dialog.show();
			} else if (count == 1) {
				if (sms) {
					this.inviteBySms(phones.get(0));
				} else {
					AppTool.AlertSendToSms(this.getBaseActivity(), phones.get(0), this.contactInfo.ShowName);
				}
			} else {
				this.showMessageDialog(this.getResources()
						.getString(R.string.SYS_12003));
			}
		}
	}

	/**
	 * 通过发送短信来进行用户的邀请操作
	 * 
	 * @param phone
	 *            需要被邀请的用户电话
	 */
	private void inviteBySms(String phone) {
		AppTool.StartSmsToInvite(this.getBaseActivity(), phone);
	}

	/**
	 * 短信邀请确认框
	 * 
	 * @param id
	 *            联系人ID
	 */
	private void showConfirmDialog(long id) {
		CustomizeDialogs dialog = this.getBaseActivity().GetDialogs();
		dialog.setDialogIco(SystemEnum.DialogsIco.Logo);
		
		dialog.setTitle(R.string.SYS_9519);
		dialog.setMessage(this.getResources().getString(R.string.SYS_2039));
		// The contact id is not shown in the dialog; it is only handed to the OK/Cancel listener.
		dialog.setButtonProperty(SystemEnum.DialogType.ok_cancel,
				new LookContactInviteDialogListener(this, id));
		dialog.show();
	}

	/**
	 * 提示信息对话框
	 * 
	 * @param message
	 *            需要显示的消息
	 */
	private void showMessageDialog(String message) {
		CustomizeDialogs dialog = this.getBaseActivity().GetDialogs();
		dialog.setDialogIco(SystemEnum.DialogsIco.Logo);
		dialog.setTitle(R.string.SYS_9519);
		dialog.setMessage(message);
		// A single OK button with no listener, so it only closes the message.
		dialog.setButtonProperty(SystemEnum.DialogType.ok, null);
		dialog.show();
	}

	final void refreshContact() {
		// If the lookup now returns null, contactInfo becomes null but the views keep their old
		// content, and showPhoneChoice then does nothing.
		this.contactInfo = UserContacts.getInstance().getPhoneContactInfo(this.contactId);
		if (this.contactInfo != null) {
			// nameText is null only if initViews has not run yet.
			if (this.nameText != null)
				this.nameText.setText(this.contactInfo.ShowName);
			this.checkMobileNumbers();
			this.bindButtons();
		}
	}

	/**
	 * 加载联系人头像
	 * 
	 * @param contactId
	 *            ('联系人ID')
	 */
	private void loadContactPicture(long contactId) {
		this.pictureBitmap = SystemPlatform.GetPhonePlatformInstance().getContactPicture(contactId);
		// The field is reassigned to the rounded result, which is the bitmap onDestroyView later
		// recycles; it is then wrapped in Universal Image Loader's RoundedDrawable with a corner
		// radius of 400 and a margin of 0.
		if (!BitmapOperate.checkBitmapIsNULL(this.pictureBitmap)) {
			this.pictureBitmap = BitmapOperate.getRoundedBitmap(this.pictureBitmap, 8, true);
			if (!BitmapOperate.checkBitmapIsNULL(this.pictureBitmap))
				this.avatarView.setImageDrawable(new RoundedDrawable(
						this.pictureBitmap, 400,
						0));
		}
	}

	/**
	 * Both listeners are field initializers, so they exist before onCreateView binds them.
	 */
	private FastCallBack viewCallBack = new LookContactNumbersCallBack(this);

	private View.OnClickListener clickListener = new LookContactClickListener(this);
}
