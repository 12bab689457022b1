package com.obdario.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.GlobalState;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.GiftDialogHelper;
import com.obdario.control.tools.MediaManager;
import com.obdario.model.entity.VisitorEntity;
import com.obdario.net.callback.ResultCallback;
import com.obdario.net.request2.StringFetchTask;
import com.obdario.html.DownloadTask;
import com.obdario.chat.adapter.VisitorListAdapter;
import com.obdario.view.BaseActivity;
import com.obdario.view.album.RefreshingPagerAdapter;
import com.obdario.view.tasks.VisitorListTask;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.helper.AppHelper;
import lib.media.audio.AudioPlayer;

/***
 * 访客记录
 */

public class VisitorRecordActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ResultCallback {
    ViewPager viewPager;

    /**
     * Adapters for the two pages; visitUser sets playingPosition on the one chosen by
     * currentAdapterIndex.
     */
    VisitorListAdapter visitMeAdapter, myVisitAdapter;

    ListView visitMeListView, myVisitListView;

    private TextView tvVisitorMe;
    private TextView tvMeVisitor;
    ImageView imgMeVisitor;
    ImageView imgVisitorMe;
    ImageView imgNoVisitorHead;
    private TextView tvMakeFriend;
    private TextView tvKeepOnline;
    RefreshingPagerAdapter pagerAdapter;
    RelativeLayout layoutNoVisitorView;
    RelativeLayout layoutMyVisitor;
    RelativeLayout layoutVisitorMe;
    LinearLayout layoutVipVisitorNull;
    LinearLayout layoutVisitorNull;

    TextView tvVisitorName;
    TextView tvVisitorDesc1;
    TextView tvVisitorDesc;

    /**
     * Backing lists for the two pages; updatePageView treats null and empty the same and shows the
     * empty view for both.
     */
    List<VisitorEntity> visitMeList = new ArrayList<VisitorEntity>();
    List<VisitorEntity> myVisitList = new ArrayList<VisitorEntity>();
    List<View> pageViews = new ArrayList<>();
    /**
     * Counts kept as strings and shared by every instance; showVisitorCount colors as many
     * characters as the string has.
     */
    public static String myVisitCount = "0";
    public static String seenMeCount = "0";
    /**
     * A single player reused for every clip. loadVisitors stops it before each play, and
     * removeGiftView2 releases it.
     */
    private AudioPlayer request = new AudioPlayer();



    /**
     * Shows the default header drawable while loading and on failure, scaled exactly, for the
     * avatar in the empty view.
     */
    private DisplayImageOptions headerOptions = AppHelper.withDefaultDisplayer(
            AppHelper.buildImageOptions(R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true, true))
            .imageScaleType(ImageScaleType.EXACTLY).build();

    /**
     * Last page chosen in onPageSelected, 0 or 1.
     */
    int currentPage = 0;

    private AdapterView.OnItemClickListener itemClickListener = new VisitorItemClickListener(this);

    View.OnClickListener clickListener = new VisitorRecordClickListener(this);

    /**
     * A value of 0 sends the playing index to visitMeAdapter; any other value sends it to
     * myVisitAdapter.
     */
    int currentAdapterIndex = 0;

    ActionCallback commonCallback = new VisitorRecordCallback(this);

    /**
     * Receives lists under codes 0 and 1 from sendHandlerMessage, and code 2023 with a local file
     * path from playOrDownloadVoice.
     */
    Handler mHandler = new VisitorRecordHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState, false);
        setContentView(R.layout.activity_vistore_record);
        findViewById(R.id.leftButton).setOnClickListener(clickListener);

        tvVisitorMe = findViewById(R.id.tv_visitor_me);
        tvMakeFriend = findViewById(R.id.tv_make_friend);
        tvMakeFriend.setText(GlobalState.getTexts().getMakeFriendText());
        tvKeepOnline = findViewById(R.id.tv_keep_online);
        tvKeepOnline.setText(GlobalState.getTexts().getKeepOnlineText());

        tvMeVisitor = findViewById(R.id.tv_me_visitor);
        imgVisitorMe = findViewById(R.id.img_visitor_me);
        imgMeVisitor = findViewById(R.id.img_me_visitor);
        imgNoVisitorHead = findViewById(R.id.img_no_visitor_head);

        layoutMyVisitor = findViewById(R.id.layout_my_visitor);
        layoutVisitorMe = findViewById(R.id.layout_visitor_me);
        layoutMyVisitor.setOnClickListener(clickListener);
        layoutVisitorMe.setOnClickListener(clickListener);

        layoutNoVisitorView = findViewById(R.id.layout_no_visitor_view);
        layoutVipVisitorNull = findViewById(R.id.layout_vip_visitor_null);
        layoutVisitorNull = findViewById(R.id.layout_visitor_null);

        tvVisitorName = findViewById(R.id.tv_visitor_name);
        tvVisitorDesc1 = findViewById(R.id.tv_visitor_desc1);
        tvVisitorDesc = findViewById(R.id.tv_visitor_desc);

        Button btnVipList  = findViewById(R.id.btn_VipList);
        findViewById(R.id.btn_VipList).setOnClickListener(clickListener);

        viewPager = (ViewPager) findViewById(R.id.pager);
        // Needs viewPager assigned above, since it sets the adapter and page listener on it.
        findContentView();


        // Both lists load at once and independently, so either page can fill first.
        new VisitorListTask(VisitorRecordActivity.this, 0).startTask(new String[]{"visitme"});
        new VisitorListTask(VisitorRecordActivity.this, 1).startTask(new String[]{"myvisit"});

        // requestCallback is set by a field initializer, so it already has its value here even
        // though it is declared further down.
        request.downloadListener = requestCallback;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onPageSelected(int arg0) {
        // Highlights the chosen tab's text and underline in the skin color and greys the other
        // tab, then refreshes that page's content.
        currentPage = arg0;
        if (arg0 == 0) {
            AppHelper.setActivityTextColor(VisitorRecordActivity.this, R.color.skin_Default_Color, tvVisitorMe);
            AppHelper.setActivityTextColor(VisitorRecordActivity.this, R.color.defaultcolor, tvMeVisitor);

            imgVisitorMe.setBackgroundColor(getResources().getColor(R.color.skin_Default_Color));
            imgMeVisitor.setBackgroundColor(getResources().getColor(R.color.common_rectangle_bar_stroke_color));
        } else {
            AppHelper.setActivityTextColor(VisitorRecordActivity.this, R.color.defaultcolor, tvVisitorMe);
            AppHelper.setActivityTextColor(VisitorRecordActivity.this, R.color.skin_Default_Color, tvMeVisitor);

            imgVisitorMe.setBackgroundColor(getResources().getColor(R.color.common_rectangle_bar_stroke_color));
            imgMeVisitor.setBackgroundColor(getResources().getColor(R.color.skin_Default_Color));
        }
        updatePageView(arg0);
    }


    @Override
    public void onPageScrollStateChanged(int status) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Returns true only when nobility info exists and its level is neither null, the text "null",
     * nor "0". For example, level "2" gives true and "0" gives false. updatePageView uses this to
     * show such users the visit-me list.
     */
    public boolean dispatchPendingIntent(){
        if(ApplicationBase.userInfo.getNobility_info() !=null &&!TextParseUtil.isNullOrLiteralNull(ApplicationBase.userInfo.getNobility_info().getNobility_level())
                && !ApplicationBase.userInfo.getNobility_info().getNobility_level().equals("0")){
            return true;
        }
        return false;
    }

    /**
     * Inflates the same list layout twice, giving one ListView per page. The add order makes page
     * 0 visit-me and page 1 my-visit, which matches onPageSelected and updatePageView. Both lists
     * share one item click listener.
     */
    public void findContentView() {
        LayoutInflater mLi = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view1 = mLi.inflate(R.layout.activity_visitor_list, null);
        visitMeListView = view1.findViewById(R.id.lv_visitor_list);
        visitMeListView.setOnItemClickListener(itemClickListener);
        View view2 = mLi.inflate(R.layout.activity_visitor_list, null);
        myVisitListView = view2.findViewById(R.id.lv_visitor_list);
        myVisitListView.setOnItemClickListener(itemClickListener);

        pageViews.add(view1);
        pageViews.add(view2);

        pagerAdapter = new RefreshingPagerAdapter(pageViews, this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * Empty state for a page with no visitors: shows the no-visitor panel in its VIP-null form,
     * with the user's nickname and avatar.
     */
    public void initTitleBar()
    {
        layoutNoVisitorView.setVisibility(View.VISIBLE);
        layoutVipVisitorNull.setVisibility(View.VISIBLE);
        layoutVisitorNull.setVisibility(View.GONE);
        tvVisitorDesc1.setVisibility(View.VISIBLE);
        tvVisitorName.setText(AppHelper.newBuilderFrom("").append(ApplicationBase.userInfo.getNickname()).toString());
        ImageLoader.getInstance().displayImage(ApplicationBase.userInfo.getAvatar(), imgNoVisitorHead, headerOptions);
    }


    static VisitorEntity currentVisitor;


    /**
     * Kept while request 8601 runs, so onResult can play the same clip once the server allows it.
     */
    private String pendingSignSound;
    private int pendingIndex;


    /***
     * 挂断语音
     */
    public void removeGiftView2() {
        // Undoes what loadVisitors set up: the player, the proximity wake lock and the headset
        // receiver.
        request.release();
        request.stop(true);

        ProximityWakeLockManager.getInstance().release();
        unregisterHeadsetReceiver();
    }


    /**
     * 播放或者下载语音
     *
     * @param soundurl
     * @param mHandler
     */

    public void playOrDownloadVoice(String soundurl, Handler mHandler) {

        // The target file is the audio directory plus the URL's name without its extension.
        String fileName = MediaManager.getFileNameWithoutExtension(soundurl);
        String filePath = AppHelper.appendThree(new StringBuilder(),StoragePaths.audioDir,"",fileName);
        // A URL that does not start with http is treated as local. Its computed path goes straight
        // to the handler as message 2023, with no download.
        if (!soundurl.startsWith("http")) {

            Message message = Message.obtain();
            message.what = 2023;
            message.obj = filePath;
            mHandler.sendMessage(message);

        } else {

            // The download reports to the same handler that receives message 2023.
            final DownloadTask downloadTask = new DownloadTask(soundurl, mHandler);
            downloadTask.setUrl(soundurl);
            downloadTask.setFilePath(filePath);
            downloadTask.startThread();
        }


    }

    /**
     * 加载并播放语音，语音挂断时停止
     *
     * @param soundUrl
     */


    public void loadVisitors(String soundUrl) {
        // Stops any current clip first so only one plays at a time. It then reattaches the
        // listener, starts playback, and acquires the proximity wake lock and headset receiver
        // that removeGiftView2 releases.
        request.stop(true);
        request.downloadListener = requestCallback;
        request.play(soundUrl);
        ProximityWakeLockManager.getInstance().setDistanceListener(new VisitorDistanceListener(this));
        applyAudioRoute(false);
        ProximityWakeLockManager.getInstance().acquire();
        registerHeadsetReceiver();
        showFirstPlayTip();
    }

    /**
     * Page 1 shows the my-visit list when it has entries, and the empty state otherwise. Page 0
     * with entries shows the list when the seen_me preference is 0 or the user has a nobility
     * level; otherwise it hides the list behind the visit count. For example, seen_me 5 with level
     * "0" calls showVisitorCount(1). Page 0 without entries shows the description and the empty
     * state.
     */
    public void updatePageView(int currentPage) {
        if (currentPage == 1) {//我的 访客
            visitMeListView.setVisibility(View.GONE);
            if (myVisitList != null && myVisitList.size() > 0) {
                tvVisitorDesc.setVisibility(View.GONE);
                myVisitListView.setVisibility(View.VISIBLE);
                layoutNoVisitorView.setVisibility(View.GONE);
                layoutVipVisitorNull.setVisibility(View.GONE);
            } else {
                tvVisitorDesc.setVisibility(View.GONE);
                myVisitListView.setVisibility(View.GONE);
                initTitleBar();
            }
        } else {  //谁看过我
            myVisitListView.setVisibility(View.GONE);
            if (visitMeList != null && visitMeList.size() > 0) {
                layoutNoVisitorView.setVisibility(View.GONE);
                int count = AppUtils.getIntPreference("seen_me", 0);
                tvVisitorDesc.setVisibility(View.GONE);
                if (count == 0) {
                    visitMeListView.setVisibility(View.VISIBLE);
                } else {
                    if(dispatchPendingIntent()){
                        visitMeListView.setVisibility(View.VISIBLE);
                    }else{
                        showVisitorCount(1);
                        visitMeListView.setVisibility(View.GONE);
                    }
                }
            } else {
                tvVisitorDesc.setVisibility(View.VISIBLE);
                visitMeListView.setVisibility(View.GONE);
                initTitleBar();
            }
        }

    }

    /**
     * Listener shared by onCreate and loadVisitors, which both attach it to the player.
     */
    private AudioPlayer.DownloadListener requestCallback = new VisitorDownloadListener(this);

    /**
     * Does nothing for a null or "null" sign sound. When the check_signsound preference is "1", it
     * asks the server first through request 8601 and plays from onResult; otherwise it plays at
     * once.
     */
    public void verifySignSoundAndVisit(final String signSound, int index, String userid) {

        if (!TextParseUtil.isNullOrLiteralNull(signSound)) {
            pendingSignSound = signSound;
            pendingIndex = index;
            String sign_sound = AppUtils.getStringPreference("check_signsound", "0");
            if (TextParseUtil.isNotNullOrLiteralNull(sign_sound) && sign_sound.equals("1")) {
                StringFetchTask verifySignSoundTask = new StringFetchTask(this, 8601);
                verifySignSoundTask.startTask(new String[]{userid});
            } else {
                visitUser(signSound, index);
            }
        }
    }


    /**
     * Shows the user's panel with a visit count. A value of 1 uses seenMeCount with the red span
     * starting at offset 1; any other value uses myVisitCount with the span starting at offset 3.
     * In both cases the span is as long as the count string.
     */
    public void showVisitorCount(int currentitem) {
        layoutNoVisitorView.setVisibility(View.VISIBLE);
        tvVisitorName.setText(AppHelper.newBuilderFrom("").append(ApplicationBase.userInfo.getNickname()).toString());
        layoutVipVisitorNull.setVisibility(View.GONE);
        layoutVisitorNull.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(ApplicationBase.userInfo.getAvatar(), imgNoVisitorHead, headerOptions);
        tvVisitorDesc.setVisibility(View.VISIBLE);
        if (currentitem == 1) {
            tvVisitorDesc.setText(AppHelper.newBuilderFrom("").append(seenMeCount).append("").toString());

            Spannable WordToSpan = new SpannableStringBuilder(tvVisitorDesc.getText().toString());
            WordToSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.redTxt)), 1, seenMeCount.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置的文字颜色
            tvVisitorDesc.setText(WordToSpan);
        } else {
            tvVisitorDesc.setText(AppHelper.newBuilderFrom("").append(myVisitCount).append("").toString());

            Spannable WordToSpan_mylook = new SpannableStringBuilder(tvVisitorDesc.getText().toString());
            WordToSpan_mylook.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.redTxt)), 3, myVisitCount.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置的文字颜色
            tvVisitorDesc.setText(WordToSpan_mylook);
        }
        tvVisitorDesc1.setVisibility(View.GONE);
    }

    @Override
    public void onResult(int code, Map<String, Object> map) {

        // Codes 0 and 1 pass the list to mHandler under the same code instead of touching views
        // here. Code 8601 is the sign-sound check: errno 0 plays the pending clip, any other errno
        // shows the dialog parsed from the dialog field, and parse failures are printed.
        if (code == 0) {
            sendHandlerMessage(0, (ArrayList<VisitorEntity>) map.get("list"));
        }
        else if (code == 1) {
            sendHandlerMessage(1, (ArrayList<VisitorEntity>) map.get("list"));
        }else if (code == 8601) {
            String result = (String) map.get("result");
            try {
                if(!TextParseUtil.isNullOrLiteralNull(result)){
                    JSONObject object = AppUtils.parseJsonObject(result,false);
                    if(object != null){
                        if(object.optInt("errno") == 0){
                            visitUser(pendingSignSound, pendingIndex);
                        }else{
                            DialogButton button = new Gson().fromJson(object.optString("dialog"), DialogButton.class);
                            if (button != null) {
                                new GiftDialogHelper().handleButton(this, 0, "", button);
                            }
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void visitUser(String voiceurl, int index) {
        // Marks the row being played on the adapter picked by currentAdapterIndex, before any
        // audio loads.
        if (currentAdapterIndex == 0) {
            visitMeAdapter.playingPosition = index;
        } else {
            myVisitAdapter.playingPosition = index;
        }
        if (TextParseUtil.isNotNullOrLiteralNull(voiceurl)) {

            playOrDownloadVoice(voiceurl, mHandler);
        }

        // Runs even when the URL is null or "null" and nothing is played.
        showFirstPlayTip();
    }

    public void sendHandlerMessage(int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        mHandler.sendMessage(message);
    }

}
