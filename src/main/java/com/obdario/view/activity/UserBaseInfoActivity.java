/*
 * Lets the user view and edit their profile, redraw it from a UserInfo, and send changes to the
 * server. Each row tap goes to a click listener. Sub-screens come back through onActivityResult
 * with result codes 1 to 5 or 18004; these write into mSelf, set model, and mostly submit a
 * UserInfoTask with id 1001, whose reply in onResult triggers a fresh fetch with id 881 that
 * redraws the form through removeGiftView2. The avatar path runs from the gallery (request 18002)
 * or the camera (18001) to startCrop, then to the crop result (18003), then to a BackgroundTask
 * upload. The voice signature path checks storage and microphone permission, carrying the granted
 * request code from onRequestPermissionsResult to onResume in pendingPermission, then opens a
 * record dialog and uploads through RequestTask.
 */
package com.obdario.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.app.Activity;

import com.jalreren.R;
import com.bigkoo.pickerview.OptionsPickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.common.media.UrlSchemeHandler;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.ResourceUtil;
import com.obdario.common.util.TextParseUtil;
import com.obdario.net.request.DelayedLoadTask;
import com.obdario.control.async.BackgroundTask;
import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.cysabex.control.crop.CropPhoto;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.XmlParseHandler;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.BitmapUtil;
import com.obdario.control.util.SingleToast;
import com.obdario.control.util.StrUtil;
import com.obdario.control.util.TextUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.net.callback.ResultCallback;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.obdario.view.tasks.UserInfoTask;
import com.obdario.action.ActionConstants;
import com.obdario.html.DownloadTask;
import com.obdario.html.HttpHelper;
import com.obdario.html.NetworkUtil;
import com.obdario.html.ServerApi;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorrerel.http.MyCrpty;
import app.helper.AppHelper;
import app.media.audio.AudioPlayer;
import app.dimen.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Results of background tasks arrive in onResult, keyed by the id each task was built with: 1001
 * for a profile save, 881 for a profile fetch, and 1000, the id given to the DelayedLoadTask
 * started in onCreate.
 */
public class UserBaseInfoActivity extends BaseActivity implements ResultCallback {
    RelativeLayout                                         birthdayLayout;
    String                                                 nicknameTemp           = "";
    String                                                 birthdayTemp           = "";
    RelativeLayout                                         nickLayout;
    RelativeLayout                                         jobLayout;

    RelativeLayout                                         signatureLayout;
    Button                                                 recordButton;
    RelativeLayout                                         locationLayout;
    /**
     * Last values returned by the nickname, location and signature sub-screens in
     * onActivityResult; they are copied into mSelf there as well.
     */
    String                                                 nickNameInput          = "";
    String                                                 provinceInput          = "";
    String                                                 cityInput              = "";
    String                                                 signatureInput         = "";
    /**
     * True while a recorded clip is playing back in the record dialog; setRecordState and
     * resetRecordView stop that playback first when it is set, and stopPlayback clears it.
     */
    boolean                                                isRecord               = false;
    /** Record button toggle, local (true) or server (false) clip playing, age from the chosen birthday. */
    boolean                                                pendingRefresh, pendingFlag;
    int                                                    pendingCount;
    Boolean                                                isAddChild             = false;
    AudioPlayer.DownloadItem                               item                   = null;
    /**
     * One player serves recording, playback and the speaker setting; releaseRecorder stops it and
     * turns the speaker off.
     */
    AudioPlayer                                            player                 = new AudioPlayer();
    /**
     * Passed to setSpeakerOn when the player is set up and after each recording, and restored by
     * HeadsetPlugReceiver when a headset is unplugged.
     */
    boolean                                                isEarphoneOn           = true;
    String                                                 mUltimaPath            = "";
    long                                                   mStartTime             = 0;
    /**
     * Profile being edited. It is taken from the intent or the global user in onCreate and
     * replaced when a fetch with id 881 returns. Every onActivityResult branch writes into it, so
     * that method bails out when it is null.
     */
    UserInfo                                               mSelf;
    /**
     * Birthday split on "-" and padded to exactly three entries (year, month, day) by
     * removeGiftView2; onCreateDialog reads all three.
     */
    String[]                                               birthdayStr            = null;
    Bitmap                                                 bitmap                 = null;
    /**
     * Target path for a camera capture: onResume passes it to captureImageTo, and onActivityResult
     * crops it on request 18001.
     */
    String                                                 url                    = null;
    /**
     * Temp file made by showPicture. startCrop writes its output here and the 18003 branch uploads
     * it, so it must be set before either runs.
     */
    String                                                 upLoadImgUrl           = null;
    /**
     * Set to true by any sub-screen result that changes mSelf; when true, the back key asks
     * whether to save instead of finishing.
     */
    boolean                                                model                  = false;
    int                                                    index                  = 0;
    /**
     * Lazily filled by showHeaderExamples with 10dp in pixels; zero means not yet computed.
     */
    int                                                    cornerRadius           = 0;
	/**
	 * 文化程度
	 */
	String[]                        baseInfoItemPop_edu={"中专","大专","本科","双学士","硕士","博士"};
	/**
	 * 职业
	 */
	String[]                         baseInfoItemPop_job={"白领","飞行员","工程师","公务员","护士","教师","警察","军官","会计","律师","模特","企业高管","私企老板","设计师","消防人员","行政","学生","演员","医生","自由职业","自定义"};
	private RelativeLayout                   eduLayout,heightLayout;

    /**
     * Registered in onCreate for the album, camera and camera-result actions. onDestroy
     * unregisters it once and nulls it so it is not unregistered twice.
     */
    private BroadcastReceiver headsetReceiver2= new PhotoResultReceiver(UserBaseInfoActivity.this);

    /**
     * A pendingPermission of -1 means no permission result is waiting, so the first onResume does
     * nothing in its switch.
     */
    public UserBaseInfoActivity() {
        new UserInfoTouchListener(this);
        pendingPermission = -1;
    }

    @Override public void finish() {
        super.finish();
    }

    /**
     * Result codes 1 to 5 and 18004 come from edit sub-screens and are handled whatever the
     * request code. Any other result other than cancel is sorted by request code into the camera,
     * crop and gallery steps of the avatar path.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch below writes into mSelf, so with no profile the method shows a network
        // toast and returns without calling super.
        if(mSelf == null){
            ToastUtil.getInstance().showBottomToast(UserBaseInfoActivity.this,  "网络异常，请检查网络");
            return;
        }
        if (resultCode == 1) {
            this.model = true;
            nickNameInput = data.getStringExtra("nickName");
            mSelf.setNickname(nickNameInput);
            // Nickname, signature, job and interest edits are saved at once; onResult then
            // re-fetches the profile when the server answers errno 0.
            new UserInfoTask(this, 1001).executeTask(new UserInfo[] { mSelf });
        } else if (resultCode == 2) {
            this.model = true;
            provinceInput = data.getStringExtra("province");
            cityInput = data.getStringExtra("city");
            // Location only updates the label and mSelf here and is not submitted; it reaches the
            // server when the user saves through runPendingTask.
            AppHelper.setTextString(new StringBuilder().append(provinceInput).append(" "), cityInput, locationText);
            mSelf.setProvince(provinceInput);
            mSelf.setCity(cityInput);
        } else if (resultCode == 3) {
            this.model = true;
            signatureInput = data.getStringExtra("signature");
            mSelf.setSigntext(TextParseUtil.emptyIfNull(signatureInput));
            new UserInfoTask(this, 1001).executeTask(new UserInfo[] { mSelf });
        } else if (resultCode == 4) {
            this.model = true;
            String job = data.getStringExtra("job");
			mSelf.setJob(TextParseUtil.emptyIfNull(job));
            new UserInfoTask(this, 1001).executeTask(new UserInfo[] { mSelf });
        } else if (resultCode == 5) {
            this.model = true;
			String interest = data.getStringExtra("interest");
			mSelf.setHobby(TextParseUtil.emptyIfNull(interest));
			new UserInfoTask(this, 1001).executeTask(new UserInfo[] { mSelf });
		}else if(resultCode == 18004){
			this.model = true;
			String job = data.getStringExtra("job");
			mSelf.setJob(TextParseUtil.emptyIfNull(job));
			new UserInfoTask(this, 1001).executeTask(new UserInfo[] { mSelf });
		} else if (resultCode == Activity.RESULT_CANCELED) {
            return;
        } else {
            // Any exception from the image steps is swallowed, so a failed crop or upload start
            // leaves the screen unchanged.
            try {
                if (requestCode == 18001) {
                    // Camera capture finished writing to url; hand that file to the cropper, which
                    // writes to upLoadImgUrl.
                    startCrop(Uri.fromFile(new File(url)));
                } else if (requestCode == 18003) {
                    if (data != null) {
                        if (Uri.fromFile(new File(upLoadImgUrl)) == null) {
                            return;
                        }
                        // The loading dialog is shown before the upload starts; uploadCallback
                        // serves as both of the task's callbacks.
                        showLoading(true, true);
                        BackgroundTask task = new BackgroundTask();
                        task.addPending(new TaskMessage(upLoadImgUrl));
                        task.runWithCallbacks(uploadCallback, uploadCallback);
                        task.runPending();
                    }
                } else if (requestCode == 18002 && data != null) {
                    // startCrop runs once for each selected item, and every call writes its output
                    // to the same upLoadImgUrl file.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i("Picker_",media.getPath());
                        startCrop(Uri.parse("file://" + media.getPath()));
                    }
                }
            } catch (Exception ignored) {}
        }
        // Reached only when mSelf is set and the result was not a cancel.
        super.onActivityResult(requestCode, resultCode, data);
    }

    TextView nicknameText, sexText, birthdayText, constellationText, locationText, jobText;
    private TextView interestText;

    ImageView exampleImage1, exampleImage2, exampleImage3, exampleImage4, playImage;
    private ImageView jobImage;
    TextView recordTimeText, redioTimeText, noRecordText;
    TextView                       signatureText, phoneText,heightText,eduText;
    Button retapRecordButton, playButton, reordButton;
    Button                         leftNavButton, rightNavButton,leftButton,rightButton;
    long                           lastClickTime;
    SeekBar                        playSeekBar;
    ImageView recordingView, closeRecordView;
    LinearLayout saveSoundLayout;
    /**
     * Built on first use by showRecordDialog and reused; dismissRecordDialog nulls it so the next
     * call builds new views.
     */
    Dialog                         recordDialog;
    /** 头像 */
    RelativeLayout headPicLayout, interestLayout, popularityLayout, headerShowLayout;
    ImageView headImage;
    LoadingDialog                  loadingDialog;
    /**
     * Receives messages from postMessage and sendStopMessage (what 123).
     */
    Handler                        mHandler = new UserInfoHandler(this);
    /**
     * Drives the record dialog from setRecordState, which sends it what values 10, 13, 14 and 26.
     */
    Handler                        recordHandler = new UserBaseInfoHandler(this);
    AudioPlayer.DownloadListener playerCallback = new UserBaseInfoRecordListener(this);

    private Button picButton;
    private Button cancelButton;

    /**
     * Avatar upload result handler, passed as both callbacks to the BackgroundTask in the 18003
     * branch.
     */
    ResultListener uploadCallback = new UserBaseInfoAvatarCallback(this);
    /**
     * Profile save result handler for the BackgroundTask in runPendingTask.
     */
    ResultListener saveCallback = new UserBaseInfoSaveCallback(this);

	/**
	 * Attached only to the two title-bar buttons; the rows and the record dialog use
	 * viewClickListener.
	 */
	private View.OnClickListener            clickListener          = new UserBaseInfoClickListener(this);

    boolean isSaveClicked = false;

    /**
     * Order matters here. The layout must be set before initTitleBar looks up views, and mSelf
     * must be loaded before removeGiftView2 and dispatchPendingIntent read it.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState, false);
        setContentView(R.layout.baseinfo_layout);
        mSelf = findContentView();
        initTitleBar();
        removeGiftView2();

        // Cleared again in onDestroy together with the wake lock release.
        ProximityWakeLockManager.getInstance().setDistanceListener(new NetworkChangeListener(this));

        dispatchPendingIntent();
        // With "formTag" set, a fresh profile is fetched; its 881 result replaces mSelf and
        // redraws the form.
        boolean needDialog=getIntent().getBooleanExtra("formTag",false);
        AppLogs.logError("======isFromTag===="+needDialog);
        if(needDialog){
            requestUserInfo();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ActionConstants.OPEN_ALBUM_ON_MYINFO_ACTION);
        intentFilter.addAction(ActionConstants.OPEN_CAMERA_ON_BEAUTY_ACTION);
        intentFilter.addAction(ActionConstants.OPEN_CAMERA_RESULT_ACTION);
        registerReceiver(headsetReceiver2, intentFilter);

        // 1000 is the id that onResult's case 1000 handles.
        new DelayedLoadTask(this, 1000).executeTask(new String[0]);
    }

    /**
     * Fetches the current user's profile as task 881. It is skipped when the user id is null or
     * the text "null". The location array is sent with index 1 before index 0.
     */
    final void requestUserInfo(){
        if(!TextParseUtil.isNullOrLiteralNull(ApplicationBase.getUserInfo().getUserid())){
            Double[] arrayOfDouble = ApplicationBase.getLocation();
            new com.obdario.net.request2.UserInfoTask(this,881).executeTask(new String[] { ApplicationBase.getUserInfo().getUserid(), String.valueOf(arrayOfDouble[1]), String.valueOf(arrayOfDouble[0]) });
        }

    }


    @SuppressLint("NewApi")
    @Override protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 0: {
                // 最大可选日期为16年前的今天
                int bbirthyear = 0;
                int bbirthmonth = 0;
                int bbirthday = 0;
                Date date = new Date();
                // Date.getYear counts from 1900 and the three-argument constructor uses the same
                // base, so this gives today's month and day 16 years back at local midnight.
                int year = date.getYear() - 16;
                int month = date.getMonth();
                int day = date.getDate();

                Date date1 = new Date(year, month, day);
                long maxTime = date1.getTime();

                // Needs birthdayStr to hold three parts. It is null until removeGiftView2 has run
                // with a non-null mSelf, which pads a birthday without two "-" separators with
                // null parts.
                if (!StrUtil.isBlankOrNull(birthdayStr[0])) {
                    // A blank part leaves its value at 0.
                    bbirthyear = Integer.parseInt(birthdayStr[0]);
                }
                if (!StrUtil.isBlankOrNull(birthdayStr[1])) {
                    bbirthmonth = Integer.parseInt(birthdayStr[1]);
                }
                if (!StrUtil.isBlankOrNull(birthdayStr[2])) {
                    bbirthday = Integer.parseInt(birthdayStr[2]);
                }
                DatePickerDialog dateDialog;
                // The stored month is 1-based and the picker's is 0-based: a part of "05" opens
                // the picker on month index 4.
                dateDialog = new DatePickerDialog(UserBaseInfoActivity.this, dateSetListener, bbirthyear, bbirthmonth - 1, bbirthday);
                // NewApi is suppressed for getDatePicker and setMaxDate, which cap the choice at
                // the date computed above.
                dateDialog.getDatePicker().setMaxDate(maxTime);
                dateDialog.setCanceledOnTouchOutside(false);
                return dateDialog;
            }
        }
        return super.onCreateDialog(id);
    }

    /**
     * Undoes onCreate's registrations. releaseRecorder also stops the player and unregisters the
     * headset receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (headsetReceiver2 != null) {
            unregisterReceiver(headsetReceiver2);
            headsetReceiver2 = null;
        }
        ProximityWakeLockManager.getInstance().release();
        ProximityWakeLockManager.getInstance().setDistanceListener(null);
        releaseRecorder();
    }

    /**
     * Handles only the first back event of a press and returns false after it. An edited form
     * shows the save-or-discard dialog; an unedited one closes. Other keys, and repeated back
     * events, go to super.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (model) {
                showExitEditDialog();

            } else {
                finish();
            }
        } else
            return super.onKeyDown(keyCode, event);
        return false;
    }

    /**
     * 请求权限回调
     *
     * @param requestCode
     *            请求码
     * @param permissions
     *            权限
     * @param grantResults
     *            结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Nothing is done below Android M. Grant values are not read here: onResume checks the
        // permission again with checkSelfPermission after the system dialog closes.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        // An empty result, as when the request was interrupted, shows the microphone tip straight
        // away.
        if (grantResults == null || grantResults.length <= 0) {
            PermissionUtil.showPermissionTips(this,
                    1,
                    "爱聊需要获取麦克风权限，才能录音。\n\n请在设置-应用-爱聊-权限中开启相关权限",
                    null);
            return;
        }
        pendingPermission = requestCode;

    }

    /**
     * Request code waiting for onResume: 1 camera, 2 storage, 3 microphone; -1 when none.
     */
    private int pendingPermission;

    @Override
    protected void onResume() {
        super.onResume();

        // Case 2 chains into the microphone request (code 3), so recording needs two round trips
        // through this method when both permissions are missing.
        switch (pendingPermission) {
            case 2:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.RECORD_AUDIO }, 3);
                    } else {
                        showRecordDialog();
                    }
                } else {
                    PermissionUtil.showPermissionTips(this,
							1,
							"\n\n请在设置-应用-爱聊-权限中开启SD卡读写权限",
                            null);
                }
                break;
            case 3:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    showRecordDialog();
                } else {
                    PermissionUtil.showPermissionTips(this,
							2,
							"爱聊需要获取麦克风权限，才能录音。\n\n请在设置-应用-爱聊-权限中开启相关权限",
                            null);
                }
                break;
            case 1:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    // With the camera granted, the capture goes to url and returns on request
                    // 18001.
                    DeviceUtils.captureImageTo(this, url, 18001);
                } else {
                    PermissionUtil.showPermissionTips(this,
                            1,
							"爱聊需要获取照相机权限，才能拍照。\n\n请在设置-应用-爱聊-权限中开启相关权限",
                            new String[] {Manifest.permission.CAMERA});
                }
                break;
        }
        // Reset so that later resumes, such as returning from another screen, do not repeat the
        // action.
        pendingPermission = -1;
    }


    /**
     * Asks for storage first (code 2), then the microphone (code 3), and opens the record dialog
     * once both are granted. Before Android M it opens the dialog at once.
     */
    final void checkRecordPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				if (ContextCompat.checkSelfPermission(this,
						Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
					showRecordDialog();
				} else {
					ActivityCompat.requestPermissions(this,
							new String[] { Manifest.permission.RECORD_AUDIO },
							3);
				}
			} else {
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
						2);
			}
        } else {
            showRecordDialog();
        }
    }

    /**
     * 检查调用来源并进行相应的处理
     */
    public void dispatchPendingIntent() {
        boolean isOpenRecord = getIntent().getBooleanExtra("openRecord", false);
        if (isOpenRecord) {
            if (mSelf != null && StrUtil.isNotBlankOrNull(mSelf.getSignsoundstatus()) && !"1".equals(mSelf.getSignsoundstatus())) {
                checkRecordPermission();
            }
        }
    }

    /**
     * 检查调用数据
     *
     * @return UserInfo
     */
    public UserInfo findContentView() {
        UserInfo userinfo = (UserInfo) getIntent().getSerializableExtra("UserInfo"); // 个人信息
        if (userinfo == null) {
            userinfo = ApplicationBase.getUserInfo();
        }
        return userinfo;
    }

    /**
     * Binds the form views and wires their listeners. It must run after setContentView and before
     * removeGiftView2 fills the views.
     */
    public void initTitleBar() {

        playSeekBar = (SeekBar) findViewById(R.id.play_voice_recorder_pbar);
        leftNavButton = (Button) findViewById(R.id.button_left);
        rightNavButton = (Button) findViewById(R.id.button_right);
        reordButton = (Button) findViewById(R.id.reord);
        phoneText=(TextView)findViewById(R.id.tv_phone_make);
        playButton = (Button) findViewById(R.id.play);
        retapRecordButton = (Button) findViewById(R.id.img_retaped_record);
        jobImage = (ImageView) findViewById(R.id.im_job);
        jobLayout = (RelativeLayout) findViewById(R.id.job_layout);
        interestLayout = (RelativeLayout) findViewById(R.id.interest_layout);
        jobText=(TextView) findViewById(R.id.tv_job);
        interestText=(TextView)findViewById(R.id.et_interest);
        recordTimeText = (TextView) findViewById(R.id.record_time);
        birthdayLayout = (RelativeLayout) findViewById(R.id.birthday_layout);
        nickLayout = (RelativeLayout) findViewById(R.id.nick_layout);
        signatureLayout = (RelativeLayout) findViewById(R.id.signature_layout);
        locationLayout = (RelativeLayout) findViewById(R.id.location_layout);
        popularityLayout = (RelativeLayout) findViewById(R.id.popularity_vauthor_layout);
        RelativeLayout constellationLayout = (RelativeLayout) findViewById(R.id.constellation_layout);
        nicknameText = (TextView) findViewById(R.id.et_nickname);
        sexText =(TextView) findViewById(R.id.btn_choice_sex);
        birthdayText = (TextView) findViewById(R.id.et_brithday);
        constellationText = (TextView) findViewById(R.id.et_constellation);
        locationText = (TextView) findViewById(R.id.et_location);
        signatureText = (TextView) findViewById(R.id.et_signature);
        heightText=(TextView)findViewById(R.id.tv_height);
		eduText=(TextView) findViewById(R.id.tv_edu);
        TextView userPhoneText=(TextView) findViewById(R.id.userinfo_phone);
        noRecordText=(TextView)findViewById(R.id.tx_noreord);
        headPicLayout = (RelativeLayout) findViewById(R.id.rl_headpic);
        heightLayout=(RelativeLayout) findViewById(R.id.layout_height);

		eduLayout=(RelativeLayout)findViewById(R.id.layout_edu);
		heightText=(TextView) findViewById(R.id.tv_height);
		eduText=(TextView) findViewById(R.id.tv_edu);

        headImage = (ImageView) findViewById(R.id.img_head);


        // Row taps go to viewClickListener, which tells them apart by view.
        popularityLayout.setOnClickListener(viewClickListener);
        leftNavButton.setOnClickListener(clickListener);
        rightNavButton.setOnClickListener(clickListener);
        jobLayout.setOnClickListener(viewClickListener);
        interestLayout.setOnClickListener(viewClickListener);
        heightLayout.setOnClickListener(viewClickListener);
		eduLayout.setOnClickListener(viewClickListener);

        playButton.setOnClickListener(viewClickListener);
        retapRecordButton.setOnClickListener(viewClickListener);
        birthdayLayout.setOnClickListener(viewClickListener);
        nickLayout.setOnClickListener(viewClickListener);
        signatureLayout.setOnClickListener(viewClickListener);
        locationLayout.setOnClickListener(viewClickListener);
        headPicLayout.setOnClickListener(viewClickListener);
        reordButton.setOnClickListener(viewClickListener);

        // The player's events go to playerCallback, and the speaker starts in the isEarphoneOn
        // state.
        player.setSpeakerOn(isEarphoneOn);
        player.listener = playerCallback;

		// Panel of example avatars that showHeaderExamples fills.
		headerShowLayout = (RelativeLayout) findViewById(R.id.layout_header_show);
		headerShowLayout.setOnClickListener(viewClickListener);
		exampleImage1 = (ImageView) findViewById(R.id.img_header_1);
		exampleImage2 = (ImageView) findViewById(R.id.img_header_2);
		exampleImage3 = (ImageView) findViewById(R.id.img_header_3);
		exampleImage4 = (ImageView) findViewById(R.id.img_header_4);



		// Picture and cancel buttons share viewClickListener with the rows.
		picButton=(Button)findViewById(R.id.button_pic);
		cancelButton=(Button)findViewById(R.id.button_cancel);
		picButton.setOnClickListener(viewClickListener);
		cancelButton.setOnClickListener(viewClickListener);
    }

    /**
     * Redraws the whole form from mSelf. It runs from onCreate and again when a fetched profile
     * arrives with id 881, and does nothing while mSelf is null.
     */
    public void removeGiftView2() {
        if (mSelf == null) { return; }
        // Needs a non-null birthday; an empty one gives one empty part, padded to three so that
        // the date dialog and its listener can use it.
        birthdayStr = Arrays.copyOf(mSelf.getBirthday().split("-"), 3);

        // Fields equal to the empty string show the not-filled placeholder; any other value is
        // shown as it is.
        nicknameText.setText("".equals(mSelf.getNickname()) ? "未填写" : mSelf.getNickname());// 昵称
        // Gender must be numeric text: 1 shows male and every other number shows female.
        sexText.setText(Integer.parseInt(mSelf.getGender())==1?"男":"女");// 性别
        birthdayText.setText(("".equals(mSelf.getBirthday())) ? "未填写" : mSelf.getBirthday());// 生日
        constellationText.setText("".equals(mSelf.getConstellation()) ? "未填写" : mSelf.getConstellation());// 星座
        // City is shown only when province is non-empty, joined to it with a space.
        locationText.setText("".equals(mSelf.getProvince()) ? "未填写" : mSelf.getProvince()+" "+mSelf.getCity());// 地区
        signatureText.setText("".equals(mSelf.getSigntext()) ? "未填写" : mSelf.getSigntext());// 签名
        heightText.setText("".equals(mSelf.getHeight()) ? "未填写" : mSelf.getHeight());
        eduText.setText("".equals(mSelf.getEducation()) ? "未填写" : mSelf.getEducation());
        // The mobile number is decrypted and its 5th to 8th characters from the end are masked.
        // For a 15-character value starting with "0086", indices 7 to 10 become "*" and the prefix
        // is then cut, leaving 11 characters with the 4th to 7th hidden.
        if(!StrUtil.isEmpty(mSelf.getMobile())){
            // 解密手机号并把倒数第5到第8位替换成*
            String s = MyCrpty.serverCrptyDecryp(mSelf.getMobile(),"YOUR_CRYPT_KEY");
            StringBuffer sb =new StringBuffer(s);
            for(int i = s.length()-8;i<s.length()-4;i++){
                sb = sb.replace(i,i+1,"*");
            }
            String numable = sb.toString();
            if(numable.startsWith("0086")){
                String newS = numable.substring(4,numable.length());
                phoneText.setText(newS);
            }else{
                phoneText.setText(numable);
            }

        }

        // A verified voice clip swaps the record button and the no-record label for the play and
        // re-record buttons.
        if (!StrUtil.isEmpty(mSelf.getSignsound_verify())) {
            playButton.setVisibility(View.VISIBLE);
            retapRecordButton.setVisibility(View.VISIBLE);
            recordTimeText.setVisibility(View.VISIBLE);
            reordButton.setVisibility(View.GONE);
            noRecordText.setVisibility(View.GONE);
        }

        if (recordTimeText != null) {
            if (mSelf != null) {
                // Status "1" and status "3" take priority over the duration and are shown in red;
                // otherwise the verified duration is shown in black when present.
                if (StrUtil.isNotBlankOrNull(mSelf.getSignsoundstatus()) && "1".equals(mSelf.getSignsoundstatus())) {
                    recordTimeText.setText("审核中");
                    recordTimeText.setTextColor(ResourceUtil.getColorFromApp(R.color.redTxt));
                } else if (StrUtil.isNotBlankOrNull(mSelf.getSignsoundstatus()) && "3".equals(mSelf.getSignsoundstatus())) {
                    recordTimeText.setText("审核不通过");
                    recordTimeText.setTextColor(ResourceUtil.getColorFromApp(R.color.redTxt));
                } else if (!StrUtil.isEmpty(mSelf.getDuration_verify())) {
                    recordTimeText.setText(TextUtil.formatDuration(Integer.parseInt(mSelf.getDuration_verify())));
                    recordTimeText.setTextColor(ResourceUtil.getColorFromApp(R.color.black));
                }

            } else {
                recordTimeText.setText("00:00");
                recordTimeText.setTextColor(ResourceUtil.getColorFromApp(R.color.black));
            }
        }


        // The square default drawable is used while loading and on failure; a loaded avatar is
        // drawn with 4dp rounded corners.
        if (!StrUtil.isBlankOrNull(mSelf.getAvatar())) {
            ImageLoader.getInstance().displayImage(mSelf.getAvatar(),
					headImage,
                    AppHelper.imageOptions(R.drawable.ms_common_def_header_square,
                            R.drawable.ms_common_def_header_square, true, true)
                            .imageScaleType(ImageScaleType.EXACTLY)
                            .displayer(new RoundedBitmapDisplayer(DensityUtil.dp2px(ApplicationBase.appContext, 4.0F))).build());
        } else{
            headImage.setBackgroundResource(R.drawable.ms_common_def_header);
        }
		if (!StrUtil.isEmpty(mSelf.getHobby())){
			interestText.setText(mSelf.getHobby());
		} else{
			interestText.setText("未填写");
		}
		// The job icon is hidden whether or not a job is set.
		if(!StrUtil.isEmpty(mSelf.getJob())){
			jobImage.setVisibility(View.GONE);
			jobText.setText(mSelf.getJob());
		}else{
			jobImage.setVisibility(View.GONE);
			jobText.setText("未填写");
		}
    }


    /**
     * Shared teardown for the recording session, used by setRecordState before a new recording and
     * by onDestroy.
     */
    public  void releaseRecorder() {
        this.player.stopPlay();
        this.player.setSpeakerOn(false);
        ProximityWakeLockManager.getInstance().release();
        unregisterHeadsetReceiver();
    }

    /**
     * Saves the whole profile through a BackgroundTask carrying 0, with saveCallback for the
     * result. It needs network; without it, a toast is shown and nothing is sent.
     */
    public void runPendingTask() {
        if (!NetworkUtil.isNetworkAvailable()) {
            MyToast.showToast(this, "网络异常，请检查网络", Toast.LENGTH_LONG);
            return;
        }

        showLoading(true, true);
        BackgroundTask task = new BackgroundTask();
        task.addPending(new TaskMessage(Integer.valueOf(0)));
        task.runWithCallback(saveCallback);
        task.runPending();
    }

	/**
	 * Type 0 is height, 1 is education and 2 is job; the listener gets the type so it knows which
	 * field the chosen row belongs to.
	 */
	void showPicker(final int type){
		List<String> list=new ArrayList<>();
		if(type==1){
			for (int i=0;i<baseInfoItemPop_edu.length;i++){
				list.add(baseInfoItemPop_edu[i]);
			}
		}else if(type==2){
			for (int i=0;i<baseInfoItemPop_job.length;i++){
				list.add(baseInfoItemPop_job[i]);
			}
		}else if(type==0){
			// Heights 150 to 200 cm, 51 entries. Index 10 is "160cm" and index 20 is "170cm", the
			// two first arguments passed to builder.setSelectOptions below. An unknown type leaves
			// the list empty.
			for(int i=150;i<201;i++){
				list.add(i+"cm");
			}
		}
		// Only one list is given to the picker, so only the first wheel carries values.
		OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new UserBaseInfoOptionsListener(this, type));
		builder.setSubmitText("确定");
		builder.setCancelText("取消");
		builder.setSubCalSize(18);
		builder.setTitleColor(Color.BLACK);
		builder.setSubmitColor(Color.BLUE);
		builder.setCancelColor(Color.BLUE);
		builder.setTitleBgColor(0xFFF3F3F3);
		builder.setBgColor(Color.WHITE);
		builder.setContentTextSize(18);
		builder.isCenterLabel(false);
		builder.setCyclic(false,false,false);
		builder.setLinkage(true);
		builder.isDialog(false);
		// The first argument is the row selected at start: education opens on its third entry and
		// job on its first.
		if(type==1){
			builder.setSelectOptions(2,1,0);
		}else if(type==2){
			builder.setSelectOptions(0,1,0);
		}else if(type==0){
			// The "isGirl" preference chooses between the two starting heights.
			if(AppUtils.getBooleanPreference("isGirl",false)){
				builder.setSelectOptions(10,1,0);
			}else{
				builder.setSelectOptions(20,1,0);
			}
		}
		OptionsPickerView<String> pvOptions = new OptionsPickerView<>(builder);
		pvOptions.setPicker(list);
		pvOptions.show();
	}

    /**
     * Static bridges for the package's listener classes; showLoading is private and cannot be
     * reached from them otherwise.
     */
    static void openPicker(UserBaseInfoActivity activity, int type) {
        activity.showPicker(type);
    }

    static void uploadSignSound(UserBaseInfoActivity activity, String filePath, String fileName) {
        activity.submitVoice(filePath, fileName);
    }

    static void showLoadingDialog(UserBaseInfoActivity activity, boolean isCancelable, boolean isCanceledOnTouchOutside) {
        activity.showLoading(isCancelable, isCanceledOnTouchOutside);
    }

    /**
     * 展示“正在加载”对话框。
     */
    private void showLoading(boolean isCancelable, boolean isCanceledOnTouchOutside) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(isCancelable);
        loadingDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        loadingDialog.setCompactLayout();

        loadingDialog.showWithAnimation();
    }

    /**
     * Opens the cropper with a square aspect ratio, a side equal to the screen's longest side, and
     * quality 95. It writes to upLoadImgUrl instead of returning data, and the result comes back
     * as request 18003. A missing crop activity is ignored.
     */
    public void startCrop(Uri uri) {
        int width = ApplicationBase.getMaxScreenSide();
        try {
            Intent intent = new Intent(this, CropPhoto.class);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", true);
            intent.putExtra("quality", 95);
            intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", width);
                intent.putExtra("outputY", width);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra("output", Uri.fromFile(new File(upLoadImgUrl)));
            startActivityForResult(intent, 18003);
        } catch (ActivityNotFoundException anfe) {
        }
    }


    /**
     * Sends the message through mHandler, which runs it on the thread that created the activity.
     */
    public void postMessage(int what, Object data) {
        Message m = new Message();
        m.what = what;
        m.obj = data;
        mHandler.sendMessage(m);
    }

    /**
     * A bare what 123 message for mHandler.
     */
    final void sendStopMessage() {
        Message message = new Message();
        message.what = 123;
        mHandler.sendMessage(message);
    }

    /**
     * False stops the recording and posts 13. True needs mounted external storage: it stops any
     * playback, stops any recording already running, then starts a new one, posting 14, 10, 26 and
     * 10 along the way. recordButton exists only after showRecordDialog.
     */
    void setRecordState(boolean flag1) {
        if (!flag1) {
            recordButton.setText(com.obdario.control.util.ResourceUtil.getString(R.string.chating_recording_text5));
            if (player != null) {
				player.stopRecord();
            }
            recordHandler.sendMessage(recordHandler.obtainMessage(13, false));
        } else if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            recordHandler.sendMessage(recordHandler.obtainMessage(14, "LOADING"));
            recordButton.setText(com.obdario.control.util.ResourceUtil.getString(R.string.chating_recording_text4));
			if (player != null && isRecord) {
				releaseRecorder();
					isRecord = false;
                recordHandler.sendEmptyMessage(10);
                }

            recordHandler.sendEmptyMessage(26);
            if (player != null) { player.stopRecord(); }
            recordHandler.sendEmptyMessage(10);
            if (player != null) { player.startRecord(); }
        } else {
            Toast.makeText(this,
					com.obdario.control.util.ResourceUtil.getString(R.string.chating_media_error_nocard), Toast.LENGTH_SHORT).show();
        }
    }

    /** 设置头像图片 */
    public void setHeadBitmap(Bitmap bitmap) {
        if (BitmapUtil.isInvalid(bitmap)) {
            return;
        }

        Bitmap bitmap2 = AppUtils.roundCorners(bitmap, (float) DensityUtil.dp2px(this, 8.0F));
        if (BitmapUtil.isInvalid(bitmap2)) {
            return;
        }
        headImage.setImageBitmap(bitmap2);
    }

    /**
     * Also reached through stopPlayAnimation below, which does the same work on a given activity.
     */
    final void stopPlayback() {
        if (animDrawable != null) { animDrawable.stop(); }
        isRecord = false;
        playImage.setBackgroundResource(R.drawable.ms_recording_play_icon);
    }

    static void stopPlayAnimation(UserBaseInfoActivity activity) {
        if (activity.animDrawable != null) { activity.animDrawable.stop(); }
        activity.isRecord = false;
        activity.playImage.setBackgroundResource(R.drawable.ms_recording_play_icon);
    }

    /**
     * Does nothing until the record dialog has built recordingView.
     */
    static void startRecordingAnimation(UserBaseInfoActivity activity) {
        ImageView view = activity.recordingView;
        if (view != null) {
            if (activity.animDrawable == null || activity.animDrawable != view.getBackground()) {
                // The recording view's background must be an AnimationDrawable. It is read again
                // when a reopened dialog brings a new view.
                activity.animDrawable = (AnimationDrawable) view.getBackground();
            }
            activity.animDrawable.start();
        }
    }

    /** 停止试听并恢复到录音前的界面 */
    static void resetRecordView(UserBaseInfoActivity activity) {
        if (activity.isRecord && activity.player != null) {
            activity.isRecord = false;
            activity.playImage.setBackgroundResource(R.drawable.ms_recording_play_icon);
            activity.player.stopPlay();
        }
        // Restores the pre-recording layout: record button and recording view shown, save row and
        // play icon hidden, timer back to zero.
        activity.recordingView.setVisibility(View.VISIBLE);
        activity.stopPlayback();
        activity.playImage.setVisibility(View.GONE);
        activity.recordButton.setVisibility(View.VISIBLE);
        activity.saveSoundLayout.setVisibility(View.GONE);
        activity.redioTimeText.setVisibility(View.VISIBLE);
        activity.redioTimeText.setText(TextUtil.formatDuration(0L));
    }

    static void dismissRecordDialog(UserBaseInfoActivity activity) {
        if (activity.recordDialog != null && activity.recordDialog.isShowing()) {
            activity.recordDialog.cancel();
            // Cancel fires UserBaseInfoCancelListener. Nulling the dialog makes the next
            // showRecordDialog build fresh views.
            activity.recordDialog = null;
        }
    }

    /**
     * Clears the field as well, so showLoading starts from nothing next time.
     */
    static void dismissLoading(UserBaseInfoActivity activity) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
        }
    }

    /** 退出基本资料编辑dialog. */
    final void showExitEditDialog() {
        CustomizeDialog2 dialog = new CustomizeDialog2(this);
        dialog.setTitle("退出编辑资料");
        dialog.setMessage("是否对修改的资料进行保存？");
        dialog.setCancelable(true);
        dialog.setButtonTexts("保存", "不保存", null);
        dialog.setDialogType(CustomzieHelp.DialogType.ok_cancel, new UserBaseInfoDialogListener(this));
        dialog.show();
    }

    /**
     * A missing profile is skipped without a message; no network shows a toast.
     */
    final void saveIfOnline() {
        if (NetworkUtil.isNetworkAvailable()) {
            if (this.mSelf != null) {
                runPendingTask();
            }
        } else {
            MyToast.showToast(this, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Builds the dialog only once and stores its views in activity fields that the static helpers
     * and setRecordState use.
     */
    private void showRecordDialog() {
        if (recordDialog == null) {
            recordDialog = new Dialog(this, R.style.mydialog);
			recordDialog.setCanceledOnTouchOutside(false);
			recordDialog.setContentView(R.layout.custon_record);
			recordButton = (Button) recordDialog.findViewById(R.id.recordButton);
			redioTimeText = (TextView) recordDialog.findViewById(R.id.redio_time_text);
			closeRecordView = (ImageView) recordDialog.findViewById(R.id.close_recod);
			recordingView = (ImageView) recordDialog.findViewById(R.id.recording_view);
			saveSoundLayout = (LinearLayout) recordDialog.findViewById(R.id.layout_save_sound_recording);
			playImage = (ImageView) recordDialog.findViewById(R.id.img_play);
			rightButton=(Button)recordDialog.findViewById(R.id.rightButton);
			leftButton=(Button)recordDialog.findViewById(R.id.leftButton);

			playImage.setOnClickListener(viewClickListener);
			recordButton.setOnClickListener(viewClickListener);
			closeRecordView.setOnClickListener(viewClickListener);
			rightButton.setOnClickListener(viewClickListener);
			leftButton.setOnClickListener(viewClickListener);

            recordDialog.setOnCancelListener(new UserBaseInfoCancelListener(this));
        }
        recordDialog.show();
        // The keep-screen-on flag goes on the activity's window, not the dialog's.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    /**
     * 录制完毕（可以开始播放）时候调用.
     *
     * @param fileName 音频文件路径
     * @param duration 时长
     */
    public void onRecordFinished(String fileName, Long duration) {
        showFirstPlayTip();
        player.setSpeakerOn(isEarphoneOn);
        player.setAudioPath(fileName);
        ProximityWakeLockManager.getInstance().acquire();
        registerHeadsetReceiver();
    }

    /**
     * Uploads the clip off the main thread; the parsed reply or null goes to
     * UserBaseInfoSignSoundTask.
     */
    void submitVoice(String filePath, String fileName) {
        RequestTask task = new RequestTask();
        task.setCallback(new UserBaseInfoSignSoundTask(this));
        task.executeTask(new String[] { filePath, fileName });
    }

    /**
     * Returns the response body as a JSONObject only on success with code 200; any other reply or
     * a body that does not parse gives null.
     */
    private static class RequestTask extends AsyncTaskBase {
        @Override
        protected Object runInBackground(Object[] params) throws JSONException{
            // The cast works because submitVoice passes a String[] of path and name.
            String[] args = (String[]) params;
            HttpHelper.HttpResult httpResult = ServerApi.uploadMedia(args[0], args[1]);
            if (httpResult.success && httpResult.code == 200) {
                try {
                    return new JSONObject(httpResult.body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }


    /**
     * A headset state of 0 restores the isEarphoneOn speaker setting and 1 turns the speaker off;
     * a broadcast without "state" is ignored.
     */
    public class HeadsetPlugReceiver extends BroadcastReceiver {
		UserBaseInfoActivity activity;
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    activity.player.setSpeakerOn(activity.isEarphoneOn);
                } else if (intent.getIntExtra("state", 0) == 1) {
                    activity.player.setSpeakerOn(false);
                }
            }
        }
    }
    /**
     * Creates the temp file that the crop will write to, then opens the gallery for request 18002.
     * The selector's own cropping is off because startCrop crops afterwards.
     */
    final void showPicture() {
		upLoadImgUrl = MediaManager.getTempPicPath();
		AppUtils.createFileIfAbsent(upLoadImgUrl);
		PictureSelector.create(UserBaseInfoActivity.this)
				.openGallery(PictureMimeType.ofImage())
				.theme(R.style.picture_default_style)
				.maxSelectNum(9)// 最大图片选择数量
				.minSelectNum(1)// 最小选择数量
				.imageSpanCount(4)// 每行显示个数
				.selectionMode(1)// 多选 or 单选
				.isCamera(true)// 是否显示拍照按钮
				.isZoomAnim(true) // 图片列表点击 缩放效果
				.enableCrop(false)// 是否裁剪
				.compress(false)// 是否压缩
				.synOrAsy(true)//同步true或异步false 压缩
				.glideOverride(160, 160)// glide 加载宽高
				.withAspectRatio(1, 1)// 裁剪比例
				.minimumCompressSize(100)// 小于100kb的图片不压缩
				.forResult(18002);//结果回调onActivityResult code
	}

    /**
     * on userInfo.
     */
	@Override
    public void onResult(int taskId, Map<String, Object> resultMap) {
		switch (taskId) {
			case 1001: {
				String resultStr = (String) resultMap.get("resultStr");

				if (!TextUtils.isEmpty(resultStr)) {
					try {
						JSONObject resultJson = new JSONObject(resultStr);
						String msg = "";
						if (resultJson.has("content")) {
							msg = resultJson.getString("content");
						}
						int errno = DensityUtil.getInt(resultJson, "errno", -1);
						if (errno == 0) {
							requestUserInfo();
						} else {
							SingleToast.showToast(msg);
						}
					} catch (JSONException e) {
					}
				}
				break;
			}

			case 1000: {

				// The raw body is passed on unparsed with false as the second argument.
				String resultStr = (String) resultMap.get("resultStr");
				UrlSchemeHandler urlSchemeHandler = new UrlSchemeHandler();
				urlSchemeHandler.handleBeautyConfig(resultStr,false);
				break;
			}

			case 881:
				UserInfo userInfo = (UserInfo) resultMap.get("userInfo");
				if (userInfo != null) {
					ApplicationBase.userInfo = userInfo;
					mSelf=userInfo;
					removeGiftView2();
				}
				break;
			default:
				break;
		}
	}

    /**
     * A path not starting with "http" is posted to the handler at once as what 2023. A URL is
     * downloaded to a sound file named after the URL's file name without extension, and
     * DownloadTask reports to the same handler.
     */
    public void playVoice(String voicePath, Handler handler) {
        Message msg;
        String filename = MediaManager.getFileNameWithoutExtension(voicePath);
		String fullPath = MediaManager.getMediaFilePath(
				MediaManager.MediaModel.Customize,
				MediaManager.FileType.Sound, filename, true);
		if (!voicePath.startsWith("http")) {
            msg = Message.obtain();
			msg.what = 2023;
            msg.obj = voicePath;
            handler.sendMessage(msg);
        } else {
            DownloadTask downloadTask = new DownloadTask(XmlParseHandler.emptyText, handler);
            downloadTask.setUrl(voicePath);
            downloadTask.setFilePath(fullPath);
            downloadTask.startThread();
        }
    }

    /** 按性别展示示例头像 */
    static void showHeaderExamples(UserBaseInfoActivity activity) {
        if (activity.headerShowLayout != null) {
            activity.headerShowLayout.setVisibility(View.VISIBLE);
        }
        if (activity.cornerRadius == 0) {
            activity.cornerRadius = DeviceUtils.dip2px(activity, 10.0F);
        }
        int gender = StrUtil.toInt(ApplicationBase.getUserInfo().getGender());
        if (gender == 1) {
            Bitmap bitmap1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.example_boy_1);
            if (!BitmapUtil.isInvalid(bitmap1)) {
                activity.exampleImage1.setImageBitmap(BitmapUtil.roundCorner(bitmap1, activity.cornerRadius, true));
            }
            Bitmap bitmap2 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.example_boy_2);
            if (!BitmapUtil.isInvalid(bitmap2)) {
                activity.exampleImage2.setImageBitmap(BitmapUtil.roundCorner(bitmap2, activity.cornerRadius, true));
            }
            Bitmap bitmap3 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.example_boy_3);
            if (!BitmapUtil.isInvalid(bitmap3)) {
                activity.exampleImage3.setImageBitmap(BitmapUtil.roundCorner(bitmap3, activity.cornerRadius, true));
            }
            Bitmap bitmap4 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.example_boy_4);
            if (!BitmapUtil.isInvalid(bitmap4)) {
                activity.exampleImage4.setImageBitmap(BitmapUtil.roundCorner(bitmap4, activity.cornerRadius, true));
            }
        } else if (gender == 2) {
            Bitmap bitmap1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.example_girl_1);
            if (!BitmapUtil.isInvalid(bitmap1)) {
                activity.exampleImage1.setImageBitmap(BitmapUtil.roundCorner(bitmap1, activity.cornerRadius, true));
            }
            Bitmap bitmap2 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.example_girl_2);
            if (!BitmapUtil.isInvalid(bitmap2)) {
                activity.exampleImage2.setImageBitmap(BitmapUtil.roundCorner(bitmap2, activity.cornerRadius, true));
            }
            Bitmap bitmap3 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.example_girl_3);
            if (!BitmapUtil.isInvalid(bitmap3)) {
                activity.exampleImage3.setImageBitmap(BitmapUtil.roundCorner(bitmap3, activity.cornerRadius, true));
            }
            Bitmap bitmap4 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.example_girl_4);
            if (!BitmapUtil.isInvalid(bitmap4)) {
                activity.exampleImage4.setImageBitmap(BitmapUtil.roundCorner(bitmap4, activity.cornerRadius, true));
            }
        } else {
            Bitmap bitmap1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.example_boy_1);
            if (!BitmapUtil.isInvalid(bitmap1)) {
                activity.exampleImage1.setImageBitmap(BitmapUtil.roundCorner(bitmap1, activity.cornerRadius, true));
            }
            Bitmap bitmap2 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.example_girl_1);
            if (!BitmapUtil.isInvalid(bitmap2)) {
                activity.exampleImage2.setImageBitmap(BitmapUtil.roundCorner(bitmap2, activity.cornerRadius, true));
            }
            Bitmap bitmap3 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.example_boy_2);
            if (!BitmapUtil.isInvalid(bitmap3)) {
                activity.exampleImage3.setImageBitmap(BitmapUtil.roundCorner(bitmap3, activity.cornerRadius, true));
            }
            Bitmap bitmap4 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.example_girl_2);
            if (!BitmapUtil.isInvalid(bitmap4)) {
                activity.exampleImage4.setImageBitmap(BitmapUtil.roundCorner(bitmap4, activity.cornerRadius, true));
            }
        }
    }

    /**
     * 声音播放动画
     */
    AnimationDrawable animDrawable = null;

    /**
     * Shared by the form rows, the picture and cancel buttons and the record dialog's controls; it
     * is a field, so it exists before onCreate calls initTitleBar.
     */
    View.OnClickListener viewClickListener = new UserBaseInfoClickListener2(this);

    /**
     * Passed to the date dialog that onCreateDialog builds for id 0.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new UserBaseInfoDateSetListener(this);

}
