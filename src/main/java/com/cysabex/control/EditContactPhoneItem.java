/*
 * Builds a vertical list of editable rows for one kind of contact field, chosen by showInfoType.
 * bindLinearLayout inflates one row per item, or a single default row. It sets each row's input
 * type, label and value, then gives rows touch backgrounds that depend on their position. For
 * phones it shows delete icons only when there is more than one row. Deletes, type changes, date
 * picks and the type-edit dialog are handled by separate listener classes that receive this view,
 * and getPhoneList reads the rows back into typed info objects.
 */
package com.cysabex.control;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysabex.contacts.ContactInfoExBase;
import com.cysabex.contacts.ContactInfoPhone$PhoneInfo;
import com.cysabex.contacts.ContactInfoPhoneEx$AddressInfo;
import com.cysabex.contacts.ContactInfoPhoneEx$BirthdayInfo;
import com.cysabex.contacts.ContactInfoPhoneEx$EmailInfo;
import com.cysabex.contacts.ContactInfoPhoneEx$OrganizationInfo;
import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.DialogMenu;
import com.cysabex.event.FastCallBack;
import com.cysabex.util.Function;
import com.cysabex.util.PhoneNumberUtil;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum;
import com.cysabex.util.SystemEnum.DialogType;
import com.cysabex.util.SystemEnum.DialogsIco;
import com.jalreren.R;

import java.util.ArrayList;
import java.util.Date;

public class EditContactPhoneItem extends LinearLayout {

	Context context = null;
	LinearLayout.LayoutParams itemLayoutParams;
	LayoutInflater inflater = null;
	View itemView = null;
	EditText valueEdit;
	TextView labelView;
	public ImageView showTypeImage;
	public LinearLayout showTypeImageLayout;
	LinearLayout deleteLayout;
	ImageView deleteImage;
	public FastCallBack ViewCallBack = null;
	// 当前节点是否为新添加的
	Boolean currentItemIsAdd = false;

	// 1：电话，2：邮箱，3：地址，4：单位，5：生日
	public int showInfoType = 0;
	/**
	 * Row count captured at the end of bindLinearLayout. ShowLineOpera and
	 * setDeleteImageByPhoneList loop up to this value rather than the current child count, so it
	 * must be updated before calling them after rows change.
	 */
	public int viewSize = 0;
	DialogMenu dialogMenu;

	public EditContactPhoneItem(Context context) {
		super(context);
		this.context = context;
		this.setOrientation(VERTICAL);
	}

	public EditContactPhoneItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setOrientation(VERTICAL);
	}

	public void bindLinearLayout(ArrayList<ContactInfoExBase> items, ContactInfoExBase defaultPhoneTypeBase,
			int showEditPhoneType, boolean freeAdd) {
		// Set first because addItemView chooses each row's input type from it.
		showInfoType = showEditPhoneType;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.itemLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		this.itemLayoutParams.setMargins(0, 0, 0, 0);

		// With freeAdd the items list is ignored and exactly one row is built from
		// defaultPhoneTypeBase, which must then be non-null. Without freeAdd, a null list yields
		// no rows and viewSize 0.
		if (!freeAdd) {
			if (items != null) {
				for (int i = 0; i < items.size(); i++) {
					addItemView(items.get(i));
				}
			}
		} else {
			addItemView(defaultPhoneTypeBase);
		}
		viewSize = this.getChildCount();
		ShowLineOpera();
		if (showInfoType == 1) {
			setDeleteImageByPhoneList();
		}
	}

	/**
	 * 添加项
	 */
	private void addItemView(ContactInfoExBase base) {

		// Inflated without a parent; itemLayoutParams, created in bindLinearLayout, is applied
		// when the row is added. The row fields below are overwritten on each call, so afterwards
		// they point at the last row.
		itemView = inflater.inflate(R.layout.view_edit_contact_phone_item, null);
		labelView = (TextView) itemView.findViewById(R.id.edit_contact_info_list_item_label);
		valueEdit = (EditText) itemView.findViewById(R.id.edit_contact_info_list_item_value);

		// Phones get a numeric keypad and emails an email keyboard. Birthdays get no keyboard and
		// no cursor, because their value is set through a date picker. Other kinds keep the
		// layout's input type.
		if (showInfoType == 1) {
			valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if (showInfoType == 2) {
			valueEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		} else if (showInfoType == 5) {
			valueEdit.setInputType(InputType.TYPE_NULL);
			valueEdit.setCursorVisible(false);
		}
		// The type code is stored on the label's tag so getPhoneList can read it back from the row
		// itself.
		labelView.setTag(base.m_infoType);
		labelView.setText(base.getTypeLabel());
		valueEdit.setText(base.m_body);

		if (this.currentItemIsAdd) {
			valueEdit.requestFocus();
			if (base.m_body != null)
				valueEdit.setSelection(base.m_body.length());

		}

		deleteImage = (ImageView) itemView.findViewById(R.id.edit_contact_info_list_item_delete);
		deleteLayout = (LinearLayout) itemView.findViewById(R.id.edit_contact_info_list_item_delete_layout);
		showTypeImageLayout = (LinearLayout) itemView.findViewById(R.id.edit_contact_info_show_type_item_layout);
		showTypeImage = (ImageView) itemView.findViewById(R.id.edit_contact_info_showimages);

		if (showInfoType == 5) {
			showTypeImage.setVisibility(View.INVISIBLE);
			// The birthday listener receives the text present at bind time, which showDatePicker
			// parses as the starting date.
			bindTextClick(valueEdit, valueEdit.getText().toString());
		}
		bindClick(deleteImage, itemView);
		bindClick(deleteLayout, itemView);
		bindShowTypeClick(showTypeImageLayout);
		addView(itemView, itemLayoutParams);
	}

	public void setCurrentItemIsAdd(boolean flag) {
		currentItemIsAdd = flag;
	}

	/**
	 * 
	 * @Title: bindClick @Description: (删除button按钮)
	 */
	private void bindClick(View deleteImage, View targetView) {
		deleteImage.setOnClickListener(new EditContactPhoneItemDeleteClickListener(this, targetView));
	}

	private void bindTextClick(EditText valueEdit, String strPhone) {
		valueEdit.setOnClickListener(new EditContactPhoneItemBirthdayClickListener(this, valueEdit, strPhone));
	}

	private void bindShowTypeClick(View showImage) {
		showImage.setOnClickListener(new EditContactPhoneItemTypeClickListener(this));
	}

	void showEditDialog(TextView view) {
		View customview = LayoutInflater.from(context).inflate(R.layout.customize_dialog_edit_type_text, null);
		EditText valueText = (EditText) customview.findViewById(R.id.title);
		valueText.setSingleLine(true);
		// Custom type labels are limited to a single line of at most 4 characters.
		valueText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
		CustomizeDialogs dialogs = new CustomizeDialogs(context);
		dialogs.setDialogIco(SystemEnum.DialogsIco.Logo);
		dialogs.setTag(view);
		dialogs.setTitle(Function.GetResourcesString(R.string.title_edit_type));
		dialogs.setContentView(customview);
		dialogs.setCallBackCanCloseDialog(false);
		dialogs.setButtonProperty(SystemEnum.DialogType.ok_cancel, new EditContactPhoneItemTypeDialogCallBack(this));
		dialogs.show();

	}

	public ArrayList<ContactInfoExBase> getPhoneList() {
		return getPhoneList(false);
	}

	/**
	 * With needNotDelete true, rows whose value StringUtil.StringEmpty reports empty are skipped;
	 * with false, every row is returned. Each child is treated as a row holding the label and
	 * value views. A showInfoType outside 1 to 5 produces an empty list.
	 */
	public ArrayList<ContactInfoExBase> getPhoneList(boolean needNotDelete) {
		ArrayList<ContactInfoExBase> items = new ArrayList<ContactInfoExBase>();
		View v = null;
		TextView label;
		ContactInfoExBase info;
		String strValue;
		String strLabel;
		int typecode;
		for (int i = 0; i < this.getChildCount(); i++) {
			v = this.getChildAt(i);
			label = (TextView) v.findViewById(R.id.edit_contact_info_list_item_label);
			// 未设置类型时的默认类型
			typecode = (showInfoType == 1 ? 2 : 1);
			if (label.getTag() != null) {
				typecode = (Integer) label.getTag();
			}
			strLabel = label.getText().toString().trim();

			strValue = ((EditText) v.findViewById(R.id.edit_contact_info_list_item_value)).getText().toString();

			boolean can = false;
			if (!needNotDelete || (needNotDelete && !StringUtil.StringEmpty(strValue))) {
				can = true;
			}
			if (can) {
				switch (showInfoType) {
				case 1:
					// Phone values pass through PhoneNumberUtil before storing. The phone
					// constructor takes value, type, label, while the other kinds take type,
					// label, value.
					strValue = PhoneNumberUtil.getFormatSendSmsPhoneNumber(strValue);
					info = new ContactInfoPhone$PhoneInfo(strValue, typecode, strLabel);
					info.m_showType = 1;
					items.add(info);
					break;
				case 2:
					info = new ContactInfoPhoneEx$EmailInfo(typecode, strLabel, strValue);
					info.m_showType = 2;
					items.add(info);
					break;
				case 3:
					info = new ContactInfoPhoneEx$AddressInfo(typecode, strLabel, strValue);
					info.m_showType = 3;
					items.add(info);
					break;
				case 4:
					info = new ContactInfoPhoneEx$OrganizationInfo(typecode, strLabel, strValue);
					info.m_showType = 4;
					items.add(info);
					break;
				case 5:
					info = new ContactInfoPhoneEx$BirthdayInfo(typecode, strLabel, strValue);
					info.m_showType = 5;
					items.add(info);
					break;
				}
			}
		}
		return items;
	}

	/**
	 * Opens a DatePickerDialog seeded from a year-month-day string split on '-'. An empty or null
	 * string starts at 1985 with today's month and day; getMonth is zero-based, hence the +1. A
	 * value that does not split into three numeric parts throws inside the try, the error is
	 * printed, and no dialog appears.
	 */
	final void showDatePicker(EditText editBirthday, String strBirthday) {
		try {
			Date date = new Date();
			String[] sbsStrings = null;

			if (strBirthday == null || "".equals(strBirthday)) {
				sbsStrings = new String[] { "1985", (date.getMonth() + 1) + "", date.getDate() + "" };
			} else {
				sbsStrings = strBirthday.split("-");
			}

			int birthdayMonth = Integer.parseInt(sbsStrings[1]);
			// Converts the one-based month to the zero-based month DatePickerDialog expects,
			// clamped at 0; '1990-07-15' opens on year 1990, month index 6, day 15.
			birthdayMonth = (((birthdayMonth - 1) >= 0) ? birthdayMonth - 1 : 0);
			DatePickerDialog m_datePickerDialog = new DatePickerDialog(this.context,
					new EditContactPhoneItemDateSetListener(this, editBirthday), Integer.parseInt(sbsStrings[0]),
					birthdayMonth, Integer.parseInt(sbsStrings[2]));

			m_datePickerDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Chooses each row's touch background by position. A single row gets _s; otherwise the first
	 * row gets _t, the last _b and rows between _m, so three rows get t, m, b. The tv_add_line
	 * separator is hidden only on the last row.
	 */
	public void ShowLineOpera() {
		for (int i = 0; i < viewSize; i++) {
			LinearLayout v = (LinearLayout) this.getChildAt(i).findViewById(R.id.edit_contact_info_show_type_item_layout);
			ImageView imageView = (ImageView) this.getChildAt(i).findViewById(R.id.edit_contact_info_showimages);
			TextView textView = (TextView) this.getChildAt(i).findViewById(R.id.edit_contact_info_list_item_label);
			if (i == viewSize - 1) {
				// 最后一个item：
				// 如果只有一个item，就展示上边框和下边框
				this.getChildAt(i).findViewById(R.id.tv_add_line).setVisibility(View.GONE);

				if (viewSize == 1) {
					setTouchListener(v, imageView, textView, R.drawable.add_contacts_add_item_bg_s);
				} else {
					setTouchListener(v, imageView, textView, R.drawable.add_contacts_add_item_bg_b);
				}

			} else {
				this.getChildAt(i).findViewById(R.id.tv_add_line).setVisibility(View.VISIBLE);
				if (i == 0) {
					// 第一个item
					setTouchListener(v, imageView, textView, R.drawable.add_contacts_add_item_bg_t);
				} else {
					setTouchListener(v, imageView, textView, R.drawable.add_contacts_add_item_bg_m);
				}

			}

		}

	}

	public void setDeleteImageByPhoneList() {
		View v;
		// Phone rows show their delete icon only when there are two or more rows, so a lone row
		// shows none.
		for (int i = 0; i < viewSize; i++) {
			v = this.getChildAt(i);
			if (viewSize == 1) {
				v.findViewById(R.id.edit_contact_info_list_item_delete).setVisibility(View.GONE);

			} else {
				v.findViewById(R.id.edit_contact_info_list_item_delete).setVisibility(View.VISIBLE);
			}
		}

	}

	public void setTouchListener(View v, ImageView imageView, TextView label, int resId) {
		v.setOnTouchListener(new EditContactPhoneItemTouchListener(this, resId, imageView, label));
	}
}
