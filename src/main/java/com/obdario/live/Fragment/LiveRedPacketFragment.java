/*
 * Shows a red packet dialog with two panels: an opening panel with an open button and a result
 * panel. The packet and the mode flags come from the arguments. apiIndex chooses the open request
 * and the broadcast, and showIndex 1 starts on a result. onCreate sets
 * LiveRoomFragment.redPacketState to 3 and registers the share result receiver; onDestroy sets the
 * state back to 0 and unregisters the receiver. openRedPacket sends a task whose reply reaches
 * onResult. onResult parses the JSON, maps errno and packet type to a rule number and passes it to
 * showRedPacketState, which sets panel and text visibility for that rule. Clicks, animation end,
 * countdown and the delayed hide are handled by helper classes that hold this fragment.
 */
package com.obdario.live.Fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.GlobalState;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.ListenableCountDownTimer;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.home.task.OpenRedPacketTask;
import com.obdario.home.task.OpenUserRedPacketTask;
import com.obdario.live.room.LiveRoomFragment;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.net.callback.ResultCallback;
import com.obdario.view.custom.anim.Rotate3dAnimation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.helper.AppHelper;

/**
 * 直播红包
 *
 */
public class LiveRedPacketFragment extends BaseFragment implements AdapterView.OnItemClickListener, ResultCallback {

    /**
     * Read from the arguments in onCreate; onCreateView reads its fields without a null check, so
     * the arguments must contain it.
     */
    LiveRedPacket redPacket = null;
    /**
     * Last errno from an open reply. When it is "100", the next openRedPacket call sends "1" as
     * its second parameter.
     */
    String errno = "";
    /**
     * Keeps "" when the arguments have no share_roomid key.
     */
    String shareRoomId = "";
    private String goldNum = "";
    private String packetsType = "";
    /**
     * Set from the reply's fromtp; showRedPacketState shows the detail link only when it is
     * non-empty and not "1".
     */
    private String fromType = "";
    /**
     * Filled from moneysum in a successful reply and copied into redPacket; a failed read keeps
     * the previous value.
     */
    String moneySum = "";
    private DisplayImageOptions headerOptions = null;
    private DisplayImageOptions resultHeaderOptions = null;
    int apiIndex = 0;//0: 直播间红包, 1: 视频聊天红包， 2: 邀请好友
    int showIndex = 0;//1: 直接显示领取结果
    int shareResult = 0;//0: 分享未成功, 1: 分享成功
    /**
     * Created only when apiIndex is 2: 2000 ms in total, ticking every 1000 ms.
     */
    private ListenableCountDownTimer countDownTimer;
    /**
     * Cleared at the end of every onResult call, whatever the callback id, and also on the early
     * returns.
     */
    boolean isLoading;
    /**
     * Set as soon as a non-empty reply for id 100 arrives, including error replies. From then on
     * playFlipAnimation hides the open button instead of animating it.
     */
    boolean hasResult;
    boolean fromNewChat = false;
    private ImageView headerImage, headerImageResult;
    private TextView nicknameText, nicknameResultText;
    private TextView redNumsText, redNumsMoneyText, redNumsIntroText;
    private TextView moneyButton, detailText;
    private LinearLayout openingLayout, resultLayout, totalLayout;
    private TextView introText, introResultText;


    private ImageView closeButton, closeResultButton;
    ImageView openButton;
    /**
     * Created with the fragment, registered in onCreate, then unregistered and nulled in
     * onDestroy.
     */
    private BroadcastReceiver shareReceiver = new ResultBroadcastReceiver(LiveRedPacketFragment.this);

    // 请求拆红包
    void openRedPacket() {
        // Does nothing when redPacket is null or apiIndex is 2. apiIndex 1 sends only the packet
        // owner's userid, or "" when that is empty. Any other value sends the packet id, the retry
        // flag and the scene type as text. OpenRedPacketTask gets callback id 100, which is the id
        // onResult handles.
        if (redPacket != null) {
            if (apiIndex != 2) {
                if (apiIndex == 1) {
                    new OpenUserRedPacketTask(this)
                            .executeTask(new String[]{!TextParseUtil.isEmpty(redPacket.getUserid()) ? redPacket.getUserid() : ""});
                } else {
                    new OpenRedPacketTask(this, 100)
                            .executeTask(new String[]{TextParseUtil.isNotNullOrLiteralNull(redPacket.getPacketsid()) ? redPacket.getPacketsid() : "",
                                    TextParseUtil.isNotNullOrLiteralNull(errno) && "100".equals(errno) ? "1" : "",
                                    "" + redPacket.getScene_type()});
                }
            }
        }
    }

    void sendRedPacketBroadcast() {
        // apiIndex 2 broadcasts only the invite action with index 9. Every other mode broadcasts
        // the live action with index 9 and showIndex, and, when opened from chat, also asks the
        // current chat activity (if any) to dismiss its packet.
        if (apiIndex != 2) {
            Intent intent = new Intent(ActionConstants.LIVE_RED_PACKET_ACTION);
            intent.putExtra("index", 9);
            intent.putExtra("showindex", showIndex);
            ApplicationBase.appContext.sendBroadcast(intent);
            if (fromNewChat) {
                NewChatActivity chatActivity = NewChatActivity.instance;
                if (chatActivity != null) {
                    chatActivity.dismissLiveRedPacket();
                }
            }
        } else {
            Intent intent = new Intent(ActionConstants.INVITE_RED_PACKET_ACTION);
            intent.putExtra("index", 9);
            ApplicationBase.appContext.sendBroadcast(intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the arguments are read, and reset to 0 in onDestroy.
        LiveRoomFragment.redPacketState = 3;
        Bundle arguments = getArguments();
        fromNewChat = arguments.getBoolean("fromNewchat");
        redPacket = (LiveRedPacket) arguments.getSerializable("redPacket");
        shareRoomId = arguments.getString("share_roomid", shareRoomId);
        apiIndex = arguments.getInt("apiIndex", 0);
        showIndex = arguments.getInt("showindex", 0);
        // The key is read exactly as spelled; a sender that uses another spelling gets the default
        // 0.
        shareResult = arguments.getInt("shareReslut", 0);
        if (headerOptions == null) {
            // Both image option sets use RGB_565 and EXACTLY scaling, one for each panel's avatar.
            headerOptions = AppHelper.withDefaultDisplayer(AppHelper.applyBitmapConfig(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, true, true))
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build();
        }

        if (resultHeaderOptions == null) {
            resultHeaderOptions = AppHelper.withDefaultDisplayer(AppHelper.applyBitmapConfig(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, true, true))
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build();
        }

        // Skipped when there is no activity; onDestroy only unregisters when an activity is
        // present.
        registerShareReceiver();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View redPacketView = inflater.inflate(R.layout.fragment_live_red_show, container, false);


        totalLayout = (LinearLayout) redPacketView.findViewById(R.id.layout_live_red_total);
        openingLayout = (LinearLayout) redPacketView.findViewById(R.id.layout_live_red_get_opening);
        resultLayout = (LinearLayout) redPacketView.findViewById(R.id.layout_live_red_get_result);

        openButton = (ImageView) redPacketView.findViewById(R.id.img_red_open);
        // clickListener is a field initialized when the fragment is constructed, so it is already
        // non-null here even though it is declared further down.
        totalLayout.setOnClickListener(clickListener);
        openButton.setOnClickListener(clickListener);

        redNumsText = (TextView) redPacketView.findViewById(R.id.tv_red_nums);
        redNumsMoneyText = (TextView) redPacketView.findViewById(R.id.tv_red_nums_money);
        redNumsIntroText = (TextView) redPacketView.findViewById(R.id.tv_red_nums_intro);
        moneyButton = (TextView) redPacketView.findViewById(R.id.tv_live_red_money_button);
        detailText = (TextView) redPacketView.findViewById(R.id.tv_live_red_detail);

        introText = (TextView) redPacketView.findViewById(R.id.live_red_intro);
        introResultText = (TextView) redPacketView.findViewById(R.id.live_red_intro_result);
        nicknameText = (TextView) redPacketView.findViewById(R.id.live_red_nickname);
        // The global nickname is a default that the packet's nickname replaces when it has one.
        nicknameText.setText(GlobalState.getTexts().getNickname());
        nicknameResultText = (TextView)redPacketView.findViewById(R.id.live_red_nickname_result);
        nicknameResultText.setText(GlobalState.getTexts().getNickname());

        closeButton = (ImageView) redPacketView.findViewById(R.id.live_red_close);
        closeResultButton = (ImageView) redPacketView.findViewById(R.id.live_red_close_result);
        headerImage = (ImageView) redPacketView.findViewById(R.id.live_red_header);
        headerImageResult = (ImageView) redPacketView.findViewById(R.id.live_red_header_result);
        closeButton.setOnClickListener(clickListener);
        closeResultButton.setOnClickListener(clickListener);
        detailText.setOnClickListener(clickListener);

        moneyButton.setOnClickListener(clickListener);
        // showRedPacketState, called below, sets the detail link again from fromType. Since
        // fromType is still empty here, the link stays invisible.
        if (apiIndex == 1) {
            detailText.setVisibility(View.INVISIBLE);
        }


        // Avatar, nickname and intro are written to both panels so that either panel can be shown
        // without reloading.
        if (TextParseUtil.isNotNullOrLiteralNull(redPacket.getAvatar())) {
            ImageLoader.getInstance().displayImage(redPacket.getAvatar(), headerImage, headerOptions);
            ImageLoader.getInstance().displayImage(redPacket.getAvatar(), headerImageResult, resultHeaderOptions);
        }

        if (TextParseUtil.isNotNullOrLiteralNull(redPacket.getNickname())) {
            nicknameText.setText(redPacket.getNickname());
            nicknameResultText.setText(redPacket.getNickname());
        }

        if (TextParseUtil.isNotNullOrLiteralNull(redPacket.getContent())) {
            introText.setText(redPacket.getContent());
            introResultText.setText(redPacket.getContent());
        }

        // Example: showIndex 1 with apiIndex 2 keeps the opening panel (rule 0) and plays an
        // instant flip, while showIndex 1 with apiIndex 0 or 1 shows rule 5, whose texts depend on
        // shareResult.
        if (showIndex == 1) {
            if (apiIndex == 2) {
                // 邀请好友
                showRedPacketState(0, redPacket.getContent());
                // Duration 0 and a rotation from 0 to 0 only make the open button visible while
                // there is no result. Before layout the button's size is 0, so the pivot is 0,0.
                playFlipAnimation(0, 0, 0);
            } else {
                // 视频聊天、直播间
                showRedPacketState(5, redPacket.getContent());
            }
        } else {
            // 默认显示点击领取
            showRedPacketState(0, redPacket.getContent());
        }

        if (apiIndex == 2) {//邀请好友时启动2秒倒计时
            countDownTimer = new ListenableCountDownTimer(2000, 1000);
            countDownTimer.setListener(new CountdownCallback(this));
            countDownTimer.start();
        }

        // showRedPacketState also hides this again on every call, so it stays hidden when opened from chat.
        if (fromNewChat) {
            detailText.setVisibility(View.GONE);
        }

        return redPacketView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets LiveRoomFragment know that the packet view has gone.
        LiveRoomFragment.redPacketState = 0;
        if (shareReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(shareReceiver);
            // Nulled so that a second onDestroy cannot unregister the receiver again.
            shareReceiver = null;
        }
        // Drops a pending 3-second hide so it cannot run after the fragment is destroyed.
        closeResultButton.removeCallbacks(hideRunnable);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    // 监听分享结果广播
    public void registerShareReceiver() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ActionConstants.SHOW_SHARE_RESULT_NOTICE_ACTION);
        if (getActivity() != null) {
            getActivity().registerReceiver(shareReceiver, intentFilter);
        }
    }

    @Override
    public void onUpdate() {

    }

    /**
     * RedPacketClickListener2 holding this fragment, shared by the open button, total layout, both
     * close buttons, the detail link and the money button.
     */
    View.OnClickListener clickListener = new RedPacketClickListener2(this);

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                            long arg3) {

    }

    @Override
    public void onResult(int callbackid, Map<String, Object> data) {
        // Any other callback id only clears isLoading. An empty resultStr also does nothing but
        // clear isLoading.
        if (callbackid == 100) {// 拆红包请求结果
            String downloadfile = (String) data.get("resultStr");
            if (TextParseUtil.isNotNullOrLiteralNull(downloadfile)) {
                // Set before parsing, so a reply that cannot be parsed or reports an error still
                // counts as a result for playFlipAnimation.
                hasResult = true;
                try {
                    String content = "";

                    if (TextParseUtil.isNotNullOrLiteralNull(downloadfile)) {
                        JSONObject jsonObject = AppUtils.parseJsonObject(downloadfile, false);
                        JSONObject  obj = null;

                        // Unparseable reply: failure panel (rule 3) with no message, and no
                        // delayed hide.
                        if (jsonObject == null) {
                            isLoading = false;
                            showRedPacketState(3, "");
                            return;
                        }

                        errno = jsonObject.optString("errno");
                        content = jsonObject.optString("content");

                        obj = jsonObject.optJSONObject("data");

                        // A reply without errno shows the failure panel with the top-level
                        // content, and no delayed hide is posted.
                        if(!TextParseUtil.isNotNullOrLiteralNull(errno)) {
                            isLoading = false;
                            showRedPacketState(3, content);
                            return;
                        }

                        // Example: errno "100" shows rule 4 with a retry button and makes the next
                        // open request send "1"; errno "5" shows rule 3 with the reply's content.
                        if (!"0".equals(errno)) {
                            if ("100".equals(errno)) {
                                showRedPacketState(4, redPacket != null && TextParseUtil.isNotNullOrLiteralNull(redPacket.getContent()) ? redPacket.getContent() : "恭喜发财,大吉大利");//没抢到
                            } else {
                                showRedPacketState(3, content);
                            }
                        } else {
                            if (obj != null) {
                                // The later rule 5 uses the gold number through
                                // redPacket.getGoldnum, so it is stored on the packet as well as
                                // shown.
                                goldNum = obj.optString("goldnum");
                                // showRedPacketState shows the detail link only when this is non-empty and
                                // not "1".
                                fromType = obj.optString("fromtp");
                                packetsType = obj.optString("packetstp");
                                if (TextParseUtil.isNotNullOrLiteralNull(goldNum)) {
                                    redNumsText.setText(goldNum);
                                    redPacket.setGoldnum(goldNum);
                                }
                                if (TextParseUtil.isNotNullOrLiteralNull(packetsType)) {
                                    redPacket.setPacketstype(packetsType);
                                }

                                // getString is wrapped because an unreadable moneysum should only
                                // be logged, not abort the rest of the reply.
                                if (obj.has("moneysum")) {
                                    try {
                                        moneySum = obj.getString("moneysum");
                                    } catch (Exception e) {
                                        AppLogs.logMessage("===moneysum===" + e.getMessage());
                                    }
                                    if (TextParseUtil.isNotNullOrLiteralNull(moneySum)) {
                                        redPacket.setMoneysum(moneySum);
                                    }
                                }

                                // Replaces the top-level content. If it is empty, showRedPacketState hides
                                // the intro texts.
                                content = obj.optString("content");

                                // Example: packetstp "1" shows rule 2, with the "元" unit and a
                                // share-and-claim button; any other value shows rule 1, with the
                                // amount and no button.
                                if ("1".equals(packetsType)) {
                                    redNumsMoneyText.setText("元");
                                    showRedPacketState(2, content);
                                } else {
                                    showRedPacketState(1, content);
                                }

                                // The pkdtlid preference is only written for share-type packets
                                // and only when the id is non-empty.
                                if (TextParseUtil.isNotNullOrLiteralNull(packetsType) && "1".equals(packetsType)) {//分享并领取
                                    String pkdtlid = obj.optString("pkdtlid");
                                    if (TextParseUtil.isNotNullOrLiteralNull(pkdtlid)) {
                                        AppUtils.saveStringPreference("pkdtlid", pkdtlid);
                                    }
                                }

                                // 广播红包时间
                                if (obj.has("packetstime")) {
                                    // A JSONException here or anywhere above jumps to the catch
                                    // below, which skips the 3-second hide.
                                    String packetstime = obj.getString("packetstime");
                                    if (!TextParseUtil.isNullOrLiteralNull(packetstime)) {
                                        // Broadcasts the packet time together with the packet
                                        // owner's userid.
                                        Intent intent = new Intent(ActionConstants.INVITE_RED_PAPER_PACKETS_TIME_ACTION);
                                        intent.putExtra("packetstime", packetstime);
                                        intent.putExtra("userid", redPacket.getUserid());
                                        ApplicationBase.appContext.sendBroadcast(intent);
                                    }
                                }
                            }
                        }

                        // Reached for any reply that carries an errno, success or not;
                        // RoomDelayedRunnable runs after 3000 ms.
                        closeResultButton.postDelayed(hideRunnable, 3000);
                    }
                } catch (JSONException e) {

                }
            }
        }
        isLoading = false;
    }

    @Override
    public void onVisibleChanged(boolean z) {

    }

    /**
     * Rules: 0 opening panel; 1 amount without button; 2 amount with share button; 3 failure; 4
     * missed with retry button; 5 cash result chosen by apiIndex and shareResult. After the rule
     * branch, fromType sets the detail link; for every rule but 5 a non-empty message overwrites
     * the intro texts and an empty one hides them; from chat the detail link is always removed.
     */
    void showRedPacketState(int rule, String showMsg) {
        if (rule == 4) {
            resultLayout.setVisibility(View.VISIBLE);
            openingLayout.setVisibility(View.GONE);
            if (TextParseUtil.isNotNullOrLiteralNull(showMsg)) {
                redNumsIntroText.setText(showMsg);
            }
            moneyButton.setText("10金币再抢");
            moneyButton.setVisibility(View.VISIBLE);
            redNumsText.setVisibility(View.INVISIBLE);
            redNumsMoneyText.setVisibility(View.INVISIBLE);
        } else if (rule == 3) {
            resultLayout.setVisibility(View.VISIBLE);
            openingLayout.setVisibility(View.GONE);
            // Only video chat shows the failure message; the other modes hide it.
            if (apiIndex == 1) {
                introResultText.setVisibility(View.VISIBLE);
                if (TextParseUtil.isNotNullOrLiteralNull(showMsg)) {
                    introResultText.setText(showMsg);
                }
            } else {
                introResultText.setVisibility(View.INVISIBLE);
            }
            redNumsIntroText.setVisibility(View.INVISIBLE);
            moneyButton.setVisibility(View.INVISIBLE);
            redNumsText.setVisibility(View.INVISIBLE);
            redNumsMoneyText.setVisibility(View.INVISIBLE);
        } else if (rule == 5) {  // 现金红包领取结果
            resultLayout.setVisibility(View.VISIBLE);
            openingLayout.setVisibility(View.GONE);
            // For invites the amount is the packet's gold number in yuan, and the button is shown
            // only while sharing has not succeeded.
            if (apiIndex == 2) {  //邀请好友
                introResultText.setText("恭喜您成功领取现金红包");
                redNumsIntroText.setText("现金可提现，邀请的人越多金额越大哦！");
                String currentMoney = redPacket.getGoldnum();
                if (TextParseUtil.isNotNullOrLiteralNull(currentMoney)) {
                    redNumsText.setText(currentMoney);
                    redNumsText.setVisibility(View.VISIBLE);
                }
                redNumsMoneyText.setText("元");
                redNumsMoneyText.setVisibility(View.VISIBLE);
                introResultText.setVisibility(View.VISIBLE);
                redNumsIntroText.setVisibility(View.VISIBLE);
                if (shareResult == 1) {
                    moneyButton.setVisibility(View.INVISIBLE);
                } else {
                    moneyButton.setVisibility(View.VISIBLE);
                }
            } else {  //视频聊天、直播间分享
                if (shareResult == 1) {
                    introResultText.setText("恭喜您成功领取现金红包");
                    redNumsIntroText.setText("现金可提现，邀请的人越多金额越大哦！");
                    // Live room and video chat read the amount from the _share_nums preference
                    // instead of the packet.
                    String shareNums = AppUtils.getStringPreference("_share_nums", "");
                    if (TextParseUtil.isNotNullOrLiteralNull(shareNums)) {
                        redNumsText.setText(shareNums);
                        redNumsText.setVisibility(View.VISIBLE);
                    }
                    redNumsMoneyText.setText("元");
                    redNumsMoneyText.setVisibility(View.VISIBLE);
                    introResultText.setVisibility(View.VISIBLE);
                    redNumsIntroText.setVisibility(View.VISIBLE);
                    moneyButton.setVisibility(View.INVISIBLE);
                } else {
                    introResultText.setText("现金红包领取失败");
                    redNumsIntroText.setText("只有分享成功才能拿到现金红包哦！");
                    redNumsText.setVisibility(View.INVISIBLE);
                    redNumsMoneyText.setVisibility(View.INVISIBLE);
                    introResultText.setVisibility(View.VISIBLE);
                    redNumsIntroText.setVisibility(View.VISIBLE);
                    moneyButton.setVisibility(View.INVISIBLE);
                }
            }
        } else if (rule == 2) {
            resultLayout.setVisibility(View.VISIBLE);
            openingLayout.setVisibility(View.GONE);
            if (TextParseUtil.isNotNullOrLiteralNull(showMsg)) {
                redNumsIntroText.setText(showMsg);
            }
            moneyButton.setText("分享并领取");
            moneyButton.setVisibility(View.VISIBLE);
            redNumsText.setVisibility(View.VISIBLE);
            redNumsMoneyText.setVisibility(View.VISIBLE);
        } else if (rule == 1) {
            resultLayout.setVisibility(View.VISIBLE);
            openingLayout.setVisibility(View.GONE);
            if (TextParseUtil.isNotNullOrLiteralNull(showMsg)) {
                redNumsIntroText.setText(showMsg);
            }
            redNumsText.setVisibility(View.VISIBLE);
            redNumsMoneyText.setVisibility(View.VISIBLE);
            moneyButton.setVisibility(View.INVISIBLE);
        } else if (rule == 0) {
            openingLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
        }

        // Example: fromType "2" shows the link; "" or "1" makes it invisible.
        if (TextParseUtil.isNullOrLiteralNull(fromType) || "1".equals(fromType)) {
            detailText.setVisibility(View.INVISIBLE);
        } else {
            detailText.setVisibility(View.VISIBLE);
        }

        // Rule 5 keeps the fixed texts it set above. For other rules an empty message hides
        // introText, but a non-empty one does not make introText visible.
        if (rule != 5) {
            if (TextParseUtil.isNotNullOrLiteralNull(showMsg)) {
                redNumsIntroText.setText(showMsg);
                redNumsIntroText.setVisibility(View.VISIBLE);
                // From chat, introResultText keeps its earlier text but is still made visible.
                if (!fromNewChat)
                    introResultText.setText(showMsg);
                introResultText.setVisibility(View.VISIBLE);
            } else {
                introText.setVisibility(View.INVISIBLE);
                introResultText.setVisibility(View.INVISIBLE);
            }
        }

        if (fromNewChat) {
            detailText.setVisibility(View.GONE);
        }
    }

    /**
     * RoomDelayedRunnable holding this fragment; posted 3 s after a reply and removed in
     * onDestroy.
     */
    Runnable hideRunnable = new RoomDelayedRunnable(LiveRedPacketFragment.this);

    final void playFlipAnimation(int from, float start, float end) {

        // The flip pivots around the button's centre; a 100 by 80 button gives a pivot of 50, 40.
        final float centerX = openButton.getWidth() / 2.0f;
        final float centerY = openButton.getHeight() / 2.0f;

        Animation openAnimation = new Rotate3dAnimation(start, end, centerX, centerY, 0.0f, true);
        // from 0 makes the flip instant; any other value gives a 1200 ms flip, and fillAfter keeps
        // the final rotation.
        openAnimation.setDuration(from == 0 ? 0 : 1200);
        openAnimation.setFillAfter(true);
        openAnimation.setInterpolator(new AccelerateInterpolator());
        openAnimation.setAnimationListener(new AnimationEndListener(LiveRedPacketFragment.this));

        openAnimation.start();

        // Once a result exists the button is hidden and the animation is not attached to it.
        if (!hasResult) {
            openButton.setVisibility(View.VISIBLE);
            openButton.startAnimation(openAnimation);
        } else {
            openButton.setVisibility(View.GONE);
        }

    }
}
