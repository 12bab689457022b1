/*
 * Shows a paged love ranking in the inherited pull-to-refresh list, where each row pairs two users
 * with their closeness value, rank medal and trend arrow. Pages of 20 are requested through
 * RankingUserListTask, starting at offset, with loadCallback as each task's callback; a pull down
 * first resets offset to 0. loadData can first show the JSON cached under "ranklist_" plus the
 * ranking type, and a broadcast of the ranking second-click action starts a pull refresh. Users
 * marked invisible get a placeholder name and mask unless they are the signed-in user.
 */
package com.obdario.loveranking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.obdario.action.ActionConstants;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.AppUtils;
import com.obdario.common.view.ViewHolderAdapter;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.ranking.entity.LoveRankingUser;
import com.obdario.ranking.task.RankingUserListTask;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.pkmmte.view.CircularImageView;
import com.dorrerel.tools.SharePreferenceHelp;

import app.dimen.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 排行榜列表页面
 * 
 */
public class LoveRankingListFragment extends BaseRankingFragment {
	/**
	 * Created in onCreate and attached to the list in onCreateView, so it exists before any view
	 * and is kept across view recreation.
	 */
	LoveRankingAdapter adapter;
	private RankingRefreshReceiver refreshReceiver;
	/**
	 * Start index sent with each page request; in this class only the pull-down handler writes it,
	 * setting it to 0.
	 */
	int offset;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new LoveRankingAdapter(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		getListView().setAdapter(adapter);

		IntentFilter filter = new IntentFilter();
		filter.addAction(ActionConstants.RANKING_SECOND_CLICK_ACTION);
		refreshReceiver = new RankingRefreshReceiver();
		// The receiver is registered only while the fragment has a view, matching the unregister
		// in onDestroyView.
		getActivity().registerReceiver(refreshReceiver, filter);
		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The field is cleared after unregistering, so a repeated onDestroyView does not
		// unregister the same receiver again.
		if (refreshReceiver != null) {
			getActivity().unregisterReceiver(refreshReceiver);
			refreshReceiver = null;
		}
	}

	/**
	 * Options for avatars fetched with loadImage for hidden users; unlike the adapter's
	 * displayOptions they set no loading, empty or failure image.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY).build();
	/**
	 * Pull mode that loadData applies when server loading is requested; it starts as DISABLED.
	 */
	PullToRefreshBase.Mode refreshMode = PullToRefreshBase.Mode.DISABLED;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * One object shared by every task loadRankings starts, so all pages report to the same
	 * callback.
	 */
	private AsyncTaskBase.BaseAsyncTask<Void, JSONObject> loadCallback = new RankingResultCallback(
			this);

	/**
	 * 跳转个人资料
	 */
	final void openUserProfile(String userId, String avatar, String nickName) {
		// Wraps id, avatar and nickname into a UserBaseInfo and hands it with the id to
		// DensityUtil.startProfile, using the hosting activity as context.
		UserBaseInfo baseInfo = new UserBaseInfo();
		baseInfo.setUserid(userId);
		baseInfo.setAvatar(avatar);
		baseInfo.setNickname(nickName);
		DensityUtil.startProfile(getActivity(), userId, baseInfo);
	}

	/**
	 * Binds one ranking row: the from_ fields of a LoveRankingUser fill the views ending in 1, and
	 * the plain fields fill the views ending in 2.
	 */
	class LoveRankingAdapter extends ViewHolderAdapter {
		final LoveRankingListFragment fragment = LoveRankingListFragment.this;

		/**
		 * Look-up tables keyed by list position; only positions 0 to 2 have entries, and lookups
		 * for later rows fall back to a default.
		 */
		private final SparseIntArray rankIcons = new SparseIntArray();
		private final SparseIntArray headBorderColors = new SparseIntArray();
		private final SparseIntArray closeNumBgColors = new SparseIntArray();
		private final SparseIntArray closeNumTextColors = new SparseIntArray();
		private DisplayImageOptions displayOptions;

		/**
		 * Passes the row layout and the child ids; bindItemView switches on these same ids. The
		 * tables give the top three rows their own medal and colors.
		 */
		@SuppressWarnings("deprecation")
		public LoveRankingAdapter(Context context) {
			// 这个id数组，包括控件的所有id
			super(context, R.layout.love_ranking_list_item, new int[] {
					R.id.imageView1, R.id.mask1, R.id.orderImageView,
					R.id.nameTextView1, R.id.imageView2, R.id.mask2,
					R.id.nameTextView2, R.id.closeNumTextView,
					R.id.rankStateImageView });
			rankIcons.append(0, R.drawable.love_parade_one);
			rankIcons.append(1, R.drawable.love_parade_two);
			rankIcons.append(2, R.drawable.love_parade_three);
			// 头像边框颜色
			headBorderColors.append(0, R.color.head_border_color_1);
			headBorderColors.append(1, R.color.head_border_color_2);
			headBorderColors.append(2, R.color.head_border_color_3);
			// 亲密度背景颜色
			closeNumBgColors.append(0, R.color.close_num_bg_color_1);
			closeNumBgColors.append(1, R.color.close_num_bg_color_2);
			closeNumBgColors.append(2, R.color.close_num_bg_color_3);
			// 亲密度文字颜色
			closeNumTextColors.append(0, R.color.close_num_text_color_1);
			closeNumTextColors.append(1, R.color.close_num_text_color_2);
			closeNumTextColors.append(2, R.color.close_num_text_color_3);

			// Avatars displayed directly in the row show the default square header while loading,
			// for an empty URL and on failure.
			displayOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.showImageOnLoading(R.drawable.ms_common_def_header_square)
					.showImageForEmptyUri(R.drawable.ms_common_def_header_square)
					.showImageOnFail(R.drawable.ms_common_def_header_square)
					.build();

		}

		/**
		 * Handles one child view of a row; obj is the row's item and must be a LoveRankingUser.
		 * Example: at position 1 the order view gets the second medal with text "2" and the
		 * closeness badge the second color pair; at position 7 the medal is cleared and the extra
		 * colors are used.
		 */
		@Override
		protected void bindItemView(final int position, View itemView,
				Object obj) {
			LoveRankingUser data = (LoveRankingUser) obj;
			final String vip_levelString;
			final String vip_levelString2;
			final LoveRankingUser innerData = data;
			switch (itemView.getId()) {
			case R.id.rankStateImageView:
				// 1 上升 2 下降
				ImageView rankStateImageView = (ImageView) itemView;
				// Any trend other than "1" or "2", null included, clears the icon with resource 0.
				if ("1".equals(data.getTrend())) {
					rankStateImageView
							.setImageResource(R.drawable.love_parade_rise_icon);
				} else if ("2".equals(data.getTrend())) {
					rankStateImageView
							.setImageResource(R.drawable.love_parade_drop_icon);
				} else {
					rankStateImageView.setImageResource(0);
				}
				break;
			case R.id.nameTextView1:
				TextView nameTextView1 = (TextView) itemView;
				// The signed-in user id is read from shared preferences under "userid" and
				// compared with the from user; only a match reveals a hidden name.
				if (data.getFrom_ranking_invisible().equals("1")) {// 名字隐藏
					String to_userId = SharePreferenceHelp.getInstance(
							ApplicationBase.instance).getStringValue("userid");
					if (to_userId.equals(data.getFrom_userid())) {// 是自己
						setTextOrEmpty(nameTextView1, data.getFrom_nickname());
						vip_levelString = data.getFrom_vip_level();
						// A VIP level that is non-empty and not "0" makes the name red, e.g. "3";
						// "0" or an empty level leaves it black.
						if (!TextUtils.isEmpty(vip_levelString)
								&& !"0".equals(vip_levelString)) {
							nameTextView1.setTextColor(Color.RED);
						} else {
							nameTextView1.setTextColor(Color.BLACK);
						}
					} else {
						// Every other viewer sees a fixed placeholder name in purple.
						setTextOrEmpty(nameTextView1, "神秘人");
						nameTextView1.setTextColor(Color.parseColor("#b785ea"));
					}

				} else {
					setTextOrEmpty(nameTextView1, data.getFrom_nickname());
					vip_levelString = data.getFrom_vip_level();
					if (!TextUtils.isEmpty(vip_levelString)
							&& !"0".equals(vip_levelString)) {
						nameTextView1.setTextColor(Color.RED);
					} else {
						nameTextView1.setTextColor(Color.BLACK);
					}
				}
				break;
			case R.id.nameTextView2:
				TextView nameTextView2 = (TextView) itemView;
				// Same rule as nameTextView1, applied to the target user's invisibility flag, id,
				// nickname and VIP level.
				if (data.getRanking_invisible().equals("1")) {// 名字隐藏
					String to_userId = SharePreferenceHelp.getInstance(
							ApplicationBase.instance).getStringValue("userid");
					if (to_userId.equals(data.getUserid())) {// 是自己
						setTextOrEmpty(nameTextView2, data.getNickname());
						vip_levelString2 = data.getVip_level();
						if (!TextUtils.isEmpty(vip_levelString2)
								&& !"0".equals(vip_levelString2)) {
							nameTextView2.setTextColor(Color.RED);
						} else {
							nameTextView2.setTextColor(Color.BLACK);
						}
					} else {
						setTextOrEmpty(nameTextView2, "神秘人");
						nameTextView2.setTextColor(Color.parseColor("#b785ea"));
					}
				} else {
					setTextOrEmpty(nameTextView2, data.getNickname());
					vip_levelString2 = data.getVip_level();
					if (!TextUtils.isEmpty(vip_levelString2)
							&& !"0".equals(vip_levelString2)) {
						nameTextView2.setTextColor(Color.RED);
					} else {
						nameTextView2.setTextColor(Color.BLACK);
					}
				}
				break;
			case R.id.closeNumTextView: {
				// mutate gives this view its own copy of the background drawable, so recoloring it
				// does not change other views built from the same resource.
				GradientDrawable drawable = (GradientDrawable) itemView
						.getBackground().mutate();
				// Background and text colors come from the position tables, with the _extra colors
				// for rows past the third.
				drawable.setColor(LoveRankingListFragment.this.getResources().getColor(
						closeNumBgColors.get(position,
								R.color.close_num_bg_color_extra)));

				TextView textView = (TextView) itemView;
				textView.setTextColor(LoveRankingListFragment.this.getResources().getColor(
						closeNumTextColors.get(position,
								R.color.close_num_text_color_extra)));
				// The closeness value is inserted into the format_close_number string resource.
				setTextOrEmpty(textView, LoveRankingListFragment.this.getString(R.string.format_close_number,
						data.getFriendly()));
			}
				break;
			case R.id.orderImageView: {
				TextView textView = (TextView) itemView;
				// SparseIntArray.get returns 0 for a missing key, so 0 means no medal: from the
				// fourth row on, background and number are both cleared.
				int id = rankIcons.get(position);
				if (id == 0) {
					textView.setBackgroundResource(0);
					textView.setText("");
				} else {
					textView.setBackgroundResource(id);
					// Shows the one-based rank, e.g. position 2 shows love_parade_three with "3".
					textView.setText(position + 1 + "");
				}
			}
				break;
			case R.id.imageView1:
				CircularImageView imageView1 = (CircularImageView) itemView;
				// Border color follows the same position table, with the extra color past the
				// third row.
				imageView1.setBorderColor(LoveRankingListFragment.this.getResources()
						.getColor(
								headBorderColors.get(position,
										R.color.head_border_color_extra)));
				// A hidden user seen by someone else is fetched with loadImage and handed to
				// FromUserAvatarLoadingListener along with the row view, instead of being
				// displayed directly.
				if (data.getFrom_ranking_invisible().equals("1")) {// 名字隐藏
					String to_userId = SharePreferenceHelp.getInstance(
							ApplicationBase.instance).getStringValue("userid");
					if (to_userId.equals(data.getFrom_userid())) {// 是自己
						ImageLoaderInitializer.imageLoader.displayImage(
								data.getFrom_avatar(), imageView1,
								displayOptions);
						imageView1
								.setOnClickListener(new FromUserProfileClickListener(
										this, innerData));
					} else {
						ImageLoaderInitializer.imageLoader.loadImage(
								data.getFrom_avatar(), imageOptions,
								new FromUserAvatarLoadingListener(this, itemView));
					}
				} else {
					ImageLoaderInitializer.imageLoader.displayImage(
							data.getFrom_avatar(), imageView1, displayOptions);
					imageView1.setOnClickListener(new FromUserAvatarClickListener(
							this, innerData));
				}
				break;
			case R.id.imageView2:
				CircularImageView imageView2 = (CircularImageView) itemView;
				imageView2.setBorderColor(LoveRankingListFragment.this.getResources()
						.getColor(
								headBorderColors.get(position,
										R.color.head_border_color_extra)));
				// Mirrors imageView1 for the target user, using the plain avatar, id and
				// invisibility fields and the User* listeners.
				if (data.getRanking_invisible().equals("1")) {// 名字隐藏
					String to_userId = SharePreferenceHelp.getInstance(
							ApplicationBase.instance).getStringValue("userid");
					if (to_userId.equals(data.getUserid())) {// 是自己
						ImageLoaderInitializer.imageLoader.displayImage(
								data.getAvatar(), imageView2, displayOptions);
						imageView2.setOnClickListener(new UserProfileClickListener(
								this, innerData));
					} else {
						ImageLoaderInitializer.imageLoader.loadImage(
								data.getAvatar(), imageOptions,
								new UserAvatarLoadingListener(this, itemView));
					}
				} else {
					ImageLoaderInitializer.imageLoader.displayImage(
							data.getAvatar(), imageView2, displayOptions);
					imageView2.setOnClickListener(new UserAvatarClickListener(
							this, innerData));
				}

				break;
			case R.id.mask2: {
				ImageView imageView = (ImageView) itemView;
				// Mask over the avatar: a hidden user viewing their own row sees the stealth icon,
				// others see the mysterious icon, and visible users get no mask.
				if (data.getRanking_invisible().equals("1")) {// 名字隐藏
					String to_userId = SharePreferenceHelp.getInstance(
							ApplicationBase.instance).getStringValue("userid");
					if (to_userId.equals(data.getUserid())) {// 是自己
						imageView.setVisibility(View.VISIBLE);
						imageView.setImageResource(R.drawable.stealth_icon);
					} else {
						imageView.setVisibility(View.VISIBLE);
						imageView
								.setImageResource(R.drawable.noble_mysterious_icon);
					}
				} else {
					imageView.setVisibility(View.GONE);
				}
				break;
			}
			// Case order does not matter in a switch, so mask1 below is still matched by its id;
			// ids not listed do nothing.
			default:
				break;
			case R.id.mask1: {
				ImageView imageView = (ImageView) itemView;
				// Same mask rule as mask2, applied to the from user's flag and id.
				if (data.getFrom_ranking_invisible().equals("1")) {// 名字隐藏
					String to_userId = SharePreferenceHelp.getInstance(
							ApplicationBase.instance).getStringValue("userid");
					if (to_userId.equals(data.getFrom_userid())) {// 是自己
						imageView.setVisibility(View.VISIBLE);
						imageView.setImageResource(R.drawable.stealth_icon);
					} else {
						imageView.setVisibility(View.VISIBLE);
						imageView
								.setImageResource(R.drawable.noble_mysterious_icon);
					}
				} else {
					imageView.setVisibility(View.GONE);
				}

			}
				break;
			}
		}
	}

	/**
	 * 格式化时间
	 */
	String formatTime(long time) {
		// A new formatter per call; the pattern yields month-day and hours:minutes in the default
		// time zone.
		final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
		// A time of 0 yields an empty string.
		return (0 == time) ? "" : format.format(new Date(time));
	}

	class RankingRefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// For the ranking second-click action, setRefreshing is posted to the list view's
			// queue with a 100 ms delay rather than called inside onReceive.
			if (intent.getAction().equals(
					ActionConstants.RANKING_SECOND_CLICK_ACTION)) {
				getListView().postDelayed(new Runnable() {
					@Override
					public void run() {
						getListView().setRefreshing();
					}
				}, 100);
			} else {
				return;
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		AppLogs.printLog(5,
				"LoveRankingListFragment",
				rankingTypeName + ": onPullDownToRefresh");
		// A pull down restarts from the first page by resetting offset before the request.
		offset = 0;
		loadRankings();
	}

	private void loadRankings() {
		RankingUserListTask task = new RankingUserListTask();
		task.setCallback(loadCallback);
		// Request arguments in order: ranking type name, start offset and page size 20.
		task.execute(
				new String[] { rankingTypeName,
						offset + "",
						"20" });
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		AppLogs.printLog(5,
				"LoveRankingListFragment",
				rankingTypeName + ": onPullUpToRefresh");
		// Unlike a pull down, offset is left unchanged here, so the request starts from its
		// current value.
		loadRankings();
	}

	@Override
	public void loadData(boolean isLoadLocalData, boolean isLoadService) {
		// Server mode applies refreshMode to the list; when it is BOTH, any refresh in progress is
		// completed first.
		if (isLoadService) {
			PullToRefreshBase<ListView> pullToRefreshListView = getListView();

			if (pullToRefreshListView != null) {
				if (refreshMode == PullToRefreshBase.Mode.BOTH) {
					pullToRefreshListView.onRefreshComplete();
				}
				pullToRefreshListView.setMode(refreshMode);
			}
		}
		if (isLoadLocalData) {
			List<LoveRankingUser> items = null;
			boolean found = false;
			// Local mode reads the cached JSON for this ranking type; an empty string means
			// nothing is cached.
			String json = AppUtils.getStringPreference(
					"ranklist_" + rankingTypeName, "");
			if (!"".equals(json)) {
				items = ImageLoaderInitializer.gson.fromJson(json,
						new RankingListTypeToken(this).getType());
				// Cached rows replace the adapter's items only when the parsed list is non-empty;
				// otherwise the current items stay.
				if (items != null && !items.isEmpty()) {
					found = true;
				}
			}
			if (found) {
				adapter.setItems(items);
				adapter.notifyDataSetChanged();
			}

			// A server request follows the cached data, but only in local mode and only once the
			// list view exists.
			if (getListView() != null) {
				loadRankings();
			}
		}

	}

}
