/*
 * Plays a chat video, either straight from a path or after fetching a remote URL with the system
 * DownloadManager. For http sources, onCreate looks up a saved download record and then plays the
 * finished file, joins an unfinished download, or enqueues a new one. While a download runs, a
 * scheduled task polls progress every 500 ms and a receiver waits for the matching download id. On
 * success the receiver stops both, posts playback and may start the countdown that removes the
 * file and closes the screen.
 */
package com.obdario.ranking.views.activitys;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.jalreren.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.dao.DownloadsDao;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.common.database.DatabaseManager;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DownloadQuery;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.async.EventCallback;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;
import com.yqritc.scalablevideoview.ScalableVideoView;

import app.helper.AppHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PlayVideoActiviy extends BaseActivity {

    ScalableVideoView videoView;
    /**
     * 当前下载任务下载ID
     */
    long downloadId = -1; // 没有下载
    /**
     * 文件本地路径
     */
    String filePath = null;
    /**
     * 文件源路径
     */
    private String sourcePath;
    /**
     * 进度条
     */
    RoundProgressBar progressView;
    /**
     * 下载帮助
     */
    DownloadQuery downloadHelper;
    private DownloadManager downloadManager;
    /**
     * 下载完成广播接收器
     */
    private DownloadCompleteReceiver downloadReceiver;
    private DownloadsDao downloadsDao;

    String msgId;
    private String coverUrl = "";

    private DisplayImageOptions coverOptions = AppHelper
            .buildDiskOptions(R.drawable.ms_common_def_header,
                    R.drawable.ms_common_def_header, true, true)
            .imageScaleType(ImageScaleType.EXACTLY).build();

    EventCallback playerListener = new PlayerEventListener(this);
    /**
     * The handler is created while the activity is built, so it is tied to that thread's looper
     * and the countdown thread can make it call finish there.
     */
    Handler mHandler = new FinishHandler(this);

    /**
     * Holds the "index" extra; only the value 1 makes a successful download also save the video
     * path preference.
     */
    private int index;

    FrameLayout rootBox;

    /**
     * Every exit (back key, onClick, missing extras, the countdown handler) goes through here.
     * Nulling the field makes a second call skip the release, and it stops playVideo from posting
     * more work.
     */
    @Override
    public void finish() {
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.seekTo(0);
                videoView.pause();
            }
            videoView.release();
            videoView = null;
        }
        super.finish();
    }

    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState, false);
        msgId = getIntent().getStringExtra("msgId");
        index = getIntent().getIntExtra("index", 0);
        coverUrl = getIntent().getStringExtra("cover_url");
        sourcePath = getIntent().getStringExtra("file_path");

        AppLogs.logMessage(AppHelper.newBuilderFrom("视频file source path: ").append(sourcePath).toString());
        // Both the source path and the message id are required. Otherwise the activity closes
        // before any receiver or executor exists, so onDestroy has nothing to release.
        if (TextUtils.isEmpty(sourcePath) || TextUtils.isEmpty(msgId)) {
            showToastRes(R.string.video_file_not_exists);
            finish();
            return;
        }
        setContentView(R.layout.activity_play_video);
        rootBox = findViewById(R.id.root_box);

        // The cover is fetched asynchronously unless TextParseUtil.isNullOrLiteralNull rejects the
        // URL.
        if (!TextParseUtil.isNullOrLiteralNull(coverUrl)) {
            ImageLoader.getInstance().loadImage(coverUrl,
                    coverOptions, new BackgroundImageListener(this));
        }
        videoView = (ScalableVideoView) findViewById(R.id.video_view);
        try {
            videoView.setDataSource("");
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressView = (RoundProgressBar) findViewById(R.id.progressView);
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        downloadHelper = new DownloadQuery(downloadManager);
        // Download records live in a per-user database, chosen by the user id saved in shared
        // preferences.
        downloadsDao = new DownloadsDao(DatabaseManager.getInstance().getDatabase(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")), this);
        // Only sources starting with "http" take the download path; any other source is handed to
        // the player as given.
        if (sourcePath.startsWith("http")) {
            boolean isDownloading = true;
            DownloadsDao.DownloadInfo downloadInfo = downloadsDao.findByUrl(sourcePath);
            if (downloadInfo != null) {
                downloadId = downloadInfo.getDownloadId();
                filePath = downloadInfo.getFilePath();
            }
            // The status stays -1 when there is no record or the record has no download id; below,
            // -1 is treated like a failed download.
            int downloadStatus = -1;
            if (downloadId != -1) {
                // 获取下载状态
                downloadStatus = downloadHelper.getDownloadStatus(downloadId);
            }

            // Example: a record exists and the status is STATUS_SUCCESSFUL, so isDownloading is
            // false and the recorded file plays at once. A missing record, or any other status,
            // keeps it true.
            isDownloading = null == downloadInfo || DownloadManager.STATUS_SUCCESSFUL != downloadStatus;
            AppLogs.logMessage("====isDownloading=====" + isDownloading);

            if (isDownloading) { // 下载中
                // The receiver is registered for every unfinished download, including one still
                // running from an earlier visit, so its completion broadcast still reaches this
                // screen.
                downloadReceiver = new DownloadCompleteReceiver();
                registerReceiver(downloadReceiver, new IntentFilter(
                        DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                // 新下载任务
                if (downloadStatus == -1 || DownloadManager.STATUS_FAILED == downloadStatus
                        || DownloadManager.STATUS_PAUSED == downloadStatus) {
                    // A new request is made only for status -1, failed or paused. A pending or
                    // running download keeps the id and file path from its record.
                    File currDir = new File(StoragePaths.smallVideoReceivedDir);
                    if (!currDir.exists() || !currDir.isDirectory()) {
                        currDir.mkdirs();
                    }
                    // Naming the file by the current millisecond time gives each new request a
                    // distinct file. filePath is set before enqueueing, so the receiver and the
                    // countdown know where the file will land.
                    File downloadFileLocation = new File(currDir, System.currentTimeMillis() + ".mp4");
                    filePath = downloadFileLocation.getPath();
                    DownloadManager.Request request = new DownloadManager.Request(
                            Uri.parse(sourcePath));
                    request.setDestinationUri(Uri
                            .fromFile(downloadFileLocation));
                    // The download is left out of the Downloads UI and shows no notification; its
                    // progress appears through this screen's round progress bar.
                    request.setVisibleInDownloadsUi(false);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                    downloadId = downloadManager.enqueue(request);
                    AppLogs.printLog(5,
                            "PlayVideoActiviy",
                            "download file path = "
                                    + filePath);
                    AppLogs.printLog(5,
                            "PlayVideoActiviy",
                            "download file downloadId = "
                                    + downloadId);
                    // 保存下载记录
                    DownloadsDao.DownloadInfo dInfo = new DownloadsDao.DownloadInfo();
                    dInfo.setDownloadId(downloadId);
                    dInfo.setFilePath(filePath);
                    dInfo.setFileUrl(sourcePath);
                    // Saving the record lets a later opening of the same URL find this download id
                    // and file path instead of starting a new download.
                    downloadsDao.save(dInfo);
                }

                // Polling starts at once and repeats every 500 ms until the receiver or onDestroy
                // shuts the executor down.
                progressExecutor = Executors.newScheduledThreadPool(3);

                progressExecutor.scheduleAtFixedRate(new ActivityWeakRunnable(this),
                        0, 500, TimeUnit.MILLISECONDS);
            } else { // 已下载
                // 播放
                playVideo(downloadInfo.getFilePath());
            }
        } else {
            AppLogs.logMessage(AppHelper.newBuilderFrom("==2222222222===mFileSourcePath====").append(sourcePath).toString());
            playVideo(sourcePath);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver may already have unregistered itself on success. The null check prevents a
        // second unregister, which would throw IllegalArgumentException.
        if (null != downloadReceiver) {
            unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
        if (null != progressExecutor) {
            progressExecutor.shutdown();
            progressExecutor = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Completion broadcasts with no id or another download's id are ignored, and nothing happens
     * unless the status is STATUS_SUCCESSFUL.
     */
    class DownloadCompleteReceiver extends BroadcastReceiver {

        final PlayVideoActiviy activity = PlayVideoActiviy.this;

        @Override
        public void onReceive(Context context, Intent arg1) {
            long extraDownloadId = arg1.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (extraDownloadId != -1) {
                if (extraDownloadId == downloadId) {
                    final int status = downloadHelper.getDownloadStatus(extraDownloadId);
                    if (DownloadManager.STATUS_SUCCESSFUL == status) { // 成功
                        PlayVideoActiviy activiy = PlayVideoActiviy.this;
                        // When NewChatActivity.instance is null, the chat message update and the
                        // countdown below are both skipped.
                        if (NewChatActivity.instance != null){
                            NewChatActivity.instance.updateMessageFile(msgId, filePath);
                        }

                        if (index == 1 && TextParseUtil.isNotNullOrLiteralNull(msgId)) {
                            AppUtils.saveVideoPathPreference(msgId, filePath);
                        }
                        if (null != downloadReceiver) {
                            unregisterReceiver(downloadReceiver);
                            downloadReceiver = null;
                        }

                        if (null != progressExecutor) {
                            progressExecutor.shutdown();
                            progressExecutor = null;
                        }

                        progressView.setVisibility(View.GONE);

                        // Playback is posted only while the player still exists; after finish the
                        // field is null.
                        if (videoView != null) {
                            videoView.post(new PlaySourceTask(activiy, filePath));
                        }

                        AppLogs.logMessage(AppHelper.newBuilderFrom("==1111111111===mFilePath====").append(filePath).toString());
                        AppLogs.logMessage("==1111111111===mFileSourcePath====" + sourcePath);
                        if (NewChatActivity.instance != null) {
                            // 倒计时线程，焚毁
                            new CloseCountdownThread(this).start();
                        }
                    }
                }
            }
        }

    }

    /**
     * 下载进度线程池
     */
    private ScheduledExecutorService progressExecutor;

    // 在UI线程更新下载进度
    public void dispatchPendingIntent() {
        // ActivityWeakRunnable calls this from a pool thread, but the progress view may only be
        // touched on the UI thread.
        runOnUiThread(new ProgressUpdater(this));
    }

    private void playVideo(String playPath) {
        if (videoView != null) {
            videoView.post(new PlaySourceTask(this, playPath));
        }
    }

    /**
     * Example: 250 of 1000 gives 25. A current value above total is clamped to 100, and zero or a
     * negative value for either argument gives 0. Dividing as double keeps 250/1000 from
     * truncating to 0 before the multiply.
     */
    public static int toPercent(long current, long total) {
        int percent = 0;
        if (current > 0 && total > 0) {
            if (current > total) {
                percent = 100;
            } else {
                percent = (int) ((current / (double) total) * 100);
            }
        }

        return percent;
    }

    /**
     * The weak reference lets the activity be collected while this task is still scheduled. A
     * cleared reference, or one that is not a PlayVideoActiviy, is skipped.
     */
    static class ActivityWeakRunnable implements Runnable {
        private WeakReference<Activity> activityRef;

        public ActivityWeakRunnable(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            Activity activity = activityRef.get();
            if (activity != null && activity instanceof PlayVideoActiviy) {
                ((PlayVideoActiviy) activity).dispatchPendingIntent();
            }
        }
    }

}
