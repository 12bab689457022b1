package com.obdario.match.activity;

import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.call.launcher.CallNavigator;
import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.NetworkUtil;
import com.obdario.db.album.UserSetDao;
import com.obdario.match.entity.MatchedGirl;
import com.obdario.match.task.ValidateResultTask;
import com.obdario.net.callback.ResultCallback;
import com.obdario.model.entity.UserSet;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.dorrerel.tools.SharePreferenceHelp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;
import java.util.Timer;

/**
 * 男用户语音速配页：等待匹配，匹配到女用户后倒计时 5 秒，可呼叫她、换下一个或退出
 */
public class BoySearchingActivity extends BaseActivity implements ResultCallback {
	/** 正在速配中（来电时由速配页接管） */
	public static boolean matched = false;
	/** 速配页在前台 */
	public static boolean resumed2 = false;

	Handler uiHandler = new BoySearchingHandler(this);
	Handler mHandler = new BoySearchingMessageHandler(this);
	private SearchingBroadcastReceiver receiver = new SearchingBroadcastReceiver(this);
	private View.OnClickListener clickListener = new SearchingClickListener(this);
	private Timer timeoutTimer;
	private MediaPlayer soundPlayer;

	ProgressBar progressBar;
	TextView callHerText;
	ImageView callHerIcon;
	View callHerLayout;
	ImageView playButton;
	View nextView;
	TextView continueText;
	TextView continueBottomText;
	View quitButton;
	View statusBox;
	TextView statusView;
	TextView topText;
	private ImageView avatarView;
	private TextView nicknameText;
	private TextView searchingText;
	private ImageView muteButton;
	AnimationDrawable soundAnimation;

	UserSet userSet;
	MatchedGirl matchedGirl;
	CountdownThread countdownThread;
	boolean girlShown = false;
	boolean playing = false;
	boolean muted = false;
	boolean destroyed = false;

	/**
	 * 倒计时线程：每秒向界面发送 25..30
	 */
	class CountdownThread extends Thread {
		volatile boolean cancelled = false;

		@Override
		public void run() {
			for (int what = 25; what <= 30 && !cancelled; what++) {
				uiHandler.sendEmptyMessage(what);
				try {
					Thread.sleep(1000L);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.initActivity(savedInstanceState, false);
		setContentView(R.layout.activity_boy_searching);
		progressBar = (ProgressBar) findViewById(R.id.match_progress);
		callHerLayout = findViewById(R.id.callher);
		callHerText = (TextView) findViewById(R.id.callher_text);
		callHerIcon = (ImageView) findViewById(R.id.callher_icon);
		avatarView = (ImageView) findViewById(R.id.matchedgirl_haedpic);
		playButton = (ImageView) findViewById(R.id.matchedgirl_haedpic_play);
		nicknameText = (TextView) findViewById(R.id.matchedgirl_name);
		searchingText = (TextView) findViewById(R.id.searching_text);
		nextView = findViewById(R.id.next);
		continueText = (TextView) findViewById(R.id.continue_tv);
		continueBottomText = (TextView) findViewById(R.id.continue_bottom_tv);
		quitButton = findViewById(R.id.quit_btn);
		statusBox = findViewById(R.id.status_box);
		statusView = (TextView) findViewById(R.id.status_text);
		topText = (TextView) findViewById(R.id.top_tips_text);
		muteButton = (ImageView) findViewById(R.id.button_mute);
		soundAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.match_sound_anim);
		for (View v : new View[]{callHerLayout, avatarView, playButton, nextView, continueText, quitButton, muteButton,
				findViewById(R.id.back_wait)}) {
			v.setOnClickListener(clickListener);
		}
		findViewById(R.id.top_tips_icon).setOnTouchListener(new BoySearchingTouchListener(this));

		userSet = UserSetDao.load(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
		if (userSet == null) {
			userSet = new UserSet();
		}
		muted = SharePreferenceHelp.getInstance(ApplicationBase.instance).getBooleanValue("mute");
		IntentFilter filter = new IntentFilter();
		filter.addAction(ActionConstants.USER_POPTIPS_ACTION);
		filter.addAction(ActionConstants.USER_OPEN_MUSIC_ACTION);
		filter.addAction(ActionConstants.USER_REMOTE_INIT_ACTION);
		registerReceiver(receiver, filter);
		ProximityWakeLockManager.getInstance().setDistanceListener(new VoiceStateCallback(this));

		matched = true;
		matchedGirl = (MatchedGirl) getIntent().getSerializableExtra("matchedGirl");
		if (matchedGirl != null) {
			showMatchedGirl();
		} else {
			initTitleBar();
			new ValidateResultTask(this, 14).executeTask(new String[]{"1", "1"});
		}
	}

	@Override
	public void onResult(int action, Map<String, Object> resultMap) {
		if (action == 14 && resultMap.get("matchedGirl") != null && !destroyed) {
			matchedGirl = (MatchedGirl) resultMap.get("matchedGirl");
			showMatchedGirl();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed2 = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed2 = false;
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		matched = false;
		if (countdownThread != null) {
			countdownThread.cancelled = true;
		}
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
		}
		stopSound();
		NetworkUtil.getInstance().stop();
		unregisterReceiver(receiver);
		ProximityWakeLockManager.getInstance().setDistanceListener(null);
		super.onDestroy();
	}

	/**
	 * 回到等待匹配的状态
	 */
	void initTitleBar() {
		girlShown = false;
		searchingText.setVisibility(View.VISIBLE);
		avatarView.setVisibility(View.GONE);
		playButton.setVisibility(View.GONE);
		nicknameText.setVisibility(View.GONE);
		callHerLayout.setVisibility(View.GONE);
		nextView.setVisibility(View.GONE);
		continueText.setVisibility(View.GONE);
		continueBottomText.setVisibility(View.GONE);
		statusBox.setVisibility(View.GONE);
		quitButton.setEnabled(true);
		applyMuteState();
	}

	/**
	 * 显示匹配到的女用户并开始倒计时
	 */
	private void showMatchedGirl() {
		girlShown = true;
		searchingText.setVisibility(View.GONE);
		avatarView.setVisibility(View.VISIBLE);
		playButton.setVisibility(View.VISIBLE);
		nicknameText.setVisibility(View.VISIBLE);
		callHerLayout.setVisibility(View.VISIBLE);
		nextView.setVisibility(View.VISIBLE);
		nicknameText.setText(matchedGirl.getNickname());
		ImageLoader.getInstance().displayImage(matchedGirl.getAvatar(), avatarView);
		if (SharePreferenceHelp.getInstance(ApplicationBase.instance).getBooleanValue("playUserVoice")) {
			playSignSound();
		}
		countdownThread = new CountdownThread();
		countdownThread.start();
		timeoutTimer = new Timer();
		timeoutTimer.schedule(new SearchTimeoutTask(this), 30 * 1000L);
	}

	/**
	 * 呼叫她
	 */
	void updateSignTime() {
		if (matchedGirl != null) {
			mHandler.obtainMessage(2023, matchedGirl.getUserid()).sendToTarget();
		}
	}

	void startVoiceSession(String userid) {
		UserInfo userInfo = new UserInfo();
		userInfo.setUserid(userid);
		userInfo.setNickname(matchedGirl.getNickname());
		userInfo.setAvatar(matchedGirl.getAvatar());
		CallNavigator.startVoiceCall(userInfo);
	}

	void searchNext() {
		if (countdownThread != null) {
			countdownThread.cancelled = true;
		}
		stopSound();
		matchedGirl = null;
		initTitleBar();
	}

	void cancelSearch() {
		matched = false;
		finish();
	}

	void playSignSound() {
		if (matchedGirl == null || matchedGirl.getSignsound() == null || matchedGirl.getSignsound().length() == 0) {
			return;
		}
		stopSound();
		try {
			soundPlayer = new MediaPlayer();
			soundPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			soundPlayer.setDataSource(matchedGirl.getSignsound());
			soundPlayer.setOnCompletionListener(new SoundCompletionListener(this));
			soundPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					if (mp == soundPlayer && !destroyed) {
						mp.start();
						mHandler.sendEmptyMessage(26);
					}
				}
			});
			soundPlayer.prepareAsync();
		} catch (Exception e) {
			stopSound();
		}
	}

	void stopSound() {
		if (soundPlayer != null) {
			soundPlayer.release();
			soundPlayer = null;
		}
		if (playing) {
			mHandler.sendEmptyMessage(25);
		}
	}

	void applyMuteState() {
		muteButton.setSelected(muted);
		NetworkUtil.getInstance().stop();
		if (!muted && !girlShown) {
			NetworkUtil.getInstance().start(0, 1);
		}
	}

	void setMusicOpen(boolean open) {
		muted = !open;
		applyMuteState();
	}

	void showStatusText(String text) {
		statusBox.setVisibility(View.VISIBLE);
		statusView.setText(text);
	}
}
