/*
 * Runs a one-to-one chat screen with the peer user named by the "userid" extra. It loads recent
 * history from MessageDao, shows it through ChatMessageAdapter, and sends text, face, image and
 * voice messages. Each sent or received message goes into the shared messageList, the database and
 * the recent-conversation table, and a broadcast asks the chat list to refresh. Image sends pass
 * through camera or gallery, then a crop activity, then JPEG export. Incoming messages and read
 * receipts arrive through a callback that is registered in onResume and cleared in onDestroy.
 * Server replies for user info, reporting and blacklisting come back through onResult, keyed by an
 * integer flag.
 */
package com.obdario.chat.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.app.Activity;
import android.widget.AbsListView;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.html.NetworkUtil;
import com.obdario.html.ServerApi;
import com.obdario.chat.asynctask.SendGiftTask;
import com.obdario.chat.dao.MessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.view.ChatingDownViewControl;
import com.obdario.chat.view.FaceListControl;
import com.obdario.chat.view.KeyboardLinearLayout;
import com.obdario.chat.view.MsgListView;
import com.obdario.chat.view.RefreshLoadProcessBar;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.chat.view.viewflow.MyViewFlowsType;
import com.obdario.chat.adapter.ChatMessageAdapter;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.dialog.MenuItem;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.notify.ChatPushReceiver;
import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.DownloadTask;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.ResourceUtil;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.cysabex.control.crop.CropPhoto;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.dialog.MyToast;
import com.obdario.net.callback.ResultCallback;
import com.obdario.net.request2.UserInfoTask;
import com.obdario.user.model.UserInfo;
import com.obdario.cache.db.FriendDao;
import com.obdario.user.session.UserInfoService;
import com.obdario.call.launcher.CallNavigator;
import com.dorrerel.interfaces.RecevierMessageInterface;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.parseJson.OperateJson;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.media.audio.AudioPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import app.helper.AppHelper;

public class ChatActivity extends ChatBaseActivity implements View.OnClickListener, ResultCallback {

    /**
     * Set to the running screen in onCreate and reset to null in onDestroy, so static callers see
     * null whenever no chat screen exists.
     */
    private static ChatActivity instance;
    /**
     * Static and shared, so a new screen's onCreate replaces the pool, and releaseSounds frees
     * whichever pool is current.
     */
    private static SoundPool soundPool;
    /**
     * Maps a raw resource id to the sound id that soundPool.load returned, so releaseSounds can
     * unload each loaded sound.
     */
    private static Map<Integer, Integer> soundIdMap;

    MsgListView messageListView;
    RefreshLoadProcessBar refreshProgressBar;
    private Button recordVoiceButton;
    private Button recordVoiceButton2;
    private LinearLayout recordingLayout;
    ImageView recordingImage;
    TextView recordingTimeText;
    ProgressBar startingProgressBar;

    Button expressionButton2;
    LinearLayout footerFunctionLayout;
    LinearLayout footerExpressionLayout;
    private Button indicator1Button;
    private Button indicator2Button;
    private ChatingDownViewControl faceList1View;
    private ChatingDownViewControl faceList2View;

    private RelativeLayout toolsLayout1;
    private RelativeLayout toolsLayout2;
    EditText inputText;
    Button sendButton;

    LinearLayout showMsgLayout; // banner window
    private TextView titleText1;
    private TextView titleText2;
    private TextView showMsgText;
    private ImageView callImageView;

    MessageDao chatDao;
    private RecentMessageDao recentMessageDao;

    /**
     * The adapter's backing list. Every method that changes it calls notifyDataSetChanged
     * afterwards so the rows stay in step.
     */
    LinkedList<ChatMessage> messageList;
    ChatMessageAdapter messageAdapter;
    /**
     * Despite its name and type, this object both records blacklisted users (with a dateFormat
     * timestamp) and stores fetched UserInfo in onResult.
     */
    private UserInfoService blacklistDao = new UserInfoService();
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Set in onCreate to a temp.jpg path under the images directory; the camera writes here and
     * request code 1 crops it.
     */
    private String photoPath = null;
    /**
     * Crop output target under the temp directory; request code 3 reads the cropped bitmap back
     * from this path.
     */
    private String cropPath = null;

    public boolean isFirstLoad = false;
    AudioPlayer.DownloadItem recordListener = null;
    AudioPlayer voiceRecorder = new AudioPlayer();
    boolean recordEnabled = true;
    private AnimationDrawable recordingAnimation = null;
    AnimationDrawable voiceAnimation = null;

    int unreadCount = -1;
    long unusedTimestamp;
    private KeyboardLinearLayout keyboardLayout;


    private String distanceText = "0km";
    boolean isOnline = false;
    /**
     * Used as the peer id when the intent carries no usable "userid"; onResult compares against
     * the same "8000" literal.
     */
    public String userId = "8000";
    private String friendName = "";
    /**
     * Holds the logged-in user's id. An empty value blocks all sending, and the value prefixes
     * every generated message id.
     */
    String sessionId = "";

    UserInfo userInfo = null;
    Animation inAnimation = null;
    Animation outAnimation = null;

    /**
     * Turned off by the first showTip call, so at most one banner tip appears in the life of this
     * screen.
     */
    boolean canShowTip = true;

    public static ChatActivity removeGiftAnimation() {
        return instance;
    }

    /**
     * This listener and the others built with this are created during field initialisation, so
     * they already exist when onCreate wires them to views.
     */
    private FaceListControl.FlowsChangeListener faceListListener = new FaceSelectListener(this);

    TextWatcher inputWatcher = new ChatInputWatcher(this);

    AudioPlayer.DownloadListener recordStateListener = new RecordStateListener(this);

    /**
     * Stores the request code from onRequestPermissionsResult so that onResume can act on it once;
     * -1 means nothing is pending.
     */
    private int permissionRequestCode = -1;

    @SuppressLint("HandlerLeak")
    Handler uiHandler = new Handler();

    ActionCallback chatMessageListener = new ChatActionListener(this);

    int receivedCount = 0;

    /**
     * Counts peer messages (send type "receiver") in the loaded list and stops at 3. For example,
     * five received messages return 3, and two return 2. Callers only test whether the result is
     * >= 3, which gates voice calls and the follow tip.
     */
    private int countReceivedMessages() {
        int max_count = 3;
        int count = 0;
        if (messageList != null && messageList.size() > 0) {
            for (ChatMessage msg : messageList) {
                String msgSendTyp = msg.getMsgSendType();
                if ("receiver".equals(msgSendTyp)) {
                    count++;
                }
                // The cap is tested after the increment, so the loop exits the moment the third
                // received message is counted.
                if (count >= max_count) {
                    break;
                }
            }
        }
        return count;
    }

    // 录音时播放录音图标的动画
    void startVoiceAnimation() {
        // The drawable is cast once and cached. The background of recordingImage must be an
        // AnimationDrawable, or the cast throws.
        if (voiceAnimation == null) {
            voiceAnimation = (AnimationDrawable) recordingImage.getBackground();
        }
        voiceAnimation.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is inspected; all other events take the plain window-then-onTouchEvent
        // route below.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 下面是点击软键盘之外区域，隐藏软键盘
            View v = getCurrentFocus();
            View sendView = findViewById(R.id.btn_send);
            // Hides the keyboard only when an EditText has focus, the touch lands outside it, and
            // the touch misses the send button, so tapping send keeps the keyboard open.
            if (isTouchOutsideEditText(v, ev) &&
                    !isTouchInsideView(sendView, ev)) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

            } else if (UserConstants.secretaryID.contains(userId)) {

                if (!isTouchOutsideEditText(v, ev)) {
                    if (inputText.getVisibility() != View.VISIBLE) {
                        if (footerFunctionLayout.getVisibility() == View.VISIBLE && !isTouchInsideView(footerFunctionLayout, ev)) {
                            footerFunctionLayout.setVisibility(View.GONE);
                        }
                        if (footerExpressionLayout.getVisibility() == View.VISIBLE && !isTouchInsideView(footerExpressionLayout, ev)) {
                            footerExpressionLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Non-down events are handed to the window first and fall back to onTouchEvent only when
        // no view consumed them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of RESULT_CANCELED returns here, so the 10007
        // refresh below also runs only for non-cancelled results.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        try {
            // Code 1 is the camera capture written to photoPath. It is sent straight to the crop
            // step.
            if (requestCode == 1) {
                startCrop(Uri.fromFile(new File(photoPath)));
            } else if (requestCode == 3) {
                if (data != null) {
                    Uri uri = Uri.fromFile(new File(cropPath));
                    if (uri == null) {
                        return;
                    }
                    Bitmap bitmap = BitmapFactory.decodeFile(cropPath);
                    String filePath = StoragePaths.imagesDir + "/" + System.currentTimeMillis() + ".jpg";
                    File dirFile = new File(StoragePaths.imagesDir);
                    // Creates the images directory if it is missing, so the FileOutputStream below
                    // can open the new file.
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }
                    try {
                        FileOutputStream fos = new FileOutputStream(filePath);
                        try {
                            // The stream is closed in finally, so a failed compress still releases
                            // the file handle. A missing target makes the method return without
                            // sending.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        } finally {
                            fos.close();
                        }
                    } catch (FileNotFoundException e) {
                        return;
                    }
                    if (filePath != null) {
                        sendMessageOfType("", 1, filePath, new File(filePath).length());
                    }
                }
            } else if (requestCode == 2) {
                if (data == null) {
                    return;
                }
                startCrop(data.getData());
            }
        } catch (Exception e) {
        }
        // Placed after the try block, so the refresh still runs when an exception was swallowed
        // above.
        if (requestCode == 10007) {
            if (messageAdapter != null) {
                messageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.callImage:// 拨打音频
                // A voice call is allowed when the cached peer info marks them as followed, or
                // when at least three of their messages are in the list. Otherwise a one-time tip
                // explains the condition.
                if (userInfo != null && "1".equals(userInfo.getIsfollowed())) {
                    UserInfo userInfo1 = new UserInfo();
                    userInfo1.setUserid(userId);
                    CallNavigator.startVoiceCall(userInfo1);
                } else if (countReceivedMessages() >= 3) {
                    UserInfo userInfo1 = new UserInfo();
                    userInfo1.setUserid(userId);
                    CallNavigator.startVoiceCall(userInfo1);
                } else {
                    showTip(getResources().getString(R.string.chat_show_msg2));
                }
                break;
            case R.id.leftButton:
                finish();
                break;
            case R.id.rightImage:// 右上角
                // Menu items carry ids 8 and 7 for every peer. Ids 6 and 5 are added only for
                // peers outside UserConstants.secretaryID. ChatDetailDialogListener dispatches on
                // these ids.
                ArrayList<MenuItem> list = new ArrayList<MenuItem>(6);
                list.clear();
                MenuItem menuItem = new MenuItem(8, "查看资料");
                MenuItem menuItem1 = new MenuItem(7, "清空聊天记录");
                list.add(menuItem);
                list.add(menuItem1);
                if(!UserConstants.secretaryID.contains(userId)){
                    MenuItem menuItem2 = new MenuItem(6, "拉黑");
                    MenuItem menuItem3 = new MenuItem(5, "举报");
                    list.add(menuItem2);
                    list.add(menuItem3);
                }
                MenuDialog dialog = new MenuDialog(this);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setItems(list, false);
                dialog.setListener(new ChatDetailDialogListener(this));
                dialog.show();
                break;
            // voicemodel
            case R.id.btn_text_model:
                findViewById(R.id.btn_text_model).setVisibility(View.GONE);
                findViewById(R.id.btn_audio_model).setVisibility(View.VISIBLE);
                findViewById(R.id.et_input_text).setVisibility(View.GONE);
                findViewById(R.id.btn_record_voice2).setVisibility(View.VISIBLE);
                break;
            case R.id.btn_audio_model:
                findViewById(R.id.btn_text_model).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_audio_model).setVisibility(View.GONE);
                findViewById(R.id.et_input_text).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_record_voice2).setVisibility(View.GONE);
                break;


            // Shows one of the two face panels and restyles both tabs, so the active tab is always
            // grey and the other white.
            case R.id.btn_indicator1:// 表情选项卡，页脚表情按钮
                faceList1View.setVisibility(View.VISIBLE);
                faceList2View.setVisibility(View.GONE);
                indicator1Button.setBackgroundColor(Color.parseColor("#e6e6e6"));
                indicator1Button.setTextColor(Color.parseColor("#737373"));
                indicator2Button.setBackgroundColor(Color.parseColor("#ffffff"));
                indicator2Button.setTextColor(Color.parseColor("#888888"));
                break;
            case R.id.btn_indicator2:// 表情选项卡，页脚表情按钮
                faceList1View.setVisibility(View.GONE);
                faceList2View.setVisibility(View.VISIBLE);
                indicator1Button.setBackgroundColor(Color.parseColor("#ffffff"));
                indicator1Button.setTextColor(Color.parseColor("#888888"));
                indicator2Button.setBackgroundColor(Color.parseColor("#e6e6e6"));
                indicator2Button.setTextColor(Color.parseColor("#737373"));
                break;
            case R.id.btn_send:
                sendTextFromInput();
                break;
            case R.id.btn_under_add:  // 添加发送、拍照
            case R.id.btn_under_add2:
                // Opening the function panel closes the expression panel, so at most one footer
                // panel is visible at a time.
                if (footerFunctionLayout.getVisibility() == View.GONE) {
                    footerFunctionLayout.setVisibility(View.VISIBLE);
                    footerExpressionLayout.setVisibility(View.GONE);
                } else {
                    footerFunctionLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_under_expression:
            case R.id.btn_under_expression2: {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // Opening faces forces text mode back on (input visible, voice button hidden),
                // since faces are typed into inputText.
                if (footerExpressionLayout.getVisibility() == View.GONE) {
                    inputText.setVisibility(View.VISIBLE);
                    footerExpressionLayout.setVisibility(View.VISIBLE);
                    footerFunctionLayout.setVisibility(View.GONE);
                    recordVoiceButton2.setVisibility(View.GONE);
                    findViewById(R.id.btn_text_model).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_audio_model).setVisibility(View.GONE);
                } else {
                    footerExpressionLayout.setVisibility(View.GONE);
                }
                break;
            }
            case R.id.btn_under_photo:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                Intent destIntent = Intent.createChooser(intent, getResources().getString(R.string.public_user_head_set_photo));
                // Request code 2 sends the picked image through onActivityResult into startCrop.
                startActivityForResult(destIntent, 2);
                break;
            case R.id.btn_under_shooting:
                // API 23 and later need the runtime CAMERA permission. When it is missing, the
                // request uses code 1, and onResume finishes the capture or shows the settings
                // tip.
                if (Build.VERSION.SDK_INT > 22) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);

                    } else {
                        DeviceUtils.captureImageTo(this, photoPath, 1);
                    }
                } else {
                    DeviceUtils.captureImageTo(this, photoPath, 1);
                }
                break;
        }
    }

    /* 语音录制 */
    void setRecording(boolean is) {
        // true starts a recording and false stops it. Starting requires mounted external storage;
        // otherwise only a toast is shown.
        if (is) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                recordingLayout.setVisibility(View.VISIBLE);

                recordVoiceButton.setBackgroundResource(R.drawable.chating_sound_down_layout_press);

                if (null != uiHandler) {
                    Message msg = uiHandler.obtainMessage(14, "LOADING");
                    uiHandler.sendMessage(msg);
                }
                recordVoiceButton.setText(ResourceUtil.getStringFromApp(R.string.chating_recording_text4));
                recordVoiceButton.setTextColor(0xFF88A98B);

                // The starting spinner is hidden 100 ms after recording begins.
                uiHandler.postDelayed(new Runnable() {
                    public void run() {
                        startingProgressBar.setVisibility(View.GONE);
                    }
                }, 100);

                // The recorder is stopped before startRecord, so a recording still running from an
                // earlier press ends before a new one begins.
                if (voiceRecorder != null) {
                    voiceRecorder.stop();
                }
                if (voiceRecorder != null) {
                    voiceRecorder.startRecord();
                }
            } else {
                showToast(R.string.chating_media_error_nocard);
            }
        } else {

            recordingLayout.setVisibility(View.GONE);
            recordVoiceButton.setBackgroundResource(R.drawable.chating_sound_down_layout_nomal);
            recordVoiceButton.setText(ResourceUtil.getStringFromApp(R.string.chating_recording_text5));
            recordVoiceButton.setTextColor(Color.parseColor("#565656"));

            // Stops the recording animation only if it is running, then stops the recorder, which
            // leaves the recorder idle after every release.
            if (null != recordingAnimation && recordingAnimation.isRunning()) {
                recordingAnimation.stop();
            }
            if (voiceRecorder != null) {
                voiceRecorder.stop();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_message_layout);
        // Clears pending chat notifications, since the user is now looking at a conversation.
        ChatPushReceiver.getInstance().clearNotifications();
        ProximityWakeLockManager.getInstance().setDistanceListener(new SpeakerToggleListener(this));
        instance = this;
        distanceText = getIntent().getStringExtra("distance");
        // A reported distance of exactly "0.0km" is shown as "0.01km" instead.
        if ("0.0km".equals(distanceText)) {
            distanceText = "0.01km";
        }
        String tempUserid = getIntent().getStringExtra("userid");
        // The intent id replaces the "8000" default only when it passes
        // TextParseUtil.isNullOrLiteralNull.
        if (!TextParseUtil.isNullOrLiteralNull(tempUserid)) {
            userId = tempUserid;
        }
        friendName = getIntent().getStringExtra("friendShowName");
        if (!TextParseUtil.isNullOrLiteralNull(userId)) {
            String userid = userId;
            // The peer is looked up in the logged-in user's FriendDao cache only when a login user
            // id is stored. The cached nickname, then the username, overrides the intent's display
            // name.
            if (AppHelper.loadUserInfo(ApplicationBase.instance, "userid") == null) {
                userInfo = null;
            } else {
                userInfo = FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).getUserInfo(userid);
            }
            if (userInfo != null && !TextParseUtil.isNullOrLiteralNull(userInfo.getNickname())) {
                friendName = userInfo.getNickname();
            } else if (userInfo != null && !TextParseUtil.isNullOrLiteralNull(userInfo.getUsername())) {
                friendName = userInfo.getUsername();
            }
            // With no cached peer, UserInfoTask is started with flag 3. Its reply reaches
            // onResult, which fills in the title. The arguments are ordered id, latitude,
            // longitude, while getLocation returns longitude first.
            if (userInfo == null) {
                String userid1 = userId;
                Double[] location = ApplicationBase.getLocation();
                String lon = String.valueOf(location[0]);
                String lat = String.valueOf(location[1]);
                UserInfoTask userInfoTask = new UserInfoTask(ChatActivity.this, 3);
                userInfoTask.startTask(new String[]{String.valueOf(userid1), lat, lon});
            }

        }
        sessionId = loginUserid;
        // Both DAOs are created only with a login id. Without one, chatDao stays null; the null
        // checks elsewhere then skip history loading and deletion, and the sending paths do
        // nothing.
        if (!TextParseUtil.isNullOrLiteralNull(sessionId)) {
            chatDao = MessageDao.getInstance(loginUserid);
            recentMessageDao = RecentMessageDao.getInstance(loginUserid);
            unreadCount = chatDao.getMinMessageId(userId, userId);
        }
        // A pool of up to five music-stream sounds. Only the send-confirmation sound is loaded
        // here, and it is remembered in soundIdMap for release.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundIdMap = new HashMap<Integer, Integer>();
        soundIdMap.put(R.raw.msg_send_ok, soundPool.load(this, R.raw.msg_send_ok, 1));

        // 标题
        callImageView = (ImageView) findViewById(R.id.callImage);
        titleText1 = (TextView) findViewById(R.id.tv_title1);
        titleText2 = (TextView) findViewById(R.id.tv_title2);
        titleText1.setText(friendName);
        titleText2.setText(distanceText);
        titleText2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ms_top_location_icon, 0, 0, 0);

        showMsgLayout = (LinearLayout) findViewById(R.id.ll_show_msg_layout);
        showMsgText = (TextView) findViewById(R.id.tv_show_msg);

        // 录音部分
        keyboardLayout = (KeyboardLinearLayout) findViewById(R.id.kll_rootlayout);
        recordVoiceButton = (Button) findViewById(R.id.btn_record_voice);
        recordVoiceButton2 = (Button) findViewById(R.id.btn_record_voice2);
        refreshProgressBar = (RefreshLoadProcessBar) findViewById(R.id.rlp_progress_bar);
        refreshProgressBar.setVisibility(View.GONE);
        recordingTimeText = (TextView) findViewById(R.id.tv_recording_time);
        startingProgressBar = (ProgressBar) findViewById(R.id.pb_starting_img);

        // messageList
        messageListView = (MsgListView) findViewById(R.id.lv_message_list);
        messageListView.setDivider(null);
        messageListView.setAnimationCacheEnabled(false);
        messageListView.setDrawingCacheEnabled(false);
        messageListView.setCacheColorHint(Color.TRANSPARENT);

        // 录音部分
        recordingLayout = (LinearLayout) findViewById(R.id.ll_recording_layout);
        recordingImage = (ImageView) findViewById(R.id.iv_recording);

        // 表情部分
        footerFunctionLayout = (LinearLayout) findViewById(R.id.ll_chat_footer_funcation);
        footerExpressionLayout = (LinearLayout) findViewById(R.id.ll_chat_footer_expression);

        faceList1View = (ChatingDownViewControl) findViewById(R.id.cdvc_facelist1);
        faceList2View = (ChatingDownViewControl) findViewById(R.id.cdvc_facelist2);
        faceList1View.inflateControl(MyViewFlowsType.DefaultFace2);
        faceList2View.inflateControl(MyViewFlowsType.DefaultGifFace2);

        indicator1Button = (Button) findViewById(R.id.btn_indicator1);
        indicator2Button = (Button) findViewById(R.id.btn_indicator2);

        toolsLayout1 = (RelativeLayout) findViewById(R.id.rl_chat_tools1);
        toolsLayout2 = (RelativeLayout) findViewById(R.id.rl_chat_tools2);
        inputText = (EditText) findViewById(R.id.et_input_text);
        sendButton = (Button) findViewById(R.id.btn_send);
        expressionButton2 = (Button) findViewById(R.id.btn_under_expression2);
        
        // Secretary chats hide the call button and use the second toolbar layout; every other chat
        // uses the first.
        if (UserConstants.secretaryID.contains(userId)) {
            callImageView.setVisibility(View.GONE);
            toolsLayout1.setVisibility(View.GONE);
            toolsLayout2.setVisibility(View.VISIBLE);
        } else {
            toolsLayout1.setVisibility(View.VISIBLE);
            toolsLayout2.setVisibility(View.GONE);
        }

        inputText.addTextChangedListener(inputWatcher);
        inputText.setOnTouchListener(new ChatTouchListener(this));
        faceList1View.setListener(faceListListener);
        faceList2View.setListener(faceListListener);


        // 语音
        recordVoiceButton.setOnTouchListener(new VoiceTouchListener(this));
        recordVoiceButton2.setOnTouchListener(new VoiceRecordTouchListener(this));
        // keyboard status
        keyboardLayout.setOnkbdStateListener(new KeyboardListener(this));

        messageListView.setOnListViewListener(new ChatActivityRefreshListener(this));
        messageListView.setOnTouchListener(new ChatActivityTouchListener(this));
        messageList = new LinkedList<ChatMessage>();

        // init adapter
        messageAdapter = new ChatMessageAdapter(this, messageList, userId);
        if (messageListView != null) {
            messageListView.setAdapter(messageAdapter);
        }
        messageAdapter.setCallback(chatMessageListener);

        if (chatDao != null) {
            // Loads the first page of the conversation (arguments 0 and 10). Selecting position
            // size() scrolls the view to the newest message.
            LinkedList<ChatMessage> messages = chatDao.getConversationMessages(userId, userId, 0, 10);
            messageList.addAll(messages);
            messageListView.setSelection(messageList.size());
        }
        inAnimation = AnimationUtils.loadAnimation(this, R.anim.in_from_top);
        outAnimation = AnimationUtils.loadAnimation(this, R.anim.out_from_buttom);

        // 已收到对方至少3条消息且未关注对方时，提示关注

        if (countReceivedMessages() >= 3 && userInfo != null) {
            if (!"1".equals(userInfo.getIsfollowed())) {
                if (!UserConstants.secretaryID.contains(userId)) {
                    showTip(getResources().getString(R.string.chat_show_msg1));
                }
            }
        }

        // Wires recorder state events to RecordStateListener before any recording can start.
        voiceRecorder.listener = recordStateListener;
        photoPath = new StringBuilder().append(StoragePaths.imagesDir).append("/temp.jpg").toString();
        cropPath = new StringBuilder().append(StoragePaths.tempDir).append("/temp.jpg").toString();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ActionConstants.USER_INFO_REFRESH_ACTION);
        // Listens for user-info refresh broadcasts for as long as the screen lives; onDestroy
        // unregisters this receiver.
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Initialised with the fields, before onCreate runs, so registerReceiver never receives null.
     */
    BroadcastReceiver broadcastReceiver = new ChatUserInfoReceiver(this);

    @Override
    protected void onDestroy() {
        // Detaches the message callback first, so no incoming message reaches this screen while it
        // is being torn down.
        DorrerelInterface.setMessageCallback(null);
        if (this.voiceRecorder != null) {
            this.voiceRecorder.stop();
        }
        releaseSounds();
        ProximityWakeLockManager.getInstance().release();
        ProximityWakeLockManager.getInstance().setDistanceListener(null);
        // Cleared so that removeGiftAnimation returns null once the screen is gone.
        instance = null;
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * Registered with DorrerelInterface in onResume and cleared in onDestroy. It delivers new
     * messages, read receipts and state changes to this screen.
     */
    public RecevierMessageInterface messageCallback = new MessageStatusReceiver(this);

    @Override
    public void onReadMessage(String msgId) {// 对方已读消息状态监听
        if (null != messageList) {
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setMsgID(msgId);
            // The probe carries only the message id, so finding the row depends on how
            // ChatMessage.equals compares messages. The adapter is refreshed even when no row
            // matched.
            int index = messageList.indexOf(chatMessage);
            if (index != -1) {
                ChatMessage msg = messageList.get(index);
                msg.setAck(1);
                msg.setAckTime(System.currentTimeMillis());
            }
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only records the code. The permission is re-checked in onResume, which runs after the
        // permission dialog closes.
        permissionRequestCode = requestCode;
    }

    @Override
    protected void onResume() {
        DorrerelInterface.setMessageCallback(messageCallback);

        // 进入界面时把该会话的未读数清零
        if (recentMessageDao != null && chatDao != null) {
            // Opening the conversation expires sent messages in the DAO, zeroes the unread count,
            // and broadcasts so the chat list and badge count refresh.
            chatDao.expireSentMessages(userId);

            recentMessageDao.updateNewNum(userId, 0);
            sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST));
            sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT));
        }
        super.onResume();

        // Completes a deferred camera request: capture if CAMERA is now granted, otherwise show
        // the settings tip. The code is reset to -1 afterwards so this runs once.
        if (permissionRequestCode == 1) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                DeviceUtils.captureImageTo(ChatActivity.this, photoPath, 1);
            } else {
                PermissionUtil.showPermissionTips(this, 1, "爱聊需要获取照相机权限，才能拍照。\n\n请在设置-应用-爱聊-权限中开启相关权限",
                        new String[]{Manifest.permission.CAMERA});
            }
        }
        permissionRequestCode = -1;

    }

    void setSoftInputHide(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 隐藏键盘
    }

    private synchronized void sendTextFromInput() {
        // Face spans in the input are turned back into face text before sending. The box is
        // cleared even when the text was empty and nothing was sent.
        String msg = FaceUtil.toFaceText(inputText.getText());
        sendMessageOfType(msg, 0, "", 0);
        inputText.setText("");
    }

    synchronized void sendTextMessage(String msg) {
        sendMessageOfType(msg, 0, "", 0);
    }

    // 把更早的历史消息插到列表顶部
    void addHistoryMessages(LinkedList<ChatMessage> list) {
        if (messageList != null && list != null && list.size() > 0) {
            int oldSize = messageList.size();
            // Older messages are inserted at the head so the list stays oldest-first.
            messageList.addAll(0, list);
            if (messageAdapter != null) {
                // A disabled transcript mode stops the list jumping to the bottom while older messages are
                // prepended above the current view.
                messageListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
                // Keeps the reader near where they were. For example, with 10 rows and 10 added,
                // position is 20 - 10 - 1 = 9, decremented to 8. With only one row added the
                // position is 0, and no selection is made.
                int position = messageList.size() - oldSize - 1;
                if (position > 0) {
                    position--;
                    messageListView.setSelection(position);
                }
            }
        }
    }

    void sendVoiceMessage(String local, long length) {
        sendMessageOfType("", 2, local, length);
    }

    /**
     * isUpdateMsg false is a new send: the message is appended, scrolled into view and inserted
     * into the database. true is a resend: only the stored state is updated. Both paths then
     * refresh the recent entry and transmit again.
     */
    public void sendMessage(ChatMessage msg, boolean isUpdateMsg) {
        // 先把消息存到数据库
        if (!isUpdateMsg) {
            if (messageList != null && msg != null) {// last，刚发送的聊天消息显示在底部
                messageList.addLast(msg);
                messageAdapter.notifyDataSetChanged();
                messageListView.setSelection(messageList.size() - 1);
            }
            chatDao.insertMessage(msg);
        } else {
            chatDao.updateState(msg.getMsgID(), msg.getState());
        }

        // The recent-conversation row is overwritten with this message and zero unread, so the
        // chat list shows the latest outgoing text.
        RecentMessage recentMessage = new RecentMessage();
        recentMessage.setMsgID(msg.getMsgID());
        recentMessage.setMessage(msg.getBody());
        recentMessage.setUserid(userId);
        recentMessage.setNewNum(0);
        recentMessage.setCreateTime(msg.getCreateTime());
        recentMessage.setCommType(msg.getCommType());
        recentMessageDao.saveMessage(recentMessage);
        sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST));

        // Text (commType 0) goes straight out through DorrerelInterface, tagged with the peer's
        // is_chatters value, or "0" when the peer is unknown.
        if (msg.getCommType() == 0) {
            DorrerelInterface.sendMessageByType("Text", ChatMessageManager.buildIsChattersMsg(msg, "Text", userInfo != null ? userInfo.getIs_chatters() : "0"), userId);
        }

        // 如果消息有文件，需要上传文件并发送消息
        if (msg.getCommType() != 0) {
            // 启动发送消息
            SendGiftTask sendGiftTask = new SendGiftTask(new MessageSendCallback(this, msg));
            sendGiftTask.execute(new String[]{msg.getLocalFileName(), String.valueOf(msg.getFileLength()), msg.getMsgID()});
        }
    }

    /**
     * Builds the message id from sessionId followed by the current milliseconds; for example,
     * session "42" at 1000 ms gives "421000". Type 0 (text) is skipped when the text fails
     * TextParseUtil.isNullOrLiteralNull. Type 1 (image) and type 2 (voice) always send.
     */
    void sendMessageOfType(String msg, int type, String local, long length) { // 确定"谁"给"谁"发送消息

        String name = "";
        // The sender's nickname comes from the global user info and stays empty when that is not
        // loaded.
        if (ApplicationBase.getUserInfo() != null) {
            name = ApplicationBase.getUserInfo().getNickname();
        }
        if (!TextParseUtil.isNullOrLiteralNull(sessionId)) {
            String msgID = new StringBuilder("").append(sessionId).append(String.valueOf(System.currentTimeMillis())).toString();
            if (type == 0) {
                if (!TextParseUtil.isNullOrLiteralNull(msg)) {
                    sendMessage(ChatMessageManager.createChatMessage(sessionId, userId, name, msgID, msg, type, local, length, 0, "send"), false);
                }
            } else {
                sendMessage(ChatMessageManager.createChatMessage(sessionId, userId, name, msgID, msg, type, local, length, 0, "send"), false);
            }
        }
    }

    public void updateMessageState(String fromUserid, String toUserid, String msgID, int commType, int state, String reason) {
        // A state of -1 is ignored. Otherwise the matching row, found by message id as in
        // onReadMessage, gets the new state and the list is redrawn.
        if (messageList != null && state != -1) {
            ChatMessage chatMessage = new ChatMessage();// 根据msgID状态改变
            chatMessage.setMsgID(msgID);
            int index = messageList.indexOf(chatMessage);
            if (index != -1 && messageList.get(index) != null) {
                ChatMessage msg = messageList.get(index);
                msg.setState(state);
                messageAdapter.notifyDataSetChanged();
            }
        }
    }

    void resendMessage(final ChatMessage msg) {
        // Does nothing while offline. Otherwise the row is reset to state 0 and shown, then sent
        // again through the update path of sendMessage.
        if (NetworkUtil.isNetworkAvailable()) {
            msg.setState(0);
            if (messageAdapter != null) {
                messageAdapter.notifyDataSetChanged();
            }

            sendMessage(msg, true);
        }
    }

    void deleteMessage(ChatMessage msg) {
        // Removes the message from the database and from the list. It does nothing when the DAO
        // was never created.
        if (msg != null && chatDao != null) {
            chatDao.deleteMessage(msg.getMsgID());
            messageList.remove(msg);
            messageAdapter.notifyDataSetChanged();
        }
    }

    public void setupStatusBar() {
        // Clears the whole conversation with this peer: stored messages, the recent-conversation
        // row and the visible list, then asks the chat list to refresh.
        if (chatDao != null) {
            chatDao.deleteConversation(userId);
        }
        recentMessageDao.deleteByUserId(userId);

        messageList.clear();

        messageAdapter.notifyDataSetChanged();// refresh messages
        sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST));
    }

    // 长按消息弹窗
    public void showDialogMsgOnLongClick(int position) {
        if (messageAdapter == null) {
            return;
        }
        ChatMessage msg = (ChatMessage) messageAdapter.getItem(position);
        if (msg == null) {
            return;
        }
        ArrayList<MenuItem> list = new ArrayList<MenuItem>(4);
        // A sent message in state 4 offers resend (id 0); any other message offers copy (id 1).
        // Delete (id 3) is always added.
        if (msg.getState() == 4 && "send".equals(msg.getMsgSendType())) {
            list.add(new MenuItem(0, ResourceUtil.getStringFromApp(R.string.chating_dialog_menu_resend)));
        } else {
            list.add(new MenuItem(1, ResourceUtil.getStringFromApp(R.string.chating_dialog_menu_copy)));
        }
        list.add(new MenuItem(3, ResourceUtil.getStringFromApp(R.string.chating_dialog_menu_del)));

        MenuDialog dialog = new MenuDialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setItems(list, false);
        // The message and its list position are attached, so ChatMessageMenuListener knows which
        // row the chosen item applies to.
        dialog.setData(msg);
        dialog.setTag(Integer.valueOf(position));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setListener(new ChatMessageMenuListener(this));
        dialog.show();
    }

    private void showTip(String tip) {
        // Runs only once per screen. The banner slides in 500 ms later through the posted
        // runnable.
        if (canShowTip) {
            canShowTip = false;
            showMsgText.setText(tip);
            uiHandler.postDelayed(new Runnable() {
                public void run() {
                    showMsgLayout.startAnimation(inAnimation);
                    showMsgLayout.setVisibility(View.VISIBLE);
                }
            }, 500);
        }
    }

    /**
     * 举报
     */
    public void showReportDialog() {
        // Lists five report reasons with ids 1 to 5. ChatReportDialogListener receives the chosen
        // id, and the server reply comes back to onResult with flag 1.
        MenuDialog dialog = new MenuDialog(this);
        List<MenuItem> menuItems = new ArrayList<MenuItem>();
        MenuItem menuItem1 = new MenuItem(1, "恶意骚扰");
        MenuItem menuItem2 = new MenuItem(2, "色情信息");
        MenuItem menuItem3 = new MenuItem(3, "性别不符");
        MenuItem menuItem4 = new MenuItem(4, "垃圾广告");
        MenuItem menuItem5 = new MenuItem(5, "盗用他人资料");
        menuItems.add(menuItem1);
        menuItems.add(menuItem2);
        menuItems.add(menuItem3);
        menuItems.add(menuItem4);
        menuItems.add(menuItem5);
        dialog.setItems(menuItems, false);
        dialog.setTitle("选择举报的原因");
        dialog.setListener(new ChatReportDialogListener(this));
        dialog.show();
    }

    /**
     * 拉黑
     */
    public void showBlacklistDialog() {
        CustomizeDialog2 cusDialog = new CustomizeDialog2(this);
        cusDialog.setTitle("确定要拉黑TA吗?");
        cusDialog.setMessage("拉黑后你将不再收到对方的消息和呼叫，且在好友列表互相看不到对方");
        cusDialog.setCancelable(true);
        cusDialog.setButtonTexts("确认", "取消", null);
        // Confirmation is handled by ChatCustomDialogListener. The blacklist reply is read in
        // onResult under flag 2.
        cusDialog.setDialogType(CustomzieHelp.DialogType.ok_cancel, new ChatCustomDialogListener(this));
        cusDialog.show();
    }

    public void releaseSounds() {
        // Unloads every sound recorded in soundIdMap, then empties the map and releases the pool.
        // A second call finds an empty map and releases again.
        if (soundIdMap != null && null != soundPool) {
            Iterator<Map.Entry<Integer, Integer>> soundIdIter = soundIdMap.entrySet().iterator();
            Map.Entry<Integer, Integer> entry = null;
            while (soundIdIter.hasNext()) {
                entry = soundIdIter.next();
                if (null != entry) {
                    soundPool.unload(entry.getValue());
                }
            }
            soundIdMap.clear();

            soundPool.release();
        }
    }

    /**
     * Returns true only when v is an EditText and the touch falls outside its window-relative
     * bounds. A null or non-EditText focus returns false.
     */
    private boolean isTouchOutsideEditText(View v, android.view.MotionEvent event) {
        if (null != v && v instanceof EditText) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside the box.
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                // 点击的是软键盘之外的其他控件区域
                return true;
            }
        }
        return false;
    }

    public void startCrop(Uri data) {
        // Requests a square crop sized to the screen's longer side, at JPEG quality 65, written to
        // cropPath. The result returns as request code 3.
        int sideLength = ApplicationBase.getMaxScreenSide();
        try {
            Intent intent = new Intent(this, CropPhoto.class);
            intent.setDataAndType(data, "image/*");
            intent.putExtra("crop", false);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", sideLength);
            intent.putExtra("outputY", sideLength);
            intent.putExtra("scale", false);
            intent.putExtra("return-data", false);
            intent.putExtra("quality", 65);
            File file = new File(cropPath);
            intent.putExtra("output", Uri.fromFile(file));
            startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException e) {
        }
    }

    void setLoadingVisible(int progress) {
        // 0 hides the refresh bar after 200 ms; any other value shows it at once.
        if (progress == 0) {
            uiHandler.postDelayed(new Runnable() {
                public void run() {
                    refreshProgressBar.setVisibility(View.GONE);
                }
            }, 200);
        } else {
            refreshProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same strict bounds test as isTouchOutsideEditText, but for any view. A null view counts as
     * not touched.
     */
    private boolean isTouchInsideView(View view, android.view.MotionEvent event) {
        if (null != view) {
            int[] leftTop = {0, 0};
            // 获取控件当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom;
        }
        return false;
    }

    /**
     * Returns the byte length in GB18030 rather than the character count; for example, "a中" is 1 +
     * 2 = 3 bytes. Null, empty input, or a missing charset yields 0.
     */
    long getGb18030Length(CharSequence sequence) {
        long sbLength = 0;
        try {
            if (null == sequence || sequence.length() == 0) {
                return sbLength;
            }
            return sequence.toString().getBytes("GB18030").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return sbLength;
    }

    /**
     * Seconds under 10 are joined to "0:0", 10 to 59 are joined to "0:", and 60 or more is fixed
     * at "1:00". A negative value takes the first branch.
     */
    public String formatDuration(long seconds) {
        if (seconds < 10) {
            return AppHelper.concatLong("0:0", seconds);
        } else if (seconds < 60) {
            return AppHelper.concatLong("0:", seconds);
        } else {
            return "1:00";
        }
    }

    @Override
    public void onNewMessage(ChatMessage msg) {
        // Messages from any other sender are ignored. They still belong to their own
        // conversations.
        if (!userId.equals(msg.getFromUserid())) {
            return;
        }

        // Voice messages (commType 2) are marked state 11 and downloaded to audioDir as
        // <msgId>.amr, and MessageUploadCallback handles completion. No read receipt is sent for
        // them here.
        if (msg.getCommType() == 2) {
            String url = ServerApi.getMessageUrl(msg.getBody());
            msg.setState(11);
            chatDao.updateState(msg.getMsgID(), 11);
            DownloadTask task = new DownloadTask(url, new MessageUploadCallback(this, msg), true);
            task.setFilePath(StoragePaths.audioDir + "/" + msg.getMsgID() + ".amr");
            task.start();
        } else {
            String readMsg = ChatMessageManager.buildReadMsg(msg, sessionId);
            // Other messages get a read receipt, except commType 8, and are stored as state 6.
            if(msg.getCommType() != 8){
                DorrerelInterface.sendMessage("ReadMsg", readMsg, userId);
            }
            msg.setState(6);
            chatDao.updateState(msg.getMsgID(), 6);
        }

        messageList.addLast(msg);
        messageAdapter.notifyDataSetChanged();
        messageListView.setSelection(messageList.size() - 1);
        // The broadcast carries the peer id, so only this conversation's entry in the chat list is
        // refreshed.
        Intent intent = new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST_BY_USERID);
        intent.putExtra("userid", userId);
        sendBroadcast(intent);
    }

    @Override
    public void onResult(int flag, Map<String, Object> resultMap) {
        // Flag 2 is the blacklist reply. On success the peer is recorded with a timestamp, a toast
        // is shown and the screen closes.
        if (flag == 2) {
            boolean suc = (Boolean) resultMap.get("suc");
            if (suc) {
                blacklistDao.addToBlacklist(userId, dateFormat.format(new Date()));
                MyToast.showToast(this, "拉黑成功", Toast.LENGTH_SHORT);
                finish();
            }
        } else if (flag == 1) {
            String result = (String) resultMap.get("result");
            JSONObject jsonObject;
            try {
                if (!TextParseUtil.isNullOrLiteralNull(result)) {
                    jsonObject = OperateJson.ReadJsonString(result, false);
                    if (jsonObject.has("errno")) {
                        int errno = jsonObject.getInt("errno");
                        if (errno == 0) {
                            MyToast.showToast(this, "举报成功", Toast.LENGTH_SHORT);
                        } else if (errno == 103) {
                            if (jsonObject.has("content")) {
                                MyToast.showToast(this, jsonObject.getString("content"), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (flag == 3) {
            UserInfo userInfo = (UserInfo) resultMap.get("userInfo");
            if (userInfo != null) {
                AppUtils.sendUserInfoBroadcast(this, userInfo); // 更新完userinfo之后 发送广播
                distanceText = userInfo.getDistance();
                blacklistDao.insertUserInfo(userInfo);
                friendName = userInfo.getNickname();
                titleText1.setText(friendName);
                titleText2.setText(distanceText);

                // In the "8000" chat, when the fetched user reports offline, a local notice from
                // "8000" is inserted into the database and the list. The id is built the same way
                // as in sendMessageOfType.
                if ("8000".equals(userId) && userInfo.getOnline().equals("0")) {
                    MessageDao dao = chatDao;
                    ChatMessage msg = new ChatMessage();
                    msg.setCommType(0);
                    msg.setState(6);
                    msg.setCreateTime(System.currentTimeMillis());
                    msg.setMsgID(loginUserid + String.valueOf(System.currentTimeMillis()));
                    msg.setMsgSendType("receiver");
                    msg.setFileLength(0L);
                    msg.setFromUserid("8000");
                    msg.setToUserid(loginUserid);
                    msg.setBody("<tag url=\"obdario://xiaomishu_offline\">小秘书当前不在线</tag>");

                    dao.insertMessage(msg);
                    messageList.addLast(msg);
                    messageAdapter.notifyDataSetChanged();
                    messageListView.setSelection(messageList.size() - 1);
                }
            }
        }
    }
}
