/*
 * Ranking panel for a live room with day, week and total tabs. A ViewPager holds one
 * UserOrderListFragment per tab, built by OrderPagerAdapter from the tab's type name and the
 * room's liveUserId. A header shows one user's avatar, badges, gift value and role through
 * bindUser. onCreate builds the image options and icon maps that bindUser uses, so it must run
 * before the view is bound. The "user_order_first" receiver registered in onCreateView is released
 * in onDestroy.
 */
package com.obdario.live.Fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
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

import app.helper.AppHelper;
import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.action.AppConstants;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ImageHelper;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.WealthIconHelper;
import com.obdario.more.entity.VipImage;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.pager.AutoLoadFragment;
import com.obdario.view.pager.DataStatePagerAdapter;
import com.obdario.view.pager.StatePageChangeListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LiveUserOrderFragment extends BaseFragment implements View.OnClickListener {
   private View rootView;
   private ViewPager pager;
   private TabPageIndicator tabIndicator;
   /**
    * Package-visible so other classes in this package can reach the adapter. It is set in
    * onCreateView, so the notifyDataSetChanged calls in onClick need the view to exist.
    */
   LiveUserOrderFragment.OrderPagerAdapter pagerAdapter;
   private LinearLayout orderLayout;
   private ImageView closeButton;
   private TextView dayTab;
   private TextView weekTab;
   private TextView totalTab;
   private String liveUserId;
   private DisplayImageOptions avatarOptions = null;
   private Map<String, VipImage> vipImages = null;
   /**
    * Filled from parser.getPrivImages in onCreate. bindUser only tests it for null.
    */
   private Map<String, Map<String, VipImage>> vipImageMap = null;
   private WealthIconHelper honorHelper;
   private LinearLayout noDataLayout;
   private LinearLayout headerLayout;
   private LinearLayout dataLayout;
   private ImageView headMaskImage;
   /**
    * Package-visible because AvatarLoadListener writes the blurred, cropped bitmap straight into
    * it.
    */
   ImageView headImage;
   private ImageView tuhaoImage;
   private ImageView topRankImage;
   private ImageView jifenImage;
   private ImageView levelImage;
   private ImageView goldImage;
   private TextView nameView;
   private TextView nobleView;
   private TextView roleView;
   private TextView offerView;
   /**
    * Current tab index, with 0 for day, 1 for week and 2 for total. onClick uses it to pick
    * dayUser, weekUser or totalUser. Nothing in this class assigns it, so it stays 0 unless
    * package code changes it.
    */
   int selectedTab;
   private DisplayImageOptions maskOptions;
   /**
    * Created together with the fragment and registered for "user_order_first" in onCreateView.
    * onDestroy unregisters it and nulls the field.
    */
   private BroadcastReceiver userOrderReceiver = new UserOrderReceiver(this);
   /**
    * Header user for each tab. A null user makes onClick ignore header taps while that tab is
    * selected.
    */
   LiveUsersEntity dayUser;
   LiveUsersEntity weekUser;
   LiveUsersEntity totalUser;

   /**
    * Static bridge that lets other classes in the package call the private selectTab.
    */
   static void selectTabOf(LiveUserOrderFragment fragment, int index) {
      fragment.selectTab(index);
   }

   @Override
   public void onClick(View view) {
      switch(view.getId()) {
      case R.id.img_head:
      case R.id.layout_list_header:
         // Because && binds tighter than ||, this reads as: ranking_invisible is "0", or it is "1"
         // and the user's id equals the "userid" saved in shared preferences. So a hidden ("1")
         // user's card opens only for that same user. The week and total branches repeat the same
         // rule.
         if (this.selectedTab == 0 && this.dayUser != null && StrUtil.isNotBlankOrNull(this.dayUser.getRanking_invisible()) && (this.dayUser.getRanking_invisible().equals("0") || this.dayUser.getRanking_invisible().equals("1") && this.dayUser.getUserid().equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")))) {
            // Nothing is shown here. The profile request goes out as a "Show_live_userinfo"
            // broadcast carrying the user's id and nickname.
            Intent intent = new Intent("Show_live_userinfo");
            intent.putExtra("liveLookUserid", this.dayUser.getUserid());
            intent.putExtra("liveNickname", this.dayUser.getNickname());
            ApplicationBase.instance.sendBroadcast(intent);
         } else if (this.selectedTab == 1 && this.weekUser != null && StrUtil.isNotBlankOrNull(this.weekUser.getRanking_invisible()) && (this.weekUser.getRanking_invisible().equals("0") || this.weekUser.getRanking_invisible().equals("1") && this.weekUser.getUserid().equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")))) {
            Intent intent = new Intent("Show_live_userinfo");
            intent.putExtra("liveLookUserid", this.weekUser.getUserid());
            intent.putExtra("liveNickname", this.weekUser.getNickname());
            ApplicationBase.instance.sendBroadcast(intent);
         } else if (this.selectedTab == 2 && this.totalUser != null && StrUtil.isNotBlankOrNull(this.totalUser.getRanking_invisible()) && (this.totalUser.getRanking_invisible().equals("0") || this.totalUser.getRanking_invisible().equals("1") && this.totalUser.getUserid().equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")))) {
            Intent intent = new Intent("Show_live_userinfo");
            intent.putExtra("liveLookUserid", this.totalUser.getUserid());
            intent.putExtra("liveNickname", this.totalUser.getNickname());
            ApplicationBase.instance.sendBroadcast(intent);
         }
         break;
      case R.id.user_order_close:
         // Closing is also a broadcast: CLOSE_NOTICE_ACTION with an "index" extra of 15, sent
         // through the application instance.
         Intent closeIntent = new Intent(ActionConstants.CLOSE_NOTICE_ACTION);
         closeIntent.putExtra("index", 15);
         ApplicationBase.instance.sendBroadcast(closeIntent);
         break;
      // Tab clicks only move the pager and change focusability, not the selected state. Pager
      // positions are day 0, week 1 and total 2, matching the order in which onCreateView adds the
      // types.
      case R.id.title_day:
         this.dayTab.setFocusable(true);
         this.weekTab.setFocusable(false);
         this.totalTab.setFocusable(false);
         this.pager.setCurrentItem(0);
         this.pagerAdapter.notifyDataSetChanged();
         break;
      case R.id.title_total:
         this.dayTab.setFocusable(false);
         this.weekTab.setFocusable(false);
         this.totalTab.setFocusable(true);
         this.pager.setCurrentItem(2);
         this.pagerAdapter.notifyDataSetChanged();
         break;
      case R.id.title_week:
         this.dayTab.setFocusable(false);
         this.weekTab.setFocusable(true);
         this.totalTab.setFocusable(false);
         this.pager.setCurrentItem(1);
         this.pagerAdapter.notifyDataSetChanged();
         break;
      default:
         break;
      }

   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Requires arguments carrying a "liveUserId" string; a null getArguments would throw here.
      this.liveUserId = this.getArguments().getString("liveUserId");
      // Options for normal avatar and badge display: RGB_565 to cut memory per pixel, corners
      // rounded to 90 dp converted to pixels, memory and disk caching, and exact scaling.
      this.avatarOptions = (new DisplayImageOptions.Builder()).bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx(this.getActivity(), 90.0F))).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
      // These options have no rounded displayer. They serve only the hidden-user path, where
      // AvatarLoadListener blurs and crops the bitmap itself.
      this.maskOptions = AppHelper.applyBitmapConfig(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, true, true).imageScaleType(ImageScaleType.EXACTLY).build();
      // One parser supplies both the VIP image map and the privilege image map that bindUser
      // checks.
      ServerResponseParser parser = new ServerResponseParser();
      this.vipImages = parser.getVipImages();
      this.honorHelper = new WealthIconHelper();
      this.vipImageMap = parser.getPrivImages();
   }

   @Override
   @Nullable
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      this.rootView = inflater.inflate(R.layout.fragment_live_orderlist_new, container, false);
      this.orderLayout = (LinearLayout)this.rootView.findViewById(R.id.live_userorder_layout_new);
      this.closeButton = (ImageView)this.rootView.findViewById(R.id.user_order_close);
      this.dayTab = (TextView)this.rootView.findViewById(R.id.title_day);
      this.weekTab = (TextView)this.rootView.findViewById(R.id.title_week);
      this.totalTab = (TextView)this.rootView.findViewById(R.id.title_total);
      this.noDataLayout = (LinearLayout)this.rootView.findViewById(R.id.layout_list_nodata);
      this.dataLayout = (LinearLayout)this.rootView.findViewById(R.id.layout_list_data);
      this.headerLayout = (LinearLayout)this.rootView.findViewById(R.id.layout_list_header);
      this.roleView = (TextView)this.rootView.findViewById(R.id.tv_user_role);
      this.headImage = (ImageView)this.rootView.findViewById(R.id.img_head);
      this.headMaskImage = (ImageView)this.rootView.findViewById(R.id.img_head_mask);
      this.tuhaoImage = (ImageView)this.rootView.findViewById(R.id.img_tuhao);
      this.topRankImage = (ImageView)this.rootView.findViewById(R.id.img_head_top_rank);
      this.jifenImage = (ImageView)this.rootView.findViewById(R.id.img_jifen);
      this.levelImage = (ImageView)this.rootView.findViewById(R.id.img_level);
      this.nobleView = (TextView)this.rootView.findViewById(R.id.img_noble);
      this.goldImage = (ImageView)this.rootView.findViewById(R.id.img_glod);
      this.nameView = (TextView)this.rootView.findViewById(R.id.tv_user_name);
      this.offerView = (TextView)this.rootView.findViewById(R.id.tv_offer_value);
      // headImage and headerLayout lead to the profile branch of onClick. orderLayout's id has no
      // case there and falls to default.
      this.headImage.setOnClickListener(this);
      this.orderLayout.setOnClickListener(this);
      this.closeButton.setOnClickListener(this);
      this.dayTab.setOnClickListener(this);
      this.weekTab.setOnClickListener(this);
      this.totalTab.setOnClickListener(this);
      this.headerLayout.setOnClickListener(this);
      // Marks the day tab selected before the pager exists, matching the pager's starting page 0.
      this.selectTab(0);
      this.pager = (ViewPager)this.rootView.findViewById(R.id.pager);
      this.tabIndicator = (TabPageIndicator)this.rootView.findViewById(R.id.indicator);
      this.pagerAdapter = new LiveUserOrderFragment.OrderPagerAdapter(this.getActivity(), this.liveUserId);
      this.pager.setAdapter(this.pagerAdapter);
      this.tabIndicator.setViewPager(this.pager);
      // The indicator gets a StatePageChangeListener over the adapter. The pager separately gets a
      // UserOrderPageChangeListener that holds this fragment.
      this.tabIndicator.setOnPageChangeListener(new StatePageChangeListener(this.pagerAdapter));
      this.pager.addOnPageChangeListener(new UserOrderPageChangeListener(this));
      List<RankingListType> types = new ArrayList<>();
      // The type names handed to the pages are "day", "" and "month" in page order, and all three
      // titles are empty strings.
      RankingListType dayType = new RankingListType("day", "");
      RankingListType weekType = new RankingListType("", "");
      RankingListType totalType = new RankingListType("month", "");
      types.add(dayType);
      types.add(weekType);
      types.add(totalType);
      this.pager.setVisibility(View.VISIBLE);
      // setData is followed by a second setAdapter and tabIndicator.notifyDataSetChanged, so both
      // the pager and the indicator rebuild from the three types.
      this.pagerAdapter.setData(types);
      this.pager.setAdapter(this.pagerAdapter);
      this.tabIndicator.notifyDataSetChanged();
      IntentFilter filter = new IntentFilter();
      filter.addAction("user_order_first");
      // Registered on the activity, so it has to be unregistered from that same activity in
      // onDestroy.
      this.getActivity().registerReceiver(this.userOrderReceiver, filter);
      return this.rootView;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Unregisters only while the fragment is still attached. Nulling the field makes a repeated
      // call skip this block.
      if (this.userOrderReceiver != null && this.getActivity() != null) {
         this.getActivity().unregisterReceiver(this.userOrderReceiver);
         this.userOrderReceiver = null;
      }

   }

   @Override
   public void onStart() {
      super.onStart();
   }

   /**
    * Static bridge that lets other classes in the package call the private bindUser.
    */
   static void bindUserOf(LiveUserOrderFragment fragment, LiveUsersEntity entity) {
      fragment.bindUser(entity);
   }

   /**
    * Marks exactly one of the three tabs as selected. An index outside 0 to 2 leaves the current
    * selection unchanged.
    */
   private void selectTab(int index) {
      if (index == 0) {
         this.dayTab.setSelected(true);
         this.weekTab.setSelected(false);
         this.totalTab.setSelected(false);
      } else if (index == 1) {
         this.dayTab.setSelected(false);
         this.weekTab.setSelected(true);
         this.totalTab.setSelected(false);
      } else if (index == 2) {
         this.dayTab.setSelected(false);
         this.weekTab.setSelected(false);
         this.totalTab.setSelected(true);
      }

   }

   private void bindUser(LiveUsersEntity entity) {
      // A null entity switches to the no-data layout. Otherwise each block below updates the
      // header, and the data layout is then shown.
      if (entity != null) {
         if (StrUtil.isNotBlankOrNull(entity.getAvatar())) {
            // A ranking_invisible of "1" marks a hidden user and shows the mask. That user sees
            // their real avatar under the stealth icon; everyone else gets the mysterious icon
            // over a blurred avatar.
            if ("1".equals(entity.getRanking_invisible())) {
               this.headMaskImage.setVisibility(View.VISIBLE);
               if (entity.getUserid().equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"))) {
                  ImageLoader.getInstance().displayImage(entity.getAvatar(), this.headImage, this.avatarOptions);
                  this.headMaskImage.setImageResource(R.drawable.stealth_icon);
               } else {
                  this.headMaskImage.setImageResource(R.drawable.noble_mysterious_icon);
                  // loadImage binds no view, so AvatarLoadListener sets headImage itself on
                  // completion. If loading fails, headImage keeps its previous image.
                  ImageLoader.getInstance().loadImage(entity.getAvatar(), this.maskOptions, new AvatarLoadListener(this));
               }
            } else {
               ImageLoader.getInstance().displayImage(entity.getAvatar(), this.headImage, this.avatarOptions);
               this.headMaskImage.setVisibility(View.GONE);
            }
         } else {
            // A blank avatar still goes through displayImage with avatarOptions, and the mask is
            // hidden.
            ImageLoader.getInstance().displayImage(entity.getAvatar(), this.headImage, this.avatarOptions);
            this.headMaskImage.setVisibility(View.GONE);
         }

         // A blank nickname leaves the old text in place, so rebinding with a blank name keeps the
         // previous user's name.
         if (StrUtil.isNotBlankOrNull(entity.getNickname())) {
            this.nameView.setText(entity.getNickname());
         }

         // The getXingguang icon shows only when that object exists and its level is non-blank and
         // not "0". It reuses the rounded avatarOptions.
         if (entity.getXingguang() != null && StrUtil.isNotBlankOrNull(entity.getXingguang().getLevel()) && !"0".equals(entity.getXingguang().getLevel())) {
            ImageLoader.getInstance().displayImage(entity.getXingguang().getIcon(), this.jifenImage, this.avatarOptions);
            this.jifenImage.setVisibility(View.VISIBLE);
         } else {
            this.jifenImage.setVisibility(View.GONE);
         }

         // After the blank check, "down" picks the down arrow, "" picks the up arrow and any other
         // value the stable icon. A blank status hides the arrow.
         if (StrUtil.isNotBlankOrNull(entity.getRanking_status())) {
            if ("".equals(entity.getRanking_status())) {
               this.topRankImage.setBackgroundResource(R.drawable.live_list_up_icon);
            } else if ("down".equals(entity.getRanking_status())) {
               this.topRankImage.setBackgroundResource(R.drawable.live_list_down_icon);
            } else {
               this.topRankImage.setBackgroundResource(R.drawable.live_list_stable_icon);
            }

            this.topRankImage.setVisibility(View.VISIBLE);
         } else {
            this.topRankImage.setVisibility(View.GONE);
         }

         // Both branches leave levelImage hidden; only the second one also clears its bitmap.
         if (!StrUtil.isBlankOrNull(entity.getViplevel()) && !entity.getViplevel().equals("0") && this.vipImages != null && this.vipImages.get(entity.getViplevel()) != null && !StrUtil.isBlankOrNull(this.vipImages.get(entity.getViplevel()).getImg_list())) {
            this.levelImage.setVisibility(View.GONE);
         } else {
            this.levelImage.setImageBitmap(null);
            this.levelImage.setVisibility(View.GONE);
         }

         this.getActivity();
         ImageHelper.showNobilityBackIcon(this.nobleView, entity.getNobility_level());
         // The wealth icon needs a non-blank honor other than "0" and a non-blank URL from
         // honorHelper. The URL is looked up twice with the same key.
         if (!StrUtil.isBlankOrNull(entity.getTuhao_honor()) && !entity.getTuhao_honor().equals("0")) {
            if (StrUtil.isNotBlankOrNull(this.honorHelper.getWealthIconUrl(entity.getTuhao_honor()))) {
               this.tuhaoImage.setVisibility(View.VISIBLE);
               ImageLoader.getInstance().displayImage(this.honorHelper.getWealthIconUrl(entity.getTuhao_honor()), this.tuhaoImage, AppConstants.bitmapOptions);
            } else {
               this.tuhaoImage.setVisibility(View.GONE);
            }
         } else {
            this.tuhaoImage.setImageBitmap(null);
            this.tuhaoImage.setVisibility(View.GONE);
         }

         // As with the level image, goldImage ends up hidden on both paths, and only the second
         // clears its bitmap.
         if (!StrUtil.isBlankOrNull(entity.getGoldlevel()) && !entity.getGoldlevel().equals("0") && this.vipImageMap != null) {
            this.goldImage.setVisibility(View.GONE);
         } else {
            this.goldImage.setImageBitmap(null);
            this.goldImage.setVisibility(View.GONE);
         }

         // A blank gift value leaves offerView's text and visibility as they were.
         if (StrUtil.isNotBlankOrNull(entity.getGiftgold())) {
            this.offerView.setText(AppHelper.newBuilderFrom("").append(entity.getGiftgold()).toString());
            this.offerView.setVisibility(View.VISIBLE);
         }

         if (StrUtil.isNotBlankOrNull(entity.getRolename())) {
            this.roleView.setVisibility(View.VISIBLE);
            this.roleView.setText(entity.getRolename());
         } else {
            this.roleView.setVisibility(View.GONE);
         }

         this.dataLayout.setVisibility(View.VISIBLE);
         this.noDataLayout.setVisibility(View.GONE);
      } else {
         this.dataLayout.setVisibility(View.GONE);
         this.noDataLayout.setVisibility(View.VISIBLE);
      }

   }

   @Override
   public void onVisibleChanged(boolean visible) {
   }

   @Override
   public void onUpdate() {
   }

   /**
    * Builds one UserOrderListFragment page per RankingListType, wrapped by AutoLoadFragment.
    * Positions follow the types list set in onCreateView.
    */
   static class OrderPagerAdapter extends DataStatePagerAdapter<RankingListType> {
      private String userId;

      public OrderPagerAdapter(FragmentActivity activity, String userId) {
         super(activity);
         this.userId = userId;
      }

      @Override
      public Fragment createFragment(int position, RankingListType type) {
         Bundle bundle = new Bundle();
         // Each page gets its type name and the room's user id through the bundle.
         bundle.putString("liveOrderTypeName", type.getName());
         bundle.putString("liveUserId", this.userId);
         FragmentActivity activity = this.activity;
         // 只有第一页立即加载
         boolean loadNow = position == 0;
         return AutoLoadFragment.newInstance(activity, UserOrderListFragment.class, bundle, loadNow);
      }

      @Override
      public CharSequence getTitle(int position, RankingListType type) {
         // The title comes from the type, which is "" for all three types created in onCreateView.
         return type.getTitle();
      }
   }
}
