/*
 * Renders one phone-number row: setData fills a label with the number or the contact id, fills an
 * area label, and shows or hides the call action and the bottom divider. The area label comes from
 * LoginUserSession's check first, then the id-mode label, then a DataBaseForArea lookup. Whether
 * the call action shows depends on findContactInfo, which asks UserContacts by number and then by
 * contact id. Both clickable layouts share one listener built from this row.
 */
package com.cysabex.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysabex.contacts.ContactInfoAiliao;
import com.cysabex.contacts.UserContacts;
import com.cysabex.event.FastCallBack;
import com.cysabex.init.LoginUserSession;
import com.cysabex.util.DataBaseForArea;
import com.cysabex.util.DataBaseForArea.PhoneAreaCallback;
import com.cysabex.util.Function;
import com.cysabex.util.PhoneNumberUtil;
import com.jalreren.R;

public class NumbersListChild extends LinearLayout 
{
	private TextView numberText;
	private TextView areaText;
	private ImageView callIcon;
	private ViewGroup numberLayout;
	private ViewGroup actionLayout;
	private ImageView bottomDivider;
	String number;
	Context context;
	 long contactId;
	 String displayName;
	public FastCallBack viewCallback ;
	boolean isIdMode = false;
	public  boolean isTop =false;;
	/**
	 * isBottom is read only inside setData, so it must be set before setData is called to affect
	 * the divider.
	 */
	public  boolean isBottom =false;
	public NumbersListChild(Context context)
    {
        super(context);
        initView(context);
    }
    
   


	/** 初始化view */
	private void initView(Context context) 
	{
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the layout's views under this LinearLayout, so
		// the lookups below search this row.
		View v = inflater.inflate(R.layout.number_list_item_child,this);
		numberLayout = (ViewGroup)v.findViewById(R.id.numbers_list_number_layout);
		// clickListener is a field initializer, and field initializers run before the constructor
		// body, so it is already non-null here.
		numberLayout.setOnClickListener(clickListener);
		this.numberText= ((TextView)v.findViewById(R.id.numbers_list_number));
		this.areaText = (TextView)v.findViewById(R.id.numbers_list_numberArea);
		actionLayout=(ViewGroup)v.findViewById(R.id.numbers_list_actionLayout);
		actionLayout.setOnClickListener(clickListener);
		this.callIcon = (ImageView)v.findViewById(R.id.numbers_list_call_icon);
		this.bottomDivider =(ImageView)v.findViewById(R.id.numbers_list_divider_bottom);
	}
	
	  public void setData(String number, long contactId,String displayName,boolean mIsIdMode,boolean isIsCenter)
	    {
		  this.number = number;
		  this.contactId = contactId;
		  this.displayName =displayName;
		  this.isIdMode = mIsIdMode;
		  if (mIsIdMode)
		  {
			  this.numberText.setText(String.valueOf(this.contactId));
		  }
		  else
		  {
			  this.numberText.setText(this.number);
		  }
		  // isIsCenter only chooses between the two text colour resources.
		  this.numberText.setTextColor(getResources().getColor(isIsCenter ?R.color.numbers_list_cente_text:R.color.numbers_list_text));
		  // The check uses the raw number even in id mode, so it takes precedence over the id-mode
		  // label.
		  if (LoginUserSession.CheckNumberIsMishu(this.number))
		  {
			 this.areaText.setText(Function.GetResourcesString(R.string.number_list_mishu));
		  }
		  else
		  {
			  if (isIdMode)
			  {
				  this.areaText.setText(Function.GetResourcesString(R.string.numbers_list_area_count));
			  }
			  else
			  {
				  // The result is either null or a PhoneAreaCallback. A phoneNumber of "-1" marks
				  // a failed lookup, and both failure cases show the same error string.
				  Object area = DataBaseForArea.QueryPhoneArea(number);
					if (area != null)
					{
						 DataBaseForArea.PhoneAreaCallback data = (DataBaseForArea.PhoneAreaCallback)area;
						 if (!"-1".equals(data.phoneNumber))
						 {
							 // Province, area and card names are joined with no separator.
							 this.areaText.setText(data.proninceName+data.areaName+data.cardName);
						 }
						 else
						 {
							 this.areaText.setText(Function.GetResourcesString(R.string.numbers_list_area_error));
						 }
					}
					else
					{
						 this.areaText.setText(Function.GetResourcesString(R.string.numbers_list_area_error));
					}
			  }
			  
		  }
		  
		  ContactInfoAiliao info = findContactInfo();
		  // The call action is hidden only when no contact is found and the number also fails the
		  // phone-number check. Either one alone keeps it visible.
		  if (info == null && !PhoneNumberUtil.CheckNumberIsPhoneNumber(number))
		  {
			  this.callIcon.setVisibility(View.GONE);
			  this.actionLayout.setVisibility(View.GONE);
		  }
		  else
		  {
			  this.callIcon.setVisibility(View.VISIBLE);
			  this.actionLayout.setVisibility(View.VISIBLE);
		  }
		  
		  if (isBottom)
		  {
			  this.bottomDivider.setVisibility(View.GONE);
		  }
		  else
		  {
			  this.bottomDivider.setVisibility(View.VISIBLE);
		  }
	  }

	  final ContactInfoAiliao findContactInfo()
	  {
		  // The number lookup runs first. The id lookup runs only if that finds nothing, and any
		  // exception from it is swallowed, which leaves the result null.
		  ContactInfoAiliao info = UserContacts.getInstance().getFriendContactInfo(number);
		  if (info==null)
		  {
			  try
			  {
				  info = UserContacts.getInstance().getFriendContactInfo(this.contactId);
			  }
			  catch (Exception e)
			  {
				  
			  }
		  }
		  return info;
	  }
	  private OnClickListener clickListener = new RowClickListener(this);
}
