/*
 * Collects a new user's nickname, gender, birthday, invite code and avatar, and posts them to the
 * setinfo.php endpoint. Helper listener objects, built as fields before onCreate runs, call back
 * into its package-visible fields and methods, so those fields are state shared with them. An
 * avatar comes from the picture selector (request 2) or a camera capture (request 1), goes through
 * CropPhoto (request 3) into avatarPath, and is then uploaded. A camera permission result is only
 * recorded, and is acted on at the next resume. In onCreate, displayOptions and cornerRadius must
 * be set before initViews, because fillFromPreferences may already load the avatar and the example
 * images.
 */
package com.obdario.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.bigkoo.pickerview.OptionsPickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.media.UrlSchemeHandler;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.PermissionUtil;
import com.obdario.control.async.BackgroundTask;
import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.cysabex.control.crop.CropPhoto;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.BitmapUtil;
import com.obdario.control.util.StrUtil;
import com.obdario.net.callback.ResultCallback;
import com.obdario.net.request.DelayedLoadTask;
import com.obdario.action.ActionConstants;
import com.obdario.action.ShareKeys;
import com.obdario.html.HttpClient;
import com.obdario.html.HttpHelper;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.qiniu.pili.droid.rtcstreaming.RTCMediaStreamingManager;

import app.dimen.DensityUtil;
import app.helper.AppHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class UserDetailActivity extends FragmentActivity implements
		ResultCallback {

	private  Button backButton;
	private  Button nextButton;
	private RelativeLayout manLayout,womanLayout;
	/**
	 * Package-visible fields like this one are read and written by the helper listener classes in
	 * this package.
	 */
	EditText nicknameInput;
	TextView birthdayText;
	private TextView womanText,manText;
	TextView sexText;
	ImageView avatarImage;
	private RelativeLayout sexLayout,birthdayLayout;
	LoadingDialog uploadDialog;
	LoadingDialog progressDialog;
	EditText inviteCodeInput;
	private ImageView exampleImageOne,exampleImageTwo,exampleImageThree,exampleImageFour;
	String nicknameCache;
	Bitmap previewBitmap = null;
	/**
	 * Set by openPictureSelector; the camera writes to this path and the request 1 result crops
	 * from it.
	 */
	String cameraPath = null;
	/**
	 * Holds either a remote http(s) URL taken from preferences or a local temp file that the crop
	 * writes into; showAvatar and postUserInfo both depend on which one it is.
	 */
	String avatarPath = null;
	long requestTime;
	/**
	 * Makes sure the gender warning dialog appears at most once for each activity instance.
	 */
	private boolean genderLocked = false;
	/**
	 * 0 means none chosen, 1 male and 2 female; postUserInfo sends it as a string.
	 */
	int gender = 0;
	String birthday = "";

	/**
	 * Built when the activity is constructed, so every view in initViews shares this one listener
	 * instance.
	 */
	private View.OnClickListener clickListener = new UserDetailClickListener(this);
	DatePickerDialog.OnDateSetListener dateSetListener = new UserDetailDateSetListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_user_detail);
		// Paired with deinit in finish().
		RTCMediaStreamingManager.init(this.getApplicationContext(),0);
		// Needs setContentView first, because it looks up views.
		initRandomImages();
		
		displayOptions = AppHelper.withDefaultDisplayer((new DisplayImageOptions.Builder())
				.showImageOnLoading(R.drawable.ms_common_def_header)
				.showImageOnFail(R.drawable.ms_common_def_header)
				.cacheInMemory(true)
				.cacheOnDisk(true))
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
		// 10 dp turned into pixels; loadSampleImage uses it when resizing the example bitmaps.
		cornerRadius = DeviceUtils.dpToPx(this, 10.0F);
		
		initViews();
		registerActionReceiver();
		DensityUtil.reportEvent(97);
		
		new DelayedLoadTask(this, 1000).execute(new String[0]);
		// If the login screen is still alive through its static instance, it is closed so it does
		// not stay behind this one.
		Activity loginActivity = LoginActivity.instance;
		if (loginActivity != null) {
			loginActivity.finish();
		}
	}

    @Override
	@SuppressLint("NewApi")
	protected Dialog onCreateDialog(int id) {
		// Only id 0 is handled here; any other id goes to the platform default.
		switch (id) {
		case 0:
			Context mContext = this;
			Date today = new Date();
			// getYear counts years from 1900, and the deprecated constructor below expects the
			// same offset, so subtracting 16 gives the same day and month sixteen years earlier.
			int year = today.getYear() - 16;
			int month = today.getMonth();
			int day = today.getDate();
			// The picker opens on 1995-01-01, since month 0 is January in this zero-based API.
			DatePickerDialog datePickerDialog = new DatePickerDialog(
					mContext, dateSetListener, 1995, 0, 1);
			DatePicker datePicker = datePickerDialog.getDatePicker();
			// 最晚可选日期为16年前的今天
			datePicker.setMaxDate(new Date(year, month, day).getTime());
			return datePickerDialog;
		default:
			return super.onCreateDialog(id);
		}

	}
	public void initViews() {
		LinearLayout nicknameLayout = (LinearLayout)findViewById(R.id.layout_nickname);
		sexLayout = (RelativeLayout)findViewById(R.id.layout_sex);
		birthdayLayout = (RelativeLayout)findViewById(R.id.layout_birthday);
		backButton = (Button)findViewById(R.id.bt_back);
		TextView birthdayTitleText = (TextView)findViewById(R.id.tv_birthday3);
		birthdayLayout.setOnClickListener(clickListener);
		sexText = (TextView)findViewById(R.id.tv_sex2);
		sexText.setOnClickListener(clickListener);
		TextView sexTitleText = (TextView)findViewById(R.id.tv_sex3);
		sexLayout.setOnClickListener(clickListener);
		// The back button is made visible only when the launching intent carries isRegister true;
		// otherwise it keeps its visibility from the layout.
		if(getIntent().getBooleanExtra("isRegister", false))
		{
			backButton.setVisibility(View.VISIBLE);
		}
		nextButton = (Button)findViewById(R.id.next_button);
		nextButton.setEnabled(true);

		manLayout = (RelativeLayout) findViewById(R.id.ll_man);
		womanLayout = (RelativeLayout) findViewById(R.id.ll_women);
		nicknameInput= (EditText) findViewById(R.id.et_nickname);
		birthdayText = (TextView)findViewById(R.id.et_birthday);
		manText = (TextView) findViewById(R.id.tv_man);
		womanText = (TextView) findViewById(R.id.tv_woman);
		avatarImage = (ImageView)findViewById(R.id.imIcon);
		inviteCodeInput = (EditText)findViewById(R.id.et_invitecode);
		birthdayText.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		avatarImage.setOnClickListener(clickListener);
		manLayout.setOnClickListener(clickListener);
		womanLayout.setOnClickListener(clickListener);
		nicknameInput.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);

		// This replaces any filters the layout set with the single length filter.
		nicknameInput.setFilters(new InputFilter[]{nicknameFilter});
		nicknameInput.addTextChangedListener(new UserDetailTextWatcher(this));
		birthdayText.addTextChangedListener(new UserDetailInputWatcher(this));

		// Runs last because it writes into the views found above and calls updateNextButton, which
		// reads nextButton and birthdayText.
		fillFromPreferences();
	}

	/**
	 * The three actions go to actionReceiver; onDestroy unregisters it.
	 */
	public void registerActionReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ActionConstants.REGISTER_USERINFO_UPDATE_ACTION);
		filter.addAction(ActionConstants.OPEN_CAMERA_RESULT_ACTION);
		filter.addAction(ActionConstants.OPEN_CAMERA_ON_BEAUTY_ACTION);
		registerReceiver(actionReceiver, filter);
	}

	/**
	 * The user-driven path shows the one-time warning first, while fillFromPreferences calls
	 * setMaleSelected directly and shows no warning.
	 */
	public void selectMale() {
		showGenderLockedTip();
		setMaleSelected();
	}
	public void selectFemale() {
		showGenderLockedTip();
		setFemaleSelected();
	}
	/**
	 * Highlights the male box, resets the female box, and refreshes the button and example images
	 * for gender 1.
	 */
	public void setMaleSelected() {
		manLayout.setBackgroundResource(R.drawable.ms_gender_male_pressed);
		womanLayout.setBackgroundResource(R.drawable.ms_gender_normal);
		AppHelper.setActivityTextColor(this, R.color.blug_delault, manText);
		AppHelper.setActivityTextColor(this, R.color.defaultcolor, womanText);
		gender = 1;
		updateNextButton();
		showExampleImages();
	}

	/**
	 * 随机选取性别图片
	 */
	public void initRandomImages() {
		ImageView imageOne = (ImageView)findViewById(R.id.userdetial_image_one);
		ImageView imageTwo = (ImageView)findViewById(R.id.userdetial_image_two);
		ImageView imageThree = (ImageView)findViewById(R.id.userdetial_image_three);
		ImageView imageFour = (ImageView)findViewById(R.id.userdetial_image_four);

		ArrayList imageArr = new ArrayList();
		imageArr.add(R.drawable.man_one);
		imageArr.add(R.drawable.man_two);
		imageArr.add(R.drawable.man_three);
		imageArr.add(R.drawable.women_one);
		imageArr.add(R.drawable.women_two);
		imageArr.add(R.drawable.women_three);
		imageArr.add(R.drawable.women_four);
		imageArr.add(R.drawable.women_five);
		imageArr.add(R.drawable.women_sex);
		imageArr.add(R.drawable.women_seven);
		Random random=new Random();

		int imageOneRandom = random.nextInt(imageArr.size());
		imageOne.setBackgroundResource((int)imageArr.get(imageOneRandom));
		imageArr.remove(imageOneRandom);

		int imageTwoRandom = random.nextInt(imageArr.size());
		imageTwo.setBackgroundResource((int)imageArr.get(imageTwoRandom));
		imageArr.remove(imageTwoRandom);

		int imageThreeRandom = random.nextInt(imageArr.size());
		imageThree.setBackgroundResource((int)imageArr.get(imageThreeRandom));
		imageArr.remove(imageThreeRandom);

		int imageFourRandom = random.nextInt(imageArr.size());
		imageFour.setBackgroundResource((int)imageArr.get(imageFourRandom));
		imageArr.remove(imageFourRandom);

		// With a 50 ms duration and fill-after, each image is left tilted by a fixed angle (7, 8,
		// -1 and -9 degrees) about its top-left corner, the default pivot of this constructor.
		Animation imageOneAnimation = new RotateAnimation(0,7);
		imageOneAnimation.setFillAfter(true);
		imageOneAnimation.setDuration(50);
		imageOne.startAnimation(imageOneAnimation);

		Animation imageTwoAnimation = new RotateAnimation(0,8);
		imageTwoAnimation.setFillAfter(true);
		imageTwoAnimation.setDuration(50);
		imageTwo.startAnimation(imageTwoAnimation);

		Animation imageThreeAnimation = new RotateAnimation(0,-1);
		imageThreeAnimation.setFillAfter(true);
		imageThreeAnimation.setDuration(50);
		imageThree.startAnimation(imageThreeAnimation);

		Animation imageFourAnimation = new RotateAnimation(0,-9);
		imageFourAnimation.setFillAfter(true);
		imageFourAnimation.setDuration(50);
		imageFour.startAnimation(imageFourAnimation);
	}
	
	/**
	 * Prefills the form from the static ShareKeys values: shareAppId is used as the nickname,
	 * shareAppSecret as the gender and shareRedirectUrl as the avatar.
	 */
	public void fillFromPreferences() {
		if(!StrUtil.isBlankOrNull(ShareKeys.shareAppId)) {
			nicknameInput.setText(ShareKeys.shareAppId);
			updateNextButton();
		}
		if(!StrUtil.isBlankOrNull(ShareKeys.shareAppSecret)) {
			// "m", "1" or "男" select male, and "f", "2" or "女" select female; any other value
			// leaves gender at 0.
			if(ShareKeys.shareAppSecret.equals("m") || ShareKeys.shareAppSecret.equals("1") || ShareKeys.shareAppSecret.equals("男")) {
             setMaleSelected();
			}else if(ShareKeys.shareAppSecret.equals("f") || ShareKeys.shareAppSecret.equals("2") || ShareKeys.shareAppSecret.equals("女")){
             setFemaleSelected();
			}
		}
		if(!StrUtil.isBlankOrNull(ShareKeys.shareRedirectUrl)) {
			avatarPath = ShareKeys.shareRedirectUrl;
			// Only http or https values are loaded remotely. Other values show the placeholder,
			// but avatarPath still keeps them and postUserInfo will send them.
			if(!StrUtil.isBlankOrNull(avatarPath) && (avatarPath.contains("http://") || avatarPath.contains("https://"))) {
				AvatarLoadListener avatarLoadListener = new AvatarLoadListener(this);
				ImageLoader.getInstance().displayImage(ShareKeys.shareRedirectUrl, avatarImage, displayOptions, avatarLoadListener);
			} else {
				avatarImage.setImageResource(R.drawable.setting_user_photo_selector);
			}
			updateNextButton();
		}
	}
	public void setFemaleSelected() {
		manLayout.setBackgroundResource(R.drawable.ms_gender_normal);
		womanLayout.setBackgroundResource(R.drawable.ms_gender_female_pressed);
		AppHelper.setActivityTextColor(this, R.color.defaultcolor, manText);
		AppHelper.setActivityTextColor(this, R.color.redTxt_default, womanText);
		gender = 2;
		updateNextButton();
		showExampleImages();
	}
	/**
	 * Gender 0 shows a mixed set of two boy and two girl examples.
	 */
	private void showExampleImages() {
		if (gender == 1) {
			loadSampleImage(R.drawable.example_boy_1,exampleImageOne);
			loadSampleImage(R.drawable.example_boy_2,exampleImageTwo);
			loadSampleImage(R.drawable.example_boy_3,exampleImageThree);
			loadSampleImage(R.drawable.example_boy_4,exampleImageFour);
		} else if (gender == 2) {
			loadSampleImage(R.drawable.example_girl_1,exampleImageOne);
			loadSampleImage(R.drawable.example_girl_2,exampleImageTwo);
			loadSampleImage(R.drawable.example_girl_3,exampleImageThree);
			loadSampleImage(R.drawable.example_girl_4,exampleImageFour);
		} else {
			loadSampleImage(R.drawable.example_boy_1,exampleImageOne);
			loadSampleImage(R.drawable.example_girl_1,exampleImageTwo);
			loadSampleImage(R.drawable.example_boy_2,exampleImageThree);
			loadSampleImage(R.drawable.example_girl_2,exampleImageFour);
		}
	}

	public void showGenderLockedTip() {
		if (genderLocked == false) {
			genderLocked = true;
			showMessageDialog("注册完成后不能修改性别");
		}
	}

	
	/**
	 * Queues a task message with the value 1 and runs it, with pickListener receiving the result.
	 */
	public void showPhotoChoice() {
		BackgroundTask backgroundTask = new BackgroundTask();
		backgroundTask.addPending(new TaskMessage(Integer.valueOf(1)));
		backgroundTask.runWithCallback(pickListener);
		backgroundTask.runPending();
	}

	final void openPictureSelector() {
		// A new call replaces avatarPath, including any remote URL taken from preferences.
		cameraPath = MediaManager.createTempJpgPath();
		avatarPath = MediaManager.createTempJpgPath();
		// The output file is created in advance so the crop step has a file to write into.
		AppUtils.createFileIfAbsent(avatarPath);
		PictureSelector.create(UserDetailActivity.this)
				.openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
				.theme(R.style.picture_default_style)//主题样式设置 具体参考 values/styles
				.maxSelectNum(9)// 最大图片选择数量 int
				.minSelectNum(1)// 最小选择数量 int
				.imageSpanCount(4)// 每行显示个数 int
				.selectionMode(1)// 单选
				.isCamera(true)// 是否显示拍照按钮
				.isZoomAnim(true)// 图片列表点击 缩放效果 默认true
				.enableCrop(false)// 是否裁剪
				.compress(false)// 是否压缩
				.synOrAsy(true)//同步true或异步false 压缩 默认同步
				.glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
				.withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
				.minimumCompressSize(100)// 小于多少kb的图片不压缩
				.forResult(2);//结果回调onActivityResult code
	}

	@Override
	public void finish() {
		// onBackPressed also ends the activity through here, so deinit runs on that path too.
		RTCMediaStreamingManager.deinit();
		super.finish();
	}

	private InputFilter nicknameFilter = new LengthInputFilter(this);

	private BroadcastReceiver actionReceiver = new UserDetailReceiver(this);

	/**
	 * 拍照后 处理方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result code stops here for every request, including ones that would
		// otherwise go to super.
		if(resultCode == Activity.RESULT_CANCELED){
			// 是否取消
			return;
		}
		// Request 1 is a camera capture, which is cropped from cameraPath. Any exception here,
		// such as one from a null cameraPath, is swallowed and nothing happens.
		if(requestCode==1){
			try {
				Uri uri = Uri.fromFile(new File(cameraPath));
				startCrop(uri);
			} catch (Exception e) {
			}
			return;
		}
		// Request 3 is the crop result. Without data or without avatarPath it stops; otherwise it
		// shows a loading dialog and uploads the file.
		if(requestCode==3){
			try {
				if(data==null){
					return;
				}else{
					if(StrUtil.isBlankOrNull(avatarPath)){
						return;
					}
					Uri uri = Uri.fromFile(new File(avatarPath));
					if(uri==null){
						// 假如照片不存在的处理
						return;
					}
					uploadDialog = new LoadingDialog(UserDetailActivity.this);
					uploadDialog.setCompactLayout();
					uploadDialog.showWithAnimation();
					updateNextButton();
					uploadAvatar();
				}
			} catch (Exception e) {
			}
			return;
		}
		// Request 2 is the picture selector; each chosen item is sent to the crop. Any other
		// request code is passed to super.
		if (requestCode == 2) {
			if (data != null) {
				try {
					List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
					for (LocalMedia media : localMedia) {
						startCrop(Uri.parse("file://" + media.getPath()));
					}
				} catch (Exception e) {
				}
			}
		}else{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	private AvatarLoadCallback avatarLoadCallback = new AvatarLoadCallback(this);
	long timestamp;
	/**
	 * 头像上传
	 */
	private void uploadAvatar() {
		requestTime = System.currentTimeMillis();
		Bitmap headerBitmap = BitmapUtil.loadBitmap(avatarPath);
		String filename_big = DensityUtil.buildAvatarFileName(headerBitmap,
				ApplicationBase.getUserLoginInfo().getUserid());
		AppLogs.logError("=====fileName_big====" + filename_big);
		if (filename_big != null) {
			HttpClient.uploadFile(filename_big, new AvatarUploadCallback(this,headerBitmap));
		}
	}

    private ResultListener pickListener = new UserDetailResultListener(this);
	/**
	 * postMessage delivers through this handler.
	 */
	Handler mHandler = new UserDetailHandler(this);

	/**
	 * -1 means no permission result is waiting to be handled.
	 */
	private int pendingPermissionRequest = -1;



	
	/**
	 * Both branches enable the button, so it ends up enabled whatever the fields hold.
	 */
	final void updateNextButton() {
		boolean isEnabled = !"".equals(birthdayText.getText()) && !"".equals(nicknameInput.getText().toString().replace("+",""));

		if(gender != 0 || isEnabled) {
			nextButton.setEnabled(true);
		} else {
			nextButton.setEnabled(true);
		}

	}

    @Override
	public void onBackPressed() {
		// Back goes to a new login screen instead of the previous task entry.
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (actionReceiver != null) {
			unregisterReceiver(actionReceiver);
			// Cleared after unregistering so a later call does not unregister twice.
			actionReceiver = null;
		}
	}

    @Override
	protected void onPostResume() {
		super.onPostResume();
		// onResume and onPostResume both call this; the reset to -1 after the first call means
		// each recorded result is handled only once.
		handlePendingPermission();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the request code is recorded; the real handling waits until the next resume.
		pendingPermissionRequest = requestCode;
	}

	@Override
	protected void onResume() {
		super.onResume();
		handlePendingPermission();
	}

	private void handlePendingPermission() {
		// Code 1 is the camera request: when granted, it captures into cameraPath under request 1,
		// which onActivityResult then crops; when not granted, it shows the settings tip.
		if (pendingPermissionRequest == 1) {
			boolean hasCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
			if (hasCamera) {
				DeviceUtils.captureImageTo(this, cameraPath, 1);
			} else {
				PermissionUtil.showPermissionTips(this,1,
						"爱聊需要获取照相机权限，才能拍照。\n\n请在设置-应用-爱聊-权限中开启相关权限",
						new String[]{Manifest.permission.CAMERA});
			}
		}
		pendingPermissionRequest = -1;
	}

	public void submit() {
		postUserInfo();
	}
	
	/**
	 * A fresh UserInfo carries the fields. Province, city, signtext, hobby and job are never set
	 * on it, so they are sent with whatever defaults it has. The response goes to
	 * UserDetailCallback.
	 */
	public void postUserInfo() {
        String url = AppHelper.appendAndBuild(AppHelper.newUrlBuilder("http://user."), "/setinfo.php");
		requestTime = System.currentTimeMillis();
		UserInfo registerInfo = new UserInfo();
		registerInfo.setInvite_code(inviteCodeInput.getText().toString().trim());
		String nickname = this.nicknameInput.getText().toString();
		try {
			if(StrUtil.isNotBlankOrNull(nickname)){
				// Newlines are stripped from the nickname, and any failure here leaves it as
				// typed.
				nickname = nickname.replace("\n", "");
			}
		} catch (Exception e) {
		}
		registerInfo.setNickname(nickname);
		registerInfo.setBirthday(birthday);
		registerInfo.setGender(String.valueOf(gender));

		// A blank path is sent as an empty string rather than null.
		if (StrUtil.isBlankOrNull(avatarPath))
			registerInfo.setAvatar_large("");
		else
			registerInfo.setAvatar_large(avatarPath);

		HttpHelper.ParamBuilder paramBuilder = new HttpHelper.ParamBuilder();
		paramBuilder.addParam("nickname", registerInfo.getNickname());
		paramBuilder.addParam("birthday", registerInfo.getBirthday());
		paramBuilder.addParam("gender", registerInfo.getGender());
		paramBuilder.addParam("province", registerInfo.getProvince());
		paramBuilder.addParam("city", registerInfo.getCity());

		paramBuilder.addParam("signtext", registerInfo.getSigntext());
		paramBuilder.addParam("avatar", registerInfo.getAvatar_large());
		paramBuilder.addParam("hobby", registerInfo.getHobby());
		paramBuilder.addParam("job", registerInfo.getJob());
		paramBuilder.addParam("inviter", registerInfo.getInvite_code());

		paramBuilder.addParam("imei", DeviceUtils.getDeviceId());
		HttpClient.postRequest(url, paramBuilder, new UserDetailCallback(this));
	}

	/**
	 * Stays 0 until onCreate sets it.
	 */
	private int cornerRadius = 0;
	/**
	 * 加载示例图片，处理失败时隐藏对应控件
	 */
	private void loadSampleImage(int resid, ImageView img){
		if(img != null){
			Bitmap samplebit = BitmapFactory.decodeResource(getResources(), resid);
			if(!BitmapUtil.isBitmapNull(samplebit)){
				try {
					Bitmap sampleOut = null;
					sampleOut = BitmapUtil.resize(samplebit, cornerRadius, false);
					if(!BitmapUtil.isBitmapNull(sampleOut)){
						img.setImageBitmap(sampleOut);
					}else {
						img.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					img.setVisibility(View.GONE);
				}
			}else {
				img.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Asks CropPhoto for a square crop as wide as the longest screen side, at quality 85. With
	 * return-data false the result is written to avatarPath, and it comes back as request 3.
	 */
	public void startCrop(Uri uri) {
		int width = ApplicationBase.getMaxScreenSide();
		try {
			Intent intent = new Intent(UserDetailActivity.this,CropPhoto.class);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", true);
            intent.putExtra("quality", 85);
            // aspectX aspectY 是宽高的比例 
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX,outputY 是剪切的图片的宽高
            intent.putExtra("outputX", width);
            intent.putExtra("outputY", width);
            

            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(avatarPath)));
            // If no activity can handle the intent, the ActivityNotFoundException is ignored and
            // no crop happens.
            startActivityForResult(intent, 3);    
		} catch (ActivityNotFoundException anfe) {
		
		}
	}

	/**
	 * Shows the placeholder unless avatarPath is an http or https URL; if the resize fails, the
	 * previous image stays.
	 */
	public void showAvatar(Bitmap sourceBitmap) {
		if(StrUtil.isBlankOrNull(avatarPath)||(!avatarPath.contains("http://") && !avatarPath.contains("https://"))){
			avatarImage.setImageResource(R.drawable.setting_user_photo_selector);
		}else {
			if(!BitmapUtil.isBitmapNull(sourceBitmap)){
				Bitmap afterBitmap = BitmapUtil.resize(sourceBitmap, 8.0f, false);
				if(!BitmapUtil.isBitmapNull(afterBitmap)){
					avatarImage.setImageBitmap(afterBitmap);
				}
			}
		}
	}

	/**
	 * Shows a dialog with only an ok button; UserDetailDialogListener handles the choice.
	 */
	public void showMessageDialog(String message) {
		CustomizeDialog2 miDialog = new CustomizeDialog2(this);
		miDialog.setMessage(message);
		miDialog.setDialogType(CustomzieHelp.DialogType.ok,
				new UserDetailDialogListener(this));
		miDialog.setButtonTexts("确定", "", "");
		miDialog.show();
	}

	/**
	 * 弹出选项选择器，type 为 0 时为性别选择
	 */
	static void showOptionPicker(UserDetailActivity activity, int type) {
		DensityUtil.hideSoftInput(activity, activity.nicknameInput);
		List<String> options = new ArrayList<>();
		if (type == 0) {
			options.add("男");
			options.add("女");
		}
		OptionsPickerView.Builder builder = new OptionsPickerView.Builder(activity,
				new UserDetailOptionListener(activity, type, options));
		builder.setSubmitText("确定");
		builder.setCancelText("取消");
		builder.setSubCalSize(18);
		builder.setTitleColor(-16777216);
		builder.setSubmitColor(-16776961);
		builder.setCancelColor(-16776961);
		builder.setTitleBgColor(-789517);
		builder.setBgColor(-1);
		builder.setContentTextSize(18);
		builder.isCenterLabel(false);
		builder.setCyclic(false, false, false);
		builder.setLinkage(true);
		builder.isDialog(false);
		if (type == 0) {
			builder.setSelectOptions(0, 1);
		}
		OptionsPickerView<String> pickerView = new OptionsPickerView<>(builder);
		pickerView.setPicker(options);
		pickerView.show();
	}

	/**
	 * The message is handled by UserDetailHandler on the thread that owns mHandler.
	 */
	public void postMessage(int message, Object o) {
		Message msg = new Message();
		msg.what = message;
		msg.obj = o;
		mHandler.sendMessage(msg);
	}
	

	private DisplayImageOptions displayOptions = null;

	/**
	 * The new screen slides in from the right while this one fades out.
	 */
	public void startActivityWithAnimation(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.activity_right_to_left, R.anim.fade_out);

	}
	/**
	 * Only request id 1000 is handled, by passing its resultStr to handleBeautyConfig with false;
	 * other ids are ignored.
	 */
	@Override
	public void onResult(int requestId, Map<String, Object> resultMap) {
		switch (requestId) {
			case 1000:
				String resultStr=(String)resultMap.get("resultStr");
				UrlSchemeHandler cameraWindowHandler=new UrlSchemeHandler();
				cameraWindowHandler.handleBeautyConfig(resultStr, false);

				break;
			default:
				break;
		}
	}
}
