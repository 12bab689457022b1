package com.obdario.live.player.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalreren.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.action.ActionConstants;
import com.obdario.chat.dao.LiveAnimDao;
import com.obdario.common.util.DownloadTask;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.activity.LiveBaseActivity;
import com.obdario.live.adapter2.LiveTabsAdapter;
import com.obdario.live.entity.LiveAnimBean;
import com.obdario.live.room.LiveBaseFragment;
import com.obdario.live.room.LiveRoomFragment;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.view.CustomViewPager;
import com.obdario.live.view.LiveLoadingFrameLayout;
import com.obdario.net.callback.ResultCallback;
import com.obdario.net.request.LiveRequestTask;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.dorrerel.tools.SharePreferenceHelp;

import app.dimen.DensityUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Watches one live room: the stream plays full screen under the room overlay (LiveRoomFragment on
 * the second page of a pager, so a side swipe clears the screen). Extras: videoPath, liveRoomId,
 * liveAnchorId, liveBgPic, live_type and the liveList that the base class swipes through. When the
 * anchor accepts this viewer's mic-link request, the viewer moves to the streaming screen in role 2.
 * The live settings (live/init.php) give the room's barrage price, as on the streaming screens.
 */
public class PlaybackActivity extends LiveBaseActivity implements ResultCallback {
    public static String liveType = "";

    final Object lock = new Object();
    LiveLoadingFrameLayout loadingView;
    PLVideoTextureView player;
    private ImageView backgroundView;
    private CustomViewPager livingViewPager;
    private Fragment[] fragments = new Fragment[2];
    private String videoPath;
    private String anchorId;
    private boolean pkLaunched = false;
    public boolean startingPk = false;
    public boolean recordingStarted = false;
    private PlaybackMicReceiver micReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_playback);
        videoPath = getIntent().getStringExtra("videoPath");
        roomId = getIntent().getStringExtra("liveRoomId");
        anchorId = getIntent().getStringExtra("liveAnchorId");
        liveType = TextParseUtil.isNullOrLiteralNull(getIntent().getStringExtra("live_type")) ? "" : getIntent().getStringExtra("live_type");
        super.liveType = liveType;

        backgroundView = (ImageView) findViewById(R.id.iv_playback_bg);
        String bgPic = getIntent().getStringExtra("liveBgPic");
        if (TextParseUtil.isNotNullOrLiteralNull(bgPic)) {
            ImageLoader.getInstance().displayImage(bgPic, backgroundView);
        }
        loadingView = (LiveLoadingFrameLayout) findViewById(R.id.liveLoadingView);
        player = (PLVideoTextureView) findViewById(R.id.texture_view);
        AVOptions options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000);
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 1);
        options.setInteger(AVOptions.KEY_MEDIACODEC, 1);
        player.setAVOptions(options);
        player.setOnInfoListener(new PlaybackInfoListener(this));
        if (TextParseUtil.isNotNullOrLiteralNull(videoPath)) {
            player.setVideoPath(videoPath);
        }

        LiveRoomFragment roomFragment = new LiveRoomFragment();
        roomFragment.setRoomId(roomId);
        roomFragment.setCurrentLiveUser(anchorId);
        fragments[0] = new LiveBaseFragment();
        fragments[1] = roomFragment;
        setCurrentFragment(roomFragment);
        livingViewPager = (CustomViewPager) findViewById(R.id.vp_live_living_content);
        livingViewPager.setAdapter(new LiveTabsAdapter(getSupportFragmentManager(), fragments));
        livingViewPager.setCurrentItem(1);

        micReceiver = new PlaybackMicReceiver(this);
        registerReceiver(micReceiver, new IntentFilter(ActionConstants.ACTION_AGREE_MIC));
        // The animation packages are fetched once the room is on screen.
        livingViewPager.postDelayed(new PlaybackRefreshTask(this), 3000);
        livingViewPager.post(new ShowRoomViewTask(this));
        new LiveRequestTask(this).execute(new String[0]);
    }

    /** 103: the live settings; their "msgprice" is what a barrage costs in the room. */
    @Override
    public void onResult(int requestCode, Map<String, Object> result) {
        if (103 == requestCode) {
            JSONObject json = DensityUtil.parseJsonObject((String) result.get("resultStr"), false);
            JSONObject data = json == null ? null : json.optJSONObject("data");
            if (data != null && data.has("msgprice")) {
                ((LiveRoomFragment) fragments[1]).setRoomType(data.optString("msgprice"));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (micReceiver != null) {
            unregisterReceiver(micReceiver);
            micReceiver = null;
        }
        player.stopPlayback();
        loadingView.stopLoading();
    }

    /**
     * The video has started: the loading view and the cover picture go away.
     */
    final void onVideoStarted() {
        loadingView.stopLoading();
        loadingView.setVisibility(View.GONE);
        backgroundView.setVisibility(View.GONE);
    }

    /**
     * The anchor accepted the mic link: the viewer leaves playback and joins the conference as role
     * 2 of the streaming screen, with the room token of the push.
     */
    final void startMicLink(String roomToken) {
        startingPk = true;
        player.stopPlayback();
        Intent intent = new Intent(this, CapStreamingActivity.class);
        intent.putExtra("role", 2);
        intent.putExtra("roomtoken", roomToken);
        intent.putExtra("liveRoomId", roomId);
        intent.putExtra("liveAnchorId", anchorId);
        intent.putExtra("live_type", liveType);
        startActivity(intent);
        pkLaunched = true;
        finish();
    }

    public boolean isPkLaunched() {
        return pkLaunched;
    }

    /**
     * In a PK the stream shows both anchors side by side, so the video takes the upper part of the
     * screen at three quarters of the width in height.
     */
    public void applyPkLayout() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) player.getLayoutParams();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = ApplicationBase.screenWidth * 3 / 4;
        params.topMargin = ApplicationBase.screenHeight / 6;
        player.setLayoutParams(params);
    }

    public void applyNormalLayout() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) player.getLayoutParams();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        params.topMargin = 0;
        player.setLayoutParams(params);
    }

    /**
     * Full screen without the system bars, while the overlay shows the input or the recorder.
     */
    public void setImmersiveMode(boolean immersive) {
        if (immersive && Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Back to the normal window with a stable layout, once the recorder has closed.
     */
    public void setLayoutStableMode(boolean stable) {
        if (stable) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Downloads the gift and car animation packages that are still to fetch. The first download
     * starts at once; GiftAnimDownloadListener starts the next waiting one when a download ends.
     */
    public void downloadLiveAnimations() {
        String userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        LiveAnimDao animDao = LiveAnimDao.getInstance(userId);
        if (animDao == null) {
            return;
        }
        synchronized (lock) {
            List<LiveAnimBean> anims = animDao.getPendingAnims();
            HashMap<String, DownloadTask> animMap = new HashMap<>();
            GiftAnimDownloadListener listener = new GiftAnimDownloadListener(this, animMap, animDao, userId);
            for (LiveAnimBean anim : anims) {
                if (TextParseUtil.isNullOrLiteralNull(anim.anim_zip)) {
                    continue;
                }
                String filePath = StoragePaths.giftSrcDir + anim.type + "_" + anim.id + ".zip";
                DownloadTask task = new DownloadTask(anim.anim_zip, listener, true);
                task.setFilePath(filePath);
                task.setTag(anim);
                animMap.put(filePath, task);
            }
            for (DownloadTask task : animMap.values()) {
                task.setStatus(2022);
                task.start();
                break;
            }
        }
    }
}
