/*
 * Shows one ranking list, chosen by rankingTypeName, in a pull-to-refresh list and plays users'
 * voice signatures from it. Data comes first from a JSON cache in preferences. After that,
 * loadRankingList sends a paged request whose response goes to requestListener. Voice playback
 * runs from the row click listener to onSignSoundClicked, then requestSignSound, then an optional
 * server check answered in onResult, then startPlayback. The adapter's playingPosition is state
 * shared with the fragment: it decides which row shows the animated playing icon, and
 * VisibleItemsRefresher rebinds the old and new rows after it changes. The refresh receiver is
 * registered in onCreateView and unregistered in onDestroyView.
 */
package com.obdario.loveranking;

import com.obdario.common.asynctask.AsyncTaskBase;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.action.ActionConstants;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.AudioFileCache;
import com.obdario.common.util.ImageHelper;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.ViewHolderAdapter;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.GiftDialogHelper;
import com.obdario.ranking.task.RankingUserListTask;
import com.obdario.net.callback.ResultCallback;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.net.request2.StringFetchTask;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.ranking.entity.RankingUser;
import com.obdario.view.BaseFragmentActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;

import app.dimen.DensityUtil;
import app.helper.AppHelper;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fragment for displaying a ranking list
 */
public class RankingListFragment extends BaseRankingFragment implements ResultCallback {
	
	/**
	 * Created once per fragment instance in onCreate and reattached to the list whenever a view is
	 * created; other methods still null-check it.
	 */
	RankingAdapter adapter; // 爱恋排行的列表适配器
	
	/**
	 * loadData compares it with BOTH to decide whether a refresh in progress must be completed
	 * before the mode is reset.
	 */
	PullToRefreshBase.Mode currentMode = PullToRefreshBase.Mode.DISABLED; // 列表的刷新模式
	/**
	 * Sent as the page argument with a page size of 20; this class only resets it to 0 on
	 * pull-down, and pull-up sends whatever value it holds.
	 */
	int pageIndex;   // 当前是请求第几页的数据
	
	// 列表刷新广播的接收者
	private RefreshReceiver refreshReceiver;
	
	/**
	 * Remembers the clip URL while the call-8601 check runs, so onResult can start that same clip
	 * once the check passes; a newer request overwrites it.
	 */
	private String pendingSignSound;
	/**
	 * Row paired with pendingSignSound; it is passed to startPlayback when the check succeeds.
	 */
	private int pendingPosition;
	
	/**
	 * 爱恋榜列表的适配器
	 */
	class RankingAdapter extends ViewHolderAdapter {
		
		/**
		 * Keyed by 0-based position; get returns 0 for position 3 and beyond, and bindItemView
		 * uses that 0 to hide the crown.
		 */
		private final SparseIntArray crownResIds;  // 存放爱恋榜前三名的上皇冠的头像角标
		/**
		 * All three top positions map to the same orange background; positions 3 to 9 fall back to
		 * the grey default passed to get.
		 */
		private final SparseIntArray orderBgResIds; // 存放爱恋榜前三名的序号图片资源
		
		/**
		 * Used only on the path that loads a hidden user's avatar into memory before it is
		 * blurred.
		 */
		private DisplayImageOptions avatarOptions = null;    // 图像显示配置
		
		/**
		 * -1 means nothing is playing; binding compares it with each row position to choose
		 * between the static play icon and the animated playing icon.
		 */
		private int playingPosition;	// 正在播放的语音签名的列表项序号
		
		/**
		 * Maps a medal id to an icon URL; the user's first medal id selects the icon shown.
		 */
		private Map<String,String> medalIcons = null; // 奖章信息MAP
		
		public RankingAdapter(Context context) {
			// Passes the row layout and the ids of the child views to bind; the switch in
			// bindItemView handles these ids by view id.
			super(
					context,
					R.layout.ranking_list_item,
					new int[]{
							R.id.user_noble,
							R.id.imageView,
							R.id.imageViewMask,
							R.id.crownImageView,
							R.id.orderTextView,
							R.id.nameTextView,
							R.id.genderTextView,
							R.id.audioSignTextView,
							R.id.giftPointsTextView,
							R.id.audioSignLayout,
							R.id.playImageView,
							R.id.playingImageView,
							R.id.user_vip,
							R.id.medal_img,
							R.id.user_gold,
							R.id.user_purple,
							R.id.user_red,
							R.id.yourself_photo_point,
							R.id.signTextView,
							R.id.iv_live_zhouxing
					}
			);
			crownResIds = new SparseIntArray();
			crownResIds.append(0, R.drawable.ms_rankings_crown_one);
			crownResIds.append(1, R.drawable.ms_rankings_crown_two);
			crownResIds.append(2, R.drawable.ms_rankings_crown_three);
			
			orderBgResIds = new SparseIntArray();
			orderBgResIds.append(0, R.drawable.ms_rankings_order_orange_bj);
			orderBgResIds.append(1, R.drawable.ms_rankings_order_orange_bj);
			orderBgResIds.append(2, R.drawable.ms_rankings_order_orange_bj);
			
			playingPosition = -1;
			
			ServerResponseParser parser=new ServerResponseParser();
			//奖章信息
			medalIcons = parser.getMedalIcons();
			parser.getPrivImages();
			
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
			// Sets RGB_565 decoding with the two helper flags, then EXACTLY scaling so the decoded
			// avatar is sized to the target view.
			builder = AppHelper.applyBitmapConfig(builder, Bitmap.Config.RGB_565, true, true);
			avatarOptions = builder
					.imageScaleType(ImageScaleType.EXACTLY)
					.build();
		}
		
		/**
		 * Receives the row position, one child view and that row's RankingUser; the view id picks
		 * which field is bound. Each branch sets visibility explicitly, because a reused row view
		 * would otherwise keep the previous user's state.
		 */
		@Override
		protected void bindItemView(int position, View view, Object data) {
			
			RankingUser user = (RankingUser)data;
			
			switch (view.getId()) {
				case R.id.crownImageView:
					
					ImageView crownImageView = (ImageView)view;
					// Positions 0 to 2 get a crown; any other position yields 0, which hides the
					// view, and setImageResource(0) clears the old image.
					int crownResId = crownResIds.get(position);
					crownImageView.setVisibility(crownResId != 0 ? View.VISIBLE : View.GONE);
					crownImageView.setImageResource(crownResId);
					break;
					
				case R.id.imageView:
					// Requires a non-null ranking_invisible. A hidden user ("1") sees their own
					// avatar as usual, but everyone else gets a blurred, rounded copy.
					if (user.getRanking_invisible().equals("1")) {
						// The current user's id is read from the "userid" shared preference and
						// compared with the row's user id.
						if (SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(user.getUserid())) {
							ImageLoaderInitializer.imageLoader.displayImage(user.getAvatar(), (ImageView)view);
						} else {
							// loadImage does not bind the result to the view, so
							// AvatarLoadListener writes the processed bitmap into the view itself.
							ImageLoaderInitializer.imageLoader.loadImage(user.getAvatar(), avatarOptions, new AvatarLoadListener(this, view));
							
						}
					} else {
						ImageLoaderInitializer.imageLoader.displayImage(user.getAvatar(), (ImageView)view);
					}
					
					break;
					
				case R.id.imageViewMask:
					ImageView stealth_icon = (ImageView)view;
					// For hidden users the overlay shows a stealth icon to the user themself and a
					// mysterious-user icon to everyone else; for visible users it is hidden.
					if (user.getRanking_invisible().equals("1")) {
						stealth_icon.setVisibility(View.VISIBLE);
						if (SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(user.getUserid())) {
							stealth_icon.setImageResource(R.drawable.stealth_icon);
						} else {
							stealth_icon.setImageResource(R.drawable.noble_mysterious_icon);
						}
					} else {
						stealth_icon.setVisibility(View.GONE);
					}
					break;
					
				case R.id.orderTextView:
					// order is 1-based. For example, position 0 shows "1" on orange, position 5
					// shows "6" on grey, and position 10 gives order 11, so the view is hidden.
					int order = position + 1;
					if (order <= 10 && order >=1) {
						view.setVisibility(View.VISIBLE);
						int resId = orderBgResIds.get(position, R.drawable.ms_rankings_order_grey_bj);
						// Draws the chosen background at its own size (0,0 passed), then draws the
						// rounded-rect shape at that same width and height so both bitmaps match.
						Bitmap srcBitmap = AppUtils.drawableToBitmap(context.getResources().getDrawable(resId),0,0);
						Bitmap mask = AppUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.shape_bottom_right_round_rect),srcBitmap.getWidth(),srcBitmap.getHeight());
						Resources res = context.getResources();
						// The background set below is built from mask after this call, not from
						// srcBitmap.
						AppUtils.maskBitmap(srcBitmap,mask);
						view.setBackgroundDrawable(new BitmapDrawable(res, mask));
						setTextOrEmpty((TextView)view, order + "");
					} else {
						view.setVisibility(View.GONE);
					}
					break;
					
				case R.id.playImageView:
					
					// Every row except the playing one shows the play icon; INVISIBLE instead of
					// GONE keeps the row's layout from shifting.
					view.setVisibility(playingPosition != position ? View.VISIBLE : View.INVISIBLE);
					break;
					
				case R.id.playingImageView:
					
					boolean visible = (playingPosition == position);
					view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
					// The view's background must be an AnimationDrawable or this cast fails;
					// stopping it on non-playing rows halts an animation carried over by a reused
					// view.
					AnimationDrawable playingAnim = (AnimationDrawable)view.getBackground();
					if (visible) {
						playingAnim.start();
					} else {
						playingAnim.stop();
					}
					break;
					
				case R.id.nameTextView:
					
					TextView textNickName = (TextView)view;
					
					// Counts badges next to the name to narrow the name's width. Each VIP or
					// privilege level that is neither null nor "0" adds one, as do a shown medal
					// and a verified avatar. For example, 3 badges give 10 ems, 4 give 8, 5 give 7
					// and 6 give 6.
					int userRights = 0;
					
					if (!TextParseUtil.isNullOrLiteralNull(user.getVip_level()) && !user.getVip_level().equals("0")) {
						userRights++;
					}
					
					if (!TextParseUtil.isNullOrLiteralNull(user.getPrivilege_gold())&&!user.getPrivilege_gold().equals("0")){
						userRights++;
					}
					if (!TextParseUtil.isNullOrLiteralNull(user.getPrivilege_purple())&&!user.getPrivilege_purple().equals("0")){
						userRights++;
					}
					if (!TextParseUtil.isNullOrLiteralNull(user.getPrivilege_red())&&!user.getPrivilege_red().equals("0")){
						userRights++;
					}
					
					if (null!=medalIcons&&medalIcons.size()>0&&null != user.getMedal_id()&& user.getMedal_id().size() > 0){
						userRights++;
					}
					
					if (user.getAvatar_verify().equals("1")) {
						userRights++;
					}
					
					if(userRights == 4){
						
						textNickName.setMaxEms(8);
					}else if(userRights == 5){
						
						textNickName.setMaxEms(7);
					}else if(userRights > 5){
						
						textNickName.setMaxEms(6);
					}else{
						
						textNickName.setMaxEms(10);
					}
					// Text and colour follow the same hidden-user rule as the avatar: a fixed
					// placeholder name in a fixed colour for others, and the real name in black
					// (no VIP level) or red otherwise.
					if (user.getRanking_invisible().equals("1")) {
						if(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(user.getUserid())){
							setTextOrEmpty(textNickName, user.getNickname());
							String vip_level = user.getVip_level();
							textNickName.setTextColor(TextUtils.isEmpty(vip_level)
									|| "0".equals(vip_level) ? Color.BLACK : Color.RED);
						} else {
							setTextOrEmpty(textNickName, "神秘人");
							textNickName.setTextColor(Color.parseColor("#b785ea"));
						}
					}else{
						setTextOrEmpty(textNickName, user.getNickname());
						String vip_level = user.getVip_level();
						textNickName.setTextColor(TextUtils.isEmpty(vip_level)
								|| "0".equals(vip_level) ? Color.BLACK : Color.RED);
					}
					
					// This step runs last and overrides the colour chosen above: with a nobility
					// level ImageHelper sets the colour, otherwise the name is forced to black.
					if (!TextParseUtil.isNullOrLiteralNull(user.getNobility_level()) && !user.getNobility_level().equals("0")) {
						ImageHelper.setNameColor("#000000", textNickName,user.getNobility_level());
					} else {
						textNickName.setTextColor(Color.parseColor("#000000"));
					}
					
					break;
					
				case R.id.genderTextView:
					
					TextView genderTextView = (TextView)view;
					// Gender "1" selects the male icon; any other value, null included, selects
					// the female icon.
					int genderBkResId = "1".equals(user.getGender()) ? R.drawable.ms_male_icon_small :
							R.drawable.ms_female_icon_small;
					genderTextView.setBackgroundResource(genderBkResId);
					setTextOrEmpty(genderTextView, user.getAge());
					break;
					
				case R.id.giftPointsTextView:
					
					setTextOrEmpty((TextView)view, user.getDescription());
					break;
					
				case R.id.audioSignTextView:
					
					setTextOrEmpty((TextView)view, context.getString(R.string.format_audio_sign_text, user.getDuration()));
					break;
					
				case R.id.audioSignLayout:
					// A missing duration counts as 0. That hides the voice button and clears its
					// listener, so a reused row cannot play the previous user's clip. parseInt
					// throws on non-numeric text.
					String duration = user.getDuration();
					if(TextParseUtil.isNullOrLiteralNull(duration)){
						duration = "0";
					}
					int result =Integer.parseInt(duration);
					boolean small = result==0;
					view.setVisibility(small ? View.GONE : View.VISIBLE);
					view.setOnClickListener(small ? null : new SignSoundClickListener(position, user));
					String Time=user.getDuration();
					if(TextParseUtil.isNullOrLiteralNull(Time)){
						Time="0";
					}
					int resourceId;
					// Width follows the length of the duration string. For example, "9" or "59"
					// gets the normal width and "120" gets the expanded one.
					if (Time.length()<3) {
						resourceId = R.dimen.list_view_sound_sign_layout_width;
					} else {
						resourceId = R.dimen.list_view_sound_sign_layout_expand_width;
					}
					ViewGroup.LayoutParams param = view.getLayoutParams();
					param.width = context.getResources().getDimensionPixelSize(resourceId);
					view.setLayoutParams(param);
					break;
					
				case R.id.user_noble:
					ImageView noble_icon = (ImageView)view;
					// Shows the nobility icon only when the level is present and not "0";
					// ImageHelper picks the image for that level.
					if (TextParseUtil.isNullOrLiteralNull(user.getNobility_level())||user.getNobility_level().equals("0")) {
						noble_icon.setVisibility(View.GONE);
					} else {
						noble_icon.setVisibility(View.VISIBLE);
						ImageHelper.showNobilityIcon(noble_icon, user.getNobility_level());
					}
					break;
				case R.id.user_vip:
					ImageView vip_icon = (ImageView)view;
					if (TextParseUtil.isNullOrLiteralNull(user.getVip_level())||user.getVip_level().equals("0")) {
						vip_icon.setImageBitmap(null);
						vip_icon.setVisibility(View.GONE);
					}else {
						vip_icon.setVisibility(View.GONE);
					}
					break;
					
				case R.id.user_gold:
					ImageView user_gold = (ImageView) view;
					if (!TextParseUtil.isNullOrLiteralNull(user.getPrivilege_gold())&&!"0".equals(user.getPrivilege_gold())){
						user_gold.setVisibility(View.GONE);
					}else{
						user_gold.setImageBitmap(null);
						user_gold.setVisibility(View.GONE);
					}
					break;
					
				case R.id.user_purple:
					ImageView user_purple = (ImageView) view;
					if (!TextParseUtil.isNullOrLiteralNull(user.getPrivilege_purple())&&!"0".equals(user.getPrivilege_purple())){
						user_purple.setVisibility(View.GONE);
					}else{
						user_purple.setImageBitmap(null);
						user_purple.setVisibility(View.GONE);
					}
					break;
					
				case R.id.user_red:
					ImageView user_red = (ImageView) view;
					if (!TextParseUtil.isNullOrLiteralNull(user.getPrivilege_red())&&!"0".equals(user.getPrivilege_red())){
						user_red.setVisibility(View.GONE);
					}else{
						user_red.setImageBitmap(null);
						user_red.setVisibility(View.GONE);
					}
					break;
					
				case R.id.medal_img:
					ImageView medal_img = (ImageView) view;
					// Needs a non-empty medal map and a non-empty medal list; otherwise the view
					// is hidden and its bitmap cleared so a reused row shows no stale medal.
					if (null!=medalIcons&&medalIcons.size()>0&&null != user.getMedal_id()&& user.getMedal_id().size() > 0){
						String medalIcon_id = user.getMedal_id().get(0);
						String iconUrl = medalIcons.get(medalIcon_id);
						medal_img.setVisibility(View.VISIBLE);
						ImageLoaderInitializer.imageLoader.displayImage(iconUrl, medal_img);
					}else{
						medal_img.setVisibility(View.GONE);
						medal_img.setImageBitmap(null);
					}
					break;
					
				case R.id.yourself_photo_point:
					ImageView yourself_photo = (ImageView) view;
					// Only "1" shows the verified badge; "0" or any other value hides it.
					if (user.getAvatar_verify().equals("0")) {
						yourself_photo.setVisibility(View.GONE);
					}else if(user.getAvatar_verify().equals("1")){
						yourself_photo.setVisibility(View.VISIBLE);
						yourself_photo.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
					}else{
						yourself_photo.setVisibility(View.GONE);
					}
					break;
				case R.id.signTextView:
					setTextOrEmpty((TextView)view, user.getSigntext());
					break;
				default:
					break;
			}
		}
		
		/**
		 * 列表项中播放语音的按钮的点击监听器
		 */
		class SignSoundClickListener implements View.OnClickListener{
			
			/**
			 * Captured at bind time, so a click acts on the row position and user as they were
			 * when the row was bound.
			 */
			private final int position;
			private final RankingUser user;
			
			/**
			 * 语言播放按钮的点击监听器的构造函数
			 * 
			 * @param position 当前列表项序号
			 * @param user 当前列表项对应的用户信息
			 */
			public SignSoundClickListener(int position,
					RankingUser user) {
				super();
				this.position = position;
				this.user = user;
			}

			@Override
			public void onClick(View v) {
				// Passes the clicked view on so onSignSoundClicked can confirm the tap came from
				// the voice layout.
				onSignSoundClicked(position, v, user);
			}
		}

		/**
		 * @return the playingPosition
		 */
		public int getPlayingPosition() {
			return playingPosition;
		}

		/**
		 * @param playingPosition the playingPosition to set
		 */
		public void setPlayingPosition(int playingPosition) {
			// Setting it does not redraw anything by itself; callers follow it with a
			// VisibleItemsRefresher for the affected rows.
			this.playingPosition = playingPosition;
		}
		
	}
	
	/**
	 * 用于向服务器请求需要显示的爱恋榜数据的异步请求完成后的回调处理类
	 */
	private AsyncTaskBase.BaseAsyncTask requestListener = new RankingPageCallback(this);

	/**
	 * Acts only on the ranking second-click action. The refresh is posted 100 ms later through the
	 * list view, so it runs on the UI thread after the current event.
	 */
	class RefreshReceiver extends BroadcastReceiver{
		final RankingListFragment fragment = RankingListFragment.this;

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(ActionConstants.RANKING_SECOND_CLICK_ACTION)){
				
				getListView().postDelayed(new ReceiverRefreshTask(this), 100);
	        	
	        }
			
		}
	}
	
	/**
	 * Sends the ranking type, the current page index and a page size of 20 as strings, with the
	 * response going to requestListener. Every call starts a new task.
	 */
	private void loadRankingList() {
		RankingUserListTask rankingUserListTask = new RankingUserListTask();
		
		rankingUserListTask.setCallback(requestListener);
		rankingUserListTask.execute(
				new String[]{
						rankingTypeName,	
						pageIndex + "", 
						"20"
				}
		);
	}
	
	/**
	 * 加载爱恋榜列表缓存数据进行显示
	 */
	private void loadCachedRankings() {
		// 加载爱恋榜列表缓存数据进行显示
		String userCacheKey = new StringBuilder("ranklist_").append(rankingTypeName).toString();
		
		List<RankingUser> rankingUserList = null;
		boolean hasCache = false;
		// The cache key is "ranklist_" plus the type name; an empty stored string means no cache,
		// and parsing is skipped.
		String cachedList = AppUtils.getStringPreference(userCacheKey, "");
		if(!"".equals(cachedList)) {

			// A null or empty parsed list leaves the adapter's current items as they are.
			rankingUserList = ImageLoaderInitializer.gson.fromJson(cachedList, new CachedRankingTypeToken(this).getType() );
			if (rankingUserList != null && !rankingUserList.isEmpty())
				hasCache = true;
		}
		if(hasCache && adapter != null) {
			adapter.setItems(rankingUserList);
			adapter.notifyDataSetChanged();
		}
		
		// The network request runs whether or not a cache was shown, but only once the list view
		// exists.
		if(this.getListView() != null){
			loadRankingList();
		}
		
	}
	
	/**
	 * 停止语音播放
	 */
	final void stopPlayback() {
		// Undoes what startPlayback set up, the proximity listener, wake lock and headset
		// receiver, before stopping the audio itself.
		ProximityWakeLockManager.getInstance().setDistanceListener(null);
		ProximityWakeLockManager.getInstance().release();
		if (getActivity() != null)
			((BaseFragmentActivity)getActivity()).unregisterHeadsetReceiver();
		AudioFileCache.getInstance().stopPlayback();
		if(adapter != null) {
			int previousPlayingPosition = adapter.getPlayingPosition();
			// Clearing to -1 and rebinding the old row makes it show the play icon again; the
			// rebinding runs through runOnUiThread.
			adapter.setPlayingPosition(-1);
			
			int[] refreshIndices = new int[]{previousPlayingPosition};
			getActivity().runOnUiThread(new VisibleItemsRefresher(this, refreshIndices));
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs once per instance, so the adapter and its items outlive view re-creation.
		adapter = new RankingAdapter(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		getListView().setAdapter(adapter);
		
		IntentFilter filter = new IntentFilter();  
        filter.addAction(ActionConstants.RANKING_SECOND_CLICK_ACTION);
        // Registered on the activity with a new receiver for each created view, so onDestroyView
        // must unregister it.
        refreshReceiver = new RefreshReceiver();  
        getActivity().registerReceiver(refreshReceiver, filter); 
		
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the field after unregistering keeps a later call from unregistering the same
		// receiver twice.
		if (refreshReceiver != null) {
			getActivity().unregisterReceiver(refreshReceiver);
			refreshReceiver = null;
		}
		// Mirrors stopPlayback but rebinds no rows, since the view is being destroyed.
		ProximityWakeLockManager.getInstance().setDistanceListener(null);
        ProximityWakeLockManager.getInstance().release();
        ((BaseFragmentActivity)getActivity()).unregisterHeadsetReceiver();
		AudioFileCache.getInstance().stopPlayback();
		// Resets the playing row so a re-created view shows play icons on every row.
		if (adapter != null)
			adapter.setPlayingPosition(-1);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getAdapter().getItem(position);
		if (null != item && item instanceof RankingUser){
			// Playback stops on any ranking row tap, even when the profile is not opened.
			stopPlayback();
			RankingUser user = (RankingUser)item;
			// The profile opens only for a visible user ("0") or for a hidden user ("1") tapping
			// their own entry; other hidden entries ignore the tap.
			if ((user.getRanking_invisible().equals("1")&&SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(user.getUserid()))|| user.getRanking_invisible().equals("0")) {
				// Copies only the fields the profile screen takes from the ranking entry, with the
				// voice duration used as the sign sound time.
				UserBaseInfo userBaseInfo = new UserBaseInfo();
				userBaseInfo.setUserid(user.getUserid());
				userBaseInfo.setAge(user.getAge());
				userBaseInfo.setAvatar(user.getAvatar());
				userBaseInfo.setGender(user.getGender());
				userBaseInfo.setNickname(user.getNickname());
				userBaseInfo.setSignsound(user.getSignsound());
				userBaseInfo.setSignsoundtime(user.getDuration());
				userBaseInfo.setSigntext(user.getSigntext());
				DensityUtil.openUserInfo(getActivity(), user.getUserid(), userBaseInfo);
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// 加载爱恋榜列表缓存数据进行显示
		SharedPreferences sharedPreferencesRangkinglist = ApplicationBase.instance.getSharedPreferences("_time_isRankinglist", Context.MODE_PRIVATE);
		// Reads a stored millisecond timestamp and defaults to "0"; with the default the elapsed
		// time always exceeds 60 000 ms, so the list reloads.
		String lastTime = null != sharedPreferencesRangkinglist ? sharedPreferencesRangkinglist
				.getString("_time_isRankinglist", "0") : "0";
		// Reloads only when more than 60 s have passed since the stored time. For example, a time
		// stored 30 s ago skips the reload.
		if (System.currentTimeMillis() - TextParseUtil.parseLongNullSafe(lastTime) > 60000) {
			this.loadCachedRankings();
			ApplicationBase.debugFlag = false;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	String formatTime(long time){
		// A new SimpleDateFormat per call means no shared instance, which matters because that
		// class is not thread-safe.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
		// A time of 0 counts as unset and gives an empty string; any other value is formatted as
		// month-day hour:minute.
		if(0 == time){
			return "";
		}
		return AppHelper.formatTime(time, simpleDateFormat);
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		AppLogs.printLog(5, "RankingListFragment", rankingTypeName + ": onPullDownToRefresh");
		
		// Pull-down always restarts from the first page.
		pageIndex = 0;
		loadRankingList();
	}
	
	/* 父类的回调：resetMode为true时重置列表的刷新模式，否则停止语音播放；
	 * first为true时加载缓存数据并请求列表数据。
	 */
	@Override
	public void loadData(boolean first, boolean resetMode) {
		if(resetMode){
			PullToRefreshBase refreshListView = getListView();
			if(refreshListView !=null){
				// If the list was in BOTH mode, a refresh still in progress is completed before
				// the mode is set to BOTH again.
				if(currentMode == PullToRefreshBase.Mode.BOTH){
					refreshListView.onRefreshComplete();
				}
				refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}else{
			stopPlayback();	
		}
		if(first){
			loadCachedRankings();
		}
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		AppLogs.printLog(5, "RankingListFragment", rankingTypeName + ": onPullUpToRefresh");
		
		// Pull-up sends the current pageIndex without changing it here.
		loadRankingList();
	}

	/**
	 * 点击播放语音签名时的回调
	 * 
	 * @param signSound 对应的语音文件URL地址
	 * @param position 语音签名按钮所在的列表项序号
	 * @param rourseId 对方用户的id
	 */
	public void requestSignSound(String signSound, int position,
			String rourseId) {
		// A missing or literal-null URL returns at once and leaves any current playback running.
		if(TextParseUtil.isNullOrLiteralNull(signSound)){
			return;
		}
		pendingSignSound = signSound;
		pendingPosition = position;

		// A value of "1" makes playback wait for a server check: call ID 8601 is sent with the
		// row's user id and answered in onResult. Any other value plays at once.
		String check_signsound = AppUtils.getStringPreference("check_signsound", "0");
		
		if(TextParseUtil.isNotNullOrLiteralNull(check_signsound) && check_signsound.equals("1")) {
			final StringFetchTask rs = new StringFetchTask(this, 8601);
			rs.execute(new String[] {rourseId});
		} else {
			startPlayback(signSound, position);
		}
	}

	/**
	 *  启动语音签名的播放
	 * @param signSound
	 * @param position
	 */
	private void startPlayback(String signSound, int position) {
		
		// Stopping first means only one clip plays. For example, with row 2 playing and row 5
		// tapped, stopPlayback resets and rebinds row 2, so the read below gets -1 and rows -1 and
		// 5 are refreshed.
		this.stopPlayback();
		// The proximity listener and wake lock acquired here, and the headset receiver, are
		// released again by stopPlayback.
		ProximityWakeLockManager.getInstance().setDistanceListener(new LoadingStateListener(this));
        ProximityWakeLockManager.getInstance().acquire();
        ((BaseFragmentActivity)getActivity()).registerHeadsetReceiver();
		
		// RankingRequestCallback receives the events for this clip.
		AudioFileCache.getInstance().play(signSound, new RankingRequestCallback(this));
		if(adapter != null) {
			int previousPlayingPosition = adapter.getPlayingPosition();
			adapter.setPlayingPosition(position);
			
			int[] refreshIndices = new int[]{previousPlayingPosition, position};
			getActivity().runOnUiThread(new VisibleItemsRefresher(this, refreshIndices));
		}
	}

	/**
	 * 处理点击语音签名播放按钮的回调
	 * 
	 * @param position 点击项坐在列表的索引
	 * @param v 点击的视图
	 * @param user 点击项所述列表项对应的用户对象
	 */
	public void onSignSoundClicked(int position, View v, RankingUser user) {
		// Only taps on the voice layout act: tapping the row already playing stops it, and tapping
		// any other row requests its clip.
		if (R.id.audioSignLayout == v.getId()) {
			if (adapter != null && adapter.getPlayingPosition() == position)
				this.stopPlayback();
			else
				this.requestSignSound(user.getSignsound(), position, user.getUserid());
		}
	}
	
	@Override
	public void onResult(int callID, Map<String, Object> result) {
		// Only the check sent by requestSignSound is handled; its result string is parsed as JSON.
		if (callID == 8601){
			
			String json = (String)result.get("result");
			try {
				if (!TextParseUtil.isNullOrLiteralNull(json)) {
					JSONObject object = AppUtils.parseJsonObject(json, false);
					if(null != object){
						// errno 0 approves. Playback starts only if the fragment still has a view
						// and activity, since the response can arrive after it is detached.
						if(0 == object.optInt("errno")){
							if (getView() != null && getActivity() != null)
								startPlayback(pendingSignSound, pendingPosition);
						}else{
							
							// Otherwise the response's dialog field is parsed into a DialogButton;
							// when present, the playUserVoice flag is set to false and the dialog
							// is shown.
							Gson gson = new Gson();
							DialogButton dialogButton = gson.fromJson(object.optString("dialog"), DialogButton.class);
							if (null != dialogButton) {
								
								SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("playUserVoice", false);
								new GiftDialogHelper().handleButton(getActivity(), 0, "", dialogButton);
							}
						}
					}
				}
			} catch (Exception e) {
				// Any parse or dialog failure is logged and ignored, so playback does not start.
				e.printStackTrace();
			}
		}
	}

}
