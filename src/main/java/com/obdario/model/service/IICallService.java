/*
 * A sticky background Android service that listens for app-wide broadcasts and runs the work
 * behind them: switching between foreground and background, one-shot location reporting, push
 * alias and tags, recommendations, notifications, and a queue that uploads a blog post's image and
 * voice files and then publishes the post. The receiver registered in onCreate sends each action
 * to a method here. Most short jobs are posted as numbered TaskMessages to a BackgroundTask, whose
 * result goes to taskListener or recommendListener. Blog publishing shares currentBlog, taskList,
 * publishingMap and canUpload across the receiver, worker threads and upload callbacks. The chain
 * is loopBlogList, then loopUpFile, then publishBlog, then onResult type 3.
 */
package com.obdario.model.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.obdario.ad.entity.AdInfo;
import com.obdario.ad.AdInfoDao;
import com.obdario.db.BlogDao;
import com.obdario.db.BlogTaskDao;
import com.obdario.e.blogtask.BlogPostTask;
import com.obdario.cache.db.FriendDao;
import com.obdario.cache.db.LoginInfoDao;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.dao.MessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.activity.VersionUpgradeActivity;
import com.obdario.common.asynctask.BaseUrlTask;
import com.obdario.common.database.DatabaseManager;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.NotificationHelper;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.util.transfer.TransferCallback;
import com.obdario.control.async.BackgroundTask;
import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.control.dialog.CustomDialog;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.reciver.ReceiverBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.ImageSize2;
import com.obdario.action.ActionConstants;
import com.obdario.action.AppConstants;
import com.obdario.html.DownloadTask;
import com.obdario.html.HttpHelper;
import com.obdario.html.NetworkUtil;
import com.obdario.html.ServerApi;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.TaskEntity;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.live.streaming.entity.BeautyConfig;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.model.entity.RecommendEntity;
import com.obdario.model.entity.RecommendList;
import com.obdario.more.entity.ShareEntity;
import com.obdario.net.callback.ResultCallback;
import com.obdario.live.fragment.LiveListFragment;
import com.obdario.view.ScreenUtil;
import com.obdario.view.activity.AppStartPager;
import com.obdario.recharge.task.RechargeTask;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;
import com.calmevik.sip.SipManager;

import app.dimen.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements ResultCallback so that the BlogPostTask built in publishBlog can hand its result back
 * through onResult.
 */
public class IICallService extends Service implements ResultCallback {

    /**
     * Written only by the receiver: 1 on ACTION_APP_FOREGROUND and 0 on ACTION_APP_BACKGROUND. It
     * is static and public, so code without a reference to the service can read it.
     */
    public static int appState = 0; //0后台运行，1前台，默认0

    /**
     * Created and registered in onCreate. It is unregistered in both stopService and onDestroy,
     * and each call is wrapped in try/catch because unregistering a receiver that is already
     * unregistered throws IllegalArgumentException.
     */
    AppServerReceiver receiver = null;

    /**
     * Created lazily by initDao for the userid stored in preferences. loopUpFile, loopBlogList and
     * onResult type 3 all read these DAOs.
     */
    BlogTaskDao taskDao = null;
    BlogDao blogDao = null;
    boolean pendingFlag = false;
    /**
     * 正在发或已发的动态状态
     */
    HashMap<String, Boolean> publishingMap = new HashMap<String, Boolean>();

    String lastText;
    String pendingText;
    String pendingLabel;

    /**
     * Assigned in onCreate and read by checkLocation, so no receiver callback can reach
     * checkLocation before it is set.
     */
    SharePreferenceHelp prefs;

    /**
     * Replaced with a new DAO on every call to checkStartAd.
     */
    private AdInfoDao adInfoDao;

    /**
     * 设置别名和标签的结果回调
     */
    final TagAliasCallback aliasCallback = new AliasCallbackImpl(this);

    Handler handler = new MainHandler(this);
    TransferCallback uploadCallback = new UploadTransferCallback(this);
    /**
     * Gate that loopBlogList checks before it starts any file upload. The network-change branch
     * sets it to false when no network is found, and sets it to true when the network is back;
     * cases 9 and 10 of the login-notice broadcast also set it to true.
     */
    boolean canUpload = true;
    /**
     * 待上传的图片或语音文件列表
     */
    ArrayList<TaskEntity> taskList = new ArrayList<TaskEntity>();
    /**
     * Only ever cleared, on the network-change branch when a connection is available.
     */
    private HashMap<String, Boolean> pendingMap = new HashMap<String, Boolean>();
    //当前要发的动态实体
    BlogEntity currentBlog = null;
    CustomDialog connectionHelper = null;
    /**
     * Gets a message with what set to 3 from onResult after the server accepts a published blog.
     */
    Handler messageHandler = new BlogHandler(this);
    /**
     * Gets the results of the numbered TaskMessages posted by addAlias, deleteAlias,
     * recordPlayTime, runFirstStart, checkModelFile, showNotice and showRecommend.
     */
    ResultListener taskListener = new TaskResultListener(this);
    //百度定位客户端
    public com.baidu.location.LocationClient locationClient = null;
    /**
     * * 定位SDK监听函数
     */
    public com.baidu.location.BDLocationListener locationListener = new IICallService.BaiduLocationListener();
    /**
     * startLocation passes this mode straight into each new LocationClientOption.
     */
    private LocationClientOption.LocationMode locationMode = LocationClientOption.LocationMode.Hight_Accuracy;
    /**
     * startLocation lowercases this and applies it only if it is gcj02, bd09 or bd09ll; any other
     * value leaves the SDK's default coordinate type in place.
     */
    private String coordType = "bd09ll";
    /**
     * Used only by loadRecommendList, so recommendation results are kept apart from the other
     * background tasks.
     */
    ResultListener recommendListener = new RecommendResultListener(this);
    Handler workHandler = new WorkHandler(this);

    /**
     * 设置别名和标签
     */
    final void setAliasAndTags() {
        // Push tags depend on both user info and login info, so nothing is sent until both are
        // loaded (loadUserInfo fills them).
        if (null == ApplicationBase.getUserInfo() || null == ApplicationBase.getLoginInfo()) {//已登录才需要走
            return;
        }

        // The LinkedHashSet keeps the insertion order and drops duplicate tags. A user with gender
        // 1 gets a tag such as gender_1 next to the version, registration and login tags.
        Set<String> tagSet = new LinkedHashSet<String>();
        tagSet.add("gender_" + ApplicationBase.getUserInfo().getGender());
        tagSet.add("version_"+ com.obdario.control.tools.AppUtils.getVersionName());
        tagSet.add("regdate_"+ ApplicationBase.getUserInfo().getRegdate());
        tagSet.add("logindate_"+ ApplicationBase.getUserInfo().getLogindate());

        // The alias is the logged-in user id. The push SDK reports success or failure
        // asynchronously to aliasCallback.
        JPushInterface.setAliasAndTags(getApplicationContext(), ApplicationBase.getLoginInfo().getUserid(), tagSet, aliasCallback);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before the receiver is registered, because checkLocation reads prefs.
        prefs = SharePreferenceHelp.getInstance(this);

        // The receiver acts only on actions added to this filter. A new action needs both an
        // addAction line here and a branch in AppServerReceiver.onReceive.
        receiver = new AppServerReceiver();
        IntentFilter filter = new IntentFilter();
        String serviceAction = ActionConstants.ACTION_APP_FOREGROUND;
        filter.addAction(serviceAction);
        filter.addAction(ActionConstants.ACTION_APP_BACKGROUND);
        filter.addAction(ActionConstants.ACTION_RELOCATE);
        filter.addAction(ActionConstants.ACTION_IGNORED);
        filter.addAction(ActionConstants.ACTION_LOAD_RECOMMEND);
        filter.addAction(ActionConstants.ACTION_LOGIN_SUCCESS);
        filter.addAction(ActionConstants.ACTION_FIRST_START);
        filter.addAction(ActionConstants.ACTION_NETWORK_CHANGED);
        filter.addAction(ActionConstants.GOTO_LOGIN_NOFINCE_ACTION);
        filter.addAction(ActionConstants.ACTION_ADD_ALIAS);

        filter.addAction(ActionConstants.BAIDU_LOCATION_START_ACTION);
        filter.addAction(ActionConstants.LIVE_BEAUTY_KEY_UPDATE_ACTION);
        filter.addAction(ActionConstants.ACTION_RELOAD_USER);

        registerReceiver(receiver, filter);

        // Restores login and user info from the local database when a userid is stored, and starts
        // the blog upload thread, so pending posts resume after the service is restarted.
        loadUserInfo();

        String baseUrl = AppUtils.getString("baseUrl", "");
        String reserveUrl = AppUtils.getString("reserve_baseUrl", "");
        // If either the main or the reserve base URL is missing, both are fetched again through
        // BaseUrlTask with no arguments.
        if (TextParseUtil.isEmpty(baseUrl) || TextParseUtil.isEmpty(reserveUrl)) {
            BaseUrlTask asyncTask = new BaseUrlTask();
            asyncTask.executeTask(new String[0]);
        }

    }

    @Override
    public void onDestroy() {
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            AppLogs.logException(e);
        }
        // Below API 26 this starts the service again before super.onDestroy runs, so a destroyed
        // service comes back straight away.
        restartService();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, never bound. Clients talk to it only through broadcasts.
        return null;
    }

    @Override
    public boolean stopService(Intent name) {
        // Unregisters early. If onDestroy runs afterwards, its unregister call throws for a
        // receiver that is already removed, and that try/catch logs the exception.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            AppLogs.logException(e);
        }
        return super.stopService(name);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY makes the system recreate the service after it is killed, possibly with a
        // null intent. The intent is ignored here, so that case needs no handling.
        return START_STICKY;
    }

    /**
     * 下载红包图片并缓存到本地
     */
    final void downloadPacketsPic() {

        // No work is done unless a red-packet image URL is stored in preferences.
        String packets_pic_url = AppUtils.getString("packets_pic_url", "");
        if (TextParseUtil.isNotEmpty(packets_pic_url)) {
            DownloadTask pThread = new DownloadTask();
            pThread.setUrl(packets_pic_url);
            // fetchBitmap does the download in the calling thread and returns null on failure,
            // which skips the whole save step.
            Bitmap bitmap = pThread.fetchBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                String _savepath = StoragePaths.imagesDir + "/" + StoragePaths.getInstance().getFileName(packets_pic_url);
                // Saves at quality 85 under imagesDir, using a file name derived from the URL.
                // Both the source URL and the local path are stored in a single putStrings call,
                // and only when the save succeeds.
                boolean ret = AppUtils.saveBitmap(bitmap,
                        _savepath
                        , 0, 85);
                if (ret) {
                    AppUtils.putStrings("packets_pic_down", packets_pic_url, "packets_pic_down_local", _savepath);
                }
                // The bitmap is recycled whether or not the save worked, because it is only needed
                // for writing the file.
                try {
                    bitmap.recycle();
                } catch (Exception e) {
                    AppLogs.logException(e);
                }
            }

        }
    }

    /**
     * 下载美颜模型文件
     */
    void loadBeautyModel() {
        // Reads the static config that LiveListFragment holds. It is null until that fragment sets
        // it, and in that case no download thread starts.
        BeautyConfig beautyConfig = LiveListFragment.beautyConfig;
        if (beautyConfig != null&&TextParseUtil.isNotEmpty(beautyConfig.getFile_url())){
            // The model file is downloaded on its own thread so the receiver callback that
            // triggers it returns at once.
            ModelDownloadThread thread = new ModelDownloadThread(this,"getC360ModelFile");
            thread.start();

        }
    }

    /**
     * 查询金币和积分
     */
    private void checkGoldCoin() {
        // Request type 1 gets a single argument, and both fields are joined by a comma inside one
        // string rather than passed as two array entries.
        RechargeTask task = new RechargeTask(new RechargeCallback(this), 1);
        task.executeTask(new String[]{"goldcoin,jifen"});
    }

    /**
     * 启动页轮播广告判断
     */
    private void checkStartAd() {
        // Ads are read from the database named 1000000000 and filtered by showFront equal to "1".
        adInfoDao = new AdInfoDao(DatabaseManager.getInstance().getDatabase("1000000000"), ApplicationBase.instance);
        List<AdInfo> adList = adInfoDao.queryAdsByShowFront("1");
        if (adList.size() > 0) {

            AdInfo ad = null;
            // Divided by 1000 because the ad start and end times are compared in seconds.
            long curTime = System.currentTimeMillis() / 1000;
            //过期的广告删除，找到第一个已到开始时间的广告
            for (int i = 0; i < adList.size(); i++) {
                AdInfo temp = adList.get(i);
                if (temp == null) {
                    continue;
                }
                // Expired ads are deleted while the list is scanned. The loop stops at the first
                // usable ad, so expired ads after it stay until a later call. Example: at curTime
                // 1000, an ad ending at 900 is deleted and skipped, and the next ad with tag 0 and
                // start 950 is chosen.
                if (curTime > temp.getEnd_time()) {
                    adInfoDao.deleteAdById(temp.getId());
                    continue;
                }

                // Only ads with ad_tag 0 whose start time has passed can be shown. Other tags are
                // passed over without being deleted.
                if (temp.getAd_tag() == 0) {
                    if (curTime > temp.getStart_time()) {
                        ad = temp;
                        break;
                    }
                }
            }
            if (ad != null) {
                final Intent intent = new Intent(IICallService.this, AppStartPager.class);
                intent.putExtra("showFront", 1);
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service context
                // instead of an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

        }


    }

    final void initDao() {
        // Both DAOs are rebuilt if either one is missing. Once both exist, they stay bound to the
        // userid read on that first call.
        if (taskDao == null || blogDao == null) {
            taskDao = BlogTaskDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
            blogDao = BlogDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
        }
    }

    private void startLocation() {
        // On API 23 and above, the method returns silently when coarse location is not granted. No
        // permission is requested here.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }

        // 初始化定位SDK
        if (locationClient == null) {
            // The client is created and its listener registered only once, so repeated calls do
            // not stack up listeners. Each fix then reaches BaiduLocationListener, which stops the
            // client again.
            locationClient = new com.baidu.location.LocationClient(this);
            locationClient.registerLocationListener(locationListener);
        }

        LocationClientOption option = new LocationClientOption();
        //设置定位模式
        option.setLocationMode(locationMode);
        //设置返回的定位结果坐标系
        String coorType = coordType.toLowerCase();
        if (coorType.equals("gcj02") || coorType.equals("bd09") || coorType.equals("bd09ll")) {
            option.coorType = coorType;
        }
        //返回所有信息
        option.addrType = "all";
        //使用gps
        option.openGps = true;
        // A fresh option object is applied on every start, so the mode, coordinate type, full
        // address and GPS settings hold even after earlier stops.
        if (locationClient != null) locationClient.setLocOption(option);
        if (locationClient != null) locationClient.start();
    }

    public void addAlias() {
        // Each numbered job follows the same order: queue the TaskMessage, attach the listener,
        // then run. The listener has to be set before runPending so the result is not missed.
        BackgroundTask mTask = new BackgroundTask();
        mTask.addPending(new TaskMessage(4));
        mTask.runWithCallback(taskListener);
        mTask.runPending();
    }

    public void deleteAlias() {
        BackgroundTask mTask = new BackgroundTask();
        mTask.addPending(new TaskMessage(5));
        mTask.runWithCallback(taskListener);
        mTask.runPending();
    }

    /**
     * 启动动态上传任务
     */
    public void startBlogUpload() {
        // Starts a new thread on every call. It is called from loadUserInfo and from the
        // login-success branch, so several upload runners can be alive at once.
        new Thread(new UploadThreadRunnable(this)).start();

    }

    void loadUserInfo() {
        // An empty stored userid means no one is logged in. Nothing is loaded and no upload is
        // started.
        if (!SharePreferenceHelp.getInstance(this).getStringValue("userid").equals("")) {
            LoginInfoDao loginDao = LoginInfoDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
            // loginInfo is null when the DAO is missing. In that case userInfo is left as it was.
            ApplicationBase.loginInfo = loginDao != null ? loginDao.getLoginInfo() : null;
            if (ApplicationBase.loginInfo != null) {
                String lastUserId = ApplicationBase.getLoginInfo().getUserid();
                //根据用户id获取userinfo
                ApplicationBase.userInfo = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid") != null ? FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).getUserInfo(lastUserId) : null;
            }
            startBlogUpload();
        }
    }

    public void recordPlayTime() {
        BackgroundTask mTask = new BackgroundTask();
        mTask.addPending(new TaskMessage(1));
        mTask.runWithCallback(taskListener);
        mTask.runPending();
    }

    public void loadRecommendList() {
        BackgroundTask mTask = new BackgroundTask();
        // This job carries no type and no payload. Its result goes to recommendListener, not
        // taskListener.
        mTask.addPending(new TaskMessage(null,null));
        mTask.runWithCallback(recommendListener);
        mTask.runPending();
    }

    /**
     * 系统版本低于8.0时重新启动服务
     */
    public void restartService() {
        // Only below API 26. From API 26 on, starting a background service while the app is in the
        // background throws IllegalStateException.
        if (Build.VERSION.SDK_INT < 26) {
            Intent intent = new Intent();
            intent.setClass(this, IICallService.class);
            startService(intent);
        }
    }

    /**
     * 开启提示
     */
    public void showBackgroundNotice() {
        // No notice is posted unless the online flag is set in preferences.
        boolean isOnline = SharePreferenceHelp.getInstance(this).getBooleanValue("online");
        if (isOnline) {
            if (NetworkUtil.isNetworkAvailable()) {
                // The matching notice is skipped while a chat screen is open, which shows up as a
                // non-null NewChatActivity.instance.
                if (NewChatActivity.instance == null) {
                    NotificationHelper.showMainNotification(20150528, "后台速配中，请注意接听来电..", null);
                }
            } else {
                // Uses the same notification id as the matching notice, so a network-fault notice
                // replaces it instead of adding a second one.
                NotificationHelper.showMainNotification(20150528, "网络故障，请检查网络", null);
            }
        }
    }

    public void stopLocation() {
        if (locationClient != null) locationClient.stop();
    }

    final void cacheHeadImage(String url) {
        if (TextParseUtil.isNotEmpty(url)) {
            // The cache key joins a fixed prefix with the URL, so each distinct head-image URL is
            // downloaded only until one save succeeds. A failed save leaves the key empty, and the
            // next call tries again.
            String cache = AppUtils.getString("user_myhead_url"+url, "");
            if (TextParseUtil.isEmpty(cache)) {
                DownloadTask pThread = new DownloadTask();
                pThread.setUrl(url);
                Bitmap bitmap = pThread.fetchBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    String _savepath = StoragePaths.imagesDir + "/" + StoragePaths.getInstance().getFileName(url);
                    // Same storage rule as downloadPacketsPic: quality 85 in imagesDir, named from
                    // the URL.
                    boolean ret = AppUtils.saveBitmap(bitmap, _savepath, 0, 85);
                    if (ret) {
                        AppUtils.putString("user_myhead_url"+url, _savepath);
                    }
                    try {
                        bitmap.recycle();
                    } catch (Exception e) {
                        AppLogs.logException(e);
                    }
                }
            }
        }
    }

    public void runFirstStart() {
        BackgroundTask mTask = new BackgroundTask();
        mTask.addPending(new TaskMessage(3));
        mTask.runWithCallback(taskListener);
        mTask.runPending();
    }

    public void checkModelFile() {
        BackgroundTask mTask = new BackgroundTask();
        mTask.addPending(new TaskMessage(2));
        mTask.runWithCallback(taskListener);
        mTask.runPending();
    }

    /**
     * 上传动态的图片或语音文件
     *
     * @param blogTaskId
     */
    void loopUpFile(String blogTaskId) {
        // Starts at most one file upload per call. Each started file has upState set to 1 first,
        // so the next call moves on to the next file. If no file with upState 0 is left, the blog
        // is published.
        if (taskList != null) {
            int size = taskList.size();
            if (size > 0) {
                //0: 没有待上传的文件，1: 已开始上传，2: 超过上传次数
                int loopState = 0;
                for (int i = 0; i < size; i++) {
                    TaskEntity _task = taskList.get(i);
                    if (_task == null) {
                        continue;
                    }

                    // The file's taskType holds its blog's local id, as loadByType and onResult
                    // also show. Reaching MAX_UPLOAD_TIMES marks that blog in the database with
                    // the max retry count and stops without publishing.
                    if (_task.getTaskUploadCount() >= AppConstants.MAX_UPLOAD_TIMES) {
                        initDao();
                        if (blogDao != null) {
                            blogDao.updateBlogByLocalId(_task.getTaskType(), String.valueOf(System.currentTimeMillis()), AppConstants.MAX_UPLOAD_TIMES);
                        }
                        loopState = 2;
                        break;
                    }
                    if(_task.getUpState() == 0) {
                        // Marked as started before any compression or upload begins. A file
                        // skipped by the recursive calls below is never tried again in this pass.
                        _task.setUpState(1);
                        loopState = 1;
                        String filePath;
                        String picPath = _task.getLocalPath();
                        String sourcePath = picPath;
                        //压缩图片
                        if (_task.getFiletype() == 0) {
                            if (TextParseUtil.isNotEmpty(picPath)) {
                                String picName = MediaManager.getFileName(picPath);
                                // The compressed copy keeps the source file name but lives in
                                // dynamicImagesDir. When the source already is that path, no
                                // compression is done.
                                picPath = StoragePaths.dynamicImagesDir + "/" + picName;
                                if (sourcePath != null && !sourcePath.equals(picPath)) {
                                    boolean val = AppUtils.fileExists(picPath);
                                    if (!val) {
                                        // An existing compressed file is reused. Otherwise the
                                        // image is scaled to screen size at quality 70.
                                        val = AppUtils.compressImage(sourcePath, picPath, new ImageSize2(ScreenUtil.screenWidth, ScreenUtil.screenHeight), 0, 70);
                                    }

                                    if (!val) { //小图不存在且生成失败，跳过该文件
                                        // The file already has upState 1, so this recursive call
                                        // picks the next file. Example: if tasks A, B and C are
                                        // pending and A fails to compress, the inner call uploads
                                        // B, and the outer loop stops.
                                        loopUpFile(blogTaskId);
                                        break;
                                    }
                                }
                                filePath = picPath;
                            } else {
                                filePath = "";
                            }
                        } else { //语音
                            filePath = sourcePath;
                            AppLogs.printLog(5, "Corvin", "filePath:" + filePath);
                        }
                        if(TextParseUtil.isEmpty(filePath))  { //文件不存在，直接跳过上传
                            loopUpFile(blogTaskId);
                            break;
                        }
                        // Multipart POST to the blog upload host built from the current domain
                        // suffix, with the file in the attachment field. BlogUploadCallback gets
                        // the result for this task.
                        RequestParams params = new RequestParams("http://blognew." + ServerApi.getDomainSuffix() + "/upload.php", null, null, null);
                        HttpHelper.setupXutilsParams(params);
                        params.setMultipart(true);
                        params.addBodyParameter("attachment", new File(filePath));
                        x.http().post(params, new BlogUploadCallback(this, _task));
                        break;
                    }

                }
                // A loopState of 0 means no file had upState 0. After a recursive skip, the outer
                // loopState is 1, so the publish can happen only in the inner call.
                if (loopState == 0 && currentBlog != null && taskList != null) {
                    publishBlog(currentBlog, taskList);
                }
            } else {
                AppLogs.printLog(5, "Corvin", "LoopUpFile-isPublishingMap.put(blogTaskId, false);");
                // An empty file list marks the blog as not being published, so it can be picked up
                // again.
                publishingMap.put(blogTaskId, false);
            }
        }
    }

    /**
     * 查找待发布的动态并上传其文件
     *
     * @param index
     * @param blogTaskId
     */
    void loopBlogList(int index, String blogTaskId) {
        // currentBlog is reset on every call, so a run that finds no match leaves nothing for
        // loopUpFile to publish. The index argument is only logged.
        initDao();
        currentBlog = null;
        if (blogDao != null && taskDao != null) {
            ArrayList<BlogEntity> blogList = blogDao.loadBlogs(2, 0);
            int size = blogList.size();
            AppLogs.logMessage("=====库存总数===size=" + size + "  index==" + index);
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    BlogEntity blog = blogList.get(i);
                    // Picks the first stored blog that is not yet marked as uploaded
                    // (isUploadSuccess not 0), is under the retry limit, and has the requested
                    // local id.
                    if (blog != null && blog.getIsUploadSuccess() != 0
                            && blog.getRetrytime() < AppConstants.MAX_UPLOAD_TIMES && blog.getLocalid().equals(blogTaskId)) {
                        currentBlog = blog;
                        break;
                    }
                }
                AppLogs.logMessage("==LoopBlog===m_blog====" + (currentBlog != null ? "不为空" : "为空"));
                if (currentBlog != null) {
                    if (taskList != null) {
                        // The file list is emptied before it is refilled, so files from another
                        // blog cannot be uploaded under this one.
                        taskList.clear();
                    } else {
                        taskList = new ArrayList<TaskEntity>();
                    }
                    ArrayList<TaskEntity> tasks = taskDao.loadByType(currentBlog.getLocalid());
                    // A matching blog with no stored files, or any run while canUpload is false,
                    // falls through to the reset below without publishing.
                    if (tasks.size() > 0 && canUpload) {
                        taskList.addAll(tasks);
                        loopUpFile(blogTaskId);
                        return;
                    }
                }
            }
        }
        AppLogs.printLog(5, "Corvin", "LoopBlogList-isPublishingMap.put(blogTaskId, false);");
        // Reached on every path that does not hand off to loopUpFile, so the blog is no longer
        // marked as publishing.
        publishingMap.put(blogTaskId, false);
    }

    /**
     * 在新线程中处理上传请求
     *
     * @param intent
     */
    public void uploadByIntent(final Intent intent) {
        Thread tr = new UploadIntentThread(this, intent);
        // Priority 8 is above Thread.NORM_PRIORITY (5) and below MAX_PRIORITY (10).
        tr.setPriority(8);
        tr.start();
    }

    /**
     * 重试发布动态
     *
     * @param blogTaskId
     */
    final void retryBlogTask(String blogTaskId) {
        // Each retry runs on its own new thread, so retries from several sources can overlap.
        Thread thread_send = new Thread(new RetryBlogRunnable(this, blogTaskId));
        thread_send.start();
    }

    /**
     * 清除所有通知
     */
    public void clearNotifications() {
        NotificationHelper.cancelNotification(20150528);
        NotificationHelper.cancelNotification(261);
        NotificationManager tmr = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
        // cancelAll also removes the two ids cancelled above, so every notification the app has
        // posted is gone after this call.
        tmr.cancelAll();
    }

    private void publishBlog(BlogEntity blog, List tasks) {
        if (blog != null && tasks != null) {
            // Type 3 with this service as the callback, so the post result comes back through
            // onResult case 3 along with the same blog and file list.
            new BlogPostTask(this, 3, blog, tasks).execute();

        } else {
            publishingMap.put("" + blog.getLocalid(), false);

        }
    }

    /**
     * 推荐弹窗
     *
     * @param recommendList
     */
    public void showRecommend(RecommendList recommendList) {
        BackgroundTask mTask = new BackgroundTask();
        // Job 7 carries the recommendation list to taskListener.
        mTask.addPending(new TaskMessage(7,recommendList));
        mTask.runWithCallback(taskListener);
        mTask.runPending();
    }

    /**
     * @param message 通知id
     */
    public void showNotice(String message) {
        BackgroundTask mTask = new BackgroundTask();
        // Job 6 carries the notice id string that the receiver took from the broadcast.
        mTask.addPending(new TaskMessage(6,message));
        mTask.runWithCallback(taskListener);
        mTask.runPending();
    }

    public void checkLocation() {
        // lastUpLoadTime is in milliseconds, so 600000 is 10 minutes. Example: if the last upload
        // was 11 minutes ago, the user is logged in and isNotShowLocation is true, a new fix is
        // requested. At 9 minutes, nothing happens.
        long interval = System.currentTimeMillis() - prefs.getLongValue("lastUpLoadTime");
        // 距上次上传超过10分钟才重新定位
        if (interval > 600000 && ApplicationBase.getLoginInfo() != null && AppUtils.getBoolean("isNotShowLocation", false)) {
            AppLogs.logMessage("满足条件执行定位");
            startLocation();
        }
    }

    /**
     * 推荐好友打招呼

     * @param recomEntity
     */
    public void greetRecommendUsers(final RecommendList recomEntity) {
        ArrayList<RecommendEntity> data = recomEntity.getRecommendEntities();
        // With no recommended users, nothing is sent or stored.
        if (data == null || data.size() <= 0) return;
        MessageDao msgDao = MessageDao.getInstance(ApplicationBase.getUserInfo().getUserid());
        RecentMessageDao rmDao = RecentMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid());

        String message = recomEntity.getCustom_msg();
        // A blank custom message from the server is replaced by the default greeting text.
        message = TextParseUtil.isBlank(message) ? "你好，可以聊聊吗?" : message;

        for (int i = 0; i < data.size(); i++) {
            RecommendEntity entity = data.get(i);
            if (entity == null) continue;
            String userid = entity.getUserid();

            String userNickname = "";
            if (ApplicationBase.getUserInfo() != null) {
                userNickname = ApplicationBase.getUserInfo().getNickname();
            }

            String myUserId = ApplicationBase.getUserInfo().getUserid();
            if (TextParseUtil.isEmpty(myUserId)) {
                continue;
            }

            // The message id is the sender's user id followed by the current time in milliseconds.
            String msgId = "" + myUserId + String.valueOf(System.currentTimeMillis());

            if (!TextParseUtil.isEmpty(message)) {
                //构造消息
                ChatMessage chatMessage = ChatMessageManager.createChatMessage(ApplicationBase.getUserInfo().getUserid(), userid, userNickname, msgId, message, 7, "", 0L, 0, "send");
                String bodyText = ChatMessageManager.buildIsChattersMsg(chatMessage, "LongText", "0");
                DorrerelInterface.sendMessageByType("LongText", bodyText, userid);

                if (msgDao != null) {
                    msgDao.insertMessage(chatMessage);
                }
                RecentMessage rmsg = new RecentMessage();
                rmsg.setMsgID(chatMessage.getMsgID());
                rmsg.setMessage(chatMessage.getBody());
                rmsg.setUserid(userid);
                // Set to 0 because this is the user's own outgoing greeting, not an unread
                // incoming message.
                rmsg.setNewNum(0);
                String distanceValue = "";
                distanceValue = distanceValue.replace(">", "");
                distanceValue = distanceValue.replace("<", "");
                distanceValue = distanceValue.replaceAll("km", "");
                rmsg.setDistance(TextParseUtil.parseNumber(distanceValue));

                rmsg.setCreateTime(chatMessage.getCreateTime());
                rmsg.setCommType(chatMessage.getCommType());
                if (rmDao != null) {
                    // Adds an entry to the recent-message list for each greeted user, so the
                    // conversation shows up without waiting for a reply.
                    rmDao.saveMessage(rmsg);
                }
            }
        }

    }

    /**
     * 发送坐标位置至服务端
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    public void uploadLocation(String latitude, String longitude) {
        // Runs on a new thread for each fix. The coordinates are passed as decimal strings built
        // from the doubles.
        new Thread(new LocationUpdateRunnable(this, latitude, longitude)).start();
    }

    public void checkGkRequest() {
        long lastTime = AppUtils.getLong("reqLastGkTime", 0L);
        long interval = System.currentTimeMillis() - lastTime;
        // Sets the global debug flag only when at least 10 minutes have passed since reqLastGkTime
        // and the user is logged in. Nothing in this method sets it back to false.
        if (interval > 600000 && ApplicationBase.getLoginInfo() != null) {
            ApplicationBase.debugFlag = true;
        }

    }

    /**
     * 进入前台或后台时调用sdk对应函数
     *
     * @param isFront 是否在前台 1-表明是前台，0-否
     */
    public void switchSoft(int isFront) {
        // The network type is read once and passed only when opening; closing needs no argument.
        final int type = NetworkUtil.getNetworkType();
        if (isFront == 1) {
            DorrerelInterface.openSoft(type);
        } else {
            DorrerelInterface.closeSoft();
        }
    }

    @Override
    public void onResult(int resultType, Map<String, Object> resultMap) {
        // Only type 3 does any work. Types 1 and 2, and any other value, are ignored.
        switch (resultType) {
            case 1:
                break;
            case 2:
                break;
            case 3://发布动态
                String resultStr = (String) resultMap.get("resultStr");
                List task_list = (List) resultMap.get("task");
                final BlogEntity blogEntity = (BlogEntity) resultMap.get("blog");
                if (TextParseUtil.isNotEmpty(resultStr)) {
                    // errno 0 counts as a successful post. The blog id assigned by the server is
                    // taken from blog_id.
                    final JSONObject json = DensityUtil.parseObject(resultStr, false);
                    if (json != null) {
                        int code = json.optInt("errno");
                        if (code == 0) {
                            final String blogid = json.optString("blog_id");
                            if (task_list.size() > 0) {
                                // The blog's local id comes from the first file's taskType. The
                                // local file rows and the blog row are removed first, and a
                                // failure there is logged without stopping the broadcast.
                                String blogTaskId = ((TaskEntity) task_list.get(0)).getTaskType();
                                try {
                                    taskDao.deleteByType(blogTaskId);
                                    blogDao.deleteByLocalId(blogTaskId);
                                } catch (Exception ex) {
                                    AppLogs.logMessage("=====删除本地===e==" + ex.getMessage());
                                }
                                BlogEntity newBlog = null;

                                if (blogEntity != null) {
                                    try {
                                        if (task_list.size() > 0) {
                                            for (int i = 0; i < task_list.size(); i++) {
                                                TaskEntity _task = (TaskEntity) task_list.get(i);
                                                // Filetype 1 sets the voice URL. An image flagged as
                                                // first is inserted at index 0, and other images are
                                                // appended. Example: files A, B (flagged first) and
                                                // a voice V give pictures [B, A] and sound V. Each
                                                // thumbnail URL is the net path plus .thumb.jpg.
                                                if (_task.getFiletype() == 1) {
                                                    blogEntity.setSound(_task.getNetPath());
                                                } else if(_task.getIsFirstBlog()==1){
                                                    BlogImageEntity b = new BlogImageEntity(_task.getNetPath() + ".thumb.jpg", _task.getNetPath(), _task.getLocalPath());
                                                    blogEntity.getPictures().add(0, b);
                                                }else {
                                                    BlogImageEntity b = new BlogImageEntity(_task.getNetPath() + ".thumb.jpg", _task.getNetPath(), _task.getLocalPath());
                                                    blogEntity.getPictures().add(b);
                                                }
                                            }

                                            blogEntity.setSoundtime(blogEntity.getSoundtime());
                                            // The server id, the upload-success state 0 and the
                                            // current user's profile fields are copied in, so the
                                            // broadcast entity can be shown at once without
                                            // fetching it again.
                                            blogEntity.setId(blogid);
                                            blogEntity.setIsUploadSuccess(0);
                                            blogEntity.setUserid(ApplicationBase.getUserInfo().getUserid());
                                            blogEntity.setAge(ApplicationBase.getUserInfo().getAge());
                                            blogEntity.setAvatar(ApplicationBase.getUserInfo().getAvatar());
                                            blogEntity.setNickname(ApplicationBase.getUserInfo().getNickname());
                                            blogEntity.setAvatar_verify(ApplicationBase.getUserInfo().getAvatar_verify());
                                            //是否为vip
                                            blogEntity.setVip_level(ApplicationBase.getUserInfo().getVip_level());
                                            //特权等级
                                            blogEntity.setPrivilege_gold_level(ApplicationBase.getUserInfo().getPrivilege_gold());
                                            blogEntity.setPrivilege_purple_level(ApplicationBase.getUserInfo().getPrivilege_purple());
                                            blogEntity.setPrivilege_red_level(ApplicationBase.getUserInfo().getPrivilege_red());

                                            blogEntity.setGender(ApplicationBase.getUserInfo().getGender());
                                            // Counted after all pictures are added, so it matches
                                            // the list built above.
                                            blogEntity.setPic_nums(blogEntity.getPictures().size());
                                            // Counters start at zero and the display time is fixed
                                            // text, because a post the server has just accepted
                                            // has no gifts, comments, praise or members yet.
                                            blogEntity.setGifts("0");
                                            blogEntity.setComments("0");
                                            blogEntity.setDateline("刚刚");
                                            blogEntity.setHot("0");
                                            blogEntity.setIs_praise("0");
                                            blogEntity.setMember_list(null);
                                            blogEntity.setPublictime(System.currentTimeMillis());
                                            blogEntity.setSharetotal(blogEntity.getSharetotal());
                                        }
                                    } catch (Exception ex) {
                                        AppLogs.logMessage("===change===e==" + ex.getMessage());
                                    }
                                    newBlog = blogEntity;
                                }
                                if (newBlog != null) {
                                    ShareEntity sEntity = null;
                                    // The share block is optional. When it is present, it is
                                    // tagged with the new blog id and attached to the broadcast
                                    // entity.
                                    JSONObject shareObject = DensityUtil.optObject(json, "share");
                                    if (shareObject != null) {
                                        sEntity = new ShareEntity();
                                        sEntity.setBody(shareObject.optString("body"));
                                        sEntity.setImgurl(shareObject.optString("imgurl"));
                                        sEntity.setTitle(shareObject.optString("title"));
                                        sEntity.setAppid(shareObject.optString("appid"));
                                        sEntity.setUrl(shareObject.optString("url"));
                                    }
                                    if (sEntity != null) {
                                        sEntity.setBlog_id(blogid);
                                    }
                                    AppLogs.logMessage("==发布后的分享体===ShareEntity====="+sEntity);
                                    if (sEntity != null) {
                                        newBlog.setShare(sEntity);
                                    }
                                    // Listeners get the finished entity, the local task id it
                                    // replaced, and o_index 0.
                                    Intent mIntent = new Intent(ActionConstants.ACTION_BLOG_PUBLISHED);
                                    mIntent.putExtra("blogEntity", newBlog);
                                    mIntent.putExtra("taskId", blogTaskId);
                                    mIntent.putExtra("o_index", 0);
                                    ApplicationBase.instance.sendBroadcast(mIntent);
                                }
                            }

                            // Sent on every errno 0 response, even when the file list was empty
                            // and no broadcast went out.
                            Message msg = new Message();
                            msg.what = 3;
                            messageHandler.sendMessage(msg);

                        } else {
                            AppLogs.logMessage("=======广播失败2==id==" + blogEntity.getTaskId());
                            // On a server error, the retry count is raised by one for the blog's
                            // task id, and a retry thread starts for its local id. An empty or
                            // unparsable response is not retried.
                            blogDao.updateBlogById(blogEntity.getTaskId(), "",
                                    (blogEntity.getRetrytime() + 1));
                            AppLogs.printLog(5, "Corvin", "blog_publish.php-onSuccess-sendBlogFail");
                            retryBlogTask(blogEntity.getLocalid());

                        }
                    }
                }

                // Runs for every type-3 result, success or not: the blog is no longer marked as
                // publishing and the shared file list is emptied for the next blog.
                publishingMap.put(blogEntity.getLocalid(), false);
                if (taskList != null) {
                    taskList.clear();
                }
                break;
        }
    }

    /**
     * 百度定位结果监听
     */
    private class BaiduLocationListener implements com.baidu.location.BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Each fix is uploaded and then the client is stopped, so one start gives one fix. The
            // coordinates are also stored app-wide.
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            uploadLocation("" + latitude, "" + longitude);
            stopLocation();
            ApplicationBase.setLocation(latitude, longitude);
        }
    }


    /**
     * 继承ReceiverBase接受广播
     */
    protected class AppServerReceiver extends ReceiverBase {

        public AppServerReceiver() {
        }

        @Override
        public void onReceive(Context context, final Intent intent) {
            // For this action the event_tag extra picks the handling. A missing tag gives -1,
            // which matches no case.
            if (ActionConstants.GOTO_LOGIN_NOFINCE_ACTION.equals(intent.getAction())) {
                final int flag = intent.getIntExtra("event_tag", -1);
                switch (flag) {
                    case 2: {
                        try {
                            String mString = intent.getStringExtra("sipMessage");
                            // The avatar-verify status is applied only when errno is 0 and both
                            // data and data.status are present. Bad JSON is caught and printed.
                            JSONObject jsonObject = new JSONObject(mString);
                            if (jsonObject.has("errno") && jsonObject.getInt("errno") == 0) {
                                if (jsonObject.has("data")) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    if (data.has("status")) {
                                        String status = data.getString("status");
                                        ApplicationBase.getUserInfo().setAvatar_verify(status);
                                        Intent intent1 = new Intent(ActionConstants.ACTION_AVATAR_VERIFY);
                                        ApplicationBase.instance.sendBroadcast(intent1);
                                    }
                                }


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                    case 3:
                        break;
                    case 8:
                        // FLAG_ACTIVITY_NEW_TASK is needed to open the upgrade screen from the
                        // service context.
                        Intent intentt = new Intent(IICallService.this, VersionUpgradeActivity.class);
                        intentt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        IICallService.this.startActivity(intentt);
                        break;
                    case 9: {
                        final String blogTaskId = intent.getStringExtra("blogTaskId");
                        // With network, the upload gate is reopened and the intent is handled on
                        // its own thread. Without network, a retry thread starts for the blog task
                        // id.
                        if (NetworkUtil.isNetworkAvailable()) {
                            canUpload = true;
                            uploadByIntent(intent);
                        } else {
                            AppLogs.printLog(5, "Corvin", "case 9:-onError-sendBlogFail");

                            retryBlogTask(blogTaskId);

                        }
                    }
                    break;

                    case 10: {
                        final String blogTaskId = intent.getStringExtra("blogTaskId");
                        // Handled exactly like event 9.
                        if (NetworkUtil.isNetworkAvailable()) {
                            canUpload = true;
                            uploadByIntent(intent);
                        } else {
                            AppLogs.printLog(5, "Corvin", "case 10:-onError-sendBlogFail");

                            retryBlogTask(blogTaskId);

                        }

                    }
                    break;

                    case 19: {
                        String message = intent.getStringExtra("sipMessage");
                        // The daily message is stored only while the app is marked as in the
                        // background. The flag defaults to true, so it is also stored when the
                        // flag has never been written.
                        if (!TextParseUtil.isEmpty(message) && ApplicationBase.preferences.getBoolean("gotoBackGroud", true)) {
                            ApplicationBase.preferences.edit().putString("daily", message).commit();
                        }
                    }
                    break;

                    case 18:
                    case 20:
                        break;

                    case 100:
                        deleteAlias();
                    case 101: {
                        String noticeId = intent.getStringExtra("noticeid");
                        if (TextParseUtil.isNotEmpty(noticeId)) {
                            showNotice(noticeId);
                        }
                    }
                    case 102://推荐列表
                        final RecommendList recommendEntity = (RecommendList) intent.getSerializableExtra("recommendList");
                        if (recommendEntity != null) {
                            showRecommend(recommendEntity);
                        }

                        break;
                }

            } else if (ActionConstants.ACTION_APP_BACKGROUND.equals(intent.getAction())) {//进入后台
                AppLogs.logMessage("进入后台:");
                // appState and the gotoBackGroud preference are updated first. Location is
                // stopped, the SDK is closed, and the background notice is posted.
                appState = 0;
                ApplicationBase.preferences.edit().putBoolean("gotoBackGroud", true).commit();
                stopLocation();//取消定位

                switchSoft(0);

                showBackgroundNotice();

                // The searching notice is shown only when a match exists, no call is in progress
                // and the searching screen is not resumed.
                if (BoySearchingActivity.matched && !SipManager.isCalling && !BoySearchingActivity.resumed2) {
                    NotificationHelper.showSearchingNotification(261, "后台速配中,请耐心等待...", null);
                }
            } else if (ActionConstants.ACTION_LOAD_RECOMMEND.equals(intent.getAction())) {
                loadRecommendList();
            } else if (ActionConstants.ACTION_APP_FOREGROUND.equals(intent.getAction())) {//进入前台
                ApplicationBase.preferences.edit().putBoolean("gotoBackGroud", false).commit();
                AppLogs.logMessage("进入前台:");
                appState = 1;
                // The SDK is opened only when both phone-state and external-storage permissions
                // are granted. Otherwise the foreground steps below still run.
                if (android.support.v4.content.ContextCompat.checkSelfPermission(context,
                        "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED && android.support.v4.content.ContextCompat.checkSelfPermission(context,
                        "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    switchSoft(1);
                }

                checkLocation();//重新定位

                checkGkRequest();
                // Removes the background notices posted on the switch to background, along with
                // every other notification.
                clearNotifications();

                recordPlayTime();

                checkStartAd();

            } else if (ActionConstants.ACTION_RELOCATE.equals(intent.getAction())) {
                checkLocation();//重新定位
            } else if (ActionConstants.ACTION_IGNORED.equals(intent.getAction())) {
                // 不做处理
            } else if (ActionConstants.ACTION_FIRST_START.equals(intent.getAction())) {
                runFirstStart();
            } else if (ActionConstants.ACTION_ADD_ALIAS.equals(intent.getAction())) {
                addAlias();
            } else if (ActionConstants.ACTION_LOGIN_SUCCESS.equals(intent.getAction())) {
                // After login, the service starts the blog upload, play-time recording, model
                // check, recommendation load and gold-coin query, and sets isFirst to true.
                startBlogUpload();
                recordPlayTime();

                checkModelFile();

                loadRecommendList();

                ApplicationBase.preferences.edit().putBoolean("isFirst", true).commit();

                checkGoldCoin();

            } else if (intent.getAction().equals(ActionConstants.ACTION_NETWORK_CHANGED)) {//网络连接广播
                //延时3秒再判断网络状态
                SystemClock.sleep(3000);
                // isNetworkAvailable is checked again after the wait, so a connection that dropped
                // during it counts as offline.
                if (NetworkUtil.isNetworkAvailable()) {
                    AppLogs.printLog(5, "Tavor", "无网到有网：");
                    if (NetworkUtil.isNetworkAvailable()) {
                        Intent intent1 = new Intent(ActionConstants.ACTION_NETWORK_STATE);
                        intent1.putExtra("contact", true);
                        ApplicationBase.instance.sendBroadcast(intent1);
                    } else {
                        Intent intent1 = new Intent(ActionConstants.ACTION_NETWORK_STATE);
                        intent1.putExtra("contact", false);
                        ApplicationBase.instance.sendBroadcast(intent1);
                    }
                    // On reconnect, the upload gate reopens and the pending map and the queued
                    // file list are dropped. The next loopBlogList rebuilds the file list from the
                    // database.
                    canUpload = true;
                    pendingMap.clear();
                    taskList.clear();
                } else {
                    // While this is false, loopBlogList stops before starting any file upload.
                    canUpload = false;
                }
            } else if (intent.getAction().equals(ActionConstants.BAIDU_LOCATION_START_ACTION)) {
                // Starts location at once, without the 10-minute and login checks that
                // checkLocation applies.
                startLocation();
            } else if (intent.getAction().equals(ActionConstants.LIVE_BEAUTY_KEY_UPDATE_ACTION)){//获取美颜模型
                String oprate = intent.getStringExtra("oprate");
                // Only the model_get operation downloads the model. Any other value, or a missing
                // value, is ignored.
                if (TextParseUtil.isNotEmpty(oprate) && "model_get".equals(oprate)){
                    loadBeautyModel();
                }
            }else if (intent.getAction().equals(ActionConstants.ACTION_RELOAD_USER)){
                // Reloads login and user info for the stored userid, and starts the blog upload
                // again when one is set.
                loadUserInfo();
            }
        }

    }

}
