/*
 * Shows a live-room red packet popup: first a closed packet with the sender's avatar, nickname and
 * greeting, then a result panel once the packet is opened. onCreate reads the packet, the API mode
 * (apiIndex), the start mode (showindex) and a share result from the arguments, and registers a
 * receiver for share results. onCreateView builds the views and picks the first state.
 * requestRedPacket starts a grab or user-packet task, and the grab reply comes back in onResult
 * under event code 100. onResult parses the JSON, adds won gold to the stored coin total and
 * switches the panel through showState. onDestroy unregisters the receiver and resets
 * LiveRoomFragment.audienceCount.
 */
package com.obdario.common.activity;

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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.common.GlobalState;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ListenableCountDownTimer;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.Fragment.BaseFragment;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.liveroom.task.GrabRedPacketTask;
import com.obdario.liveroom.task.UserRedPacketTask;
import com.obdario.live.room.LiveRoomFragment;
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
 * Description: 现场红包
 */
public class RedPacketShowFragment extends BaseFragment implements AdapterView.OnItemClickListener, ResultCallback {

    private LinearLayout                    resultLayout, openingLayout;
    private TextView                        moneyButton;
    /**
     * Created only when apiIndex is 2, as a two-second countdown.
     */
    private ListenableCountDownTimer        countDownTimer;        // 倒计时器
    /**
     * Set back to false at the end of every onResult call.
     */
    boolean                                 requesting;            // 请求接口中标识
    LiveRedPacket                           redPacket              = null;
    /**
     * errno of the last grab reply; when it is "100", the next grab request sends "1" as its
     * second parameter.
     */
    String                                  errno                  = "";
    String                                  shareRoomId            = "";
    private String                          goldNum                = "";
    private String                          packetsType            = "";
    private String                          fromType               = "";
    String                                  moneySum               = "";
    ImageView                               redImage;
    private ImageView                       headerImage, headerImageResult, closeButton, closeButtonResult;
    private TextView                        nicknameText, nicknameResultText, numsText, moneyUnitText, numsIntroText, detailText, introText, introResultText;
    private LinearLayout                    openingLayoutContainer, totalLayout;
    private DisplayImageOptions             openImageOptions       = null;
    private DisplayImageOptions             headerImageOptions     = null;

    /**
     * Chooses the request: 1 runs UserRedPacketTask, 2 runs no request and starts the two-second
     * countdown, and any other value runs GrabRedPacketTask.
     */
    int                                     apiIndex               = 0;
    /**
     * With value 1, the popup opens on the share-finished panel, unless apiIndex is 2.
     */
    int                                     showIndex              = 0;
    /**
     * Read from the argument key "shareReslut"; the value 1 hides the money button on the
     * share-finished panel.
     */
    int                                     shareResult            = 0;
    /**
     * Set to null after it is unregistered, so a later onDestroy does not unregister it a second
     * time.
     */
    private BroadcastReceiver               receiver               = new ResultBroadcastReceiver(this);
    /**
     * Set as soon as a non-empty grab reply arrives, even if parsing then fails; after that,
     * playFlipAnimation hides the packet image instead of turning it.
     */
    boolean                                 gotResult;

    /**
     * 请求领取红包，apiIndex为2时不请求
     */
    void requestRedPacket() {
        // Does nothing without a packet or when apiIndex is 2.
        if (redPacket != null) {
            int index = apiIndex;
            if (index != 2) {
                String empty = "";
                if (index == 1) {
                    // Sends the packet owner's user id, or an empty string when it has none.
                    new UserRedPacketTask(this)
                            .executeTask(new String[]{!TextParseUtil.isEmpty(redPacket.getUserid()) ? redPacket.getUserid() : empty});
                } else {
                    // Event code 100 is the only code onResult handles. The parameters are the
                    // packet id (or ""), "1" only when the previous reply's errno was "100", and
                    // the scene type as a string.
                    new GrabRedPacketTask(this, 100)
                            .executeTask(new String[]{TextParseUtil.isNotNullOrLiteralNull(redPacket.getPacketsid()) ? redPacket.getPacketsid() : "",
                            TextParseUtil.isNotNullOrLiteralNull(errno) && "100".equals(errno) ? "1" : "",
                            "" + redPacket.getScene_type()});
                }
            }
        }
    }

    /**
     * 创建
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set to 3 while this popup exists; onDestroy sets it back to 0.
        LiveRoomFragment.audienceCount = 3;
        Bundle bundle = getArguments();
        // onCreateView uses redPacket without a null check, so the arguments must carry a
        // "redPacket" value.
        redPacket = (LiveRedPacket) bundle.getSerializable("redPacket");
        shareRoomId = bundle.getString("share_roomid", shareRoomId);

        apiIndex = bundle.getInt("apiIndex", 0);
        showIndex = bundle.getInt("showindex", 0);
        shareResult = bundle.getInt("shareReslut", 0);

        // Both option sets are built the same way (RGB_565 bitmaps, exact scaling); the null
        // checks build each set only once per instance.
        if (openImageOptions == null)
            openImageOptions = AppHelper.withDefaultDisplayer(AppHelper.applyBitmapConfig(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, true, true)).imageScaleType(ImageScaleType.EXACTLY).build();
        if (headerImageOptions == null)
            headerImageOptions = AppHelper.withDefaultDisplayer(AppHelper.applyBitmapConfig(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, true, true)).imageScaleType(ImageScaleType.EXACTLY).build();
        // The receiver is registered only if the fragment already has an activity here.
        registerShareReceiver();
    }

    /**
     * 创建布局
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_red_show, container, false);
        totalLayout = (LinearLayout) view.findViewById(R.id.layout_live_red_total);
        openingLayoutContainer = (LinearLayout) view.findViewById(R.id.layout_live_red_get_opening);
        resultLayout = (LinearLayout) view.findViewById(R.id.layout_live_red_get_result);
        redImage = (ImageView) view.findViewById(R.id.img_red_open);
        totalLayout.setOnClickListener(clickListener);
        redImage.setOnClickListener(clickListener);

        openingLayout = (LinearLayout) view.findViewById(R.id.ll_opening);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) openingLayout.getLayoutParams();
        // Overrides the layout height of the opening block with 90dp, converted to pixels for this
        // device.
        lp.height = DeviceUtils.dpToPx(getActivity(), 90);
        openingLayout.setLayoutParams(lp);

        numsText = (TextView) view.findViewById(R.id.tv_red_nums);
        moneyUnitText = (TextView) view.findViewById(R.id.tv_red_nums_money);
        numsIntroText = (TextView) view.findViewById(R.id.tv_red_nums_intro);
        moneyButton = (TextView) view.findViewById(R.id.tv_live_red_money_button);
        detailText = (TextView) view.findViewById(R.id.tv_live_red_detail);

        introText = (TextView) view.findViewById(R.id.live_red_intro);
        introResultText = (TextView) view.findViewById(R.id.live_red_intro_result);

        nicknameText = (TextView) view.findViewById(R.id.live_red_nickname);
        // The default nickname from GlobalState; it is replaced below when the packet carries its
        // own nickname.
        nicknameText.setText(GlobalState.getTexts().getNickname());
        nicknameResultText = (TextView) view.findViewById(R.id.live_red_nickname_result);
        nicknameResultText.setText(GlobalState.getTexts().getNickname());
        closeButton = (ImageView) view.findViewById(R.id.live_red_close);
        closeButtonResult = (ImageView) view.findViewById(R.id.live_red_close_result);
        headerImage = (ImageView) view.findViewById(R.id.live_red_header);
        // Both headers stay hidden, but the avatar is still loaded into them below.
        headerImage.setVisibility(View.GONE);
        headerImageResult = (ImageView) view.findViewById(R.id.live_red_header_result);
        headerImageResult.setVisibility(View.GONE);
        closeButton.setOnClickListener(clickListener);
        closeButtonResult.setOnClickListener(clickListener);
        detailText.setOnClickListener(clickListener);
        moneyButton.setOnClickListener(clickListener);

        // showState sets detailText's visibility again on every call, so this setting lasts only
        // until the first state is shown.
        if (apiIndex == 1) {
            detailText.setVisibility(View.INVISIBLE);
        }

        if (TextParseUtil.isNotNullOrLiteralNull(redPacket.getAvatar())) {
            ImageLoader.getInstance().displayImage(redPacket.getAvatar(), headerImage, openImageOptions);
            ImageLoader.getInstance().displayImage(redPacket.getAvatar(), headerImageResult, headerImageOptions);
        }

        if (TextParseUtil.isNotNullOrLiteralNull(redPacket.getNickname())) {
            nicknameText.setText(redPacket.getNickname());
            nicknameResultText.setText(redPacket.getNickname());
        }

        if (TextParseUtil.isNotNullOrLiteralNull(redPacket.getContent())) {
            introText.setText(redPacket.getContent());
            introResultText.setText(redPacket.getContent());
        }

        // Picks the first state. With showIndex 1 and apiIndex 2, the closed packet is shown and a
        // zero-length flip runs. With showIndex 1 and any other apiIndex, the share-finished panel
        // is shown. Otherwise the closed packet is shown.
        if (showIndex == 1) {
            if (apiIndex == 2) {
                showState(RED_CONTENT, redPacket.getContent());
                // Type 0 gives a zero duration, and both angles are 0, so nothing visibly turns;
                // the animation listener is still attached.
                playFlipAnimation(0, 0, 0);
            } else {
                showState(SHARE_FINISHED, redPacket.getContent());
            }
        } else {
            showState(RED_CONTENT, redPacket.getContent());
        }

        if (apiIndex == 2) {
            // 两秒倒计时，结束后回调
            countDownTimer = new ListenableCountDownTimer(2000, 1000);
            countDownTimer.setListener(new CountdownFinishListener(this));
            countDownTimer.start();
        }

        if (showIndex != 1) {

        }
        return view;
    }

    /**
     * 销毁视图
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the value set in onCreate.
        LiveRoomFragment.audienceCount = 0;
        if (receiver != null) {
            // The receiver is only unregistered while an activity is attached.
            if (getActivity() != null) {
                getActivity().unregisterReceiver(receiver);
                receiver = null;
            }
        }
    }

    /**
     * 启动
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onVisibleChanged(boolean visibleState) {
    }

    @Override
    public void onUpdate() {
    }

    /**
     * Returns the packet's greeting when it has one, otherwise a fixed greeting.
     */
    private String getContentOrDefault() {
        if (redPacket != null && TextParseUtil.isNotNullOrLiteralNull(redPacket.getContent())) {
            return redPacket.getContent();
        }
        return "恭喜发财,大吉大利";
    }

    /**
     * 点击事件
     */
    View.OnClickListener clickListener = new RedPacketClickListener2(this);

    /*注册广播接收器*/
    public void registerShareReceiver() {
        // Listens only for the share-result notice action.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ActionConstants.SHOW_SHARE_RESULT_NOTICE_ACTION);
        if (getActivity() != null) {
            getActivity().registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 请求接口回调
     *
     * @param eventCode
     * @param result
     */
    @Override
    public void onResult(int eventCode, Map<String, Object> result) {
        // Only the grab task's event code is handled; any other code just clears requesting.
        if (eventCode == 100) {
            // The reply string is expected under "resultStr" and must be a String, or the cast
            // fails.
            String jsonStr = (String) result.get("resultStr");

            if (TextParseUtil.isNotNullOrLiteralNull(jsonStr)) {
                // Marked before parsing, so a reply that later fails to parse still counts as a
                // result for playFlipAnimation.
                gotResult = true;
                try {
                    if (TextParseUtil.isNotNullOrLiteralNull(jsonStr)) {
                        // If the string cannot be turned into an object, the popup shows the
                        // failure state with no text.
                        JSONObject jsonObject = AppUtils.parseJsonObject(jsonStr, false);
                        if (jsonObject == null) {
                            showState(GOT_FAIL, "");
                        } else {
                            // errno "0" is handled as a win, "100" as the offer to grab again, and
                            // any other value or a missing errno as a failure showing the server's
                            // content.
                            errno = jsonObject.optString("errno");
                            String content = jsonObject.optString("content");
                            JSONObject dataJson = jsonObject.optJSONObject("data");

                            if (TextParseUtil.isNotNullOrLiteralNull(errno)) {
                                if ("0".equals(errno)) {
                                    // When errno is "0" but "data" is missing, no state change
                                    // happens and the panel stays as it was.
                                    if (dataJson != null) {
                                        goldNum = dataJson.optString("goldnum");
                                        fromType = dataJson.optString("fromtp");
                                        packetsType = dataJson.optString("packetstp");
                                        if (TextParseUtil.isNotNullOrLiteralNull(goldNum)) {
                                            numsText.setText(goldNum);
                                            redPacket.setGoldnum(goldNum);
                                            // Example: a stored "goldcoin" of "120" and a goldnum
                                            // of "30" give 150, which is written back as "150"
                                            // with a synchronous commit.
                                            int nGoldCoins = TextParseUtil.parseIntQuiet(ApplicationBase.preferences.getString("goldcoin", "0")) + TextParseUtil.parseIntQuiet(goldNum);
                                            ApplicationBase.preferences.edit().putString("goldcoin", nGoldCoins + "").commit();
                                        }
                                        if (TextParseUtil.isNotNullOrLiteralNull(packetsType)) {
                                            redPacket.setPacketstype(packetsType);
                                        }

                                        // getString runs inside its own try, so a bad moneysum is
                                        // only logged and the previous moneySum is kept.
                                        if (dataJson.has("moneysum")) {
                                            try {
                                                moneySum = dataJson.getString("moneysum");
                                            } catch (Exception e) {
                                                AppLogs.logMessage("===moneysum===" + e.getMessage());
                                            }

                                            if (TextParseUtil.isNotNullOrLiteralNull(moneySum)) {
                                                redPacket.setMoneysum(moneySum);
                                            }
                                        }
                                        // The server's content is replaced here by the packet
                                        // greeting or the default greeting.
                                        content = getContentOrDefault();
                                        // packetstp "1" means a cash packet, shown with the unit
                                        // 元; anything else is shown as gold.
                                        if ("1".equals(packetsType)) {
                                            moneyUnitText.setText("元");
                                            showState(GOT_CASH, content);
                                        } else {
                                            showState(GOT_GOLD, content);
                                        }

                                        // The pkdtlid preference is saved only for cash packets.
                                        if (TextParseUtil.isNotNullOrLiteralNull(packetsType) && "1".equals(packetsType)) {
                                            String pkdtlid = dataJson.optString("pkdtlid");
                                            if (TextParseUtil.isNotNullOrLiteralNull(pkdtlid)) AppUtils.saveStringPreference("pkdtlid", pkdtlid);
                                        }
                                        if (dataJson.has("packetstime")) {
                                            // getString can throw a JSONException here, which the
                                            // outer catch swallows; by then the state has already
                                            // been shown.
                                            String packetstime = dataJson.getString("packetstime");
                                            if (!TextParseUtil.isNullOrLiteralNull(packetstime)) {
                                                Intent intent = new Intent(ActionConstants.INVITE_RED_PAPER_PACKETS_TIME_ACTION);
                                                intent.putExtra("packetstime", packetstime);
                                                intent.putExtra("userid", redPacket.getUserid());
                                                // The broadcast carries the packet time and the
                                                // packet owner's user id, and is sent through the
                                                // application context.
                                                ApplicationBase.instance.sendBroadcast(intent);
                                            }
                                        }
                                    }
                                } else if ("100".equals(errno)) {
                                    // This state offers a button labelled "10金币再抢". The next
                                    // requestRedPacket sends "1" as its second parameter, because
                                    // errno now holds "100".
                                    content = getContentOrDefault();
                                    showState(REQUEST_RED_SHARE, content);
                                } else {
                                    showState(GOT_FAIL, content);
                                }
                            } else {
                                showState(GOT_FAIL, content);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // 解析异常忽略
                }
            }
        }
        // Reached after every reply with another event code and after a swallowed JSONException.
        requesting = false;
    }

    /**
     * Values run RED_CONTENT 0, GOT_GOLD 1, GOT_CASH 2, GOT_FAIL 3, REQUEST_RED_SHARE 4,
     * SHARE_FINISHED 5. Each value after GOT_GOLD is defined from the one before it, so inserting
     * a value into the chain shifts all later ones.
     */
    final static int GOT_GOLD = 1;
    final static int GOT_CASH = GOT_GOLD + 1;
    final static int RED_CONTENT = 0;
    final static int GOT_FAIL = GOT_CASH + 1;
    final static int REQUEST_RED_SHARE = GOT_FAIL + 1;
    final static int SHARE_FINISHED = REQUEST_RED_SHARE + 1;

    /**
     * 状态显示：0=content，1=金币，2=现金，3=领取失败，4=分享红包，5=分享结束
     *
     * @param type
     * @param content
     */
    /** Entries for the helper classes: the state, and the request that opens the packet. */
    static void showState(RedPacketShowFragment fragment, int type, String content) {
        fragment.showState(type, content);
    }

    static void showResult(RedPacketShowFragment fragment) {
        // Only starts the request; the state changes later, when the reply reaches onResult.
        fragment.requestRedPacket();
    }

    /**
     * Each branch chooses between the opening container and the result panel and sets the amount
     * views. The common tail below then sets the detail link and, except for SHARE_FINISHED, the
     * intro texts. An unknown type runs only the tail.
     */
    void showState(int type, String content) {
        if (type == REQUEST_RED_SHARE) {
            resultLayout.setVisibility(View.VISIBLE);
            openingLayoutContainer.setVisibility(View.GONE);
            if (TextParseUtil.isNotNullOrLiteralNull(content)) {
                numsIntroText.setText(content);
            }
            moneyButton.setText("10金币再抢");
            moneyButton.setVisibility(View.VISIBLE);
            // No amount is shown while the popup offers another grab.
            numsText.setVisibility(View.INVISIBLE);
            moneyUnitText.setVisibility(View.INVISIBLE);
        } else if (type == GOT_FAIL) {
            resultLayout.setVisibility(View.VISIBLE);
            openingLayoutContainer.setVisibility(View.GONE);
            // For this type, the tail below sets introResultText's text and visibility again, so
            // these settings do not last.
            if (apiIndex == 1) {
                introResultText.setVisibility(View.GONE);
                if (TextParseUtil.isNotNullOrLiteralNull(content)) {
                    introResultText.setText(content);
                }
            } else {
                introResultText.setVisibility(View.INVISIBLE);
            }
            numsIntroText.setVisibility(View.INVISIBLE);
            moneyButton.setVisibility(View.INVISIBLE);
            numsText.setVisibility(View.INVISIBLE);
            moneyUnitText.setVisibility(View.INVISIBLE);
        } else if (type == SHARE_FINISHED) {
            resultLayout.setVisibility(View.VISIBLE);
            openingLayoutContainer.setVisibility(View.GONE);
            if (apiIndex == 2) {
                introResultText.setText("恭喜您成功领取现金红包");
                numsIntroText.setText("现金可提现，邀请的人越多金额越大哦！");
                String goldnumLive = redPacket.getGoldnum();
                if (TextParseUtil.isNotNullOrLiteralNull(goldnumLive)) {
                    numsText.setText(goldnumLive);
                    numsText.setVisibility(View.VISIBLE);
                }
                moneyUnitText.setText("元");
                moneyUnitText.setVisibility(View.VISIBLE);

                introResultText.setVisibility(View.GONE);
                numsIntroText.setVisibility(View.VISIBLE);
                // Once sharing has succeeded, there is no button left to press.
                if (shareResult == 1) {
                    moneyButton.setVisibility(View.INVISIBLE);
                } else {
                    moneyButton.setVisibility(View.VISIBLE);
                }

            } else if (shareResult == 1) {
                introResultText.setText("恭喜您成功领取现金红包");
                numsIntroText.setText("现金可提现，邀请的人越多金额越大哦！");
                // Read from preferences with "" as the default; the amount stays hidden when
                // nothing is stored.
                String shareNum = AppUtils.getStringPreference("_share_nums", "");
                if (TextParseUtil.isNotNullOrLiteralNull(shareNum)) {
                    numsText.setText(shareNum);
                    numsText.setVisibility(View.VISIBLE);
                }
                moneyUnitText.setText("元");
                moneyUnitText.setVisibility(View.VISIBLE);

                introResultText.setVisibility(View.GONE);
                numsIntroText.setVisibility(View.VISIBLE);
                moneyButton.setVisibility(View.INVISIBLE);
            } else {
                introResultText.setText("现金红包领取失败");
                numsIntroText.setText("只有分享成功才能拿到现金红包哦！");

                numsText.setVisibility(View.INVISIBLE);
                moneyUnitText.setVisibility(View.INVISIBLE);

                introResultText.setVisibility(View.GONE);
                numsIntroText.setVisibility(View.VISIBLE);
                moneyButton.setVisibility(View.INVISIBLE);
            }
        } else if (type == GOT_CASH) {
            resultLayout.setVisibility(View.VISIBLE);
            openingLayoutContainer.setVisibility(View.GONE);
            if (TextParseUtil.isNotNullOrLiteralNull(content)) {
                numsIntroText.setText(content);
            }
            // A cash win asks the user to share before collecting.
            moneyButton.setText("分享并领取");
            moneyButton.setVisibility(View.VISIBLE);
            numsText.setVisibility(View.VISIBLE);
            moneyUnitText.setVisibility(View.VISIBLE);
        } else if (type == GOT_GOLD) {
            resultLayout.setVisibility(View.VISIBLE);
            openingLayoutContainer.setVisibility(View.GONE);
            // Missing content shows as empty text instead of keeping the old text.
            numsIntroText.setText(!TextParseUtil.isNullOrLiteralNull(content) ? content : "");
            numsText.setVisibility(View.VISIBLE);
            moneyUnitText.setVisibility(View.VISIBLE);
            moneyButton.setVisibility(View.INVISIBLE);
        } else if (type == RED_CONTENT) {
            // Only swaps the containers back to the closed packet.
            openingLayoutContainer.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
        }
        // fromType stays empty until a successful reply. The detail link is GONE when fromType is
        // set and not "1", and INVISIBLE otherwise, so it is never made visible here.
        if (!TextParseUtil.isNullOrLiteralNull(fromType) && !"1".equals(fromType)) {
            detailText.setVisibility(View.GONE);
        } else {
            detailText.setVisibility(View.INVISIBLE);
        }
        // Skipped for SHARE_FINISHED so that its fixed texts are not overwritten. For the other
        // types, non-empty content is written to both intro texts, which are then hidden with
        // GONE; empty content leaves them INVISIBLE.
        if (type != SHARE_FINISHED) {
            if (TextParseUtil.isNotNullOrLiteralNull(content)) {
                introText.setText(content);
                introText.setVisibility(View.GONE);
                introResultText.setText(content);
                introResultText.setVisibility(View.GONE);
            } else {
                introText.setVisibility(View.INVISIBLE);
                introResultText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Turns the packet image about its current center. Type 0 runs in 0 ms and any other type in
     * 1200 ms, with acceleration, and fill-after keeps the end angle.
     */
    final void playFlipAnimation(int type, float fromDegrees, float toDegrees) {
        final float centerX = redImage.getWidth() / 2.0f;
        final float centerY = redImage.getHeight() / 2.0f;
        Rotate3dAnimation toAnimator = new Rotate3dAnimation(fromDegrees, toDegrees, centerX, centerY, 0, true);
        toAnimator.setDuration(type == 0 ? 0 : 1200);
        toAnimator.setFillAfter(true);
        toAnimator.setInterpolator(new AccelerateInterpolator());
        toAnimator.setAnimationListener(new RedPacketAnimationListener(this));
        toAnimator.start();
        // Once a result has arrived, the image is hidden and the animation is never attached.
        if (!gotResult) {
            redImage.setVisibility(View.VISIBLE);
            redImage.startAnimation(toAnimator);
        } else {
            redImage.setVisibility(View.GONE);
        }
    }
}
