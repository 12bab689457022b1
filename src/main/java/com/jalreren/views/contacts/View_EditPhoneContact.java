/*
 * Drives an Android screen for editing an existing phone contact (mode 1) or adding a new one
 * (mode 2), chosen by the "type" intent extra. onCreateView reads the intent, loads or seeds the
 * phone, email, address, organization and birthday lists, and hands each list to an
 * EditContactPhoneItem editor in initViews. Save, the confirm dialog and the back key all end in
 * the Handler, which reads every editor into the save fields, writes the contact through the phone
 * platform and finishes the activity. Picking a header photo runs camera or gallery, then crop,
 * with results arriving through activityResultListener, which sets IsUpdateHeader.
 */
package com.jalreren.views.contacts;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysabex.contacts.ContactInfoExBase;
import com.cysabex.contacts.ContactInfoPhone;
import com.cysabex.contacts.ContactInfoPhone$PhoneInfo;
import com.cysabex.contacts.ContactInfoPhoneEx;
import com.cysabex.contacts.ContactInfoPhoneEx$AddressInfo;
import com.cysabex.contacts.ContactInfoPhoneEx$BirthdayInfo;
import com.cysabex.contacts.ContactInfoPhoneEx$EmailInfo;
import com.cysabex.contacts.ContactInfoPhoneEx$OrganizationInfo;
import com.cysabex.contacts.MemoryCache;
import com.cysabex.contacts.SynchronousContacts;
import com.cysabex.contacts.UserContacts;
import com.cysabex.control.EditContactPhoneItem;
import com.cysabex.control.Edit_Contact_Line;
import com.cysabex.control.TypesettingrLayout;
import com.cysabex.control.crop.CropPhoto;
import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.control.dialogs.DialogMenu;
import com.cysabex.control.dialogs.DialogMenu$IDialogsMenuCallBack;
import com.cysabex.control.dialogs.MyToast;
import com.cysabex.control.info.DialogsMenuItemInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.event.FastCallBack;
import com.cysabex.phone.SystemPlatform;
import com.cysabex.phone.SystemPlatform$PhonePlatform;
import com.cysabex.tool.AppTool;
import com.cysabex.util.BitmapOperate;
import com.cysabex.util.Function;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public class View_EditPhoneContact extends BaseView {

	
	/**
	 * Current header image, from the memory cache, the platform, imagePath or the crop result; it
	 * is recycled in onDestroyView.
	 */
	Bitmap headerBitmap;
	/**
	 * Set true only when a crop result with extras arrives; it makes backShow treat the contact as
	 * changed and makes saveContact write the picture.
	 */
	public boolean IsUpdateHeader=false;
	EditText nameEdit;
	private TextView hintView;
	
	DialogMenu dialogMenu;
	

	/**
	 * The constructor registers the key-down and activity-result listeners on the container
	 * activity, so the back key and the photo results reach this view and not a default handler.
	 */
	public View_EditPhoneContact(Context context, Container_Activity BaseActivity) {
		super(context, BaseActivity);		
		layout = new  TypesettingrLayout(getBaseActivity());	
		layout.setOnlyContextView(R.layout.view_phonecontact);		
		this.setViewLayout(layout);		
		getBaseActivity().setActivityKeyDownListener(keyDownListener);
		getBaseActivity().setActivityResultCallBack(activityResultListener);
	}
	
	@Override
	public void onCreateView(Object param)
	{
		// "conid" selects the contact, "contactphone" is a number to show as a phone row, and
		// "type" picks the mode; an absent "type" gives 0, which matches neither branch below and
		// leaves every list null.
		Intent intent=getIntent();
		m_contactID=intent.getLongExtra("conid", 0);
		m_ailiaoName=intent.getStringExtra("ailiaoname");
		String m_foreignKey=intent.getStringExtra("contactphone");
		m_showType=intent.getIntExtra("type", 0);
		m_index=intent.getIntExtra("index", 0);
		imagePath=intent.getStringExtra("imagePath");	
		m_addContentName=intent.getStringExtra("name");		
		phonePlatform=SystemPlatform.GetPhonePlatformInstance();		
		if(m_showType==1)//编辑
		{
			// Edit with a known id: email, address, organization and birthday come from the phone
			// platform, and phones come from the UserContacts cache.
			if(m_contactID>0)
			{
				//获取联系人的详细信息(电子邮件，地址信息，组织,生日)
				emailList=phonePlatform.getContactEmailList(m_contactID);			
				addressList=phonePlatform.getContactAddressList(m_contactID);			
				organizationList=phonePlatform.getContactOrganizationList(m_contactID);			
				birthdayList=phonePlatform.getContactBirthday(m_contactID);			
				// A fresh list holding the cached PhoneInfo objects, so rows can be added without
				// growing m_contactInfoPhone.PhoneList, which isBasicInfoChanged later compares
				// against.
				contentPhoneList=new ArrayList<ContactInfoExBase>();
				m_contactInfoPhone=UserContacts.getInstance().getPhoneContactInfo(m_contactID);
				ArrayList<ContactInfoPhone$PhoneInfo> phoneList=null;
				if(m_contactInfoPhone!=null)
				{
					phoneList=m_contactInfoPhone.PhoneList;
				}
				
				if((phoneList!=null)&&(phoneList.size()>0))
				{
					
					for ( ContactInfoPhone$PhoneInfo phoneInfo : phoneList) {
						contentPhoneList.add(phoneInfo);
					}
				}
				
				// The passed number is appended only when no cached phone has the same m_body. For
				// example, cached "123" with extra "123" adds nothing, while extra "456" adds a
				// third row after the two cached ones.
				if(!StringUtil.StringEmpty(m_foreignKey))
				{
					boolean exist=false;
					if((phoneList!=null)&&(phoneList.size()>0))
					{
						for(int i=0;i<phoneList.size();i++)
						{
							if(m_foreignKey.equals(phoneList.get(i).m_body))
							{
								exist=true;
								break;
							}
						}
					}
					if(!exist)
					{
						contentPhoneList.add(new ContactInfoPhone$PhoneInfo(m_foreignKey));
					}
				}
				
				// The system contact's name is kept so isBasicInfoChanged can require the typed
				// name to match both the cached and the system name.
				if(m_contactInfoPhone!=null)
				{
					ContactInfoPhone systemPhoneInof= UserContacts.getSystemPhoneContactInfo(m_contactInfoPhone.ContactId);
					if(systemPhoneInof!=null)
					{
						systemShowName=systemPhoneInof.ShowName;
					}
				}
				
				
			}
			else
			{
				// Edit without an id fills only the phone list. The email, address, organization
				// and birthday lists stay null, so initViews adds no blank rows for them and hides
				// the birthday line.
				if(!StringUtil.StringEmpty(m_foreignKey))
				{
					contentPhoneList=new ArrayList<ContactInfoExBase>(1);
					contentPhoneList.add(new ContactInfoPhone$PhoneInfo(m_foreignKey));
				}
				
			}
		}
		else if(m_showType==2)//添加
		{
			// Add mode starts with one phone row, prefilled with the passed number when there is
			// one, plus one blank email and one blank address. Organization and birthday start
			// empty.
			contentPhoneList=new ArrayList<ContactInfoExBase>(1);			
			if(!StringUtil.StringEmpty(m_foreignKey))
			{
				contentPhoneList.add(new ContactInfoPhone$PhoneInfo(m_foreignKey));
			}
			else
			{				
				contentPhoneList.add(new ContactInfoPhone$PhoneInfo());
			}
			
			emailList=new ArrayList<ContactInfoExBase>(1);			
			emailList.add(new ContactInfoPhoneEx$EmailInfo());
			addressList=new ArrayList<ContactInfoExBase>(1);			
			addressList.add(new ContactInfoPhoneEx$AddressInfo());			
			organizationList=new ArrayList<ContactInfoExBase>(1);			
			birthdayList=new ArrayList<ContactInfoExBase>(1);
		}
		initViews();
		bindListeners();		
	}
	
	
	
	 String pendingName=null;
	 private ImageView headerView;
	 private ImageView avatarButton;	 
	 /**
	  * Passed to each editor's setCurrentItemIsAdd; initViews sets it only when the "index" extra
	  * equals BIRTHDAY_TYPE.
	  */
	 Boolean isAddMode=false;//标识是否是添加模式
	
	String systemShowName=null;
	/**ailiao名称*/
	public  String m_ailiaoName;
	/**显示名称用于添加联系人用是有输入框*/
	public String m_addContentName;
	/**父类控制的手机联系人关键*/
	public long m_contactID;
	String imagePath=null;
	/**手机联系人详细信息实例*/
	public ContactInfoPhone m_contactInfoPhone;	
	/**
	 * Also the Handler's message code: the save paths send this value, and the Handler acts only
	 * on 1 or 2.
	 */
	public int m_showType=0;//编辑=1；添加=2；
	public int m_index=0;//区分点击的是哪一个
	private TextView titleView;	
	public Edit_Contact_Line phoneLine;
	public Edit_Contact_Line emailLine;
	public Edit_Contact_Line addressLine;
	public Edit_Contact_Line orgLine;
	public Edit_Contact_Line birdayLine;
	
	/***电话列表*/
	public EditContactPhoneItem editContactPhoneList;
	/***邮件列表*/
	public EditContactPhoneItem editContactEmailList;		
	/***地址列表*/
	public EditContactPhoneItem editContactAddressList;		
	/***组织列表*/
	public EditContactPhoneItem editContactOrgList;
	/***生日列表*/
	public EditContactPhoneItem editContactBirDayList;	
	/***显示手机里的电话号码*/
	public ArrayList<ContactInfoExBase> contentPhoneList;
	/***显示手机里的邮件*/
	public ArrayList<ContactInfoExBase> emailList;
	/***显示手机里的地址*/
	public ArrayList<ContactInfoExBase> addressList;
	/***显示手机里的组织*/
	public ArrayList<ContactInfoExBase> organizationList;
	/***生日列表*/
	public ArrayList<ContactInfoExBase> birthdayList;
	/***保存“添加”添加电话*/
	public ArrayList<ContactInfoPhone$PhoneInfo> contentPhoneInfos;
	public Button m_saveButton;
	/***保存手动添加电话*/
	public ArrayList<ContactInfoExBase> savePhoneList;
	/***保存手动添加的电话*/
	public ArrayList<ContactInfoPhone$PhoneInfo> savePhoneInfos;
	/***保存手动添加邮件*/
	public ArrayList<ContactInfoExBase> saveEmailList;
	/***保存地址*/
	public ArrayList<ContactInfoExBase> saveAddressList;
	/***保存组织*/
	public ArrayList<ContactInfoExBase> saveOrgList;
	/***保存生日*/
	public ArrayList<ContactInfoExBase> saveBirthday;
	/**
	 * The five type codes tag the editors in bindLinearLayout, select the case in bindEditLists
	 * and fastCallBack, and the "index" extra is compared with BIRTHDAY_TYPE.
	 */
	public static final int PHONE_TYPE=1;
	/**电子邮件*/
	public static final int EMAIL_TYPE=2;
	/**联系人地址*/
	public static final int ADDRESS_TYPE=3;
	/**公司*/
	public static final int ORG_TYPE=4;
	/**生日*/
	public static final int BIRTHDAY_TYPE=5;
	
	//平台接口
	SystemPlatform$PhonePlatform phonePlatform=null;
	//layout容器
	TypesettingrLayout layout=null;
	
	/**
	 * Created lazily on the first empty-name save and cancelled in onDestroyView.
	 */
	MyToast myToast=null;
	
	/**
	 * Finds the widgets, fills the name and header, and binds each list to its editor. It must run
	 * after onCreateView has set the lists and phonePlatform.
	 */
	private void initViews()
	{
		nameEdit = (EditText) findViewById_EX(R.id.form_edittext_cInput);//设置姓名
		// The name is set in increasing priority. A non-empty m_ailiaoName comes first, the cached
		// contact's ShowName in edit mode replaces it, and a non-empty "name" extra at the end of
		// this method replaces both.
		if(m_ailiaoName!=null)
		{
			if(!"".equals(m_ailiaoName))
			{
				nameEdit.setText(m_ailiaoName);
			}
		}
		
		if((m_showType==1)&&(m_contactInfoPhone!=null))
		{
			nameEdit.setText(m_contactInfoPhone.ShowName);
		}
		
		hintView=(TextView) findViewById_EX(R.id.form_textview_cInput);
		titleView=(TextView) findViewById_EX(R.id.up_text);
		if(m_showType==1)
		{
		titleView.setText(getResources().getString(R.string.NavigationRightButton_EditContact));
		}
		else if(m_showType==2)
		{
		titleView.setText(getResources().getString(R.string.EditContactPhoneButton_AddContact));
		}
		
		m_saveButton=(Button) findViewById_EX(R.id.btn_update_save_msg);	
		
		editContactPhoneList=(EditContactPhoneItem) findViewById_EX(R.id.EditContactPhoneList);		
		editContactEmailList=(EditContactPhoneItem) findViewById_EX(R.id.EditContactEmailList);		
		editContactAddressList=(EditContactPhoneItem) findViewById_EX(R.id.EditContactAddressList);		
		editContactOrgList=(EditContactPhoneItem) findViewById_EX(R.id.EditContactOrgList);		
		editContactBirDayList=(EditContactPhoneItem) findViewById_EX(R.id.EditContactBirDayList);
		
		headerView=(ImageView) findViewById_EX(R.id.eidtcontact_form_layout_head);
		// The header is looked up by the ailiao name first. The platform picture is tried only on
		// a cache miss with a positive id. In every other case a non-empty imagePath replaces
		// whatever was found, including a cache hit.
		headerBitmap=MemoryCache.getInstance().GetHeader(m_ailiaoName);
		if(headerBitmap==null&&m_contactID>0)
		{
			headerBitmap=phonePlatform.getContactPicture(m_contactID);
		}
		else if(!StringUtil.StringEmpty(imagePath))
		{
			headerBitmap=BitmapOperate.GetBitmap(imagePath);			
		}
		this.setContactHeader();
		phoneLine = (Edit_Contact_Line) findViewById_EX(R.id.EditContactPhone);		
		phoneLine.SetContentView(getResources().getString(R.string.ViewTextPhoneContactPhone));

		emailLine =(Edit_Contact_Line) findViewById_EX(R.id.EditContactEmail);		
		emailLine.SetContentView(getResources().getString(R.string.ViewTextPhoneContactEmail));
		
		addressLine =(Edit_Contact_Line) findViewById_EX(R.id.EditContactAddress);		
		addressLine.SetContentView(getResources().getString(R.string.ViewTextPhoneContactAddress));
		
		orgLine =(Edit_Contact_Line) findViewById_EX(R.id.EditContactOrg);		
		orgLine.SetContentView(getResources().getString(R.string.ViewTextPhoneContactOrg));
		

		birdayLine =(Edit_Contact_Line) findViewById_EX(R.id.EditContactBirDay);		
		birdayLine.SetContentView(getResources().getString(R.string.ViewTextPhoneContactBirDay));
		
		if(m_index==BIRTHDAY_TYPE)
		{
			isAddMode=true;
		}
		
		
		// Only an empty list, not a null one, gets one blank editor row. Its line is then shown,
		// because size plus one is always greater than zero.
		if (emailList!=null&&emailList.size()<=0) {
			this.bindEditLists(false, EMAIL_TYPE);
		}

		if(addressList!=null&&addressList.size()<=0){
			this.bindEditLists(false, ADDRESS_TYPE);
		}

		if (organizationList!=null&&organizationList.size()<=0) {
			this.bindEditLists(false, ORG_TYPE);
		}

		// The birthday line shows only when birthdays exist; no blank birthday row is added here.
		if (birthdayList!=null){
			setLineVisibility(birthdayList.size(),birdayLine);
		} else{
			birdayLine.setVisibility(View.GONE);
		}


		// The callback is set before the full bind so editors can report a type through
		// fastCallBack and reveal its section line.
		editContactPhoneList.ViewCallBack=fastCallBack;
		editContactEmailList.ViewCallBack=fastCallBack;
		editContactAddressList.ViewCallBack=fastCallBack;
		editContactOrgList.ViewCallBack=fastCallBack;
		editContactBirDayList.ViewCallBack=fastCallBack;
		// Binds all five lists to their editors with the add flag false. This comes after the
		// single-type blank rows added above.
		this.bindEditLists(true,0);
		
		if(!StringUtil.StringEmpty(this.m_addContentName))
		{
			nameEdit.setText(m_addContentName);
		}
		avatarButton = (ImageView) findViewById_EX(R.id.form_imageview_chead);
	}
	
	/**
	 * Any positive count shows the line and zero hides it; callers pass size plus one when they
	 * have just added a row.
	 */
	private void setLineVisibility(int listCount, View line){
		if (listCount>0) {
			line.setVisibility(View.VISIBLE);
		}else {
			line.setVisibility(View.GONE);
		}
	}
	
	/**
	 * With isAll true, type is ignored and every list is rebound. Otherwise one blank item of the
	 * given type is bound with the add flag true. For birthdays, a date picker opens and the list
	 * grows only once a date is chosen.
	 */
	private void bindEditLists(Boolean isAll,int type){
		if (isAll) {
			editContactPhoneList.setCurrentItemIsAdd(isAddMode);
			editContactPhoneList.bindLinearLayout(this.contentPhoneList,null, PHONE_TYPE,false);
			editContactEmailList.bindLinearLayout(this.emailList,null, EMAIL_TYPE,false);
			editContactAddressList.bindLinearLayout(this.addressList,null, ADDRESS_TYPE,false);
			editContactOrgList.bindLinearLayout(this.organizationList,null, ORG_TYPE,false);
			editContactBirDayList.bindLinearLayout(this.birthdayList,null, BIRTHDAY_TYPE,false);
		}else {
			switch (type) {
			case PHONE_TYPE:
				editContactPhoneList.setCurrentItemIsAdd(isAddMode);
				editContactPhoneList.bindLinearLayout(null,new ContactInfoPhone$PhoneInfo(), PHONE_TYPE,true);
				// The list itself is not grown here; the size plus one only forces the line
				// visible.
				setLineVisibility(contentPhoneList.size()+1, phoneLine);
				break;
			case EMAIL_TYPE:
				editContactEmailList.setCurrentItemIsAdd(isAddMode);
				editContactEmailList.bindLinearLayout(null,new ContactInfoPhoneEx$EmailInfo(), EMAIL_TYPE,true);
				setLineVisibility(emailList.size()+1, emailLine);
				break;
			case ADDRESS_TYPE:
				editContactAddressList.setCurrentItemIsAdd(isAddMode);
				editContactAddressList.bindLinearLayout(null,new ContactInfoPhoneEx$AddressInfo(), ADDRESS_TYPE,true);
				setLineVisibility(addressList.size()+1, addressLine);
				break;
			case ORG_TYPE:
				editContactOrgList.setCurrentItemIsAdd(isAddMode);
				editContactOrgList.bindLinearLayout(null,new ContactInfoPhoneEx$OrganizationInfo(), ORG_TYPE,true);
				setLineVisibility(organizationList.size()+1, orgLine);
				break;
			case BIRTHDAY_TYPE:
				// The picker opens on today, using Calendar's month and day-of-month fields.
				Calendar nowDate = Calendar.getInstance();
				DatePickerDialog dialog = new DatePickerDialog(this.getBaseActivity(), new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear,
										  int dayOfMonth) {
						// The date is stored as the three picker numbers joined by hyphens without
						// padding, so year 2020, month value 2 and day 5 become "2020-2-5",
						// labelled with the birthday string and typed as a contacts-provider
						// birthday.
						birthdayList.add(new ContactInfoPhoneEx$BirthdayInfo(ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY,year+"-"+monthOfYear+"-"+dayOfMonth,getResources().getString(R.string.ViewTextPhoneContactBirDay)));
						editContactBirDayList.bindLinearLayout(birthdayList,null, BIRTHDAY_TYPE,true);
						setLineVisibility(birthdayList.size()+1, birdayLine);
					}
				}, nowDate.get(Calendar.YEAR), nowDate.get(Calendar.MONTH), nowDate.get(Calendar.DATE));

				dialog.show();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Wires the header tap, the hint tap and the save button; avatarButton shares the same photo
	 * menu through headerClickListener.
	 */
	private void bindListeners()
	{
		headerView.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				showPhotoMenu();	
			}
		});
		// Tapping the hint clears the name field, so any prefilled name is lost.
		setViewClickListener(hintView); 
		m_saveButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {				
				// An empty name blocks the save. A toast is shown, focus returns to the name field
				// and no message is sent.
				String showname=nameEdit.getText().toString();
				if(StringUtil.StringEmpty(showname))
				{
					if(myToast==null)
					{
						myToast=new MyToast(getBaseActivity(), false);
					}
					myToast.SetShowText(getResources().getString(R.string.AilaiaoJmeng_short));
					myToast.Show(2);						
					nameEdit.requestFocus();
					return;
				}
				// The save goes through the Handler with the current mode, the same route as the
				// dialog's OK button.
				handler.sendEmptyMessage(m_showType);
			}
		});
		
	    avatarButton.setOnClickListener(headerClickListener);
	}

	
	
	
	/**
	 * 读取用户保存的信息
	 */
	public void readUserSaveList()
	{
		// Refreshes all save fields from the editors. savePhoneInfos casts every phone row to
		// ContactInfoPhone$PhoneInfo, so the phone editor must return only ContactInfoPhone$PhoneInfo items.
		savePhoneList = editContactPhoneList.getPhoneList(true);
		savePhoneInfos=convertToPhoneInfo(savePhoneList);		
		saveEmailList = editContactEmailList.getPhoneList(true);
		saveAddressList = editContactAddressList.getPhoneList(true);
		saveOrgList = editContactOrgList.getPhoneList(true);
		saveBirthday = editContactBirDayList.getPhoneList(true);
	}
	
	
	
	
	/**
	 * Runs on the back key. It finishes at once when nothing differs and otherwise asks through
	 * ShowDialog. In any mode other than 1 or 2 it does nothing, so the screen stays open.
	 */
	public void backShow()
	{
		//先判断值
		if(m_showType==1)//编辑
		{
			// Name and phones are compared first from the live editors. If either differs, the
			// dialog opens without refreshing the save fields, which the Handler reads anyway on
			// OK.
			String ailiaoName=nameEdit.getText().toString();
			ArrayList<ContactInfoPhone$PhoneInfo> readPhoneList=convertToPhoneInfo(editContactPhoneList.getPhoneList(true));
			if(isBasicInfoChanged(ailiaoName, readPhoneList))
			{
				ShowDialog();
			}
			else
			{
				// The remaining checks use the refreshed save fields and return at the first
				// difference, checking the header, then email, address, organization and birthday.
				readUserSaveList();
				if(IsUpdateHeader)
				{
					ShowDialog();
					return;
				}
				// The loaded list is passed as newExList and the edited one as oldExList. Type 0
				// limits the label check to items whose m_infoType is 0.
				if(this.isListChanged(emailList, saveEmailList,0))
				{
					ShowDialog();
					return;
				}
				if(this.isListChanged(addressList, saveAddressList,0))
				{
					ShowDialog();
					return;
				}
				if(this.isListChanged(organizationList, saveOrgList,0))
				{
					ShowDialog();
					return;
				}
				if(this.isListChanged(birthdayList, saveBirthday,0))
				{
					ShowDialog();
					return;
				}
				else
				{
					getBaseActivity().finish();
				}
			}
			
		}
		else if(m_showType==2)//添加
		{
			//获取更新值
			readUserSaveList();			
			// In add mode, a new header, a non-empty name or any non-empty saved list counts as
			// unsaved input.
			if(IsUpdateHeader)
			{
				ShowDialog();
				return;
			}
			String showName = nameEdit.getText().toString();
			if(!"".equals(showName))
			{
				ShowDialog();
				return;
			}
			if((savePhoneList!=null)&&(savePhoneList.size()>0))
			{
				ShowDialog();
				return;
			}
			
			if((saveEmailList!=null)&&(saveEmailList.size()>0))
			{
				ShowDialog();
				return;
			}
			
			
			if((saveAddressList!=null)&&(saveAddressList.size()>0))
			{
				ShowDialog();
				return;
			}
			
			if((saveOrgList!=null)&&(saveOrgList.size()>0))
			{
				ShowDialog();
				return;
			}
			
			if((saveBirthday!=null)&&(saveBirthday.size()>0))
			{
				ShowDialog();
				return;
			}
			
			// Reached only when every check above found nothing to keep.
			getBaseActivity().finish();
		}
	}
	
	
	/**
	 * OK sends the same save message as the save button, and cancel closes without saving. 
	 */
	public void ShowDialog()
	{
		// The dialog comes from the container activity; the callback below handles both buttons.
		CustomizeDialogs 	dialog = getBaseActivity().GetDialogs();
		dialog.setDialogIco(SystemEnum.DialogsIco.Logo);
		dialog.setTitle(R.string.CustomizeDialogsTitle_System);
		dialog.setMessage(getResources().getString(R.string.ViewMsg_Edit_Contact));
		dialog.setButtonProperty(SystemEnum.DialogType.ok_cancel, new CustomizeDialogs$IDialogsCallBack() {			
			@Override
			public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs dialog,
								 Object para, Object tag) {
				if(dialogCmdID == SystemEnum.DialogPick.ok)
				{
					//保存用户的信息
					handler.sendEmptyMessage(m_showType);
				}
				else
				{
					getBaseActivity().finish();
				}
			}
		});
		dialog.show();
	}
	
	
	/**
	 * Compares phones by position, using contains on each stored entry. A null contact or a null
	 * new list gives false. A null stored list counts as changed only when the new list has
	 * entries, and a size difference is always a change.
	 */
	boolean isPhoneListChanged(ArrayList<ContactInfoPhone$PhoneInfo>  newPhoneInfoList)
	{
		boolean Changed=false;
		if((m_contactInfoPhone!=null)&&((newPhoneInfoList!=null)))
		{
			if(m_contactInfoPhone.PhoneList==null)
			{
				if(newPhoneInfoList.size()>0)
				{
					Changed=true;
				}
			}
			else
			{
				if(m_contactInfoPhone.PhoneList.size()==newPhoneInfoList.size())
				{
					for(int i=0;i<m_contactInfoPhone.PhoneList.size();i++)
					{
						boolean Include=m_contactInfoPhone.PhoneList.get(i).contains(newPhoneInfoList.get(i));
						
						if(!Include)
						{
							Changed=true;
							break;
						}
					}
				}
				else
				{
					Changed=true;
				}
			}
			
		}
		return Changed;
	}
	
	//修改了基本信息
	boolean isBasicInfoChanged(String showName ,ArrayList<ContactInfoPhone$PhoneInfo>  newPhoneInfoList)
	{
		//判断showname有没有修改
		boolean Changed=false;
		if(m_contactInfoPhone!=null)
		{
			// The name counts as unchanged only when showName equals both the cached ShowName and
			// systemShowName. For example, cached "Ann", system "Ann" and typed "Ann" pass on to
			// the phone check, while a null systemShowName always reports a change. A null cached
			// contact also reports a change.
			boolean NameChanged=true;
			if(!StringUtil.StringEmpty(showName)||StringUtil.StringEmpty(m_contactInfoPhone.ShowName))
			{
				if(showName.equals(m_contactInfoPhone.ShowName))
				{
					if(showName.equals(systemShowName))
					{
						NameChanged=false;
					}					
				}
			}
			if(!NameChanged)
			{
				//判断PhoneList
				if(newPhoneInfoList!=null)
				{
					if(m_contactInfoPhone.PhoneList==null)
					{
						if(newPhoneInfoList.size()>0)
						{
							Changed=true;
						}
					}
					else
					{
						// The same positional rule as isPhoneListChanged applies. In addition, a
						// null new list counts as changed when the stored list has entries.
						if(m_contactInfoPhone.PhoneList.size()==newPhoneInfoList.size())
						{
							for(int i=0;i<m_contactInfoPhone.PhoneList.size();i++)
							{
								boolean Include = m_contactInfoPhone.PhoneList.get(i).contains(newPhoneInfoList.get(i));
								
								if(!Include)
								{
									Changed=true;
									break;
								}
							}
						}
						else
						{
							Changed=true;
						}
					}
					
					
				}
				else if((m_contactInfoPhone.PhoneList!=null)&&(m_contactInfoPhone.PhoneList.size()>0))
				{
					Changed=true;
				}
				return Changed;
			}
			else
			{
				Changed=true;
			}
		}
		else
		{
			Changed=true;
		}
		return Changed;
	}
	
	//判断邮件，地址，公司，生日
	boolean isListChanged(ArrayList<ContactInfoExBase>newExList, ArrayList<ContactInfoExBase> oldExList, int type)
	{
		// An empty or null newExList differs only if oldExList has entries. Otherwise sizes are
		// compared, then each oldExList item, held in newItem, must find a newExList item with the
		// same m_infoType and an equal, non-null m_body, plus an equal non-null label when that
		// m_infoType equals type.
		boolean Changed=false;
		if(((newExList==null)||(newExList.size()<=0)))
		{
			if(!(oldExList==null||oldExList.size()<=0))
			{
				Changed=true;
			}
		}
		else if(oldExList.size()!=newExList.size())
		{
			//判断数量,数量不相等则改变
			Changed=true;
		}
		else
		{
			//判断是否相等
			Iterator iterator=oldExList.iterator();					
		    while(iterator.hasNext()){
		    	ContactInfoExBase newItem =(ContactInfoExBase) iterator.next();
		    	// Matching does not consume items, so duplicates can match the same entry. Old
		    	// ["a","a"] against new ["a","b"] finds both and reports no change, and an item
		    	// with a null m_body never matches.
		    	boolean exist=false;
		    	Iterator oterator = newExList.iterator();
                while(oterator.hasNext()) {
                    ContactInfoExBase oldItem = (ContactInfoExBase) oterator.next();
                    if (newItem.m_infoType == oldItem.m_infoType) {
                        if (newItem.m_body != null) {
                            if (newItem.m_body.equals(oldItem.m_body)) {
                                if (newItem.m_infoType == type) {
                                    String newLabel = newItem.getTypeLabel();
                                    if (newLabel != null) {
                                        if (newLabel.equals(oldItem.getTypeLabel())) {
                                            exist = true;
                                            break;
                                        }
                                    }
                                } else {
                                    exist = true;
                                    break;
                                }
                            }
                        }
                    }
                }
				if(!exist)
				{
					Changed=true;
					break;
				}
		    }
		}
		return Changed;
	}

	
	
	
	 @Override
	 public void onDestroyView(Object param)
	 {
		 // The toast is cancelled and the header bitmap recycled when the view is torn down, then
		 // the reference is dropped so nothing draws the recycled bitmap.
		 if(myToast!=null)
		 {
			 myToast.Cancal();
		 }
		 if(headerBitmap!=null)
		 {
			 BitmapOperate.BitmapRecycle(headerBitmap);
		 }
		 headerBitmap=null;
		 System.gc();
	 }
	
	/**
	 * Hides the hint, focuses and empties the name field, then shows the keyboard on it.
	 */
	private void setViewClickListener(View  view) {

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hintView.setVisibility(View.GONE);
				nameEdit.requestFocus();
				nameEdit.setText("");
				Function.ShowInputKeyWord(getBaseActivity(), nameEdit);
			}


		});
	}
	
	/**
	 * Offers camera or gallery. Either result comes back through activityResultListener with
	 * PHOTOHRAPH or SELECT_PICTURE and then goes to cropping.
	 */
	final void showPhotoMenu() {
		DialogMenu dialogMenu=new DialogMenu(getBaseActivity());
	    dialogMenu.setTitle(getResources().getString(R.string.ViewPhoneContact_UpdateHeader));
		ArrayList<DialogsMenuItemInfo> menuList = new ArrayList<DialogsMenuItemInfo>(3);
		menuList.add(new DialogsMenuItemInfo(0,getResources().getString(R.string.ViewPhoneContact_Photograph)));
		menuList.add(new DialogsMenuItemInfo(1,getResources().getString(R.string.ViewPhoneContact_SelectPhoto)));
		dialogMenu.SetItems(menuList);
		DialogMenu$IDialogsMenuCallBack phoneMenuListener = new DialogMenu$IDialogsMenuCallBack() {
            @Override
            public void CallBack(int dialogTag, DialogMenu dialog, Object sender, Object tag) {


                // A list row click carries its DialogsMenuItemInfo.
                if (tag instanceof DialogsMenuItemInfo) {
                    // dialogTag is matched against the ids 0 and 1 given to the two menu items;
                    // other taps without a DialogsMenuItemInfo tag are ignored.
                    switch (dialogTag) {
                        case 0:
                            dialog.cancel();
                            //调用照相
                            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                            getBaseActivity().startActivityForResult(intent, PHOTOHRAPH);
                            break;
                        case 1:

                            Intent intent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent2.setType("image/*");
                            getBaseActivity().startActivityForResult(intent2, SELECT_PICTURE);
                            dialog.cancel();
                            break;

                    }

                }
            }

        };
		dialogMenu.SetListener(phoneMenuListener);
		dialogMenu.show();
	}

	/**
	 * The header is drawn with rounded corners of radius 8. If the source or the rounded bitmap is
	 * empty, the previous image stays.
	 */
	public void setContactHeader() {
		if(!BitmapOperate.checkBitmapIsNULL(headerBitmap))
		{
			Bitmap tempBitmap = BitmapOperate.getRoundedBitmap(headerBitmap, 8f,false);
			if (!BitmapOperate.checkBitmapIsNULL(tempBitmap)) {
				headerView.setImageBitmap(tempBitmap);
			}
		}

	}
	
	/**
	 * Starts CropPhoto for a square 200 by 200 crop with return-data set, so the result Intent's
	 * extras carry the bitmap under "data", read in the PHOTORESOULT case.
	 */
	public void startPhotoZoom(Uri uri){
		try{
		Intent cameraIntent  = new Intent(getBaseActivity(), CropPhoto.class);
		cameraIntent.setDataAndType(uri, "image/*");				
		cameraIntent.putExtra("crop", true);
		cameraIntent.putExtra("aspectX", 1);
		cameraIntent.putExtra("aspectY", 1);
		cameraIntent.putExtra("outputX", 200);
		cameraIntent.putExtra("outputY", 200);
		cameraIntent.putExtra("scale", true);
		cameraIntent.putExtra("return-data", true);
		getBaseActivity().startActivityForResult(cameraIntent, PHOTORESOULT);
		}catch(ActivityNotFoundException  e)
		{
			// With no activity to handle the crop, a not-supported notice is shown and the header
			// stays as it was.
			AppTool.ShowActivityNotSupper(getBaseActivity());
		}
	}
	
	
	/**
	 * Writes the save fields through the phone platform: to the contact m_contactID (mode 1), or to a
	 * new contact (mode 2, or no contact id); then puts the contact into the phone contact list.
	 */
	void saveContact(int showType)
	{
		// Uses the save fields, so readUserSaveList must run first, as the Handler does.
		String showName=nameEdit.getText().toString();
		Long contactId=m_contactID;
		// Mode 2, or edit with no id, creates a contact and takes its new id. Otherwise the
		// existing id is updated in place.
		if(showType==2||m_contactID<=0)
		{
			contactId=phonePlatform.addContact(showName, savePhoneInfos);
		}
		else
		{
			phonePlatform.updateContact(contactId, showName, savePhoneInfos, 0);
		}
		// A null or non-positive id from addContact stops here, before any detail, picture or list
		// sync is written.
		if(contactId==null||contactId<=0)
		{
			return;
		}
		phonePlatform.updateEmail(contactId, saveEmailList);
		phonePlatform.updateAddress(contactId, saveAddressList);
		phonePlatform.updateOrganization(contactId, saveOrgList);
		phonePlatform.updateContactBirthday(saveBirthday, contactId);
		// The picture is written only after a crop result, so an unchanged header is never
		// rewritten.
		if(IsUpdateHeader&&!BitmapOperate.checkBitmapIsNULL(headerBitmap))
		{
			phonePlatform.updateContactPicture(headerBitmap, contactId);
		}
		// The cache entry is rebuilt from the saved name and phones and keeps the old AiliaoName.
		// Its pinyin is built from the name with a line break as separator before sync and sort.
		ContactInfoPhone info=new ContactInfoPhone();
		info.ContactId=contactId;
		info.ShowName=showName;
		info.PhoneList=savePhoneInfos;
		if(m_contactInfoPhone!=null)
		{
			info.AiliaoName=m_contactInfoPhone.AiliaoName;
		}
		info.SetPinying(UserContacts.getPinyingHelper().getAllPY(showName, "\n"));
		SynchronousContacts.EditContactInfoSychAndSort(info, false);
	}
	
	/**
	 * Returns null for a null list. Each item is cast to ContactInfoPhone$PhoneInfo, and any other subtype throws
	 * ClassCastException.
	 */
	public ArrayList<ContactInfoPhone$PhoneInfo> convertToPhoneInfo(ArrayList<ContactInfoExBase> list)
	{
		// A non-null input yields a new list in the same order; an empty input gives an empty
		// list.
		ArrayList<ContactInfoPhone$PhoneInfo>  phoneList=null;
		if(list!=null)
		{
			phoneList=new ArrayList<ContactInfoPhone$PhoneInfo>();
			for(int i=0;i<list.size();i++)
			{
				phoneList.add((ContactInfoPhone$PhoneInfo)list.get(i));
			}
		}
		return phoneList;
	}
	
	/**
	 * Request codes for startActivityForResult, read back in activityResultListener: camera,
	 * gallery, then crop.
	 */
	public static final int PHOTOHRAPH =1;// 拍照标示
	public static final int SELECT_PICTURE = 2;
	public static final int PHOTORESOULT = 3;// 结果标示
	View.OnClickListener headerClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showPhotoMenu();
		}
	};
	
	/**
	 * Closes the screen after the Handler's save.
	 */
	CallBackListener phoneCallBack=new CallBackListener() {
		
		@Override
		public void EventActivated(EventArges eventParameters) {
			getBaseActivity().finish();
		}
	};
	
			
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			// Reads every editor into the save fields and writes the contact before phoneCallBack
			// closes the screen.
			if((msg.what==1)||(msg.what==2))
			{
				readUserSaveList();
				saveContact(msg.what);
				phoneCallBack.EventActivated(new EventArges(View_EditPhoneContact.this, true, msg.what));
			}
		}
	};
	
	/**
	 * Editors report a type code here, and the matching section line is made visible. Unknown
	 * codes are ignored.
	 */
	FastCallBack fastCallBack=new FastCallBack() {			
		@Override
		public void callback(int type, Object item) {
			switch (type) {				
			case PHONE_TYPE:
				phoneLine.setVisibility(View.VISIBLE);
				break;
			case EMAIL_TYPE:
				emailLine.setVisibility(View.VISIBLE);
				break;
			case ADDRESS_TYPE:
				addressLine.setVisibility(View.VISIBLE);
				break;
			case ORG_TYPE:
				orgLine.setVisibility(View.VISIBLE);
				break;
			case BIRTHDAY_TYPE:
				birdayLine.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}		
	};
	
	CallBackListener activityResultListener=new CallBackListener() {			
		// sender is the result Intent, eventAges the request code, otherEventAges the result code.
		@Override
		public void EventActivated(EventArges args) {
			Object arg1 = args.getSender();
			Object acttag = args.getEventAges();
			// Only RESULT_OK results with a non-null Intent are handled, so a cancelled camera,
			// gallery or crop leaves the header unchanged.
			if(Integer.valueOf(Activity.RESULT_OK).equals(args.getOtherEventAges()))
			{
				Intent data=(Intent)arg1;
				if(data==null)
				{
					return;
				}
				// Camera and gallery both go to cropping with the returned Uri, and only the crop
				// result updates the header.
				switch ((Integer)acttag) {
				case PHOTOHRAPH :
				case SELECT_PICTURE:
					startPhotoZoom(data.getData());
					break;
				case PHOTORESOULT:
					// IsUpdateHeader is set whenever extras exist, before the "data" bitmap is
					// applied to the header view.
					Bundle extras=data.getExtras();
					if (extras != null) {
						IsUpdateHeader = true;
						headerBitmap = extras.getParcelable("data");
						setContactHeader();
					}
					break;
				}
			}		
		}
	};
	
	CallBackListener keyDownListener=new CallBackListener() {
		// sender is the key code (only key-down events arrive here).
		@Override
		public void EventActivated(EventArges args) {
			{
				// Only the back key is handled, by backShow, which either finishes or asks to
				// save; other key codes are ignored.
				switch ((Integer)args.getSender()) {
				case  KeyEvent.KEYCODE_BACK: //返回键
					backShow();
					break;
				}
			}
		}
	};

}
