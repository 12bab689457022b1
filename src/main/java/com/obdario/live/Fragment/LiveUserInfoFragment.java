/*
 * Shows a user's profile card inside a live room, with action buttons chosen by the viewer's role.
 * onCreate reads the role and the user, player and room ids from the fragment arguments, and
 * builds the image options, follow store and date format. onCreateView binds the views and shows
 * or hides buttons by role and by whether the card is the viewer's own or the room player's. It
 * then paints any cached profile JSON at once and starts request 100 to refresh it. onResult sends
 * task 100 to showUserInfo, and tasks 101 and 102 (started by requestFollow and requestUnfollow)
 * update the follow button, the UserInfoService record and a focus broadcast.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.helper.AppHelper;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.action.AppConstants;
import com.obdario.common.GlobalState;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.dialog.MenuItem;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.ImageHelper;
import com.obdario.common.util.ResourceUtil;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.net.request.CodedTwoStringJsonRequestTask;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.WealthIconHelper;
import com.obdario.more.entity.VipImage;
import com.obdario.net.callback.ResultCallback;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.net.request2.FocusDeleteTask;
import com.obdario.net.request2.FollowRequestTask;
import com.obdario.user.session.UserInfoService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 显示直播用户信息
 */
public class LiveUserInfoFragment extends BaseFragment implements AdapterView.OnItemClickListener, ResultCallback {

	private View rootView;
	public static boolean isShowing = false;
	private FrameLayout layout_total;
	/**信息布局 */
	private FrameLayout layout_info;
	/**举报按钮 */
	private TextView tv_report;
	private ImageView img_close;
	private LinearLayout layout_btn_total;
	private RelativeLayout ll_user_sex;
	/**昵称 */
	private TextView tv_name;
	/**年龄*/
	private TextView tv_area_age;
	/**ID*/
	private TextView tv_id;
	/**签名*/
	private TextView tv_info_sign;
	/**管理*/
	private TextView tv_info_manager;
	/**信息*/
	private TextView tv_info_info;
	/**@*/
	private TextView tv_info_at;
	/**警告*/
	private TextView tv_info_warn;
	/**关注*/
	private TextView tv_info_follow;
	/**踢出*/
	private TextView tv_info_out;
	private TextView tv_info_gift;
	/**禁言*/
	private TextView tv_info_forbidden;
	
	private ImageView img_info_info;
	private ImageView img_info_at;
	/**粉丝*/
	private TextView tv_fensi;
	/**土豪*/
	private TextView tv_tuhao;
	/**魅力*/
	private TextView tv_meili;
	/**星光*/
	private TextView tv_xingguang;
	/**等级图标*/
	private ImageView img_level;
	/**土豪图标*/
	private ImageView img_tuhao;
	/**金币等级图标*/
	private ImageView img_glod;
	/**星光等级图标*/
	private ImageView img_xinguang_level;
	/**警告*/
	private ImageView img_info_warn;
	/**禁言*/
	private ImageView img_info_forbidden;
	/**动作管理*/
	private ImageView img_info_manager;
	/**动作踢出*/
	private ImageView img_info_out;
	private ImageView img_info_gift;
	/**用户头像*/
	private ImageView live_info_header;
	/**围观头像*/
	private ImageView live_info_header_watch;
	/**座驾*/
	private ImageView live_info_header_car;
	/**贵族等级*/
	private ImageView live_info_noble;
	/**
	 * Replaced on every successful parse in showUserInfo, so it holds the last profile painted,
	 * cached or fresh.
	 */
	LiveUsersEntity liveUser = null;
	/**
	 * Read from the fragment arguments in onCreate; liveUserId is the card's subject and the id
	 * sent with every request here.
	 */
	String liveUserId = "", livePlayerId = "";
	private String role = "", liveRoomId = "";
	ActionCallback listener;
	
	private DisplayImageOptions options = null;
	private DisplayImageOptions carOptions = null;
	private UserInfoService followRecordStore = null;
	private SimpleDateFormat dateFormat = null;
	/**
	 * Holds "1" after a profile reports a follow, the server's isfollowed value after task 101,
	 * and "0" after a successful unfollow.
	 */
	String followStatus = "";
	private WealthIconHelper honorResolver;
	int mode = 0;
	/**
	 * Filled from ServerResponseParser.getVipImages and keyed by the vip level string;
	 * showUserInfo only checks that an entry and its image list exist.
	 */
	private Map<String, VipImage> vipImageMap = null;
	private Map<String, Map<String, VipImage>> honorImageMap = null;
	
	@Override
	public void onVisibleChanged(boolean visibility) {
		
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The fragment must be created with arguments, since getString is called on the bundle
		// directly. The keys are case-sensitive: "livePlayerid" and "liveRoomid" differ from
		// "liveUserId" in capitalization.
		Bundle bundle = getArguments();
		role = bundle.getString("Role");
		liveUserId = bundle.getString("liveUserId");
		livePlayerId = bundle.getString("livePlayerid");
		liveRoomId = bundle.getString("liveRoomid");
		
		ServerResponseParser responseParser = new ServerResponseParser() ;
		vipImageMap = responseParser.getVipImages() ;
		
		honorResolver = new WealthIconHelper();
		honorImageMap = responseParser.getPrivImages() ;
		
		// These fields start null, so the first onCreate always builds them; the checks keep
		// existing objects if onCreate runs again on the same instance.
		if (options == null) {
			// The avatar options decode as RGB_565, 2 bytes per pixel, and scale images exactly to
			// the view.
			options = AppHelper.withDefaultDisplayer(AppHelper.applyBitmapConfig(new DisplayImageOptions.Builder(),Bitmap.Config.RGB_565, true, true))
					.imageScaleType(ImageScaleType.EXACTLY).build();
		}
		if (carOptions == null) {
			// carOptions is reused below for the car picture and the star-light level icon.
			carOptions = AppHelper.buildCacheOptions(
					true, true).imageScaleType(ImageScaleType.EXACTLY).build();
		}

		// UserInfoService keeps the follow records; both follow paths in onResult and the profile
		// path in showUserInfo write to it.
		if (followRecordStore == null) {
			followRecordStore = new UserInfoService();
		}

		if (dateFormat == null) {
			// Formats the timestamp that is stored with each follow record.
			dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_live_userinfo, container,
				false);

		layout_total = (FrameLayout) rootView
				.findViewById(R.id.layout_live_info_total);
		layout_info = (FrameLayout) rootView.findViewById(R.id.layout_live_info);

		tv_report = (TextView) rootView.findViewById(R.id.tv_info_report);
		img_close = (ImageView) rootView.findViewById(R.id.tv_info_close);
		layout_btn_total = (LinearLayout) rootView.findViewById(R.id.layout_btn_total);

		ll_user_sex = (RelativeLayout) rootView.findViewById(R.id.ll_user_sex);
		tv_name = (TextView) rootView.findViewById(R.id.tv_name);
		// The name and the id stay INVISIBLE, keeping their layout space, until showUserInfo
		// receives a non-empty nickname or username.
		tv_name.setVisibility(View.INVISIBLE);
		tv_area_age = (TextView) rootView.findViewById(R.id.tv_user_age);
		tv_id = (TextView) rootView.findViewById(R.id.tv_id);
		tv_id.setVisibility(View.INVISIBLE);
		tv_info_sign = (TextView) rootView.findViewById(R.id.tv_info_sign);

		tv_info_manager = (TextView) rootView.findViewById(R.id.tv_info_manager);
		tv_info_info = (TextView) rootView.findViewById(R.id.tv_info_info);
		tv_info_at = (TextView) rootView.findViewById(R.id.tv_info_at);
		tv_info_warn = (TextView) rootView.findViewById(R.id.tv_info_warn);
		tv_info_follow = (TextView) rootView.findViewById(R.id.tv_info_follow);
		tv_info_out = (TextView) rootView.findViewById(R.id.tv_info_out);
		tv_info_gift = (TextView) rootView.findViewById(R.id.tv_info_gift);
		tv_info_forbidden = (TextView) rootView.findViewById(R.id.tv_info_forbidden);

		img_info_manager = (ImageView) rootView.findViewById(R.id.img_info_manager);
		img_info_info = (ImageView) rootView.findViewById(R.id.img_info_info);
		img_info_at = (ImageView) rootView.findViewById(R.id.img_info_at);
		live_info_header = (ImageView) rootView.findViewById(R.id.live_info_header);
		live_info_header_watch = (ImageView) rootView.findViewById(R.id.live_info_header_watch);
		live_info_header_car = (ImageView) rootView.findViewById(R.id.live_info_header_car);
		
		
		
		img_level = (ImageView) rootView.findViewById(R.id.img_level);
		img_tuhao = (ImageView) rootView.findViewById(R.id.img_tuhao);
		img_glod = (ImageView) rootView.findViewById(R.id.img_glod);
		img_xinguang_level = (ImageView) rootView.findViewById(R.id.img_xinguang_level);
		
		
		
		img_info_warn = (ImageView) rootView.findViewById(R.id.img_info_warn);
		img_info_forbidden = (ImageView) rootView.findViewById(R.id.img_info_forbidden);
		img_info_out = (ImageView) rootView.findViewById(R.id.img_info_out);
		img_info_gift = (ImageView) rootView.findViewById(R.id.img_info_gift);
		live_info_noble = (ImageView) rootView.findViewById(R.id.live_info_noble);

		tv_fensi = (TextView) rootView.findViewById(R.id.tv_fensi);
		tv_tuhao = (TextView) rootView.findViewById(R.id.tv_tuhao);
		tv_meili = (TextView) rootView.findViewById(R.id.tv_meili);
		tv_xingguang = (TextView) rootView.findViewById(R.id.tv_xingguang);

		// Every clickable view shares one LiveInfoClickListener, built with this fragment.
		live_info_header.setOnClickListener(clickListener);
		live_info_header_watch.setOnClickListener(clickListener);
		live_info_header_car.setOnClickListener(clickListener);
		layout_info.setOnClickListener(clickListener);
		layout_total.setOnClickListener(clickListener);
		tv_info_at.setOnClickListener(clickListener);
		tv_report.setOnClickListener(clickListener);
		img_close.setOnClickListener(clickListener);
		tv_info_info.setOnClickListener(clickListener);
		tv_info_warn.setOnClickListener(clickListener);
		tv_info_follow.setOnClickListener(clickListener);
		tv_info_out.setOnClickListener(clickListener);
		tv_info_forbidden.setOnClickListener(clickListener);
		tv_info_manager.setOnClickListener(clickListener);
		tv_info_gift.setOnClickListener(clickListener);
		
		// A null, "null" or unmatched role skips all branches, so the layout's default
		// visibilities stand.
		if(TextParseUtil.isNotNullOrLiteralNull(role)){
			// Role "10" hides the report link. The viewer's own card hides the whole button row.
			// Another user's card keeps follow, manage and @ and removes info, warn, kick and
			// mute.
			if("10".equals(role)){
				tv_report.setVisibility(View.INVISIBLE);
				if(TextParseUtil.isNotNullOrLiteralNull(liveUserId) && AppHelper.isCurrentUser(liveUserId)){
					layout_btn_total.setVisibility(View.INVISIBLE);
				}else{
					tv_info_info.setVisibility(View.GONE);
					tv_info_warn.setVisibility(View.GONE);
					tv_info_follow.setVisibility(View.VISIBLE);
					tv_info_out.setVisibility(View.GONE);
					img_info_out.setVisibility(View.GONE);
					tv_info_manager.setVisibility(View.VISIBLE);
					img_info_manager.setVisibility(View.VISIBLE);
					tv_info_forbidden.setVisibility(View.GONE);
					tv_info_at.setVisibility(View.VISIBLE);
					img_info_at.setVisibility(View.VISIBLE);
					tv_report.setClickable(false);
				}
			}else if("0".equals(role)){
				// For role "0", the viewer's own card shows only info. Another user's card adds
				// follow, and shows either gift or @ depending on whether that user is the room's
				// player.
				if(TextParseUtil.isNotNullOrLiteralNull(liveUserId) && AppHelper.isCurrentUser(liveUserId)){//自己
					tv_info_info.setVisibility(View.VISIBLE);
					tv_info_warn.setVisibility(View.GONE);
					tv_info_follow.setVisibility(View.GONE);
					tv_info_out.setVisibility(View.GONE);
					img_info_out.setVisibility(View.GONE);
					tv_info_forbidden.setVisibility(View.GONE);
					tv_info_at.setVisibility(View.GONE);
					img_info_at.setVisibility(View.GONE);
				}else{//他人
					tv_info_info.setVisibility(View.VISIBLE);
					tv_info_warn.setVisibility(View.GONE);
					tv_info_follow.setVisibility(View.VISIBLE);
					tv_info_out.setVisibility(View.GONE);
					img_info_out.setVisibility(View.GONE);
					tv_info_forbidden.setVisibility(View.GONE);
					// The viewed user counts as the room's player only when both ids are non-empty
					// and equal; that case shows gift in place of @.
					if(TextParseUtil.isNotNullOrLiteralNull(liveUserId) && TextParseUtil.isNotNullOrLiteralNull(livePlayerId) && (livePlayerId.equals(liveUserId))){//主播
						img_info_gift.setVisibility(View.VISIBLE);
						tv_info_gift.setVisibility(View.VISIBLE);
						tv_info_at.setVisibility(View.GONE);
						img_info_at.setVisibility(View.GONE);
					}else{//他人 不显示送礼
						tv_info_at.setVisibility(View.VISIBLE);
						img_info_at.setVisibility(View.VISIBLE);
						img_info_gift.setVisibility(View.GONE);
						tv_info_gift.setVisibility(View.GONE);
					}
				}
			}else if("1".equals(role)){
				if(TextParseUtil.isNotNullOrLiteralNull(liveUserId) && AppHelper.isCurrentUser(liveUserId)){//自己
					layout_btn_total.setVisibility(View.INVISIBLE);
				}else{//他人
					tv_info_info.setVisibility(View.GONE);
					img_info_info.setVisibility(View.GONE);
					tv_info_warn.setVisibility(View.VISIBLE);
					img_info_warn.setVisibility(View.VISIBLE);
					tv_info_follow.setVisibility(View.VISIBLE);
					if(TextParseUtil.isNotNullOrLiteralNull(liveUserId) && TextParseUtil.isNotNullOrLiteralNull(livePlayerId) && (livePlayerId.equals(liveUserId))){//主播
						tv_info_forbidden.setVisibility(View.VISIBLE);
						img_info_forbidden.setVisibility(View.VISIBLE);
						tv_info_out.setVisibility(View.GONE);
						img_info_out.setVisibility(View.GONE);
					}else{//他人 不显示禁言
						tv_info_forbidden.setVisibility(View.GONE);
						img_info_forbidden.setVisibility(View.GONE);
						tv_info_out.setVisibility(View.VISIBLE);
						img_info_out.setVisibility(View.VISIBLE);
					}
				}
			}else if("20".equals(role)){
				if(TextParseUtil.isNotNullOrLiteralNull(liveUserId) && AppHelper.isCurrentUser(liveUserId)){//自己
					layout_btn_total.setVisibility(View.INVISIBLE);
				}else{//他人
					tv_info_info.setVisibility(View.GONE);
					img_info_info.setVisibility(View.GONE);
					tv_info_warn.setVisibility(View.VISIBLE);
					img_info_warn.setVisibility(View.VISIBLE);
					tv_info_follow.setVisibility(View.GONE);
					tv_info_out.setVisibility(View.VISIBLE);
					tv_info_forbidden.setVisibility(View.GONE);
					img_info_forbidden.setVisibility(View.GONE);
					tv_info_at.setVisibility(View.VISIBLE);
				}
			}
		}
		
		// The cache key is "LIVE_USERINFO" followed by the id; for id "123" it is
		// "LIVE_USERINFO123". Painting the cached copy first shows the last known profile before
		// the network reply arrives.
		if(TextParseUtil.isNotNullOrLiteralNull(liveUserId)){
			String resultStr = AppUtils.getStringPreference(AppHelper.newBuilderFrom("LIVE_USERINFO").append(liveUserId).toString(), "");
			if(TextParseUtil.isNotNullOrLiteralNull(resultStr)){
				showUserInfo(resultStr);
			}
		}
		// Task id 100 routes the reply to case 100 of onResult. The request is sent even when
		// liveUserId is empty, which skips the cache.
		new CodedTwoStringJsonRequestTask(this,100).execute(liveUserId,liveRoomId);//获取用户信息
		return rootView;
	}

	@Override
	public void onUpdate() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Returns true only when a user session exists with a non-empty id, userId is non-empty, and
	 * AppHelper.isCurrentUser accepts userId.
	 */
	boolean isLoggedInUser(String userId) {
		return (ApplicationBase.getUserInfo() != null
				&& TextParseUtil.isNotNullOrLiteralNull(ApplicationBase
						.getUserInfo().getUserid())
				&& TextParseUtil.isNotNullOrLiteralNull(userId) && AppHelper
					.isCurrentUser(userId));
	}

	/**
	 * 点击监听
	 */
	View.OnClickListener clickListener = new LiveInfoClickListener(this) ;
	
	public void setListener(ActionCallback listener) {
		this.listener = listener;
	}
	
	/**
	 * Each request task reports here with the id it was created with: 100 for profile, 101 for
	 * follow, 102 for unfollow.
	 */
	@Override
	public void onResult(int taskId, Map<String, Object> resultMap) {
		switch (taskId) {

		case 100:
			// The raw reply text is cached before parsing, under the same key onCreateView reads,
			// so the next card for this user opens with it.
			final String resultStr = (String) resultMap.get("resultStr");
			if (TextParseUtil.isNotNullOrLiteralNull(resultStr)) {
				if (TextParseUtil.isNotNullOrLiteralNull(liveUserId)) {
					AppUtils.saveStringPreference(AppHelper.newBuilderFrom("LIVE_USERINFO").append(liveUserId).toString(), resultStr);
				}
				showUserInfo(resultStr);
			}
			break;
		case 101:
			// A follow counts only when errno is "0" and isfollowed is non-empty. The server's
			// isfollowed value, not a fixed "1", becomes followStatus and is stored with the
			// current time.
			String errno = (String) resultMap.get("errno");
			if (TextParseUtil.isNotNullOrLiteralNull(errno) && "0".equals(errno)) {
				String followStatus2 = (String) resultMap.get("isfollowed");
				if (TextParseUtil.isNotNullOrLiteralNull(followStatus2)) {
					followStatus = followStatus2;
					if (followRecordStore != null) {
						followRecordStore.saveFriendInfo(liveUserId,
								followStatus, dateFormat.format(new Date()));
					}

					if (tv_info_follow != null) {
						tv_info_follow.setText("已关注");
						tv_info_follow.setTextColor(Color.parseColor("#ff000000"));
					}
					
					// Other listeners learn of the new follow through this broadcast; focus=true
					// marks a follow.
					Intent intent = new Intent(ActionConstants.LIVE_FOCUS_CANCEL_ACTION);
					intent.putExtra("focus", true);
					ApplicationBase.instance.sendBroadcast(intent);
				}
			}
			break;
		case 102:
			// resultMap must carry a Boolean under "suc", since it is unboxed directly.
			boolean suc = (Boolean) resultMap.get("suc");
			if (suc) {
				if (followRecordStore != null) {
					// A successful unfollow records status "0" with the current time. It resets
					// the button to the plain "关注" label in the skin colour and broadcasts
					// focus=false.
					followRecordStore.saveFriendStatus(liveUserId, "0",
							dateFormat.format(new Date()));
				}

				if (tv_info_follow != null) {
					tv_info_follow.setText("关注");
				}
				tv_info_follow.setTextColor(ResourceUtil.getColorFromApp(R.color.skin_Default_Color));
				followStatus = "0";
				
				Intent intent = new Intent(ActionConstants.LIVE_FOCUS_CANCEL_ACTION);
				intent.putExtra("focus", false);
				ApplicationBase.instance.sendBroadcast(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Task id 101 routes the reply to the follow case in onResult.
	 */
	final void requestFollow() {
		new FollowRequestTask(this, 101).execute(liveUserId);

	}

	/**
	 * Task id 102 routes the reply to the unfollow case in onResult.
	 */
	final void requestUnfollow() {
		new FocusDeleteTask(this, 102)
				.execute(String.valueOf(liveUserId));
	}
	
	 /**
	  * Lists five report reasons with ids 1 to 5 in display order; ReportTypeDialogListener
	  * handles the chosen reason with this fragment.
	  */
	 public void showReportDialog() {
		 MenuDialog dialog = new MenuDialog(getActivity());
		 List<MenuItem> list = new ArrayList<MenuItem>();
		 MenuItem item0 = new MenuItem(1, "恶意骚扰");
		 MenuItem item1 = new MenuItem(2, "色情信息");
		 MenuItem item2 = new MenuItem(3, "性别不符");
		 MenuItem item3 = new MenuItem(4, "垃圾广告");
		 MenuItem item4 = new MenuItem(5, "盗用他人资料");
		 list.add(item0);
		 list.add(item1);
		 list.add(item2);
		 list.add(item3);
		 list.add(item4);
		 dialog.setItems(list, false);
		 dialog.setTitle("选择举报的原因");
		 dialog.setListener(new ReportTypeDialogListener(this));
		 dialog.show();
	 }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * Paints the card from a reply string. It runs twice per open when a cache exists: first with
	 * the cached text, then with the fresh reply. Branches that set visibility both ways let the
	 * second pass override the first.
	 */
	private void showUserInfo(String resultStr){

		if (TextParseUtil.isNotNullOrLiteralNull(resultStr)) {
			JSONObject obj = AppUtils.parseJsonObject(resultStr, false);
			if (obj != null) {
				final String errno = obj.optString("errno");
				final String content = obj.optString("content");
				// A missing errno, or any errno other than "0", shows the reply's content as a
				// toast, or "网络错误" if the content is empty, and leaves the card as it is.
				if (TextParseUtil.isNullOrLiteralNull(errno)
						|| !"0".equals(errno)) {
					MyToast.showToast(
							getActivity(),
							TextParseUtil.isNullOrLiteralNull(content) ? "网络错误"
									: content, 3);
				} else {
					JSONObject dataObject = obj.optJSONObject("data");
					if (dataObject != null) {
						// Gson maps the "data" object to LiveUsersEntity using the type from
						// LiveUserTypeToken. An absent "data" object paints nothing.
						liveUser = ImageLoaderInitializer.gson.fromJson(
								dataObject.toString(),
								new LiveUserTypeToken(LiveUserInfoFragment.this).getType());
						if (liveUser != null) {

							if (TextParseUtil
									.isNotNullOrLiteralNull(liveUser.getAvatar())) {
								ImageLoader.getInstance().displayImage(
										liveUser.getAvatar(), live_info_header,
										options);
							}
							// The watch avatar and the car picture are hidden whenever their URL
							// is empty, so an image from the cached pass does not survive a fresh
							// reply that lacks it.
							if(TextParseUtil.isNotNullOrLiteralNull(liveUser.getWatchavatar())){
								ImageLoader.getInstance().displayImage(liveUser.getWatchavatar(), live_info_header_watch, options);
								live_info_header_watch.setVisibility(View.VISIBLE);
							}else{
								live_info_header_watch.setVisibility(View.GONE);
							}
							if(liveUser.getCar()!=null && TextParseUtil.isNotNullOrLiteralNull(liveUser.getCar().getPic())){
								ImageLoader.getInstance().displayImage(liveUser.getCar().getPic(), live_info_header_car, carOptions);
								live_info_header_car.setVisibility(View.VISIBLE);
							}else{
								live_info_header_car.setVisibility(View.GONE);
							}
							
							if (TextParseUtil.isNotNullOrLiteralNull(liveUser.getNickname())) {
								
								tv_name.setTextColor(ResourceUtil.getColorFromApp(R.color.black));
								tv_name.setText(liveUser.getNickname());
								tv_name.setVisibility(View.VISIBLE);
							}
							// The sex badge appears only when an age is present. Gender "1" picks
							// the male icon, "2" the female icon, and anything else clears the
							// background.
							if (TextParseUtil.isNotNullOrLiteralNull(liveUser.getAge())) {
								tv_area_age.setText(liveUser.getAge());
								tv_area_age.setVisibility(View.VISIBLE);
								if (TextParseUtil.isNotNullOrLiteralNull(liveUser.getAge())) {
									if ("1".equals(liveUser.getGender())) {
										ll_user_sex.setBackgroundResource(R.drawable.ms_male_icon_small);
									} else if ("2".equals(liveUser.getGender())) {
										ll_user_sex.setBackgroundResource(R.drawable.ms_female_icon_small);
									} else {
										ll_user_sex.setBackgroundDrawable(null);
									}
								}
								ll_user_sex.setVisibility(View.VISIBLE);
							} else {
								ll_user_sex.setVisibility(View.GONE);
							}
						
							
							// The star-light icon appears only for a non-empty level other than
							// "0"; otherwise its visibility is not changed here.
							if(liveUser.getXingguang() != null && TextParseUtil.isNotNullOrLiteralNull(liveUser.getXingguang().getLevel()) && !"0".equals(liveUser.getXingguang().getLevel())){
								
								if(TextParseUtil.isNotNullOrLiteralNull(liveUser.getXingguang().getIcon())){
									ImageLoader.getInstance().displayImage(liveUser.getXingguang().getIcon(), img_xinguang_level, carOptions);
								}
								img_xinguang_level.setVisibility(View.VISIBLE);
							}
							
							if (!TextParseUtil.isNullOrLiteralNull(liveUser.getViplevel())
									&& !liveUser.getViplevel().equals("0")
									&& vipImageMap != null
									&& vipImageMap.get(liveUser.getViplevel()) != null
									&& !TextParseUtil.isNullOrLiteralNull(vipImageMap.get(liveUser.getViplevel()).getImg_list()))
							{
								img_level.setVisibility(View.GONE);
							}
							else
							{
								img_level.setImageBitmap(null);
								img_level.setVisibility(View.GONE);
							}
							
							// WealthIconHelper turns the honor value into an icon URL. An empty
							// URL hides the icon, and an empty or "0" honor also clears its
							// bitmap.
							if (!TextParseUtil.isNullOrLiteralNull(liveUser.getTuhao_honor())
									&& !liveUser.getTuhao_honor().equals("0"))
							{
								honorResolver.getWealthIconUrl(liveUser.getTuhao_honor());
								if(TextParseUtil.isNotNullOrLiteralNull(honorResolver.getWealthIconUrl(liveUser.getTuhao_honor()))){
									img_tuhao.setVisibility(View.VISIBLE);
									ImageLoader.getInstance().displayImage(honorResolver.getWealthIconUrl(liveUser.getTuhao_honor()), img_tuhao, AppConstants.bitmapOptions);
								}else{
									img_tuhao.setVisibility(View.GONE);
								}
							}
							else
							{
								img_tuhao.setImageBitmap(null);
								img_tuhao.setVisibility(View.GONE);
							}
							
							if (!TextParseUtil.isNullOrLiteralNull(liveUser.getGoldlevel())
									&& !liveUser.getGoldlevel().equals("0")
									&& honorImageMap != null)
							{
								img_glod.setVisibility(View.GONE);
							}
							else
							{

								img_glod.setImageBitmap(null);
								img_glod.setVisibility(View.GONE);
							}
							
							getActivity();
							// ImageHelper chooses the nobility icon from the level.
							ImageHelper.showNobilityIcon(live_info_noble,
									liveUser.getNobility_level());
							

							if (TextParseUtil.isNotNullOrLiteralNull(liveUser.getUsername())) {
								
								// The id line is the localized label, then ": ", then the
								// username; with username "8801" it reads "<label>: 8801".
								tv_id.setText(GlobalState.getTexts().getIdLabel() + ": " + liveUser.getUsername());
								tv_id.setTextColor(ResourceUtil.getColorFromApp(R.color.black_background_50));
								tv_id.setVisibility(View.VISIBLE);
							}
							
							if (TextParseUtil.isNotNullOrLiteralNull(liveUser.getSigntext())) {
								
								tv_info_sign.setTextColor(ResourceUtil.getColorFromApp(R.color.black_background_50));
								tv_info_sign.setText(liveUser.getSigntext());
								tv_info_sign.setVisibility(View.VISIBLE);
							}else{
								tv_info_sign.setVisibility(View.GONE);
							}

							// A follow value of "1" is stored in UserInfoService and shows "已关注"
							// in black. Any other non-empty value shows "关注" in the skin colour.
							// An empty value leaves the button unchanged.
							if (TextParseUtil.isNotNullOrLiteralNull(liveUser
									.getIsfollow())) {
								followStatus = liveUser.getIsfollow();

								if ("1".equals(followStatus)) {
									if (followRecordStore != null) {
										
										followRecordStore
												.saveFriendInfo(
														liveUserId,
														followStatus,
														dateFormat
																.format(new Date()));

									}

									if (tv_info_follow != null) {
										tv_info_follow.setText("已关注");
										tv_info_follow.setTextColor(Color.parseColor("#ff000000"));
									}
								} else {
									if (tv_info_follow != null) {
										tv_info_follow.setText("关注");
										tv_info_follow.setTextColor(ResourceUtil.getColorFromApp(R.color.skin_Default_Color));
									}
								}
							}
							// ControlBroadcastReceiver receives this broadcast and sets the
							// manager fragment's control state from the iscontrol value.
							if(TextParseUtil.isNotNullOrLiteralNull(liveUser.getIscontrol())){
								final Intent intent = new Intent(ActionConstants.LIVE_SET_CONTROL_STR_ACTION);
								intent.putExtra("control", liveUser.getIscontrol());
								ApplicationBase.instance.sendBroadcast(intent);
							}
							
							// A missing counter shows "0"; for example, a null tuhao value
							// displays "0".
							tv_tuhao.setText(TextParseUtil.isNullOrLiteralNull(liveUser.getTuhao_value())?"0":liveUser.getTuhao_value());
							tv_fensi.setText(TextParseUtil.isNullOrLiteralNull(liveUser.getFriend_num())?"0":liveUser.getFriend_num());
							tv_meili.setText(TextParseUtil.isNullOrLiteralNull(liveUser.getCharm_value())?"0":liveUser.getCharm_value());
							
							// The star-light count changes only when the profile carries a
							// xingguang object; otherwise it keeps its previous text.
							if(liveUser.getXingguang() != null){
								tv_xingguang.setText(TextParseUtil.isNullOrLiteralNull(liveUser.getXingguang().getValue())?"0":liveUser.getXingguang().getValue());
							}

						}
					}
				}
			}
		}
	
	}
	
}
