/*
 * Lets the user build a post from either one video or a set of picked images, with optional text,
 * an optional recorded voice note and share-target toggles, then stores it locally and hands it
 * off for upload. onCreate reads the intent through findContentView, which fills either mediaPath
 * (video mode) or userPhotos and imageEntities (image mode), and later branches pick their path by
 * testing mediaPath. Recording and playback go through the AudioPlayer and messages 12, 13 and 14
 * on handler, and updateAudioUi shows each audio state in the controls. Publishing writes a
 * BlogEntity through BlogDao and per-file TaskEntity rows through BlogTaskDao, all under one
 * timestamp, then opens MyBlogActivity and finishes.
 */
package com.obdario.dynamic.view;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import app.dimen.DensityUtil;
import com.jalreren.R;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.ResourceUtil;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.util.TimeFormatUtil;
import com.obdario.action.ActionConstants;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StrUtil;
import com.obdario.db.BlogDao;
import com.obdario.db.BlogTaskDao;
import com.obdario.dynamic.circle.MultiImageView;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.Pic_Size;
import com.obdario.dynamic.entity.TaskEntity;
import com.obdario.net.callback.ResultCallback;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.net.request.DynamicVideoUploadTask;
import com.obdario.user.model.UserPhotos;
import com.dorrerel.tools.SharePreferenceHelp;
import com.xiachufang.utils.video.EpEditor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import media.audio.player.AudioPlayer;

/**
 * Serves as the click listener for the header buttons and the audio controls wired to this.
 */
public class Dynamic_PublicActivity extends BaseActivity implements View.OnClickListener,ResultCallback{

	private RelativeLayout				videoPlayBox;				// 视频
	private RelativeLayout				picIntroBox;				// 纯文字、录音
	/**
	 * Parsed from the second "#"-separated field of mediaPath in publish; 60000 ms is the limit
	 * above which the video is clipped and compressed before upload.
	 */
	long								videoDurationMs;			// 视频时长，单位ms
	/**
	 * Written into the voice task and the blog's sound time by publishToServer; updatePlayProgress
	 * compares it with the playback position divided by 1000, so there it counts seconds.
	 */
	long								audioDuration;				// 录音时长
	TextView							timeText;					//音频时间
	/**
	 * Shows imageEntities in image mode and is hidden in video mode.
	 */
	public  MultiImageView					multiImageView;				// 多图
	ImageView							coverImage;					// 视频封面
	ImageView							videoPlayButton;			// 视频按钮
	private VideoView					videoView;					// 视频
	private PowerManager				powerManager;
	/**
	 * onResume only acquires it when it is not held, and onPause and onDestroy only release it
	 * when it is held, so acquires and releases stay paired.
	 */
	private PowerManager.WakeLock		wakeLock4;
	/**
	 * Photos passed in the intent; in image mode its album list, not imageEntities, decides how
	 * many pictures publishToServer saves, and the receiver keeps both lists in step.
	 */
	UserPhotos							userPhotos				= null;						// 照片
	/**
	 * Entries shown by multiImageView: one per picked image plus, while fewer than nine were
	 * given, a trailing entry with empty paths that the receiver inserts new images in front of.
	 */
	List<BlogImageEntity>				imageEntities			= null;
	/**
	 * Speaker flag given to the AudioPlayer on creation and before each playback; stopAudio turns
	 * the speaker back on whatever this holds.
	 */
	private boolean						enabled					= true;
	AudioPlayer.InnerListener			innerListener			= null;
	AudioPlayer							audioRecorder			= null;						// 录音
	/**
	 * Path of the finished recording; publishToServer saves a voice task only when it holds a
	 * value, and updateAudioUi enables play and publish in state 1 only then.
	 */
	String								voicePath				= "";						// 语音地址
	/**
	 * Read by updatePlayProgress to choose between showing elapsed time and the total duration;
	 * stopAudio clears it.
	 */
	boolean								paused					= false;					// 暂停
	/**
	 * While true and voicePath is still empty, publishToServer waits for the recording to be saved
	 * instead of publishing.
	 */
	boolean								isRecording				= false;
	private ImageView					recordStartButton		= null;
	private ImageView					playButton				= null;

	private ImageView					leftWaveImage			= null;						// 左边波浪
	private ImageView					rightWaveImage			= null;						// 右边波浪
	private AnimationDrawable			leftWaveAnimation		= null;						// 左边波浪动画
	private AnimationDrawable			rightWaveAnimation		= null;						// 右边波浪动画

	RoundProgressBar					progressBar				= null;						// 进度条

	private LinearLayout				reAudioLayout			= null;
	private LinearLayout				publishLayout			= null;
	private RelativeLayout				audioPlayLayout			= null;
	private TextView					reAudioText;
	private TextView					audioPublishText;
	long								maxDuration				= 180;
	EditText							contentEdit;
	TextView							wordCountText;
	private Button						cancelButton;
	private Button						publishButton;
	/**
	 * Registered in onCreate for DYNAMIC_PIC_CHOOSE_ACTION and unregistered in onDestroy, which
	 * then nulls it so it is unregistered only once.
	 */
	private PhotoChangeReceiver			receiver;											// 广播接受者
	/**
	 * When set, publishToServer flags the image whose path equals it as the first one; when unset,
	 * the image at index 0 is flagged.
	 */
	private String						firstBlogPath			= null;						// 第一次发博的图片

	/**
	 * Time of the last message sendMessageThrottled let through; 0 means none yet.
	 */
	private long lastMessageTime = 0;

	/**
	 * publish saves the post only when this is zero or more; a negative value shows the
	 * over-length text dialog instead.
	 */
	int								publishStatus		  = 0;
	private TextView											shareMomentsText;
	private TextView											shareQzoneText;
	private TextView											shareWeiboText;
	/**
	 * Share targets 1, 2 and 3 as used by updateShareIcon and the "dynamic_share_total"
	 * preference; onCreate loads them and publishToServer writes them back.
	 */
	boolean														shareToMoments                      	  	  = false;
	boolean														shareToQzone                     			  = false;
	boolean														shareToWeibo                            	  = false;
	/**
	 * Set when publishToServer stops to wait for the recording to be saved.
	 */
	boolean														waitingSave                            	  = false;
	/**
	 * Video description from the "videPath" extra, split on "#": field 0 goes into the post's
	 * picture entry and its file task, field 1 is the duration in milliseconds, field 2 is the
	 * video file that is previewed, compressed and uploaded. Empty means image mode.
	 */
	String											mediaPath								 = "";
	/**
	 * Handed to the AudioPlayer in initStatusBar.
	 */
	AudioPlayer.RecordListener recordListener=new PublicActivityRecordListener(this);
	/**
	 * Receives message 12 to record, 13 to play and 14 to re-record; record and play taps pass
	 * through sendMessageThrottled, re-record is sent directly.
	 */
	Handler									handler            = new PublicActivityHandler(this);

	/**
	 * Timestamp taken at publish; it is the blog's local id, the task type of every file task, the
	 * blogid extra and the blogTaskId in the broadcast, which is how those records are matched.
	 */
	long											publishTime                                     = 0;
	/**
	 * One loading dialog for saving a recording or compressing a video; dismissProgressDialog
	 * closes it and clears the field.
	 */
	private LoadingDialog progressDialog2;

	@Override
	public void finish() {
		// Stops any recording and playback on every way out: cancel, the back key and both publish
		// paths all call finish.
		super.finish();
		if (audioRecorder != null) {
			audioRecorder.stopRecording();
		}
		stopAudio();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_leftButton:// 取消
		case R.id.leftButton:// 取消
			finish();
			break;

		case R.id.rightButton:// 发表
			publish();
			break;
		// 录音开始
		case R.id.tv_audio_start:
			// Runtime permissions only exist from API 23; below that the grant comes at install,
			// so recording starts at once. Request code 1 comes back through
			// onRequestPermissionsResult and is acted on in onResume.
			if(Build.VERSION.SDK_INT>22){
				if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED
						&&ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)!= PackageManager.PERMISSION_GRANTED){
					// With both missing, both are asked for in one dialog; otherwise only the
					// missing one is asked for, and recording starts here only when both are held.
					ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
							Manifest.permission.RECORD_AUDIO},1);
				}else if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
					ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
				}else if(ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)!= PackageManager.PERMISSION_GRANTED){
					ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.RECORD_AUDIO},1);
				}else{
					sendMessageThrottled(handler.obtainMessage(12));// 录音
				}
			}else{
				sendMessageThrottled(handler.obtainMessage(12));// 录音
			}

			break;
		// 播放录音
		case R.id.tv_audio_play:
		case R.id.layout_audio_play:
			sendMessageThrottled(handler.obtainMessage(13));// 播放
			break;
		case R.id.tv_reaudio:// 重录
		case R.id.layout_reaudio:
			handler.sendMessage(handler.obtainMessage(14));
			break;
		case R.id.tv_audio_public:
		case R.id.layout_public:// 发表
			AppLogs.logMessage("");
			// Publishing from the audio panel goes through updateAudioUi state 3, which calls
			// publish.
			updateAudioUi(3, false);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		// Order matters: findContentView must run before every mediaPath test below because it is
		// what sets mediaPath or the image lists, and the views must be found before
		// updateAudioUi(0), which touches them.
		onCreateWith(arg0, false);
		setContentView(R.layout.activity_dynamicpublic);

		powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		// SCREEN_BRIGHT_WAKE_LOCK keeps the screen at full brightness, ACQUIRE_CAUSES_WAKEUP turns
		// it on when acquired, and ON_AFTER_RELEASE keeps it lit a short while after release.
		wakeLock4 = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK|
								PowerManager.ACQUIRE_CAUSES_WAKEUP|PowerManager.ON_AFTER_RELEASE, "TAG");
		wakeLock4.acquire();
		findContentView();

		TextView titleTextView = (TextView) findViewById(R.id.titleTextView);
		titleTextView.setText("");
		//获取视频/图片的显示框
		picIntroBox = (RelativeLayout)findViewById(R.id.tv_pic_intro_box);
		videoPlayBox = (RelativeLayout) findViewById(R.id.video_play_box);
		coverImage = (ImageView)findViewById(R.id.iv_cover);
		videoView = (VideoView) findViewById(R.id.video_play);
		videoPlayButton = (ImageView) findViewById(R.id.video_play_button);

		// 获取音频组件
		timeText = (TextView) findViewById(R.id.tv_audio_time);
		
		//获取三个按钮的显示框
		reAudioLayout = (LinearLayout) findViewById(R.id.layout_reaudio);
		publishLayout = (LinearLayout) findViewById(R.id.layout_public);
		audioPlayLayout = (RelativeLayout) findViewById(R.id.layout_audio_play);

		recordStartButton = (ImageView) findViewById(R.id.tv_audio_start);
		playButton = (ImageView) findViewById(R.id.tv_audio_play);

		leftWaveImage = (ImageView) findViewById(R.id.iv_audioing_left);
		rightWaveImage = (ImageView) findViewById(R.id.iv_audioing_right);

		// Both waves load the same animation resource; updateAudioUi starts and stops them
		// together.
		leftWaveAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.dynamic_audioing_list);
		rightWaveAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.dynamic_audioing_list);

		progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);

		// 文字编辑框
		contentEdit = (EditText) findViewById(R.id.dynamic_publish_edit);
		wordCountText = (TextView)findViewById(R.id.tv_text_nums);
		contentEdit.addTextChangedListener(new ContentCounterWatcher(this));

		// 头部的取消按钮
		cancelButton = (Button) findViewById(R.id.leftButton);
		RelativeLayout cancelLayout = (RelativeLayout) findViewById(R.id.rl_leftButton);
		// 头部的发表按钮
		publishButton = (Button) findViewById(R.id.rightButton);

		cancelButton.setText(ResourceUtil.getString2(R.string.dialog_cancel));
		cancelButton.setCompoundDrawables(null, null, null, null);
		publishButton.setText(ResourceUtil.getString2(R.string.dynampic_public));
		audioPublishText = (TextView) findViewById(R.id.tv_audio_public);
		reAudioText = (TextView) findViewById(R.id.tv_reaudio);

		// 点击事件
		publishButton.setVisibility(View.VISIBLE);
		publishButton.setOnClickListener(this);
		reAudioLayout.setOnClickListener(this);

		// The audio panel starts in the ready-to-record state.
		updateAudioUi(0, false);

		// 图片的
		multiImageView = (MultiImageView) findViewById(R.id.dynamic_multi_public);
		// Video mode shows only the video box and wires its play button; image mode feeds
		// imageEntities to the grid with the current time as its publish time.
		if(!TextParseUtil.isNullOrLiteralNull(mediaPath)){
			videoPlayBox.setVisibility(View.VISIBLE);
			multiImageView.setVisibility(View.GONE);
			picIntroBox.setVisibility(View.GONE);
			videoPlayButton.setOnClickListener(new PublicClickListener(this));

		}else{
			multiImageView.setType(1);
			multiImageView.setList(imageEntities);
			multiImageView.setPublicTime(System.currentTimeMillis());
			multiImageView.setOnItemClickListener(new MultiImageItemListener(this));

		}
		
		shareMomentsText = (TextView) findViewById(R.id.public_share1);
		shareQzoneText = (TextView) findViewById(R.id.public_share2);
		shareWeiboText = (TextView) findViewById(R.id.public_share3);

		// The preference holds digits naming the chosen targets. Example: "13" turns on targets 1
		// and 3, while the default "0" turns on only target 1.
		String shareTotal = AppUtils.getStringPreference("dynamic_share_total", "0");
		if (TextParseUtil.isNotNullOrLiteralNull(shareTotal)) {
			if ("0".equals(shareTotal)) {
				shareToMoments = true;
			} else {
				shareToMoments = shareTotal.indexOf("1") > -1 ? true : false;
			}
			shareToQzone = shareTotal.indexOf("2") > -1 ? true : false;
			shareToWeibo = shareTotal.indexOf("3") > -1 ? true : false;
		}
		// All three share icons are painted from the loaded flags before their toggles are wired.
		updateShareIcon(1);
		updateShareIcon(2);
		updateShareIcon(3);
		shareMomentsText.setOnClickListener(new ToggleAtClickListener(this));
		shareQzoneText.setOnClickListener(new ToggleClickListener(this));
		shareWeiboText.setOnClickListener(new PublicActivityClickListener(this));
		// Creates the AudioPlayer and attaches recordListener; this has to happen before any
		// record or play message is handled.
		initStatusBar();

		// 注册一个广播接收者，动态的图片选取后发送的广播包
		receiver = new PhotoChangeReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ActionConstants.DYNAMIC_PIC_CHOOSE_ACTION);
		registerReceiver(receiver, filter);

		// The video preview's cover is a thumbnail of the file in field 2; in image mode the video
		// box is hidden.
		if(!TextParseUtil.isNullOrLiteralNull(mediaPath)){
			//设置封面
			Bitmap bitmap = DensityUtil.getVideoThumbnail(mediaPath.split("#")[2]);
			coverImage.setImageBitmap(bitmap);
		}else{
			videoPlayBox.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Playback stops, the proximity sensor is released and the player's and sensor manager's
		// listeners are cleared, so neither keeps pointing at this activity.
		stopAudio();
		ProximityWakeLockManager.getInstance().release(); // 释放取消注册传感器
		ProximityWakeLockManager.getInstance().setDistanceListener(null);
		if (audioRecorder != null)
			audioRecorder.listener = null;
		audioRecorder = null;
		userPhotos = null;
		if (imageEntities != null) {
			imageEntities.clear();
			imageEntities = null;
		}
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		if (wakeLock4.isHeld())
			wakeLock4.release();
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with no repeat closes through finish, so recording and playback stop; held-key
		// repeats fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
            return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Request code of the last permission result, handled in the next onResume and then reset to
	 * -1 so each result is acted on once.
	 */
	private int permissionRequestCode = -1;

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		permissionRequestCode = requestCode;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The bright-screen lock is held only while the screen is shown; onResume takes it again.
		if (wakeLock4.isHeld())
			wakeLock4.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!wakeLock4.isHeld())
			wakeLock4.acquire();
		// After the permission dialog, recording starts only when both storage and microphone are
		// granted; otherwise tips pointing to the settings are shown.
		if (permissionRequestCode == 1) {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED
					&&ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)== PackageManager.PERMISSION_GRANTED){
				sendMessageThrottled(handler.obtainMessage(12));// 录音
			} else {
				PermissionUtil.showPermissionTips(this, 1, "畅言需要获取麦克风权限，才能录音。\n\n请在设置-应用-畅言-权限中开启相关权限", new String[]{Manifest.permission.RECORD_AUDIO});
			}
		}
		permissionRequestCode = -1;
	}
	
	/**
	 * Closes the loading dialog if one is open; clearing the field makes a second call do nothing.
	 */
	final void dismissProgressDialog() {
		if (progressDialog2 != null) {
			progressDialog2.dismiss();
			progressDialog2 = null;
		}
	}

	/**
	 * 发布动态
	 */
	@SuppressWarnings("unchecked")
	private void publish() {
		//没有视频
		if(TextParseUtil.isNullOrLiteralNull(mediaPath)) {
			// In image mode the count is taken from imageEntities, which includes the trailing
			// empty slot; with entries present audio is stopped and publishToServer stores the
			// post, with none the base dialog is shown. Video mode reads the duration and either
			// clips and compresses or uploads directly.
			int imageSize = 0;
			if (imageEntities != null) {
				imageSize = imageEntities.size();
			}
			if (imageSize > 0) {
				if (publishStatus >= 0) {
					if (audioRecorder != null) {
						audioRecorder.stopRecording();
					}
					stopAudio();
					publishToServer();// 提交信息
				} else {
					removeGiftView();
				}
			} else {
				obtainDialog(true).setCustomGravity(true);
				obtainDialog(true).setText2("").showFor(3);
			}
		}else{
			AppLogs.printLog(5, "", "待发布的视频路径:" + mediaPath);
			// The preview is paused so it does not keep playing during compression or after
			// leaving.
			videoView.pause();
			videoDurationMs = TextParseUtil.parseLongNullSafe(mediaPath.split("#")[1]);
			// Example: "p#45000#v" gives 45000 ms, so the file is uploaded as is; 90000 ms takes
			// this branch and only seconds 0 to 60 are kept.
			if(videoDurationMs > 60000){//长视频，需要压缩。
				// The dialog is kept in progressDialog2 and made non-cancelable so the user cannot
				// leave while the clip and compression run.
				progressDialog2 = new LoadingDialog(this);
				progressDialog2.setTitle("视频裁剪和压缩中...");
				progressDialog2.setCompactLayout();
				progressDialog2.setCancelable(false);
				progressDialog2.setCanceledOnTouchOutside(false);
				progressDialog2.showMessageCancelable("视频裁剪和压缩中...",false);
				com.xiachufang.utils.video.EpVideo b = new com.xiachufang.utils.video.EpVideo(mediaPath.split("#")[2]);
                b.clip(0.0F, 60.0F);
				// The output option is built from the same path as the input, at bitrate setting 2
				// and half the screen width and height; VideoUploadListener receives the outcome.
				EpEditor.OutputOption compressBuilder = new EpEditor.OutputOption(mediaPath.split("#")[2]+"");
				compressBuilder.bitRate=2;
				compressBuilder.setWidth(DeviceUtils.getScreenWidth() / 2);//压缩后视频宽度
				compressBuilder.setHeight(DeviceUtils.getScreenHeight() / 2);//压缩后视频高度
				EpEditor.exec(b, compressBuilder, new VideoUploadListener(this));
			}else{//短视频，直接上传
				dismissProgressDialog();
				// The post and its picture task are stored first so the returned timestamp can
				// serve as the upload task's id; the duration goes as whole seconds, 45000 ms
				// becoming "45".
				long blogTaskId = saveVideoBlog(mediaPath.split("#")[2], ""+(videoDurationMs>60000?6:videoDurationMs/1000));
				DynamicVideoUploadTask uploadTask = new DynamicVideoUploadTask(""+(videoDurationMs>60000?6:videoDurationMs/1000),contentEdit.getText().toString().trim(),""+blogTaskId);
				String[] params = {mediaPath.split("#")[2]};
				uploadTask.startTask(params);
				// Leaves this screen and opens the user's own blog list with the current user's id
				// and nickname.
				finish();
				Intent intent = new Intent(this, MyBlogActivity.class);
				intent.putExtra("userid", ApplicationBase.getUserInfo().getUserid());
				intent.putExtra("userName", ApplicationBase.getUserInfo().getNickname());
				startActivity(intent);
			}
		}
	}

	/**
	 * 提交动态数据到服务器
	 */
	final void publishToServer() {
		// A recording still running with no saved file blocks publishing: a non-cancelable dialog
		// is shown, waitingSave is set and nothing is stored, so publishToServer has to be called
		// again once voicePath is filled.
		if (isRecording && TextParseUtil.isNullOrEmpty(voicePath)) {
			progressDialog2 = new LoadingDialog(this);
			progressDialog2.setTitle("正在保存录音...");
			progressDialog2.setCompactLayout();
			progressDialog2.setCancelable(false);
			progressDialog2.setCanceledOnTouchOutside(false);
			progressDialog2.showWithAnimation();
			waitingSave = true;
			return;
		}
		dismissProgressDialog();
		// Both DAOs are picked by the user id in shared preferences, so the post is stored under
		// the signed-in account.
		BlogTaskDao blogTaskDao = BlogTaskDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
		BlogDao blogDao = BlogDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));

		publishTime = System.currentTimeMillis();

		// The count comes from userPhotos, not imageEntities, so the empty slot is not counted;
		// with zero pictures no blog is stored but the screen still navigates and broadcasts.
		int size = 0;
		if (userPhotos != null ) {
			size = userPhotos.getAlbumInfos().size();
		}
		if(size > 0){
			BlogEntity entity = new BlogEntity();
			entity.setLocalid(String.valueOf(publishTime));
			entity.setPic_nums(size);

			// Example: targets 1 and 3 on gives "13", which is saved for the next visit and stored
			// on the blog.
			StringBuilder sharetotal = new StringBuilder();
			if (shareToMoments) {
				sharetotal.append("1");
			}
			if (shareToQzone) {
				sharetotal.append("2");
			}
			if (shareToWeibo) {
				sharetotal.append("3");
			}
			AppUtils.saveStringPreference("dynamic_share_total", sharetotal.toString());
			entity.setSharetotal(sharetotal.toString());

			entity.setIsUploadSuccess(1);

			UserAlbumInfo userAlbumInfo = null;
			AppLogs.logMessage("" + size +"  =写声音文件数据voicePath===="+ voicePath);
			// The voice note is stored as a file task of type 1 with its duration, and its path
			// and time also go on the blog.
			if (TextParseUtil.isNotNullOrLiteralNull(voicePath)) {
				TaskEntity taskEntity = new TaskEntity();
				taskEntity.setTaskType(String.valueOf(publishTime));
				taskEntity.setLocalPath(voicePath);
				taskEntity.setFilelengh(String.valueOf(audioDuration));
				taskEntity.setFiletype(1);
				if (null != blogTaskDao) {
					blogTaskDao.saveTask(taskEntity);
				}
				entity.setSoundtime(String.valueOf(audioDuration));
				entity.setSoundPath(voicePath);
			}

			// Each picture with a path becomes a file task of type 0 under the same publishTime;
			// null entries and blank paths are skipped.
			for (int i = 0; i < size; i++) {
				UserAlbumInfo albumInfo = (DragUserAlbumInfo) userPhotos.getAlbumInfos().get(i);
				if (albumInfo != null && TextParseUtil.isNotNullOrLiteralNull(albumInfo.m_saveName)) {
					TaskEntity taskEntity = new TaskEntity();
					taskEntity.setTaskType(String.valueOf(publishTime));
					taskEntity.setLocalPath(albumInfo.m_saveName);
					taskEntity.setFiletype(0);

					// 只有一张图片时记录下来，用于计算图片尺寸
					if (size == 1) {
						userAlbumInfo = albumInfo;
					}
					// When firstBlogPath is set only the image with that path gets 1, so if none
					// matches no image is flagged; when unset, index 0 gets 1 and the rest 0.
					if (TextParseUtil.isNotNullOrLiteralNull(firstBlogPath)) {
						if (firstBlogPath.equals(albumInfo.m_saveName)) {
							taskEntity.setIsFirstBlog(1);
						} else {
							taskEntity.setIsFirstBlog(0);
						}
					} else if (i == 0) {
						taskEntity.setIsFirstBlog(1);
					} else {
						taskEntity.setIsFirstBlog(0);
					}
					if (null!=blogTaskDao) {
						blogTaskDao.saveTask(taskEntity);
					}
				}
			}

			// Only a single picture gets a stored size; with several, the picture size is left
			// unset.
			if (null != userAlbumInfo) {
				String lastPath = userAlbumInfo.m_saveName;
				System.currentTimeMillis();

				Pic_Size picSize = new Pic_Size();
				if (StrUtil.isNotBlankOrNull(lastPath)) {
					// inJustDecodeBounds reads only the image header, so decodeFile returns no
					// pixels and outWidth and outHeight carry the size.
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = true;
					@SuppressWarnings("unused")
					Bitmap srcBitmap = BitmapFactory.decodeFile(lastPath, opts);
					picSize.setWidth(String.valueOf(opts.outWidth));
					picSize.setHeight(String.valueOf(opts.outHeight));
				}
				entity.setPicture_size(picSize);
			}
			String textString = contentEdit.getText().toString();
			if (TextParseUtil.isNotNullOrLiteralNull(textString)) {
				entity.setDescription(textString);
			}
			blogDao.saveBlog(entity);
		}
		// Opens the blog list with blogid set to publishTime, finishes, then broadcasts event_tag
		// 9 with the same id as blogTaskId.
		Intent intent = new Intent(this, MyBlogActivity.class);
		intent.putExtra("userid", ApplicationBase.getUserInfo().getUserid());
		intent.putExtra("userName", ApplicationBase.getUserInfo().getNickname());
		intent.putExtra("blogid", String.valueOf(publishTime));
		startActivity(intent);
		this.finish();
		Intent in = new Intent(ActionConstants.GOTO_LOGIN_NOFINCE_ACTION);
		in.putExtra("event_tag", 9);
		in.putExtra("blogTaskId", publishTime + "");
		AppLogs.printLog(5, "Jordan", "startToPublic-dynamicID：" + publishTime);
		ApplicationBase.instance.sendBroadcast(in);
	}

	/**
	 * 读取传入的视频信息或图片列表
	 */
	public void findContentView() {
		// A non-empty "videPath" extra selects video mode and leaves the image lists null;
		// otherwise userPhotos is read and each album entry with a path becomes a grid entry whose
		// thumb and large are both that path.
		Intent intent = getIntent();
		if (!TextParseUtil.isNullOrLiteralNull(intent.getStringExtra("videPath"))) {
			mediaPath = intent.getStringExtra("videPath");
			AppLogs.printLog(5, "", "传过来的视频信息:" + mediaPath);
		}else {
			userPhotos = (UserPhotos) intent.getSerializableExtra("userPhotos");
			if (userPhotos != null && userPhotos.getAlbumInfos() != null && userPhotos.getAlbumInfos().size() > 0) {
                ArrayList<DragUserAlbumInfo> userAlbumList = userPhotos.getAlbumInfos();
                if (userAlbumList != null) {
                    int userAlbumCount = userAlbumList.size();
                    if (userAlbumCount > 0) {
                        if (imageEntities == null)
                            imageEntities = new ArrayList<BlogImageEntity>();
                        for (int i = 0; i < userAlbumCount; i++) {
                            UserAlbumInfo userAlbumInfo = userAlbumList.get(i);

                            if (userAlbumInfo != null &&
                                    TextParseUtil.isNotNullOrLiteralNull(userAlbumInfo.m_saveName)) {
                                String imageUrl = userAlbumInfo.m_saveName;
                                BlogImageEntity blogImageEntity = new BlogImageEntity("", imageUrl, imageUrl);
                                imageEntities.add(blogImageEntity);
                            }
                        }
                    }
                    // Fewer than nine album entries get one empty entry at the end and nine get
                    // none. Example: 3 images give a list of 4.
                    if (userAlbumCount < 9) {
                        BlogImageEntity blogImageEntity = new BlogImageEntity("", "", "");
                        imageEntities.add(blogImageEntity);
                    }

                }
            }
		}
	}

	/**
	 * 初始化录音状态
	 */
	public void initStatusBar() {
		// Builds a fresh AudioPlayer with the current speaker flag and recordListener; onCreate
		// calls it once after the views are set up.
		audioRecorder = new AudioPlayer();
		audioRecorder.setSpeakerOn(enabled);
		audioRecorder.listener = recordListener;
	}

	/**
	 * 提示输入的文字超过了规定的字数
	 */
	protected void removeGiftView() {
		// Shows an OK-only dialog telling the user the text is over the allowed length;
		// PublicDialogListener receives the button press.
		CustomizeDialog2 iCustomizeDialog = new CustomizeDialog2(this);
		// 设置显示的信息Message.
		iCustomizeDialog.setMessage("你输入的文字超过了规定的字数,请重新编辑");
		// 设置是否可以取消.
		iCustomizeDialog.setCancelable(true);
		// 设置按钮文本.
		iCustomizeDialog.setButtonTexts(getString(R.string.dialog_ok), null, null);
		// 设置Dialog的类型.
		iCustomizeDialog.setDialogType(CustomzieHelp.DialogType.ok, new PublicDialogListener(this));
		// 显示Dialog
		iCustomizeDialog.show();
	}

	/**
	 * 停止播放音频
	 */
	public void stopAudio() {
		// Undoes setAudioPath: stops playback, turns the speaker back on, releases the proximity
		// sensor and unregisters the headset receiver.
		paused = false;
		if (audioRecorder != null) {
			audioRecorder.stopPlaying();
			audioRecorder.setSpeakerOn(true);
			ProximityWakeLockManager.getInstance().release(); // 释放取消注册传感器
			unregisterHeadsetReceiver();
		}
	}

	/**
	 * Plays the given URI with a hidden MediaController, so the video shows no controls, and
	 * leaves the end of playback to VideoCompletionListener.
	 */
	void playVideo(String ulrPath) {
		if (ulrPath != "") {
			videoView.setVideoURI(Uri.parse(ulrPath));

			//设置进度条
			MediaController controller = new MediaController(this);
			controller.setVisibility(View.INVISIBLE);
			videoView.setMediaController(controller);
			videoView.requestFocus();

			videoView.setOnCompletionListener(new VideoCompletionListener(this));
			videoView.start();
		}
	}

	/**
	 * 更新录音播放进度和时间
	 */
	void updatePlayProgress(long position) {
		// Example: position 30000 ms with audioDuration 60 gives 30*100/60 = 50 percent; integer
		// division floors each step, so 1500 ms counts as 1 second. A position of 0 or a duration
		// of 0 leaves the bar untouched, which also keeps the division away from zero.
		if (progressBar != null && position > 0) {
			if (audioDuration > 0) {
				progressBar.setProgress((int) (position / 1000 * 100 / audioDuration));
				try {
					timeText.setText(TimeFormatUtil.formatSeconds(paused ? position / 1000 : audioDuration));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 处理UI
	 *
	 * @param visibility
	 *            0:准备录音 1：开始录音 2：录完的状态 3：发表 4、重置
	 */
	public void updateAudioUi(int visibility, boolean isAutoStart) {
		// In state 1, isAutoStart false means recording is running: play is disabled, publish and
		// re-record are hidden and the waves animate; true means recording ended: the waves stop,
		// play, re-record and publish appear, and play and publish are enabled only when voicePath
		// is set. In state 2, true shows the finished controls and hides the progress bar, false
		// shows the bar reset to 0 and hides re-record and publish.
		int resid = R.drawable.btn_dynamic_record_bg;
		// States 0 and 4 are the same reset to the tap-to-record layout.
		if (visibility == 0 || visibility == 4) {
			timeText.setText("点击开始录音");
			recordStartButton.setBackgroundResource(R.drawable.btn_dynamic_record_bg);
			recordStartButton.setVisibility(View.VISIBLE);

			audioPlayLayout.setVisibility(View.GONE);
			playButton.setVisibility(View.GONE);
			playButton.setBackgroundResource(R.drawable.ms_dynamic_play_n);
			audioPublishText.setSelected(false);
			audioPublishText.setClickable(false);
			audioPublishText.setVisibility(View.GONE);
			publishLayout.setVisibility(View.INVISIBLE);
			reAudioText.setVisibility(View.GONE);
			reAudioLayout.setVisibility(View.INVISIBLE);
			leftWaveImage.setVisibility(View.GONE);
			rightWaveImage.setVisibility(View.GONE);
		} else if (visibility == 1) {
			recordStartButton.setBackgroundResource(isAutoStart ? resid : R.drawable.btn_dynamic_recording_bg);
			if (isAutoStart) {
				recordStartButton.setVisibility(View.GONE);
				playButton.setBackgroundResource(R.drawable.btn_dynamic_play_bg);

				audioPlayLayout.setVisibility(View.VISIBLE);
				playButton.setVisibility(View.VISIBLE);

				reAudioLayout.setVisibility(View.VISIBLE);
				reAudioText.setVisibility(View.VISIBLE);

				publishLayout.setVisibility(View.VISIBLE);
				audioPublishText.setVisibility(View.VISIBLE);
				leftWaveAnimation.stop();
				rightWaveAnimation.stop();
				leftWaveImage.setImageDrawable(ResourceUtil.getDrawable2(R.drawable.ms_dynamic_tapes_1));
				rightWaveImage.setImageDrawable(ResourceUtil.getDrawable2(R.drawable.ms_dynamic_tapes_1));
				if (TextParseUtil.isNotNullOrLiteralNull(voicePath)) {
					playButton.setClickable(true);
					audioPublishText.setSelected(true);
					audioPublishText.setClickable(true);
				} else {
					audioPublishText.setSelected(false);
					audioPublishText.setClickable(false);
				}
			} else {
				playButton.setBackgroundResource(R.drawable.ms_dynamic_play_n);
				playButton.setClickable(false);

				audioPublishText.setVisibility(View.GONE);
				publishLayout.setVisibility(View.INVISIBLE);
				reAudioText.setVisibility(View.GONE);
				reAudioLayout.setVisibility(View.INVISIBLE);
				leftWaveImage.setImageDrawable(leftWaveAnimation);
				rightWaveImage.setImageDrawable(rightWaveAnimation);
				leftWaveImage.setVisibility(View.VISIBLE);
				rightWaveImage.setVisibility(View.VISIBLE);
				leftWaveAnimation.start();
				rightWaveAnimation.start();
			}
		} else if (visibility == 2) {
			playButton.setBackgroundResource(isAutoStart ? R.drawable.btn_dynamic_play_bg : R.drawable.btn_dynamic_playpause_bg);
			recordStartButton.setBackgroundResource(R.drawable.btn_dynamic_record_bg);
			recordStartButton.setVisibility(View.GONE);
			playButton.setVisibility(View.VISIBLE);

			if (isAutoStart) {
				audioPublishText.setVisibility(View.VISIBLE);
				publishLayout.setVisibility(View.VISIBLE);
				reAudioText.setVisibility(View.VISIBLE);
				reAudioLayout.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.INVISIBLE);
			} else {
				audioPublishText.setVisibility(View.GONE);
				publishLayout.setVisibility(View.INVISIBLE);
				reAudioText.setVisibility(View.GONE);
				reAudioLayout.setVisibility(View.INVISIBLE);
				progressBar.setProgress(0);
				progressBar.setVisibility(View.VISIBLE);
			}
		} else if (visibility == 3) {
			publish();
		}
	}

	/**
	 * 修改分享图标状态
	 *
	 * @param type 1：朋友圈  2: qq 空间 3：微博
	 */
	void updateShareIcon(int type) {
		// setCompoundDrawables draws with the drawable's own bounds, which is why each icon gets
		// 30 dp bounds before it is attached; a chosen target gets black text and the pressed
		// icon, the others the default color and normal icon.
		if (type == 1) {
			if (shareToMoments) {
				shareMomentsText.setTextColor(ResourceUtil.getColor2(R.color.black));
				Drawable drawable = getResources().getDrawable(R.drawable.ms_dynamic_release_share_pyq_pressed);
				drawable.setBounds(0, 0, DeviceUtils.dpToPx(this, 30), DeviceUtils.dpToPx(this, 30));
				shareMomentsText.setCompoundDrawables(drawable, null, null, null);
				shareMomentsText.setCompoundDrawablePadding(DeviceUtils.dpToPx(this, 4));
			} else {
				shareMomentsText.setTextColor(ResourceUtil.getColor2(R.color.defaultcolor));
				Drawable drawable = getResources().getDrawable(R.drawable.ms_dynamic_release_share_pyq_n);
				drawable.setBounds(0, 0, DeviceUtils.dpToPx(this, 30), DeviceUtils.dpToPx(this, 30));
				shareMomentsText.setCompoundDrawables(drawable, null, null, null);
				shareMomentsText.setCompoundDrawablePadding(DeviceUtils.dpToPx(this, 4));
			}
		} else if (type == 2) {
			if (shareToQzone) {
				shareQzoneText.setTextColor(ResourceUtil.getColor2(R.color.black));
				Drawable drawable = getResources().getDrawable(R.drawable.ms_dynamic_release_share_qqkj_pressed);
				drawable.setBounds(0, 0, DeviceUtils.dpToPx(this, 30), DeviceUtils.dpToPx(this, 30));
				shareQzoneText.setCompoundDrawables(drawable, null, null, null);
				shareQzoneText.setCompoundDrawablePadding(DeviceUtils.dpToPx(this, 4));
			} else {
				shareQzoneText.setTextColor(ResourceUtil.getColor2(R.color.defaultcolor));
				Drawable drawable = getResources().getDrawable(R.drawable.ms_dynamic_release_share_qqkj_n);
				drawable.setBounds(0, 0, DeviceUtils.dpToPx(this, 30), DeviceUtils.dpToPx(this, 30));
				shareQzoneText.setCompoundDrawables(drawable, null, null, null);
				shareQzoneText.setCompoundDrawablePadding(DeviceUtils.dpToPx(this, 4));
			}
		} else if (type == 3) {
			if (shareToWeibo) {
				shareWeiboText.setTextColor(ResourceUtil.getColor2(R.color.black));
				Drawable drawable = getResources().getDrawable(R.drawable.ms_dynamic_release_share_weibo_pressed);
				drawable.setBounds(0, 0, DeviceUtils.dpToPx(this, 30), DeviceUtils.dpToPx(this, 30));
				shareWeiboText.setCompoundDrawables(drawable, null, null, null);
				shareWeiboText.setCompoundDrawablePadding(DeviceUtils.dpToPx(this, 4));
			} else {
				shareWeiboText.setTextColor(ResourceUtil.getColor2(R.color.defaultcolor));
				Drawable drawable = getResources().getDrawable(R.drawable.ms_dynamic_release_share_weibo_n);
				drawable.setBounds(0, 0, DeviceUtils.dpToPx(this, 30), DeviceUtils.dpToPx(this, 30));
				shareWeiboText.setCompoundDrawables(drawable, null, null, null);
				shareWeiboText.setCompoundDrawablePadding(DeviceUtils.dpToPx(this, 4));
			}
		}
	}

	/**
	 * 设置音频路径
	 */
	public void setAudioPath(String result) {
		// Plays the given file with the current speaker setting, holds the proximity wake lock and
		// listens for headsets; stopAudio reverses each of these.
		if (audioRecorder != null) {
			audioRecorder.setSpeakerOn(enabled);
			audioRecorder.play(result);
			ProximityWakeLockManager.getInstance().acquire();

			registerHeadsetReceiver();
		}
	}

	@Override
	public void onResult(int type, Map<String, Object> map) {

	}

	/**
	 * Keeps imageEntities, the grid and userPhotos in step with images added (event_tag 1) or
	 * removed (event_tag 2) elsewhere; broadcasts are ignored while imageEntities is null, so
	 * video mode never reacts.
	 */
	private class PhotoChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ActionConstants.DYNAMIC_PIC_CHOOSE_ACTION.equals(action)) {
				int type = intent.getIntExtra("event_tag", -1);
				String localPath = intent.getStringExtra("");
				if (TextParseUtil.isNotNullOrLiteralNull(localPath) && imageEntities != null) {
					if (type == 1) {// 添加
						BlogImageEntity blogImageEntity = new BlogImageEntity("",
								localPath, localPath);
						// Example: 8 images plus the empty slot make 9, so the slot at index 8 is
						// replaced and the grid is full; 3 images plus the slot make 4, so the new
						// image goes in at index 3, ahead of the slot.
						if (imageEntities.size() == 9) {
							imageEntities.remove(8);
							imageEntities.add(blogImageEntity);
						}else{
							imageEntities.add(imageEntities.size()-1,blogImageEntity);
						}
						multiImageView.setList(imageEntities);
						if(userPhotos!=null){
							DragUserAlbumInfo userAlbumInfo = new DragUserAlbumInfo();
							userAlbumInfo.m_saveName = localPath;
							userPhotos.getAlbumInfos().add(userAlbumInfo);
						}
					} else if (type == 2) {// 删除
						// Only the first entry whose large path matches is removed, then the first
						// album entry with that path; each loop breaks right after its removal, so
						// shifted indexes are never read.
						int imageSize = imageEntities.size();
						if (imageSize > 0) {
							for (int i = 0; i < imageSize; i++) {
								BlogImageEntity blogImageEntity = imageEntities.get(i);
								if (blogImageEntity != null && blogImageEntity.getLarge().equals(localPath)) {
									imageEntities.remove(i);
									multiImageView.setList(imageEntities);
									break;
								}
							}
						}
						if (userPhotos != null&&userPhotos.getAlbumInfos().size()>0) {
                            ArrayList<DragUserAlbumInfo> userAlbumList = userPhotos.getAlbumInfos();
                            if (userAlbumList != null) {
                                int userAlbumCount = userAlbumList.size();
                                if (userAlbumCount > 0) {
                                    for (int i = 0; i < userAlbumCount; i++) {
                                        UserAlbumInfo userAlbumInfo = userAlbumList.get(i);

                                        if (userAlbumInfo != null &&
                                                TextParseUtil.isNotNullOrLiteralNull(userAlbumInfo.m_saveName) &&
                                                userAlbumInfo.m_saveName.equals(localPath)) {
                                            userAlbumList.remove(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
					}
				}
			}
		}

	}
	/**
	 * Stores the video post under a new timestamp id with one picture entry from field 0 of
	 * mediaPath, sized to the screen, plus a first-image file task of type 0 for that path; the
	 * video path and time come from the arguments, and the returned id becomes the upload task's
	 * id.
	 */
	long saveVideoBlog(String videoPath,String videoTime) {
		BlogTaskDao blogTaskDao = BlogTaskDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
		BlogDao blogDao = BlogDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
		long blogtaskid = System.currentTimeMillis();
		BlogEntity entity = new BlogEntity();
		entity.setLocalid(String.valueOf(blogtaskid));
		entity.setPic_nums(1);
		entity.setVideo_time(videoTime);
		entity.setVideo_url(videoPath);
		entity.setIsUploadSuccess(1);
		entity.setPicture_size(new Pic_Size(DeviceUtils.getScreenWidth() + "",DeviceUtils.getScreenHeight() + ""));
		List<BlogImageEntity> imageUrlList = new ArrayList<>();
		BlogImageEntity blogImageEntity = new BlogImageEntity();
		blogImageEntity.setIsUploadSuccess(1);
		blogImageEntity.setThumb(mediaPath.split("#")[0]);
		blogImageEntity.setLarge(mediaPath.split("#")[0]);
		blogImageEntity.setLocal(mediaPath.split("#")[0]);
		blogImageEntity.setPicture_size(new Pic_Size(DeviceUtils.getScreenWidth() + "",DeviceUtils.getScreenHeight() + ""));
		imageUrlList.add(blogImageEntity);
		entity.setPictures(imageUrlList);
		String textString = contentEdit.getText().toString();
		if (TextParseUtil.isNotNullOrLiteralNull(textString)) {
			entity.setDescription(textString);
		}
		blogDao.saveBlog(entity);

		TaskEntity taskEntity = new TaskEntity();
		taskEntity.setTaskType(String.valueOf(blogtaskid));
		taskEntity.setLocalPath(mediaPath.split("#")[0]);
		taskEntity.setFiletype(0);
		taskEntity.setIsFirstBlog(1);
		if (null != blogTaskDao) {
			blogTaskDao.saveTask(taskEntity);
		}
		return blogtaskid;
	}
	/**
	 * Example: a tap at 1000 ms is sent, one at 1300 ms is dropped and lastMessageTime stays 1000,
	 * so one at 1600 ms, 600 ms later, is sent.
	 */
	private void sendMessageThrottled(Message message) {
		if (lastMessageTime == 0 || System.currentTimeMillis() - lastMessageTime > 500) {
			lastMessageTime = System.currentTimeMillis();
			handler.sendMessage(message);
		}
	}
}
