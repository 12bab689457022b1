/*
 * Runs a room's ranking panel: three tabbed OrderListFragment pages in a ViewPager, a header for
 * the top user, and a remaining-time countdown. onCreate reads "roomid" and builds the image
 * options and icon lookups. onCreateView wires the views and tabs and registers userOrderReceiver
 * for the "user_order_first" broadcast, which OrderListFragment sends with its top entity,
 * "expired" and "title"; showUser takes such an entity and startCountdown such an expiry string.
 * The countdown uses a java.util.Timer that ticks through timerHandler. onDestroy unregisters the
 * receiver, cancels the timer and clears the static instance.
 */
package com.obdario.chatroom.activity.functionpanel;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.action.AppConstants;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ImageHelper;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.live.Fragment.BaseFragment;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.WealthIconHelper;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.pager.AutoLoadFragment;
import com.obdario.view.pager.DataStatePagerAdapter;
import com.obdario.view.pager.StatePageChangeListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorrerel.tools.SharePreferenceHelp;

import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RoomOrderFragment extends BaseFragment implements View.OnClickListener {

    private String roomId;

    /**
     * Set in onCreate and cleared in onDestroy, so outside callers must check it for null.
     */
    public static RoomOrderFragment instance = null ;

    private ImageView closeButton;
    private LinearLayout orderLayout;

    private TextView dayTitle;
    private TextView weekTitle;
    private TextView totalTitle;

    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    OrderPagerAdapter pagerAdapter;

    private LinearLayout headerLayout;

    private LinearLayout noDataLayout;
    private LinearLayout dataLayout;
    private ImageView headMask;
    private TextView roleNameView;
    ImageView avatarImage;
    private TextView nicknameView;
    private ImageView tuhaoIcon;
    private ImageView levelIcon;
    private ImageView goldIcon;
    private TextView nobleLevelView;
    private ImageView topRankIcon;
    private ImageView jifenIcon;
    private TextView giftGoldView;

    TextView remainTimeTitleView;
    TextView remainTimeView;

    /**
     * Rounded display with a 90 dp radius and memory and disk caching. It is built in onCreate
     * because the dp conversion needs the activity.
     */
    private DisplayImageOptions avatarImageOptions = null;
    /**
     * Looked up by the user's VIP level string in showUser; when it is null, showUser takes the
     * branch that clears the level icon.
     */
    private Map<String,VipImage> vipImages = null;
    private WealthIconHelper tuhaoHelper ;
    private Map<String,Map<String,VipImage>> vipImageGroups = null;
    private DisplayImageOptions mysteriousImageOptions;

    /**
     * Seconds left in the countdown, parsed by startCountdown from the expiry string.
     */
    int remainSeconds;
    /**
     * Index of the selected page; only 0 lets a tap on the avatar or header open the top user's
     * profile.
     */
    int selectedTab;

    /**
     * Registered in onCreateView, then unregistered and set to null in onDestroy.
     */
    private BroadcastReceiver userOrderReceiver = new UserOrderReceiver(this);

    /**
     * A cancelled Timer cannot be scheduled again, so startCountdown creates a new Timer and task
     * each time, and cancelCountdown drops both.
     */
    private Timer countdownTimer = null;
    private TimerTask countdownTask = null;
    /**
     * Timer tasks run on the timer's own thread, which must not touch views. A Handler created at
     * field initialisation is tied to the looper of the thread that constructs the fragment.
     */
    Handler timerHandler = new CountdownHandler(this);

    private View rootView;

    /**
     * Header entity for the top user; onClick reads it to open that user's profile.
     */
    LiveUsersEntity headUser;
    LiveUsersEntity secondUser;
    LiveUsersEntity thirdUser;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_head:
            case R.id.layout_list_header:
                // The avatar and the whole header both open the profile. Starting from the
                // application context needs FLAG_ACTIVITY_NEW_TASK.
                if (selectedTab == 0 && headUser != null) {
                    Intent intent = new Intent(ApplicationBase.instance, UserInfoDetailActivity.class);
                    intent.putExtra("userid", headUser.getUserid());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ApplicationBase.instance.startActivity(intent);
                }
                break;
            case R.id.title_day:
                // Each title tap makes only the matching title focusable and moves the pager: day
                // to page 0, week to 1 and total to 2. The selected state is set separately by
                // updateTabSelection.
                dayTitle.setFocusable(true);
                weekTitle.setFocusable(false);
                totalTitle.setFocusable(false);
                viewPager.setCurrentItem(0);
                pagerAdapter.notifyDataSetChanged();
                break;
            case R.id.title_total:
                dayTitle.setFocusable(false);
                weekTitle.setFocusable(false);
                totalTitle.setFocusable(true);
                viewPager.setCurrentItem(2);
                pagerAdapter.notifyDataSetChanged();
                break;
            case R.id.title_week:
                dayTitle.setFocusable(false);
                weekTitle.setFocusable(true);
                totalTitle.setFocusable(false);
                viewPager.setCurrentItem(1);
                pagerAdapter.notifyDataSetChanged();
                break;
            case R.id.user_order_close: {
                // Closing sends CLOSE_NOTICE_ACTION with "index" 15 and clears
                // OrderListFragment.instance along with it.
                Intent intent = new Intent(ActionConstants.CLOSE_NOTICE_ACTION);
                intent.putExtra("index", 15);
                ApplicationBase.instance.sendBroadcast(intent);
                OrderListFragment.instance = null;
            }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null and must hold "roomid"; the value goes into every page's
        // bundle.
        roomId = getArguments().getString("roomid");
        avatarImageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx(this.getActivity(),90)))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        // Options without the rounded displayer, used when a hidden user's avatar is loaded
        // through AvatarLoadingListener rather than displayed directly.
        mysteriousImageOptions = AppHelper.applyCacheOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, true, true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        ServerResponseParser parser = new ServerResponseParser();
        vipImages = parser.getVipImages();
        tuhaoHelper = new WealthIconHelper();
        vipImageGroups = parser.getPrivImages();
        instance = this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_live_haoqilist_new,container, false);

        orderLayout = (LinearLayout) rootView.findViewById(R.id.live_userorder_layout_new);
        closeButton = (ImageView) rootView.findViewById(R.id.user_order_close);

        dayTitle = (TextView) rootView.findViewById(R.id.title_day);
        weekTitle = (TextView) rootView.findViewById(R.id.title_week);
        totalTitle = (TextView) rootView.findViewById(R.id.title_total);

        noDataLayout = (LinearLayout) rootView.findViewById(R.id.layout_list_nodata);
        dataLayout = (LinearLayout) rootView.findViewById(R.id.layout_list_data);
        headerLayout = (LinearLayout) rootView.findViewById(R.id.layout_list_header);

        remainTimeView = (TextView) rootView.findViewById(R.id.remain_time);

        roleNameView = (TextView) rootView.findViewById(R.id.tv_user_role);
        avatarImage = (ImageView) rootView.findViewById(R.id.img_head);
        headMask = (ImageView) rootView.findViewById(R.id.img_head_mask);
        tuhaoIcon = (ImageView) rootView.findViewById(R.id.img_tuhao);
        topRankIcon = (ImageView) rootView.findViewById(R.id.img_head_top_rank);
        jifenIcon = (ImageView) rootView.findViewById(R.id.img_jifen);
        levelIcon = (ImageView) rootView.findViewById(R.id.img_level);
        nobleLevelView = (TextView) rootView.findViewById(R.id.img_noble);
        goldIcon = (ImageView) rootView.findViewById(R.id.img_glod);
        nicknameView = (TextView) rootView.findViewById(R.id.tv_user_name);
        giftGoldView = (TextView) rootView.findViewById(R.id.tv_offer_value);

        remainTimeTitleView = (TextView) rootView.findViewById(R.id.remain_time_title);

        avatarImage.setOnClickListener(this);

        orderLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        dayTitle.setOnClickListener(this);
        weekTitle.setOnClickListener(this);
        totalTitle.setOnClickListener(this);

        headerLayout.setOnClickListener(this);

        // Marks the day title as selected before the pager exists. updateTabSelection touches only
        // the three title views, so they must be found first.
        updateTabSelection(0);

        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);

        pagerAdapter = new OrderPagerAdapter(this.getActivity());
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
        // The indicator gets a listener built on the adapter, and the pager gets a second listener
        // that holds this fragment.
        tabIndicator.setOnPageChangeListener(new StatePageChangeListener(this.pagerAdapter));
        viewPager.addOnPageChangeListener(new PanelPageChangeListener(this));

        // Pages are built with "day", an empty value and "month" in that order, which fixes them
        // at positions 0, 1 and 2.
        List<RankingListType> subjectList = new ArrayList<>();
        RankingListType day = new RankingListType("day","");
        RankingListType all = new RankingListType("","");
        RankingListType thisMonth = new RankingListType("month","");
        subjectList.add(day);
        subjectList.add(all);
        subjectList.add(thisMonth);
        viewPager.setVisibility(View.VISIBLE);
        pagerAdapter.setData(subjectList);
        // Set again after setData so the pager picks up the three pages, and the indicator is then
        // told to rebuild its tabs.
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.notifyDataSetChanged();

        IntentFilter intentFilter= new IntentFilter();
        intentFilter.addAction("user_order_first");
        // Registered on the activity, so it must be unregistered from that same activity;
        // onDestroy does this only while the activity is still attached.
        getActivity().registerReceiver(userOrderReceiver,intentFilter);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        // Setting the receiver to null keeps a second onDestroy from unregistering it again, which
        // would throw IllegalArgumentException.
        if (userOrderReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(userOrderReceiver);
            userOrderReceiver = null;
        }
        // Stops the timer thread so that no tick arrives after the fragment is gone.
        cancelCountdown();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onVisibleChanged(boolean visible) {

    }

    @Override
    public void onUpdate() {

    }

    /**
     * Makes one page per RankingListType; only position 0 passes true to
     * AutoLoadFragment.newInstance.
     */
    class OrderPagerAdapter extends  DataStatePagerAdapter<RankingListType>  {

        public OrderPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public Fragment createFragment(int position, RankingListType rankingListType) {

            Bundle bundle = new Bundle();
            bundle.putString("liveOrderTypeName",rankingListType.getName());
            // Every page reads the same room id from the enclosing fragment.
            bundle.putString("roomid",RoomOrderFragment.this.roomId);

            return AutoLoadFragment.newInstance(this.activity,OrderListFragment.class,bundle,position == 0);
        }

        @Override
        public CharSequence getTitle(int position, RankingListType rankingListType) {
            return rankingListType.getTitle();
        }
    }

    /**
     * The null checks make repeated calls do nothing. It runs before each new countdown and from
     * onDestroy.
     */
    final void cancelCountdown() {
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (null != countdownTask) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    /**
     * Index 0, 1 or 2 selects day, week or total; any other value leaves all three titles
     * unchanged.
     */
    void updateTabSelection (int index) {
        if (index == 0) {
            dayTitle.setSelected(true);
            weekTitle.setSelected(false);
            totalTitle.setSelected(false);
        } else if (index == 1) {
            dayTitle.setSelected(false);
            weekTitle.setSelected(true);
            totalTitle.setSelected(false);
        } else if (index == 2) {
            dayTitle.setSelected(false);
            weekTitle.setSelected(false);
            totalTitle.setSelected(true);
        }
    }

    /**
     * A blank or null expiry does nothing and leaves any running countdown alone, and so does a
     * value of 0 or below.
     */
    void startCountdown(String expire) {
        if (StrUtil.isBlankOrNull(expire)) {
            return;
        }
        remainSeconds = StrUtil.toInt(expire);
        if (remainSeconds > 0) {
            cancelCountdown();

            countdownTimer = new Timer();
            countdownTask = new SecondsCountdownTask(this);

            // Message 0 goes to timerHandler at once, before the task's first run one second
            // later; the task then repeats every second.
            timerHandler.sendEmptyMessage(0);
            countdownTimer.schedule(countdownTask,1000,1000);
        }
    }

    /**
     * 格式化计时秒数
     */
    public String formatTime(int seconds) {

        // Below a minute, the seconds are returned alone with an empty prefix; a negative value
        // also takes this branch.
        if (seconds < 10) {
            return AppHelper.concatInt("",seconds);
        } else if (seconds < 60) {
            return AppHelper.concatInt("",seconds);
        } else if (seconds < 60 * 60) {
            // Example: 125 gives minute 2 and seconds 5; both are under 10, so the prefixes "0"
            // and ":0" are passed to concatIntPair.
            int minute = seconds / 60;
            seconds = seconds - minute * 60;
            if (minute < 10) {
                if (seconds < 10) {
                    return AppHelper.concatIntPair("0",minute,":0",seconds);
                } else {
                    return AppHelper.concatIntPair("0",minute,":",seconds);
                }
            } else {
                if (seconds < 10) {
                    return AppHelper.concatIntPair("",minute,":0",seconds);
                } else {
                    return AppHelper.concatIntPair("",minute,":",seconds);
                }
            }

        } else {
            // Example: 4500 gives hour 1 with 900 left, so minute 15 and seconds 0, and the plain
            // concatenation returns 01:15:00; 37230 gives 10:20:30. Hours are not capped, so 100
            // hours gives a three-digit field.
            int hour = seconds / 60 / 60;
            seconds = seconds - hour * 60 * 60;
            int minute = seconds / 60;
            seconds = seconds - minute * 60;

            if (hour < 10) {
                if (minute < 10) {
                    if (seconds < 10) {
                        return AppHelper.newBuilderMixedFive("0",hour,":0",minute,":0").append(seconds).toString();
                    } else {
                        return AppHelper.newBuilderMixedFive("0",hour,":0",minute,":").append(seconds).toString();
                    }
                } else {
                    if (seconds < 10) {
                        return ("0" + hour + ":" + minute + ":0" + seconds);
                    } else {
                        return ("0" + hour + ":" + minute + ":" + seconds);
                    }
                }
            } else {
                if (minute < 10) {
                    if (seconds < 10) {
                        return (hour + ":0" + minute + ":0" + seconds);
                    } else {
                        return (hour + ":0" + minute + ":" + seconds);
                    }
                } else {
                    if (seconds < 10) {
                        return (hour + ":" + minute + ":0" + seconds);
                    } else {
                        return (hour + ":" + minute + ":" + seconds);
                    }
                }
            }

        }
    }

    /**
     * The parameter shadows the headUser field, which this method never sets. A null entity shows
     * the no-data layout instead of the header.
     */
    void showUser(LiveUsersEntity headUser) {
        if (headUser != null) {
            // Both avatar branches cast getActivity() to ChatRoomChatActivity and tell it whether
            // the top user has an avatar, so the host must be that activity or the cast throws.
            if (StrUtil.isNotBlankOrNull(headUser.getAvatar())) {
                // getRanking_invisible() must be non-null whenever the avatar is set, since equals
                // is called on it.
                if (headUser.getRanking_invisible().equals("1")) {// 如果是隐藏状态
                    headMask.setVisibility(View.VISIBLE);
                    // The viewer's own hidden entry shows the real avatar under the stealth icon.
                    // Anyone else's hidden entry shows the mysterious icon, with the avatar loaded
                    // through AvatarLoadingListener instead.
                    if (headUser.getUserid().equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"))) {
                        ImageLoader.getInstance().displayImage(headUser.getAvatar(),avatarImage, avatarImageOptions);
                        headMask.setImageResource(R.drawable.stealth_icon);
                    } else {
                        headMask.setImageResource(R.drawable.noble_mysterious_icon);
                        ImageLoader.getInstance().loadImage(headUser.getAvatar(), mysteriousImageOptions, new AvatarLoadingListener(this));
                    }
                } else {
                    ImageLoader.getInstance().displayImage(headUser.getAvatar(),avatarImage, avatarImageOptions);
                    headMask.setVisibility(View.GONE);
                }

                ((ChatRoomChatActivity) getActivity()).showTopHaoqiUser(true, headUser.getAvatar());
            } else {
                ImageLoader.getInstance().displayImage(headUser.getAvatar(), avatarImage, avatarImageOptions);
                headMask.setVisibility(View.GONE);
                ((ChatRoomChatActivity) getActivity()).showTopHaoqiUser(false, "");
            }

            if (StrUtil.isNotBlankOrNull(headUser.getNickname())) {
                nicknameView.setText(headUser.getNickname());
            }

            // The jifen icon shows only for a non-null xingguang whose level is neither blank nor
            // "0".
            if (headUser.getXingguang() != null && StrUtil.isNotBlankOrNull(headUser.getXingguang().getLevel()) && !"0".equals(headUser.getXingguang().getLevel())) {
                ImageLoader.getInstance().displayImage(headUser.getXingguang().getIcon(), jifenIcon, avatarImageOptions);
                jifenIcon.setVisibility(View.VISIBLE);
            } else {
                jifenIcon.setVisibility(View.GONE);
            }

            // A blank or null ranking status hides the arrow; "down" selects the down icon.
            if (StrUtil.isNotBlankOrNull(headUser.getRanking_status())) {
                if ("".equals(headUser.getRanking_status())) {
                    topRankIcon.setBackgroundResource(R.drawable.live_list_up_icon);
                } else if ("down".equals(headUser.getRanking_status())) {
                    topRankIcon.setBackgroundResource(R.drawable.live_list_down_icon);
                } else {
                    topRankIcon.setBackgroundResource(R.drawable.live_list_stable_icon);
                }
                topRankIcon.setVisibility(View.VISIBLE);
            } else {
                topRankIcon.setVisibility(View.GONE);
            }

            if (StrUtil.isBlankOrNull(headUser.getViplevel()) || headUser.getViplevel().equals("0") || vipImages==null || vipImages.get(headUser.getViplevel()) == null || StrUtil.isBlankOrNull(vipImages.get(headUser.getViplevel()).getImg_list())) {
                levelIcon.setImageBitmap(null);
                levelIcon.setVisibility(View.GONE);
            } else {
                levelIcon.setVisibility(View.GONE);
            }

            ImageHelper.showNobilityBackIcon(nobleLevelView,headUser.getNobility_level());
            // The tuhao icon needs both a non-zero honor and a non-blank URL from tuhaoHelper;
            // otherwise it is cleared or hidden.
            if (StrUtil.isBlankOrNull(headUser.getTuhao_honor()) || headUser.getTuhao_honor().equals("0")) {
                tuhaoIcon.setImageBitmap(null);
                tuhaoIcon.setVisibility(View.GONE);
            } else {
                if (StrUtil.isNotBlankOrNull(tuhaoHelper.getWealthIconUrl(headUser.getTuhao_honor()))) {
                    tuhaoIcon.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(tuhaoHelper.getWealthIconUrl(headUser.getTuhao_honor()),tuhaoIcon, AppConstants.bitmapOptions);
                } else {
                    tuhaoIcon.setVisibility(View.GONE);
                }
            }

            if (StrUtil.isBlankOrNull(headUser.getGoldlevel()) || headUser.getGoldlevel().equals("0") || vipImageGroups == null) {
                goldIcon.setImageBitmap(null);
                goldIcon.setVisibility(View.GONE);
            } else {
                goldIcon.setVisibility(View.GONE);
            }

            // A blank gift gold value leaves the view's earlier text and visibility as they were.
            if (StrUtil.isNotBlankOrNull(headUser.getGiftgold())) {
                giftGoldView.setText(AppHelper.newBuilderFrom("").append(headUser.getGiftgold()).toString());
                giftGoldView.setVisibility(View.VISIBLE);
            }

            if (StrUtil.isNotBlankOrNull(headUser.getRolename())) {
                roleNameView.setVisibility(View.VISIBLE);
                roleNameView.setText(headUser.getRolename());
            } else {
                roleNameView.setVisibility(View.GONE);
            }

            dataLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            dataLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }
}
