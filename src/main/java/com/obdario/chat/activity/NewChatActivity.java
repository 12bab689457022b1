/*
 * Runs the one-to-one chat screen for a single peer, whose id is kept in the static chatUserId2.
 * It loads the conversation from MessageDao a page at a time into ChatListAdapter, sends text,
 * media, gift and call messages, and reacts to incoming messages, read receipts, broadcasts and
 * task results delivered through onResult. Voice calls made and received on this screen are each
 * stored as a call-record message; currentMsgId holds that record's id while the call runs and is
 * empty otherwise. Each end-of-call method rewrites the record's state and restores the buttons.
 * After every change the peer's RecentMessageDao row and the chat-list refresh broadcast are
 * updated. Static fields such as instance, currentMsgId and chatUserId2 are shared with helpers:
 * onCreate sets them and onDestroy resets instance and currentMsgId.
 */
package com.obdario.chat.activity;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import app.helper.AppHelper;
import com.jalreren.R;
import com.obdario.common.dialog.LoadingDialog;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.chat.activity.recent.ExpressPanelFragment;
import com.obdario.chat.activity.recent.FunctionPanelFragment;
import com.obdario.chat.activity.recent.SmallVideoRecorderFragment;
import com.obdario.chat.dao.CallRightDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.QinmiduViewConfig;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.view.BigExpressPopup;
import com.obdario.chat.view.CircleGiftMultiView;
import com.obdario.chat.view.VideoChatGiftAnimView;
import com.obdario.chat.view.face.FaceTextHelper;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.asynctask.AccostTask;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.database.DatabaseManager;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.dialog.MenuItem;
import com.obdario.common.notify.ChatPushReceiver;
import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;
import com.obdario.common.view.AutoHeightLayout.KeyboardHeightStore;
import com.obdario.common.view.WaveViewSquare2;
import com.obdario.common.view.customView.XListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.NetworkUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.chat.adapter.ChatListAdapter;
import com.obdario.action.ActionConstants;
import com.obdario.db.album.UserSetDao;
import com.obdario.net.callback.ResultCallback;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.model.entity.UserSet;
import com.obdario.cache.db.UserDetailDao;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import com.alexbbb.uploadservice.AbstractUploadServiceReceiver;
import com.obdario.ui.scroll.ScrollListenerBinder;
import com.obdario.chat.dao.MessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RedPacket;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.asynctask.UserPairTask;
import com.obdario.common.listener.DataCallback;
import com.obdario.common.util.NotificationHelper;
import com.obdario.common.util.PermissionUtil;
import com.obdario.match.task.SearchStringTask;
import com.obdario.net.request2.UserInfoTask;
import app.dimen.DensityUtil;
import com.dorrerel.interfaces.RecevierMessageInterface;
import org.xutils.common.Callback;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import com.obdario.cache.db.UserBehaviorDao;
import com.obdario.user.session.UserInfoService;
import com.obdario.beauty.SkinPrettifier;
import com.obdario.common.activity.PictureDialogActivity;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.ResourceUtil;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.view.ChatDialogFragment;
import com.obdario.time.TimeCounter;
import com.obdario.user.model.UserBehavior;
import android.os.Vibrator;
import com.obdario.chat.entity.Gift;
import com.obdario.common.util.SoundPlayer;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import android.view.WindowManager;
import com.obdario.cache.db.FriendDao;
import com.obdario.chat.view.FaceTypePopup;
import com.obdario.common.util.text.ChatTextFormatter;
import com.obdario.live.Fragment.LiveRedPacketFragment;
import com.obdario.live.entity.LiveRedPacket;
import com.calmevik.sip.SipManager;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ListView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.obdario.cache.db.MsgConfigDao;
import com.obdario.common.util.text.MessageTextUtil;
import com.obdario.html.HttpHelper;
import com.dorrerel.http.MyCrpty;
import java.util.Map;
import org.xutils.http.RequestParams;
import org.xutils.x;
import android.annotation.SuppressLint;
import android.os.Handler;
import com.google.gson.Gson;
import com.obdario.html.ServerApi;
import com.obdario.chat.asynctask.StringResultTask;
import com.obdario.live.entity.UserExt;
import com.obdario.model.entity.AnswerEntity;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.QuestionMessageEntity;
import com.obdario.more.view.PhotosActivity;
import com.obdario.nearby.entity.UserReceivePrivateImage;
import com.obdario.nearby.entity.UserReceiveVideo;
import com.obdario.user.model.UserPhotos;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import com.obdario.chat.asynctask.GiftShareInfoTask;
import com.obdario.chat.asynctask.SendGiftTask;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.services.MessageFileUploadService;
import com.obdario.common.util.DownloadTask;
import com.obdario.control.tools.GiftDialogHelper;
import com.obdario.live.entity.LiveGift;
import com.obdario.model.service.IICallService;
import com.dorrerel.contants.Constants;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.widget.AbsoluteLayout;
import android.widget.Toast;
import com.obdario.chat.asynctask.DialogButtonTask;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.asynctask.StringResultTask2;
import com.obdario.chat.entity.CallButton;
import com.obdario.chat.entity.FunctionEntity;
import com.obdario.chat.entity.GiftMessageShareInfo;
import com.obdario.common.view.action.ActionDialog;
import com.obdario.common.view.action.item.ActionItem;
import com.cysabex.control.crop.CropPhoto;
import com.obdario.control.dialog.MyToast;
import com.obdario.dynamic.view.BlogShareView;
import com.obdario.live.Fragment.LiveRedSendFragment;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.model.net.parser.ParserBase;
import com.dorrerel.parseJson.OperateJson;
import java.util.Date;
import android.text.SpannableString;
import com.obdario.chat.view.gif.FaceEntry;
import com.obdario.common.util.span.SpanHelper;
import java.util.Arrays;
import app.media.audio.AudioPlayer;

public class NewChatActivity extends ChatBaseActivity
        implements View.OnClickListener, ResultCallback, com.obdario.common.listener.DataCallback, AbsListView.OnScrollListener, FunctionPanelFragment.OnFunctionSelectedListener, ExpressPanelFragment.OnExpressSelectedListener, BigExpressPopup.ExpressSelectListener, CompoundButton.OnCheckedChangeListener, SmallVideoRecorderFragment.OnVideoRecordedListener, AndroidFragmentApplication.Callbacks {
    /**
     * Id of the peer of the open conversation. Being static, it can be read outside this class,
     * and initChat overwrites it only with a non-empty id. Nearly every DAO query, broadcast and
     * send in this class is keyed on it, so switching conversations means changing this first.
     */
    public static String chatUserId2 = "";
    /**
     * Set in onCreate and set to null in onDestroy. getInstance returns it, and both
     * onRequestPermissionsResult and the pre-API-23 branch of startPrivateLive reach the streaming
     * screen through it.
     */
    public static NewChatActivity instance;
    public static int screenWidth;
    /**
     * Message id of the call record in progress: the login user id followed by
     * System.currentTimeMillis(). An empty value means no call. The call button, taps on call
     * records and onResume's gift playback all test it, and every end-of-call method resets it to
     * "" only after the record has been updated, because those updates are keyed on it.
     */
    public static String currentMsgId = "";
    /**
     * Set in onCreate to 145 dp in pixels, the same height as the blank header row.
     * scrollToBottom(false) uses it as the height of one message row when it estimates how far to
     * scroll.
     */
    public static int headerHeight = 0;
    public static int footerHeight = 0;
    /**
     * Time of the last accepted cmd 7 event in onDataReceived. Under giftLock, a second event
     * arriving within 1500 ms of it is dropped.
     */
    public static long callStartTime = 0L;
    TextView addFriendText;
    LinearLayout faceLayout;
    Button pressButton;
    CircleGiftMultiView giftMultiView;
    VideoChatGiftAnimView giftAnimView;
    View callTimeLayout;
    LinearLayout friendlyLayout;
    TextView callHintTop;
    TextView callHintBottom;
    LinearLayout qinmiduFriendBack;
    TextView friendlyView;
    TextView bodyTextView;
    ToggleButton muteToggle;
    ToggleButton micToggle;
    ImageView avatarView;
    XListView listView;
    AbsListView.LayoutParams headerLayoutParams;
    AbsListView.LayoutParams itemLayoutParams;
    LinearLayout headerView;
    LinearLayout footerView;
    RelativeLayout bottomBar;
    RelativeLayout callPanel;
    RelativeLayout answerCallBox;
    ImageView avatarImage;
    RelativeLayout bottomPanel;
    RelativeLayout inputLayout;
    private ImageView coinImage;
    private ImageView hintImage;
    LinearLayout inputBar;
    ImageView fallHead;
    ImageView animImage;
    CheckBox expressCheckBox;
    CheckBox expressCheckBox2;
    EditText inputEdit;
    View divider;
    WaveViewSquare2 waveView;
    RelativeLayout bottomLayout;
    TextView recordTimeText;
    public ChatListAdapter messageAdapter;
    ImageButton recordButton;
    Button callButton;
    public ImageView sendGiftButton;
    ImageView giftImageView;
    private FragmentManager fragmentManager;
    private ImageButton emojiButton;
    private FaceUtil.FaceImageGetter faceListener;
    private ImageView centerButton;
    private ImageView bgImage;
    private ImageView flower1;
    private ImageView flower2;
    private ImageView flower3;
    private ImageView flower4;
    private ImageView flower5;
    private TextView recordHintText;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    AudioPlayer audioPlayer = new AudioPlayer();
    UserInfo chatUser = null;
    Animation fadeAnimation = null;
    /**
     * The peer's allow_call value as an int, set from the peer's profile in onResult and
     * handleIncomingCall. A value of 1 means the peer takes calls. Any other value makes the click
     * and end-of-call paths show the hint that calls need mutual follows, and reset the peer's
     * flicked count.
     */
    private int callState = 0;
    private AutoHeightLayout autoHeightLayout;
    private CallRightDao callPermissionDao;
    /**
     * Target file for camera captures, imagesDir plus "/temp.jpg", set in onCreate.
     * requestCameraPermission and onResume hand it to the camera, and onActivityResult crops it.
     * The fixed name means each capture overwrites the previous one.
     */
    String photoPath = null;
    /**
     * Image options shared by every avatar and picture load on this screen: the default header
     * drawable while loading and on failure, disk caching, and exact scaling.
     */
    DisplayImageOptions avatarDisplayOptions = AppHelper.buildDiskOptions(R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true, true).imageScaleType(ImageScaleType.EXACTLY).build();
    int unreadCount = 0;
    /**
     * Flipped on every tap of the wave ball. Both branches of that tap show the same hint, so its
     * value does not change what the user sees.
     */
    private boolean isActive = true;
    private TextView newMessageCountText = null;
    /**
     * Where CropPhoto writes its result (tempDir plus "/temp.jpg"). onActivityResult renames this
     * file to a unique name in imagesDir before sending it, so the next crop can reuse the path.
     */
    private String cropOutputPath = null;
    private FaceTextHelper faceTextHelper;
    private PowerManager.WakeLock wakeLock2;
    private PowerManager powerManager;
    private RelativeLayout inputLayout2;
    private FrameLayout fragmentContainer;
    private RxPermissions permissions;
    /**
     * True when the intent carried fromMatch. handleIncomingCall reads it again for every handled
     * intent. It switches call start, titles and the end-of-call paths to the match flow, and
     * endCall2 clears it when chat mode is off.
     */
    boolean fromMatch = false;
    /**
     * Gift and message ids of the accost gift. sendAccostGift fills them and AccostTask sends
     * them, so onCreate's first AccostTask runs with both still "".
     */
    private String accostGiftId = "";
    private String accostMsgId = "";
    private TextView friendlyTitleView;
    private TextView friendlyChangeText;
    /**
     * Hold-to-record handler on recordButton while no call runs. beginCall removes it, and each
     * end-of-call method puts it back.
     */
    private View.OnTouchListener touchListener = new RecordButtonTouchListener(this);
    /**
     * Set true by handleIncomingCall when RecentMessageDao already has a row for the peer, and
     * cleared by endCallAndSave. In match chat mode, like chatModeChecked, it lets the text input
     * open and keeps the history when a call ends.
     */
    boolean hasActiveCall = false;
    View.OnTouchListener touchListener2 = new IncomingCallTouchListener(this);
    /**
     * Receives message actions from ChatListAdapter; onCreate assigns it to the adapter's
     * actionListener.
     */
    ChatListAdapter.MessageActionListener adapterListener = new MessageActionHandler(this);
    /**
     * Attached to audioPlayer.listener in onCreate, so the player reports back through this
     * listener.
     */
    private AudioPlayer.DownloadListener imageCallback = new RecordingListener(this);
    /**
     * In match chat mode, true once chat mode is unlocked for this peer. While it is false, the
     * title reads "有缘人" and the message list is dropped when a call ends.
     */
    boolean chatModeChecked = false;
    /**
     * Intimacy ranges from ServerResponseParser, loaded once in onCreate before the first
     * updateFriendlyBanner. Each entry has a min, a max, an icon and a title for the banner.
     */
    private List<QinmiduViewConfig> qinmiduConfigs;

	/**
	 * 防焚线程
	 * 防焚线程中，先等待countdown指定的秒数，然后将消息状态改为6已读，并把防焚的消息移除
	 */
		public class CountdownThread extends Thread{
			/**
			 * Id of the burn-after-reading message. The thread is also stored under this id in the
			 * static countdownThreads map and removes itself when run ends.
			 */
			private String msgId = "";
			/**
			 * Seconds left. It is public, so other code can read or shorten it while the loop
			 * runs. With the default of 10, the loop sleeps ten times and sends ten refresh
			 * broadcasts.
			 */
			public int countdown = 10;

		    public CountdownThread(String msgId) {
				super();
				this.msgId = msgId;
			}

			@Override
			public void run(){
				try {
					// Each pass sleeps one second, lowers countdown by one and asks the chat list
					// to redraw. An interrupt leaves the loop early, but the state change and
					// removal below still run, because the catch only ends the loop.
					while(countdown > 0){
						Thread.sleep(1000);
						countdown --;
						// 通知列表界面更新防焚显示
						ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.REFRESH_NEWCHAT_LIST_ACTION));
					}
				} catch (InterruptedException e) {

				}
				// Runs after the loop ends or is interrupted. The message store of the saved
				// "userid" marks the message with state 6, so a reopened chat no longer counts it
				// down.
				AppHelper.loadChatUser(ApplicationBase.instance, "userid").updateState(msgId, 6);// 更改消息状态，6表示已读
				// The broadcast carries msgId so a receiver can remove that one message from the
				// list, not refresh everything.
				Intent intent = new Intent(ActionConstants.FIRE_MESSAGE_ACTION);// 通知列表界面移除防焚消息
				intent.putExtra("msgId", msgId);
				ApplicationBase.instance.sendBroadcast(intent);

				// Without this removal, countdownThreads would keep finished threads, since it is
				// a static HashMap shared by the whole class.
				countdownThreads.remove(msgId);
			}
		}

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; ids not listed here do nothing. Several branches
        // first hide both call hints so a stale animation does not stay on screen.
        switch (view.getId()) {

            case R.id.backButton:
                // checkSendPermission type 1 checks the peer's send_msg button. true means the
                // dialog helper took the tap, so nothing else runs.
                if (checkSendPermission(NewChatActivity.this, 1, chatUser)) {
                    return;
                }
                // With argument 1 this hides the keyboard, shows the bottom bar, hides the edit
                // panel, scrolls to the end and may post the first-time wave tip.
                switchToTextInput(1);
                break;

            case R.id.leftButton:
                // The top hint is cleared before finish so its running animation does not outlive
                // the screen.
                callHintTop.clearAnimation();
                callHintTop.setVisibility(View.GONE);
                finish();

                break;

            case R.id.rightImage:
                // Menu ids: 8 invites the peer to verify the avatar and is listed first, only when
                // avatar_verify is not "1". Then come 4 (profile), 7 (clear history), 5 (report)
                // and 6 (block). ChatMenuClickListener acts on the chosen id.
                ArrayList<MenuItem> list = new ArrayList<>(6);
                list.clear();
                MenuItem item1 = new MenuItem(4, "查看资料");
                MenuItem item2 = new MenuItem(7, "清空聊天记录");
                MenuItem item3 = new MenuItem(5, "举报");
                MenuItem item4 = new MenuItem(6, "拉黑");
                if (chatUser != null && !chatUser.getAvatar_verify().equals("1")) {
                    list.add(new MenuItem(8, "邀请对方认证"));
                }
                list.add(item1);
                list.add(item2);
                list.add(item3);
                list.add(item4);

                MenuDialog menuDialog = new MenuDialog(this);
                menuDialog.setCanceledOnTouchOutside(true);
                menuDialog.setItems(list, false);
                menuDialog.setListener(new ChatMenuClickListener(this));
                menuDialog.show();

                break;

            case R.id.quick_message_btn: // 快捷聊天内容库
                AppHelper.startActivityFromActivity(NewChatActivity.this, QuickMessageListActivity.class);
                break;
            case R.id.btn_call: // 语音或视频通话
                // A new call starts only when currentMsgId is empty. Otherwise a toast says a call
                // is already in progress.
                if (TextParseUtil.isNullOrLiteralNull(NewChatActivity.currentMsgId)) {
                    callHintBottom.clearAnimation();
                    callHintBottom.setVisibility(View.GONE);
                    callHintTop.clearAnimation();
                    callHintTop.setVisibility(View.GONE);
                    // Disabled for one second so a double tap cannot start two calls; the runnable
                    // posted with a 1000 ms delay enables it again.
                    callButton.setEnabled(false);
                    callButton.postDelayed(new EnableSendButtonRunnable(this), 1000);
                    startCallOut();
                    // For a peer who does not take calls, outside a match, updateFlicked sets the
                    // peer's stored count to 0.
                    if (callState != 1 && !fromMatch) {
                        callPermissionDao.updateFlicked(chatUserId2, 0);
                    }
                } else {
                    ToastUtil.getInstanceNoSync().showBottomToast(this, "正在通话中");
                }
                break;

            case R.id.btn_function:
                if (checkSendPermission(NewChatActivity.this, 1, chatUser)) {
                    return;
                }
                // In match chat mode the input opens only after chat mode is unlocked or an active
                // call is known. Otherwise a long toast asks the user to call for a while first,
                // e.g. "通话3分钟后再试" when getUnlockMinutes returns 3.
                if (fromMatch && UserConstants.getchatMode()) {
                    if (chatModeChecked || hasActiveCall) {
                        callHintBottom.clearAnimation();
                        callHintBottom.setVisibility(View.GONE);
                        callHintTop.clearAnimation();
                        callHintTop.setVisibility(View.GONE);
                        showTextInput(true);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        builder.append("通话");
                        builder.append(getUnlockMinutes()).append("分钟");
                        builder.append("后再试");
                        ToastUtil.getInstanceNoSync().showToast(this, builder.toString(), Toast.LENGTH_LONG);
                        return;
                    }
                } else {
                    callHintBottom.clearAnimation();
                    callHintBottom.setVisibility(View.GONE);
                    callHintTop.clearAnimation();
                    callHintTop.setVisibility(View.GONE);
                    showTextInput(true);
                }
                break;

            case R.id.sendButton:
                // The trimmed text goes through handleShareBody, which sends a pending shareBody
                // extra instead of this text when there is one.
                handleShareBody(inputEdit.getText().toString().trim());
                break;

            case R.id.btn_mute: // 麦克风静音按钮点击事件
                // micToggle checked means the microphone is muted; unchecked unmutes it.
                if (micToggle.isChecked()) {
                    DorrerelInterface.setMicMute(true);
                } else {
                    DorrerelInterface.setMicMute(false);
                }

                break;

            case R.id.btn_speakon: // 听筒按钮点击事件
                // muteToggle is the speaker button: checked routes audio to the speaker, unchecked
                // to the earpiece.
                if (muteToggle.isChecked()) {
                    setSpeakerMode(true);
                } else {
                    setSpeakerMode(false);
                }
                break;

            case R.id.send_gift_btn:
                // Both gift buttons open the gift shop on tab index 1 for the peer.
                Intent intent2 = new Intent(NewChatActivity.this, GiftShopActivity.class);
                intent2.putExtra("userId", chatUserId2);
                intent2.putExtra("index", 1);
                this.startActivity(intent2);
                break;
            case R.id.giftICO:
                Intent intent = new Intent(NewChatActivity.this, GiftShopActivity.class);
                intent.putExtra("userId", chatUserId2);
                intent.putExtra("index", 1);
                this.startActivity(intent);
                break;
            case R.id.waveViewCircle:

                AppLogs.printLog(5, "devlog", "点击能量球关系：");
                // Both branches show the same hint and animation and flip isActive, so every tap
                // behaves alike whatever the flag holds.
                if (isActive) {
                    callHintBottom.setVisibility(View.VISIBLE);
                    callHintBottom.setText("互相关注后才能呼叫对方");
                    playRedPacketTipAnimation();
                    isActive = !isActive;
                } else {
                    callHintBottom.setVisibility(View.VISIBLE);
                    callHintBottom.setText("互相关注后才能呼叫对方");
                    playRedPacketTipAnimation();
                    isActive = !isActive;
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. Receivers and the wake lock are set up before the layout. The views
        // and DAOs come before initChat, and initChat before handleIncomingCall, which compares
        // against chatUserId2. The input views are found before loadDraft writes into them.
        super.onCreate(savedInstanceState);
        this.permissions = new RxPermissions(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        prepareWindow();
        this.faceTextHelper = new FaceTextHelper(this);
        this.fragmentManager = getSupportFragmentManager();
        this.powerManager = (PowerManager) super.getSystemService(Service.POWER_SERVICE);
        // A screen-bright wake lock that also turns the screen on. handleIncomingCall acquires it
        // for 5000 ms, and the end-of-call methods release it when it is still held.
        this.wakeLock2 = this.powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "TAG");
        // chatReceiver is registered here and unregistered in onDestroy, so the pair spans the
        // whole activity lifetime rather than only the resumed state.
        registerReceivers();
        NetworkUtil.getInstance().init();

        setContentView(R.layout.activity_newchat_new);
        // Once per preferences store, every conversation in the recent list gets a message config
        // with islock "true" and unlock count "0". The flag saved afterwards stops the loop from
        // running again, even for other login users on the same install.
        if (!SharePreferenceHelp.getInstance(ApplicationBase.instance).getBooleanValue("doOldDataUnLock", false)) {
            for (RecentMessage m : RecentMessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).getRecentList()) {
                MsgConfigDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).saveMsgConfig(m.getUserid(), "true", "0");
            }
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("doOldDataUnLock", true);
        }

        ChatPushReceiver.getInstance().clearNotifications();
        sendGiftButton = (ImageView) findViewById(R.id.send_gift_btn);
        sendGiftButton.setOnClickListener(this);
        giftMultiView = (CircleGiftMultiView) findViewById(R.id.circleGiftMultiView);
        giftMultiView.setmFragmentManager(getSupportFragmentManager());
        RelativeLayout connerLayout = (RelativeLayout) findViewById(R.id.connerButtonBox);
        giftAnimView = (VideoChatGiftAnimView) findViewById(R.id.video_chat_gift_anim_view);
        giftAnimView.setmFragmentManager(getSupportFragmentManager());
        giftAnimView.resetAllLayouts();

        bgImage = (ImageView) findViewById(R.id.quick_message_btn);
        callTimeLayout = findViewById(R.id.callTimeLayout);
        fallHead = (ImageView) findViewById(R.id.fall_head);
        ImageView headerImage = (ImageView) findViewById(R.id.riv_header);
        avatarView = (ImageView) findViewById(R.id.root_box);
        pressButton = (Button) findViewById(R.id.btn_record_move);
        recordButton = (ImageButton) findViewById(R.id.btn_record); // 录音

        callHintBottom = (TextView) findViewById(R.id.waveCircleBall_tip);
        callHintTop = (TextView) findViewById(R.id.waveCircleBall_tip0);

        callButton = (Button) findViewById(R.id.btn_call); // 通话
        inputBar = (LinearLayout) findViewById(R.id.bottomBox);
        bodyTextView = (TextView) findViewById(R.id.timeShower);
        muteToggle = (ToggleButton) findViewById(R.id.btn_speakon);
        faceLayout = (LinearLayout) findViewById(R.id.private_image_black_bg);
        animImage = (ImageView) findViewById(R.id.private_image);
        giftImageView = (ImageView) findViewById(R.id.private_image_progress);
        muteToggle.setOnClickListener(this);
        micToggle = (ToggleButton) findViewById(R.id.btn_mute);  //麦克风按钮
        micToggle.setOnClickListener(this);
        friendlyView = (TextView) findViewById(R.id.tv_title_friendly);  //消息亲密度文本View
        inputLayout = (RelativeLayout) findViewById(R.id.callUserHead);
        emojiButton = (ImageButton) findViewById(R.id.btn_function);
        centerButton = (ImageView) findViewById(R.id.flower0);

        flower1 = (ImageView) findViewById(R.id.flower1);
        flower2 = (ImageView) findViewById(R.id.flower2);
        flower3 = (ImageView) findViewById(R.id.flower3);
        flower4 = (ImageView) findViewById(R.id.flower4);
        flower5 = (ImageView) findViewById(R.id.flower5);
        addFriendText = (TextView) findViewById(R.id.tv_add_friendly);
        avatarImage = (ImageView) findViewById(R.id.callUserHeadBelowAnimation);
        bottomPanel = (RelativeLayout) findViewById(R.id.refuseCall);
        answerCallBox = (RelativeLayout) findViewById(R.id.answerCall);
        newMessageCountText = (TextView) findViewById(R.id.newMeaasgeCount);  //未阅读消息数
        callPanel = (RelativeLayout) findViewById(R.id.incomeCallingBox);
        bottomBar = (RelativeLayout) findViewById(R.id.incomeCallingBoxShadow);
        friendlyLayout = (LinearLayout) findViewById(R.id.qinmidu_box);
        coinImage = (ImageView) findViewById(R.id.qimidu_friend_avatar);
        hintImage = (ImageView) findViewById(R.id.qimidu_my_avatar);
        qinmiduFriendBack = (LinearLayout) findViewById(R.id.qimidu_friend_back);
        friendlyTitleView = (TextView) findViewById(R.id.qinmidu_title);
        friendlyChangeText = (TextView) findViewById(R.id.qinmidu_friendly);

        instance = this;
        // Call rights live in the database of the logged-in user id read from preferences, the
        // same id most stores below use.
        callPermissionDao = new CallRightDao(DatabaseManager.getInstance().getDatabase(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")), ApplicationBase.instance);
        // listview初始化相关
        listView = (XListView) findViewById(R.id.list);
        // The list must be initialised before the refresh listener and header and footer rows are
        // added.
        listView.init();
        // ChatListRefreshListener handles pull-to-refresh, which is switched on next.
        listView.setXListViewListener(new ChatListRefreshListener(this));

        listView.setPullRefreshEnable(true);

        // Blank header and footer rows, each 145 dp tall, pad the top and bottom of the list.
        // headerHeight and footerHeight hold the same pixel height for the scroll maths.
        if (this.headerLayoutParams == null) {
            this.headerLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(NewChatActivity.this, 145.0F));
        }

        if (this.itemLayoutParams == null) {
            this.itemLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(NewChatActivity.this, 145.0F));
        }

        if (this.headerView == null) {
            this.headerView = new LinearLayout(NewChatActivity.this);
            this.headerView.setLayoutParams(this.headerLayoutParams);
        }

        if (this.footerView == null) {
            this.footerView = new LinearLayout(NewChatActivity.this);
            this.footerView.setLayoutParams(this.itemLayoutParams);
        }

        // Header and footer have to be added before initChat calls setAdapter on the list.
        listView.addHeaderView(this.headerView, null, true);
        listView.addFooterView(this.footerView, null, true);

        // Taps on rows go to MessageItemClickListener; long presses and in-row actions arrive
        // through onDataReceived instead.
        listView.setOnItemClickListener(new MessageItemClickListener(this));

        // 初始化绑定适配器
        messageAdapter = new ChatListAdapter(NewChatActivity.this, this, listView);
        // The right-hand bubble style is applied only for a VIP user (vip_level non-empty and not
        // "0") whose saved UserSet has msg_style "1". Everyone else keeps the adapter's default.
        UserSet userSet = UserSetDao.load(ApplicationBase.loginInfo.getUserid());
        if (ApplicationBase.userInfo != null
                && !TextUtils.isEmpty(ApplicationBase.userInfo.getVip_level())
                && !"0".equals(ApplicationBase.userInfo.getVip_level())
                && userSet != null
                && TextParseUtil.isNotNullOrLiteralNull(userSet.msg_style)
                && "1".equals(userSet.msg_style)) {
            messageAdapter.setRightBubbleKey(ApplicationBase.userInfo.getMsg_style());
        }

        this.messageAdapter.actionListener = adapterListener;
        // The peer id from the launching intent; initChat uses it to choose the conversation.
        String userid = this.getIntent().getStringExtra("userid");  //聊天的对象id
        AppLogs.logMessage("==newchat==userid=" + userid);

        if (ApplicationBase.userInfo != null) {
            ImageLoader.getInstance().displayImage(ApplicationBase.userInfo.getAvatar(), headerImage, this.avatarDisplayOptions);
        }

        recordTimeText = (TextView) findViewById(R.id.tv_record_time);
        recordHintText = (TextView) findViewById(R.id.tv_record_hint);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom_layout);
        waveView = (WaveViewSquare2) findViewById(R.id.waveViewSquare2);
        // Loaded once and kept in fadeAnimation for later use.
        fadeAnimation = AnimationUtils.loadAnimation(NewChatActivity.this, R.anim.from_buttom_tomiddle);


        // 145 dp in pixels, e.g. 435 px on a density-3 screen, shared by both padding rows.
        headerHeight = DeviceUtils.dpToPx(NewChatActivity.this, 145.0F);
        footerHeight = DeviceUtils.dpToPx(NewChatActivity.this, 145.0F);
        // Loads the first page, binds the adapter and fills the title; it needs the views found
        // above.
        initChat(userid);
        // The badge counts unread messages in other conversations, not this one.
        this.refreshUnreadBadge();
        // 语音消息
        audioPlayer.listener = imageCallback;
        // Fixed file names: each new capture or crop overwrites the last one, so onActivityResult
        // must move the crop before the next starts.
        photoPath = new StringBuilder().append(StoragePaths.imagesDir).append("/temp.jpg").toString();
        cropOutputPath = new StringBuilder().append(StoragePaths.tempDir).append("/temp.jpg").toString();
        // The record button is driven only by touch; the null click listener means taps do nothing
        // extra.
        bottomBar.setOnTouchListener(touchListener2);
        recordButton.setOnTouchListener(touchListener);
        recordButton.setOnClickListener(null);

        // 处理拨打进来的电话
        handleIncomingCall();


        // Kept static for other code that lays out relative to the screen width.
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;

        // Proximity events go to NewChatConnectionListener; onDestroy removes it again.
        ProximityWakeLockManager.getInstance().setDistanceListener(new NewChatConnectionListener(this));

        // For a peer who does not take calls, the hint text is set but both hints start hidden.
        if (this.callState != 1 && this.chatUser != null && !fromMatch) {
            callHintBottom.setText("互相关注后才能呼叫对方");
            callHintBottom.setVisibility(View.GONE);
            callHintTop.clearAnimation();
            callHintTop.setVisibility(View.GONE);
        }

        this.autoHeightLayout = findViewById(R.id.rootView);
        this.expressCheckBox = findViewById(R.id.expressCheckBox);
        this.divider = findViewById(R.id.editTextPanel);
        this.inputLayout2 = (RelativeLayout) findViewById(R.id.rel_edit);
        this.inputEdit = findViewById(R.id.editText);
        bgImage.setOnClickListener(this);
        this.expressCheckBox2 = findViewById(R.id.plusCheckBox);
        this.expressCheckBox.setOnCheckedChangeListener(this);
        this.expressCheckBox2.setOnCheckedChangeListener(this);
        // toolPanel is the view AutoHeightLayout shows at keyboard height for the face and
        // function panels.
        this.autoHeightLayout.setAutoHeightLayoutView(findViewById(R.id.toolPanel));
        this.autoHeightLayout.setOnResizeListener2(new KeyboardStateListener(this));


        Button sendButton = findViewById(R.id.sendButton);
        // The watcher gets the send button so it can react as the text changes.
        this.inputEdit.addTextChangedListener(new ClearButtonTextWatcher(this, sendButton));

        // Match chat mode starts on the bottom bar. Otherwise the saved draft is restored, and an
        // incoming shareBody is put into the edit box with default faces sized to 10 units from
        // DeviceUtils.toPixelSize.
        if (fromMatch && UserConstants.getchatMode()) {
            switchToTextInput(1);
        } else {
            loadDraft(true);
            if (!TextParseUtil.isNullOrLiteralNull(NewChatActivity.this.getIntent().getStringExtra("shareBody"))) {
                FaceTextHelper helper = this.faceTextHelper;
                EditText edit = this.inputEdit;
                String shareBody = NewChatActivity.this.getIntent().getStringExtra("shareBody");
                FaceUtil.FaceType type = FaceUtil.FaceType.DefaultFace;
                // faceListener is created once and reused by later calls.
                if (faceListener == null) {
                    faceListener = new FaceUtil.FaceImageGetter(false, true);
                }
                faceListener.setFaceType(type, true);
                if (type == FaceUtil.FaceType.DefaultFace) {
                    faceListener.setSize(DeviceUtils.toPixelSize(this, 10.0F), DeviceUtils.toPixelSize(this, 10.0F));
                }
                helper.setFaceText("", edit, shareBody, faceListener, null, true);
            }
        }

        dismissPanels();
        // Called for its effect of preparing the detail store of the login user.
        UserDetailDao.getInstance(loginUserid);

        // Asks for accost information for this peer with type "message". accostGiftId and
        // accostMsgId are still "" at this point.
        new AccostTask(this).executeTask(new String[]{chatUserId2, accostGiftId, accostMsgId, "message"});

        this.fragmentContainer = findViewById(R.id.fl_container);
        // The container for red-packet fragments stays hidden until one is added to it.
        this.fragmentContainer.setVisibility(View.GONE);

        // Configs must be loaded before updateFriendlyBanner looks up the range for the current
        // intimacy.
        qinmiduConfigs = new ServerResponseParser().getQinmiduViewConfigs();
        this.updateFriendlyBanner();

    }
    /**
     * Halved to give the centre X of the flower buttons when a flower message is replayed.
     */
    public static int chatState = 0;
    /**
     * When true, the next onNewIntent skips call handling once and clears the flag.
     */
    public static boolean callStarted = false;
    private RecentMessageDao recentMessageDao;
    private TextView distanceView;
    TextView titleTextView;
    public MessageDao messageDao;
    boolean inForeground = false;
    /**
     * Distance shown under the title. Before it is stored, ">", "<" and "km" are stripped and the
     * rest is parsed, so "<1.5km" becomes 1.5. Null is treated as "0.0".
     */
    private String distanceText = "0km";
    boolean hasLoadedHistory = false;
    /**
     * Shared by startPing (a repeating one-second task) and startCallTimeoutTimer (a one-shot
     * timeout). Each assignment replaces the other's timer, so cancelling it stops whichever was
     * set last.
     */
    Timer countdownTimer2 = null;
    TimerTask callTimerTask = null;
    boolean isRecordingNow = false;
    /**
     * 是否处于通话中
     */
    public boolean inCall = false;
    /**
     * 以往的聊天记录
     */
    ImageButton voiceButton;

    /**
     * Up to 1000 message ids of the conversation from queryMsgIds. buildMessageList reads one page
     * of them.
     */
    LinkedList<String> messageIds;
    ImageView userHeadView;
    private Fragment currentFragment;
    private int lastSelectedIndex = -1;

    /**
     * First index and size of the page buildMessageList reads. onResume and initChat show 15
     * messages starting at index 0.
     */
    int historyStart = 0;
    int pageSize = 15;
    /**
     * True only while the list scroll is idle. scrollToBottom does nothing while it is false, so
     * an automatic scroll does not fight a drag.
     */
    private boolean isOnline = true;
    /**
     * The pending invite request from requestInviteVerify; onDestroy cancels it.
     */
    private Callback.Cancelable downloadTask = null;
    /**
     * When set, the next onResume clears it and reloads the peer's profile.
     */
    boolean isSending = false;
    /**
     * 0 until loaded. callPermissionDao returns -1 when no row exists, and startChatOrCall then
     * stores the number of messages sent to the peer instead. initChat sets it from allow_call.
     */
    private int callPermission = 0;
    /**
     * Request code handed to the camera. requestCameraPermission sets it, and onActivityResult
     * matches it to crop the capture.
     */
    private int cameraRequestCode;
    /**
     * Intimacy gains that could not be shown at once. onResume shows each one once and resets it
     * to 0.
     */
    float pendingOffsetA = 0.0f;
    private float pendingFriendly = 0.0f;

    UserConstants userConstants = new UserConstants();
    private List<RedPacket> redPackets = new ArrayList<>();
    String goldCoin = "";

    /**
     * Handles every action registered in registerReceivers.
     */
    private BroadcastReceiver chatReceiver = new ChatActionReceiver(this);

    /**
     * Registered with DorrerelInterface in onResume and cleared in onDestroy, so incoming messages
     * are routed only to a live screen.
     */
    public RecevierMessageInterface messageCallback = new ChatMessageReceiver(this);
    /**
     * Upload progress receiver, registered in onResume and unregistered in onPause.
     */
    private final AbstractUploadServiceReceiver uploadReceiver = new UploadProgressReceiver(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLogs.printLog(5, "Ryan_", "newChatActivity_onDestroy");
        // The message callback is removed first so no message is routed to this destroyed screen.
        DorrerelInterface.setMessageCallback(null);

        ProximityWakeLockManager.getInstance().release();
        ProximityWakeLockManager.getInstance().setDistanceListener(null);

        // Stops the repeating call task and its timer before the other cleanup.
        stopPing();
        // 把声音转入扬声器
        setSpeakerMode(true);

        if (countdownTimer2 != null) countdownTimer2.cancel();
        if (callTimerTask != null) callTimerTask.cancel();

        // Cancels a pending invite request so its callback cannot run after destroy.
        if (downloadTask != null) {
            downloadTask.cancel();
            downloadTask = null;
        }

        unregisterReceiver(chatReceiver);

        // These statics are shared across the app. Resetting them tells other code that no chat
        // screen or call is active; chatUserId2 is kept.
        instance = null;
        callStarted = false;
        NewChatActivity.currentMsgId = "";

        // 取消消息栏目
        NotificationHelper.cancelNotification(261);
        isSending = false;

        // A match chat closed during a call runs SearchStringTask with "1", "1".
        if (fromMatch && inCall) {
            new SearchStringTask(this).execute("1", "1");
        }

        giftAnimView.cancelCountDown();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key order: close the red packet sender, keep an open red packet, close the video
        // recorder, close the face or function panel, and only then finish. The early returns skip
        // super, so the default back handling does not run for them.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                Fragment rpf = fragmentManager.findFragmentByTag("ChatRedPacketSendFragment_TAG");
                if (rpf != null && rpf.isAdded()) {
                    AppHelper.removeFragment(fragmentManager, rpf);
                    return false;
                }
                // 判断当前存在的弹框，若存在，则关闭之
                Fragment shangDialogFragment = fragmentManager.findFragmentByTag("LiveShowRedPacketFragment");
                if (shangDialogFragment != null && shangDialogFragment.isAdded()) {
                    return false;
                }

                // findGiftFragment looks up the small video recorder by its class-name tag; the
                // second lookup returns the same fragment.
                shangDialogFragment = findGiftFragment();
                if (shangDialogFragment != null && shangDialogFragment.isAdded()) {
                    shangDialogFragment = findGiftFragment();
                    if (shangDialogFragment != null) {
                        AppHelper.removeFragment(fragmentManager, shangDialogFragment);
                    }
                    return false;
                }
                // isAutoViewShown is true while the face or function panel fills toolPanel.
                if (autoHeightLayout.isAutoViewShown()) {
                    resetInputState();
                    return false;
                } else {
                    finish();
                    return true;
                }
            }
            // Both volume keys silence ringing and vibration. Volume up returns without super;
            // volume down breaks out and reaches super below.
            case KeyEvent.KEYCODE_VOLUME_UP: {
                stopVibrationAndSound();
                return false;
            }
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                stopVibrationAndSound();
                break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        NetworkUtil.getInstance().reset();
        // callStarted means the new intent follows a call that was just started. The flag is
        // consumed here, and the intent is not handled as a call.
        if (!callStarted) {
            AppLogs.printLog(5, "zhaopei", "onNewIntent()");
            isRecordingNow = false;
            // setIntent must come before handleIncomingCall, which reads getIntent().
            setIntent(intent);
            handleIncomingCall();
        } else {
            callStarted = false;
        }
        updateFriendlyBanner();
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistered here and registered again in onResume, so upload events reach only a
        // visible screen.
        uploadReceiver.unregister(this);
        inForeground = false;
    }

    @Override
    public void onReadMessage(String content) {
        // content is a message id. The first message with that id gets ack 1 and the current time,
        // and a video (type 10) also gets state 6 in the list and the database. The list is
        // redrawn even when no id matches.
        if (messageAdapter.getMessages() != null) {
            for (ChatMessage message : messageAdapter.getMessages()) {
                if (!TextParseUtil.isNullOrLiteralNull(message.getMsgID()) && message.getMsgID().equals(content)) {
                    if (message.getCommType() == 10) {
                        message.setState(6);
                        messageDao.updateState(message.getMsgID(), 6);
                    }
                    message.setAck(1);
                    message.setAckTime(System.currentTimeMillis());
                    break;
                }
            }
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 9 is the private-live request from startPrivateLive. The result is judged by the
        // current permission state, not by grantResults. With both granted the streaming screen
        // opens; otherwise a settings dialog names the first missing permission, microphone before
        // camera.
        if (requestCode == 9) {
            // 判断权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                NewChatActivity current = NewChatActivity.instance;
                if (current != null)
                    current.startStreamingActivity();
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    Intent intent = AppHelper.newExtraIntent(this, AlertDialogActivity.class,
                            "from", "MainTabActivity");
                    intent.putExtra("title", "权限申请");
                    intent.putExtra("content",
                            "爱聊需要获取麦克风权限，才能直播。\n\n请在设置-应用-爱聊-权限中开启相关权限");
                    intent.putExtra("ok_text", "去设置");
                    startActivity(intent);
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    Intent intent = AppHelper.newExtraIntent(this, AlertDialogActivity.class,
                            "from", "MainTabActivity");
                    intent.putExtra("title", "权限申请");
                    intent.putExtra("content",
                            "爱聊需要获取照相机权限。\n\n请在设置-应用-爱聊-权限中开启相关权限");
                    intent.putExtra("ok_text", "去设置");
                    startActivity(intent);
                }
            }
        }

        // Request 10 follows a microphone request: once it is granted, requestRecordPermission
        // runs again.
        if (requestCode == 10) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                requestRecordPermission();
            } else {
                Intent intent = AppHelper.newExtraIntent(this, AlertDialogActivity.class,
                        "from", "MainTabActivity");
                intent.putExtra("title", "权限申请");
                intent.putExtra("content",
                        "爱聊需要获取麦克风权限，才能直播。\n\n请在设置-应用-爱聊-权限中开启相关权限");
                intent.putExtra("ok_text", "去设置");
                startActivity(intent);
            }
        }
        // Every request code is stored so onResume can finish the action after the system dialog
        // closes: 1 camera, 2 video recorder, 3 outgoing call, 4 answer, 5 microphone check. Other
        // codes are stored too but onResume has no branch for them.
        lastSelectedIndex = requestCode;
    }

    /**
     * A picture from the album (openPictureSelector: 2 image, 5 private image) or the camera
     * (cameraRequestCode, kind from mode) goes through cropPhoto, code 3 for an image and 6 for a
     * private image, as ChatActionReceiver crops a camera path; the cropped file is then sent as
     * an image (1) or a private image (9) under a name of its own.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, camera or crop leaves everything as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 2 || requestCode == 5) {
            List<com.luck.picture.lib.entity.LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
            if (picked != null && !picked.isEmpty()) {
                // Only the first picked item is used; selectionMode(1) in openPictureSelector
                // allows one.
                cropPhoto(Uri.fromFile(new File(picked.get(0).getPath())), requestCode == 5 ? 6 : 3);
            }
        } else if (requestCode == 3 || requestCode == 6) {
            // A time-based name keeps each sent picture apart, since the crop output path is fixed
            // and reused.
            File picture = new File(StoragePaths.imagesDir, System.currentTimeMillis() + ".jpg");
            picture.getParentFile().mkdirs();
            // Nothing is sent if the rename fails. The moved file's size goes out as the message's
            // file length.
            if (new File(cropOutputPath).renameTo(picture)) {
                sendMessage("", requestCode == 6 ? 9 : 1, picture.getPath(), picture.length(), null);
            }
        } else if (requestCode == cameraRequestCode) {
            // mode holds the request code of the last openPictureSelector call, so a capture
            // started while picking private images (5) is cropped as private.
            cropPhoto(Uri.fromFile(new File(photoPath)), mode == 5 ? 6 : 3);
        }
    }

    @Override
    protected void onResume() {
        // Refreshes state that may have changed while the screen was hidden: listeners, unread
        // counts, speaker, queued intimacy gains, permission follow-ups, and finally the first
        // page of messages reloaded from the database.
        super.onResume();

        if (uploadReceiver != null)
            uploadReceiver.register(this);
        inForeground = true;
        // Messages reach this screen only while it is resumed; onDestroy clears the callback
        // again.
        if (messageCallback != null)
            DorrerelInterface.setMessageCallback(messageCallback);

        if (TextParseUtil.isNotNullOrLiteralNull(chatUserId2)) {
            // Expires sent messages and resets the unread count for the peer before the list
            // reloads, so the reload shows the new states.
            if (messageDao != null) messageDao.expireSentMessages(chatUserId2);
            if (recentMessageDao != null) recentMessageDao.updateNewNum(chatUserId2, 0);
        }

        // Gift animations play only when no call is in progress.
        if (TextParseUtil.isNullOrLiteralNull(currentMsgId)) {
            playPendingGift();
        }

        ChatPushReceiver.getInstance().clearNotifications();

        // 加载扬声器设置
        if (!TextParseUtil.isNullOrLiteralNull(currentMsgId)) {
            // During a call the speaker state follows muteToggle again after returning to this
            // screen.
            if (muteToggle != null && muteToggle.isChecked())
                setSpeakerMode(true);
            else
                setSpeakerMode(false);
        }

        // Gains queued while the screen was away are shown once: the banner's change view when the
        // banner is visible, the delta view otherwise. Two gifts worth 2.5 and 5 therefore show as
        // one "+7.5".
        if (TextParseUtil.isNotNullOrLiteralNull(chatUserId2)) {
            if (pendingOffsetA > 0) {
                if (friendlyLayout.getVisibility() == View.VISIBLE) {
                    showFriendlyChange(pendingOffsetA);
                } else {
                    showFriendlyDelta(pendingOffsetA);
                }
                pendingOffsetA = 0;
            }

            if (pendingFriendly > 0.0F) {
                if (friendlyLayout.getVisibility() == View.VISIBLE) {
                    showFriendlyChange(pendingFriendly);
                } else {
                    showFriendlyDelta(pendingFriendly);
                }
                pendingFriendly = 0.0F;
            }
        }

        SharedPreferences preferences = ApplicationBase.preferences;
        if (preferences != null) {
            goldCoin = preferences.getString("goldcoin", "0");
        }

        // Set when an action elsewhere asked for the peer's profile to be refreshed.
        if (isSending) {
            isSending = false;
            fetchNearbyInfo();
        }

        // lastSelectedIndex comes from onRequestPermissionsResult. The action is retried if the
        // permission is now granted; otherwise a tips dialog explains how to grant it.
        int i = lastSelectedIndex;
        if (i == 1) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                DeviceUtils.captureImageTo(this, photoPath, cameraRequestCode);
            } else {
                PermissionUtil.showPermissionTips(this, 1,
                        "爱聊需要获取照相机权限，才能拍照。\n\n请在设置-应用-爱聊-权限中开启相关权限",
                        new String[]{Manifest.permission.CAMERA});
            }
        } else if (i == 2) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openVideoRecorder();
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtil.showPermissionTips(this, 1,
                            "爱聊需要获取麦克风权限，才能录音。\n\n请在设置-应用-爱聊-权限中开启相关权限",
                            new String[]{Manifest.permission.RECORD_AUDIO});
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtil.showPermissionTips(this, 1,
                            "爱聊需要获取照相机权限，才能拍照。\n\n请在设置-应用-爱聊-权限中开启相关权限",
                            new String[]{Manifest.permission.CAMERA});
                }
            }
        } else if (i == 3) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtil.showPermissionTips(this, 1,
                        "爱聊需要获取麦克风权限，才能录音。\n\n请在设置-应用-爱聊-权限中开启相关权限",
                        new String[]{Manifest.permission.RECORD_AUDIO});
            } else {
                startChatOrCall();
            }
        } else if (i == 4) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtil.showPermissionTips(this, 1,
                        "爱聊需要获取麦克风权限，才能录音。\n\n请在设置-应用-爱聊-权限中开启相关权限",
                        new String[]{Manifest.permission.RECORD_AUDIO});
            } else {
                answerCall(200);
            }
        } else if (i == 5) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtil.showPermissionTips(this, 1,
                        "爱聊需要获取麦克风权限，才能录音。\n\n请在设置-应用-爱聊-权限中开启相关权限",
                        new String[]{Manifest.permission.RECORD_AUDIO});
            }
        }
        // Reset so the retry runs only on the first resume after the permission dialog.
        lastSelectedIndex = -1;

        if (messageDao != null) {
            // Stale messages are expired before the ids are read, so they load with their new
            // state.
            messageDao.expireStaleMessages();
            messageIds = messageDao.queryMsgIds(chatUserId2, chatUserId2, 0, 1000);
            // buildMessageList prepends each message, so the page comes out in the reverse order
            // of the ids.
            LinkedList<ChatMessage> messages = buildMessageList(messageIds, historyStart, pageSize);
            new ScrollListenerBinder().bindScrollListener(listView, this, messageAdapter);
            messageAdapter.getMessages().clear();
            messageAdapter.getMessages().addAll(messages);
            messageAdapter.notifyDataSetChanged();
        }

        // Red packets not yet played for this peer are queued. showLiveRedPacket shows the head,
        // and dismissLiveRedPacket moves on to the next.
        redPackets = messageDao.getUnplayRedPackets(chatUserId2);
        if (redPackets != null && redPackets.size() > 0) {
            showLiveRedPacket();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView scrollView, int state) {
        // SCROLL_STATE_IDLE sets isOnline, which lets scrollToBottom run again.
        isOnline = state == SCROLL_STATE_IDLE;
        // 手指拖动列表时收起软键盘
        if (SCROLL_STATE_TOUCH_SCROLL == state) {
            DensityUtil.hideSoftInput(this, inputEdit);
        }
    }

    /**
     * Only the function panel has an adapter to refresh; any other panel is left alone.
     */
    final void refreshChatFragment() {
        Fragment f = currentFragment;
        if (f != null && f instanceof FunctionPanelFragment) {
            ((FunctionPanelFragment) f).refreshAdapter();
        }
    }

    /**
     * Saves the newest message of the conversation as its row in the recent list, or deletes the
     * row when the list is empty, then asks the chat list to refresh in either case.
     */
    final void updateRecentMessages() {
        //更新最近消息
        if (messageAdapter != null && messageAdapter.getMessages() != null && messageAdapter.getMessages().size() > 0) {
            // Walks from the newest message back and stops at the first one that is not a type 8
            // tip, so a gift suggestion never becomes the preview.
            for (int index = messageAdapter.getMessages().size() - 1; index >= 0; index--) {
                ChatMessage message = messageAdapter.getMessages().get(index);
                if (message == null || message.getCommType() == 8) {
                    continue;
                }
                if (distanceText == null) distanceText = "0.0";
                RecentMessage rm = new RecentMessage();
                rm.setMsgID(message.getMsgID());
                rm.setMessage(message.getBody());
                rm.setUserid(chatUserId2);
                rm.setNewNum(0);
                rm.setDistance(TextParseUtil.parseDoubleQuiet(distanceText.replace(">", "").replace("<", "").replaceAll("km", "")));
                rm.setCreateTime(message.getCreateTime());
                rm.setCommType(message.getCommType());

                // 类型 3 与 16 直接沿用消息自身的状态
                if (message.getCommType() == 3 || message.getCommType() == 16) {
                    // Call records keep their own state so the list can show how the call ended.
                    rm.setState(message.getState());
                } else {
                    // 若消息是自己发送的，标识发送状态，其余状态清空
                    if (message.getMsgSendType() != null && message.getMsgSendType().equals("send")) {
                        // For sent messages, state 2 becomes 0 and any other state becomes 3.
                        // Received messages get -1.
                        if (message.getState() == 2) {
                            rm.setState(0);
                        } else if (message.getState() == 4) {
                            rm.setState(3);
                        } else {
                            rm.setState(3);
                        }
                    } else {
                        rm.setState(-1);
                    }

                    // 已读的自发消息，单独标记状态
                    if (message.getAck() == 1 && (message.getMsgSendType() != null && message.getMsgSendType().equals("send"))) {
                        // A sent message with ack 1 overrides the mapping above with 1: sent,
                        // state 4 and ack 1 gives 1.
                        rm.setState(1);
                    }
                }

                // Only one message is saved; the loop breaks right after it.
                getRecentMessageDao().saveMessage(rm);
                break;
            }
        } else {
            // No messages left means the conversation drops out of the recent list.
            getRecentMessageDao().deleteByUserId(chatUserId2);
        }

        Intent intent = new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST);
        sendBroadcast(intent);
    }

    /**
     * Loads the call right once, then starts the call by one of three paths: directly for a match,
     * through the UI handler when the intent had fromOut, or through a pair check whose answer
     * arrives in onResult 16.
     */
    private void startChatOrCall() {
        if (callPermission == 0) {
            callPermission = callPermissionDao.getRight(chatUserId2);
            // -1 means no stored right. The count of messages already sent to the peer becomes the
            // right and is saved when above 0, e.g. 4 sent messages store 4.
            if (callPermission == -1) {
                int rightMsgCount = messageDao.getSentMessages(chatUserId2).size();
                if (rightMsgCount > 0) {
                    callPermissionDao.insertRight(chatUserId2, rightMsgCount);
                }
                callPermission = rightMsgCount;
            }
        }

        if (fromMatch) {
            beginCall();
        } else if (getIntent().getBooleanExtra("fromOut", false)) {
            sendHandlerMessage(0, "call");
        } else {
            new UserPairTask(this, 16).executeTask(new String[]{ApplicationBase.getUserInfo().getUserid(), chatUser.getUserid()});
        }
    }

    /**
     * Divides getUnlockTime() by 60 and rounds up; an unlock time of 0 returns 0 without dividing.
     */
    final int getUnlockMinutes() {
        if (userConstants.getUnlockTime() != 0) {
            return (int) Math.ceil(userConstants.getUnlockTime() / 60);
        } else {
            return 0;
        }
    }

    /**
     * Drops the fallHead image towards the middle. startOffset is half the root height minus 47
     * dp, and the fall adds 30 dp: with a 1600 px root at density 2 that is 800 − 94 = 706 px,
     * ending at 766 px.
     */
    final void playFlyAnimation() {
        AnimationSet s = new AnimationSet(false);
        int startOffset = this.autoHeightLayout.getHeight() / 2 - DeviceUtils.dpToPx(this, 47.0F);
        float endOffset = startOffset + DeviceUtils.dpToPx(this, 30.0F);

        TranslateAnimation t = new TranslateAnimation(0.0F, 0.0F, 0.0F, endOffset);

        // Shrinks to 90% about the view's centre while falling, over 600 ms with acceleration.
        ScaleAnimation sc = new ScaleAnimation(1.0F, 0.9F, 1.0F, 0.9F,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F);
        s.addAnimation(t);
        s.addAnimation(sc);
        s.setInterpolator(new AccelerateInterpolator(this, null));
        s.setDuration(600L);
        this.fallHead.setVisibility(View.VISIBLE);
        this.fallHead.startAnimation(s);
        // The listener is set after the start; AvatarAnimationEndListener acts when the fall ends.
        s.setAnimationListener(new AvatarAnimationEndListener(this));
    }

    /**
     * Uses the small video recorder's class-name tag, the same tag openVideoRecorder commits it
     * under.
     */
    private Fragment findGiftFragment() {
        return fragmentManager.findFragmentByTag(SmallVideoRecorderFragment.class.getName());
    }

    /**
     * Passes the peer id and the two location values, index 1 first and index 0 second.
     */
    private void fetchNearbyInfo() {
        Double[] mLocation = ApplicationBase.getLocation();
        new UserInfoTask(this, 3).executeTask(new String[]{String.valueOf(chatUserId2),
                String.valueOf(mLocation[1]), String.valueOf(mLocation[0])});
    }
    /**
     * Lock for cmd 2 flower handling in onDataReceived.
     */
    public static Object chatLock = new Object();
    /**
     * Message id of the last flower call handled by cmd 2; the same id again is ignored.
     */
    public static String chatPeerName = "";
    private FaceTextHelper faceHelper;
    private UserInfoService blacklistManager = new UserInfoService();
    public AccostInfo accostInfo;

    public boolean isForeground = false;
    String chatUserId = "";
    boolean callConnected = false;
    boolean inputVisible = false;
    /**
     * Lock for the cmd 7 throttle in onDataReceived.
     */
    public static Object giftLock = new Object();
    boolean isCropping = false;
    TextView titleView;
    TimeCounter pingManager;
    /**
     * The call record to add when a call ends. beginCall and handleIncomingCall clear it; each
     * end-of-call method adds it to the list when it is set, then clears it.
     */
    ChatMessage pendingMessage;
    /**
     * Request code of the last picture selector: 2 for an image, 5 for a private image.
     */
    int mode;

    final void checkAudioPermission() {
        AppLogs.printLog(5, "Ryan_", "handleAnswerOrHandUp");
        // From API 23 the microphone is requested at run time with code 4, which onResume turns
        // into answerCall(200) once granted.
        if (Build.VERSION.SDK_INT > 22) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 4);
            } else {
                answerCall(200);
            }
        } else {
            answerCall(200);
        }
    }


    /*
     * 切换键盘
     */
    final void switchToTextInput(int mode) {
        // callTimeLayout is shown only while inputVisible is set.
        if (inputVisible) {
            callTimeLayout.setVisibility(View.VISIBLE);
        }
        updateOutWaveTip(mode);
        DensityUtil.hideSoftInput(this, inputEdit);
        inputBar.setVisibility(View.VISIBLE);
        divider.setVisibility(View.GONE);
        scrollToBottom(true);
    }

    /**
     * Runs only when the peer's friendly_icon_show is "1". The plain title is then hidden and the
     * taller banner with both avatars, the intimacy value and the matching config title is shown.
     */
    final void updateFriendlyBanner() {
        if (chatUser != null && chatUser.getFriendly_icon_show().equals("1")) {
            titleView.setVisibility(View.GONE);
            friendlyView.setVisibility(View.GONE);
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.public_titlebar_layout);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) relativeLayout.getLayoutParams();
            // The title bar grows to 64 dp to fit the banner.
            layoutParams.height = DensityUtil.dpToPx(this, 64.0f);
            friendlyLayout.setVisibility(View.VISIBLE);
            if (!TextParseUtil.isEmpty(chatUser.getFriendly_url())) {
                friendlyLayout.setOnClickListener(new OpenPopDetailClickListener(this));
            }
            coinImage.setOnClickListener(new OpenUserInfoListener(this));
            hintImage.setOnClickListener(new OpenSelfInfoListener(this));

            ImageLoader.getInstance().displayImage(chatUser.getAvatar(), this.coinImage, this.avatarDisplayOptions);
            ImageLoader.getInstance().displayImage(ApplicationBase.getUserInfo().getAvatar(), this.hintImage, this.avatarDisplayOptions);

            if (!TextParseUtil.isEmpty(chatUser.getFriendly())) {
                friendlyChangeText.setText(ResourceUtil.getFormattedString(R.string.chating_friendly_text2, chatUser.getFriendly()));
                // Colour by intimacy: above 100 and below 1000 uses friendly_color_100, above 1000
                // uses red, anything else white. Exactly 1000 therefore stays white.
                if (Double.parseDouble(chatUser.getFriendly()) > 100.0 && Double.parseDouble(chatUser.getFriendly()) < 1000.0) {
                    AppHelper.setContextTextColor(this, R.color.friendly_color_100, this.friendlyChangeText);
                    friendlyChangeText.setText(friendlyChangeText.getText().toString());
                } else if (Double.parseDouble(chatUser.getFriendly()) > 1000.0) {
                    AppHelper.setContextTextColor(this, R.color.redTxt, this.friendlyChangeText);
                    friendlyChangeText.setText(friendlyChangeText.getText().toString());
                } else {
                    AppHelper.setContextTextColor(this, R.color.white, this.friendlyChangeText);
                }
            }

            // 亲密度配置、动态显示
            if (qinmiduConfigs != null && qinmiduConfigs.size() > 0) {
                // min is inclusive, max is exclusive, and the first match wins: with a config from
                // 200 to 500, intimacy 200 matches and 500 does not.
                for (QinmiduViewConfig qmdconfig : qinmiduConfigs) {
                    if (TextParseUtil.parseDoubleQuiet(chatUser.getFriendly()) >= TextParseUtil.parseDoubleQuiet(qmdconfig.getMin()) && TextParseUtil
                        .parseDoubleQuiet(chatUser.getFriendly()) < TextParseUtil.parseDoubleQuiet(qmdconfig.getMax())) {
                        ImageLoader.getInstance().loadImage(qmdconfig.getIcon(), this.avatarDisplayOptions, new BackgroundImageLoadingListener
                            (this));
                        this.friendlyTitleView.setText(qmdconfig.getTitle());
                        break;
                    }
                }
            }
        }
    }

    public static NewChatActivity getInstance() {
        return instance;
    }

    /**
     * Returns fromMatch.
     */
    public boolean isInCall() {
        return fromMatch;
    }

    /**
     * Returns chatModeChecked.
     */
    public boolean isBackground() {
        return chatModeChecked;
    }

    /**
     * Returns inputVisible.
     */
    public boolean isOverlayShown() {
        return inputVisible;
    }

    final void startCallActivity() {
        String modelPath = AppUtils.getStringPreference(SkinPrettifier.modelPathKey, "");
        // If the beauty model is marked ready but its saved path is empty or its file is missing,
        // UpLoadingActivity takes over with index 2. Otherwise the streaming screen starts as the
        // caller, in role 2.
        if (UpLoadingActivity.isBeautyModelReady() && (!TextParseUtil.isNotEmpty(modelPath) || !StoragePaths.fileExists(modelPath))) {
            Intent intent = new Intent(this, UpLoadingActivity.class);
            intent.putExtra("userinfo", chatUser);
            intent.putExtra("call_out", true);
            intent.putExtra("index", 2);
            this.startActivity(intent);
            return;
        }

        Intent intent = new Intent(this, RTCStreamingActivity.class);
        intent.putExtra("role", 2);
        intent.putExtra("userinfo", chatUser);
        intent.putExtra("call_out", true);
        startActivity(intent);
    }

    /**
     * The first time, PictureDialogActivity is shown with opentype "1". Once the
     * showedsendpicdialog flag is set, the album opens with request code 2.
     */
    public void openPictureDialog() {
        if (!checkSendPermission(this, 2, chatUser)) {
            boolean showed = SharePreferenceHelp.getInstance(this).getBooleanValue("showedsendpicdialog", false);
            if (!showed) {
                Intent it = AppHelper.newExtraIntent(this, PictureDialogActivity.class, "from", "NewChatActivity");
                it.putExtra("opentype", "1");
                startActivity(it);
            } else {
                openPictureSelector(2);
            }
        }
    }

    public void sendMediaMessage() {
        // Request code 5 marks the pick as a private image, which onActivityResult crops with code
        // 6.
        openPictureSelector(5);
    }

    /**
     * Every action chatReceiver reacts to: call state and timeouts, message state, gifts, red
     * packets, album and camera requests from other screens, private live alerts, and screen on,
     * off and system dialogs.
     */
    public void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionConstants.CALLING_STATE_NET_ACTION);
        filter.addAction(ActionConstants.CALLING_STATE_ACTION);
        filter.addAction("notify_msg_state_change");
        filter.addAction("private_live_send_message");
        filter.addAction(ActionConstants.CALLING_TIME_OUT_STATE_ACTION);
        filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction(ActionConstants.CALLING_FINISH_VIEW_ACTION);
        filter.addAction(ActionConstants.FIRE_MESSAGE_ACTION);
        filter.addAction(ActionConstants.REFRESH_NEWCHAT_LIST_ACTION);
        filter.addAction(ActionConstants.LIVE_GIFT_ANIMATION_ACTION);
        filter.addAction(ActionConstants.GIFT_LIVE_SEND_ACTION);
        filter.addAction(ActionConstants.LIVE_GIFT_LINK_ANIMATION_ACTION);
        filter.addAction(ActionConstants.ADD_MESSAGE_ACTION);
        filter.addAction(ActionConstants.OPEN_ALBUM_ON_NEWCHAT_ACTION);
        filter.addAction(ActionConstants.OPEN_PRIVATE_IMAGE_ON_NEWCHAT_ACTION);
        filter.addAction(ActionConstants.OPEN_CAMERA_ON_NEWCHAT_ACTION);
        filter.addAction(ActionConstants.SEND_BLOG_GIFT_ACTION);
        filter.addAction(ActionConstants.VIEW_END_CALL_ADD_FRIENDLY_ACTION);
        filter.addAction(ActionConstants.OPEN_CAMERA_RESULT_ACTION);
        filter.addAction(ActionConstants.OPEN_CAMERA_ON_BEAUTY_ACTION);
        filter.addAction("enter_private_live_alert_502");
        filter.addAction("private_live_needcoin_alert_502");
        filter.addAction("newchat_starttoprivatelive");
        registerReceiver(chatReceiver, filter);
    }

    /**
     * Starts an outgoing call and writes its record: a type 3 message whose id becomes
     * currentMsgId, saved to the database and the recent list and appended to the list.
     */
    private void beginCall() {
        inCall = false;
        pendingMessage = null;
        AppLogs.printLog(5, "zhaopei", AppHelper.newBuilderFrom("startcalltime1:").append(System.currentTimeMillis()).toString());
        boolean canStart = false;
        // A match starts through startMatch; otherwise the microphone permission path returns
        // whether the call could start.
        if (fromMatch) {
            canStart = DorrerelInterface.startMatch(chatUser.getUserid(), "");
        } else {
            canStart = requestRecordPermission();
        }

        if (canStart) {
            callButton.clearAnimation();
            callButton.setVisibility(View.VISIBLE);
            currentMsgId = this.loginUserid + String.valueOf(System.currentTimeMillis());

            // Same argument order as sendMessage uses: comm type 3, length 0 and state argument
            // 13, with send type "receiver".
            ChatMessage message = ChatMessageManager.createChatMessage(this.loginUserid, chatUserId2, ApplicationBase.getUserInfo()
                .getNickname(), currentMsgId, "", 3, "", 0L, 13, "receiver");
            // During the call the record button is inert, and the call button reads "结束" (end)
            // with its own click listener.
            recordButton.setImageResource(R.drawable.ms_lt_voice_no);
            recordButton.setOnTouchListener(null);
            callButton.setText("结束");
            callButton.setBackgroundResource(R.drawable.endcall_button_bg);
            callButton.setOnClickListener(new CallButtonClickListener2(this));

            // For a peer who does not take calls, the stored right is set to 0.
            if (callState != 1 && !fromMatch) {
                callPermissionDao.setRight(chatUserId2, 0);
            }

            messageDao.insertMessage(message);
            // save recent message
            RecentMessage cm = new RecentMessage();
            cm.setMsgID(message.getMsgID());
            cm.setMessage(message.getBody());
            cm.setUserid(chatUserId2);
            cm.setNewNum(0);
            cm.setCreateTime(message.getCreateTime());
            cm.setCommType(message.getCommType());
            getRecentMessageDao().saveMessage(cm);
            sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST));
            AppLogs.printLog(5, "zhaopei", "startcalltime7:" + System.currentTimeMillis());
            // Invalidated before the add so the list does not draw a half-changed data set.
            messageAdapter.notifyDataSetInvalidated();
            messageAdapter.getMessages().add(message);
            messageAdapter.notifyDataSetChanged();

            scrollToBottom(true);
        }
    }

    /**
     * Ends the match side of a call. With chat mode off the match flag is dropped. With chat mode
     * on the screen closes, after dropping the history unless chat mode was unlocked or a call was
     * active.
     */
    final void endCall2() {
        if (this.fromMatch) {
            if (!UserConstants.getchatMode()) {
                this.fromMatch = false;
            }
            if (UserConstants.getchatMode()) {
                if (!chatModeChecked && !hasActiveCall) {
                    messageAdapter.getMessages().clear();
                }
                // super.finish skips any finish override lower in this class chain.
                super.finish();
            }
            if (callState != 1) {
                refreshCallPermission();
            } else {
                callHintBottom.setVisibility(View.GONE);
                callHintTop.clearAnimation();
                callHintTop.setVisibility(View.GONE);
                callButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Blocked when checkSendPermission type 4 (send_video) takes the tap. Otherwise the recorder
     * fragment, reused if it exists, replaces videoRecorderContainer and the panels close.
     */
    private void openVideoRecorder() {
        if (!checkSendPermission(this, 4, this.chatUser)) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = this.findGiftFragment();
            if (fragment == null) {
                fragment = new SmallVideoRecorderFragment();
            }
            transaction.replace(R.id.videoRecorderContainer, fragment, SmallVideoRecorderFragment.class.getName());
            // commitAllowingStateLoss lets this run even after the activity state has been saved.
            transaction.commitAllowingStateLoss();
            resetInputState();
        }
    }

    private boolean requestRecordPermission() {
        // The one-element array lets the observer write the result; the method returns whatever
        // the array holds when subscribe returns.
        final boolean[] canStart = {false};
        if (Build.VERSION.SDK_INT > 22) {
            if (this.permissions == null) {
                this.permissions = new RxPermissions(this);
            }
            permissions.request(Manifest.permission.RECORD_AUDIO).subscribe(new RecordPermissionObserver2(this, canStart));
        } else {
            canStart[0] = DorrerelInterface.startCall(chatUser.getUserid());
        }
        return canStart[0];
    }


    /**
     * Saves the draft and input mode for the peer. Non-empty text is then written into the recent
     * list through sendTextMessage2; an empty box refreshes the recent row from the list instead.
     */
    private void sendTextMessage() {
        UserBehaviorDao userBehaviorDao = new UserBehaviorDao(DatabaseManager.getInstance().getDatabase(loginUserid), this);
        UserBehavior one = new UserBehavior();
        one.setToUserId(chatUserId2);
        // 1 when the edit panel is visible, 0 otherwise; loadDraft uses it to reopen the same
        // panel.
        one.setInputWay((divider.getVisibility() == View.VISIBLE) ? 1 : 0);
        one.setDraft(inputEdit.getText().toString());
        userBehaviorDao.saveBehavior(one);
        if (!TextParseUtil.isEmpty(inputEdit.getText().toString())) {
            sendTextMessage2(inputEdit.getText().toString());
        } else {
            updateRecentMessages();
        }
    }

    /**
     * Asks the peer for a private live as a long-text message (type 7).
     */
    public void sendLiveRequest() {
        sendMessage("我想看你私播，方便吗？", 7, "", 0L, null);
    }

    /**
     * Counts unread messages in conversations other than this one. Above 9 the wider background is
     * used; the text is always empty, and the badge shows only when the count is above 0.
     */
    public void refreshUnreadBadge() {
        int countNew = recentMessageDao.getUnreadExcept(chatUserId2);
        if (countNew > 9) {
            newMessageCountText.setBackgroundResource(R.drawable.ms_red_bg);
        } else {
            newMessageCountText.setBackgroundResource(R.drawable.ms_red_bg1);
        }
        if (countNew > 99) {
            newMessageCountText.setText("");
        } else {
            newMessageCountText.setText("");
        }
        if (countNew > 0) {
            newMessageCountText.setVisibility(View.VISIBLE);
        } else {
            newMessageCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Repeats ChatRefreshTask every second starting now, on a timer named "call_ping"; stopPing
     * cancels both.
     */
    public void startPing() {
        this.pingManager = new TimeCounter();
        this.countdownTimer2 = new Timer("call_ping");
        this.callTimerTask = new ChatRefreshTask(this);
        this.countdownTimer2.schedule(callTimerTask, 0L, 1000L);
    }

    /**
     * Without an avatar the app's call background is shown. Otherwise a cached bitmap for the peer
     * is shown at once when one exists, and the image loader fetches the avatar; the loaded flag
     * tells its listener whether something is already shown.
     */
    public void loadAvatar() {
        if (chatUser == null || TextParseUtil.isEmpty(chatUser.getAvatar())) {
            avatarView.setImageBitmap(ApplicationBase.instance.getCallBackground());
        } else {
            boolean loaded = false;
            Bitmap bitmap = AppUtils.loadSampledBitmap(chatUser.getUserid(), chatUser.getAvatar());
            if (bitmap != null) {
                AppLogs.printLog(5, "zhaopei", "已经使用缓存模糊头像");
                loaded = true;
                avatarView.setImageBitmap(bitmap);
            }

            ImageLoader.getInstance().loadImage(chatUser.getAvatar(), this.avatarDisplayOptions, new HeadImageLoadingListener(this, loaded));
        }

    }

    public void showAccostTips() {
        // show accost tips dialog
        if (accostInfo != null) {
            // Shown once per login user; after that the accost gift is sent without asking.
            boolean hasPoped = AppUtils.getBooleanPreference("popedAccostTips" + ApplicationBase.getUserInfo().getUserid(), false);
            if (!hasPoped) {
                final ChatDialogFragment dialog = new ChatDialogFragment();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setBackgroundRes(R.drawable.video_prompt);
                dialog.setMessage(accostInfo == null ? "" : accostInfo.getDialog().getContent());
                dialog.setCallback(new AccostTipsListener(this, dialog));
                dialog.show(fragmentManager.beginTransaction(), "ChatTipsFragmentDialog");
            } else {
                sendAccostGift(accostInfo);
            }
        }

    }

    public void showReportDialog() {
        MenuDialog menuDialog = new MenuDialog(this);
        List<MenuItem> items = new ArrayList<MenuItem>();
        // Report reasons with ids 1 to 5: harassment, pornography, wrong gender, spam adverts and
        // a stolen profile. ReportReasonListener sends the chosen one.
        MenuItem item1 = new MenuItem(1, "恶意骚扰");
        MenuItem item2 = new MenuItem(2, "色情信息");
        MenuItem item3 = new MenuItem(3, "性别不符");
        MenuItem item4 = new MenuItem(4, "垃圾广告");
        MenuItem item5 = new MenuItem(5, "盗用他人资料");
        items.add(item1);
        items.add(item2);
        items.add(item3);
        items.add(item4);
        items.add(item5);
        menuDialog.setItems(items, false);
        menuDialog.setTitle("选择举报的原因");
        menuDialog.setListener(new ReportReasonListener(this));
        menuDialog.show();
    }

    public void showBlockDialog() {
        CustomizeDialog2 dialog = new CustomizeDialog2(this);
        dialog.setTitle("确定要拉黑TA吗?");
        dialog.setMessage("拉黑后你将不再收到对方的消息和呼叫，且在好友列表互相看不到对方");
        dialog.setCancelable(true);
        dialog.setButtonTexts("确认", "取消", null);
        // BlockConfirmListener handles the confirm; blocking completes in onResult type 2.
        dialog.setDialogType(CustomzieHelp.DialogType.ok_cancel, new BlockConfirmListener(this));
        dialog.show();
    }

    /**
     * Reads the stored call right again, e.g. after a match call ends.
     */
    public void refreshCallPermission() {
        callPermission = callPermissionDao.getRight(chatUserId2);

        AppLogs.printLog(5, "zhaopei", AppHelper.newBuilderFrom("当前呼叫权限:").append(callPermission).toString());
        TextParseUtil.isEmpty(currentMsgId);
    }


    public void rotateLoadingIcon() {
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim2);
        emojiButton.startAnimation(operatingAnim);
        operatingAnim.setFillAfter(true);
    }

    /**
     * Minimum gold for a red packet. onResult's profile branch replaces it with the peer's
     * mingold, and the red packet sender receives it.
     */
    private static String coinPriceHint = "20金币起";
    private Vibrator vibrator = null;

    /**
     * Status "0" of the private live lets the user stream once camera and microphone are granted
     * (request code 9). Status "502" shows the server's text in a dialog. Other statuses do
     * nothing.
     */
    public void startPrivateLive() {
        if (ApplicationBase.userInfo == null) {
            ApplicationBase.userInfo = ApplicationBase.getUserInfo();
        }
        if (ApplicationBase.userInfo != null && ApplicationBase.userInfo.getPrivate_live() != null) {
            if (ApplicationBase.userInfo.getPrivate_live().getStatus().equals("0")) {
                if (Build.VERSION.SDK_INT > 22) {
                    // Asks only for what is missing: both permissions, the microphone alone or the
                    // camera alone, all with request code 9.
                    if (ContextCompat.checkSelfPermission(NewChatActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(NewChatActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(NewChatActivity.this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 9);
                    } else if (ContextCompat.checkSelfPermission(NewChatActivity.this, Manifest.permission.RECORD_AUDIO)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(NewChatActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 9);
                    } else if (ContextCompat.checkSelfPermission(NewChatActivity.this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(NewChatActivity.this, new String[]{Manifest.permission.CAMERA}, 9);
                    } else {
                        startStreamingActivity();
                    }
                } else {
                    instance.startStreamingActivity();
                }
            } else if (ApplicationBase.userInfo.getPrivate_live().getStatus().equals("502")) {
                Intent intent = AppHelper.newExtraIntent(NewChatActivity.this, AlertDialogActivity.class, "from", "newChat_private_live");
                intent.putExtra("title", "温馨提示");
                intent.putExtra("content", ApplicationBase.userInfo.getPrivate_live().getContent());
                intent.putExtra("ok_text", "我知道啦");
                intent.putExtra("cancel_text", "");
                startActivity(intent);
            }
        }
    }

    public void startStreamingActivity() {
        // role 1 with live_type "private" and the peer as touid.
        Intent intent = new Intent(NewChatActivity.this, CapStreamingActivity.class);
        intent.putExtra("touid", chatUser.getUserid());
        intent.putExtra("live_type", "private");
        intent.putExtra("role", 1);
        startActivity(intent);
    }

    /**
     * ChatProgressThread runs apart from the UI thread.
     */
    public void startDelayedTask() {
        new ChatProgressThread(NewChatActivity.this).start();
    }

    public void stopVibrationAndSound() {
        // vibrator exists only after onNewMessage has vibrated once.
        if (vibrator != null) {
            vibrator.cancel();
        }
        SoundPlayer.stopAndRelease();
    }

    /**
     * Stops the audio player.
     */
    public void stopRecorder() {
        audioPlayer.stop();
    }

    /**
     * Ends a call locally: stops timers, voice and sounds, restores the record and call buttons,
     * marks the call record state 15 with the call text, releases the proximity and wake locks and
     * unmutes.
     */
    public void endCall() {
        callHintTop.clearAnimation();
        callHintTop.setVisibility(View.GONE);
        cancelTimers();
        DorrerelInterface.stopVoice();

        SoundPlayer.stopAndRelease();

        setChatVisible(true);
        inputVisible = false;

        Animation an = fallHead.getAnimation();
        if (an != null) {
            AppLogs.printLog(5, "zhaopei", "an is null" + false);
            an.setAnimationListener(null);
            an.cancel();
        }
        fallHead.clearAnimation();
        fallHead.setVisibility(View.GONE);
        callButton.setText("");
        callButton.setBackgroundResource(R.drawable.call_button_bg);
        recordButton.setImageResource(R.drawable.chat_record_bg);
        recordButton.setOnTouchListener(touchListener);
        recordButton.setOnClickListener(null);

        bottomPanel.setVisibility(View.VISIBLE);
        answerCallBox.setVisibility(View.VISIBLE);
        bottomPanel.setBackgroundResource(R.drawable.ms_lt_call_end);
        answerCallBox.setBackgroundResource(R.drawable.ms_lt_call_answer);
        inputLayout.setVisibility(View.VISIBLE);
        // Re-centres the head view in the call panel: with a panel 400 px high and a view 120 px
        // high, top 140 and bottom 260.
        inputLayout.layout(inputLayout.getLeft(), callPanel.getHeight() / 2 - inputLayout.getHeight() / 2, inputLayout.getRight(), callPanel.getHeight() / 2 + inputLayout.getHeight() / 2);
        callPanel.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        callButton.setOnClickListener(this);

        if (countdownTimer2 != null) {
            countdownTimer2.cancel();
        }
        if (callTimerTask != null) {
            callTimerTask.cancel();
        }
        stopVibrationAndSound();
        // The text currently in the time view becomes the record's body, in the database and in
        // the list.
        messageDao.updateState(currentMsgId, 15);
        messageDao.updateBody(currentMsgId, bodyTextView.getText().toString());
        messageAdapter.findMessage(currentMsgId).setBody(bodyTextView
                .getText().toString());
        // ClearChatTipsRunnable runs half a second later, after the body has been copied above.
        bodyTextView.postDelayed(new ClearChatTipsRunnable(this), 500);
        messageAdapter.findMessage(currentMsgId).setState(15);

        ProximityWakeLockManager.getInstance().release();
        // currentMsgId is cleared only after the record is updated, since both updates are keyed
        // on it.
        currentMsgId = "";

        messageAdapter.notifyDataSetChanged();
        if (callState == 1) {
            callHintBottom.setVisibility(View.GONE);
            callHintTop.clearAnimation();
            callHintTop.setVisibility(View.GONE);
            callButton.setVisibility(View.VISIBLE);
        } else {
            resetCallHints();
        }

        Intent intent = new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST);
        // In match chat mode before unlocking, the refresh carries the peer id.
        if (fromMatch && UserConstants.getchatMode()) {
            if (!chatModeChecked && !hasActiveCall) {
                intent.putExtra("userid", chatUserId2);
            }
        }
        sendBroadcast(intent);

        pendingMessage = null;

        // Offers the do-not-disturb tip once per user. The end time is saved, and when the next
        // end comes within 10 minutes (600,000 ms) of the saved one, the dialog shows and the flag
        // is set for good. Ends at 10:00 and 10:05 show it.
        if (!SharePreferenceHelp.getInstance(ApplicationBase.instance).getBooleanValue(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid") + "popoutCallPreventTip", false)) {
            long lastRefuseCallTime = SharePreferenceHelp.getInstance(ApplicationBase.instance).getLongValue(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid") + "lastRefuseCallTime");
            if (System.currentTimeMillis() - lastRefuseCallTime < 10 * 60 * 1000) {
                final CustomizeDialog2 dialog = new CustomizeDialog2(NewChatActivity.this);
                dialog.setTitle("你被打扰了吗?");
                dialog.setMessage("如果觉得被打扰了,你可以点击下方的“设置免打扰”前往开启免打扰功能.");
                dialog.setCancelable(true);
                dialog.setButtonTexts("取消", "设置免打扰", null);
                dialog.setDialogType(CustomzieHelp.DialogType.ok_cancel, new GiftCallbackImpl(this, dialog));
                dialog.show();

                SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid") + "popoutCallPreventTip", true);
            } else {
                SharePreferenceHelp.getInstance(ApplicationBase.instance).setLongValue(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid") + "lastRefuseCallTime", System.currentTimeMillis());
            }
        }

        AppLogs.printLog(5, "zhaopei", "fromMatch:" + fromMatch);

        if (wakeLock2.isHeld()) {
            wakeLock2.release();
        }
        NotificationHelper.cancelNotification(123456789);

        // Both toggles and the microphone mute go back to their defaults for the next call.
        muteToggle.setChecked(false);
        micToggle.setChecked(false);
        DorrerelInterface.setMicMute(false);
    }

    /**
     * Like endCall, but the record comes from pendingMessage. If the database still has state 14
     * it becomes 16 with the duration in seconds, and the record is added again as the newest
     * message.
     */
    public void finishCallWithWait() {
        callHintTop.clearAnimation();
        callHintTop.setVisibility(View.GONE);
        cancelTimers();
        DorrerelInterface.stopVoice();


        SoundPlayer.stopAndRelease();

        setChatVisible(true);
        inputVisible = false;

        AppLogs.printLog(5, "zhaopei", "waitToFinish2()");
        Animation an = fallHead.getAnimation();
        if (an != null) {
            AppLogs.printLog(5, "zhaopei", "an is null" + false);
            an.setAnimationListener(null);
            an.cancel();
        }
        fallHead.clearAnimation();
        fallHead.setVisibility(View.GONE);

        callButton.setBackgroundResource(R.drawable.call_button_bg);
        callButton.setText("");
        recordButton.setImageResource(R.drawable.chat_record_bg);
        recordButton.setOnTouchListener(touchListener);
        recordButton.setOnClickListener(null);

        bottomPanel.setVisibility(View.VISIBLE);
        answerCallBox.setVisibility(View.VISIBLE);
        bottomPanel.setBackgroundResource(R.drawable.ms_lt_call_end);
        answerCallBox.setBackgroundResource(R.drawable.ms_lt_call_answer);
        inputLayout.setVisibility(View.VISIBLE);
        inputLayout.layout(inputLayout.getLeft(), callPanel.getHeight() / 2 - inputLayout.getHeight() / 2, inputLayout.getRight(), callPanel.getHeight() / 2 + inputLayout.getHeight() / 2);

        callPanel.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        callButton.setOnClickListener(this);

        messageDao.updateBody(currentMsgId, bodyTextView.getText().toString());

        if (pendingMessage != null) {
            pendingMessage.setBody(bodyTextView.getText().toString());
        }
        if (countdownTimer2 != null) {
            countdownTimer2.cancel();
        }
        if (callTimerTask != null) {
            callTimerTask.cancel();
        }
        stopVibrationAndSound();
        bodyTextView.postDelayed(new ClearChatTipsRunnable(this), 500);


        // In match chat mode the record is kept only after chat mode was unlocked or a call was
        // active.
        if (fromMatch && UserConstants.getchatMode()) {
            if ((chatModeChecked || hasActiveCall) && pendingMessage != null) {
                if ((messageDao.getMessageByMsgId(currentMsgId) != null)) {
                    if (messageDao.getMessageByMsgId(currentMsgId).getState() == 14) {
                        // Duration is whole seconds since the record was created: 95,000 ms gives
                        // 95.
                        messageDao.updateStateAndFileLength(currentMsgId, 16, (System.currentTimeMillis() - pendingMessage.getCreateTime()) / 1000);
                        pendingMessage.setState(16);
                    }
                }

                pendingMessage.setFileLength((System.currentTimeMillis() - pendingMessage.getCreateTime()) / 1000);
                // The creation time moves to now so the record sorts as the newest message.
                pendingMessage.setCreateTime(System.currentTimeMillis());

                messageAdapter.notifyDataSetInvalidated();
                List<ChatMessage> messList = messageAdapter.getMessages();
                messList.add(pendingMessage);
                // resendMessage is called with the call's id.
                messageDao.resendMessage(currentMsgId);

            }
        } else {
            if (pendingMessage != null) {
                if ((messageDao.getMessageByMsgId(currentMsgId) != null)) {
                    if (messageDao.getMessageByMsgId(currentMsgId).getState() == 14) {
                        messageDao.updateStateAndFileLength(currentMsgId, 16, (System.currentTimeMillis() - pendingMessage.getCreateTime()) / 1000);
                        pendingMessage.setState(16);
                    }
                }

                pendingMessage.setFileLength((System.currentTimeMillis() - pendingMessage.getCreateTime()) / 1000);
                pendingMessage.setCreateTime(System.currentTimeMillis());

                messageAdapter.notifyDataSetInvalidated();
                List<ChatMessage> messList = messageAdapter.getMessages();
                messList.add(pendingMessage);
                messageDao.resendMessage(currentMsgId);

            }
        }

        ProximityWakeLockManager.getInstance().release();
        currentMsgId = "";
        messageAdapter.notifyDataSetChanged();
        scrollToBottom(false);
        // Asks NetworkUtil for function page 30 after the call.
        openFunctionPage(30);
        if (callState == 1) {
            callHintBottom.setVisibility(View.GONE);
            callHintTop.clearAnimation();
            callHintTop.setVisibility(View.GONE);
            callButton.setVisibility(View.VISIBLE);
        } else {
            resetCallHints();
        }
        NotificationHelper.cancelNotification(123456789);
        Intent intent = new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST);
        if (fromMatch && UserConstants.getchatMode()) {
            if (!chatModeChecked && !hasActiveCall) {
                intent.putExtra("userid", chatUserId2);
            }
        }
        sendBroadcast(intent);

        // 通话满一分钟后插入送礼物提示
        if (fromMatch && UserConstants.getchatMode() && pendingMessage != null) {
            // A call of at least 60 seconds adds a type 8 tip suggesting a gift, stored as already
            // read (state 6) and as received from the peer. Type 8 is skipped by
            // updateRecentMessages and sends no read receipt.
            if ((chatModeChecked || hasActiveCall) && pendingMessage.getFileLength() >= 60) {

                ChatMessage message = new ChatMessage();
                String msgID = "" + SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid") + String.valueOf(System.currentTimeMillis());
                message.setMsgID(msgID);
                message.setCommType(8);
                AppLogs.printLog(5, "zhaopei", "error 2");
                message.setState(6);
                message.setFromUserid(chatUserId2);
                message.setToUserid(loginUserid);
                message.setMsgSendType("receiver");
                message.setAck(0);
                message.setBody("觉得对方不错，送个礼物增加下亲密度吧~ <tag url=\"obdario://giftshop?userid=" + chatUserId2 + "\">送礼物</tag>");
                messageDao.insertMessage(message);
                messageAdapter.notifyDataSetInvalidated();
                List<ChatMessage> messList = messageAdapter.getMessages();
                messList.add(message);
                messageAdapter.notifyDataSetChanged();

            }
        } else {
            if (pendingMessage != null && pendingMessage.getFileLength() >= 60) {
                ChatMessage message = new ChatMessage();
                String msgID = "" + SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid") + String.valueOf(System.currentTimeMillis());
                message.setMsgID(msgID);
                message.setCommType(8);
                AppLogs.printLog(5, "zhaopei", "error 2");
                message.setState(6);
                message.setFromUserid(chatUserId2);
                message.setToUserid(loginUserid);
                message.setMsgSendType("receiver");
                message.setAck(0);
                message.setBody("觉得对方不错，送个礼物增加下亲密度吧~ <tag url=\"obdario://giftshop?userid=" + chatUserId2 + "\">送礼物</tag>");
                messageDao.insertMessage(message);
                messageAdapter.notifyDataSetInvalidated();
                List<ChatMessage> messList = messageAdapter.getMessages();
                messList.add(message);
                messageAdapter.notifyDataSetChanged();

            }
        }
        pendingMessage = null;
        AppLogs.printLog(5, "zhaopei", "fromMatch:" + fromMatch);

        if (wakeLock2.isHeld()) {
            wakeLock2.release();
        }
        NotificationHelper.cancelNotification(123456789);
        muteToggle.setChecked(false);
        micToggle.setChecked(false);
        DorrerelInterface.setMicMute(false);
    }

    /**
     * Only tells DorrerelInterface to end the call; no screen state changes here.
     */
    public void onDestroyCall() {
        DorrerelInterface.endCall();
    }

    /**
     * The peer's profile, or null before it is known.
     */
    public UserInfo getRemoteUser() {
        return chatUser;
    }


    /**
     * Closes the red packet shown, drops it from the head of the queue and shows the next one if
     * any remains.
     */
    public void dismissLiveRedPacket() {
        Fragment fragment = fragmentManager
                .findFragmentByTag("LiveShowRedPacketFragment");
        if (fragment == null || !fragment.isAdded()) return;
        AppHelper.removeFragment(fragmentManager, fragment);
        fragmentContainer.setVisibility(View.GONE);
        redPackets.remove(0);
        if (redPackets != null && redPackets.size() > 0) {
            showLiveRedPacket();
        }
    }

    /**
     * Closes the red packet sender; nothing happens when it is not added.
     */
    public void dismissRedPacketSend() {
        Fragment fragment = fragmentManager
                .findFragmentByTag("ChatRedPacketSendFragment_TAG");
        if (fragment == null || !fragment.isAdded()) return;
        AppHelper.removeFragment(fragmentManager, fragment);
        fragmentContainer.setVisibility(View.GONE);

    }
    /**
     * Plays only the newest unplayed gift (type 6 marked "unplay") and marks every older gift
     * played, so reopening a chat animates one gift, not a backlog.
     */
    public synchronized void playPendingGift(){
        if (messageAdapter.getMessages().size() <= 0) // 列表为空
            return;
        for (int i = messageAdapter.getMessages().size() - 1; i >= 0; i--) {
            final ChatMessage message = messageAdapter.getMessages().get(i);
            AppLogs.printLog(5, "zhaopei", "是否播放:"+message.getLocalFileName());
            if (message.getCommType()== 6&&message.getLocalFileName().equals("unplay") ) {
                message.setLocalFileName("played");
                messageDao.updateLocalFileNameByMsg(message.getMsgID(),"played");
                Gift gift = DensityUtil.parseGift(message.getBody());
                AppLogs.printLog(5, "zhaopei", "礼物1:"+gift.getName());
                // An empty or "0" anim_type is an ordinary gift, announced by broadcast with its
                // count; any other type plays the live gift animation.
                if (TextParseUtil.isNullOrLiteralNull(gift.getAnim_type()) || "0".equals(gift.getAnim_type())) {
                    // 普通礼物
                    AppUtils.sendGiftBroadcast(gift.getImage(), new StringBuilder().append(message.getFileLength()).toString(), 2);
                } else {
                    sendLiveGift(message, gift);
                }
                // 更早的礼物消息只标记为已播放
                for (int j = i-1; j >=0; j--) {
                    // Older gifts are only marked, in the list and in the database, without
                    // playing.
                    final ChatMessage msg = messageAdapter.getMessages().get(j);
                    AppLogs.printLog(5, "zhaopei", "礼物2:"+msg.getBody());
                    AppLogs.printLog(5, "zhaopei", "礼物3:"+message.getLocalFileName());
                    if (msg.getCommType()== 6) {
                       msg.setLocalFileName("played");
                        messageDao.updateLocalFileNameByMsg(msg.getMsgID(),"played");
                    }
                }
                break;
            }
        }
    }
    /**
     * One pass over the list fixes states and sends read receipts; the adapter redraws only when
     * something changed.
     */
    public synchronized void markMessagesRead() {
        if (messageAdapter.getMessages().size() <= 0) // 列表为空
            return;
        boolean isRefresh = false;
        for (int i = 0; i < messageAdapter.getMessages().size(); i++) {
            ChatMessage message = messageAdapter.getMessages().get(i);
            // Received messages that are not voice (2), video (10), call (3 or 16) or private
            // image (9) and not yet read become state 6. Each sends a ReadMsg receipt unless it is
            // a type 8 tip.
            if (message.getCommType() != 2
                    && message.getCommType() != 10
                    && message.getState() != 6
                    && message.getCommType() != 3
                    && message.getCommType() != 16
                    && message.getCommType() != 9
                    && message.getMsgSendType() != null
                    && message.getMsgSendType().equals("receiver")) {
                String body = ChatMessageManager.buildReadMsg(message,loginUserid);

                if(message.getCommType() != 8) {
                    DorrerelInterface.sendMessage("ReadMsg",body, chatUserId2);
                }
                // 设置状态为已读
                message.setState(6);
                findContentView().updateState(message.getMsgID(), 6);
                isRefresh = true;
            }

            // Received voice or video in state 11 goes back to 0.
            if ((message.getCommType() == 2 || message.getCommType() == 10) && message.getState() == 11 && message.getMsgSendType() != null && message.getMsgSendType().equals("receiver")) {
                findContentView().updateState(message.getMsgID(), 0);
                message.setState(0);
                isRefresh = true;
            }
            // Own messages other than voice calls that are still at state 0 move to 4.
            if (message.getCommType() != 3 && message.getState() == 0 && message.getMsgSendType()!=null && message.getMsgSendType().equals("send")) {
                findContentView().updateState(message.getMsgID(), 4);
                message.setState(4);
                isRefresh = true;
            }

            // Call records in state 5 move to 12.
            if ((message.getCommType() == 3 || message.getCommType() == 16 ) && message.getState() == 5){
                findContentView().updateState(message.getMsgID(), 12);
                message.setState(12);
                isRefresh = true;
            }

        }
        if (isRefresh) { // 有消息状态更新

            messageAdapter.notifyDataSetChanged();
        }
    }
    /**
     * While true, taps on flower messages do not replay the animation.
     */
    public static boolean isGiftAnimPlaying;
    public static boolean isOneKeyFriendOperation;
    /**
     * Tag of the fragment last put in fl_container: the live red packet or the red packet sender.
     */
    private String cameraPath;
    int isOpenAccost;
    RelativeLayout lvMessageListHeader;
    RelativeLayout topBarLayout;
    /**
     * The call timeout task from startCallTimeoutTimer; cancelTimers cancels it.
     */
    TimerTask countdownTask;
    FaceTypePopup faceTypePopup;
    boolean sendRedPacket = false;
    Timer callTimer = null;
    /**
     * Set by resetCallUi; showVoiceInput shows the call time row while it is true.
     */
    boolean callTimeVisible = false;
    /**
     * When true, refreshIfNeeded spins the icon and runs the delayed task once.
     */
    boolean needRefresh = false;
    /**
     * Lets loadDraft open the text input when no draft was saved.
     */
    private boolean autoShowInput = true;

    /**
     * Reads the current intent and takes one of three paths: an incoming call (called_callid and
     * called_userid set), an outgoing call from a push (callout), or a plain open of a chat. It
     * runs from onCreate and from onNewIntent.
     */
    public void handleIncomingCall() {
        // The voice change preference is cleared and the voice set to 0 for every handled intent.
        AppUtils.saveStringPreference("CHANGE_VOICE_TYPE","");
        SipManager.getInstance().getPjSipHelper().changeVoice(0);
        Intent intent = getIntent();
        String called_callid = intent.getStringExtra("called_callid");
        String called_userid = intent.getStringExtra("called_userid");
        fromMatch = intent.getBooleanExtra("fromMatch", false);
        RecentMessage recentMessage = null;
        // Any error reading the recent row is ignored and treated as no row; any row marks an
        // active call.
        try{
            if(TextParseUtil.isNotNullOrLiteralNull(chatUserId2))
                recentMessage = getRecentMessageDao().getLatestByUserid(chatUserId2);
        }catch (Exception ex) {}

        if(recentMessage != null ) hasActiveCall = true;
        //这里是聊天页面接到来电处理
        if (!TextParseUtil.isNullOrLiteralNull(called_callid) && !TextParseUtil.isNullOrLiteralNull(called_userid)) {
            NetworkUtil.getInstance().stopAll();
            callConnected = true;
            inCall = true;

            if (callHintTop != null) {
                callHintTop.clearAnimation();
                callHintTop.setVisibility(View.GONE);
            }

            // Lets the incoming call show over the lock screen and keep the screen on; the wake
            // lock lights the screen with a 5000 ms timeout.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            wakeLock2.acquire(5000);
            AppLogs.printLog(5, "lihua", "来电：");
            // A call from someone else first saves the current draft and switches the conversation
            // to the caller.
            if(!called_userid.equals(chatUserId2)) {
                sendTextMessage();
                initChat(called_userid);
            }
            pendingMessage = null;
            if (fromMatch && UserConstants.getchatMode()) {
                //获取配置用户是否静音，设备震动设置
                boolean muteNotify = SharePreferenceHelp.getInstance(ApplicationBase.instance).getBooleanValue("mute", false);
                if (!muteNotify) {
                    Vibrator vibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
                    vibrator.vibrate(250);
                    NetworkUtil.getInstance().stopAll();
                    NetworkUtil.getInstance().play(49,1);
                }
                // Both branches write the same incoming call record: type 3 with state argument
                // 12, from the caller to the login user, saved to the database and the recent
                // list. CallMessageRunnable gets it 500 ms later.
                currentMsgId = AppHelper.newBuilderFrom("").append(loginUserid).append(String.valueOf(System.currentTimeMillis())).toString();
                ChatMessage chatMessage = ChatMessageManager.createChatMessage(
                        called_userid,
                        loginUserid,
                        chatUser != null ? chatUser.getNickname() : "",
                        currentMsgId, "", 3, "", 0L, 12, "receiver");
                messageDao.insertMessage(chatMessage);
                RecentMessage recentMessage2 = new RecentMessage();
                recentMessage2.setMsgID(chatMessage.getMsgID());
                recentMessage2.setMessage(chatMessage.getBody());
                recentMessage2.setUserid(chatUserId2);
                recentMessage2.setNewNum(0);
                recentMessage2.setCreateTime(chatMessage.getCreateTime());
                recentMessage2.setCommType(chatMessage.getCommType());
                getRecentMessageDao().saveMessage(recentMessage2);
                Intent chatListIntent = new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST);

                sendBroadcast(chatListIntent);

                Runnable runnable = new CallMessageRunnable(this, chatMessage);
                listView.postDelayed(runnable, 500);
            } else {
                currentMsgId = AppHelper.newBuilderFrom("").append(loginUserid).append(String.valueOf(System.currentTimeMillis())).toString();
                ChatMessage chatMessage = ChatMessageManager.createChatMessage(
                        called_userid,
                        loginUserid,
                        chatUser != null ? chatUser.getNickname() : "",
                        currentMsgId, "", 3, "", 0L, 12, "receiver");
                messageDao.insertMessage(chatMessage);
                RecentMessage recentMessage2 = new RecentMessage();
                recentMessage2.setMsgID(chatMessage.getMsgID());
                recentMessage2.setMessage(chatMessage.getBody());
                recentMessage2.setUserid(chatUserId2);
                recentMessage2.setNewNum(0);
                recentMessage2.setCreateTime(chatMessage.getCreateTime());
                recentMessage2.setCommType(chatMessage.getCommType());
                getRecentMessageDao().saveMessage(recentMessage2);
                Intent chatListIntent = new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST);
                sendBroadcast(chatListIntent);

                Runnable runnable = new CallMessageRunnable(this, chatMessage);
                listView.postDelayed(runnable, 500);
            }
        } else {//去电
            if (callHintTop != null) {
                callHintTop.clearAnimation();
                callHintTop.setVisibility(View.GONE);
            }
            // callout marks an outgoing call from a push. Video sends a live request message;
            // voice wakes the screen and posts CallStartRunnable after 500 ms.
            boolean fromPush = intent.getBooleanExtra("callout",false);
            if (fromPush) {
                boolean isVideo = intent.getBooleanExtra("video", false);
                if (isVideo) {//视频
                    sendLiveRequest();
                } else {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                    wakeLock2.acquire(5000);
                    AppLogs.printLog(5, "lihua", "fromMatch:" + fromMatch);
                    String userIdO = intent.getStringExtra("userid");
                    UserInfo tmpUserInfo = null;
                    if (AppHelper.getPreferenceString(ApplicationBase.instance, "userid") != null) {
                        tmpUserInfo = FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).getUserInfo(userIdO);
                    }
                    // For a match, the peer's profile comes from FriendDao and the large avatar is
                    // loaded.
                    if (fromMatch) {
                        chatUser = tmpUserInfo;
                        giftMultiView.setmUserInfo(chatUser);
                        ImageLoader.getInstance().loadImage(chatUser.getAvatar_large(), avatarDisplayOptions, new AvatarImageLoadingListener(this));
                    }
                    // 0 when the peer is not found.
                    callState = tmpUserInfo != null ? TextParseUtil.parseIntQuiet(tmpUserInfo.getAllow_call()) : 0;
                    Runnable runnable = new CallStartRunnable(this);
                    listView.postDelayed(runnable, 500);
                }
            } else {
                // A plain open resets the peer's unread count, and switches conversation only when
                // the id differs and no call runs.
                String userId = intent.getStringExtra("userid");
                getRecentMessageDao().updateNewNum(userId, 0);
                refreshUnreadBadge();
                if (!TextParseUtil.isNotNullOrLiteralNull(userId) || !TextParseUtil.isNotNullOrLiteralNull(chatUserId2)) {
                    return;
                }
                if (!userId.equals(chatUserId2) && TextParseUtil.isNullOrLiteralNull(currentMsgId))
                {
                    initChat(userId);
                }
            }
        }
    }


    /**
     * Returns hasActiveCall.
     */
    public boolean isActiveCall() {
        return hasActiveCall;
    }

    /**
     * Created lazily for the login user; initChat also sets it.
     */
    public RecentMessageDao getRecentMessageDao() {
        if (recentMessageDao == null)
            recentMessageDao = RecentMessageDao.getInstance(loginUserid);
        return recentMessageDao;
    }

    /**
     * The first time, PictureDialogActivity is shown with opentype "2". Afterwards the camera
     * opens with action 1, whose permission result onResume retries.
     */
    public void checkSendPicture() {
        boolean sendSuc = checkSendPermission(this, 2, chatUser);
        if (!sendSuc) {
            boolean showedsendpicdialog = SharePreferenceHelp.getInstance(this).getBooleanValue("showedsendpicdialog", false);
            if (!showedsendpicdialog) {
                Intent intent = AppHelper.newExtraIntent(this, PictureDialogActivity.class, "from","NewChatActivity");
                intent.putExtra("opentype", "2");
                startActivity(intent);
            } else {
                requestCameraPermission(1);
            }
        }
    }

    /**
     * Spins the function button and starts ChatProgressThread once, then clears the flag.
     */
    public void refreshIfNeeded() {
        if (needRefresh) {
            rotateLoadingIcon();
            startDelayedTask();
            needRefresh = false;
        }
    }

    /**
     * Restores the saved draft for the peer and, when showInput is true, the input mode it was
     * typed in: 0 the bottom bar, otherwise the edit panel. Without a saved row, the edit panel
     * opens when autoShowInput is set.
     */
    private void loadDraft(boolean showInput) {
        UserBehaviorDao behaviorDao = new UserBehaviorDao(DatabaseManager.getInstance().getDatabase(loginUserid), this);
        UserBehavior userBehavior = behaviorDao.getBehavior(chatUserId2);
        if(userBehavior==null) {
            if (autoShowInput)
                showTextInput(false);
            return;
        }
        // ChatTextFormatter turns the stored text back into display text; the cursor goes to the
        // end.
        inputEdit.setText(ChatTextFormatter.format(this, userBehavior.getDraft()));
        inputEdit.setSelection(inputEdit.getText().length());
        if(showInput){
            if(userBehavior.getInputWay()==0)
                switchToTextInput(1);
            else
                showTextInput(false);
        }
    }

    /**
     * Value 1 posts the first-time tip 600 ms later, once per login user and never in a match. Any
     * other value hides the top hint.
     */
    private void updateOutWaveTip(int value) {
        if (value == 1) {
            if (callHintTop != null && !fromMatch) {
                boolean firstOutWaveTip = SharePreferenceHelp.getInstance(ApplicationBase.instance).getBooleanValue(loginUserid+"firstOutWaveTip",true);
                if (firstOutWaveTip) {
                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue(AppHelper.appendAndBuild(new StringBuilder(), loginUserid, "firstOutWaveTip"), false);
                    Runnable runnable = new ShowTipRunnable(this);
                    callHintTop.postDelayed(runnable, 600);
                }
            }
        } else {
            if (callHintTop != null) {
                callHintTop.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Value 1 shows "快速发图" (quick image sending) once per install, with an animation that keeps
     * its end state. Any other value hides it.
     */
    private void updateFirstCallTip(int value) {
        if (value == 1) {
            if (callHintTop != null) {
                boolean firstCreateCallSucTip = SharePreferenceHelp.getInstance(this).getBooleanValue("firstCreateCallSuc",true);
                if (!firstCreateCallSucTip) {
                    return;
                }
                SharePreferenceHelp.getInstance(this).setBooleanValue("firstCreateCallSuc", false);
                callHintTop.clearAnimation();
                callHintTop.setText("快速发图");
                callHintTop.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.wavetip_int_no_tdismiss);
                animation.setFillAfter(true);
                callHintTop.startAnimation(animation);
            }
        } else {
            if (callHintTop != null) {
                callHintTop.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the edit panel in place of the bottom bar. With justShowInput, existing text posts
     * ShareRunnable after 200 ms, while an empty box checks the plus box, which opens the function
     * panel through onCheckedChanged.
     */
    private void showTextInput(boolean justShowInput) {
        callTimeLayout.setVisibility(View.GONE);
        divider.setVisibility(View.VISIBLE);
        if (currentFragment != null && currentFragment instanceof FunctionPanelFragment) {
            ((FunctionPanelFragment) currentFragment).refreshAdapter();
        }
        inputBar.setVisibility(View.GONE);
        updateOutWaveTip(0);
        if(justShowInput){
            if(inputEdit.getText().length()>0){
                Runnable runnable = new ShareRunnable(this);
                inputEdit.postDelayed(runnable, 200);
            }else{
                expressCheckBox2.setChecked(true);
            }
        }

        scrollToBottom(true);
    }

    /**
     * The code goes straight to DorrerelInterface; this class always passes 200.
     */
    public void answerCall(int code) {
        DorrerelInterface.answerCall(code);
    }

    public void showMessageMenu(final ChatMessage message) {
        if (null == message)
            return;
        ArrayList<MenuItem> menuItems = new ArrayList<MenuItem>(4);
        // Copy (id 2) is offered only for long text (7), red packet (17) and accost messages;
        // delete (id 0) always.
        if (message.getCommType() == 7 ||
                message.getCommType() == 17 || isAccostMessage(message))
            menuItems.add(new MenuItem(2, "复制"));
        menuItems.add(new MenuItem(0, "删除该消息"));
        MenuDialog dialog = new MenuDialog(this);
        dialog.setTitle("请选择");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMenuItems(menuItems, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnMenuItemClickListener(new MessageMenuListener(this, message));
        dialog.show();
    }

    public void showUnlockDialog(final String objectId) {
        final CustomizeDialog2 dialog = new CustomizeDialog2(this);
        dialog.setTitle("解锁");
        // The text comes from the msg_desc preference; the default says a secret voice costs 5
        // coins to unlock.
        String content = AppUtils.getStringPreference("msg_desc", "对方发来一条秘密语音，需要5金币解锁才能收听");
        dialog.setMessage(content);
        dialog.setCancelable(true);
        dialog.setButtonTexts("解锁", "取消", (String) null);
        dialog.setDialogType(CustomzieHelp.DialogType.ok_cancel, new ChatPickDialogListener(this, dialog, objectId));
        dialog.show();
    }

    /**
     * Shows the head of redPackets in fl_container as a live red packet from the peer, with the
     * type fields fixed to "0" and "1" and the packet id reused as pkdtlid.
     */
    private void showLiveRedPacket() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment redPacketFragment = new LiveRedPacketFragment();
        Bundle extras = new Bundle();
        extras.putBoolean("fromNewchat",true);
        RedPacket redPacket = redPackets.get(0);
        LiveRedPacket liveRedPacket = new LiveRedPacket();
        liveRedPacket.setUserid(chatUserId2);
        liveRedPacket.setAvatar(chatUser == null?"": chatUser.getAvatar());
        liveRedPacket.setNickname(redPacket.getNickname());
        liveRedPacket.setContent(redPacket.getContent());
        liveRedPacket.setPacketsid(redPacket.getPacketsid());
        liveRedPacket.setGender(chatUser == null?"": chatUser.getGender());
        liveRedPacket.setAge(chatUser == null?"": chatUser.getAge());
        liveRedPacket.setPacketstype("0");
        liveRedPacket.setPacketstp("0");
        liveRedPacket.setFromtp("1");
        liveRedPacket.setFromtype("1");
        liveRedPacket.setGoldnum(redPacket.getGoldnum());
        liveRedPacket.setNum(redPacket.getNum());
        liveRedPacket.setPkdtlid(redPacket.getPacketsid());
        extras.putSerializable("redPacket",liveRedPacket);
        extras.putSerializable("roomid",chatUserId2);
        redPacketFragment.setArguments(extras);
        cameraPath = "LiveShowRedPacketFragment";
        AppHelper.addFragmentToStack(transaction, R.id.fl_container, redPacketFragment, "LiveShowRedPacketFragment", "LiveShowRedPacketFragment");
        fragmentContainer.setVisibility(View.VISIBLE);
        // Marked played as soon as it is shown, so onResume's query does not queue it again.
        messageDao.updateLocalFileName(redPackets.get(0).getMsgId(), "played");
    }

    /**
     * Used for the call hint; HideAnimationListener acts when the animation ends.
     */
    private void playRedPacketTipAnimation() {
        callHintBottom.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.wavetip_in);
        callHintBottom.startAnimation(animation);
        animation.setAnimationListener(new HideAnimationListener(this));
    }


    /**
     * Invalidates, appends and redraws, then scrolls smoothly to the end.
     */
    public void addMessage(ChatMessage message) {
        messageAdapter.notifyDataSetInvalidated();
        messageAdapter.getMessages().add(message);
        messageAdapter.notifyDataSetChanged();
        scrollToBottom(false);
    }

    static void dismissFaceTypePopup(NewChatActivity activity) {
        FaceTypePopup popup = activity.faceTypePopup;
        if (popup != null) {
            popup.dismiss();
        }
    }

    // Schedules the timeout for the current call message; calls from the chat partner wait longer.
    static void startCallTimeoutTimer(NewChatActivity activity) {
        // The timer is created before the checks and replaces countdownTimer2 even when nothing is
        // scheduled.
        ChatMessage message = activity.messageAdapter.findMessage(currentMsgId);
        activity.countdownTimer2 = new Timer();
        activity.countdownTask = new CallTimeoutTask(activity, message);
        // Nothing is scheduled without a call id or a record. A record addressed to chatUserId2
        // gets 67,000 ms, any other 60,000 ms.
        if (!TextParseUtil.isNullOrLiteralNull(currentMsgId) && message != null && message.getToUserid() != null) {
            if (message.getToUserid() != null && message.getToUserid().equals(chatUserId2)) {
                activity.countdownTimer2.schedule(activity.countdownTask, 67000L);
            } else {
                activity.countdownTimer2.schedule(activity.countdownTask, 60000L);
            }
        }
    }

    /**
     * Shows the bottom bar with the call time row (when callTimeVisible) and the first-call tip,
     * hiding the keyboard and the edit panel.
     */
    static void showVoiceInput(NewChatActivity activity) {
        if (activity.callTimeVisible) {
            activity.callTimeLayout.setVisibility(View.VISIBLE);
        }
        activity.updateFirstCallTip(1);
        DensityUtil.hideKeyboard(activity, activity.inputEdit);
        activity.inputBar.setVisibility(View.VISIBLE);
        activity.divider.setVisibility(View.GONE);
        activity.scrollToBottom(true);
    }

    /**
     * Writes the text only as the peer's recent-list row (empty id, state 4, type 0, distance 0),
     * then asks the list to refresh. It reads chatUser's nickname, so chatUser must be set.
     */
    public void sendTextMessage2(String content) {
        RecentMessage recentMessage2 = new RecentMessage();
        recentMessage2.setMsgID("");
        recentMessage2.setMessage(content);
        recentMessage2.setUserid(chatUserId2);
        recentMessage2.setState(4);
        recentMessage2.setShowName(chatUser.getNickname());
        recentMessage2.setNewNum(0);
        recentMessage2.setCreateTime(System.currentTimeMillis());
        recentMessage2.setCommType(0);
        recentMessage2.setDistance(0.0);
        getRecentMessageDao().saveMessage(recentMessage2);
        Intent chatListIntent = new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST);
        sendBroadcast(chatListIntent);
    }
	/**
	 * The big-expression popup, built on first use and dropped by onPopupDismiss.
	 */
	BigExpressPopup emotionView;
	boolean chatModeUnlocked = false;

	/**
	 * Switches the screen to a conversation: opens the login user's stores, loads and binds the
	 * first page, fills the title, distance and intimacy, requests the peer's profile, and decides
	 * the message unlock count once per peer.
	 */
	private void initChat(String userId) {
		int unlockNum = 0;
		hasLoadedHistory = false;
		// With no login id the stores are not opened and chatUserId2 keeps its value.
		if (!TextParseUtil.isNullOrLiteralNull(loginUserid)) {
			messageDao = MessageDao.getInstance(loginUserid);
			recentMessageDao = RecentMessageDao.getInstance(loginUserid);
			if (!TextParseUtil.isNullOrLiteralNull(userId)) {
				NewChatActivity.chatUserId2 = userId;
			}
		}
		LinkedList<ChatMessage> list = new LinkedList<>();
		if (messageDao != null) {
			messageIds = messageDao.queryMsgIds(chatUserId2, chatUserId2, 0, 1000);
			list.addAll(buildMessageList(messageIds, historyStart, pageSize));
		}
		new ScrollListenerBinder().bindScrollListener(listView, this, messageAdapter);
		messageAdapter.setMessages(list);
		listView.setAdapter(messageAdapter);
		scrollToBottom(true);
		// LayoutReadyListener is told when the list has laid out.
		listView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
		titleView = (TextView) findViewById(com.jalreren.R.id.tv_title1);
		distanceView = (TextView) findViewById(com.jalreren.R.id.tv_title2);
		distanceText = getIntent().getStringExtra("distance");
		// A distance of exactly "0.0km" is shown as "0.01km".
		if ("0.0km".equals(distanceText)) {
			distanceText = "0.01km";
		}
		// chatUserId holds the title text: the intent's friendShowName first, then the peer's
		// nickname or username.
		chatUserId = getIntent().getStringExtra("friendShowName");
		if (!TextParseUtil.isNullOrLiteralNull(chatUserId2)) {
			// For a match, chatUser was set by handleIncomingCall and is kept.
			if (!fromMatch) {
				chatUser = AppHelper.getPreferenceValue(ApplicationBase.instance, "userid") == null ? null
						: FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance)
						.getStringValue("userid")).getUserInfo(chatUserId2);
				giftMultiView.setmUserInfo(chatUser);
			}
			if (chatUser != null) {
				callPermission = TextParseUtil.parseInt(chatUser.getAllow_call());
				// The intimacy line is built only while the banner is hidden. Colouring starts at
				// character 4 of the text and runs to its end, with the same thresholds as the
				// banner.
				if (TextParseUtil.isNotEmpty(chatUser.getFriendly()) && friendlyLayout.getVisibility() == View.GONE) {
					String friendlyPrefix = TextParseUtil.isNullOrLiteralNull(chatUser.getFriendly_ext()) ? "" : chatUser.getFriendly_ext();
					friendlyView.setText(AppHelper.newBuilderFrom(friendlyPrefix)
							.append(ResourceUtil.getString(com.jalreren.R.string.chating_friendly_text,
							chatUser.getFriendly())).toString());
					// Highlight the friendliness value depending on its level
					if (Double.parseDouble(chatUser.getFriendly()) > 100.0 && Double.parseDouble(chatUser.getFriendly()) < 1000.0) {
						SpannableStringBuilder builder = new SpannableStringBuilder(friendlyView.getText().toString());
						builder.setSpan(new ForegroundColorSpan(getResources()
								.getColor(com.jalreren.R.color.friendly_color_100)), 4, friendlyView.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						friendlyView.setText(builder);
					} else if (Double.parseDouble(chatUser.getFriendly()) > 1000.0) {
						SpannableStringBuilder builder = new SpannableStringBuilder(friendlyView.getText().toString());
						builder.setSpan(new ForegroundColorSpan(getResources().getColor(com.jalreren.R.color.redTxt)),
								4, friendlyView.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						friendlyView.setText(builder);
					} else {
						AppHelper.setTextColor(this, com.jalreren.R.color.white, friendlyView);
					}
				}
				// A peer who does not take calls gets the hint, outside a match.
				if (callPermission != 1 && !fromMatch) {
					showCallHint();
				} else {
					callHintBottom.setVisibility(View.GONE);
					callHintTop.clearAnimation();
					callHintTop.setVisibility(View.GONE);
					callButton.setVisibility(View.VISIBLE);
				}
				if (chatUser != null && !TextParseUtil.isNullOrLiteralNull(chatUser.getNickname())) {
					chatUserId = chatUser.getNickname();
				} else {
					if (chatUser != null && !TextParseUtil.isNullOrLiteralNull(chatUser.getUsername())) {
						chatUserId = chatUser.getUsername();
					}
				}
				messageAdapter.setCurrentUser(chatUser);
			}
			fetchNearbyInfo();
		}
		if (fromMatch) {
			// In match chat mode before unlocking, the title stays "有缘人" instead of the name.
			if (UserConstants.getchatMode() && !chatModeChecked && !chatModeUnlocked) {
				titleView.setText("有缘人");
			} else {
				titleView.setText(chatUserId);
			}
		} else {
			titleView.setText(chatUserId);
		}
		distanceView.setText(distanceText);
		loadAvatar();
		getRecentMessageDao().updateNewNum(NewChatActivity.chatUserId2, 0);
		sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST));
		sendBroadcast(new Intent(ActionConstants.ACTION_CHAT_OPENED));
		AppLogs.printLog(5, "chatlog", "初始化的callRight:" + callState);
		// The hints are hidden when the peer takes calls, is unknown, or when in a match.
		if (callPermission == 1 || chatUser == null || fromMatch) {
			callHintBottom.setVisibility(View.GONE);
			callHintTop.clearAnimation();
			callHintTop.setVisibility(View.GONE);
			callButton.setVisibility(View.VISIBLE);
		}
		String friendId = NewChatActivity.chatUserId2;
		MsgConfigDao configDao = MsgConfigDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance)
				.getStringValue("userid"));
		Map map = configDao.getMsgConfig(friendId);
		// Only for a peer with no config yet: a random count between msg_m and msg_n inclusive.
		// With m 3 and n 5 the range is 3 and the result 3, 4 or 5, stored with islock "false".
		// With both 0 the count is 0 and islock "true".
		if (map.size() <= 0) {
			int minCount = Integer.parseInt(AppUtils.getStringPreference("msg_m", "0"));
			int maxCount = Integer.parseInt(AppUtils.getStringPreference("msg_n", "0"));
			// Pick a random unlock count between msg_m and msg_n
			if (minCount != 0 || maxCount != 0) {
				double random = Math.random();
				double range = maxCount - minCount + 1;
				unlockNum = (int) (random * range) + minCount;
			}
			map.put("userid", friendId);
			if (unlockNum != 0) {
				map.put("unlockNum", "" + unlockNum);
				map.put("islock", "false");
				configDao.saveMsgConfig(friendId, "false", "" + unlockNum);
			} else {
				map.put("unlockNum", "" + unlockNum);
				map.put("islock", "true");
				configDao.saveMsgConfig(friendId, "true", "" + unlockNum);
			}
		}
		scrollToBottom(true);
	}

	/**
	 * In a match the text is saved for later and the match call ends.
	 */
	public void sendTextIfFromMatch(String text) {
		if (fromMatch) {
			AppUtils.saveMatchText(text);
			endCall2();
		}
	}

	/**
	 * Single choice from images with a camera tile, 4 columns and no crop or compression. The
	 * result returns to onActivityResult under requestCode, which is also kept in mode.
	 */
	void openPictureSelector(int requestCode) {
		mode = requestCode;
		PictureSelector selector = PictureSelector.create(this);
		PictureMimeType.ofImage();
		selector.openGallery(1)
				.theme(com.jalreren.R.style.picture_default_style)
				.minSelectNum(1)
				.imageSpanCount(4)
				.selectionMode(1)
				.isCamera(true)
				.isZoomAnim(true)
				.enableCrop(false)
				.compress(false)
				.synOrAsy(true)
				.glideOverride(160, 160)
				.withAspectRatio(1, 1)
				.minimumCompressSize(100)
				.forResult(requestCode);
	}

	// Top of the list child used to keep the scroll position: the third child on the first row, else the first
	static int getVisibleChildTop(NewChatActivity activity, int position, int visibleCount) {
		int top = 0;
		View childAt;
		if (position == 0) {
			childAt = activity.listView.getChildAt(2);
		} else {
			childAt = activity.listView.getChildAt(0);
		}
		// 0 when the child is not there, e.g. before layout.
		return childAt != null ? childAt.getTop() : top;
	}

	/**
	 * Type 2 is a voice message; the length goes out as the file length.
	 */
	static void sendFileMessage(NewChatActivity activity, String fileName, long fileLength) {
		activity.sendMessage("", 2, fileName, fileLength, null);
	}

	/**
	 * A pending shareBody extra is sent once as long text (type 7) and then blanked, so later
	 * sends use the typed text. Otherwise the formatted text is sent as type 7. The box is cleared
	 * only when sending was allowed.
	 */
	public void handleShareBody(String shareBody) {
		if (!checkSendPermission(this, 1, chatUser)) {
			if (!TextParseUtil.isNullOrLiteralNull(getIntent().getStringExtra("shareBody"))) {
				sendMessage(getIntent().getStringExtra("shareBody"), 7, "", 0L, null);
				getIntent().putExtra("shareBody", "");
			} else {
				sendMessage(MessageTextUtil.format(shareBody), 7, "", 0L, null);
			}
			inputEdit.getText().clear();
		}
	}

	static void dismissEmotionView(NewChatActivity activity) {
		BigExpressPopup emotionView = activity.emotionView;
		if (emotionView != null) {
			emotionView.dismiss();
		}
	}

	/**
	 * Invites the peer to verify the avatar with a GET request. The request is kept in
	 * downloadTask so onDestroy can cancel it, and InviteCallback handles the answer.
	 */
	void requestInviteVerify(final String userid) {
		RequestParams params = new RequestParams(AppHelper.concatStrings(AppHelper.newBuilderFrom("http://user.").append(ServerApi.getDomainSuffix()).toString(),
				"/invite_avatar_verify.php"), null, null, null);
		HttpHelper.setupXutilsParams(params);
		params.addBodyParameter("userid", userid);
		params.addBodyParameter("pwd", MyCrpty.MD5(MyCrpty.MD5(userid) + "PWD_SALT_PLACEHOLDER"));
		downloadTask = x.http().get(params, new InviteCallback(this));
	}

	public void scrollToBottom(boolean isChangeState) {
		// Skipped while the user is scrolling.
		if (!isOnline) {
			return;
		}
		// true jumps to the last row. false scrolls smoothly over 1500 ms by (messages − 1) ×
		// headerHeight plus two header heights: with 10 messages and 290 px per row, 9 × 290 + 580
		// = 3190 px. Both post ScrollToBottomRunnable 30 ms later.
		if (isChangeState) {
			ListView view = listView;
			view.setSelection(view.getCount() - 1);// 滚动到最后一行
			//可以不停的等待一会，在滚一小点
			listView.postDelayed(new ScrollToBottomRunnable(this), 30L);
		} else {
			ListView view = listView;
			int offset = DeviceUtils.dpToPx(this, 145.0F) * 2;
			int itemHeight = headerHeight;
			view.smoothScrollBy((messageAdapter.getMessages().size() - 1) * itemHeight + offset, 1500);
			listView.postDelayed(new ScrollToBottomRunnable(this), 30L);
		}
	}

	/**
	 * Ends a call and saves its record with the given state. A record still at state 14 in the
	 * database gets the state and duration, and pendingMessage, when set, is added again as the
	 * newest message. finishCallWithCallmode passes 14.
	 */
	public void endCallAndSave(final int state) {
		callHintTop.clearAnimation();
		callHintTop.setVisibility(View.GONE);
		cancelTimers();
		DorrerelInterface.stopVoice();
		SoundPlayer.stopAndRelease();
		setSpeakerMode(true);
		// The active-call flag clears here, so a later call end in match chat mode no longer keeps
		// the history because of this call.
		hasActiveCall = false;
		AppLogs.printLog(5, "chatlog", "waitToFinish3()");
		AppLogs.printLog(5, "chatlog", "state:" + state);
		final Animation an = fallHead.getAnimation();
		if (an != null) {
			AppLogs.printLog(5, "chatlog", "an is null" + (an == null));
			an.setAnimationListener(null);
			an.cancel();
		}
		fallHead.clearAnimation();
		fallHead.setVisibility(View.GONE);
		callButton.setOnClickListener(this);
		if (pendingMessage != null) {
			messageDao.updateBody(currentMsgId, bodyTextView.getText().toString());
			pendingMessage.setBody(bodyTextView.getText().toString());
		}
		callButton.setText("");
		callButton.setBackgroundResource(com.jalreren.R.drawable.call_button_bg);
		recordButton.setImageResource(com.jalreren.R.drawable.chat_record_bg);
		recordButton.setOnTouchListener(touchListener);
		recordButton.setOnClickListener(null);
		if (countdownTimer2 != null)
			countdownTimer2.cancel();
		if (callTimerTask != null)
			callTimerTask.cancel();

		// HideInputPanelRunnable runs half a second later.
		bodyTextView.postDelayed(new HideInputPanelRunnable(this), 500L);
		if (fromMatch && UserConstants.getchatMode()) {
			// In match chat mode the record is kept only after chat mode was checked or unlocked.
			if (chatModeChecked || chatModeUnlocked) {

				if (pendingMessage != null) {
					if (messageDao.getMessageByMsgId(NewChatActivity.currentMsgId).getState() == 14) {
						messageDao.updateStateAndFileLength(currentMsgId, state, (System.currentTimeMillis() - pendingMessage.getCreateTime()) / 1000L);
					}
					pendingMessage.setFileLength((System.currentTimeMillis() - pendingMessage.getCreateTime()) / 1000L);
					pendingMessage.setState(state);
					pendingMessage.setCreateTime(System.currentTimeMillis());
					messageAdapter.notifyDataSetInvalidated();
					messageAdapter.getMessages().add(pendingMessage);
					messageDao.resendMessage(currentMsgId);
				} else {
					// Without a pendingMessage, the record already in the list takes the new
					// state.
					ChatMessage message = messageAdapter.findMessage(currentMsgId);
					message.setState(state);
					messageDao.updateState(currentMsgId, state);
				}
			}
		} else {
			if (pendingMessage != null) {
				if (messageDao.getMessageByMsgId(NewChatActivity.currentMsgId).getState() == 14) {
					messageDao.updateStateAndFileLength(currentMsgId, state, (System.currentTimeMillis() - pendingMessage.getCreateTime()) / 1000L);
				}
				pendingMessage.setFileLength((System.currentTimeMillis() - pendingMessage.getCreateTime()) / 1000L);
				pendingMessage.setState(state);
				pendingMessage.setCreateTime(System.currentTimeMillis());
				messageAdapter.notifyDataSetInvalidated();
				messageAdapter.getMessages().add(pendingMessage);
				messageDao.resendMessage(currentMsgId);
			} else {
				ChatMessage message = messageAdapter.findMessage(currentMsgId);
				message.setState(state);
				messageDao.updateState(currentMsgId, state);
			}
		}


		ProximityWakeLockManager.getInstance().release();
		currentMsgId = "";
		messageAdapter.notifyDataSetChanged();
		scrollToBottom(false);

		if (callPermission == 1) {
			callHintBottom.setVisibility(View.GONE);
			callHintTop.clearAnimation();
			callHintTop.setVisibility(View.GONE);
			callButton.setVisibility(View.VISIBLE);
		} else {
			showCallHint();
		}

		// States 17, 18, 13 and 20 ask for function page 32 after the call.
		if (state == 17 || state == 18 || state == 13 || state == 20) {
			openFunctionPage(32);
		}

		final Intent intent = new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST);
		if (fromMatch && UserConstants.getchatMode() && !chatModeChecked && !chatModeUnlocked) {
			intent.putExtra("userid", chatUserId2);
		}
		sendBroadcast(intent);
		// After a call of at least a minute, suggest sending a gift
		if (fromMatch && UserConstants.getchatMode() && pendingMessage != null) {
			// Here the gift tip needs chatModeChecked and a call of 60 seconds or more.
			if (chatModeChecked && pendingMessage.getFileLength() >= 60L) {
				final ChatMessage message = new ChatMessage();
				message.setMsgID(AppHelper.newBuilderFrom("").append(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).append(String.valueOf(System.currentTimeMillis())).toString());
				message.setCommType(8);
				AppLogs.printLog(5, "chatlog", "error 3");
				message.setState(6);
				message.setFromUserid(chatUserId2);
				message.setToUserid(loginUserid);
				message.setMsgSendType("receiver");
				message.setAck(0);
				message.setBody("觉得对方不错，送个礼物则增加下亲密度吧~ <tag url=\"obdario://giftshop?userid=" + NewChatActivity.chatUserId2 + "\">送礼物</tag>");
				messageDao.insertMessage(message);
				messageAdapter.notifyDataSetInvalidated();
				messageAdapter.getMessages().add(message);
				messageAdapter.notifyDataSetChanged();

			}
		} else {
			if (pendingMessage != null && pendingMessage.getFileLength() >= 60L) {
				final ChatMessage message = new ChatMessage();
				message.setMsgID(AppHelper.newBuilderFrom("").append(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).append(String.valueOf(System.currentTimeMillis())).toString());
				message.setCommType(8);
				AppLogs.printLog(5, "chatlog", "error 3");
				message.setState(6);
				message.setFromUserid(chatUserId2);
				message.setToUserid(loginUserid);
				message.setMsgSendType("receiver");
				message.setAck(0);
				message.setBody("觉得对方不错，送个礼物则增加下亲密度吧~ <tag url=\"obdario://giftshop?userid=" + NewChatActivity.chatUserId2 + "\">送礼物</tag>");
				messageDao.insertMessage(message);
				messageAdapter.notifyDataSetInvalidated();
				messageAdapter.getMessages().add(message);
				messageAdapter.notifyDataSetChanged();

			}
		}


		pendingMessage = null;

		AppLogs.printLog(5, "chatlog", AppHelper.newBuilderFrom("fromMatch:").append(fromMatch).toString());
		if (wakeLock2.isHeld()) wakeLock2.release();
		NotificationHelper.cancelNotification(123456789);
		muteToggle.setChecked(false);
		micToggle.setChecked(false);
		DorrerelInterface.setMicMute(false);
	}

	/**
	 * Detaches the shown panel fragment and attaches the one of clazz, creating it in toolPanel
	 * the first time with its class name as tag. executePendingTransactions runs the change now,
	 * so currentFragment is attached when this returns.
	 */
	private void switchFragment(Class<? extends Fragment> clazz) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (currentFragment != null) {
			transaction.detach(currentFragment);
		}

		Fragment toFragment = fragmentManager.findFragmentByTag(clazz.getName());
		if (toFragment == null) {
			toFragment = Fragment.instantiate(this, clazz.getName());
			transaction.add(com.jalreren.R.id.toolPanel, toFragment, clazz.getName());
		} else {
			transaction.attach(toFragment);
		}
		transaction.commitAllowingStateLoss();
		fragmentManager.executePendingTransactions();

		currentFragment = toFragment;
	}

	/**
	 * Each listed code resets NetworkUtil and requests that code with 1; any other code does
	 * nothing. finishCallWithWait passes 30.
	 */
	public void openFunctionPage(int form) {
		switch (form) {
			case 30:
				NetworkUtil.getInstance().reset();
				NetworkUtil.getInstance().request(30, 1);
				break;
			case 31:
				NetworkUtil.getInstance().reset();
				NetworkUtil.getInstance().request(31, 1);
				break;
			case 32:
				NetworkUtil.getInstance().reset();
				NetworkUtil.getInstance().request(32, 1);
				break;
			case 33:
				NetworkUtil.getInstance().reset();
				NetworkUtil.getInstance().request(33, 1);
				break;
			case 38:
				NetworkUtil.getInstance().reset();
				NetworkUtil.getInstance().request(38, 1);
				break;
			case 39:
				NetworkUtil.getInstance().reset();
				NetworkUtil.getInstance().request(39, 1);
				break;
			case 40:
				NetworkUtil.getInstance().reset();
				NetworkUtil.getInstance().request(40, 1);
				break;
			case 41:
				NetworkUtil.getInstance().reset();
				NetworkUtil.getInstance().request(41, 1);
				break;
			case 42:
				NetworkUtil.getInstance().reset();
				NetworkUtil.getInstance().request(42, 1);
				break;
			case 43:
				NetworkUtil.getInstance().reset();
				NetworkUtil.getInstance().request(43, 1);
				break;
			default:
				break;
		}
	}

	/**
	 * 摄像头权限
	 */
	void requestCameraPermission(int action) {
		// The code is kept for onActivityResult. Without the camera permission it is requested
		// with code 1, which onResume turns into the capture once granted.
		this.cameraRequestCode = action;
		//安卓6.0以上动态申请权限
		if (Build.VERSION.SDK_INT > 22) {
			if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 1);
			} else {
				DeviceUtils.captureImageTo(this, photoPath, this.cameraRequestCode);
			}
		} else {
			DeviceUtils.captureImageTo(this, photoPath, this.cameraRequestCode);
		}
	}

	/**
	 * Marks a message state 5 with its local file, in the list when present and always in the
	 * store of the saved user id.
	 */
	public void updateMessageFile(String msgId, String localFileName) {
		ChatMessage message = messageAdapter.findMessage(msgId);
		if (message != null) {
			message.setState(5);
			message.setLocalFileName(localFileName);
		}
		MessageDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).updateStateAndLocalFile(msgId, 5, localFileName);
	}
    /**
     * Id of the flower message being replayed.
     */
    public static String currentCallId = "";
    /**
     * Set when a private image opens.
     */
    public static boolean isPressingVoice = false;

    /**
     * Vertical offset used to place the flower buttons and compared in scrollToMessage.
     */
    public static int scrollOffset;

    /**
     * Shows the "+n" gain beside the banner with the level colour and a scale animation, unless
     * the peer has no friendly_ext. The ".0" format gives one decimal and no leading zero: 0.5
     * shows "+.5" and 12.34 shows "+12.3".
     */
    public void showFriendlyChange(float friendly) {
        if (TextParseUtil.isNullOrLiteralNull(chatUser.getFriendly_ext())) {
            friendlyChangeText.setVisibility(View.GONE);
        } else {
            friendlyChangeText.setVisibility(View.VISIBLE);

            DecimalFormat df = null;
            df = new DecimalFormat(".0");

            addFriendText.setText("+" + df.format(friendly));
            addFriendText.setVisibility(View.VISIBLE);


            if (chatUser != null) {
                if (!TextParseUtil.isNullOrLiteralNull(chatUser.getFriendly()) && Double.parseDouble(chatUser.getFriendly()) > 100 && Double.parseDouble(chatUser.getFriendly()) < 1000) {
                    AppHelper.setContextTextColor(this, R.color.friendly_color_100, addFriendText);
                } else if (chatUser != null && !TextParseUtil.isNullOrLiteralNull(chatUser.getFriendly()) && Double.parseDouble(chatUser.getFriendly()) > 1000) {
                    AppHelper.setContextTextColor(this, R.color.redTxt, addFriendText);
                } else {
                    AppHelper.setContextTextColor(this, R.color.white, addFriendText);
                }
            } else {
                AppHelper.setContextTextColor(this, R.color.white, addFriendText);
            }

            // 播放友好度增加的缩放动画
            Animation mHiddenAction = AnimationUtils.loadAnimation(this, R.anim.my_scale_action);
            FriendlyAnimationListener friendlyAnimationListener = new FriendlyAnimationListener(this, friendly);
            mHiddenAction.setAnimationListener(friendlyAnimationListener);
            addFriendText.startAnimation(mHiddenAction);
        }
        return;
    }


    /**
     * 清空当前会话的消息
     */
    public void removeGiftAnimation() {
        // Without a call, the conversation is deleted from the database and the recent list.
        if (currentMsgId.equals("")) {
            if (messageDao != null) {
                messageDao.deleteConversation(chatUserId2);
            }

            getRecentMessageDao().deleteByUserId(chatUserId2);
            messageAdapter.getMessages().clear();
            messageAdapter.notifyDataSetChanged();
            sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST));
        } else {
            // During a call the list is cleared, or, with no pendingMessage, only its last entry
            // (the call record) is kept. The database keeps only the call record.
            if (pendingMessage != null) {
                messageAdapter.getMessages().clear();
                messageAdapter.notifyDataSetChanged();
            } else {
                // 只保留最后一条消息
                messageAdapter.notifyDataSetInvalidated();
                ChatMessage tmpChatMessage = messageAdapter.getMessages().get(messageAdapter.getMessages().size() - 1);
                messageAdapter.notifyDataSetInvalidated();
                messageAdapter.getMessages().clear();
                messageAdapter.getMessages().add(tmpChatMessage);
                messageAdapter.notifyDataSetChanged();
            }
            messageDao.deleteOtherMessages(currentMsgId);
        }
    }

    /**
     * 从 start 开始按消息ID取出最多 num 条消息，依次插到列表头部
     */
    LinkedList<ChatMessage> buildMessageList(LinkedList<String> messageIDList, int start, int num) {
        LinkedList<ChatMessage> messages = new LinkedList<ChatMessage>();

        // Stops after num messages or at the end of the ids. With ids a, b, c, d, start 1 and num
        // 2 it reads b then c and returns c, b.
        for (int i = start; i < messageIDList.size(); ++i) {
            if (messages.size() >= num) {
                break;
            }
            ChatMessage chatMessage=messageDao.getMessageByMsgId(messageIDList.get(i));
            messages.add(0, chatMessage);
        }

        return messages;
    }

    /**
     * Shows the refuse panel, resets its animation and slides it up.
     */
    static void showBottomPanel(NewChatActivity activity) {
        activity.bottomPanel.setVisibility(View.VISIBLE);
        activity.prepareBottomPanel();
        DensityUtil.playAnimation(activity, activity.bottomPanel, R.anim.slide_up_in, true, true,
                null);
    }

    /**
     * uiHandler receives 0 for a voice call ("call") and 1 for a video call ("video").
     */
    public void sendHandlerMessage(int type, Object object) {
        android.os.Message msg = new android.os.Message();
        msg.what = type;
        msg.obj = object;
        uiHandler.sendMessage(msg);
    }

    /**
     * Type 18 with the gift id as the file length; sendMessage adds the gift as JSON.
     */
    public void sendGiftMessage(String giftCaption, int giftId, Gift gift) {
        // 发送礼物消息
        sendMessage(giftCaption, 18, "", giftId, gift);
    }

    @Override
    public void onVideoPathReady(final String localVideoFileName) {
        sendMessage("", 10, localVideoFileName, 0, null);
    }

    /**
     * Builds a sent message whose id is the login user id plus the current millis, and hands it to
     * sendChatMessage. Nothing is sent without a login id.
     */
    public void sendMessage(String content, int commType, String smallContent, long fileLength, Gift gift) {
        String fromNickname = "";
        if (ApplicationBase.userInfo != null) {
            fromNickname = ApplicationBase.userInfo.getNickname();
        }

        if (!TextParseUtil.isNullOrLiteralNull(loginUserid)) {
            String msgID = AppHelper.newBuilderFrom("").append(loginUserid).append(String.valueOf(System.currentTimeMillis())).toString();

            // Three cases: text (0) needs content; long text, red packet, confession and gift
            // request (7, 17, 11, 18) need content too; every other type is sent even when empty.
            if (commType == 0) {
                if (!TextParseUtil.isNullOrLiteralNull(content)) {

                    ChatMessage chatMessage = ChatMessageManager.createChatMessage(loginUserid, NewChatActivity.chatUserId2, fromNickname, msgID, content, commType, smallContent, fileLength, 0, "send");
                    // The peer's message_tips travel as JSON in the message's extension. This path
                    // reads chatUser, so it must be set.
                    if (null != chatUser.getMessage_tips()) {
                        UserExt userExt = new UserExt();
                        Gson json = new Gson();
                        userExt.setMsgTips(json.toJson(chatUser.getMessage_tips()));

                        chatMessage.setUserExt(userExt);
                    }
                    sendChatMessage(chatMessage, false);
                }
            } else if (commType != 7 && commType != 17 && commType != 11 && commType != 18) {
                ChatMessage chatMessage = ChatMessageManager.createChatMessage(loginUserid, NewChatActivity.chatUserId2, fromNickname, msgID, content, commType, smallContent, fileLength, 0, "send");
                // A video gets a 500 × 375 thumbnail, written as JPEG at quality 100 into videoDir
                // under the message id plus "localSmallVideo.bmp". Any failure while writing is
                // ignored.
                if (chatMessage.getCommType() == 10) {
                    // 为视频消息保存一张本地缩略图
                    Bitmap bitmap = DensityUtil.getVideoThumbnail(chatMessage.getLocalFileName());
                    String videoMsgId = chatMessage.getMsgID();
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 500, 375, false);
                    String dir = AppHelper.appendAndBuild(new StringBuilder(), StoragePaths.videoDir, "/");
                    File file = new File(dir, AppHelper.concat(videoMsgId, "localSmallVideo.bmp"));
                    try {
                        FileOutputStream stream = new FileOutputStream(file);
                        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        stream.flush();
                        stream.close();
                    } catch (Exception e) {
                    }
                }
                // Tips travel with video, image, voice and private image messages.
                if ((chatMessage.getCommType() == 10 || chatMessage.getCommType() == 1 || chatMessage.getCommType() == 2
                        || chatMessage.getCommType() == 9) && null != chatUser.getMessage_tips()) {
                    UserExt userExt = new UserExt();
                    Gson json = new Gson();
                    userExt.setMsgTips(json.toJson(chatUser.getMessage_tips()));

                    chatMessage.setUserExt(userExt);
                }
                sendChatMessage(chatMessage, false);
            } else if (!TextParseUtil.isNullOrLiteralNull(content)) {
                ChatMessage chatMessage = ChatMessageManager.createChatMessage(loginUserid, NewChatActivity.chatUserId2, fromNickname, msgID, content, commType, smallContent, fileLength, 0, "send");
                UserExt userExt = new UserExt();
                if (null != chatUser.getMessage_tips() && (commType == 7 || commType == 11)) {
                    Gson json = new Gson();
                    userExt.setMsgTips(json.toJson(chatUser.getMessage_tips()));
                }
                // A gift request carries the gift itself as JSON.
                if (commType == 18) {
                    userExt.setGift(new Gson().toJson(gift));
                }
                chatMessage.setUserExt(userExt);
                sendChatMessage(chatMessage, false);
            }
        }
    }

    /**
     * An accost message is a received gift (type 6) that has accost text.
     */
    public boolean isAccostMessage(ChatMessage chatMessage) {
        return (chatMessage.getCommType() == 6
                && chatMessage.getMsgSendType().equals("receiver")
                && !TextParseUtil.isNullOrLiteralNull(chatMessage.getAccostText())
        );
    }

    /**
     * Actions from the message list by cmd: 12 answer a question, 1 tap a message, 2 flower count,
     * 3 and 7 flower events, 6 resend, 8 long press, 9 open a private image.
     */
    @Override
    public void onDataReceived(int cmd, Map data) {
        if (cmd == 12) { // 选择回答问题
            ChatMessage chatMessage = ((ChatMessage) data.get("item"));
            int answerPos = (Integer) data.get("answer");
            QuestionMessageEntity message = new ServerResponseParser().parseQuestionMessage(chatMessage.getBody());

            String newMessageBody = chatMessage.getBody();
            // The question text becomes "问：" plus the question, then "\n答：" plus the answer, with
            // a literal backslash and n. The word "answer" then becomes "null" before the body is
            // sent as type 11.
            newMessageBody = newMessageBody.replace(message.getQuestion().getQcontent(), AppHelper.newBuilderFrom("问：").append(message.getQuestion().getQcontent())
                    .append("\\n答：").append(message.getAnswer().get(answerPos).getAcontent()).toString());
            newMessageBody = newMessageBody.replace("answer", "null");
            String result = message.getQaid();
            String aid = message.getAnswer().get(answerPos).getAid();
            new StringResultTask(this).execute(new String[]{result, aid});
            // The question is marked answered, and the whole map is saved to preferences.
            userConstants.questionAsAnswer.put(message.getQaid(), true);

            sendMessage(newMessageBody, 11, "", 0, null);
            Gson json = new Gson();
            AppUtils.saveStringPreference("questionAnswer",json.toJson(UserConstants.questionAsAnswer));

        } else if (cmd == 1) { // 点击消息
            LinearLayout linearlayout = (LinearLayout) data.get("linearlayout");
            ChatMessage chatMessage = (ChatMessage) data.get("item");
            // Taps on anything but image, video, long text, red packet and gift request scroll the
            // row into place.
            if (chatMessage.getCommType() != 1 && chatMessage.getCommType() != 10 && chatMessage.getCommType() != 7 &&
                    chatMessage.getCommType() != 17 && chatMessage.getCommType() != 18) {
                scrollToMessage(linearlayout, chatMessage);
            }
            if (chatMessage.getCommType() == 1) {
                if (!TextParseUtil.isNullOrLiteralNull(chatMessage.getBody()) || !TextParseUtil.isNullOrLiteralNull(chatMessage.getLocalFileName())) {
                    UserPhotos userPhotos = new UserPhotos();
                    ArrayList<DragUserAlbumInfo> userAlbumInfos = new ArrayList<DragUserAlbumInfo>();
                    DragUserAlbumInfo userAlbumInfo = null;
                    int curretPage = -1;
                    int k = 0;
                    // Every image message in the list joins the viewer, and curretPage is the
                    // tapped image's index among images: with types 0, 1, 0, 1, 1 and the fourth
                    // row tapped, it is 1.
                    for (int i = 0; i < messageAdapter.getMessages().size(); i++) {
                        if (messageAdapter.getMessages().get(i).getCommType() == 1) {
                            if (chatMessage.getMsgID() != null && messageAdapter.getMessages().get(i).getMsgID() != null && chatMessage.getMsgID().equals(messageAdapter.getMessages().get(i).getMsgID()))
                                curretPage = k;
                            userAlbumInfo = new DragUserAlbumInfo();
                            userAlbumInfo.m_id = 0;
                            userAlbumInfo.m_ord = i;
                            userAlbumInfo.m_praiseCount = 0;
                            userAlbumInfo.m_myPraiseCount = 0;
                            userAlbumInfo.m_myTreadCount = 0;
                            userAlbumInfo.status = "1";
                            // A local file is preferred over the server URL.
                            userAlbumInfo.m_icoNetWorkUrl = TextParseUtil.isNullOrLiteralNull(messageAdapter.getMessages().get(i).getLocalFileName()) ? ServerApi.getMessageUrl(messageAdapter.getMessages().get(i).getBody()) : AppHelper.newBuilderFrom("file:/").append(messageAdapter.getMessages().get(i).getLocalFileName()).toString();
                            userAlbumInfo.m_imageNetWorkUrl = userAlbumInfo.m_icoNetWorkUrl;
                            userAlbumInfos.add(userAlbumInfo);
                            k++;
                        }
                    }
                    userPhotos.setAlbumInfos(userAlbumInfos);
                    Intent pIntent = new Intent(this, PhotosActivity.class);
                    pIntent.putExtra("userPhotos", userPhotos);
                    pIntent.putExtra("userid", chatUserId2);
                    pIntent.putExtra("userNickname", chatUser.getNickname());
                    pIntent.putExtra("curretPage", curretPage);
                    pIntent.putExtra("isFromHead", false);
                    pIntent.putExtra("isFromPhotos", false);
                    pIntent.putExtra("fromMessageList", true);

                    startActivity(pIntent);
                }
            } else if (chatMessage.getCommType() == 10) {
                UserReceiveVideo receiveVideo = chatUser.getReceive_video();

                // Videos open only when the intimacy reaches the receive_video status. With
                // intimacy 20 and status 50, a dialog offers gifts instead.
                if (receiveVideo != null && TextParseUtil.parseFloatQuiet(chatUser.getFriendly()) < TextParseUtil.parseFloatQuiet(receiveVideo.getStatus())) {
                    Intent intent = AppHelper.newExtraIntent(this, AlertDialogActivity.class, "from", "newChat_buyvip");
                    intent.putExtra("title", "温馨提示");
                    intent.putExtra("content", receiveVideo.getContent());
                    intent.putExtra("userid", chatUserId2);
                    intent.putExtra("ok_text", "送礼物");
                    intent.putExtra("cancel_text", "取消");
                    startActivity(intent);
                } else {
                    //视频文件
                    if (chatMessage.getFromUserid().equals(chatUserId2)) {
                        // The peer's videos stream from the server; own videos play from the local
                        // file.
                        DensityUtil.openVideoPlayer(this, ServerApi.getMessageUrl(chatMessage.getBody()), chatMessage.getMsgID(), 0, "");
                    } else {
                        DensityUtil.openVideoPlayer(this, chatMessage.getLocalFileName(), chatMessage.getMsgID(), 0, "");
                    }
                }

            } else if (chatMessage.getCommType() == 5 && !isGiftAnimPlaying) {
                AppLogs.printLog(5, "zhaopei", "开始重播送花动画!：");

                // The flower buttons centre at half of chatState, lowered by half of 15 dp when
                // the row shows a date.
                if (chatMessage.isShowDate()) {
                    AppLogs.printLog(5, "zhaopeix", "item.isShowDate()");
                    layoutOrbitButtons((chatState / 2.0f), Float.valueOf(DeviceUtils.dpToPx(this, 15.0f) / 2 + scrollOffset));
                } else {
                    layoutOrbitButtons(Float.valueOf(chatState / 2.0f), Float.valueOf(scrollOffset));
                }

                currentCallId = chatMessage.getMsgID();

                isGiftAnimPlaying = true;
                messageAdapter.notifyDataSetChanged();
            } else if (chatMessage.getCommType() == 3) {
                // Tapping a voice call record redials when no call runs.
                if (com.obdario.common.util.TextParseUtil.isNullOrLiteralNull(currentMsgId)) {
                    callHintBottom.clearAnimation();
                    callHintBottom.setVisibility(View.GONE);
                    callHintTop.clearAnimation();
                    callHintTop.setVisibility(View.GONE);
                    sendHandlerMessage(0, "call");

                    if (callState != 1 && !fromMatch) {
                        callPermissionDao.updateFlicked(chatUserId2, 0);
                    }
                } else {
                    ToastUtil.getInstanceNoSync().showBottomToast(this, "正在通话中");
                }
            } else if (chatMessage.getCommType() == 16) {
                // Tapping a video call record starts a video call through the handler.
                if (com.obdario.common.util.TextParseUtil.isNullOrLiteralNull(currentMsgId)) {
                    callHintBottom.clearAnimation();
                    callHintBottom.setVisibility(View.GONE);
                    callHintTop.clearAnimation();
                    callHintTop.setVisibility(View.GONE);
                    sendHandlerMessage(1, "video");

                    if (callState != 1 && !fromMatch) {
                        callPermissionDao.updateFlicked(chatUserId2, 0);
                    }

                } else {
                    ToastUtil.getInstanceNoSync().showBottomToast(this, "正在通话中");
                }

            } else if (chatMessage.getCommType() == 6 && !isAccostMessage(chatMessage)) {

                // Gifts from the peer open the detail as type 3 with their count. Own gifts open
                // as type 2, flagged when they were accost gifts.
                if (chatMessage.getFromUserid().equals(chatUserId2)) {
                    Gift gift = DensityUtil.parseGift(chatMessage.getBody());

                    Intent intent = new Intent(NewChatActivity.this, GiftDetailActivity.class);
                    intent.putExtra("gift", gift);
                    intent.putExtra("type", 3);
                    intent.putExtra("receiver_id", chatUserId2);
                    intent.putExtra("gift_total", (int) chatMessage.getFileLength());

                    NewChatActivity.this.startActivity(intent);
                } else {
                    Gift gift = DensityUtil.parseGift(chatMessage.getBody());

                    Intent intent = new Intent(NewChatActivity.this, GiftDetailActivity.class);
                    intent.putExtra("gift", gift);
                    intent.putExtra("type", 2);
                    if (chatMessage.getCommType() == 6 && chatMessage.getMsgSendType().equals("send")
                            && !TextParseUtil.isNullOrLiteralNull(chatMessage.getAccostText())) {
                        intent.putExtra("isSendAccostGift", true);
                    }
                    intent.putExtra("receiver_id", chatUserId2);

                    NewChatActivity.this.startActivity(intent);
                }
            }
        } else if (cmd == 2) {
            // The same flower message id twice is ignored; the lock stops two events from passing
            // the check together.
            synchronized (chatLock) {
                String sendFlowerCallMsgId = (String) data.get("sendFlowerCallMsgId");
                if (chatPeerName.equals(sendFlowerCallMsgId)) {
                    return;
                }

                chatPeerName = sendFlowerCallMsgId;

                int number = (Integer) data.get("flowerNumber");

                openFunctionPage(39);

                messageAdapter.findMessage(sendFlowerCallMsgId).setFlowerNumber(number);
                messageDao.updateFlowerNumber(sendFlowerCallMsgId, number);
                messageAdapter.notifyDataSetChanged();
                // The count goes out as a flower message (type 5).
                sendMessage("" + number, 5, "", 0, null);
            }
        } else if (cmd == 3) {
            openFunctionPage(38);
        } else if (cmd == 6) {
            ChatMessage chatMessage = (ChatMessage) data.get("chatMessage");
            // A failed message is resent only with network; its state goes back to 0 first.
            if (com.obdario.html.NetworkUtil.isNetworkAvailable()) {
                chatMessage.setState(0);
                if (messageAdapter != null) {
                    messageAdapter.notifyDataSetChanged();
                }

                sendChatMessage(chatMessage, true);
            } else {
                ToastUtil.getInstanceNoSync().showBottomToast(this, "网络不可用");
            }
        } else if (cmd == 8) {
            int pos = (Integer) data.get("position");
            ChatMessage chatMessage = messageAdapter.getMessages().get(pos);
            showMessageMenu(chatMessage);
        } else if (cmd == 9) {
            // Private images follow the same intimacy rule as videos, using receive_private_image.
            UserReceivePrivateImage receivePrivateImage = chatUser.getReceive_private_image();
            if (receivePrivateImage != null && TextParseUtil.parseFloatQuiet(chatUser.getFriendly()) < TextParseUtil.parseFloatQuiet(receivePrivateImage.getStatus())) {
                Intent intent = AppHelper.newExtraIntent(this, AlertDialogActivity.class, "from", "newChat_buyvip");
                intent.putExtra("title", "温馨提示");
                intent.putExtra("content", receivePrivateImage.getContent());
                intent.putExtra("ok_text", "送礼物");
                intent.putExtra("userid", chatUserId2);
                intent.putExtra("cancel_text", "取消");
                startActivity(intent);
            } else {
                ChatMessage message = (ChatMessage) data.get("item");
                // Marked seen once, in the list and in the database.
                if (message.getAck() == 0) {
                    message.setAck(1);
                    AppHelper.loadChatUser(ApplicationBase.appContext, "userid").updateAck(message.getMsgID(), 1);
                    messageAdapter.notifyDataSetChanged();
                }

                String url = ServerApi.getMessageUrl(message.getBody());
                animImage.setVisibility(View.VISIBLE);
                faceLayout.setVisibility(View.VISIBLE);
                isPressingVoice = true;

                ImageLoader.getInstance().loadImage(url, avatarDisplayOptions, new MessageImageLoadingListener(this, message));
            }
        } else if (cmd == 7) {
            // Events within 1500 ms of the last accepted one are dropped.
            synchronized (giftLock) {
                if ((System.currentTimeMillis() - callStartTime) > 1500) {
                    int num = (Integer) data.get("num");
                    callStartTime = System.currentTimeMillis();
                } else {
                    AppLogs.printLog(5, "zhaopei", "阻止重复送花动画一次：");
                }
            }
        }
    }

    /**
     * Sets chatVisible.
     */
    public void setChatVisible(boolean visible) {
        chatVisible = visible;
    }

    /**
     * Type 17 with "unplay" in the small content.
     */
    public void sendUnplayMessage(String message) {
        sendMessage(message, 17, "unplay", 0, null);
    }

    /**
     * Takes the call requests posted by sendHandlerMessage.
     */
    @SuppressLint("HandlerLeak")
    Handler uiHandler = new ChatEventHandler(this);

    boolean chatVisible = false;//距离
	@SuppressLint("HandlerLeak")
	Handler mHandler = new NewChatHandler(this);
	Handler messageHandler = new ChatUiHandler(this);
	/**
	 * Time of the last accepted flower send.
	 */
	private long lastClickTime = 0;
	private Gson gson = new Gson();
		/**
		 * 发送或重发一条消息：更新列表和最近消息，再按消息类型发送或上传
		 */
		public void sendChatMessage(final ChatMessage msg,boolean isResend) {
			// A flower send within 2500 ms of the last one is dropped: a second tap 2 s after the
			// first is lost, one 3 s after goes out.
			if(msg.getCommType()==5){
				if(System.currentTimeMillis()-lastClickTime<=2500L){
					AppLogs.printLog(5, "chatdev", "阻止重复送花一次==" );
					return;
				}else {
					lastClickTime=System.currentTimeMillis();
				}
			}
			// A new message is appended, scrolled to and inserted; a resend only updates the
			// stored state.
			if (!isResend){
				messageAdapter.getMessages().add(msg);
				messageAdapter.notifyDataSetChanged();
				if (msg.getCommType()== 5){
					scrollToBottom(true);
					listView.postDelayed(new ScrollToBottomTask(NewChatActivity.this, msg),100);
				}else {
					scrollToBottom(false);
				}

				messageDao.insertMessage(msg);
			}else { // 重发消息
				String msgId = msg.getMsgID();
				messageDao.updateState(msgId, msg.getState());
			}

			// 更新最近消息列表
			RecentMessage recentMessage = new RecentMessage();
			recentMessage.setMsgID(msg.getMsgID());
			recentMessage.setMessage(msg.getBody());
			recentMessage.setUserid(chatUserId2);
			recentMessage.setNewNum(0);
			if(distanceText == null){
				distanceText = "0.0";
			}
			recentMessage.setDistance(TextParseUtil.parseDoubleQuiet(distanceText.replace(">", "").replace("<", "").replaceAll("km", "")));
			recentMessage.setCreateTime(msg.getCreateTime());
			recentMessage.setCommType(msg.getCommType());
			// saveWithRank stores the preview row.
			getRecentMessageDao().saveWithRank(recentMessage);
			sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST));

			AppLogs.printLog(5, "chatdev", "发出去的消息类型:"+msg.getCommType() );
			// Each text-like type goes out under its own type name: 0 Text, 7 LongText, 18
			// AskForGift, 17 RedPacket, 11 SincereWords, 5 flower.
			if(msg.getCommType()== 0){
				DorrerelInterface.sendMessageByType(
						"Text",
						ChatMessageManager.buildIsChattersMsg(msg, "Text", chatUser != null ? chatUser.getIs_chatters() : "0"),
						chatUserId2);
			}
			if(msg.getCommType()== 7){
				DorrerelInterface.sendMessageByType(
						"LongText",
						ChatMessageManager.buildIsChattersMsg(msg, "LongText", chatUser != null ?  chatUser.getIs_chatters() : "0"),
						chatUserId2);
			}
			if(msg.getCommType()== 18){
				DorrerelInterface.sendMessageByType(
						"AskForGift",
						ChatMessageManager.buildIsChattersMsg(msg, "AskForGift", chatUser != null ?  chatUser.getIs_chatters() : "0"),
						chatUserId2);
			}
			if(msg.getCommType()== 17){//红包处理
				DorrerelInterface.sendMessageByType(
						"RedPacket",
						ChatMessageManager.buildIsChattersMsg(msg, "RedPacket", chatUser != null ?  chatUser.getIs_chatters() : "0"),
						chatUserId2);
			}
			if(msg.getCommType() == 11){// 真情告白
				DorrerelInterface.sendMessageByType("SincereWords",
                        ChatMessageManager.buildIsChattersMsg(msg, "SincereWords", chatUser != null ? chatUser.getIs_chatters() : "0"),
                        chatUserId2);
			}
			if(msg.getCommType() == 5){// 送花
				DorrerelInterface.sendMessageByType("flower",
						ChatMessageManager.buildIsChattersMsg(msg, "flower", chatUser != null ? chatUser.getIs_chatters() : "0"),
						chatUserId2);
			}
			// A video is uploaded by MessageFileUploadService. Image, voice and other file types
			// go to SendGiftTask with "image" for 1, "sound" for 2 and "" otherwise, e.g. a
			// private image (9).
			if(msg.getCommType()== 10){
				startService(new Intent(NewChatActivity.this, MessageFileUploadService.class)
				.putExtra("msgId", msg.getMsgID())
				.putExtra("filePath", msg.getLocalFileName()));
			}else if(msg.getCommType() != 0
					&& msg.getCommType() != 7
					&& msg.getCommType() != 18
					&& msg.getCommType() != 17
					&& msg.getCommType() != 3
					&& msg.getCommType() != 4
					&& msg.getCommType() != 5
					&& msg.getCommType() != 6
					&& msg.getCommType() != 11){
					// 图片、语音等文件消息
					new SendGiftTask(new SendGiftListener(this,msg)).execute(msg.getLocalFileName(),
							msg.getCommType() == 1 ? "image" : msg.getCommType() == 2 ? "sound" : "", msg.getMsgID());
			}
		}
		/**
		 * 将时长（秒）转换为格式为m:ss的字符串
		 *
		 * @param duration 时长
		 */
		public String formatDuration(long duration) {
			// 7 gives "0:07", 42 gives "0:42", and anything from 60 on gives "1:00".
			if (duration < 10) {
				return AppHelper.concatLong("0:0", duration);
			}
			if (duration < 60) {
				return AppHelper.concatLong("0:", duration);
			}
			return "1:00";
		}

		//按类型取出对方设置的限制按钮并交给弹窗处理
		public static boolean checkSendPermission(Context context, int type, UserInfo info) {
			// Type 1 text, 2 image, 3 private image, 4 video and 5 call each pick one of the
			// peer's buttons; other types pass null. true means the helper took it and the action
			// must stop. Without user info the result is false.
			if (info == null) {
				return false;
			}
			DialogButton button;
			switch (type) {
				case 1:
					button = info.getSend_msg();
					break;
				case 2:
					button = info.getSend_image();
					break;
				case 3:
					button = info.getSend_private_image();
					break;
				case 4:
					button = info.getSend_video();
					break;
				case 5:
					button = info.getMake_call();
					break;
				default:
					button = null;
					break;
			}
			return new GiftDialogHelper().handleButton(context, type, "", button);
		}

		//播放语音消息，未读的先标记为已读
		void playVoiceMessage(ChatMessage msg) {
			// An unheard voice (state 5) becomes read, with a receipt, before it plays.
			// VoicePlayRunnable runs 100 ms later.
			msg.setPlayFlag(true);
			if (msg.getState() == 5) {
				AppLogs.printLog(5, "chatdev", "error 5");
				msg.setState(6);
				findContentView().updateState(msg.getMsgID(), 6);
				DorrerelInterface.sendMessage("ReadMsg", ChatMessageManager.buildReadMsg(msg, loginUserid), chatUserId2);
			}
			refreshVoicePlayState();
			if (!TextParseUtil.isNullOrLiteralNull(msg.getLocalFileName())) {
				audioPlayer.play(msg.getLocalFileName());
			}
			mHandler.postDelayed(new VoicePlayRunnable(NewChatActivity.this), 100);
		}

		//显示亲密度增加动画
		public void showFriendlyDelta(float f) {
			// The same "+n" display as showFriendlyChange, for the plain title line. It reads
			// chatUser first, so chatUser must be set.
			if (!TextParseUtil.isNullOrLiteralNull(chatUser.getFriendly_ext())){
				friendlyView.setVisibility(View.VISIBLE);
				DecimalFormat df = new DecimalFormat(".0");
				String friendly = df.format(f);
				addFriendText.setText("+"+friendly);
				addFriendText.setVisibility(View.VISIBLE);

				if(chatUser != null &&!TextParseUtil.isNullOrLiteralNull(chatUser.getFriendly())&&Double.parseDouble(chatUser.getFriendly())>100
						&&Double.parseDouble(chatUser.getFriendly())<1000){
					AppHelper.setContextTextColor(NewChatActivity.this, R.color.friendly_color_100, addFriendText);
				}else if(chatUser != null &&!TextParseUtil.isNullOrLiteralNull(chatUser.getFriendly())&&Double.parseDouble(chatUser.getFriendly())>1000){
					AppHelper.setContextTextColor(NewChatActivity.this, R.color.redTxt, addFriendText);
				}else{
					AppHelper.setContextTextColor(NewChatActivity.this, R.color.white, addFriendText);
				}

				Animation myScaleAction = AnimationUtils.loadAnimation(NewChatActivity.this, R.anim.my_scale_action);
				myScaleAction.setAnimationListener(new FriendlyAnimationListener2(NewChatActivity.this,f));
				addFriendText.startAnimation(myScaleAction);
			}else{
				friendlyView.setVisibility(View.GONE);
			}
		}
	//提示余额不足
	public void showInsufficientBalance(String error) {
		// Opens the recharge dialog with the given error text.
		Intent intent = AppHelper.newExtraIntent(NewChatActivity.this, AlertDialogActivity.class, "from", "newChat");
		intent.putExtra("title", "金币余额不足");
		intent.putExtra("content", error);
		intent.putExtra("ok_text", "去充值");
		intent.putExtra("cancel_text", "取消");
		startActivity(intent);
	}

    @Override
    public void onNewMessage(ChatMessage msg) {
    	//当在聊天界面接受到信息的时候， 隐藏掉聊天界面通话邀请提示框
    	callHintTop.clearAnimation();
    	callHintTop.setVisibility(View.GONE);
		// Sound and vibration happen only with the screen on and a non-zero app state.
		boolean isScreenOn = powerManager.isScreenOn();
		UserSet userSet = UserSetDao.load(ApplicationBase.loginInfo.getUserid());
		if(userSet == null)userSet = new UserSet();
		//屏幕亮着时按设置提示声音和震动
		if(isScreenOn && IICallService.appState != 0){
			// The sound plays only for messages from this peer, when system sound is 0 and no call
			// is engaged.
			if(userSet.m_system_sound == 0 && chatUserId2.equals(msg.getFromUserid()) && !Constants.m_pjSipHelper.isEngagedInCall()){
				SoundPlayer.playRawResource(NewChatActivity.this, 0, false);
			}
			if(userSet.m_shake == 1){
				if(vibrator == null){
			  		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			  	}
				if(vibrator != null && SharePreferenceHelp.getInstance(ApplicationBase.instance).getBooleanValue("set2VibratorMode", true)){
			  		// One 1000 ms buzz with no repeat.
			  		vibrator.vibrate(new long[] {0, 1000}, -1);
			  	}
			}
		}
		//如果不是当前对话的用户则不处理
		if(!chatUserId2.equals(msg.getFromUserid())){
			// Messages from anyone else stop here.
			return;
		}
		//重置未读消息数为0
		getRecentMessageDao().updateNewNum(chatUserId2, 0);
		if(distanceText == null){
			distanceText = "0.0";
		}
  		getRecentMessageDao().updateDistance(chatUserId2, distanceText.replace(">", "").replace("<", "").replaceAll("km", ""));
  		// 通知主页刷新聊天列表
  		sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST));
  		sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT));//消息按钮
		if(msg.getCommType() == 6){
			if("unplay".equals(msg.getLocalFileName())){
				// The gift plays only when this screen is on top of the running task; otherwise it
				// stays "unplay" for playPendingGift.
				List<ActivityManager.RunningTaskInfo> runningTask = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
				ComponentName topActivity = runningTask.get(0).topActivity;
				String className = topActivity.getClassName();
				if (className.contains("NewChatActivity")) {
					msg.setLocalFileName("played");
					messageDao.updateLocalFileNameByMsg(msg.getMsgID(), "played");

					Gift gift = DensityUtil.parseGift(msg.getBody());
					if (!TextParseUtil.isNullOrLiteralNull(gift.getAnim_type()) && !"0".equals(gift.getAnim_type())) {
						sendLiveGift(msg, gift);
					}else {
						// The gain is the gift's friendly times its count: 2.5 × 3 = 7.5. It shows
						// now when in front; otherwise it is added to pendingFriendly for
						// onResume.
						float f = TextParseUtil.parseFloatQuiet(gift.getFriendly())*msg.getFileLength();
						if(f > 0){
							if(inForeground){
								if(friendlyLayout.getVisibility() == View.VISIBLE){
									showFriendlyChange(f);
								}else{
									showFriendlyDelta(f);
								}
								pendingFriendly = 0;
							}else{
								pendingFriendly += f;
							}
						}
						AppUtils.sendGiftBroadcast(gift.getImage(),""+msg.getFileLength(),2);//这儿广播送礼物信息
					}

				}
			}
		}
		if(msg.getCommType() != 3 && callState != 1){
			boolean isFromMatch = fromMatch;
		}
  		// Voice is downloaded to audioDir under the message id with ".amr", and is marked 11
  		// meanwhile.
  		if(msg.getCommType() == 2){//声音文件
  			String url = ServerApi.getMessageUrl(msg.getBody());
  			msg.setState(11);
  			findContentView().updateState(msg.getMsgID(), 11);
  			DownloadTask task = new DownloadTask(url, new MessageTransferCallback(this,msg),true);
  			if(msg.getCommType() == 2){
  				task.setFilePath(StoragePaths.audioDir+"/"+msg.getMsgID()+".amr");
  			}
  			if(msg.getCommType() == 10){
  				task.setFilePath(StoragePaths.audioDir+"/"+msg.getMsgID()+".mp4");
  			}
  			task.start();
  		}else if(msg.getFromUserid().equals(chatUserId2)
  				&& msg.getCommType() != 9
  				&& msg.getCommType() != 10){
  			// Other messages from the peer, except private image and video, are marked read at
  			// once.
  			String readTime = ChatMessageManager.buildReadMsg(msg, loginUserid);
  			if(msg.getCommType() != 8){
  				DorrerelInterface.sendMessage("ReadMsg", readTime, chatUserId2);
  			}
  			AppLogs.printLog(5, "chatdev", "error 6");
  			msg.setState(6);
  			findContentView().updateState(msg.getMsgID(), 6);
  		}
  		messageAdapter.getMessages().add(msg);
  		messageAdapter.notifyDataSetChanged();
		//还要让滚动到最底部
  		if (msg.getCommType()== 5){
			scrollToBottom(true);
			listView.postDelayed(new ScrollToBottomTask(NewChatActivity.this, msg), 100);
		}else {
			scrollToBottom(false);
		}

		Intent intent = new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST_BY_USERID);
  		intent.putExtra("userid", chatUserId2);
  		sendBroadcast(intent);

		// A private image is preloaded so it opens without waiting.
		if (msg.getCommType() == 9) {
			String url = ServerApi.getMessageUrl(msg.getBody());
			ImageLoader.getInstance().loadImage(url, avatarDisplayOptions, null);// 预先加载图片
		}
		// A red packet is queued, and shown unless one is already on screen.
		if(msg.getCommType()==17){//红包的处理
			Gson gson=new Gson();
			RedPacket redPacket=gson.fromJson(msg.getBody(),RedPacket.class);
			redPacket.setMsgId(msg.getMsgID());
			redPackets.add(redPacket);
			Fragment liveShowRedPacketFragment=fragmentManager.findFragmentByTag("LiveShowRedPacketFragment");
			if (liveShowRedPacketFragment==null||!liveShowRedPacketFragment.isAdded()){
				showLiveRedPacket();
			}
		}
  	}

	/**
	 * GiftShareInfoTask takes both user ids.
	 */
	public void submitTask(String userId1, String userId2) {
		new GiftShareInfoTask(NewChatActivity.this).execute(new String[]{userId1, userId2});
	}
	/**
	 * Builds a live gift from the message and the parsed gift and queues it on giftAnimView. The
	 * sender avatar and giftNum come from the body JSON, with "1" as the default count. Ordinary
	 * gifts and malformed JSON do nothing.
	 */
	private void sendLiveGift(ChatMessage msg, Gift gift) {
		try {
			JSONObject jsonObject = new JSONObject(msg.getBody());
			String avatar = "";
			if (jsonObject.has("avatar")) {
				avatar = jsonObject.getString("avatar");
			}
			LiveGift liveGift = new LiveGift();
			liveGift.setId(gift.getId());
			liveGift.setPrice(gift.getPrice());
			liveGift.setGiftSenderAvatar(avatar);
			liveGift.setImage(gift.getImage());
			liveGift.setGiftSender(!TextParseUtil.isNullOrLiteralNull(msg.getShowName()) ? msg.getShowName() : "");
			liveGift.setGiftCount("" + msg.getFileLength());
			liveGift.setGiftSenderId(msg.getFromUserid());
			liveGift.setName(gift.getName());
			liveGift.setMulti(gift.getMulti());
			liveGift.setAnim_type(gift.getAnim_type());
			liveGift.setGiftReceiverId(msg.getToUserid());
			liveGift.setGiftReceiverAvatar(ApplicationBase.getUserInfo().getAvatar());
			liveGift.setGiftReceiver(ApplicationBase.getUserInfo().getNickname());

			String giftNum = "1";
			if (jsonObject.has("giftNum")) {
				giftNum = jsonObject.getString("giftNum");
			}
			if (TextParseUtil.isNullOrLiteralNull(liveGift.getAnim_type()) || "0".equals(liveGift.getAnim_type())) {
				return;
			}
			liveGift.setGiftNum(giftNum);
			giftAnimView.giftQueue.add(liveGift);
			giftAnimView.playNextGift();
		} catch (JSONException e) {
			return;
		}
	}

	/**
	 * Updates the state of the sent message unless state is -1, then shows a dialog. The server's
	 * button from resBody is used if given; otherwise the peer's button for the code in
	 * send_msg_status, keyed as a string, e.g. 403 as "403".
	 */
	public void onSendResult(String messgeContact, String userid, String msgId, int code, int state, String resBody) {
		AppHelper.logInfoText("resBody==", resBody, 5, "senddev");
		if(messageAdapter.getMessages() != null && state != -1){
			for(ChatMessage message : messageAdapter.getMessages()){
				if(!TextParseUtil.isNullOrLiteralNull(message.getMsgID()) && message.getMsgID().equals(msgId)){
					AppLogs.printLog(5, "chatdev", "error 1");
					message.setState(state);
					messageAdapter.notifyDataSetChanged();
					AppLogs.printLog(5, "chatdev", "getMessgeContact()实验终点：");
					break;
				}
			}
		}
		//服务端返回了弹窗按钮时直接处理，否则按返回码取对方设置的按钮
		if(!TextParseUtil.isNullOrLiteralNull(resBody)){
			DialogButton dialogButton = gson.fromJson(resBody, DialogButton.class);
			GiftDialogHelper helper = new GiftDialogHelper();
			helper.handleButton(this,1,"",dialogButton);
		}else if(chatUser!=null && chatUser.getSend_msg_status()!=null){
			String errorCode = AppHelper.concatInt("",code);
			HashMap<String, DialogButton> send_msg_status = chatUser.getSend_msg_status();
			if(send_msg_status.containsKey(errorCode)){
				DialogButton dialogButton = send_msg_status.get(errorCode);
				GiftDialogHelper helper = new GiftDialogHelper();
				helper.handleButton(this,1,"",dialogButton);
			}
		}
	}

    /**
     * Running countdown threads by message id.
     */
    public static Map<String, Thread> countdownThreads = new HashMap<String, Thread>();
    public static Object syncLock = new Object();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private UserInfoService userInfoService = new UserInfoService();
    /**
     * The call type chosen last: 0 voice, 1 video. onResult 18 starts that call.
     */
    private int lastMsgPosition = -1;

    Timer countdownTimer;
    /**
     * Stops the truth-text function from running twice until onResult 10 answers.
     */
    private boolean isFirstLoad = false;


    /**
     * Call notices from ChatActionReceiver: 8 puts the peer's busy text (empty to clear) on the
     * call line. 2 brings the calling network state, which this screen does not show.
     */
    void onResult(int returnType, Object value) {
        if (returnType == 8) {
            bodyTextView.setText((String) value);
        }
    }

    /**
     * Results by type: 3 peer profile, 1881 gift share info, 1888 a bitmap, 2 block, 1999 accost
     * info, 18 call check, 1 report, 10 truth text, 16 call buttons; 9 and 11 are ignored.
     */
    @Override
    public void onResult(int returnType, Map<String, Object> resultMap) {
        if (returnType == 3) {
            final UserInfo userInfo = (UserInfo) resultMap.get("userInfo");//目标用户
            if (userInfo != null) {
                chatUser = userInfo;

                // The peer's mingold becomes the red packet minimum.
                coinPriceHint = chatUser.getMingold();
                giftMultiView.setmUserInfo(chatUser);

                distanceText = userInfo.getDistance();

                if (distanceText == null)
                    distanceText = "0.0";
                AppLogs.printLog(5, "chatlog", AppHelper.newBuilderFrom("distance:").append(distanceText).toString());
                getRecentMessageDao().updateDistance(chatUserId2, distanceText.replace(">", "").replace("<", "").replaceAll("km", ""));
                sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST));
                if (TextParseUtil.isNotNullOrLiteralNull(chatUser.getFriendly())) {
                    String friendlyStr = "";
                    if (!TextParseUtil.isNullOrLiteralNull(chatUser.getFriendly_ext()))
                        friendlyStr = chatUser.getFriendly_ext();
                    friendlyView.setText(AppHelper.newBuilderFrom(friendlyStr)
                            .append(ResourceUtil.getFormattedStringFromApp(R.string.chating_friendly_text, chatUser.getFriendly())).toString());
                    if (Double.parseDouble(chatUser.getFriendly()) > 100 && Double.parseDouble(chatUser.getFriendly()) < 1000) {
                        SpannableStringBuilder spannableStr = new SpannableStringBuilder(friendlyView.getText().toString());
                        spannableStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.friendly_color_100)), 4, friendlyView.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        friendlyView.setText(spannableStr);
                    } else if (Double.parseDouble(chatUser.getFriendly()) > 1000) {
                        SpannableStringBuilder spannableStr = new SpannableStringBuilder(friendlyView.getText().toString());
                        spannableStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.redTxt)), 4, friendlyView.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        friendlyView.setText(spannableStr);
                    } else {
                        AppHelper.setContextTextColor(NewChatActivity.this, R.color.white, friendlyView);
                    }
                }
                // The intimacy line shows only when there is friendly_ext.
                if (TextParseUtil.isNullOrLiteralNull(chatUser.getFriendly_ext())) {
                    friendlyView.setVisibility(View.GONE);
                } else {
                    friendlyView.setVisibility(View.VISIBLE);
                }

                chatUserId = userInfo.getNickname();
                if (fromMatch) {
                    if (UserConstants.getchatMode()  && !chatModeChecked && !hasActiveCall) {
                        titleView.setText("有缘人");
                    } else {
                        titleView.setText(chatUserId);
                    }
                } else {
                    titleView.setText(chatUserId);
                }
                distanceView.setText(distanceText);
                // 0 when the peer's allow_call does not parse.
                callState = chatUser != null ? TextParseUtil.parseIntQuiet(chatUser.getAllow_call()) : 0;
                if (callState != 1 && !fromMatch) {//视频聊天功能不可用
                    showCallHint();
                } else {
                    callHintBottom.setVisibility(View.GONE);
                    callHintTop.clearAnimation();
                    callHintTop.setVisibility(View.GONE);
                    callButton.setVisibility(View.VISIBLE);

                }

                loadAvatar();
                messageAdapter.setCurrentUser(chatUser);
                // Left bubbles take the peer's style.
                messageAdapter.setLeftBubbleKey(chatUser.getMsg_style());
                messageAdapter.notifyDataSetChanged();

                updateFriendlyBanner();

            }
        } else if (returnType == 1881) {
            final GiftMessageShareInfo giftMessageShareInfo = (GiftMessageShareInfo) resultMap.get("giftMessageShareInfo");//礼物分享信息
            if (null != giftMessageShareInfo) {
                Intent intent = new Intent(this, BlogShareView.class);
                intent.putExtra("giftMessageShareInfo", giftMessageShareInfo);
                startActivity(intent);
            }
        } else if (returnType == 1888) {
            final Bitmap map = (Bitmap) resultMap.get("bitmap");
            if (map != null) {
                avatarView.setImageBitmap(map);
            }
        } else if (returnType == 2) {
            if ((Boolean) resultMap.get("suc")) {
                // The blacklist entry gets the current time, then the screen closes.
                userInfoService.addToBlacklist(chatUserId2, sdf.format(new Date()));
                MyToast.showToast(this, "拉黑成功", Toast.LENGTH_SHORT);
                finish();
            }
        } else if (returnType == 1999) {
            accostInfo = (AccostInfo) resultMap.get("accostInfo");

        } else if (returnType == 18) {
            int errNo = (Integer) resultMap.get("errno");
            // errno -1 means the request failed; 0 lets the call start according to
            // lastMsgPosition; any other value shows the server's dialog as a call (type 5).
            if (errNo == -1) {
                //失败
                Toast.makeText(this, "呼叫失败，请检查网络", Toast.LENGTH_SHORT).show();
            } else if (errNo == 0) {
                if (lastMsgPosition == 0) {
                    this.beginCall();
                } else if (lastMsgPosition == 1) {
                    permissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                            .subscribe(new RecordPermissionObserver(this));
                }
            } else {
                DialogButton dialogButton = (DialogButton) resultMap.get("dialogButton");
                GiftDialogHelper giftDialogHelper = new GiftDialogHelper();
                giftDialogHelper.handleButton(this, 5, "", dialogButton);
            }
        } else if (returnType == 1) {
            String resultStr = (String) resultMap.get("result");
            try {
                if (!TextParseUtil.isNullOrLiteralNull(resultStr)) {
                    JSONObject json = OperateJson.ReadJsonString(resultStr, false);
                    if (json.has("errno")) {
                        int errno = json.getInt("errno");
                        if (errno == 0) {
                            MyToast.showToast(this, "举报成功", Toast.LENGTH_SHORT);
                        } else if (errno == 103 && json.has("content")) {
                            // errno 103 shows the server's content.
                            MyToast.showToast(this, json.getString("content"), Toast.LENGTH_SHORT);
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (returnType == 9 || returnType == 11) {
            // 不做处理
        } else if (returnType == 10) {
            isFirstLoad = false;
            String resultStr = (String) resultMap.get("result");
            ParserBase mParserBase = new ServerResponseParser().parseQuestionMessage(resultStr);
            // errno 0 sends the result as a type 11 message; 619 means not enough coins.
            if (mParserBase.getErrno() == 0) {
                sendMessage(resultStr, 11, "", 0L, null);
            } else if (mParserBase.getErrno() == 619) {
                Intent intent = AppHelper.newExtraIntent(this, AlertDialogActivity.class, "from", "newChat");
                intent.putExtra("title", "金币余额不足");
                intent.putExtra("content", "无法发起私密话，请充值金币");
                intent.putExtra("ok_text", "去充值");
                intent.putExtra("cancel_text", "取消");
                startActivity(intent);
            } else {
                ToastUtil.getInstanceNoSync().showBottomToast(this, mParserBase.getContent());
            }
        } else if (returnType == 16) {
            //通话按钮
            String result = (String) resultMap.get("resultStr");
            // errno 0 with data yields the voice and video buttons.
            if (!TextParseUtil.isNullOrLiteralNull(result)) {
                JSONObject jsonObject = AppUtils.parseJsonObject(result, false);
                if (jsonObject.has("errno")) {
                    try {
                        if (jsonObject.getInt("errno") == 0 && jsonObject.has("data")) {
                            JSONObject jsonObject_data = jsonObject.getJSONObject("data");
                            CallButton callButton = new Gson().fromJson(jsonObject_data.toString(), CallButton.class);
                            showCallButtonDialog(callButton);
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }
    }

    /**
     * Both buttons must exist. Voice is item 2 and video item 1; each label gets its desc
     * appended, and a lock icon unless is_call is 1. CallTypeItemClickListener takes the choice.
     */
    private void showCallButtonDialog(CallButton callButton) {
        if (chatUser == null || callButton == null || callButton.getVideo_button() == null || callButton.getVoice_button() == null) {
            return;
        }
        ArrayList<ActionItem> items = new ArrayList<>();
        String videoprice = "";
        if (!TextParseUtil.isNullOrLiteralNull(callButton.getVideo_button().getDesc())) {
            videoprice = callButton.getVideo_button().getDesc();
        }
        String voiceprice = "";
        if (!TextParseUtil.isNullOrLiteralNull(callButton.getVoice_button().getDesc())) {
            voiceprice = callButton.getVoice_button().getDesc();
        }
        items.add(new ActionItem(2, AppHelper.concatStrings("语音通话", voiceprice), callButton.getVoice_button().getIs_call() == 1 ? R.drawable.voice_call_icon : R.drawable.list_locked_icon, callButton.getVoice_button().getIs_call()));
        items.add(new ActionItem(1, AppHelper.concatStrings("视频通话", videoprice), callButton.getVideo_button().getIs_call() == 1 ? R.drawable.video_call_icon : R.drawable.list_locked_icon, callButton.getVideo_button().getIs_call()));
        ActionDialog dialog = new ActionDialog();
        dialog.setItems(items);
        dialog.setListener(new CallTypeItemClickListener(this, dialog, callButton));
        dialog.show(getSupportFragmentManager().beginTransaction(), ActionDialog.TAG);
    }

    /**
     * 记录呼叫类型并执行呼叫检查任务
     */
    private void requestChatState(int type, String toUserId) {
        lastMsgPosition = type;
        DialogButtonTask dialogButtonTask = new DialogButtonTask(NewChatActivity.this);
        // The login user, the peer and toUserId go to DialogButtonTask.
        dialogButtonTask.execute(new String[]{ApplicationBase.getUserInfo().getUserid(), chatUserId2, toUserId});
    }

    public void scrollToMessage(LinearLayout layout, ChatMessage msg) {
        // The row's middle: top 200 and bottom 400 give 300. It is scrolled only when scrollOffset
        // differs.
        int bottomY = layout.getTop() + (layout.getBottom() - layout.getTop()) / 2;//计算list中第一个见到的item中点Y坐标
        int scrollValue = scrollOffset;
        int scrollValue2 = layout.getBottom() - layout.getHeight() / 2;//计算list中第一个见到的item中点Y坐标

        if (scrollValue != scrollValue2) {
            listView.postDelayed(new ScrollByOffsetTask(this, bottomY, scrollValue), 30L);
        }
    }

    /**
     * Posts the scroll 100 ms later.
     */
    public void scrollListTo(int id, int offsetValue) {
        listView.postDelayed(new ScrollToMessageTask(this, id, offsetValue), 100L);
    }



    /**
     * A square crop up to the longest screen side at quality 85, with the button "发送" (send),
     * written to cropOutputPath. flag (3 or 6) returns as the request code.
     */
    public void cropPhoto(Uri uri, int flag) {
        int mMaxScreenSide = ApplicationBase.getMaxScreenSide();
        try {
            Intent intent = new Intent(this, CropPhoto.class);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", false);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", mMaxScreenSide);
            intent.putExtra("outputY", mMaxScreenSide);
            intent.putExtra("scale", false);
            intent.putExtra("return-data", false);
            intent.putExtra("quality", 85);
            intent.putExtra("confirmBtnText", "发送");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cropOutputPath)));
            startActivityForResult(intent, flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 依中心坐标重新排列中心按键及5个花瓣按键
     *
     * @param centerX
     * @param centerY
     */
    public void layoutOrbitButtons(Float centerX, Float centerY) {
        // Petals are 74 dp wide and the centre 83 dp; each is placed so its middle sits on its
        // point.
        int dimen = DeviceUtils.dpToPx(this, 74.0F);
        ((AbsoluteLayout.LayoutParams) centerButton.getLayoutParams()).x = centerX.intValue() - DeviceUtils.dpToPx(this, 83.0F) / 2;
        ((AbsoluteLayout.LayoutParams) centerButton.getLayoutParams()).y = centerY.intValue() - DeviceUtils.dpToPx(this, 83.0F) / 2;
        for (int i = 0; i < 5; i++) {
            // Angles of 90, 162, 234, 306 and 378 degrees, 72 apart.
            Float[] pointFloat = DeviceUtils.pointOnCircle(centerX, centerY, i * 72 + 90);
            if (i == 0) {
                ((AbsoluteLayout.LayoutParams) flower1.getLayoutParams()).x = pointFloat[0].intValue() - dimen / 2;
                ((AbsoluteLayout.LayoutParams) flower1.getLayoutParams()).y = pointFloat[1].intValue() - dimen / 2;
            } else if (i == 1) {
                ((AbsoluteLayout.LayoutParams) flower2.getLayoutParams()).x = pointFloat[0].intValue() - dimen / 2;
                ((AbsoluteLayout.LayoutParams) flower2.getLayoutParams()).y = pointFloat[1].intValue() - dimen / 2;
            } else if (i == 2) {
                ((AbsoluteLayout.LayoutParams) flower3.getLayoutParams()).x = pointFloat[0].intValue() - dimen / 2;
                ((AbsoluteLayout.LayoutParams) flower3.getLayoutParams()).y = pointFloat[1].intValue() - dimen / 2;
            } else if (i == 3) {
                ((AbsoluteLayout.LayoutParams) flower4.getLayoutParams()).x = pointFloat[0].intValue() - dimen / 2;
                ((AbsoluteLayout.LayoutParams) flower4.getLayoutParams()).y = pointFloat[1].intValue() - dimen / 2;
            } else if (i == 4) {
                ((AbsoluteLayout.LayoutParams) flower5.getLayoutParams()).x = pointFloat[0].intValue() - dimen / 2;
                ((AbsoluteLayout.LayoutParams) flower5.getLayoutParams()).y = pointFloat[1].intValue() - dimen / 2;
            }

        }
    }


    /**
     * With fewer coins than the price, a dialog from "giftDetail" opens. Otherwise the gift goes
     * out through SendGiftIntentService, AccostTask reports it, and event 105 is recorded.
     */
    public void sendAccostGift(AccostInfo accostInfo) {
        accostGiftId = accostInfo.getGift_info().getId();
        accostMsgId = accostInfo.getMsg_info().getId();
        if (TextParseUtil.parseIntQuiet(ApplicationBase.preferences.getString("goldcoin", "0")) < TextParseUtil.parseIntQuiet(accostInfo.getGift_info().getPrice()) * 1) {
            startActivity(new Intent(instance, AlertDialogActivity.class).putExtra("from", "giftDetail"));
        } else {
            sendGiftMessage(accostInfo.getMsg_info().getContent(), accostInfo.getGift_info());
            AccostTask accostTask = new AccostTask(this);
            accostTask.executeTask(new String[]{chatUser.getUserid(), accostGiftId, accostMsgId, "message"});
            DensityUtil.recordEvent(105);
        }
    }

    /**
     * Writes a long-text message (type 7, state argument 3) from the login user to toUserId into
     * the database and broadcasts it; an empty msgType does nothing. toUserNickName holds the
     * sender's own nickname.
     */
    public static void sendTextMessage(String msgType, String toUserId) {
        AppLogs.printLog(5, "chatlog", "friendId:" + toUserId);

        String messageIdString = ApplicationBase.getUserInfo().getUserid()
                + String.valueOf(System.currentTimeMillis());
        String toUserNickName = "";
        if (ApplicationBase.getUserInfo() != null)
            toUserNickName = ApplicationBase.getUserInfo().getNickname();
        if (!TextParseUtil.isNullOrLiteralNull(msgType)) {
            ChatMessage mt = ChatMessageManager.createChatMessage(ApplicationBase.getUserInfo().getUserid(), toUserId, toUserNickName, messageIdString, msgType, 7, "", 0L, 3, "send");
            MessageDao.getInstance(ApplicationBase.getUserInfo().getUserid()).insertMessage(mt);
            AppUtils.sendChatMessageBroadcast(mt);
        }
    }

    /**
     * One gift per send, blog id 0, with the accost text.
     */
    public void sendGiftMessage(String msgType, Gift gift) {
        Intent intent = new Intent(this, SendGiftIntentService.class);
        intent.putExtra("gift", gift);
        intent.putExtra("userId", chatUser.getUserid());
        intent.putExtra("mBlog_id", 0);
        intent.putExtra("accostText", msgType);
        intent.putExtra("gift_number", "1");
        startService(intent);
    }

    /**
     * 点击功能按钮相应方法
     *
     * @param position
     * @param type
     */
    @Override
    public void onFunctionSelected(int position, FunctionEntity type) {
        // Dispatches on the tapped item's title string.
        switch (type.titleResId) {
            case R.string.gift:
                Intent giftIntent = new Intent(this, GiftShopActivity.class);
                giftIntent.putExtra("userId", chatUserId2);
                giftIntent.putExtra("index", 1);//页面定位
                startActivity(giftIntent);
                break;
            case R.string.big_express:
                // The popup is built once and dropped by onPopupDismiss.
                if (emotionView == null) {
                    emotionView = new BigExpressPopup(NewChatActivity.this);
                    emotionView.setSelectListener(this);
                    emotionView.setDismissListener(new PopupDismissListener(this));
                }
                emotionView.show(autoHeightLayout);
                divider.clearAnimation();
                DensityUtil.playAnimation(this, divider, R.anim.slide_up_up, false, true, new HideAnimationEndListener(this));
                break;
            case R.string.image:
                openPictureDialog();
                break;
            case R.string.privateimage:
                sendPicture();
                break;
            case R.string.video_chat2:
                hideInputPanel();
                switchToTextInput(1);
                // As with the call button, no new call starts while one runs.
                if (TextParseUtil.isNullOrLiteralNull(currentMsgId)) {
                    callHintBottom.clearAnimation();
                    callHintBottom.setVisibility(View.GONE);
                    callHintTop.clearAnimation();
                    callHintTop.setVisibility(View.GONE);
                    callButton.setEnabled(false);
                    callButton.postDelayed(new EnableCallButtonRunnable(this), 1000L);
                    startCallOut();
                    if (callState != 1 && !fromMatch) {//对方未开启接受呼叫
                        callPermissionDao.updateFlicked(chatUserId2, 0);
                    }
                }
                break;
            case R.string.small_video:
                // From API 23, camera and microphone are requested with code 2, which onResume
                // turns into openVideoRecorder.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            openVideoRecorder();
                        } else {//动态获取权限
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                                    2);
                        }
                } else {
                    openVideoRecorder();
                }
                break;
            case R.string.truth_text:
                // isFirstLoad blocks repeats until onResult 10 clears it.
                if (isFirstLoad) {
                    break;
                }
                String userId = chatUserId2;
                isFirstLoad = true;
                new StringResultTask2(NewChatActivity.this).execute(new String[]{"free", userId});
                break;
            case R.string.redpacket:
                // 打赏好友
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                LiveRedSendFragment redSendFragment = new LiveRedSendFragment();
                Bundle data = new Bundle();
                data.putString("liveRoomId", chatUserId2);
                data.putBoolean("fromNewchat", true);
                LiveRoomInfo liveRoomInfo = new LiveRoomInfo();
                liveRoomInfo.setMingold(coinPriceHint);
                liveRoomInfo.setMinnum("1");
                data.putSerializable("liveRoomInfo", liveRoomInfo);
                data.putInt("userNum", 1);
                redSendFragment.setArguments(data);
                cameraPath = "ChatRedPacketSendFragment_TAG";
                // Added to the back stack under the tag kept in cameraPath; onKeyDown removes it
                // by that tag.
                transaction.add(R.id.fl_container, redSendFragment, cameraPath).addToBackStack(cameraPath);
                transaction.commitAllowingStateLoss();
                fragmentContainer.setVisibility(View.VISIBLE);
                break;
            case R.string.see_private_live2:
                sendLiveRequest();
                break;
            default:
                break;
        }
    }
    @Override
    public void onExpressSelected(int expressType, FaceEntry faceEntry) {
        if (faceEntry == null) {
            return;
        }
        // Entries starting with "DE" act as the delete key of the face panel
        if (faceEntry.code.startsWith("DE")) {
            // Removes the face before the cursor.
            FaceUtil.deleteFaceBeforeCursor(inputEdit,true,null);
            return;
        }
        String faceCode = FaceUtil.wrapFaceCode(faceEntry.code);
        // Type 1 faces from the internal emoji list are inserted as image spans; all others as the
        // wrapped code.
        if (expressType == 1 && Arrays.asList(this.getResources().getStringArray(R.array.internal_emoji_strings)).contains(faceEntry.code)) {
            SpannableString span = SpanHelper.createSpan(this, FaceUtil.getFaceResId(faceEntry.code, FaceUtil.FaceType.WXFace), faceCode);
            inputEdit.getText().insert(inputEdit.getSelectionStart(), span);
        } else {
            inputEdit.getText().insert(inputEdit.getSelectionStart(), faceCode);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
    @Override
    public void onGifSelected(FaceEntry faceEntry) {
        if (faceEntry == null) {
            return;
        }
        // GIFs go out as text messages holding the wrapped code.
        sendMessage(FaceUtil.wrapFaceCode(faceEntry.code), 0, "", 0, null);
    }
    @Override
    public void exit() {

    }
    public void dismissPanels() {

    }

    Bitmap avatarBitmap;
    boolean isPlayingVoice = false;
    boolean isPressHolding = false;
    long lastTouchTime = 0;
    long lastRefreshTime = 0;
    LoadingDialog loadingDialog;

    /**
     * Returns messageDao.
     */
    public MessageDao getMessageDao() {
        return messageDao;
    }

    private void prepareWindow() {
        // The window resizes for the keyboard so the input stays visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Clears any animation and enables the panel before it is shown.
     */
    final void prepareBottomPanel() {
        bottomPanel.clearAnimation();
        bottomPanel.setEnabled(true);
    }

    /** Closes the express or function panel and unchecks both boxes. */
    final void resetInputState() {
        expressCheckBox.setChecked(false);
        expressCheckBox2.setChecked(false);
        autoHeightLayout.hideAutoView();
    }

    /**
     * Hides the keyboard, then the panels.
     */
    final void hideInputPanel() {
        DensityUtil.hideSoftInput(this, inputEdit);
        resetInputState();
    }

    /** A private image: the album, with request code 5. */
    final void sendPicture() {
        if (!checkSendPermission(this, 2, chatUser)) {
            openPictureSelector(5);
        }
    }

    /** The peer does not take calls: the hint under the call button. */
    final void showCallHint() {
        callHintBottom.setVisibility(View.VISIBLE);
        callHintBottom.setText("互相关注后才能呼叫对方");
        playRedPacketTipAnimation();
    }

    /**
     * Shows the same hint as showCallHint.
     */
    final void resetCallHints() {
        showCallHint();
    }

    /**
     * Hides the top hint 3 seconds later.
     */
    final void hideCallHintDelayed() {
        callHintTop.postDelayed(new Runnable() {
            @Override
            public void run() {
                callHintTop.clearAnimation();
                callHintTop.setVisibility(View.GONE);
            }
        }, 3000L);
    }

    /**
     * The ping task is not among these; stopPing cancels it.
     */
    final void cancelTimers() {
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        if (countdownTimer2 != null) {
            countdownTimer2.cancel();
        }
        if (callTimer != null) {
            callTimer.cancel();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    final void stopPing() {
        if (callTimerTask != null) {
            callTimerTask.cancel();
        }
        if (countdownTimer2 != null) {
            countdownTimer2.cancel();
        }
        // pingManager is dropped so the next startPing creates a fresh one.
        pingManager = null;
    }

    /** The outgoing call timed out: hang up. */
    final void stopCalling() {
        DorrerelInterface.endCall();
    }

    /** The coins ran out during a call: hang up and keep the call record. */
    final void finishCallWithCallmode() {
        DorrerelInterface.endCall();
        endCallAndSave(14);
    }

    /**
     * The call sheet's choice (mode 0 voice "call", 1 video "video") goes to the server's call
     * check; its answer (onResult 18) starts the call of that mode.
     */
    final void chatClick(int mode, String type) {
        requestChatState(mode, type);
    }

    /** A recorded voice file of the given length (ms) is sent as a sound message. */
    final void processSharePattern(String fileName, Long duration) {
        sendFileMessage(this, fileName, duration);
    }

    /**
     * The counter starts at 0".
     */
    static void startRecording(NewChatActivity activity) {
        activity.isRecordingNow = true;
        activity.bottomLayout.setVisibility(View.VISIBLE);
        activity.recordTimeText.setText("0\"");
        activity.audioPlayer.startRecord();
    }

    static void stopRecording(NewChatActivity activity, int reason) {
        activity.isRecordingNow = false;
        activity.audioPlayer.stopRecord();
    }

    /**
     * Marks audio as playing and redraws the list.
     */
    final void onAudioStarted() {
        isPlayingVoice = true;
        messageAdapter.notifyDataSetChanged();
    }

    final void onAudioStopped() {
        isPlayingVoice = false;
    }

    /**
     * Audio goes back to the speaker when a voice message ends.
     */
    final void onVoicePlayFinished() {
        setSpeakerMode(true);
    }

    /**
     * Redraws the list.
     */
    final void refreshVoicePlayState() {
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * The next big-expression tap builds a new popup.
     */
    final void onPopupDismiss() {
        emotionView = null;
    }

    /**
     * The state does not change the button.
     */
    final void updateCallButtonText(int state) {
        callButton.setText("");
        callButton.setBackgroundResource(R.drawable.call_button_bg);
    }

    /**
     * The call time row stays visible from now on through callTimeVisible.
     */
    static void resetCallUi(NewChatActivity activity) {
        activity.callHintTop.clearAnimation();
        activity.callHintTop.setVisibility(View.GONE);
        activity.callHintBottom.clearAnimation();
        activity.callHintBottom.setVisibility(View.GONE);
        activity.callTimeVisible = true;
        activity.callTimeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the private image overlay and redraws the list.
     */
    static void refreshAnimImage(NewChatActivity activity) {
        activity.animImage.setVisibility(View.GONE);
        activity.faceLayout.setVisibility(View.GONE);
        activity.messageAdapter.notifyDataSetChanged();
    }

    /**
     * The call button: the microphone permission first (request code 3 resumes the call in
     * onResume), then startChatOrCall.
     */
    final void startCallOut() {
        if (Build.VERSION.SDK_INT > 22 && ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 3);
        } else {
            startChatOrCall();
        }
    }

    /**
     * The face box opens the express panel and the plus box the function panel, in toolPanel at the
     * keyboard's last known height; one box unchecks the other, and the panel closes when neither is
     * checked.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            (buttonView == expressCheckBox ? expressCheckBox2 : expressCheckBox).setChecked(false);
            DensityUtil.hideSoftInput(this, inputEdit);
            switchFragment(buttonView == expressCheckBox ? ExpressPanelFragment.class : FunctionPanelFragment.class);
            autoHeightLayout.showAutoView(KeyboardHeightStore.getKeyboardHeight(this));
        } else if (!expressCheckBox.isChecked() && !expressCheckBox2.isChecked()) {
            autoHeightLayout.hideAutoView();
        }
    }

    /**
     * Calls the superclass finish directly.
     */
    private void superFinish() {
        super.finish();
    }
}
