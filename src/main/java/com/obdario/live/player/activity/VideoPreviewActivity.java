/*
 * Plays one video full screen from the videoPath extra, with an image from the background extra
 * behind it. When showTitle is set, a preview title bar with a next-step action appears. Player
 * options match the room activity (10 s prepare timeout, not live, hardware decoding), all
 * listeners are registered once in onCreate, and looping follows the loop extra, default true. Any
 * touch release finishes the activity, and lifecycle callbacks pause, resume and stop the player.
 */
package com.obdario.live.player.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jalreren.R;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.TitleLayout;
import com.obdario.action.AppConstants;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class VideoPreviewActivity extends FragmentActivity {
	PLVideoTextureView player;

	private boolean isLive;
	ImageView loadingImage;	

	private String videoPath;
	private String backgroundUrl;
	int aspectRatioMode = 2;

	private TitleLayout titleLayout;
	private boolean showTitle;
	public static int previewMode;

	static final String TAG = VideoPreviewActivity.class.getSimpleName();

	private PLOnInfoListener infoListener = new PreviewInfoListener(this);
	
	private PLOnErrorListener errorListener = new PreviewErrorListener(this);

	private PLOnCompletionListener completionListener = new PreviewCompletionListener(this);

	private PLOnBufferingUpdateListener bufferingListener = new VideoBufferingListener(this);

	private PLOnVideoSizeChangedListener sizeChangedListener = new PreviewSizeChangedListener(this);

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch release, wherever it lands, finishes the activity. The event is still
		// dispatched afterwards, so a view's click handling runs as well.
		if(ev.getAction()==MotionEvent.ACTION_UP){
			finish();
		}
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_pl_video_texture);

		// The immersive sticky flag exists only from API 19, so older devices keep the system
		// bars.
		if (Build.VERSION.SDK_INT >= 19)
		{
			View decorView = getWindow().getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decorView.setSystemUiVisibility(uiOptions);
		}

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		videoPath =  getIntent().getStringExtra("videoPath");
		backgroundUrl = getIntent().getStringExtra("background");
		showTitle = getIntent().getBooleanExtra("showTitle",false);
		isLive = false;

		titleLayout = (TitleLayout)findViewById(R.id.titleLayout);
		// The title bar is hidden unless the showTitle extra is true.
		titleLayout.setVisibility(View.GONE);
		if(showTitle){
			titleLayout.setVisibility(View.VISIBLE);
			titleLayout.setTitle("预览");
			titleLayout.setRightVisibilty(true);
			titleLayout.setRightText("下一步");
			titleLayout.setOnTitleLayoutListener(new PreviewTitleListener(this));
		}

		player = (PLVideoTextureView) findViewById(R.id.VideoView);
		loadingImage = (ImageView)findViewById(R.id.iv_loading);

		// A null or "null" background URL is passed as an empty string;
		// PreviewBackgroundLoadedListener receives the load result.
		ImageLoader.getInstance().displayImage(TextParseUtil.isNullOrLiteralNull(backgroundUrl)?"":backgroundUrl,
				loadingImage, AppConstants.squareHeaderOptions, new PreviewBackgroundLoadedListener(this));

		AVOptions options = new AVOptions();
		// the unit of timeout is ms
		options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);
		options.setInteger(AVOptions.KEY_LIVE_STREAMING, isLive ? 1 : 0);
		options.setInteger(AVOptions.KEY_MEDIACODEC, 1);
		// 1 -> hw codec enable, 0 -> disable

		player.setAVOptions(options);
		// The aspect mode is set before the path so the first frames already use it.
		player.setDisplayAspectRatio(aspectRatioMode);

		// 注册各种监听器
		player.setOnInfoListener(infoListener);
		player.setOnVideoSizeChangedListener(sizeChangedListener);
		player.setOnBufferingUpdateListener(bufferingListener);
		player.setOnCompletionListener(completionListener);
		player.setOnErrorListener(errorListener);

		// 循环播放
		player.setLooping(getIntent().getBooleanExtra("loop", true));

		player.setVideoPath(videoPath);
		player.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping playback here ends the player when the activity is destroyed; onPause only
		// pauses it.
		player.stopPlayback();
	}

	@Override
	protected void onPause() {
		super.onPause();
		player.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		player.start();
	}

	final void onPlaybackFinish () {
	}

	final void onPlaybackStart() {

	}

}
