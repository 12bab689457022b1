/*
 * Shows a red-packet screen built from the LiveRedPacket and the flags passed in its Intent, and
 * uses showState to switch between the unopened layout and several result layouts.
 * requestRedPacket starts a network task that reports back to onResult. onResult parses the JSON
 * reply, stores coins, amounts and ids, and picks the result state; on success it also schedules
 * delayedFinish to run after 3 seconds. When apiIndex is 2 no request is sent, and a 2-second
 * countdown is started instead. onCreate registers a receiver for share-result broadcasts, and
 * onDestroy unregisters it and removes any pending delayed finish.
 */
package com.obdario.common.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.common.GlobalState;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ListenableCountDownTimer;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.room.LiveRoomFragment;
import com.obdario.liveroom.task.GrabRedPacketTask;
import com.obdario.liveroom.task.UserRedPacketTask;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.net.callback.ResultCallback;
import com.obdario.view.custom.anim.Rotate3dAnimation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import app.helper.AppHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统红包
 */
public class SystemRedPacketShowActyivity extends FragmentActivity implements AdapterView.OnItemClickListener,ResultCallback {

    private ListenableCountDownTimer countDownTimer;
    /**
     * Read from the "redPacket" extra; onCreate dereferences it without a null check, so the
     * Intent must carry it.
     */
    LiveRedPacket redPacket                 = null;
    /**
     * errno from the last reply handled in onResult; when it is "100", the next GrabRedPacketTask
     * request sends "1" as its second argument.
     */
    String resultCode                       = "";// 领取结果
    String shareRoomId                      = "";// 分享房间
    private String goldNum                  = "";// 金币数目
    private String packetsType              = "";// 红包类型   1:现金
    private String fromType                 = "";// 红包来源
    String moneySum                         = "";// 红包金额

    private DisplayImageOptions avatarOptions = null;
    private DisplayImageOptions avatarResultOptions = null;
    /**
     * Chooses the request path: 1 uses UserRedPacketTask, 2 sends no request and starts the
     * countdown instead, and any other value uses GrabRedPacketTask.
     */
    int apiIndex                              = 0;
    /**
     * Read only in onCreate to choose the first state shown.
     */
    private int showIndex                     = 0;

    /**
     * Read from the "shareReslut" extra key exactly as written; state 5 uses it when apiIndex is
     * not 2, where 1 shows the stored share amount and any other value shows the failure texts.
     */
    int shareResult                           = 0;

    private ImageView headerImage;
    private ImageView headerImageResult;
    private TextView nicknameText;
    private TextView nicknameResultText;
    private LinearLayout totalLayout;
    private LinearLayout layoutRedResult;
    private LinearLayout openingLayout;
    ImageView openImage;
    private ImageView closeButton;
    private ImageView closeButtonResult;
    private TextView redNumsText;
    private TextView redNumsMoneyText;
    private TextView redNumsIntroText;
    private TextView moneyButton;
    private TextView detailText;
    private TextView introText;
    private TextView introResultText;
    private LinearLayout openingContainer;
    /**
     * Set in onResult as soon as a non-empty reply arrives; from then on startFlipAnimation hides
     * openImage instead of animating it.
     */
    boolean opened;
    /**
     * Cleared at the end of every onResult call, whatever the flag or outcome.
     */
    boolean requesting;

    /** 发起领取红包请求 */
    static void requestRedPacket(SystemRedPacketShowActyivity activity) {
        // Does nothing when there is no packet or when apiIndex is 2, so the countdown path never
        // sends a request.
        if (activity.redPacket != null) {
            int apiIndex = activity.apiIndex;
            if (apiIndex != 2) {
                String empty = "";
                if (apiIndex == 1) {
                    // The only argument is the packet owner's user id, or an empty string when
                    // that id is empty.
                    new UserRedPacketTask(activity)
                            .executeTask(new String[]{!TextParseUtil.isEmpty(activity.redPacket.getUserid())
                            ? activity.redPacket.getUserid() : empty});
                } else {
                    // 100 here is the same value onResult tests its flag against. The arguments
                    // are the packet id (or empty), then "1" only when the previous result code
                    // was "100", then the scene type converted to a string.
                    new GrabRedPacketTask(activity, 100)
                            .executeTask(new String[]{TextParseUtil.isNotNullOrLiteralNull(activity.redPacket.getPacketsid())
                            ? activity.redPacket.getPacketsid() : "",
                            TextParseUtil.isNotNullOrLiteralNull(activity.resultCode) && "100".equals(activity.resultCode) ? "1" : "",
                            AppHelper.newStringBuilder("").append(activity.redPacket.getScene_type()).toString()});
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_live_red_show);
        // Set to 3 while this screen is open and reset to 0 in onDestroy.
        LiveRoomFragment.audienceCount = 3;
        // These extras drive every later branch; redPacket is used below without a check.
        redPacket   = (LiveRedPacket) getIntent().getSerializableExtra("redPacket");
        shareRoomId = getIntent().getStringExtra("share_roomid");
        apiIndex    = getIntent().getIntExtra("apiIndex", 0);
        showIndex   = getIntent().getIntExtra("showindex", 0);
        shareResult = getIntent().getIntExtra("shareReslut",0);

        // Both option sets are built identically, with RGB_565 bitmaps and EXACTLY scaling; the
        // null checks only matter if onCreate runs again on the same instance.
        if (null == avatarOptions)
            avatarOptions = AppHelper.withDefaultDisplayer(
                    AppHelper.applyBitmapConfig(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, true, true))
                    .imageScaleType(ImageScaleType.EXACTLY).build();
        if (null == avatarResultOptions)
            avatarResultOptions = AppHelper.withDefaultDisplayer(
                    AppHelper.applyBitmapConfig(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, true, true))
                    .imageScaleType(ImageScaleType.EXACTLY).build();

        this.totalLayout = (LinearLayout) findViewById(R.id.layout_live_red_total);
        this.openingLayout = (LinearLayout)findViewById(R.id.layout_live_red_get_opening); //拆之前
        this.layoutRedResult  = (LinearLayout)findViewById(R.id.layout_live_red_get_result);//领取后
        this.openImage = (ImageView) findViewById(R.id.img_red_open);
        totalLayout.setOnClickListener(clickListener);
        this.openImage.setOnClickListener(clickListener);

        this.openingContainer = (LinearLayout)findViewById(R.id.ll_opening);
        // The cast assumes the container sits in a RelativeLayout; its height is fixed at 90 dp,
        // converted to pixels for the device density.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.openingContainer.getLayoutParams();
        layoutParams.height = DeviceUtils.dpToPx(this, 90.0F);
        this.openingContainer.setLayoutParams(layoutParams);

        this.redNumsText = (TextView) findViewById(R.id.tv_red_nums);
        this.redNumsMoneyText = (TextView) findViewById(R.id.tv_red_nums_money);
        this.redNumsIntroText = (TextView) findViewById(R.id.tv_red_nums_intro);
        this.moneyButton = (TextView) findViewById(R.id.tv_live_red_money_button);
        this.detailText = (TextView) findViewById(R.id.tv_live_red_detail);
        this.introText = (TextView) findViewById(R.id.live_red_intro);
        this.introResultText = (TextView) findViewById(R.id.live_red_intro_result);
        this.nicknameText = (TextView) findViewById(R.id.live_red_nickname);
        // Both nickname views start with the global user nickname and are overwritten below with
        // the packet's nickname when it has one.
        this.nicknameText.setText(GlobalState.getTexts().getNickname());
        this.nicknameResultText = (TextView) findViewById(R.id.live_red_nickname_result);
        this.nicknameResultText.setText(GlobalState.getTexts().getNickname());
        this.closeButton = (ImageView) findViewById(R.id.live_red_close);
        this.closeButtonResult = (ImageView) findViewById(R.id.live_red_close_result);
        this.headerImage = (ImageView) findViewById(R.id.live_red_header);
        // Both avatar views start GONE, and showState never changes their visibility.
        this.headerImage.setVisibility(View.GONE);
        this.headerImageResult = (ImageView) findViewById(R.id.live_red_header_result);
        this.headerImageResult.setVisibility(View.GONE);

        closeButton.setOnClickListener(clickListener);
        closeButtonResult.setOnClickListener(clickListener);
        detailText.setOnClickListener(clickListener);
        moneyButton.setOnClickListener(clickListener);

        // With apiIndex 1 the detail link is hidden from the start.
        if (this.apiIndex == 1){
            this.detailText.setVisibility(View.INVISIBLE);
        }

        if (TextParseUtil.isNotNullOrLiteralNull(this.redPacket.getAvatar())){
            ImageLoader.getInstance().displayImage(this.redPacket.getAvatar(), this.headerImage, avatarOptions);
            ImageLoader.getInstance().displayImage(this.redPacket.getAvatar(), this.headerImageResult, avatarResultOptions);
        }

        if (TextParseUtil.isNotNullOrLiteralNull(this.redPacket.getNickname())){
            this.nicknameText.setText(this.redPacket.getNickname());
            this.nicknameResultText.setText(this.redPacket.getNickname());
        }
        if (TextParseUtil.isNotNullOrLiteralNull(this.redPacket.getContent())){
            introText.setText(this.redPacket.getContent());
            this.introResultText.setText(this.redPacket.getContent());
        }

        // Chooses the first state. showIndex 1 with apiIndex 2 shows the unopened layout and runs
        // a zero-length flip from 0 to 0 degrees. showIndex 1 with any other apiIndex jumps
        // straight to result state 5. Any other showIndex shows the unopened layout.
        if (this.showIndex == 1){
            if (this.apiIndex == 2){
                showState(0,this.redPacket.getContent());
                /** 翻转效果 */
                startFlipAnimation(0, 0, 0);
            }else{
                showState(5,this.redPacket.getContent());
            }
        }else{
            showState(0,this.redPacket.getContent());
        }
        if (apiIndex == 2){
            // Runs 2000 ms, ticking every 1000 ms; what happens on each tick and at the end is
            // left to RedPacketCountdownListener.
            countDownTimer = new ListenableCountDownTimer(2000, 1000);
            countDownTimer.setListener(new RedPacketCountdownListener(this));
            countDownTimer.start();
        }

        /**注册广播接收器*/
        registerResultReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the shared counter value set in onCreate.
        LiveRoomFragment.audienceCount = 0;
        // resultReceiver is nulled after unregistering, so a second pass through this code does
        // not unregister it again.
        if (null != resultReceiver) {
            this.unregisterReceiver(resultReceiver);
            resultReceiver = null;
        }
        // Cancels a pending delayedFinish so it cannot run after destruction; this must use the
        // same view it was posted on in onResult.
        closeButtonResult.removeCallbacks(delayedFinish);
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    /**
     * Static entry point so helper classes in this package can reach the private showState.
     */
    static void updateState(SystemRedPacketShowActyivity activity, int index, String content) {
        activity.showState(index, content);
    }

    /**
     * Field initializers run when the instance is constructed, before onCreate, so this runnable
     * exists before onResult can post it.
     */
    Runnable delayedFinish = new CloseActivityTask(SystemRedPacketShowActyivity.this);

    /**
     * Returns the packet's content, or the fixed greeting when there is no packet or no usable
     * content. onResult calls this after replacing the content with the server's text, so the
     * server text is used whenever it passes the check.
     */
    private String getDisplayContent() {
        String content = null;
        if (null != this.redPacket && TextParseUtil.isNotNullOrLiteralNull(redPacket.getContent())) {
            content = redPacket.getContent();
        }else{
            content = "恭喜发财,大吉大利";
        }
        return content;
    }

    /**
     * Required by the AdapterView.OnItemClickListener interface; it does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Created at construction with this activity; registered in onCreate and unregistered and
     * nulled in onDestroy.
     */
    private BroadcastReceiver resultReceiver = new RedPacketResultReceiver(this);

    public void registerResultReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionConstants.SHOW_SHARE_RESULT_NOTICE_ACTION);
        // Listens only for SHOW_SHARE_RESULT_NOTICE_ACTION broadcasts.
        this.registerReceiver(resultReceiver, filter);
    }

    @Override
    public void onResult(final int flag, final Map<String, Object> result) {
        // Only flag 100 is handled; any other flag just falls through to clearing requesting.
        if (flag == 100){
            String resultStr = (String) result.get("resultStr");
            if (TextParseUtil.isNotNullOrLiteralNull(resultStr)) {
                // Marks the packet as opened before parsing, so even a reply that fails to parse
                // stops later flips.
                opened = true;
                try {
                    if (TextParseUtil.isNotNullOrLiteralNull(resultStr)) {
                        JSONObject jsonObject = AppUtils.parseJsonObject(resultStr, false);
                        // A reply that cannot be parsed shows failure state 3 with no text.
                        if (null == jsonObject) {
                            showState(3, "");
                        } else {
                            // errno picks the state: missing gives 3 with the reply's content, "0"
                            // is a success, "100" gives state 4, and anything else gives 3 with
                            // the content.
                            resultCode = jsonObject.optString("errno");
                            String content = jsonObject.optString("content");
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (!TextParseUtil.isNotNullOrLiteralNull(resultCode)) {
                                showState(3, content);
                            }
                            else if ("0".equals(resultCode)) {
                                // A success with no data object skips all the fields but still
                                // closes the screen after 3 s.
                                if (null != data) {
                                    redPacket.setContent(data.optString("content"));
                                    goldNum     = data.optString("goldnum");
                                    fromType    = data.optString("fromtp");
                                    packetsType = data.optString("packetstp");
                                    if (TextParseUtil.isNotNullOrLiteralNull(goldNum)){
                                        redNumsText.setText(goldNum);
                                        redPacket.setGoldnum(goldNum);

                                        /** 累计金币数 */
                                        String origGoldNum = ApplicationBase.preferences.getString("goldcoin", "0");
                                        int iGoldNum = TextParseUtil.parseIntQuiet(origGoldNum) + TextParseUtil.parseIntQuiet(goldNum);
                                        ApplicationBase.preferences.edit().putString("goldcoin", iGoldNum + "").commit();
                                    }

                                    if (TextParseUtil.isNotNullOrLiteralNull(packetsType)){
                                        redPacket.setPacketstype(packetsType);
                                    }
                                    if(data.has("moneysum")){
                                        // getString can throw here, unlike optString, so it is
                                        // wrapped; on failure moneySum keeps the value it had
                                        // before.
                                        try{
                                            moneySum = data.getString("moneysum");//红包金额
                                        }catch(Exception e){
                                            AppLogs.logMessage("===moneysum==="+e.getMessage());
                                        }
                                        if (TextParseUtil.isNotNullOrLiteralNull(moneySum)){
                                            redPacket.setMoneysum(moneySum);
                                        }
                                    }
                                    // Must run after setContent above so the server's text is used
                                    // when present.
                                    String displayContent = getDisplayContent();
                                    //packetsType 为1则为现金红包
                                    if ("1".equals(packetsType)) {//现金
                                        redNumsMoneyText.setText("元");
                                        showState(2, displayContent);
                                    } else {
                                        showState(1, displayContent);
                                    }
                                    //抢到新的现金红包
                                    if (TextParseUtil.isNotNullOrLiteralNull(packetsType) && "1".equals(packetsType)) {
                                        // For cash packets the detail id is saved to preferences
                                        // only when present.
                                        String pkdtlid = data.optString("pkdtlid");
                                        if (TextParseUtil.isNotNullOrLiteralNull(pkdtlid)) {
                                            AppUtils.saveStringPreference("pkdtlid", pkdtlid);
                                        }
                                    }
                                    // When present and not null-like, the packet time is broadcast
                                    // with the owner's user id to
                                    // INVITE_RED_PAPER_PACKETS_TIME_ACTION receivers.
                                    if(data.has("packetstime")){
                                        String packetstime = data.getString("packetstime");
                                        if (!TextParseUtil.isNullOrLiteralNull(packetstime)) {
                                            Intent listIntent = new Intent(ActionConstants.INVITE_RED_PAPER_PACKETS_TIME_ACTION);
                                            listIntent.putExtra("packetstime", packetstime);
                                            listIntent.putExtra("userid",redPacket.getUserid());
                                            ApplicationBase.instance.sendBroadcast(listIntent);
                                        }
                                    }
                                }
                                // Every "0" reply closes the screen 3 s later; the runnable is
                                // posted on closeButtonResult so onDestroy can remove it there.
                                closeButtonResult.postDelayed(delayedFinish, 3000);
                            }
                            else if ("100".equals(resultCode)) {
                                // A "100" code shows state 4, and the code stays in resultCode so
                                // the next GrabRedPacketTask request sends "1".
                                showState(4, getDisplayContent());
                            }
                            else {
                                showState(3, content);
                            }
                        }
                    }
                }
                catch (JSONException e) {
                    // 解析失败时不做处理
                }
            }
        }
        // Runs for every flag and outcome, including after a swallowed JSONException.
        requesting = false;
    }

    /**
     * 切换红包界面状态
     *
     * @param index   界面状态
     * @param content 红包文案
     */
    private void showState(int index, String content) {
        // States 1 to 5 show the result layout and hide the unopened one; state 0 does the
        // reverse; any other value only runs the shared tail at the end.
        if (index == 4) {
            layoutRedResult.setVisibility(View.VISIBLE);
            openingLayout.setVisibility(View.GONE);
            if (TextParseUtil.isNotNullOrLiteralNull(content)){
                this.redNumsIntroText.setText(content);
            }

            // State 4 sets the button text but keeps the button hidden, along with both amount
            // views, so only the content is shown.
            this.moneyButton.setText("10金币再抢");
            this.moneyButton.setVisibility(View.INVISIBLE);
            this.redNumsText.setVisibility(View.INVISIBLE);
            this.redNumsMoneyText.setVisibility(View.INVISIBLE);
        }else if (index == 3) {//领取失败
            layoutRedResult.setVisibility(View.VISIBLE);
            this.openingLayout.setVisibility(View.GONE);
            // In failure state 3 the content is written to introResultText only when apiIndex is
            // 1; that view is GONE (taking no space) in that case and INVISIBLE otherwise.
            if (this.apiIndex == 1){
                this.introResultText.setVisibility(View.GONE);
                if (TextParseUtil.isNotNullOrLiteralNull(content)){
                    this.introResultText.setText(content);
                }
            }else{
                this.introResultText.setVisibility(View.INVISIBLE);
            }
            this.redNumsIntroText.setVisibility(View.INVISIBLE);
            this.moneyButton.setVisibility(View.INVISIBLE);
            this.redNumsText.setVisibility(View.INVISIBLE);
            this.redNumsMoneyText.setVisibility(View.INVISIBLE);
        } else if (index == 5) {
            layoutRedResult.setVisibility(View.VISIBLE);
            this.openingLayout.setVisibility(View.GONE);
            // State 5 shows no server reply. With apiIndex 2 it shows the packet's stored goldnum
            // with 元. Otherwise the amount comes from the "_share_nums" preference, and only when
            // shareResult is 1.
            if (this.apiIndex == 2) {
                this.introResultText.setText("恭喜您成功领取现金红包");
                this.redNumsIntroText.setText("现金可提现，邀请的人越多金额越大哦！");
                String goldNum = this.redPacket.getGoldnum();
                // The amount view is made visible only when there is a value; otherwise it keeps
                // its earlier visibility.
                if (TextParseUtil.isNotNullOrLiteralNull(goldNum)){
                    this.redNumsText.setText(goldNum);
                    this.redNumsText.setVisibility(View.VISIBLE);
                }
                this.redNumsMoneyText.setText("元");
                this.redNumsMoneyText.setVisibility(View.VISIBLE);
                this.introResultText.setVisibility(View.GONE);
                this.redNumsIntroText.setVisibility(View.VISIBLE);

                if (this.shareResult == 1){
                    this.moneyButton.setVisibility(View.INVISIBLE);
                }else{
                    this.moneyButton.setVisibility(View.INVISIBLE);
                }
            } else {
                if (this.shareResult == 1){
                    this.introResultText.setText("恭喜您成功领取现金红包");
                    this.redNumsIntroText.setText("现金可提现，邀请的人越多金额越大哦！");
                    String shareNum = AppUtils.getStringPreference("_share_nums", "");
                    if (TextParseUtil.isNotNullOrLiteralNull(shareNum)){
                        this.redNumsText.setText(shareNum);
                        this.redNumsText.setVisibility(View.VISIBLE);
                    }
                    this.redNumsMoneyText.setText("元");
                    this.redNumsMoneyText.setVisibility(View.VISIBLE);
                    this.introResultText.setVisibility(View.GONE);
                    this.redNumsIntroText.setVisibility(View.VISIBLE);
                    this.moneyButton.setVisibility(View.INVISIBLE);
                }else{
                    this.introResultText.setText("现金红包领取失败");
                    this.redNumsIntroText.setText("只有分享成功才能拿到现金红包哦！");
                    this.redNumsText.setVisibility(View.INVISIBLE);
                    this.redNumsMoneyText.setVisibility(View.INVISIBLE);
                    this.introResultText.setVisibility(View.GONE);
                    this.redNumsIntroText.setVisibility(View.VISIBLE);
                    this.moneyButton.setVisibility(View.INVISIBLE);
                }
            }
        } else if (index == 2) {//现金领取
            layoutRedResult.setVisibility(View.VISIBLE);
            this.openingLayout.setVisibility(View.GONE);
            // Cash state 2 keeps the previous intro text when the content is empty; the amount
            // text was already filled in by onResult.
            if (TextParseUtil.isNotNullOrLiteralNull(content)){
                this.redNumsIntroText.setText(content);
            }
            this.moneyButton.setText("分享并领取");
            this.moneyButton.setVisibility(View.INVISIBLE);
            this.redNumsText.setVisibility(View.VISIBLE);
            this.redNumsMoneyText.setVisibility(View.VISIBLE);
        } else if (index == 1) {//金币领取
            layoutRedResult.setVisibility(View.VISIBLE);
            this.openingLayout.setVisibility(View.GONE);
            String displayContent = content;
            // Coin state 1, unlike state 2, replaces empty or null-like content with an empty
            // string, so any old intro text is cleared.
            if (TextParseUtil.isNullOrLiteralNull(content)){
                displayContent = "";
            }
            this.redNumsIntroText.setText(displayContent);
            this.redNumsText.setVisibility(View.VISIBLE);
            this.redNumsMoneyText.setVisibility(View.VISIBLE);
            this.moneyButton.setVisibility(View.INVISIBLE);
        } else if (index == 0) {//拆之前界面显示的
            openingLayout.setVisibility(View.VISIBLE);
            layoutRedResult.setVisibility(View.GONE);
        }

        if(TextParseUtil.isNullOrLiteralNull(fromType) || "1".equals(fromType)){
            detailText.setVisibility(View.INVISIBLE);
        }else{
            detailText.setVisibility(View.INVISIBLE);
        }
        // In every state except 5, non-empty content is copied into both intro views and both are
        // then made GONE; empty content leaves them INVISIBLE. State 5 keeps its own fixed texts.
        if (index != 5){
            if (TextParseUtil.isNotNullOrLiteralNull(content)){
                introText.setText(content);
                introText.setVisibility(View.GONE);
                introResultText.setText(content);
                introResultText.setVisibility(View.GONE);
            }else{
                introText.setVisibility(View.INVISIBLE);
                introResultText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Shared by the background, the open image, both close buttons, the detail link and the money
     * button; it is created at construction, so it is non-null when onCreate attaches it.
     */
    View.OnClickListener clickListener = new RedPacketClickListener(this);

    /** 红包图片翻转动画 */
    final void startFlipAnimation(int startOffset, float startAngle, float endAngle) {
        // The pivot is the image centre; before layout the width and height are 0, so the call
        // from onCreate pivots at 0,0.
        final float centerX = openImage.getWidth() / 2.0f;
        final float centerY = openImage.getHeight() / 2.0f;
        // 开启一个3D旋转
        final Animation rotateAnimation = new Rotate3dAnimation(startAngle, endAngle, centerX, centerY, 0.0f, true);
        // startOffset only selects the duration: 0 gives an instant flip, and any other value
        // gives 1200 ms.
        rotateAnimation.setDuration(startOffset == 0 ? 0 : 1200);
        // fillAfter keeps the final rotation applied once the animation ends.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        // 设置动画监听器
        rotateAnimation.setAnimationListener(new RotateEndListener(SystemRedPacketShowActyivity.this));
        rotateAnimation.start();
        // Once opened, the image is hidden and the animation is never attached to a view, so
        // nothing is drawn.
        if(!opened){
            openImage.setVisibility(View.VISIBLE);
            openImage.startAnimation(rotateAnimation);
        }else{
            openImage.setVisibility(View.GONE);
        }
    }
}
