/*
 * Shows a stack of swipeable user cards loaded page by page from a nearby-user request, and turns
 * each swipe into a like or dislike request. loadCards starts a NearbyRequestTask with tag 1. Its
 * answer comes back through onResult, which parses the JSON, appends new users to the shared cards
 * list and switches between the card panel, the empty-data layout and the no-network layout.
 * Swipes arrive in onCardSwitched, which records oldPosition; loadCardsIfNeeded later uses it to
 * decide whether to fetch more. Voice signatures go through playUserSignsound, an optional
 * tag-8601 check, then playAudio, and setupStatusBar undoes playback; CardHolder binds one user to
 * a reused card view.
 */
package com.obdario.nearby.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.net.callback.ResultCallback;
import com.obdario.net.request2.StringFetchTask;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.media.UrlSchemeHandler;
import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.CardSlideView.CardSlideAdapter;
import com.obdario.common.view.CardSlideView.CardSlidePanel;
import com.obdario.common.view.CardSlideView.vertical.ImagePagerAdapter;
import com.obdario.common.view.CardSlideView.vertical.SlideControlViewPager;
import com.obdario.common.view.CardSlideView.vertical.VerticalViewPager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.GiftDialogHelper;
import com.obdario.control.tools.MediaManager;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.action.ActionConstants;
import com.obdario.html.DownloadTask;
import com.obdario.html.HttpClient;
import com.obdario.html.NetworkUtil;
import com.obdario.html.ServerApi;
import com.obdario.nearby.entity.TipsBean;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.userlist.asynctask.NearbyRequestTask;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.custom.RoundAngleFrameLayout;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import media.audio.player.AudioPlayer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.dimen.DensityUtil;

/**
 * 寻缘页面
 */
public class YinYuanActivity extends BaseFragmentActivity implements ResultCallback,View.OnClickListener{

    private ImageView iv_back,iv_right,iv_right_click,iv_left_click;
    private TextView tv_tips_content;
    private RelativeLayout rel_title;
    LinearLayout ll_net_useless,ll_empty_data;
    private TextView tv_jump_tag;
    private TextView tv_reqeust;
    private RadarView radarView;
    /**
     * Preferences helper created when the field is initialised; loadCards still checks it for null
     * before each read.
     */
    private SharePreferenceHelp prefs = SharePreferenceHelp.getInstance(ApplicationBase.instance);
    /**
     * Set true by playSignsound and false by setupStatusBar; onStop and playAudio read it to
     * decide whether playback must be torn down first.
     */
    boolean signsoundPlaying;
    private AudioPlayer player = new AudioPlayer();
    /**
     * Replaced or cleared on every successful card response that has a data key, so
     * showDialogAfterDelay shows the dialog from the latest response only.
     */
    DialogButton dialogButton;
    /**
     * Card view whose voice icon startSignsoundAnimation and resetSignsoundView toggle; both
     * helpers do nothing while it is null.
     */
    View signsoundView;
    /**
     * Read from the "userid" preference in onCreate and used as the preference key for the chosen
     * gender filter.
     */
    private String currentUserId = "";
	private String hallid;
    /**
     * CardHolder subtracts 15dp from this value to size each card root, so it must be set before
     * the adapter creates holders.
     */
    int cardHeight;
    /**
     * When set, onStop skips stopping the voice once and then clears the flag, so it applies to a
     * single stop only.
     */
    boolean keepPlaying;
    Handler handler = new Handler();
    Runnable delayRunnable;
    /**
     * Guards against overlapping card requests; set right after the task starts and cleared only
     * in the tag-1 branch of onResult.
     */
    private boolean loadingCards;
    /**
     * All cards fetched since the last reset; panel positions index into it, and cards.size() -
     * position is the number of cards left.
     */
    List<UserBaseInfo> cards = new ArrayList<>();
    CardSlidePanel cardSlidePanel;
    private CardSlidePanel.CardSwitchListener cardSwitchListener;
    private CardSlideAdapter cardAdapter;
    boolean cardRefreshFlag = false;
    /**
     * Result of the last network check in loadCards; onCardSwitched uses it to pick the no-network
     * or empty layout.
     */
    boolean networkUnavailable;
    /**
     * Reset to 0 by resetCards; a tag-8601 response is acted on only when signsoundPosition equals
     * it.
     */
    int requestVersion = 0;
    /**
     * Last position reported by onCardSwitched; loadCards and onResult compute the cards left as
     * cards.size() - oldPosition.
     */
    int oldPosition = 0;
    /**
     * When true, the next card switch sends no like or dislike request; onCardSwitched clears it
     * after every switch.
     */
    boolean ignoreSwipe = false;
    String audioPath = "";
    private ActionCallback dialogButtonListener = new YinYuanDialogButtonListener(this);
    /**
     * Passed to the filter screen; avatarstatus from its result is stored only while this is "0".
     */
    private String isNear = "0";
    /**
     * Item offset sent to the server, not a page index: it moves 0, 20, 40 as each non-empty page
     * arrives, because onResult adds PAGERNUM.
     */
    private int page = 0;
    private int PAGERNUM = 20;
    private String extraparam = "";
    /**
     * signsoundPosition and signsoundUrl are saved by playUserSignsound so the tag-8601 answer can
     * still play the right audio after the asynchronous check.
     */
    private int signsoundPosition;
    private String signsoundUrl;
    Handler mHandler = new YinYuanMessageHandler(this);
    MatchView matchViewLayout;
    private TextView tv_title_center;
    /**
     * When true, onResume calls loadCardsIfNeeded with the last position, so cards can be topped
     * up on return.
     */
    boolean needDelay;
    /**
     * Taken from the "time" field of card responses and sent with every like and dislike request.
     */
    private String serverTime;
    TipsBean tips;

    private AudioPlayer.PlayListener playerListener = new YinYuanDialogListener(this);

    private BroadcastReceiver mReceiver = new YinYuanReceiver(this);

    /**
     * Swaps the static voice icon for the animated one; the cast requires the animated view's
     * background to be an AnimationDrawable.
     */
    static void startSignsoundAnimation(YinYuanActivity activity) {
        if (activity.signsoundView != null) {
            ImageView animView = (ImageView) activity.signsoundView.findViewById(R.id.iv_signsound_anim);
            ImageView iconView = (ImageView) activity.signsoundView.findViewById(R.id.iv_signsound);
            animView.setVisibility(View.VISIBLE);
            ((AnimationDrawable) animView.getBackground()).start();
            iconView.setVisibility(View.GONE);
        }
    }

    /**
     * 个性签名状态为1或3时不允许播放
     */
    final boolean canPlaySignsound() {
        // Returns false only when the signature status is "1" or "3", and then also writes false
        // to the playUserVoice preference; a null, literal-null or any other status returns true.
        if (TextParseUtil.isNotNullOrLiteralNull(ApplicationBase.getUserInfo().getSignsoundstatus())
                && ("1".equals(ApplicationBase.getUserInfo().getSignsoundstatus())
                || "3".equals(ApplicationBase.getUserInfo().getSignsoundstatus()))) {
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("playUserVoice", false);
            return false;
        }
        return true;
    }

    final void showDialogAfterDelay() {
        // Posts the voice runnable 50 ms later on the main handler, then shows the dialog from the
        // last card response at once with request code 100.
        delayRunnable = new YinYuanPlayVoiceRunnable(this);
        handler.postDelayed(delayRunnable, 50);
        if (dialogButton != null) {
            GiftDialogHelper dialogHelper = new GiftDialogHelper();
            dialogHelper.setListener(dialogButtonListener);
            dialogHelper.handleButton(this, 100, "", dialogButton);
        }
    }

    final void loadCards() {
        // The no-network layout is hidden first and shown again below only if the network check
        // fails.
        ll_net_useless.setVisibility(View.GONE);
        if (!NetworkUtil.isNetworkAvailable()) {
            // Counts cards still ahead of the panel's showing index; with 10 cards and index 9
            // this gives 1, so the panel is swapped for the no-network layout, while cards still
            // ahead stay on screen.
            int cardCount = cards.size() - cardSlidePanel.getIsShowing();
            if (cardCount <= 1) {
                ll_net_useless.setVisibility(View.VISIBLE);
                ll_empty_data.setVisibility(View.GONE);
                cardSlidePanel.setVisibility(View.GONE);
            }
            networkUnavailable = true;
            return;
        } else {
            networkUnavailable = false;
        }
        // Skips the request while one is in flight or before the panel has a measured width and
        // height, so onResult never lays out cards into a zero-size panel.
        if (loadingCards || cardSlidePanel.getAllWidth() <= 0 || cardSlidePanel.getAllHeight() <= 0) return;

        Double[] location = ApplicationBase.getLocation();
        // The gender filter saved by onActivityResult wins; with none saved, a girl user queries
        // "1" and anyone else "2".
        String sex = prefs == null ? "" : prefs.getStringValue("" + currentUserId);
        if (TextParseUtil.isNullOrLiteralNull(sex)) {
            boolean gender = AppUtils.getBooleanPreference("isGirl", false);
            if (gender) {
                sex = "1";
            } else {
                sex = "2";
            }
        }
        int onecity = prefs == null ? 0 : prefs.getIntValue("onecity", 0);
        String pageTag = prefs == null ? "" : prefs.getStringValue("pagetag");
        int avatarstatus = (prefs == null ? 0 : prefs.getIntValue("avatarstatus"));
        // Positional parameters for the task: the location's index 1 goes before index 0, followed
        // by offset, page size, extra parameter, one-city flag, avatar status and page tag.
        new NearbyRequestTask(this, 1).execute(new String[]{sex, String.valueOf(location[1]), String.valueOf(location[0]),
                String.valueOf(page), String.valueOf(PAGERNUM), extraparam, "" + onecity, "" + avatarstatus, pageTag});
        // Set after execute so the guard above blocks further calls until onResult clears it.
        loadingCards = true;
        int position = 1;
        // With at most one card left (for example 20 cards and oldPosition 19), the empty layout
        // is hidden and the radar animation runs until onResult stops it.
        int cardCount = cards.size() - oldPosition;
        if (position >= cardCount) {
            ll_empty_data.setVisibility(View.GONE);
            radarView.startRadar();
        }
    }

    /**
     * Puts paging back to the first page: offset 0, empty list, showing index and oldPosition at
     * 0, and the adapter refreshed before loading so the panel drops old cards.
     */
    private void resetCards() {
        page = 0;
        cards.clear();
        cardSlidePanel.setIsShowing(0);
        oldPosition = 0;
        requestVersion = 0;
        cardAdapter.notifyDataSetChanged();
        loadCards();
        // Clears the per-user refresh flag so loadCardsIfNeeded does not reset again, even when
        // loadCards returned early above.
        AppUtils.saveBooleanPreference(ApplicationBase.loginInfo.getUserid() +"_card_refresh", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the filter screen started from the left button in onClick.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            int gender = data.getIntExtra("", 0);
            // The returned gender is stored inverted: 1 becomes "2", 2 becomes "1", anything else
            // "0"; loadCards sends this value as the sex parameter.
            if (gender == 1) {
                prefs.setStringValue("" + currentUserId, "2");
            } else if (gender == 2) {
                prefs.setStringValue("" + currentUserId, "1");
            } else {
                prefs.setStringValue("" + currentUserId, "0");
            }
            // -1 means the extra was absent, and the stored avatar filter is then left as it was.
            int avatarstatus = data.getIntExtra("avatarstatus", -1);
            if (avatarstatus != -1) {
                if (isNear.equals("0")) {
                    String temp = "" + avatarstatus;
                    prefs.setIntValue("avatarstatus", avatarstatus);
                }
            }
            // Reloads from offset 0 so the new filter applies to the whole list.
            resetCards();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Closes the match overlay and stops its animation first; only when it is hidden does back
        // go to the default handling.
        if (matchViewLayout.getVisibility() == View.VISIBLE) {
            matchViewLayout.setAnimRunning(false);
            matchViewLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reqeust:
                loadCards();
                break;
            case R.id.iv_right_click:
                // Opens the matching screen only when a hall id was saved in preferences;
                // otherwise the tap does nothing.
                if (!TextParseUtil.isNullOrLiteralNull(hallid)) {
                    // 跳转到匹配页面
                    Intent i = new Intent(this, BoySearchingActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
                break;
            case R.id.tv_jump_tag:
                // The tag holds the link set by onCreate or by the tips in onResult.
                UrlSchemeHandler.handleUrl((String) view.getTag(),this);
                break;
            case R.id.iv_left_click:
                DensityUtil.recordEvent(72);
                Intent intent = new Intent(this, NearbyFilterActivity.class);
                intent.putExtra("isNear", isNear);
                // Request code 1 is what onActivityResult checks before applying the filter
                // result.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Base-class setup runs before the layout is inflated.
        createActivity(savedInstanceState, false);
        setContentView(R.layout.activity_yin_yuan);
        currentUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        hallid = AppUtils.getStringPreference("hallid", "");

        iv_right = (ImageView) findViewById(R.id.iv_right);
        // The visible right icon is hidden; taps go to iv_right_click, which carries the same
        // image and the click listener.
        iv_right.setImageResource(R.drawable.selector_yinyuan_square);
        iv_right.setVisibility(View.GONE);

        iv_right_click = (ImageView) findViewById(R.id.iv_right_click);
        iv_right_click.setImageResource(R.drawable.selector_yinyuan_square);
        iv_right_click.setOnClickListener(this);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setImageResource(R.drawable.selector_yinyuan_search);
        iv_back.setVisibility(View.VISIBLE);

        iv_left_click = (ImageView) findViewById(R.id.iv_left_click);
        iv_left_click.setOnClickListener(this);

        rel_title = (RelativeLayout) findViewById(R.id.rel_title);
        rel_title.setOnClickListener(this);

        ll_net_useless = (LinearLayout) findViewById(R.id.ll_net_useless);
        tv_reqeust = (TextView) findViewById(R.id.tv_reqeust);
        tv_reqeust.setOnClickListener(this);

        radarView = (RadarView) findViewById(R.id.radarView);

        ll_empty_data = (LinearLayout) findViewById(R.id.ll_empty_data);
        ll_empty_data.setVisibility(View.GONE);
        tv_jump_tag = (TextView) findViewById(R.id.tv_jump_tag);
        tv_jump_tag.setOnClickListener(this);
        tv_tips_content = (TextView) findViewById(R.id.tv_tips_content);

        matchViewLayout = (MatchView) findViewById(R.id.match_view);

        tv_title_center = (TextView) findViewById(R.id.tv_title_center);
        tv_title_center.setText("");

        // Read from a key made of the user id alone, which differs from the "_card_refresh" key
        // used by resetCards and loadCardsIfNeeded.
        cardRefreshFlag = AppUtils.getBooleanPreference(ApplicationBase.getUserInfo().getUserid()+"", false);

        cardSlidePanel = (CardSlidePanel)findViewById(R.id.card_slide_panel);
        // Listener, adapter and init listener are all attached before setAdapter, so the panel has
        // them from its first layout.
        cardSwitchListener = new YinYuanCardListener(this);
        cardSlidePanel.setCardSwitchListener(cardSwitchListener);

        cardAdapter = new YinYuanCardAdapter(this);
        cardSlidePanel.setInitSuccListener(new YinYuanCardPanelListener(this));
        cardSlidePanel.setAdapter(cardAdapter);
        // 读取本地保存的卡片Tips
        String cardTipsStr = AppUtils.getStringPreference(ApplicationBase.loginInfo.getUserid() +"card_tips", "");
        if (!TextParseUtil.isNullOrLiteralNull(cardTipsStr)) {
            Gson json = new Gson();
            TipsBean tipsBean = json.fromJson(cardTipsStr, TipsBean.class);
            // Saved tips are used only when they carry a non-empty tag; otherwise the default text
            // and link below are used.
            if (tipsBean != null && !TextParseUtil.isNullOrLiteralNull(tipsBean.getTag())) {
                tv_tips_content.setText(""
                        + tipsBean.getContent());
                tv_jump_tag.setText("" + tipsBean.getText());
                tv_jump_tag.setTag(tipsBean.getTag());
            } else {
                tv_tips_content.setText("都看完了，过一会儿再来吧");
                tv_jump_tag.setText("");
                tv_jump_tag.setTag("obdario://live_list");
            }
        } else {
            tv_tips_content.setText("都看完了，过一会儿再来吧");
            tv_jump_tag.setText("");
            tv_jump_tag.setTag("obdario://live_list");
        }


        // Registers the broadcast receiver; onDestroy unregisters it, so the two calls stay
        // paired.
        findContentView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //取消广播接收器
        matchViewLayout.setAnimRunning(false);
        matchViewLayout.setVisibility(View.GONE);
        // Matches the registerReceiver call made from onCreate through findContentView.
        unregisterReceiver(mReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and hands it to AppUtils.exitOnDoubleBack instead of the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtils.exitOnDoubleBack(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tops up cards on return only when needDelay is set, using the last swiped position.
        if (needDelay) {
            loadCardsIfNeeded(oldPosition);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops playback and resets the voice icon when the screen stops, unless keepPlaying was
        // set for this stop.
        if (signsoundPlaying && !keepPlaying) {

            setupStatusBar();
            resetSignsoundView();
        }
        keepPlaying = false;
    }

    /**
     * Reverses startSignsoundAnimation by showing the static icon and hiding the animated one.
     */
    final void resetSignsoundView() {
        if (signsoundView != null) {
            ImageView animView = (ImageView) signsoundView.findViewById(R.id.iv_signsound_anim);
            ((ImageView) signsoundView.findViewById(R.id.iv_signsound)).setVisibility(View.VISIBLE);
            animView.setVisibility(View.GONE);
        }
    }

    public void findContentView() {
        // 注册广播接收器
        IntentFilter filter = new IntentFilter();
        // The same receiver handles all three actions.
        filter.addAction(ActionConstants.STOP_VOICE_USERINFO_TO_YINYUAN_ACTION);
        filter.addAction(ActionConstants.YINYUAN_LIKED_RECEIVER_ACTION);
        filter.addAction(ActionConstants.YINYUAN_DONEXT_SHOW_ACTION);
        registerReceiver(mReceiver, filter);
    }

    /**
     * Tears down voice playback: stops and releases the player, releases the proximity wake lock
     * and its listener, unregisters the headset receiver and clears signsoundPlaying.
     */
    public void setupStatusBar() {
        if (player != null) {
            player.stop();
            player.release(true);
        }
        ProximityWakeLockManager.getInstance().release();
        ProximityWakeLockManager.getInstance().setDistanceListener(null);
        unregisterHeadsetReceiver();
        signsoundPlaying = false;
        // Sends a stop-voice broadcast to the user detail screen only while it is active, so both
        // screens do not play at once.
        if (UserInfoDetailActivity.active) {
            Intent localBroadcast = new Intent(ActionConstants.STOP_VOICE_YINYUAN_TO_USERINFO_ACTION);
            sendBroadcast(localBroadcast);
        }
    }

    /**
     * Static entry point that forwards to loadCardsIfNeeded for the given position.
     */
    static void checkLoadCards(YinYuanActivity activity, int position) {
        activity.loadCardsIfNeeded(position);
    }

    /**
     * Three cases: a pending refresh flag forces resetCards; more than four cards left on a
     * visible panel loads nothing; otherwise the next page is requested.
     */
    void loadCardsIfNeeded(int position) {
        boolean cardFlag = AppUtils.getBooleanPreference(ApplicationBase.loginInfo.getUserid() +"_card_refresh", false);
        if (cardFlag) {
            resetCards();
        } else if (cards.size() - position > 4 && cardSlidePanel.getVisibility() == View.VISIBLE) {
        } else {
            loadCards();
        }
    }

    /**
     * 播放个性签名音频
     */
    public void playSignsound(String url) {

        // The previous playback is released before the listener is set and the new URL played, so
        // only one clip plays.
        player.release(true);
        player.listener = playerListener;
        player.play(url);
        // The proximity listener is set before the wake lock is acquired, and speaker mode is
        // turned off for playback.
        ProximityWakeLockManager.getInstance().setDistanceListener(new YinYuanLocationListener(this));
        setSpeakerMode(false);
        ProximityWakeLockManager.getInstance().acquire();
        registerHeadsetReceiver();
        // Marks playback active so onStop, playAudio and card switches tear it down through
        // setupStatusBar.
        signsoundPlaying = true;
    }

    /**
     * Type 1 means a like; any other type sends a dislike. The position must be a valid index into
     * cards, because get is called on it directly.
     */
    static void onCardSwitched(YinYuanActivity activity, int type, int position) {
        activity.oldPosition = position;
        if (!activity.ignoreSwipe) {
            UserBaseInfo userBaseInfo = activity.cards.get(position);
            if (userBaseInfo != null && !TextParseUtil.isNullOrLiteralNull(userBaseInfo.getUserid())) {
                if (type == 1) {
                    activity.likeUser(userBaseInfo, userBaseInfo.getUserid());
                } else {
                    activity.dislikeUser(userBaseInfo.getUserid());
                }
            }
        }
        activity.ignoreSwipe = false;
        // Every switch stops any voice still playing from the previous card.
        activity.setupStatusBar();
        // 剩余卡片不足时显示无网络或空数据提示
        if (1 >= activity.cards.size() - position) {
            if (activity.networkUnavailable) {
                activity.cardSlidePanel.setVisibility(View.GONE);
                activity.ll_empty_data.setVisibility(View.GONE);
                activity.ll_net_useless.setVisibility(View.VISIBLE);
            } else {
                activity.ll_net_useless.setVisibility(View.GONE);
                activity.cardSlidePanel.setVisibility(View.GONE);
                activity.ll_empty_data.setVisibility(View.VISIBLE);
            }
        }
    }

    public void dislikeUser(String userid) {
        // Both requests carry the server time from the latest card response; their callbacks
        // handle the answer.
        HttpClient.asyncGet(ServerApi.getUnfavoriteUrl(userid, serverTime),
                new DislikeCallback(this));
    }

    public void likeUser(final UserBaseInfo userBaseInfo, String userid) {
        HttpClient.asyncGet(
                ServerApi.getAddFavoriteUrl(userid, serverTime),
                new NearbyProfileResponseCallback(this,userBaseInfo));
    }

    @Override
    public void onResult(int tag, Map<String, Object> result) {
        // Tag 1 is the NearbyRequestTask started by loadCards; tag 8601 is the StringFetchTask
        // from playUserSignsound.
        if (tag == 1) {
            ll_empty_data.setVisibility(View.GONE);
            String resultString = (String) result.get("resultStr");
            if (!TextParseUtil.isNullOrLiteralNull(resultString)) {
                ArrayList<UserBaseInfo> newUserBaseInfoList = new ArrayList<>();
                try {
                    JSONObject jsonObject = AppUtils.parseJsonObject(resultString, false);
                    if (jsonObject != null) {
                        int status = 0;
                        // Only a response with errno 0 is processed; a missing errno leaves the
                        // cards unchanged.
                        if (jsonObject.has("errno")) {
                            status = jsonObject.getInt("errno");
                            if (status == 0) {
                                if (jsonObject.has("data")) {
                                    JSONArray jsonArray = AppUtils.optJsonArray(jsonObject, "data");
                                    Gson json = new Gson();
                                    // The tips branch below is the else of this check, so tips are
                                    // read only when a data key exists but its array is null or
                                    // empty.
                                    if (jsonArray != null && jsonArray.length() > 0 && !TextParseUtil.isNullOrLiteralNull(jsonArray.toString())) {
                                        newUserBaseInfoList = json.fromJson(jsonArray.toString(), new UserBaseInfoListToken(this).getType());
                                        if (newUserBaseInfoList != null && newUserBaseInfoList.size() > 0) {
                                            // Offset 0 means a first page or a reset, so older
                                            // cards are dropped before adding.
                                            if (page == 0) {
                                                cards.clear();
                                            }
                                            if (cards.size() <= 0) {
                                                cards.addAll(newUserBaseInfoList);
                                            } else {
                                                // 数据为空，添加全部数据即可。如果不为空，应该过滤掉已经存在了的用户信息，只添加一部分数据就好
                                                ArrayList<UserBaseInfo> userBaseInfos = new ArrayList<>();
                                                // Each new user is compared with at most the last
                                                // five cards only; for example, with 30 cards a new
                                                // id matching card 27 is skipped, but a match at
                                                // card 10 is added again.
                                                for (int i = 0; i < newUserBaseInfoList.size(); i++) {
                                                    UserBaseInfo userBaseInfo = newUserBaseInfoList.get(i);
                                                    if (userBaseInfo != null && !TextParseUtil.isNullOrLiteralNull(userBaseInfo.getUserid())) {
                                                        // 检查最后五个数据中是否已经存在此条数据的ID，如果存在则这条数据应该被跳过
                                                        int count = 0;
                                                        for (int j = cards.size() - 1; j >= 0; j--) {
                                                            if (count <= 4) {
                                                                UserBaseInfo cardInfo = cards.get(j);
                                                                if (cardInfo != null && userBaseInfo.getUserid().equals(cardInfo.getUserid())) {
                                                                    // 已经存在了这条数据，跳过
                                                                    count = -1;
                                                                    break;
                                                                }
                                                                count ++;
                                                            }
                                                        }
                                                        // count stays above 0 only when at least one card
                                                        // was compared and none matched; -1 marks a
                                                        // duplicate.
                                                        if (count > 0) {
                                                            // 需要将这条数据添加到集合中
                                                            userBaseInfos.add(userBaseInfo);
                                                        }
                                                    }
                                                }
                                                if (userBaseInfos.size() > 0) {
                                                    cards.addAll(userBaseInfos);
                                                }
                                            }
                                            cardAdapter.notifyDataSetChanged();
                                            // Advances the offset only for a non-empty page, so an
                                            // empty page is asked for again next time.
                                            page =page+PAGERNUM;
                                            int position = 1;
                                            // With one card or none left after the update, the
                                            // empty layout replaces the panel; otherwise the panel
                                            // is shown.
                                            int cardCount = cards.size() - oldPosition;
                                            if (position >= cardCount) {
                                                ll_empty_data.setVisibility(View.VISIBLE);
                                                cardSlidePanel.setVisibility(View.GONE);
                                            } else {
                                                cardSlidePanel.setVisibility(View.VISIBLE);
                                                ll_empty_data.setVisibility(View.GONE); // 有卡片数据的时候，不应该显示空数据
                                            }
                                        }
                                    } else if (jsonObject.has("tips")) {
                                        // 没有卡片数据时，显示tips提示
                                        String tipsStr = jsonObject.getString("tips");
                                        if (!TextParseUtil.isNullOrLiteralNull(tipsStr)) {
                                            tips = new Gson().fromJson(tipsStr, TipsBean.class);
                                            if (tips != null && !TextParseUtil.isNullOrLiteralNull(tips.getText())) {
                                                int position = 1;
                                                int cardCount = cards.size() - oldPosition;
                                                if (position >= cardCount) {
                                                    ll_empty_data.setVisibility(View.VISIBLE);
                                                    cardSlidePanel.setVisibility(View.GONE);
                                                }
                                                tv_tips_content.setText("" + tips.getContent());
                                                tv_jump_tag.setText("" + tips.getText());
                                                tv_jump_tag.setTag(tips.getTag());
                                                // Saves the raw tips JSON so onCreate can restore
                                                // them next time.
                                                AppUtils.saveStringPreference(ApplicationBase.loginInfo.getUserid() +"card_tips", tipsStr);
                                            }
                                        }
                                    }
                                    // Any successful response with data replaces the pending
                                    // dialog; without a dialog key it is cleared.
                                    if (jsonObject.has("dialog")) {
                                        String dialogStr = jsonObject.getString("dialog");
                                        if (!TextParseUtil.isNullOrLiteralNull(dialogStr)) {
                                            dialogButton = new Gson().fromJson(dialogStr, DialogButton.class);
                                        } else {
                                            dialogButton = null;
                                        }
                                    } else {
                                        dialogButton = null;
                                    }
                                    if (jsonObject.has("time")) {
                                        serverTime = jsonObject.getString("time");
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                }

            }
            // Runs for every tag-1 result, even an empty or unparsable one, so the next loadCards
            // is not blocked and the radar stops.
            loadingCards = false;
            radarView.stopRadar();
            ll_net_useless.setVisibility(View.GONE);
        } else if (tag == 8601) {
            // This task reports under the "result" key, not "resultStr" as tag 1 does.
            String resultString = (String) result.get("result");
            try {
                if (!TextParseUtil.isNullOrLiteralNull(resultString)) {
                    // A result whose saved position no longer equals requestVersion is dropped
                    // without playing.
                    if (signsoundPosition == requestVersion) {
                        JSONObject jsonObject = AppUtils.parseJsonObject(resultString, false);
                        if (jsonObject != null) {
                            int errno = jsonObject.optInt("errno");
                            // errno 0 plays the URL saved before the check; any other errno shows
                            // the server's dialog with request code 101 instead.
                            if (errno == 0) {
                                String url = signsoundUrl;
                                int position = signsoundPosition;
                                if (TextParseUtil.isNotNullOrLiteralNull(url)) {
                                    playAudio(url, mHandler);
                                }
                            } else {
                                DialogButton button = new Gson().fromJson(jsonObject.optString("dialog"), DialogButton.class);
                                if (button != null) {
                                    GiftDialogHelper dialogHelper = new GiftDialogHelper();
                                    dialogHelper.setListener(dialogButtonListener);
                                    dialogHelper.handleButton(this, 101, "", button);
                                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("playUserVoice", false);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Saves the URL and position, then either asks the server first when the "check_signsound"
     * preference is "1" (default "0"), with the answer in onResult tag 8601, or plays at once.
     */
    public void playUserSignsound(String signsound, int position, String userID) {
        if (!TextParseUtil.isNullOrLiteralNull(signsound)) {
            signsoundUrl = signsound;
            signsoundPosition = position;
            String signsoundstatus = AppUtils.getStringPreference("check_signsound", "0");
            if (TextParseUtil.isNotNullOrLiteralNull(signsoundstatus)
                    && signsoundstatus.equals("1")) {
                new StringFetchTask(this, 8601).execute(new String[]{userID});
            } else if (TextParseUtil.isNotNullOrLiteralNull(signsound)) {
                playAudio(signsound, mHandler);
            }
        }
    }

    public void playAudio(String url, Handler handler) {
        // The local file path is the audio directory plus the URL's file name without its
        // extension.
        String fileName = MediaManager.getFileNameWithoutExtension(url);
        audioPath = StoragePaths.audioDir + "" + fileName;
        // URLs not starting with "http" are not downloaded: message 2023 carrying the local path
        // goes straight to the handler.
        if (!url.startsWith("http")) {
            Message message = Message.obtain();
            message.what = 2023;
            message.obj = audioPath;
            handler.sendMessage(message);
        } else {
            // Stops any clip already playing before the download starts.
            if (signsoundPlaying) {
                setupStatusBar();
                resetSignsoundView();
            }
            // The download writes to audioPath and reports through the same handler.
            DownloadTask downloadTask = new DownloadTask(url, handler);
            downloadTask.setUrl(url);
            downloadTask.setFilePath(audioPath);
            downloadTask.startThread();
        }
    }

    /**
     * Holds the views of one card and rebinds them through bindCard as the panel reuses card
     * views.
     */
    class CardHolder {
        final YinYuanActivity activity = YinYuanActivity.this;
        View lineView;
        RelativeLayout signsoundLayout;
        ImageView signsoundAnimView;
        ImageView signsoundIcon;
        TextView secondText;
        RoundAngleFrameLayout cardRoot;
        VerticalViewPager verticalPager;
        ImagePagerAdapter photoAdapter;
        LinearLayout dotLayout;
        LinearLayout nicknameJobLayout;
        RelativeLayout sexLayout;
        TextView nicknameText;
        TextView ageText;
        TextView remarkText;
        ImageView likeIcon;
        ImageView dislikeIcon;
        View maskView;
        int dotSize;
        int currentDot;
        private SlideControlViewPager.OnPageChangeListener pageListener = new YinYuanPageChangeListener(this);
        private View.OnClickListener clickListener = new YinYuanItemClickListener(this);

        /**
         * Builds the card once: the root is sized from cardHeight, the photo pager gets a 3:4
         * size, and three image pages with matching dots are created in advance.
         */
        public CardHolder(View parent) {

            maskView = parent.findViewById(R.id.view_mask);

            lineView = parent.findViewById(R.id.view_line);
            lineView.setOnClickListener(clickListener);

            nicknameJobLayout = (LinearLayout) parent.findViewById(R.id.ll_nickname_job);
            nicknameJobLayout.setOnClickListener(clickListener);

            signsoundLayout = (RelativeLayout) parent.findViewById(R.id.rel_signsound);
            signsoundLayout.setOnClickListener(clickListener);
            signsoundAnimView = (ImageView) parent.findViewById(R.id.iv_signsound_anim);
            signsoundIcon = (ImageView) parent.findViewById(R.id.iv_signsound);
            secondText = (TextView) parent.findViewById(R.id.tv_second);

            cardRoot = (RoundAngleFrameLayout) parent.findViewById(R.id.rf_card_root);
            dotLayout = (LinearLayout) parent.findViewById(R.id.ll_card_dot);
            // For example, cardHeight 1200 px with 15dp at 45 px gives a card root of 1155 px.
            int tempCardHeight = cardHeight - DeviceUtils.dpToPx(YinYuanActivity.this, 15.0F);
            ViewGroup.LayoutParams rootParams = cardRoot.getLayoutParams();
            rootParams.height = tempCardHeight;
            cardRoot.setLayoutParams(rootParams);

            verticalPager = (VerticalViewPager) parent.findViewById(R.id.vertical_vp);
            verticalPager.setOffscreenPageLimit(1);
            RelativeLayout.LayoutParams vpParams = (RelativeLayout.LayoutParams) verticalPager.getLayoutParams();
            // Height is 4/3 of the screen width minus 30dp; with width 1080 and 30dp at 90 px that
            // is 990 * 4 / 3 = 1320.
            vpParams.height = (ApplicationBase.screenWidth - DeviceUtils.dpToPx(YinYuanActivity.this, 30.0F)) * 4 / 3;
            verticalPager.setLayoutParams(vpParams);
            verticalPager.addOnPageChangeListener(pageListener);
            nicknameText = (TextView) parent.findViewById(R.id.tv_nickname);
            ageText = (TextView) parent.findViewById(R.id.tv_user_age);
            remarkText = (TextView) parent.findViewById(R.id.tv_remark);
            likeIcon = (ImageView) parent.findViewById(R.id.iv_card_like);
            dislikeIcon = (ImageView) parent.findViewById(R.id.iv_card_dislike);
            sexLayout = (RelativeLayout)parent.findViewById(R.id.rel_user_sex);
            photoAdapter = new ImagePagerAdapter(YinYuanActivity.this, new ArrayList<ImageView>(), new ArrayList<String>());
            photoAdapter.setViewMask(maskView);
            dotSize = DeviceUtils.dpToPx(YinYuanActivity.this, 9.0F);
            // Three image views with empty URLs and three disabled dots are created up front;
            // bindCard reuses them and adds more only when a user has more photos.
            for (int i = 0; i < 3; i++) {
                ImageView imageView = new ImageView(YinYuanActivity.this);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(clickListener);
                photoAdapter.getImages().add(imageView);
                photoAdapter.getUrls().add("");
                View dot = new View(YinYuanActivity.this);
                LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                dotParams.topMargin = 7;
                dotParams.bottomMargin = 7;
                dotParams.width = dotSize;
                dotParams.height = dotSize;
                dot.setLayoutParams(dotParams);
                dot.setBackgroundResource(R.drawable.card_dot);
                dot.setEnabled(false);
                dotLayout.addView(dot);
            }
            photoAdapter.setCount(3);
            verticalPager.setAdapter(photoAdapter);
        }

        public void bindCard(UserBaseInfo userBaseInfo) {
            // Resets state left by the previous user on this reused view: mask hidden, static
            // voice icon shown, like and dislike marks transparent.
            maskView.setVisibility(View.GONE);
            signsoundIcon.setVisibility(View.VISIBLE);
            signsoundAnimView.setVisibility(View.GONE);
            dislikeIcon.setAlpha(0f);
            likeIcon.setAlpha(0f);
            remarkText.setText(userBaseInfo.getRemark());
            ageText.setText(userBaseInfo.getAge());
            nicknameText.setText(userBaseInfo.getNickname());
            // Gender "1" gets the male icon; any other value, null included, gets the female icon.
            if ("1".equals(userBaseInfo.getGender())) {
                sexLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
            } else {
                sexLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
            }
            // Only the URLs are cleared; the image views and dots are kept and reused for the next
            // user.
            photoAdapter.getUrls().clear();

            if (userBaseInfo.getPhotos() != null && userBaseInfo.getPhotos().size() > 0) {
                // A single photo hides the dots but keeps their space, because INVISIBLE is used
                // rather than GONE.
                if (userBaseInfo.getPhotos().size() <= 1) {
                    dotLayout.setVisibility(View.INVISIBLE);
                } else {
                    dotLayout.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < userBaseInfo.getPhotos().size(); i++) {
                    // Image views and dots only grow, never shrink; with 5 photos two of each are
                    // added, and a later user with 2 photos shows dots 0 and 1 and hides dots 2 to
                    // 4.
                    if (i >= photoAdapter.getImages().size()) {
                        ImageView imageView = new ImageView(YinYuanActivity.this);
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setOnClickListener(clickListener);
                        photoAdapter.getImages().add(imageView);
                        View dot = new View(YinYuanActivity.this);
                        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        dotParams.topMargin = 6;
                        dotParams.bottomMargin = 6;
                        dotParams.width = dotSize;
                        dotParams.height = dotSize;
                        dot.setLayoutParams(dotParams);
                        dot.setBackgroundResource(R.drawable.card_dot);
                        dot.setEnabled(false);
                        dotLayout.addView(dot);
                    }
                    photoAdapter.getUrls().add(userBaseInfo.getPhotos().get(i));
                }
                photoAdapter.setCount(userBaseInfo.getPhotos().size());
                for (int i = 0; i < dotLayout.getChildCount(); i++) {
                    if (i < userBaseInfo.getPhotos().size()) {
                        dotLayout.getChildAt(i).setVisibility(View.VISIBLE);
                    } else {
                        dotLayout.getChildAt(i).setVisibility(View.GONE);
                    }
                }
            } else {
                // With no photos the pager shows no pages, and the dot row keeps the state it had.
                photoAdapter.setCount(0);
            }
            // Each clickable part is tagged with the user id of the card it now shows.
            nicknameJobLayout.setTag(userBaseInfo.getUserid());
            lineView.setTag(userBaseInfo.getUserid());
            photoAdapter.setTag(userBaseInfo.getUserid());
            photoAdapter.notifyDataSetChanged();
            // Each new user starts on the first photo, and the dot at that index is enabled.
            verticalPager.setCurrentItem(0);
            currentDot = verticalPager.getCurrentItem();
            if (dotLayout.getChildCount() > currentDot) {
                dotLayout.getChildAt(currentDot).setEnabled(true);
            }
            // The voice row shows only when the user has a signature, with its length formatted
            // through the string resource.
            if (!TextParseUtil.isNullOrLiteralNull(userBaseInfo.getSignsound())) {
                signsoundLayout.setVisibility(View.VISIBLE);
                String signsoundtime = userBaseInfo.getSignsoundtime();
                secondText.setText(getString(R.string.format_audio_sign_text, signsoundtime));
            } else {
                signsoundLayout.setVisibility(View.GONE);
            }

        }
    }
}
