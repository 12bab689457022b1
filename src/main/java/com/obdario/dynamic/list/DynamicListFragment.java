/*
 * Shows a paged list of blog posts for the type named by the "dynamicTypeName" argument. A refresh
 * first fills the list from a JSON cache in preferences and then asks BlogRetryTask for fresh
 * data, which returns through requestCallback. A broadcast receiver keeps the shared blogs list in
 * step with other screens: praise, comment and share counts, the gender filter, lock-frame reloads
 * and sound-playback resets. handleResultJson turns the server's is_lock field into message 27 on
 * handler, which switches between the list and a lock frame. Post audio and video are played or
 * downloaded through AudioPlayer, DownloadTask and HttpClient, and playMedia holds the proximity
 * wake lock and headset receiver while playback runs.
 */
package com.obdario.dynamic.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreren.R;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.AudioFileCache;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.util.TextViewContextListener;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.NetworkUtil;
import com.obdario.dynamic.adapter.DynamicBlogAdapter;
import com.obdario.e.blogtask.BlogRetryTask;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.action.ActionConstants;
import com.obdario.html.DownloadTask;
import com.obdario.html.HttpClient;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.view.BaseFragmentActivity;
import com.dorrerel.tools.SharePreferenceHelp;

import app.dimen.DensityUtil;
import media.audio.player.AudioPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DynamicListFragment extends BaseBlogListFragment {
	String typeName;
	private AudioPlayer loader = null;//声音文件加载器
	/**
	 * Every full reload (gender change, lock frame, pull down, refresh, first visible load) sets
	 * this to 0 before calling requestBlogList; pull-up (type 7) sends the current value
	 * unchanged.
	 */
	int pageIndex = 0;
	int pageSize = 20;
	/**
	 * Gender filter sent with each request; it is re-read from the "main_list_gender" preference
	 * before every request, so the stored value wins over this field.
	 */
	private String gender = "";
	private String requestUid = "";
	private String requestExtra = "";
	String currentBlogId = "";//正在下载视频的动态id

	/**
	 * Maps typeName to its adapter and is filled in onCreateView.
	 */
	private HashMap<String, DynamicBlogAdapter> adaptersByType = new HashMap<String, DynamicBlogAdapter>();
	private HashMap<String, String> genderByType = new HashMap<String, String>();
	/**
	 * The adapter is built on this exact list, and every update clears, sets or mutates it in
	 * place and then notifies the adapter; assigning a new list here would leave the adapter
	 * showing the old one.
	 */
	List<BlogEntity> blogs = new ArrayList<BlogEntity>();

	DynamicBlogAdapter adapter;
	/**
	 * Applied to the pull-to-refresh list each time the fragment becomes visible in loadData.
	 */
	PullToRefreshBase.Mode scrollMode = PullToRefreshBase.Mode.DISABLED;
	PullToRefreshListView listView = null;
	/**
	 * Makes the non-refresh visible path in loadData request the first page only once.
	 */
	boolean initialLoadDone=false;
	private EventReceiver receiver;
	private boolean locked=false;
	private String lockMessage=null;//锁定提示文字
	private com.obdario.common.view.RefreshableView refreshableView;//锁定的frame
	private TextView lockTextView=null;

	/**
	 * Dispatches on the intent action first and then, for most actions, on the "event_tag" int
	 * extra; an action or tag that no branch matches is ignored.
	 */
	private class EventReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (ActionConstants.GET_NEW_DYNAMIC_LIST_ACTION.equals(intent.getAction())) {//性别筛选
				String extra = intent.getStringExtra("gender");
				// Only a non-empty gender that differs from the current one triggers a reload; it
				// is saved to preferences first because requestBlogList reads the filter back from
				// there.
				if (TextParseUtil.isNotNullOrLiteralNull(extra) && !extra.equals(gender)) {
					gender = extra;
					SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("main_list_gender",gender);
					AppLogs.logMessage("====性别切换====gender=" + gender + "   mRankingTypeName==" + typeName);
					pageIndex = 0;
					// The request type travels to BlogRetryTask as a string so requestCallback can
					// tell loads apart: 4 gender change, 9 lock frame, 8 pull down, 7 pull up, 2
					// refresh, 5 first visible load.
					requestBlogList(4);

				}
			} else if(ActionConstants.DYNAMIC_LOCKED_FRAME_ACTION.equals(intent.getAction())){
				int eventTag = intent.getIntExtra("event_tag", -1);
				AppLogs.logMessage("===动态frame==model===="+eventTag);
				// Only tag 2 reloads the list from page 0; other tags are just logged.
				if(eventTag==2){
					pageIndex = 0;
					requestBlogList(9);
				}
			}else if (ActionConstants.DYNAMIC_NEWOPERATE_ACTION
					.equals(intent.getAction())) {// 动态 点赞广播
				int eventTag = intent.getIntExtra("event_tag", -1);
				// Tag 100 trusts the position in the intent; updatePraiseView catches an
				// out-of-range index and only prints the error.
				if (eventTag == 100) {// 点赞
					int position = intent.getIntExtra("position", -1);
					if (position > -1) {
						BlogEntity blog = (BlogEntity) intent.getSerializableExtra("blog");
						if (blog != null) {
							updatePraiseView(blog, position, null);
						}
					}
				} else if (eventTag == 101) {// 按动态id点赞
					// Tag 101 finds the post by id rather than position and updates only the first
					// match; for example, praises "5" becomes "6" and is_praise becomes "1".
					int position = intent.getIntExtra("position", -1);
					AppLogs.logMessage("====列表收到点赞广播101===position===" + position);
					if (position > -1) {
						BlogEntity thisBlog = (BlogEntity) intent.getSerializableExtra("blog");
						if (thisBlog != null && blogs != null) {
							int count = blogs.size();
							if (count > 0) {
								BlogEntity blog = null;
								for (int i = 0; i < count; i++) {
									blog = blogs.get(i);
									if (blog != null && blog.getId() != null && blog.getId().equals(thisBlog.getId())) {
										int nums = TextParseUtil.parseIntQuiet(blog.getPraises());// 取出当前已有的点赞数
										nums = nums + 1;
										blog.setIs_praise("1");
										blog.setPraises(String.valueOf(nums));
										if (adapter != null) {
											adapter.notifyDataSetChanged();
										}
										break;
									}
								}
							}
						}
					}
				} else if (eventTag == 102) {// 评价更新
					// Tag 102 copies counts from the extras into the post at this position; an
					// invalid index throws in get, which is caught and leaves currentBlogEntity
					// null, so nothing changes.
					int position = intent.getIntExtra("position", -1);
					if (position > -1) {
						if (blogs != null && blogs.size() > 0) {
							String coments = intent.getStringExtra("coms");
							String praises = intent.getStringExtra("praises");
							boolean is_praise = intent.getBooleanExtra("is_praised", false);
							BlogEntity currentBlogEntity = null;
							try {
								currentBlogEntity = blogs.get(position);
							} catch (Exception e) {
							}
							if (currentBlogEntity != null) {
								if (TextParseUtil.isNotNullOrLiteralNull(coments)) {
									//更新评论数
									currentBlogEntity.setComments(coments);
								}
								if (TextParseUtil.isNotNullOrLiteralNull(praises)) {
									currentBlogEntity.setPraises(praises);//更新点赞数
								}
								// A false is_praised never clears an existing praise mark.
								if (is_praise) {
									currentBlogEntity.setIs_praise("1");
								}
								try {
									if (blogs != null) {
										blogs.set(position, currentBlogEntity);
									}
									if (adapter != null) {
										adapter.notifyDataSetChanged();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				} else if (eventTag == 103) {// 分享
					// Tag 103 increments the share count of the first post whose id matches
					// share_blog_id.
					String share_blog_id = intent.getStringExtra("share_blog_id");
					if (TextParseUtil.isNotNullOrLiteralNull(share_blog_id)&& blogs != null) {
						int count = blogs.size();
						if (count > 0) {
							BlogEntity blog = null;
							for (int i = 0; i < count; i++) {
								blog = blogs.get(i);
								if (blog != null && blog.getId() != null && blog.getId().equals(share_blog_id)) {
									blog.setShares(TextParseUtil.incrementString(blog.getShares()));
									if (adapter != null) {
										adapter.notifyDataSetChanged();
									}
									break;
								}
							}
						}
					}
				}
			} else if(ActionConstants.SOUND_PLAY_OPERATE_ACTION.equals(intent.getAction())){
				int eventTag = intent.getIntExtra("event_tag", -1);
				// Stops and releases the player before clearing the adapter's playing flags, so no
				// row keeps showing a playing state.
				if(eventTag==1){//重置播放状态
					if(adapter!=null){
						clearData();
						adapter.soundPlaying = false;//播放完毕
						adapter.playingPosition=-1;
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs a non-null arguments Bundle; RankingPagerFragment supplies "dynamicTypeName" when
		// it creates this fragment.
		typeName = getArguments().getString("dynamicTypeName");
		if(adapter==null) {
			adapter = new DynamicBlogAdapter(getActivity(), blogs, praiseListener, 0);
		}
		if (loader == null) {
			loader = new AudioPlayer();
		}
		// Set on every onCreate so playback events reach this instance through loaderCallback.
		loader.listener = loaderCallback;
		receiver = new EventReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ActionConstants.DYNAMIC_NEWOPERATE_ACTION);
		filter.addAction(ActionConstants.GET_NEW_DYNAMIC_LIST_ACTION);
		filter.addAction(ActionConstants.DYNAMIC_DETAILS_ACTION);
		filter.addAction(ActionConstants.SOUND_PLAY_OPERATE_ACTION);
		filter.addAction(ActionConstants.DYNAMIC_LOCKED_FRAME_ACTION);
		// Registered on the activity; onDestroy unregisters it.
		getActivity().registerReceiver(receiver, filter);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		// The lock frame comes from the base class; its tv_limit view shows the lock message.
		refreshableView=getRefreshRoot();
		if(refreshableView!=null){
			lockTextView=(TextView) refreshableView.findViewById(R.id.tv_limit);
			refreshableView.setRefreshListener(new PullRefreshListener(this));
		}

		// The lock state saved by handleResultJson ("1" means locked) shows the lock frame before any
		// response arrives.
		String lockStr= SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("is_lock_user", "0");
		if(lockStr!=null&&"1".equals(lockStr)){
			locked=true;
			lockMessage=SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("is_lock_msg_dynamic", lockMessage);
			setLockVisible(1);
		}
		if(adapter==null) {
			adapter = new DynamicBlogAdapter(getActivity(), blogs, praiseListener, 0);
		}
		getListView().setAdapter(adapter);
		adaptersByType.put(typeName, adapter);
		if (ApplicationBase.getUserLoginInfo() != null
				&& (!TextParseUtil.isNotNullOrLiteralNull(ApplicationBase.getUserLoginInfo().getGender())
				|| !ApplicationBase.getUserLoginInfo().getGender().equals("1"))) {
			this.gender = "";
		} else {
			gender = "";
		}
		// Whatever the branches above chose, the stored filter replaces it, with an empty string
		// as the fallback.
		gender = SharePreferenceHelp.getInstance(getActivity()).getStringValue("main_list_gender", gender);
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			((BaseFragmentActivity) getActivity()).unregisterReceiver(receiver);
		}
		receiver = null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ProximityWakeLockManager.getInstance().setDistanceListener(null);
		// Stops playback and resets the adapter's play state so a recreated view does not show a
		// stale playing row.
		clearData();
		adapter.soundPlaying = false;//播放完毕
		if(adapter.playingPosition != -1){
			adapter.playingPosition=-1;
		}
	}

	 /** 清空播放数据 */
	final void clearData() {
		if (loader != null) {
			loader.stop();// 先停止播放
			loader.release(true);
			ProximityWakeLockManager.getInstance().release();
			((BaseFragmentActivity) getActivity()).unregisterHeadsetReceiver();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object adpter = parent.getAdapter().getItem(position);
		if (adpter != null && adpter instanceof BlogEntity) {
			ProximityWakeLockManager.getInstance().setDistanceListener(null);
			ProximityWakeLockManager.getInstance().release();
			((BaseFragmentActivity) getActivity()).unregisterHeadsetReceiver();
			AudioFileCache.getInstance().stopPlayback();
			BlogEntity blog = (BlogEntity)adpter;
			UserBaseInfo user = new UserBaseInfo();
		}
	}

	

	@Override
	public void onPause() {
		
		super.onPause();
	}

	@Override
	public void onStop() {
		
		super.onStop();
	}

	/**
	 * show 0 shows the list and hides the lock frame; any other value does the reverse.
	 */
	void setLockVisible(int show) {
		if (listView == null) {
			listView=getListView();
		}
		if (show == 0) {
			if (refreshableView != null) {
				refreshableView.setVisibility(View.GONE);
			}
			if (listView != null) {
				listView.setVisibility(View.VISIBLE);
			}
		} else {
			if (listView != null) {
				listView.setVisibility(View.GONE);
			}
			if (refreshableView != null) {
				refreshableView.setVisibility(View.VISIBLE);
			}
			// The message is rendered with face spans, URL spans are stripped and link movement is
			// enabled; an empty message leaves the previous text in place.
			if (TextParseUtil.isNotNullOrLiteralNull(lockMessage)) {
				Spanned msgSpan = FaceUtil.toSpannedFaces(lockMessage, null, true, null, new TextViewContextListener.AppTagHandler(getActivity()));
				if (lockTextView != null) {
					lockTextView.setText(msgSpan);
					TextViewContextListener.stripUrlSpans(getActivity(), lockTextView);
					lockTextView.setMovementMethod(LinkMovementMethod.getInstance());
				}
			}
		}
	}

	/**
	 * 清除新关注标记并发送主页签红点广播
	 */
	private void notifyNewFollow() {
		// Sends the red-dot broadcast only when the "newfollow" flag was set, and clears the flag
		// first so the broadcast goes out once.
		boolean hasNewFolow = AppUtils.getBooleanPreference("newfollow", false);
		if (hasNewFolow) {
			AppUtils.saveBooleanPreference("newfollow", false);
			getActivity().sendBroadcast(new Intent(ActionConstants.DYNAMIC_MAINTAB_NEW_RED_ACTION));
		}
	}

	private void invalidateAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetInvalidated();
		}
	}

	/**
	 * errorCode uses the lockState values from sendLockMessage: -1 only ends the refresh spinner,
	 * 0 unlocks and 1 locks; 2 and above change nothing.
	 */
	void handleRefreshResult(int errorCode) {
		if(errorCode==-1){
			if(refreshableView!=null){
				refreshableView.finishRefresh();
			}
		}else if (errorCode < 2) {
			locked = errorCode == 1;
			setLockVisible(locked ? 1:0);
			if(refreshableView!=null){
				refreshableView.finishRefresh();
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		notifyNewFollow();
		pageIndex = 0;
		requestBlogList(8);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestBlogList(7);
	}

	PullToRefreshBase.OnLastItemVisibleListener lastItemListener = new LoadMoreListener(this);

	/**
	 * 获取指定条件的博客列表
	 * @param requestListType 拉动刷新，加载更多，人群筛选，等等
	 */
	void requestBlogList(int requestListType) {
		//记录当前列表对应的性别
		if (genderByType != null && TextParseUtil.isNotNullOrLiteralNull(typeName) && TextParseUtil.isNotNullOrLiteralNull(gender)) {
			genderByType.put(typeName, gender);
		}
		gender = SharePreferenceHelp.getInstance(getActivity()).getStringValue("main_list_gender", gender);
		new BlogRetryTask(requestCallback, String.valueOf(requestListType))
				.execute(requestUid, typeName, SharePreferenceHelp.getInstance(getActivity()).getStringValue("main_list_gender", gender),  String.valueOf(pageIndex), String.valueOf(pageSize), requestExtra);
	}

	ActionCallback praiseListener = new BlogActionListener(this);

	/**
	 * Receives lock-state message 27 from sendLockMessage and is also handed to DownloadTask in
	 * playMedia.
	 */
	Handler handler = new BlogMessageHandler(this);

	/**
	 * 可见时设置上拉监听；刷新时先显示缓存列表再请求数据
	 */
	@Override
	public void loadData(boolean refresh, boolean onVisible) {
		// Each time the list becomes visible, the last-item listener and pull mode are applied
		// again. Mode BOTH calls onRefreshComplete() first.
		if (onVisible) {
			listView = getListView();
			if (listView != null) {
				listView.setOnLastItemVisibleListener(lastItemListener);
				if (scrollMode == PullToRefreshBase.Mode.BOTH) {
					listView.onRefreshComplete();
				}
				listView.setMode(scrollMode);
			}
		}
		if (refresh) {
			if (onVisible) {
				if (typeName != null && typeName.equals("follow")) {
					notifyNewFollow();
				}
				genderByType.put(typeName, gender);
			}
			pageIndex = 0;
			// The cached list is JSON stored under "dynamiclist_" plus typeName. An empty string,
			// or a null or empty parse result, means no cache. Cached entries replace the
			// current contents of blogs.
			String blogsStr = AppUtils.getStringPreference("dynamiclist_" + typeName, "");
			List<BlogEntity> cachedBlogs;
			boolean hasCache = true;
			// For example, an empty stored string or a parse result of "[]" counts as no cache:
			// blogs stays as it was, but request type 2 is still sent.
			if (!"".equals(blogsStr)) {
				cachedBlogs = ImageLoaderInitializer.gson.fromJson(blogsStr, new TypeToken<List<BlogEntity>>() {
				}.getType());
				if (cachedBlogs == null || cachedBlogs.isEmpty()) {
					hasCache = false;
				}
			} else {
				cachedBlogs = null;
				hasCache = false;
			}
			if (hasCache) {
				// Invalidates before swapping the contents of blogs so the list view drops rows
				// that refer to the old items.
				invalidateAdapter();
				if (blogs != null) {
					blogs.clear();
					blogs.addAll(cachedBlogs);
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
			requestBlogList(2);
		} else if (onVisible && !initialLoadDone) {
			pageIndex = 0;
			requestBlogList(5);
			initialLoadDone = true;
		}
	}

	private ResultCallback requestCallback = new BlogListLoadCallback(this);

	/**
	 * 播放器的回调
	 */
	private AudioPlayer.DownloadListener loaderCallback = new BlogDialogListener(this);


	/**
	 * 交给播放器播放，并开启距离感应和耳机监听
	 */
	public void loadFiltered(String filterName) {
		if (loader == null) {
			return;
		}
		if (!NetworkUtil.getInstance().isHeadsetPlugged()) {
			setSpeakerEnabled(true);
		} else {
			setSpeakerEnabled(false);
		}
		loader.listener = loaderCallback;
		loader.play(filterName);
		ProximityWakeLockManager.getInstance().setDistanceListener(new BlogPlayerListener(this));
		ProximityWakeLockManager.getInstance().acquire();
		((BaseFragmentActivity) getActivity()).registerHeadsetReceiver();
		// Redraws rows so their play state matches the new playback.
		invalidateAdapter();
	}

	/**
	 * 点赞图标：1 为已赞（与 DynamicBlogAdapter 的图标相同）
	 */
	void refreshPraiseImage(ImageView iv, int praised) {
		iv.setBackgroundResource(praised == 1 ? R.drawable.ms_dynamic_like_icon__pressed : R.drawable.ms_dynamic_like_icon_n);
	}

	/**
	 * Increments the post's praise count, marks it praised and writes it back at position; an
	 * out-of-range position is caught and printed, and the animation still runs when an image view
	 * is given.
	 */
	void updatePraiseView(BlogEntity blog, int position, ImageView iv) {

		if (blog != null) {
			int size = TextParseUtil.parseIntQuiet(blog.getPraises());//取出当前已有的点赞数
			size = size + 1;
			blog.setIs_praise("1");
			blog.setPraises(String.valueOf(size));
			if(blogs!=null){
				try {
					blogs.set(position, blog);
					if(adapter!=null){
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if (iv != null) {
			playPraiseAnimation(iv);
		}
	}

	/**
	 * Does the same as updatePraiseView except that blogs.set is not wrapped in a try, so an
	 * out-of-range position throws to the caller.
	 */
	final void updatePraise(BlogEntity blog, int position, ImageView iv) {

		if (blog != null) {
			int size = TextParseUtil.parseIntQuiet(blog.getPraises());//取出当前已有的点赞数
			size = size + 1;
			blog.setIs_praise("1");
			blog.setPraises(String.valueOf(size));
			if (blogs != null) {
				blogs.set(position, blog);
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

		if (iv != null) {
			playPraiseAnimation(iv);
		}
	}

	/**
	 * 作用：发送点赞请求
	 */
	void sendPraise(BlogEntity blog, int position, ImageView iv) {
		RequestParams entity= new RequestParams("http://blognew." + ServerApi.getDomainSuffix() + "/blog_praises.php", null, null, null);
		HttpHelper.setupXutilsParams(entity);
		entity.addBodyParameter("blog_id", blog.getId());
		x.http().post(entity, new PraiseCallback(this, blog, position, iv));
	}

	private void playPraiseAnimation(ImageView iv) {
		if (iv != null) {
			// Posting through runOnUiThread lets this be called from any thread.
			getActivity().runOnUiThread(new GiftAnimationRunnable(this, iv));
		}
	}

	/**
	 * 根据返回的is_lock保存并切换列表的锁定状态
	 */
	void handleResultJson(JSONObject object) {
		if (object != null && object.has("is_lock")) {
			String isLock = object.optString("is_lock");
			if (TextParseUtil.isNotNullOrLiteralNull(isLock)) {
				SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("is_lock_user", isLock);
				lockMessage = object.optString("lock_msg");
				if (TextParseUtil.isNotNullOrLiteralNull(lockMessage)) {
					SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("is_lock_msg_dynamic", lockMessage);
				}
				if (isLock != null && "1".equals(isLock)) {
					sendLockMessage(1, lockMessage);
				} else {
					sendLockMessage(0, lockMessage);
				}
			} else {
				lockMessage = "";
				sendLockMessage(0, lockMessage);
			}
		} else {
			lockMessage = "";
			sendLockMessage(-1, null);
		}
	}

	private void sendLockMessage(int lockState, String message) {
		Message msg = new Message();
		// The what value 27 marks lock-state messages; arg1 carries -1, 0 or 1 and obj carries the
		// message text.
		msg.what = 27;
		msg.arg1 = lockState;
		msg.obj = message;
		handler.sendMessage(msg);
	}

	public void playMedia(BlogEntity blog, Handler handler, int position){

		// A post counts as video when video_url is set; the video branch then needs at least one
		// picture, whose large image is passed as the cover.
		boolean isVideo = blog != null && TextParseUtil.isNotNullOrLiteralNull(blog.getVideo_url()) ? true : false;

		if(isVideo) {//视频
			String videoPath=AppUtils.getDynamicVideoPath(blog.getId());
			// A downloaded local copy is preferred over streaming from video_url.
			if(TextParseUtil.isNotNullOrLiteralNull(videoPath)){
				DensityUtil.openVideo(getActivity(), videoPath,blog.getId(),1, blog.getPictures().get(0).getLarge());
			}else{
				DensityUtil.openVideo(getActivity(),blog.getVideo_url(),blog.getId(),1, blog.getPictures().get(0).getLarge());
			}
		} else {
			String audioPath = AppUtils.getDynamicAudioPath(blog.getId());
			//检测该语音文件是否已经下载成功
			if(!TextParseUtil.isNullOrLiteralNull(audioPath)){
				Message msg = Message.obtain();
				msg.what = 2023;
				msg.obj = audioPath;
				msg.arg1 = isVideo?1:0;
				msg.arg2 = 2;
				handler.sendMessage(msg);
			} else {
				if(position==-1){//直接下载视频文件
					if(!TextParseUtil.isNullOrLiteralNull(blog.getVideo_url())){
						if(position!=adapter.loadingPosition){
							adapter.loadingPosition = position;
						}
						String filename=MediaManager.getFileName(blog.getVideo_url());
						String fileCacheName = StoragePaths.videoDir + "/" + filename;
						currentBlogId=blog.getId();
						DownloadTask task=new DownloadTask(blog.getVideo_url(), this.handler);
						task.setUrl(blog.getVideo_url());
						task.setFilePath(fileCacheName);
						task.setExtra(isVideo?1:0);
						task.startThread();
					}
				}else{
					// With a real position, the sound is downloaded into audioDir under its name
					// without the extension, and SoundDownloadCallback takes over with the blog
					// and position.
					if(!TextParseUtil.isNullOrLiteralNull(blog.getSound())){
						String filename=MediaManager.getFileNameWithoutExtension(blog.getSound());
						String fileCacheName = StoragePaths.audioDir + "/";
						HttpClient.download(blog.getSound(), fileCacheName, filename, new SoundDownloadCallback(this, blog, position));
					}
				}
			}
		}
	}


}
