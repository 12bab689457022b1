/*
 * Profile-completion screen for the logged-in user, covering sex, name, avatar, city, birthday and
 * signature, loaded from DB_MyUsers and DB_UserSign by LoginUserSession.UserName. The constructor
 * hooks key-down and activity-result callbacks onto the base activity. onCreateView reads the
 * intent extras, loads the stored data, creates two temp media paths, then builds the views and
 * attaches the listeners, in that order. The avatar path goes from showPhotoChooser's three-item
 * menu to startPhotoZoom, which starts CropPhoto with a square crop written to tempCropPath.
 * m_showCurrentType tracks which of two layouts is showing, and setUserBack uses it to step back
 * or finish.
 */
package com.jalreren.views.friend;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cysabex.contacts.MemoryCache;
import com.cysabex.contacts.UserHeaderSign;
import com.cysabex.control.crop.CropPhoto;
import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.DialogMenu;
import com.cysabex.control.info.DialogsMenuItemInfo;
import com.cysabex.dal.DB_MyUsers;
import com.cysabex.dal.DB_MyUsers$MyUsersInfo;
import com.cysabex.dal.DB_UserSign;
import com.cysabex.event.CallBackListener;
import com.cysabex.init.LoginUserSession;
import com.cysabex.tool.AppTool;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManagerBase;
import com.cysabex.util.BitmapOperate;
import com.cysabex.util.FaceUtil;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;

import java.io.File;
import java.util.ArrayList;

public class View_FillUserInfo extends BaseView {
	/**
	 * Request codes that tell which started activity a result belongs to; this class itself only
	 * starts PHOTORESOULT, from startPhotoZoom.
	 */
	public static final int SELECT_PICTURE = 2;
	public static final int PHOTOHRAPH = 1;
	public static final int CITYSELECTRESULT = 4;
	public static final int PHOTORESOULT = 3;
	public static final int SIGNATURE_REQUEST = 5;
	/**
	 * 1 shows the head-and-sex layout and 2 the city/signature table; setUserBack acts only on
	 * these two values.
	 */
	public int m_showCurrentType = 1;

	public LinearLayout m_line_Layout_sex;
	public RelativeLayout m_rl_userMaleLayout, m_rl_userFeMaleLayout;
	public RelativeLayout m_rl_fillHeadSexLayout;

	public TableRow m_tr_BirthdayRow, m_tr_CityRow, m_tr_SignRow;
	public Button m_bt_fillNextButton;
	public TextView m_tv_BirthdayText, m_tv_CityText, m_tv_SignText;
	public TextView m_tv_editImageTip;
	public ImageView m_bt_fillBackButton, m_iv_HeadDefaultImg;
	public EditText m_tv_NameEdit;
	public TextView m_tv_userMaleText, m_tv_userFeMaleText;
	public TableLayout m_rl_fillCitySignLayout;
	/**
	 * Created in onCreateView and again in showPhotoChooser after onDestroyView has cleared them;
	 * tempCropPath is the crop output file.
	 */
	String tempPhotoPath = null;
	String tempCropPath = null;
	private FaceUtil.MyFaceImageGetter faceImageGetter = null;
	// 数据
	public String my_userSexStr = "-1";
	public String my_userData;
	public String my_userName;
	public String m_userCity;
	public String my_userSign;

	Bitmap headerBitmap = null; // 头像文件
	public Boolean m_HeadIsUpdate = false; // 是否更新头像,默认为false

	public String m_senceName = null;
	public String m_UserNameStr = "", m_UserShowName = "";
	long userId = 0;

	// 场景ID
	public long m_sceneID = -1;
	public int m_toGoIndex = 0;

	public boolean m_isAlbumUser = false;

	public DB_MyUsers$MyUsersInfo myUsersInfo;

	public View_FillUserInfo(Context context, Container_Activity baseActivity) {
		super(context, baseActivity);
		this.setViewLayout(R.layout.view_fillinfo);

		// Field initializers run before the constructor body, so keyDownCallBack and
		// activityResultCallBack are already built when they are given to the activity.
		this.getBaseActivity().setActivityKeyDownListener(this.keyDownCallBack);
		this.getBaseActivity().setActivityResultCallBack(
				this.activityResultCallBack);
	}

	/**
	 * 视图初始化
	 */
	@Override
	public void onCreateView(Object param) {
		// 获得传递过来的数据
		Intent intet = this.getIntent();
		// Missing extras give -1 for the user and scene ids, 0 and false for the index and album
		// flag, and null for the string extras.
		this.userId = intet.getLongExtra("user_id", -1);
		m_UserNameStr = intet.getStringExtra("user_number");
		m_UserShowName = intet.getStringExtra("user_showname");

		m_toGoIndex = intet.getIntExtra("nettogoindex", 0);
		m_isAlbumUser = intet.getBooleanExtra("isalbum", false);
		m_sceneID = intet.getLongExtra("user_sceneID", -1);

		m_senceName = intet.getStringExtra("m_senceName");

		// With no stored fill user, sex stays "-1" and city, birthday and name stay null, so
		// setUserInfoContent leaves those views at their layout defaults.
		this.myUsersInfo = DB_MyUsers.GetFillUser(LoginUserSession.UserName);
		if (this.myUsersInfo != null) {
			my_userSexStr = this.myUsersInfo.sex;
			m_userCity = this.myUsersInfo.city;
			my_userData = this.myUsersInfo.birthday;
			my_userName = this.myUsersInfo.UserName;
		}

		DB_UserSign.UserSignInfo signInfo = DB_UserSign
				.queryUserSign(LoginUserSession.UserName);
		if (signInfo != null) {
			my_userSign = signInfo.signBody;
		}

		// tempCropPath receives the crop result in startPhotoZoom; this class only creates
		// tempPhotoPath and never otherwise uses it.
		tempPhotoPath = MediaManager.CreateTempMediaPath();
		tempCropPath = MediaManager.CreateTempMediaPath();

		// 实例化控件
		initconView();
		// 初始化监听事件
		initListener();
	}

	/**
	 * 实例化控件
	 */
	public void initconView() {
		// Every view looked up here is used by setUserInfoContent and initListener, so this must
		// run before both.
		m_tv_editImageTip = (TextView) this
				.findViewById_EX(R.id.id_fillinfo_head_tip_text);
		m_rl_fillHeadSexLayout = (RelativeLayout) this
				.findViewById_EX(R.id.id_fillinfo_headsex_layout);
		m_rl_fillCitySignLayout = (TableLayout) this
				.findViewById_EX(R.id.id_fillinfo_citysign_layout);
		m_tv_userMaleText = (TextView) this
				.findViewById_EX(R.id.id_fillinfo_male_text);
		m_tv_userFeMaleText = (TextView) this
				.findViewById_EX(R.id.id_fillinfo_female_text);
		m_line_Layout_sex = (LinearLayout) this
				.findViewById_EX(R.id.id_fillinfo_sex_layout);
		m_rl_userMaleLayout = (RelativeLayout) this
				.findViewById_EX(R.id.id_fillinfo_male_layout);
		m_rl_userFeMaleLayout = (RelativeLayout) this
				.findViewById_EX(R.id.id_fillinfo_female_layout);

		m_iv_HeadDefaultImg = (ImageView) this
				.findViewById_EX(R.id.id_fillinfo_head_img);// 头像
		m_bt_fillNextButton = (Button) this
				.findViewById_EX(R.id.id_fillinfo_donelook_button);
		m_bt_fillBackButton = (ImageView) this
				.findViewById_EX(R.id.id_fillinfo_head_back_img);

		// 城市和生日TableRow
		m_tr_CityRow = (TableRow) this
				.findViewById_EX(R.id.id_fillinfo_city_row);
		m_tr_BirthdayRow = (TableRow) this
				.findViewById_EX(R.id.id_fillinfo_birthday_row);
		m_tr_SignRow = (TableRow) this.findViewById_EX(R.id.id_fillinfo_sign_row);

		// 设置显示
		m_tv_CityText = (TextView) this
				.findViewById_EX(R.id.id_fillinfo_city_text);
		m_tv_BirthdayText = (TextView) this
				.findViewById_EX(R.id.id_fillinfo_birthday_text);
		m_tv_SignText = (TextView) this
				.findViewById_EX(R.id.id_fillinfo_sign_text);
		m_tv_NameEdit = (EditText) this
				.findViewById_EX(R.id.id_fillinfo_username_text);
		// 设置信息

		this.setUserInfoContent();


	}

	/**
	 * 初始化联系人监听
	 * */
	public void initListener() {

		// The two sex layouts share fieldClickListener, and the three info rows below share
		// rowClickListener.
		m_rl_userMaleLayout.setOnClickListener(this.fieldClickListener);
		m_rl_userFeMaleLayout.setOnClickListener(this.fieldClickListener);

		m_bt_fillNextButton.setOnClickListener(new FillNextClickListener(this));
		m_bt_fillBackButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				setUserBack();
			}
		});
		m_iv_HeadDefaultImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				showPhotoChooser();
			}
		});

		m_tr_CityRow.setOnClickListener(this.rowClickListener);
		m_tr_BirthdayRow.setOnClickListener(this.rowClickListener);
		m_tr_SignRow.setOnClickListener(this.rowClickListener);

	}

	/**
	 * 回退操作
	 * */
	public void setUserBack() {
		// Step 1 finishes the activity; step 2 restores the first layout and the first step's
		// button text; any other value does nothing.
		if (m_showCurrentType == 1) {
			// 直接返回至上一个界面
			this.getBaseActivity().finish();
		} else if (m_showCurrentType == 2) {
			// 返回至刚开始界面
			m_showCurrentType = 1;
			m_rl_fillHeadSexLayout.setVisibility(View.VISIBLE);
			m_rl_fillCitySignLayout.setVisibility(View.GONE);
			m_bt_fillNextButton.setText(getResources().getString(
					R.string.SYS_11061));
		}
	}

	/**
	 * 设置页面内容 包括用户名，头像，性别
	 * */
	public void setUserInfoContent() {
		// Taken from the in-memory header cache; when none is cached, the default image and its
		// tip text stay. onDestroyView recycles this bitmap.
		headerBitmap = MemoryCache.getInstance().GetHeader(
				LoginUserSession.UserName);

		if (headerBitmap != null) {
			m_iv_HeadDefaultImg.setImageBitmap(headerBitmap);
			m_tv_editImageTip.setText(R.string.SYS_13051);
		}

		// 设置性别
		setSexButtonState();

		// 设置城市和生日日期

		if (!StringUtil.StringEmpty(m_userCity)) {
			// Each value is written only when StringEmpty rejects it as empty, so otherwise the
			// layout's placeholder text stays.
			m_tv_CityText.setText(m_userCity);
		}
		if (!StringUtil.StringEmpty(my_userData)) {
			m_tv_BirthdayText.setText(my_userData);
		}
		if (!StringUtil.StringEmpty(my_userName)) {
			m_tv_NameEdit.setText(my_userName);
		}
		if (!StringUtil.StringEmpty(my_userSign)) {

			// The signature is turned into display text by FaceUtil.GetFaceShowString with the
			// shared face image getter, instead of being set as plain text.
			m_tv_SignText.setText(FaceUtil.GetFaceShowString(my_userSign, this.getFaceImageGetter(), true));
		}
	}

	/**
	 * Created once and reused; setFaceType is applied again on every call.
	 */
	FaceUtil.MyFaceImageGetter getFaceImageGetter() {
		if (this.faceImageGetter == null)
			this.faceImageGetter = new FaceUtil.MyFaceImageGetter();
		this.faceImageGetter.setFaceType(FaceUtil.FaceType.DefaultFace, true);
		return this.faceImageGetter;
	}

	/**
	 * 性别设置按钮状态 设置背景选中状态，和字体颜色
	 * */
	public void setSexButtonState() {
		// Both buttons are reset first, so at most one ends up highlighted; e.g. "1" gives the
		// male layout btn_f5 with white text, while the female layout keeps the reset look.
		m_rl_userFeMaleLayout.setBackgroundResource(R.drawable.btn_general);
		m_rl_userMaleLayout.setBackgroundResource(R.drawable.btn_general);
		m_tv_userFeMaleText.setTextColor(this.getResources().getColor(
				R.color.head_title_bg));
		m_tv_userMaleText.setTextColor(this.getResources().getColor(
				R.color.head_title_bg));
		if ("0".equals(my_userSexStr)) {
			m_rl_userFeMaleLayout.setBackgroundResource(R.drawable.btn_f5);
			m_tv_userFeMaleText.setTextColor(Color.WHITE);
		} else if ("1".equals(my_userSexStr)) {
			m_rl_userMaleLayout.setBackgroundResource(R.drawable.btn_f5);
			m_tv_userMaleText.setTextColor(Color.WHITE);
		}
	}

	/**
	 * 性别选择之后执行的方法
	 * 
	 * @param sex
	 * */
	final void setSexFromChoice(String sex) {
		// While no valid sex is stored, the choice is posted to messageHandler as message 7 with
		// sex as its object, and the field is left unchanged here. Once "0" or "1" is stored,
		// later choices are written directly.
		if (!"0".equals(my_userSexStr) && !"1".equals(my_userSexStr)) {
			// 尚未设置性别时交给Handler处理
			Message message = messageHandler.obtainMessage(7, sex);
			messageHandler.sendMessage(message);
		} else {
			my_userSexStr = sex;
		}
	}

	/**
	 * The dialog can be cancelled; value is passed only to ConfirmDialogListener, which receives
	 * the OK/Cancel choice.
	 */
	final void showConfirmDialog(String value) {
		CustomizeDialogs dialog = new CustomizeDialogs(this.getBaseActivity());

		dialog.setTitle(R.string.SYS_9519);
		dialog.setMessage(R.string.SYS_500053);
		dialog.setCancelable(true);
		dialog
				.setButtonProperty(SystemEnum.DialogType.ok_cancel,
						new ConfirmDialogListener(this, value));
		dialog.show();
	}

	final void showPhotoChooser() {
		// Both paths are recreated when onDestroyView has cleared them, and tempCropPath's file is
		// created each time the chooser opens, before any crop that writes to it.
		if (tempPhotoPath == null) {
			tempPhotoPath = MediaManager.CreateTempMediaPath();
		}

		if (tempCropPath == null) {
			tempCropPath = MediaManager.CreateTempMediaPath();
		}
		MediaManagerBase.createNewFile(tempCropPath);

		DialogMenu dialog = new DialogMenu(this.getBaseActivity());
		dialog.setTitle(this.getResources().getString(
				R.string.SYS_11062));
		// The item ids 0 to 2 match the items' positions in the menu.
		ArrayList<DialogsMenuItemInfo> metas = new ArrayList<DialogsMenuItemInfo>(
				3);
		// add information
		metas.add(new DialogsMenuItemInfo(0, this.getResources().getString(
				R.string.SYS_11063)));
		metas.add(new DialogsMenuItemInfo(1, this.getResources().getString(
				R.string.SYS_11064)));
		metas.add(new DialogsMenuItemInfo(2, this.getResources().getString(
				R.string.SYS_11065)));
		dialog.SetItems(metas);
		dialog.SetListener(new PhotoMenuListener(this));
		dialog.show();
	}

	public void startPhotoZoom(Uri uri) {
		// Asks CropPhoto for a 1:1 crop of Pixel by Pixel. With return-data false and EXTRA_OUTPUT
		// set, the image goes to tempCropPath rather than into the result intent, and the result
		// reaches the activity under PHOTORESOULT. If no activity can handle the intent, a
		// not-supported notice is shown instead of throwing.
		int Pixel = UserHeaderSign.getUserHeaderBigSize();
		try {
			Intent intent = new Intent(this.getBaseActivity(),
					CropPhoto.class);
			// 需要裁剪的Uri资源
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", true);
			intent.putExtra("quality", 85);
			//aspectX,aspectY:宽高的比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			//outputX,outputY:裁剪图片宽高
			intent.putExtra("outputX", Pixel);
			intent.putExtra("outputY", Pixel);
			intent.putExtra("scale", true);
			intent.putExtra("return-data", false);
			//裁剪结果的输出文件
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					android.net.Uri.fromFile(new File(tempCropPath)));
			this.getBaseActivity().startActivityForResult(intent,
					PHOTORESOULT);
		} catch (ActivityNotFoundException e) {
			AppTool.ShowActivityNotSupper(this.getBaseActivity());
		}
	}

	// 设置联系人头像
	public void setContactHeader(Bitmap bmp_header) {

		// The view changes only when both the given bitmap and its rounded copy are non-null; the
		// null checks on the views cover the case where onDestroyView has already cleared the
		// image view.
		if (!BitmapOperate.checkBitmapIsNULL(bmp_header)) {
			Bitmap round = BitmapOperate.getRoundedBitmap(bmp_header, 8, false);// 设置圆角
			if (!BitmapOperate.checkBitmapIsNULL(round)) {
				if (this.m_iv_HeadDefaultImg != null)
					this.m_iv_HeadDefaultImg.setImageBitmap(round);
				if (this.m_tv_editImageTip != null)
					this.m_tv_editImageTip.setText(R.string.SYS_13051);
			}
		}
	}

	/**
	 * 选择生日
	 */
	public void showTimeChoose(String date) {
		// date is the value the picker starts from; the chosen date comes back through
		// BirthdaySelectCallBack, which holds this view.
		AppTool.SelectBirthday(this.getBaseActivity(), date,
				new BirthdaySelectCallBack(this));
	}

	/**
	 * 处理消息的Handler
	 */
	Handler messageHandler = new FillUserInfoHandler(this);

	private CallBackListener keyDownCallBack = new FillKeyDownCallBack(this);

	private View.OnClickListener fieldClickListener = new SexClickListener(this);

	private View.OnClickListener rowClickListener = new InfoRowClickListener(this);

	/**
	 * Activity返回结果回调
	 */
	private CallBackListener activityResultCallBack = new FillActivityResultCallBack(this);

	CallBackListener headerCallBack = new HeaderCallBack(this);

	private CallBackListener birthdayCallBack = new BirthdayCallBack(this);

	@Override
	public void onDestroyView(Object param) {
		// 释放对象
		if (this.faceImageGetter != null)
			this.faceImageGetter = null;
		if (myUsersInfo != null)
			this.myUsersInfo = null;
		BitmapOperate.BitmapRecycle(headerBitmap);
		// Clearing sex makes setSexFromChoice treat it as unset, and clearing the temp paths makes
		// showPhotoChooser create new ones if it runs again.
		my_userSexStr = null;
		m_UserNameStr = null;
		m_UserShowName = null;
		tempCropPath = null;
		tempPhotoPath = null;

		// 视图
		m_tv_NameEdit = null;
		m_bt_fillNextButton = null;
		m_bt_fillBackButton = null;
		m_rl_fillHeadSexLayout = null;
		m_rl_fillCitySignLayout = null;
		m_rl_userMaleLayout = null;
		m_rl_userFeMaleLayout = null;

		m_iv_HeadDefaultImg = null;
		// Only asks the runtime for a collection; it does not force one.
		System.gc();
	}

}
