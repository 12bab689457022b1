/*
 * Shows one live-room activity panel built from the live_ad layout: a plain image ad, a two-sided
 * PK panel with a countdown, or a ranking panel with a single popularity number. bindEntity
 * accepts act_type 0, 1 or 2, takes the user IDs of the first two act_list items as self and
 * opponent, then calls showAd, which switches the sub-layouts and fills them from the entity.
 * Clicks on the ad container are forwarded with the position and entity stored by setAdListener.
 * One countdown timer is kept across calls and is cancelled before a new one is made.
 */
package com.obdario.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.ListenableCountDownTimer;
import com.obdario.common.util.TextParseUtil;
import com.obdario.find.entity.AdLiveEntity;
import com.obdario.time.TimeCounter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import app.helper.AppHelper;

import java.util.List;

public class LiveAsViewContainer extends FrameLayout implements View.OnClickListener {

    /**
     * 广告相关
     */
    private FrameLayout adContainer;
    private ImageView adImage;
    private TextView rankingPopularityNum;//升降级直播排位当前热力数量
    private TextView selfNickname;//Pk直播自己昵称
    private TextView selfPopularityNum;//Pk直播自己当前热力数量
    private TextView opponentNickname;//Pk直播对手昵称
    private TextView opponentPopularityNum;//Pk直播对手当前热力数量
    TextView pkLinkText;
    RelativeLayout rankingLayout;
    RelativeLayout pkLayout;
    private LinearLayout pkTopLayout;//Pk直播上半Layout
    private LinearLayout pkBottomLayout;//Pk直播下半Layout
    private View adView; // 广告View
    private ActionCallback adListener; // 广告点击事件
    private int adPosition; // 广告位置
    private AdLiveEntity adEntity; // 广告实体类
    private DisplayImageOptions imageOptions = null; // ImageLoader参数
    private String selfUserId = "";//Pk自己的用户id
    private String opponentUserId = "";//Pk对手的用户id
    /**
     * Held across showAd calls so a later call can cancel the running countdown.
     */
    ListenableCountDownTimer countDownTimer;//Pk直播连接时间
    /**
     * Prepended to the formatted countdown text; starts empty.
     */
    String timePrefix = "";

    public LiveAsViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LiveAsViewContainer(Context context) {
        super(context);
        initView();
    }

    private void initView(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout root's own layout attributes are ignored; addView
        // gives it FrameLayout's default match-parent params until setAdSize replaces them.
        adView = inflater.inflate(R.layout.live_ad, null);
        addView(adView);
        initAd(adView);
        // RGB_565 drops alpha to halve memory per pixel compared with ARGB_8888, and EXACTLY
        // decodes images scaled to the target size.
        imageOptions = AppHelper.applyBitmapConfig(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, true, true).imageScaleType(ImageScaleType.EXACTLY).build();
    }

    /**
     * 初始化广告相关
     */
    private void initAd(View rootView) {
        adContainer = (FrameLayout) rootView.findViewById(R.id.fl_ad);
        adContainer.setOnClickListener(this);
        adImage = (ImageView) rootView.findViewById(R.id.iv_live_ad);
        rankingLayout = (RelativeLayout) rootView.findViewById(R.id.rel_ranking);
        rankingPopularityNum = (TextView) rootView.findViewById(R.id.tv_ranking_current_popularity_num);
        pkLayout = (RelativeLayout) rootView.findViewById(R.id.rel_pk);
        pkTopLayout = (LinearLayout) rootView.findViewById(R.id.rel_pk_top);
        pkTopLayout.setOnClickListener(this);
        pkBottomLayout = (LinearLayout) rootView.findViewById(R.id.rel_pk_bottom);
        pkBottomLayout.setOnClickListener(this);
        selfNickname = (TextView) rootView.findViewById(R.id.tv_pk_self_nickname);
        selfPopularityNum = (TextView) rootView.findViewById(R.id.tv_pk_self_current_popularity_num);
        opponentNickname = (TextView) rootView.findViewById(R.id.tv_pk_opponent_nickname);
        opponentPopularityNum = (TextView) rootView.findViewById(R.id.tv_pk_opponent_current_popularity_num);
        pkLinkText = (TextView) rootView.findViewById(R.id.tv_pk_link);
    }

    @Override
    public void onClick(View v) {
        // Only the ad container forwards a click; the PK halves also route here but reach the
        // default branch.
        switch (v.getId()) {
            case R.id.fl_ad:
                if (null != adListener) {
                    // Sends the position and entity saved by setAdListener, not the entity last
                    // passed to bindEntity, plus two null arguments.
                    adListener.onEventWithArgs(adPosition, adEntity, null, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 根据直播广告数据加载直播广告View
     */
    public void bindEntity(AdLiveEntity entity){
        if (null != entity ){
            // Any other act_type leaves the view and its stored user IDs unchanged.
            if ("0".equals(entity.act_type) || "1".equals(entity.act_type)
                    || "2".equals(entity.act_type)){
                String act_id = entity.act_id;
                List<AdLiveEntity.AdLiveItem> act_list = entity.act_list;
                String self_userId = "";
                String opponent_userId = "";
                // Index 0 becomes self and index 1 opponent; further items are ignored, and a
                // missing item leaves that ID empty, so a one-item list gives an empty opponent
                // ID.
                if (act_list != null && act_list.size() > 0){
                    for (int i=0;i<entity.act_list.size();i++){
                        AdLiveEntity.AdLiveItem item = entity.act_list.get(i);
                        if (i==0){
                            self_userId = item.userid;
                        }else if (i==1) {
                            opponent_userId = item.userid;
                        }
                    }
                }
                // Stored before showAd because it matches act_list items against these IDs.
                selfUserId = self_userId;
                opponentUserId = opponent_userId;
                showAd(entity);
            }
        }else {
            // A null entity hides the whole container.
            setVisibility(View.GONE);
        }
    }

    /**
     * 设置广告位置，信息实体类，广告回调
     */
    public void setAdListener(ActionCallback adListener, int position, AdLiveEntity entity) {
        this.adListener = adListener;
        adPosition = position;
        adEntity = entity;
    }

    /**
     * Sizes the inflated ad view rather than this container, using FrameLayout params since adView
     * is its child.
     */
    public void setAdSize(int width, int height) {
        if (adView != null) {
            LayoutParams linearParams = new LayoutParams(width, height);
            adView.setLayoutParams(linearParams);
        }
    }

    /**
     * 展示广告
     */
    public void showAd(AdLiveEntity entity) {
        // An act_type other than 0, 1 or 2 only makes the container visible and leaves the
        // sub-layouts as they were.
        setVisibility(View.VISIBLE);
        if ("0".equals(entity.act_type)){
            pkLayout.setVisibility(View.GONE);
            rankingLayout.setVisibility(View.GONE);
            // With no usable act_img, whatever the image view already holds stays shown.
            if (!TextParseUtil.isNullOrLiteralNull(entity.act_img)) {
                ImageLoader.getInstance().displayImage(entity.act_img, adImage, imageOptions);
            }
            adImage.setVisibility(View.VISIBLE);
        }else if ("1".equals(entity.act_type)){
            pkLayout.setVisibility(View.VISIBLE);
            rankingLayout.setVisibility(View.GONE);
            adImage.setVisibility(View.GONE);
            // No target view is given: the loaded bitmap is delivered to
            // LiveBackgroundImageListener, which receives this container.
            ImageLoader.getInstance().loadImage(entity.act_img, imageOptions, new LiveBackgroundImageListener(this));
            // A negative act_endtime skips the countdown text and timer; a non-numeric one makes
            // Integer.parseInt throw NumberFormatException.
            if (!TextParseUtil.isNullOrLiteralNull(entity.act_endtime) && Integer.parseInt(entity.act_endtime) >= 0) {
                // Cancelling the previous timer first keeps a second countdown from running
                // alongside the new one.
                if (countDownTimer!=null){
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                if (!TextParseUtil.isNullOrLiteralNull(entity.act_timecolor)){
                    // Color.parseColor throws IllegalArgumentException for a colour string it does
                    // not recognise.
                    pkLinkText.setTextColor(Color.parseColor(entity.act_timecolor));
                }
                pkLinkText.setVisibility(View.VISIBLE);
                pkLinkText.setText(timePrefix + TimeCounter.formatSecondsText(entity.act_endtime));
                long endTime = Long.parseLong(entity.act_endtime);
                // Zero shows the formatted time once without a timer; for 90 the timer gets 90000
                // ms with a 1000 ms interval.
                if (Integer.parseInt(entity.act_endtime) > 0){
                    countDownTimer = new ListenableCountDownTimer(endTime*1000, 1000);
                    countDownTimer.setListener(new LiveCountdownListener(this));
                    countDownTimer.start();
                }
            }
            List<AdLiveEntity.AdLiveItem> act_list = entity.act_list;
            if (act_list != null && act_list.size() > 0){
                for(int i=0;i<entity.act_list.size();i++){
                    AdLiveEntity.AdLiveItem item = entity.act_list.get(i);
                    // Items are matched by stored user ID, not by position, and the matching
                    // half's tag is set to that ID.
                    if (TextParseUtil.isNotNullOrLiteralNull(selfUserId) && selfUserId.equals(item.userid)){
                        if (!TextParseUtil.isNullOrLiteralNull(item.nickname)){
                            selfNickname.setText(item.nickname);
                        }
                        if (!TextParseUtil.isNullOrLiteralNull(item.nickname_color)){
                            selfNickname.setTextColor(Color.parseColor(item.nickname_color));
                        }
                        if (!TextParseUtil.isNullOrLiteralNull(item.num1)){
                            selfPopularityNum.setText(item.num1);
                        }
                        if (!TextParseUtil.isNullOrLiteralNull(item.num1_color)){
                            selfPopularityNum.setTextColor(Color.parseColor(item.num1_color));
                        }
                        pkTopLayout.setTag(selfUserId);
                    }else if (TextParseUtil.isNotNullOrLiteralNull(opponentUserId) && opponentUserId.equals(item.userid)){
                        if (!TextParseUtil.isNullOrLiteralNull(item.nickname)){
                            opponentNickname.setText(item.nickname);
                        }
                        if (!TextParseUtil.isNullOrLiteralNull(item.nickname_color)){
                            opponentNickname.setTextColor(Color.parseColor(item.nickname_color));
                        }
                        if (!TextParseUtil.isNullOrLiteralNull(item.num1)){
                            opponentPopularityNum.setText(item.num1);
                        }
                        if (!TextParseUtil.isNullOrLiteralNull(item.num1_color)){
                            opponentPopularityNum.setTextColor(Color.parseColor(item.num1_color));
                        }
                        pkBottomLayout.setTag(opponentUserId);
                    }
                }
            }
        }else if ("2".equals(entity.act_type)){
            pkLayout.setVisibility(View.GONE);
            rankingLayout.setVisibility(View.VISIBLE);
            adImage.setVisibility(View.GONE);
            // The ranking panel loads act_img through LiveContainerImageListener instead of the PK
            // background listener.
            ImageLoader.getInstance().loadImage(entity.act_img, imageOptions, new LiveContainerImageListener(this));
            if (!TextParseUtil.isNullOrLiteralNull(entity.act_endtime) && Integer.parseInt(entity.act_endtime) >= 0) {
                // Stops any PK countdown still running; this branch starts no timer of its own.
                if (countDownTimer!=null){
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
            List<AdLiveEntity.AdLiveItem> act_list = entity.act_list;
            if (act_list != null && act_list.size() > 0){
                for(int i=0;i<entity.act_list.size();i++){
                    AdLiveEntity.AdLiveItem item = entity.act_list.get(0);
                    // An item updates the ranking number and its colour only when its user ID
                    // equals selfUserId.
                    if (TextParseUtil.isNotNullOrLiteralNull(selfUserId) && selfUserId.equals(item.userid)){
                        if (!TextParseUtil.isNullOrLiteralNull(item.num1)){
                            rankingPopularityNum.setText(item.num1);
                        }
                        if (!TextParseUtil.isNullOrLiteralNull(item.num1_color)){
                            rankingPopularityNum.setTextColor(Color.parseColor(item.num1_color));
                        }
                    }
                }
            }
        }
    }

}
