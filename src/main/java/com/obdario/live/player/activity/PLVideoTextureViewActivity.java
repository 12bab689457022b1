/*
 * Shows a full-screen vertical pager of short video posts, with one shared texture player. The
 * player lives inside roomContainer, which the page transformer moves into the page that should
 * play. onCreate reads the post list and the start index from the intent, sets the player options
 * (10 s prepare timeout, not live, hardware decoding) and wires the adapter, the page listener and
 * the transformer. The player-event listeners are built once here and registered by the
 * transformer each time a page starts. Lifecycle callbacks pause, resume and stop that single
 * player.
 */
package com.obdario.live.player.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.jalreren.R;
import com.obdario.common.activity.BaseShareActivity;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.action.AppConstants;
import com.obdario.live.Fragment.SVideoRoomView;
import com.obdario.net.request.OneKeyAccostTask;
import com.obdario.share.ShareUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.tencent.tauth.Tencent;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class PLVideoTextureViewActivity extends BaseShareActivity {
	/**
	 * The one player reused by every page; it sits inside roomContainer, not in the layout set by
	 * setContentView.
	 */
	PLVideoTextureView player;

	FragmentManager fragmentManager;
	
	static final String TAG = PLVideoTextureViewActivity.class.getSimpleName();
	
	public List<BlogEntity> blogList = new ArrayList<BlogEntity>();
	private boolean isLive;

	private VerticalViewPager viewPager;
	private RoomPagerAdapter pagerAdapter;
	private int initialPosition;

	/**
	 * Starts at 2; ImageLoadedListener overwrites it per loaded background, and the transformer
	 * applies it before playing.
	 */
	int aspectRatioMode = 2;
	/**
	 * -1 means nothing has played yet, so the first settled page still passes the transformer's
	 * currentItem != playingPosition test.
	 */
	int playingPosition = -1;

	/**
	 * Inflated with no parent; the transformer detaches it and re-adds it to whichever page starts
	 * playing.
	 */
	FrameLayout roomContainer;

	/**
	 * Set by RoomPageSelectedListener; the transformer and RoomClickListener use it as the index
	 * into blogList.
	 */
	int currentItem;
	
	/**
	 * The page that now holds the player; its timer is stopped when another page takes over and on
	 * destroy.
	 */
	SVideoRoomView currentRoomView;

	PLOnInfoListener infoListener = new RoomInfoListener(this);

	PLOnErrorListener errorListener = new RoomErrorListener(this);

	PLOnCompletionListener completionListener = new RoomCompletionListener(this);

	PLOnBufferingUpdateListener bufferingListener = new RoomBufferingListener(this);

	PLOnVideoSizeChangedListener sizeChangedListener = new RoomSizeChangedListener(this);

	View.OnClickListener clickListener = new RoomClickListener(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result to the Tencent SDK so the QQ share listener receives the outcome of
		// a share.
		Tencent.onActivityResultData(requestCode,resultCode,data,ShareUtil.qqListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_room);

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

		initialPosition = getIntent().getIntExtra("position", 0);
		// May be null if the extra is missing; getCount then reports zero pages.
		blogList = (List<BlogEntity>) getIntent().getSerializableExtra("blogList");
		isLive = false;

		viewPager = (VerticalViewPager) findViewById(R.id.view_pager);

		roomContainer = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.view_room_container, null);
		player = (PLVideoTextureView) roomContainer.findViewById(R.id.texture_view);

		fragmentManager = getSupportFragmentManager();

		AVOptions options = new AVOptions();
		// the unit of timeout is ms
		options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);
		options.setInteger(AVOptions.KEY_LIVE_STREAMING, isLive ? 1 : 0);
		options.setInteger(AVOptions.KEY_MEDIACODEC, 1);
		// 1 -> hw codec enable, 0 -> disable

		player.setAVOptions(options);

		pagerAdapter = new RoomPagerAdapter();
		viewPager.setOnPageChangeListener(new RoomPageSelectedListener(this));
		viewPager.setPageTransformer(false, new RoomPageTransformer(this));
		viewPager.setAdapter(pagerAdapter);
		// Playback does not start here; it starts when the transformer sees this page settle at
		// offset 0.
		viewPager.setCurrentItem(initialPosition);

		String oneKeyAccostParameterString = AppUtils.getStringPreference("oneKeyAccostParameters", "");
		// The accost request runs only when the stored parameters are empty or the literal "null".
		if(TextParseUtil.isNullOrLiteralNull(oneKeyAccostParameterString)){
			OneKeyAccostTask accostTask = new OneKeyAccostTask();
			accostTask.execute(new String[0]);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		player.stopPlayback();
		if (currentRoomView != null)
			currentRoomView.stopTimer();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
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

	final void clearState () {
	}

	
	/**
	 * Each page is a new SVideoRoomView whose view id equals its position. destroyItem finds pages
	 * by that id, and the transformer compares it with currentItem.
	 */
	class RoomPagerAdapter extends PagerAdapter
	{
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Relies on the id set to the position in instantiateItem.
			View view = container.findViewById(position);
			container.removeView(view);
		}

		@Override
		public int getCount() {
			if (blogList == null) {
				return 0;
			}
			return blogList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			SVideoRoomView roomView = new SVideoRoomView(PLVideoTextureViewActivity.this);
			roomView.setmActivity(PLVideoTextureViewActivity.this);
			roomView.setmFragmentManager(fragmentManager);
			roomView.setUserInfo(blogList.get(position));
			roomView.setId(position);
			container.addView(roomView);

			roomView.roomLayout.setOnClickListener(clickListener);
			roomView.shareIcon.setOnClickListener(new RoomItemClickListener(this, PLVideoTextureViewActivity.this, roomView));
			// The first picture's large URL is used as the background, so each post must have at
			// least one picture.
			String url = blogList.get(position).getPictures().get(0).getLarge();
			// A null or "null" URL is passed as an empty string. The listener resizes bgImage and
			// picks the aspect mode once the image arrives.
			ImageLoader.getInstance().displayImage(TextParseUtil.isNullOrLiteralNull(url) ? "" : url, roomView.bgImage,
					AppConstants.squareHeaderOptions,
					new ImageLoadedListener(this, PLVideoTextureViewActivity.this, roomView));
			return roomView;
		}

		@Override
		public boolean isViewFromObject(View v, Object o)
		{
			// The page key returned by instantiateItem is the view itself.
			return v == o;
		}

	}
	
}
