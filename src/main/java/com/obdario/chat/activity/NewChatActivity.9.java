package com.obdario.chat.activity;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.jalreren.R;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.google.gson.Gson;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.action.ActionConstants;
import com.obdario.chat.adapter.ChatListAdapter;
import com.obdario.chat.activity.recent.ExpressPanelFragment;
import com.obdario.chat.activity.recent.FunctionPanelFragment;
import com.obdario.chat.activity.recent.SmallVideoRecorderFragment;
import com.obdario.chat.asynctask.DialogButtonTask;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.asynctask.StringResultTask2;
import com.obdario.chat.dao.CallRightDao;
import com.obdario.chat.dao.MessageDao;
import com.obdario.chat.entity.CallButton;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.entity.FunctionEntity;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.GiftMessageShareInfo;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.chat.view.BigExpressPopup;
import com.obdario.chat.view.CircleGiftMultiView;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.asynctask.AccostTask;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.listener.DataCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ResourceUtil;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;
import com.obdario.common.view.dialog.ActionDialog;
import com.obdario.common.view.dialog.item.ActionItem;
import com.obdario.common.view.customView.XListView;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.GiftDialogHelper;
import com.obdario.control.util.ToastUtil;
import com.obdario.dynamic.view.BlogShareView;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.live.Fragment.LiveRedSendFragment;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.model.net.parser.ParserBase;
import com.obdario.net.callback.ResultCallback;
import com.obdario.user.model.UserInfo;
import com.obdario.user.session.UserInfoService;
import com.dorrerel.parseJson.OperateJson;
import app.dimen.DensityUtil;
import app.helper.AppHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天
 */
public class NewChatActivity extends ChatBaseActivity implements View.OnClickListener
        , ResultCallback, DataCallback, AbsListView.OnScrollListener, FunctionPanelFragment.OnFunctionSelectedListener,
        ExpressPanelFragment.OnExpressSelectedListener, BigExpressPopup.ExpressSelectListener, CompoundButton.OnCheckedChangeListener,
        SmallVideoRecorderFragment.OnVideoRecordedListener, AndroidFragmentApplication.Callbacks {

    /** 聊天user id */
    public static String chatUserId2 = "";
    /** 聊天消息list */
    public ChatListAdapter messageAdapter;
    /** 消息DAO */
    public MessageDao messageDao;
    XListView chatListView;
    ImageView avatarView;
    public static NewChatActivity instance;
    public static String currentMsgId = "";

    TextView titleView;
    CircleGiftMultiView giftMultiView;

    private TextView distanceView;

    public static int headerHeight = 0;
    private RelativeLayout inputLayout2;
    public static int scrollOffset;

    /**
     * Message id to running countdown thread; each CountdownThread removes its own entry when it
     * ends.
     */
    public static Map<String, Thread> countdownThreads = new HashMap<String, Thread>();
    public static Object syncLock = new Object();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private UserInfoService userInfoService = new UserInfoService();
    private String distanceText = "0km";//距离

    /**
     * Counts down from 10 for one message, sending a list-refresh broadcast each second, then
     * marks that message with right 6 and broadcasts FIRE_MESSAGE_ACTION with its id.
     */
    public class CountdownThread extends Thread {
        public int countdown = 10;
        private String MsgId = "";

        public CountdownThread(String id) {
            MsgId = id;
        }

        @Override
        public void run() {
            try {
                // With countdown starting at 10 this makes ten one-second sleeps and ten refresh
                // broadcasts, about 10 seconds in all; countdown is public, so others can read or
                // change the remaining seconds.
                while (countdown > 0) {
                    Thread.sleep(1000L);
                    countdown--;
                    Intent intent = new Intent(ActionConstants.REFRESH_NEWCHAT_LIST_ACTION);
                    ApplicationBase.appContext.sendBroadcast(intent);
                }
            } catch (InterruptedException ex) {
            }
            // Runs whether the loop finished or was interrupted, so an interrupt shortens the wait
            // but never cancels the fire step.
            AppHelper.loadChatUser(ApplicationBase.appContext, "userid").setRight(MsgId, 6);
            Intent intent = new Intent(ActionConstants.FIRE_MESSAGE_ACTION);
            intent.putExtra("msgId", MsgId);
            ApplicationBase.appContext.sendBroadcast(intent);

            // Removal comes last, so the map keeps this message's entry until the fire broadcast
            // has been sent.
            countdownThreads.remove(MsgId);
        }
    }

    /**
     * 对方昵称
     */
    String chatUserId = "";
    /**
     * 会话对方user info
     */
    UserInfo chatUser = null;
    /**
     * 最低金币数
     */
    private static String coinPriceHint = "20金币起";
    boolean callConnected = false;
    TimerTask callTimerTask = null;
    private int callState = 0;
    RelativeLayout bottomPanel;
    RelativeLayout callPanel;
    Button callButton;
    ImageView fallHead;
    TextView callHintTop, callHintBottom;
    LinearLayout inputBar;
    private ImageView centerButton;
    private ImageView flower1, flower2, flower3, flower4, flower5;

    private String cropOutputPath = null;
    boolean fromMatch = false;
    TextView friendlyView;
    private String accostGiftId = "";//主动搭讪信息的礼物id
    private String accostMsgId = "";

    boolean hasActiveCall = false;
    private CallRightDao callPermissionDao;
    /**
     * Stays -1 until requestChatState sets it; with -1 a successful call check starts neither
     * call.
     */
    private int lastMsgPosition = -1;//用于区分语音(0)/视频(1)呼叫

    private FragmentManager fragmentManager;
    private FrameLayout fragmentContainer;
    private AutoHeightLayout autoHeightLayout;

    Timer countdownTimer;

    TimerTask countdownTask;
    private boolean isFirstLoad = false;
    View divider;
    public AccostInfo accostInfo;
    boolean chatModeChecked = false;
    BigExpressPopup emotionView;

    private RxPermissions permissions;//获取权限工具类对像

    private String cameraPath;


    /**
     * Dispatches on returnType; each branch reads its own key from resultMap and casts it, so a
     * missing key gives null or, for the unboxed ones, a NullPointerException.
     */
    @Override
    public void onResult(int returnType, Map<String, Object> resultMap) {
        if (returnType == 3) {
            final UserInfo userInfo = (UserInfo) resultMap.get("userInfo");//目标用户
            if (userInfo != null) {
                chatUser = userInfo;

                // coinPriceHint is static, so this value outlives the activity and is later passed
                // to the red packet fragment as the minimum gold.
                coinPriceHint = chatUser.getMingold();
                giftMultiView.setmUserInfo(chatUser);

                distanceText = userInfo.getDistance();

                if (distanceText == null)
                    distanceText = "0.0";
                AppLogs.printLog(5, "chatlog", AppHelper.newBuilderFrom("distance:").append(distanceText).toString());
                // Stores only the number, e.g. ">1.5km" becomes "1.5"; the view below still shows
                // the raw text.
                getRecentMessageDao().updateDistance(chatUserId2, distanceText.replace(">", "").replace("<", "").replaceAll("km", ""));
                sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST));
                if (TextParseUtil.isNotNullOrLiteralNull(chatUser.getFriendly())) {
                    String friendlyStr = "";
                    if (!TextParseUtil.isNullOrLiteralNull(chatUser.getFriendly_ext()))
                        friendlyStr = chatUser.getFriendly_ext();
                    friendlyView.setText(AppHelper.newBuilderFrom(friendlyStr)
                            .append(ResourceUtil.getFormattedStringFromApp(R.string.chating_friendly_text, chatUser.getFriendly())).toString());
                    // getFriendly must parse as a number here; the check above only rules out null
                    // and "null". Bands: above 100 and below 1000 takes friendly_color_100, above
                    // 1000 takes redTxt, anything else white.
                    if (Double.parseDouble(chatUser.getFriendly()) > 100 && Double.parseDouble(chatUser.getFriendly()) < 1000) {
                        SpannableStringBuilder spannableStr = new SpannableStringBuilder(friendlyView.getText().toString());
                        // The span starts at character 4, leaving the first four characters
                        // uncoloured; the text must be at least 4 characters long or setSpan
                        // throws.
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
                // Visibility follows friendly_ext alone, so the view is hidden whenever
                // friendly_ext is missing, even if friendly text was just set.
                if (TextParseUtil.isNullOrLiteralNull(chatUser.getFriendly_ext())) {
                    friendlyView.setVisibility(View.GONE);
                } else {
                    friendlyView.setVisibility(View.VISIBLE);
                }

                chatUserId = userInfo.getNickname();
                if (fromMatch) {
                    // The masked title "有缘人" is shown only for a match chat with chat mode on, not
                    // yet checked, and no active call; otherwise the nickname is shown.
                    if (UserConstants.getchatMode()  && !chatModeChecked && !hasActiveCall) {
                        titleView.setText("有缘人");
                    } else {
                        titleView.setText(chatUserId);
                    }
                } else {
                    titleView.setText(chatUserId);
                }
                distanceView.setText(distanceText);
                callState = chatUser != null ? TextParseUtil.parseIntQuiet(chatUser.getAllow_call()) : 0;
                // A match chat always gets the call button, whatever allow_call says.
                if (callState != 1 && !fromMatch) {//视频聊天功能不可用
                    showCallHint();
                } else {
                    callHintBottom.setVisibility(View.GONE);
                    callHintTop.clearAnimation();
                    callHintTop.setVisibility(View.GONE);
                    callButton.setVisibility(View.VISIBLE);

                }

                loadAvatar();
                // Set after the user is known so that notifyDataSetChanged redraws the bubbles
                // with this user's style.
                messageAdapter.setCurrentUser(chatUser);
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
            // "suc" must hold a Boolean; on success the block is also recorded locally with the
            // current time as yyyy-MM-dd HH:mm:ss, and the screen closes.
            if ((Boolean) resultMap.get("suc")) {
                userInfoService.addToBlacklist(chatUserId2, sdf.format(new Date()));
                MyToast.showToast(this, "拉黑成功", 0);
                finish();
            }
        } else if (returnType == 1999) {
            accostInfo = (AccostInfo) resultMap.get("accostInfo");

        } else if (returnType == 18) {
            int errNo = (Integer) resultMap.get("errno");
            // -1 is a network failure, 0 lets the call go ahead, and any other errno is passed to
            // GiftDialogHelper with the returned dialogButton.
            if (errNo == -1) {
                //失败
                Toast.makeText(this, "呼叫失败，请检查网络", Toast.LENGTH_SHORT).show();
            } else if (errNo == 0) {
                // 0 is a voice call and starts at once; 1 is a video call and first asks for
                // camera and microphone.
                if (lastMsgPosition == 0) {
                    this.beginCall();
                } else if (lastMsgPosition == 1) {
                    permissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                            .a(new RecordPermissionObserver(this));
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
                            MyToast.showToast(this, "举报成功", 0);
                        } else if (errno == 103 && json.has("content")) {
                            MyToast.showToast(this, json.getString("content"), 0);
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (returnType == 9 || returnType == 11) {
            // 不做处理
        } else if (returnType == 10) {
            // Cleared on every reply, so truth_text can be requested again; while it is true,
            // repeated taps send nothing.
            isFirstLoad = false;
            String resultStr = (String) resultMap.get("result");
            ParserBase mParserBase = new ServerResponseParser().parseQuestionMessage(resultStr);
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
            if (!TextParseUtil.isNullOrLiteralNull(result)) {
                JSONObject jsonObject = AppUtils.parseJsonObject(result, false);
                if (jsonObject.has("errno")) {
                    try {
                        // Only errno 0 with a data object shows the dialog; a JSON error is
                        // swallowed and nothing is shown.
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

    private void showCallButtonDialog(CallButton callButton) {
        // Both the video and the voice button must be present, otherwise no dialog appears.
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
        // Voice gets item id 2 and video id 1; is_call 1 picks the call icon, any other value the
        // locked icon.
        items.add(new ActionItem(2, AppHelper.concatStrings("语音通话", voiceprice), callButton.getVoice_button().getIs_call() == 1 ? R.drawable.voice_call_icon : R.drawable.list_locked_icon, callButton.getVoice_button().getIs_call()));
        items.add(new ActionItem(1, AppHelper.concatStrings("视频通话", videoprice), callButton.getVideo_button().getIs_call() == 1 ? R.drawable.video_call_icon : R.drawable.list_locked_icon, callButton.getVideo_button().getIs_call()));
        ActionDialog dialog = new ActionDialog();
        dialog.setItems(items);
        dialog.setOnItemClickListener(new CallTypeItemClickListener(this, dialog, callButton));
        dialog.show(getSupportFragmentManager().beginTransaction(), ActionDialog.TAG);
    }

    /**
     * 记录呼叫类型并执行呼叫检查任务
     */
    private void requestChatState(int type, String toUserId) {
        // Stored before the task runs so the reply branch knows which call to start.
        lastMsgPosition = type;
        DialogButtonTask dialogButtonTask = new DialogButtonTask(NewChatActivity.this);
        dialogButtonTask.execute(new String[]{ApplicationBase.getUserInfo().getUserid(), chatUserId2, toUserId});
    }

    public void scrollToMessage(LinearLayout layout, ChatMessage msg) {
        // Both values are the layout's vertical midpoint, e.g. top 200 and bottom 400 give 300; a
        // scroll is posted only when scrollOffset differs from it.
        int bottomY = layout.getTop() + (layout.getBottom() - layout.getTop()) / 2;//计算list中第一个见到的item中点Y坐标
        int scrollValue = scrollOffset;
        int scrollValue2 = layout.getBottom() - layout.getHeight() / 2;//计算list中第一个见到的item中点Y坐标

        if (scrollValue != scrollValue2) {
            chatListView.postDelayed(new ScrollByOffsetTask(this, bottomY, scrollValue), 30L);
        }
    }

    public void scrollListTo(int id, int offsetValue) {
        chatListView.postDelayed(new ScrollToMessageTask(this, id, offsetValue), 100L);
    }



    /**
     * cropOutputPath must be set first; if it is null, building the output file throws, the catch
     * swallows it, and no crop starts.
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
        // Petals are 74dp and the centre button 83dp; half of each size is subtracted because the
        // layout x and y set the top-left corner, not the centre.
        int dimen = DeviceUtils.dpToPx(this, 74.0F);
        ((AbsoluteLayout.LayoutParams) centerButton.getLayoutParams()).x = centerX.intValue() - DeviceUtils.dpToPx(this, 83.0F) / 2;
        ((AbsoluteLayout.LayoutParams) centerButton.getLayoutParams()).y = centerY.intValue() - DeviceUtils.dpToPx(this, 83.0F) / 2;
        for (int i = 0; i < 5; i++) {
            // A step of 72 splits a full turn of 360 into five, so the petals sit at 90, 162, 234,
            // 306 and 378.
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


    public void sendAccostGift(AccostInfo accostInfo) {
        accostGiftId = accostInfo.getGift_info().getId();
        accostMsgId = accostInfo.getMsg_info().getId();
        // One gift is sent, so the price is multiplied by 1; when the stored gold is lower, the
        // recharge alert opens and nothing is sent.
        if (TextParseUtil.parseIntQuiet(ApplicationBase.preferences.getString("goldcoin", "0")) < TextParseUtil.parseIntQuiet(accostInfo.getGift_info().getPrice()) * 1) {
            startActivity(new Intent(instance, AlertDialogActivity.class).putExtra("from", "giftDetail"));
        } else {
            sendGiftMessage(accostInfo.getMsg_info().getContent(), accostInfo.getGift_info());
            AccostTask accostTask = new AccostTask(this);
            // Runs only after the gift service has been started, and is followed by event 105.
            accostTask.executeTask(new String[]{chatUser.getUserid(), accostGiftId, accostMsgId, "message"});
            DensityUtil.recordEvent(105);
        }
    }

    public static void sendTextMessage(String msgType, String toUserId) {
        AppLogs.printLog(5, "chatlog", "friendId:" + toUserId);

        // The id is the user id followed by the current milliseconds, so two sends by the same
        // user in the same millisecond get the same id.
        String messageIdString = ApplicationBase.getUserInfo().getUserid()
                + String.valueOf(System.currentTimeMillis());
        String toUserNickName = "";
        if (ApplicationBase.getUserInfo() != null)
            toUserNickName = ApplicationBase.getUserInfo().getNickname();
        // Nothing is stored or broadcast when msgType is null or "null"; msgType is passed as the
        // message content.
        if (!TextParseUtil.isNullOrLiteralNull(msgType)) {
            ChatMessage mt = ChatMessageManager.createChatMessage(ApplicationBase.getUserInfo().getUserid(), toUserId, toUserNickName, messageIdString, msgType, 7, "", 0L, 3, "send");
            MessageDao.getInstance(ApplicationBase.getUserInfo().getUserid()).insertMessage(mt);
            AppUtils.sendChatMessageBroadcast(mt);
        }
    }

    public void sendGiftMessage(String msgType, Gift gift) {
        Intent intent = new Intent(this, SendGiftIntentService.class);
        intent.putExtra("gift", gift);
        intent.putExtra("userId", chatUser.getUserid());
        // The gift is sent with count "1" and blog id 0; msgType travels as the accost text.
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
        switch (type.titleResId) {
            case R.string.gift:
                Intent giftIntent = new Intent(this, GiftShopActivity.class);
                giftIntent.putExtra("userId", chatUserId2);
                giftIntent.putExtra("index", 1);//页面定位
                startActivity(giftIntent);
                break;
            case R.string.big_express:
                // The popup is built once and reused on later taps.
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
                // The call starts only when no current message id is set.
                if (TextParseUtil.isNullOrLiteralNull(currentMsgId)) {
                    callHintBottom.clearAnimation();
                    callHintBottom.setVisibility(View.GONE);
                    callHintTop.clearAnimation();
                    callHintTop.setVisibility(View.GONE);
                    // Disabled and re-enabled after 1 second, so repeated taps within that second
                    // do nothing.
                    callButton.setEnabled(false);
                    callButton.postDelayed(new EnableCallButtonRunnable(this), 1000L);
                    startCallOut();
                    if (callState != 1 && !fromMatch) {//对方未开启接受呼叫
                        // The flicked state is reset to 0 only when the other side does not accept
                        // calls.
                        callPermissionDao.updateFlicked(chatUserId2, 0);
                    }
                }
                break;
            case R.string.small_video:
                // From API 23 both permissions are checked at run time; request code 2 is the one
                // the permission result must match. Older versions open the recorder directly.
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
                // The same string is used as the fragment tag and the back stack name, so it can
                // be found or popped by that name.
                cameraPath = "ChatRedPacketSendFragment_TAG";
                transaction.add(R.id.fl_container, redSendFragment, cameraPath).addToBackStack(cameraPath);
                // commitAllowingStateLoss lets the commit go through even after state has been
                // saved, at the cost that this transaction can be lost if the activity is
                // restored.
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
}
