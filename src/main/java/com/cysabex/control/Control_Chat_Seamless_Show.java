/*
 * Shows one timed chat message (text, voice or image) in a reusable row and hides it when its
 * countdown reaches zero. Callers pick the content with setViewVisiable and, for media,
 * showSeamlessMsgVoice or showSeamlessMsgLocalImage. Each of these first looks for a local file;
 * if none is found, it hands the MessageInfo to a DelegateAgent whose worker-thread callback runs
 * downloadMedia. downloadMedia reports back through handler with what 1 (voice) or 2 (image), and
 * the handler switches the loading, fail and content views. setMsgTime drives the countdown and
 * the closing animation, while onDestroy stops sound and nulls views so that late results are
 * dropped.
 */
package com.cysabex.control;

import android.os.Looper;
import com.jalreren.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysabex.dal.DB_Messages;
import com.cysabex.dal.DB_Messages.MessageInfo;
import com.cysabex.dal.DB_MsgMedia;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.event.FastCallBack;
import com.cysabex.net.IMFileTransManager;
import com.cysabex.net.NetState;
import com.cysabex.tool.MediaManager;
import com.cysabex.util.BitmapOperate;
import com.cysabex.util.FaceGifHelper;
import com.cysabex.util.FaceUtil;
import com.cysabex.util.FaceUtil.FaceType;
import com.cysabex.util.StringUtil;
import com.jalreren.views.ViewConfig;
import com.milenex.manager.MessageSoundManager;
import com.milenex.manager.MessageSoundManager$MessageSoundRecord;
import com.milenex.manager.MessageSoundManager$MessageSoundTrack;
import com.milenex.manager.MessageSoundManager$iMessageSoundCallBack;

import java.util.ArrayList;

/**
 * One inflated layout holds both the text/voice area and the image area, and methods toggle their
 * visibility, so a single instance can show any of the three message kinds in turn; viewType (0
 * text, 1 voice, 2 image) picks which countdown label, loading views and download branch are used.
 */
public class Control_Chat_Seamless_Show extends LinearLayout {
    /**
     * 视图类型
     */
    int viewType;
    /**
     * 倒计时视图
     */
    TextView timeTextLeft;
    /**
     * 文本内容的视图
     */
    TextView contentText;
    /**
     * 语音进度条
     */
    ProgressBar voiceProgress;
    /**
     * 右边的图片示例
     */
    ImageView imageView;
    /**
     * 右倒计时的文本视图
     */
    TextView timeTextRight;
    /**
     * 右边消息内容布局
     */
    LinearLayout contentLayout;
    /**
     * 右边文本布局
     */
    RelativeLayout textLayout;
    /**
     * 右边图片布局
     */
    RelativeLayout imageLayout;
    /**
     * 图片加载情况视图的实例
     */
    ProgressBar imageLoading;
    /**
     * 语音加载情况视图
     */
    ProgressBar voiceLoading;
    /**
     * 图片加载失败的视图
     */
    private ImageView imageFailIcon;
    /**
     * 语音加载失败的视图
     */
    private ImageView voiceFailIcon;
    /**
     * 处理下载结果的Handler
     */
    Handler handler = new Handler() {
        // The Handler is built in a field initializer, so it is bound to the looper of the thread
        // that constructs the view; handleMessage is how worker-thread download results reach the
        // widgets.
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // onDestroy() nulls the views, so results that arrive afterwards are dropped.
            if (null == imageView) {
                return;
            }
            // Voice result: obj holds the resolved local sound path, or is absent when the
            // download failed; ResetSoundState runs in both cases and only a path starts playback.
            if (msg.what == 1) {
                ResetSoundState();
                if (null != msg.obj) {
                    if (null != soundManager) {
                        soundPath = msg.obj.toString();
                        soundManager.playSoundByInternal(soundPath);
                    }
                }
            } else if (msg.what == 2) {
                // Image result: ResetImageState first makes the image area visible, then showImage
                // either shows the bitmap or swaps in the fail icon when obj is absent or decoding
                // yields nothing.
                ResetImageState();
                if (null != msg.obj) {
                    Bitmap bitmap = BitmapOperate.GetBitmap(msg.obj.toString());
                    showImage(bitmap);
                } else {
                    showImage(null);
                }
            }
        }
    };

    private View rootView;
    /**
     * 视图的管理事件
     */
    public FastCallBack ViewCallBack = null;
    /**
     * 下载事件
     */
    CallBackListener callBackListener = new CallBackListener() {

        // Called through DelegateAgent, which was given this listener for both of its thread slots
        // in the show methods.
        public void EventActivated(EventArges eventParameters) {
            // The download runs on the logic thread only; the UI-thread call that follows has
            // nothing to do.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return;
            }
            // The sender is the MessageInfo handed to SetLogic_EventArges in the show methods.
            DB_Messages.MessageInfo info = (DB_Messages.MessageInfo) eventParameters.getSender();
            if (null != info) {

                // downloadMedia blocks on the network, so it stays on this non-UI thread and
                // touches no widgets; it reports only by posting to handler.
                downloadMedia(info);
            }

        }
    };
    /**
     * 媒体是否下载完成
     */
    boolean downloadComplete;
    /**
     * 当前消息的id
     */
    long currentMsgId = -1;
    /**
     * 声音播放类的实例
     */
    MessageSoundManager soundManager = null;
    /**
     * 存的声音地址
     */
    String soundPath;
    /**
     * Used only by drawFillRect, which saves its colour before drawing and restores it afterwards.
     */
    private Paint paint = new Paint();
    /**
     * Grid step for doSQUARE: each cell starts at a multiple of this value on both axes.
     */
    int cellSize = 15;// 矩形块的大小，根据像素计算
    int tileSize = 15;// 矩形块的大小，根据像素计算
    /**
     * Y position at which drawFillRect places the bitmap; tileSize serves as the X position and as
     * the clip width and height.
     */
    float tileOffset = 15.0F;// 在X和Y上的偏移量，根据像素计算
    /**
     * Last bitmap passed to showImage, including null; drawFillRect draws it and both onDestroy
     * overloads recycle it.
     */
    private Bitmap bitmap = null;
    /**
     * 倒计时剩余的时间
     */
    int msgTime = 0;
    /**
     * Posted by setMsgTime when an update is not immediate; it reads msgTime when it runs, so it
     * shows whatever value was stored last.
     */
    Runnable timeUpdater = new Runnable() {
        @Override
        public void run() {
            // At zero it neither updates the label nor animates; setMsgTime handles zero
            // separately by stopping sound and hiding the content.
            if (null != timeTextLeft && msgTime > 0) {
                timeTextLeft.setText(String.valueOf(msgTime));
                playAnimation();
            }
        }
    };
    private Context context;

    /**
     * Both constructors keep the Context, which initViews uses for the inflater and playAnimation
     * uses to load the image animation.
     */
    public Control_Chat_Seamless_Show(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public Control_Chat_Seamless_Show(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * 所有初始化的内容
     */
    private void initViews() {
        // With attachToRoot true the layout is added as a child and inflate returns this view, so
        // rootView is this control itself.
        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.acp_seamless_show_left_item, this, true);

        timeTextLeft = (TextView) rootView.findViewById(R.id.seamless_show_left_time);
        contentText = (TextView) rootView.findViewById(R.id.seamless_show_left_content);
        voiceProgress = (ProgressBar) rootView.findViewById(R.id.seamless_show_left_progress);
        // The helper is started once per view and stopped only by onDestroy(), which also nulls
        // it; setViewVisiable checks for null before using it.
        faceGifHelper = new FaceGifHelper(context);
        faceGifHelper.start();
        contentLayout = (LinearLayout) rootView.findViewById(R.id.seamless_show_right_content);
        textLayout = (RelativeLayout) rootView.findViewById(R.id.seamless_show_content_layout);
        imageView = (ImageView) rootView.findViewById(R.id.seamless_show_right_image);
        timeTextRight = (TextView) rootView.findViewById(R.id.seamless_show_right_time);
        imageLayout = (RelativeLayout) rootView.findViewById(R.id.seamless_show_image_layout);
        imageLoading = (ProgressBar) rootView.findViewById(R.id.seamless_show_right_image_loading);
        voiceLoading = (ProgressBar) rootView.findViewById(R.id.seamless_show_left_voice_loading);
        imageFailIcon = (ImageView) rootView.findViewById(R.id.seamless_show_right_fail);
        voiceFailIcon = (ImageView) rootView.findViewById(R.id.seamless_show_left_fail);

        // 设置不获取焦点
        this.setFocusable(false);
        this.setFocusableInTouchMode(false);
        imageView.setFocusable(false);
        imageFailIcon.setFocusable(false);
        voiceFailIcon.setFocusable(false);
        this.setFocusable(false);
    }

    /**
     * 处理表情相关的内容
     */
    private FaceGifHelper faceGifHelper = null;
    private FaceUtil.MyFaceImageGetter faceImageGetter = null;
    private FaceUtil.MyFaceImageGetter gifFaceImageGetter = null;

    /**
     * Lazily creates one getter and reuses it for every call; each call re-sets the face type.
     */
    FaceUtil.MyFaceImageGetter getFaceImageGetter(FaceUtil.FaceType faceType) {
        if (faceImageGetter == null) {
            faceImageGetter = new FaceUtil.MyFaceImageGetter(false);
        }
        // The 25x25 size is applied only for DefaultFace, so any other type keeps whatever size
        // the shared getter last had.
        faceImageGetter.setFaceType(faceType, true);
        // 优化策略，不再创建过多的对象，使用现有的对象即可
        if (faceType == FaceType.DefaultFace) {
            faceImageGetter.setImageSize(25, 25);
        }

        return faceImageGetter;
    }

    /**
     * Same reuse pattern as getFaceImageGetter, but with a separate getter so static and GIF faces
     * keep their own settings; 27x27 is set only for DefaultGifFace.
     */
    FaceUtil.MyFaceImageGetter getGifFaceImageGetter(FaceUtil.FaceType faceType) {
        if (gifFaceImageGetter == null) {
            gifFaceImageGetter = new FaceUtil.MyFaceImageGetter(false);
        }
        gifFaceImageGetter.setFaceType(faceType, true);
        // 优化策略，不再创建过多的对象，使用现有的对象即可
        if (faceType == FaceType.DefaultGifFace) {
            gifFaceImageGetter.setImageSize(27, 27);
        }

        return gifFaceImageGetter;
    }

    /**
     * 显示类型 0：左边的文本 1：左边的语音 2：左边的图片
     * 
     * @param viewType
     */
    public void setViewVisiable(int viewType, DB_Messages.MessageInfo info) {
        // A null info returns before viewType or currentMsgId change, so the view keeps showing
        // its previous message.
        if (null == info)
            return;
        this.viewType = viewType;
        currentMsgId = info._ID;
        // Types 0 and 1 share the text layout; type 2 leaves the layouts as they are, and
        // showSeamlessMsgLocalImage switches them through updateLayoutVisibility.
        if (viewType < 2) {
            if (null != textLayout)
                textLayout.setVisibility(View.VISIBLE);
            if (null != imageLayout)
                imageLayout.setVisibility(View.GONE);
        }
        // Text needs no download, so it counts as complete at once, and m_seamless_time_temp on
        // the message is set to -1.
        if (viewType == 0) {
            downloadComplete = true;
            info.m_seamless_time_temp = -1;
            if (contentText != null) {
                contentText.setVisibility(View.VISIBLE);
            }
            if (faceGifHelper != null) {
                // The text and its faces are rendered through the helper, keyed by the message id,
                // with one getter for static faces and one for GIF faces.
                faceGifHelper.setText(info._ID, contentText, info.body, getFaceImageGetter(FaceType.DefaultFace), getGifFaceImageGetter(FaceType.DefaultGifFace));
            }
            if (voiceProgress != null) {
                voiceProgress.setVisibility(View.GONE);
            }
        } else if (viewType == 1) {
            // For voice only the text is hidden here; showSeamlessMsgVoice then handles the
            // loading, progress and fail views.
            if (contentText != null) {
                contentText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新布局的显示情况
     * 
     * @param viewType
     *            0：文本和语音的布局 1：图片的布局
     */
    private void updateLayoutVisibility(int viewType) {
        // The argument here is a layout selector (0 text/voice, 1 image), not viewType: the voice
        // path passes 0 and the image path passes 1. Both fail icons are cleared on every switch,
        // so a failure from the previous message does not carry over.
        if (viewType == 1) {
            // 显示图片布局
            textLayout.setVisibility(View.GONE);
            imageLayout.setVisibility(View.VISIBLE);
            if (null != imageView)
                imageView.setVisibility(View.GONE);
        } else {
            // 左边的文本和左边的语音
            textLayout.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.GONE);
        }
        // 隐藏加载失败视图
        imageFailIcon.setVisibility(View.GONE);
        voiceFailIcon.setVisibility(View.GONE);
    }

    /**
     * 显示一条语音的即时消息，闪屏消息
     * 
     * @param info
     */
    public void showSeamlessMsgVoice(MessageInfo info) {
        // This method does not set viewType, but updateLoadingState reads it. Callers must call
        // setViewVisiable(1, info) first, or the image branch of the loading views is used.
        downloadComplete = false;
        currentMsgId = info._ID;
        // 先切换视图的显示情况
        updateLayoutVisibility(0);
        // The sound manager is created once and reused for later messages until onDestroy() sets
        // it to null; its callback resets the voice views on every status except 1.
        if (soundManager == null) {
            soundManager = new MessageSoundManager();
            soundManager.m_messageSoundListener = new MessageSoundManager$iMessageSoundCallBack() {

                public void TrackEventActivated(MessageSoundManager$MessageSoundTrack track, int status) {
                    // -1 failed, 2 finished (also after a failure while playing); 1 is the start.
                    if (status != 1) {
                        ResetSoundState();
                    }
                }

                public void RecordTimerChange(MessageSoundManager$MessageSoundRecord record, long soundTimer) {
                }

                public void RecordEventActivated(MessageSoundManager$MessageSoundRecord record, boolean OK) {
                }

            };
        }
        soundManager.setPlayModel(true);
        // 判断本地是否存在
        String localPath = MediaManager.ImMessageMediaSearch(info.m_mediaInfo.m_localFileName, MediaManager.FileType.Sound);
        // Example: when a voice message's file is already on disk, no download starts; the
        // progress bar is shown and playback begins at once with downloadComplete true.
        if (!StringUtil.StringEmpty(localPath) && MediaManager.CheckFileExists(localPath)) {
            downloadComplete = true;
            updateLoadingState(viewType, downloadComplete, false);
            if (soundManager != null) {
                soundPath = localPath;
                soundManager.playSoundByInternal(soundPath);
            }
        } else {
            // With no connection, the fail icon is shown immediately and no download is queued;
            // the message can only show again through another call.
            if (!NetState.CheckNetConnection()) {
                // 没网络不显示进度条
                updateLoadingState(viewType, false, true);
            } else {
                updateLoadingState(viewType, false, false);
                // Each call creates a new DelegateAgent; duplicate downloads of the same URL are
                // stopped inside downloadMedia, not here.
                DelegateAgent dAgent = new DelegateAgent();
                dAgent.SetLogic_EventArges(new EventArges(info));
                dAgent.SetThreadListener(this.callBackListener, this.callBackListener);
                dAgent.executeEvent_Logic_Thread();
            }
        }
    }

    /**
     * 显示一张图片的即时消息,闪屏消息
     * 
     * @param info
     */
    public void showSeamlessMsgLocalImage(MessageInfo info) {
        // Unlike the voice path, the image path sets viewType itself, so updateLoadingState and
        // downloadMedia take their image branches.
        viewType = 2;
        downloadComplete = false;// 表示图片还没下载完
        currentMsgId = info._ID;
        updateLayoutVisibility(1);
        String localPath = MediaManager.ImMessageMediaSearch(info.m_mediaInfo.m_localFileName, MediaManager.FileType.Image, true);
        // A local hit decodes the file on the calling thread and shows it, without going through
        // handler.
        if (!StringUtil.StringEmpty(localPath) && MediaManager.CheckFileExists(localPath)) {
            downloadComplete = true;
            updateLoadingState(viewType, downloadComplete, false);
            showImage(BitmapOperate.GetBitmap(localPath));
        } else {
            if (!NetState.CheckNetConnection()) {
                // 没网络不显示进度条
                updateLoadingState(viewType, false, true);
                // With no network, showImage(null) hides the image view and shows the fail icon
                // next to the fail state just set.
                showImage(null);
            } else {
                // downloadComplete is still false at this point, so this call shows the image
                // spinner while the download runs.
                updateLoadingState(viewType, downloadComplete, false);
                DelegateAgent dAgent = new DelegateAgent();
                dAgent.SetLogic_EventArges(new EventArges(info));
                dAgent.SetThreadListener(this.callBackListener, this.callBackListener);
                dAgent.executeEvent_Logic_Thread();
            }
        }
    }

    /**
     * 展示图片
     * 
     * @param btm
     */
    void showImage(Bitmap btm) {
        // After onDestroy() imageView is null, so nothing is stored or shown.
        if (imageView != null) {
            // The field is replaced even when btm is null, so onDestroy and drawFillRect always
            // use the latest value.
            this.bitmap = btm;
            try {
                // A bitmap that passes BitmapOperate.checkBitmapIsNULL is shown; otherwise the
                // fail icon replaces the image. Any exception is swallowed and leaves the views as
                // they were.
                if (!BitmapOperate.checkBitmapIsNULL(bitmap)) {
                    imageView.setImageBitmap(bitmap);
                    imageView.setVisibility(View.VISIBLE);

                } else {
                    imageView.setVisibility(View.GONE);
                    imageFailIcon.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {

            }
        }
    }

    /**
     * 更新加载情况
     * 
     * @param viewType
     *            0：左边的文本 1：左边的语音 2：左边的图片
     * @param isloaded
     *            是否加载成功
     * @param isFail
     *            是否加载失败
     */
    final void updateLoadingState(int viewType, boolean isloaded, boolean isFail) {
        // Returns quietly once onDestroy() has nulled the views, so late calls from a download
        // path do nothing.
        if (imageLoading == null || voiceLoading == null || imageView == null || imageFailIcon == null || voiceFailIcon == null || voiceProgress == null) {
            return;
        }
        // The branch uses the field this.viewType; the viewType parameter is not read. Voice:
        // loaded shows the progress bar, failed shows the fail icon, and otherwise the voice
        // spinner. Types 0 and 2 fall to the image branch.
        if (this.viewType == 1) {
            imageLoading.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            // Example: updateLoadingState(1, false, true) with viewType 1 hides the spinner and
            // the progress bar and shows voiceFailIcon.
            if (isloaded) {
                voiceLoading.setVisibility(View.GONE);
                voiceProgress.setVisibility(View.VISIBLE);
            } else if (isFail) {
                voiceLoading.setVisibility(View.GONE);
                voiceProgress.setVisibility(View.GONE);
                voiceFailIcon.setVisibility(View.VISIBLE);
            } else {
                voiceLoading.setVisibility(View.VISIBLE);
                voiceProgress.setVisibility(View.GONE);
            }
        } else {
            voiceLoading.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            if (isloaded) {
                imageLoading.setVisibility(View.GONE);
            } else if (isFail) {
                imageLoading.setVisibility(View.GONE);
                imageFailIcon.setVisibility(View.VISIBLE);
            } else {
                imageLoading.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 下载媒体内容
     * 
     * @param info
     */
    private void downloadMedia(MessageInfo info) {
        // Runs on the worker thread and reads viewType when it runs, so the branch follows the
        // type the view has at that moment.
        if (this.viewType == 1) {
            // With no media info or URL it returns without posting anything, so the spinner set
            // before the download stays visible.
            if (null == info.m_mediaInfo || StringUtil.StringEmpty(info.m_mediaInfo.networkUrl)) {
                return;
            }
            if (downloadingUrls == null) {
                downloadingUrls = new ArrayList<String>(1);
            }
            // The list is static, so a URL already being fetched by any instance is skipped, and
            // that instance gets no result message.
            if (downloadingUrls.contains(info.m_mediaInfo.networkUrl)) {
                // 防止重复下载的问题
                return;
            }
            downloadingUrls.add(info.m_mediaInfo.networkUrl);
            // The voice branch passes 1 as the second argument and the image branch passes 0; a
            // non-empty returned path means success.
            String filePath = IMFileTransManager.downLoadIMMessageImageAndVoice(info.m_mediaInfo.networkUrl, 1, 1);
            if (!StringUtil.StringEmpty(filePath)) {
                downloadComplete = true;
                // On success the message object is updated in place (BodyCommModel 0 and the new
                // local file name), so later calls with the same info find the file locally.
                info.BodyCommModel = 0;
                info.m_mediaInfo.m_localFileName = filePath;
                // 更新数据库
                DB_MsgMedia.updateMediaLocalFilaName(info.m_mediaInfo.mediaID, filePath);
                // The path to play is resolved from the stored file name before it is posted to
                // the UI thread.
                String soundPath = MediaManager.ImMessageMediaSearch(info.m_mediaInfo.m_localFileName, MediaManager.FileType.Sound);

                Message message = new Message();
                message.what = 1;
                message.obj = soundPath;
                handler.sendMessage(message);
                // The URL is removed after the result is posted, on success and on failure alike,
                // so a later call can try it again.
                if (downloadingUrls != null && downloadingUrls.contains(info.m_mediaInfo.networkUrl)) {
                    downloadingUrls.remove(info.m_mediaInfo.networkUrl);
                }
            } else {
                // On failure a message with what 1 and no obj is posted, so the handler resets the
                // voice views and plays nothing.
                downloadComplete = false;
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
                if (downloadingUrls != null && downloadingUrls.contains(info.m_mediaInfo.networkUrl)) {
                    downloadingUrls.remove(info.m_mediaInfo.networkUrl);
                }
            }
        } else {// 左侧的图片
            if (null == info.m_mediaInfo || StringUtil.StringEmpty(info.m_mediaInfo.networkUrl)) {
                return;
            }
            if (downloadingUrls == null) {
                downloadingUrls = new ArrayList<String>(1);
            }
            if (downloadingUrls.contains(info.m_mediaInfo.networkUrl)) {
                // 防止重复下载的问题
                return;
            }
            downloadingUrls.add(info.m_mediaInfo.networkUrl);
            String filePath = IMFileTransManager.downLoadIMMessageImageAndVoice(info.m_mediaInfo.networkUrl, 0, 1);
            if (!StringUtil.StringEmpty(filePath)) {
                info.m_mediaInfo.m_localFileName = filePath;
                info.BodyCommModel = 0;
                downloadComplete = true;
                // 闪屏信息采用质量缩略的方式
                String src_file = MediaManager.ImMessageMediaSearch(info.m_mediaInfo.m_localFileName, MediaManager.FileType.Image, true);
                // The database row is updated with the raw download path, while the handler gets
                // the path that the image search resolves.
                DB_MsgMedia.updateMediaLocalFilaName(info.m_mediaInfo.mediaID, filePath);
                Message message = new Message();
                message.what = 2;
                message.obj = src_file;
                handler.sendMessage(message);
                if (downloadingUrls != null && downloadingUrls.contains(info.m_mediaInfo.networkUrl)) {
                    downloadingUrls.remove(info.m_mediaInfo.networkUrl);
                }
            } else {
                downloadComplete = false;
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
                if (downloadingUrls != null && downloadingUrls.contains(info.m_mediaInfo.networkUrl)) {
                    downloadingUrls.remove(info.m_mediaInfo.networkUrl);
                }
            }
        }
    }

    /**
     * Static, so it is shared by every instance and outlives each one; entries are added before a
     * download starts and removed when it ends.
     */
    private static ArrayList<String> downloadingUrls = new ArrayList<String>(2);

    /**
     * 是否下载完成
     * 
     * @return
     */
    public boolean isDownloadIsComplete() {
        // True after a local hit, for a text message, or after a successful download; false while
        // a download is pending or after one failed.
        return downloadComplete;
    }

    /**
     * 返回上次播放的声音路径
     * 
     * @return
     */
    public String getSoundPath() {
        // Path last handed to playSoundByInternal, set by a local hit or by the handler;
        // onDestroy() clears it.
        return soundPath;
    }

    /**
     * 获取当前的消息id
     * 
     * @return
     */
    public long getCurrentMsgID() {
        // -1 until a show method or setViewVisiable has run.
        return this.currentMsgId;
    }

    /**
     * 闪屏消息倒计时的更新
     * 
     * @param leftTime
     */
    public void setMsgTime(int leftTime, boolean isImmediatelyUpdate) {
        // Negative values are ignored. Example: setMsgTime(5, false) on a voice row stores 5 and
        // posts timeUpdater to timeTextLeft, which then shows "5" and plays the animation.
        if (leftTime >= 0) {
            msgTime = leftTime;
            if (null != timeTextLeft || null != timeTextRight) {
                if (isImmediatelyUpdate) {// 立即更新.
                    // Types 0 and 1 count down on the left label and type 2 on the right label.
                    if (this.viewType == 0 || this.viewType == 1) {
                        timeTextLeft.setText(String.valueOf(leftTime));
                    } else {
                        timeTextRight.setText(String.valueOf(leftTime));
                    }
                } else {
                    if (this.viewType == 0 || this.viewType == 1) {
                        timeTextLeft.post(timeUpdater);
                    } else {
                        timeTextRight.post(timeUpdater);
                    }
                }
            }
        }
        // 停止声音
        if (leftTime == 0) {
            // At zero, a non-immediate update posts timeUpdater, which skips because msgTime is 0;
            // this block then stops sound and hides every content view.
            if (null != soundManager) {
                soundManager.stopSoundByInternal();
            }
            // The hiding is posted to the view's UI queue, so it runs after any update to the
            // label that was already queued.
            this.post(new Runnable() {

                @Override
                public void run() {
                    // A null imageView means onDestroy() ran before this runnable, so the views
                    // must not be touched.
                    if (null == imageView) {
                        return;
                    }
                    imageLayout.setVisibility(View.GONE);
                    textLayout.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);

                    imageFailIcon.setVisibility(View.GONE); // 失败图标

                    voiceFailIcon.setVisibility(View.GONE); // 失败图标
                    voiceLoading.setVisibility(View.GONE); // 加载中
                    voiceProgress.setVisibility(View.GONE);
                }
            });

        }
    }

    /**
     * 闪屏动画
     */
    final void playAnimation() {
        // Called from timeUpdater on each countdown tick that is above zero.
        if (this.viewType == 2) {// 右侧图片
            // The image row loads its animation from a resource and only attaches it with
            // setAnimation, while the left row starts its set explicitly.
            final Animation animation = AnimationUtils.loadAnimation(context, R.anim.acp_disappear_out);
            animation.setAnimationListener(animationListener);
            this.setAnimation(animation);
        } else {// 左侧的内容
            // Example: both parts wait 400 ms, then the rotation runs 1000 ms and the scale runs
            // 600 ms, so the set ends 1400 ms after it starts.
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.setRepeatMode(Animation.RESTART);
            animationSet.setRepeatCount(0);
            // The pivot X is half the parent's width, while the pivot Y is an absolute 0.5 px from
            // the top.
            Animation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.ABSOLUTE, 0.5f);
            rotateAnimation.setDuration(1000);
            animationSet.addAnimation(rotateAnimation);
            // Shrinks to zero size toward a point at 90% of the view's width and 86.5% of its
            // height.
            Animation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.9f, Animation.RELATIVE_TO_SELF, 0.865f);
            scaleAnimation.setDuration(600);
            animationSet.addAnimation(scaleAnimation);
            // fillAfter keeps the final transform, so the row stays shrunk to nothing after the
            // animation ends.
            animationSet.setFillAfter(true);
            animationSet.setStartOffset(400);
            animationSet.setAnimationListener(animationListener);
            startAnimation(animationSet);
        }
    }

    /**
     * 动画监听器
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        // Only onAnimationEnd does work; the other two callbacks are empty.
        @Override
        public void onAnimationStart(final Animation animation) {

        }

        @Override
        public void onAnimationRepeat(final Animation animation) {

        }

        @Override
        public void onAnimationEnd(final Animation animation) {
            // 播放音频停止
            if (null != soundManager) {
                // Stops any voice playback when the closing animation ends, so sound does not
                // outlast the visible message.
                soundManager.stopSoundByInternal();
            }
        }
    };

    /**
     * Restores the voice layout with the progress bar visible; the handler calls it and so does
     * the sound callback on every status except 1.
     */
    private void ResetSoundState() {
        imageLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);

        imageFailIcon.setVisibility(View.GONE);

        voiceFailIcon.setVisibility(View.GONE);
        voiceLoading.setVisibility(View.GONE);
        voiceProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the image area and clears the spinner and fail icons; showImage, which runs next, may
     * show the fail icon again.
     */
    private void ResetImageState() {
        imageLayout.setVisibility(View.VISIBLE);
        textLayout.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);

        imageFailIcon.setVisibility(View.GONE);
        imageLoading.setVisibility(View.GONE);

        voiceFailIcon.setVisibility(View.GONE);
    }

    /**
     * 重置界面
     */
    public void onDestroy(boolean releaseSource) {
        // Sound is stopped only when releaseSource is false. In both cases only the bitmap is
        // recycled; views, handler and sound manager are kept, so the view can be shown again.
        if (!releaseSource) {
            if (null != soundManager) {
                soundManager.stopSoundByInternal();
            }
        }
        // The bitmap is recycled but the field and the ImageView still refer to it.
        BitmapOperate.BitmapRecycle(bitmap);
    }

    public void onDestroy() {
        // Full teardown: afterwards the handler, the countdown runnable, showImage and
        // updateLoadingState all find null views and return.
        if (null != soundManager) {
            soundManager.stopSoundByInternal();
        }
        // Drops queued download results so that none is processed after the views are cleared.
        handler.removeCallbacksAndMessages(null);
        downloadComplete = false;
        soundPath = null;
        soundManager = null;
        voiceLoading = null;
        imageLoading = null;
        voiceProgress = null;
        imageView = null;
        // faceGifHelper is used here without a null check, and it is set to null three lines
        // below.
        faceGifHelper.stop();
        faceGifHelper.resetData();
        faceGifHelper = null;
        faceImageGetter = null;
        gifFaceImageGetter = null;

        BitmapOperate.BitmapRecycle(bitmap);

    }

    /**
     * 绘制矩形遮罩
     * 
     * @param canvas
     * @param color
     * @param left
     * @param top
     * @param width
     * @param height
     */
    public void drawFillRect(Canvas canvas, int color, int left, int top, int width, int height) {
        // Saves the paint colour and restores it after drawing, so paint keeps its colour between
        // calls.
        int curColor = paint.getColor();
        paint.setColor(color);
        canvas.save();
        // Example: left 30, top 45 and size 15 clip to the square from (30,45) to (45,60); the
        // bitmap is always placed at (tileSize, tileOffset), so each clip shows a different part
        // of it.
        canvas.clipRect(left, top, left + width, top + height);

        // Uses the bitmap field, which is null until showImage has received a bitmap.
        canvas.drawBitmap(bitmap, tileSize, tileOffset, paint);

        canvas.restore();
        paint.setColor(curColor);
    }

    /**
     * 遍历每个矩形块
     * 
     * @param canvas
     */
    public void doSQUARE(Canvas canvas) {
        // The bounds are inclusive. Example: with a screen width of 1080 and a cellSize of 15, i
        // runs from 0 to 72, giving 73 columns; the last one starts at 1080, on the screen edge.
        for (int i = 0; i <= ViewConfig.screenWidth / cellSize; i++) {
            for (int j = 0; j <= ViewConfig.screenHeight / cellSize; j++) {
                drawFillRect(canvas, Color.BLACK, i * cellSize, j * cellSize, tileSize, tileSize);
            }
        }
    }

    /**
     * 裁剪出一块区域并绘制图片的对应部分
     */
    public void cuteImage(Canvas canvas, Paint paint, Bitmap bitmap, int x, int y, int width, int height, int i, int j) {
        // Clips to the cell at (x, y) so that only this tile of the bitmap is drawn.
        canvas.save();
        canvas.clipRect(x, y, x + width, y + height);

        // Shifting by (i*width, j*height) puts bitmap tile (i, j) inside the clip for any x and y.
        // Example: width 15, i 2 and x 100 place the bitmap at 70, so the clip from 100 to 115
        // shows source pixels 30 to 45.
        canvas.drawBitmap(bitmap, x - i * width, y - j * height, paint);
        canvas.restore();

    }
}
