/*
 * Shows one user's blog feed in a pull-to-refresh list that merges locally stored, not yet
 * uploaded posts (from BlogDao and BlogTaskDao) with server pages requested by loadBlogs and
 * delivered to onResult. A private BroadcastReceiver keeps that shared blogs list in step with
 * publishing progress (new post, failure, success, video success), comment additions and removals,
 * gifts and share counts, and always calls notifyDataSetChanged after changing it. On the current
 * user's own feed a top panel shows praise, comment and @ counts with red badges; these values are
 * restored from preferences, merged with the VisitorNumTask result, bumped by broadcasts and saved
 * back. Badge redraws are requested by sending mHandler the same type numbers that
 * refreshBadgeViews takes. Helper classes (listeners, callbacks, handler) are constructed with
 * this activity and reach back into its package-visible fields and methods.
 */
package com.obdario.dynamic.view;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dimen.DensityUtil;
import app.helper.AppHelper;
import com.jalreren.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.action.ActionConstants;
import com.obdario.action.AppConstants;
import com.obdario.html.ServerApi;
import com.obdario.html.DownloadTask;
import com.obdario.html.HttpHelper;
import com.obdario.db.BlogDao;
import com.obdario.db.BlogTaskDao;
import com.obdario.e.blogparse.BlogListParser;
import com.obdario.e.blogtask.BlogQueryTask;
import com.obdario.e.blogtask.BlogRetryTask;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ResourceUtil;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase.Mode;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.dynamic.adapter.DynamicBlogAdapter;
import com.obdario.dynamic.circle.CommentCallback;
import com.obdario.dynamic.circle.CommentInputBar;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.dynamic.entity.TaskEntity;
import com.obdario.more.entity.ShareEntity;
import com.obdario.net.callback.ResultCallback;
import com.obdario.net.request2.VisitorNumTask;
import com.obdario.share.NewMarkPreferences;
import com.obdario.share.ShareUtil;
import com.obdario.user.model.UserInfo;
import com.sina.weibo.sdk.api.ImageObject;
import com.dorrerel.tools.SharePreferenceHelp;

import tools.media.player.AudioPlayer;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 我的动态
 */
public class MyBlogActivity extends BaseActivity implements ResultCallback, CommentCallback, com.sina.weibo.sdk.share.WbShareCallback {

	/**
	 * Returned unchanged by initStatusBar (topOffset) and findContentView (bottomOffset); nothing
	 * in this class assigns them, so they read 0 unless another class in the package writes them.
	 */
	int										topOffset, bottomOffset;
	public int								screenHeight, keyboardHeight;
	LinearLayout							dynamicEditLayout;
	EditText								dynamicEditText;
	RelativeLayout							commentTotalLayout;
	/**
	 * Handle of the in-flight comment post started by publishComment, kept so onDestroy can cancel
	 * it.
	 */
	org.xutils.common.Callback.Cancelable	publishCancelable;
	private LinearLayout					loadingLayout;
	private ImageView						loadingIcon;
	private Button							rightButton, publishButton;
	PullToRefreshListView					blogListView;									// 我的动态列表
	private ListView						listView;
	private TextView						titleView;
	/**
	 * Server offset of the next page; 0 means the next list result replaces the list, and it grows
	 * by pageSize only when a page returns at least one blog, e.g. 0 → 20 → 40.
	 */
	int										pageOffset		= 0;								// 分页参数
	private int								pageSize		= 20;								// 分页参数
	/**
	 * Sent to BlogRetryTask as the third argument of every list request; nothing in this class
	 * changes it.
	 */
	private String							lastCursor		= "0";								// 分页参数
	/**
	 * userId is the feed owner taken from the intent; myUserId is the logged-in user read from
	 * preferences and used to scope both DAOs.
	 */
	String									userId			= "", myUserId = "";
	private String							userName		= "";	
	private String							blogId			= "";
	private String							searchKey		= "";
	private String							queryExtra		= "";
	DynamicBlogAdapter						blogAdapter		= null;								// 我的动态列表
	List<BlogEntity>						blogs			= new ArrayList<BlogEntity>();
	/**
	 * Posts still stored locally; they stay at the head of blogs whenever a first page is rebuilt,
	 * and leave this list when an upload-success broadcast arrives.
	 */
	private List<BlogEntity>				localBlogs		= new ArrayList<BlogEntity>();
	/**
	 * Task id that onResult treats as a blog-list result; ids 1 and 1001 select the delete and
	 * visitor-count branches.
	 */
	private int								listRequestCode	= 0;
	int										openIndex		= 0;
	/**
	 * The entry that deleteLocalBlog and the delete branch of onResult remove by object identity,
	 * so it must point at the intended blog before either runs.
	 */
	BlogEntity								selectedBlog	= null;
	/**
	 * Share-target digits from the last successful publish; handleShareType takes out one digit
	 * per DYNAMIC_SHARESHOW broadcast.
	 */
	private String							shareTotal		= null;
	/**
	 * Player that showSharePopup uses to play a URL; created in onCreate, released and dropped in
	 * onDestroy.
	 */
	private AudioPlayer						sharePopup	= null;
	/**
	 * Handle of the detail request from loadBlogDetail, cancelled in onDestroy.
	 */
	private org.xutils.common.Callback.Cancelable	detailCancelable	= null;
	private BlogDao							blogDao			= null;
	private BlogTaskDao						taskDao			= null;
	private MyBlogReceiver					receiver;
	/**
	 * List position whose detail is reloaded on a gift broadcast; -1 means none, and the broadcast
	 * is ignored.
	 */
	int										pendingPosition	= -1;
	/**
	 * Blog whose detail is reloaded on a gift broadcast; null also makes that broadcast a no-op.
	 */
	BlogEntity								currentBlog;
	CommentInputBar							commentInputHelper;
	ShareEntity								shareInfo;
	/**
	 * Weibo share handler, registered in onCreate; startWeiboShare does nothing while it is null.
	 */
	com.sina.weibo.sdk.share.WbShareHandler	weiboShareHandler;

	/*****************************
	 * 被@我的, 评论我的, 赞我的Start
	 **************************************/
	private RelativeLayout					commentMoreLayout, praiseMoreLayout, atMeMoreLayout;
	/**
	 * Badge panel; it is looked up and made visible only on the current user's own feed.
	 */
	private LinearLayout					topShowLayout;
	private TextView						praiseRedDot, commentRedDot, atMeRedDot, commentCountView, atMeCountView;
	TextView								praiseCountView;
	/**
	 * Badge values are kept as strings: each "count" fills a total label, each "new" fills a red
	 * dot.
	 */
	private String							atMeCount = "0", commentCount = "0";
	String									atMeNew = "0", commentNew = "0";
	String									praiseCount	= "0", praiseNew = "0";
	/**
	 * Stops onResume from starting another visitor-count request until onResult has handled the
	 * previous one.
	 */
	private boolean							visitorRequested = false;
	/*****************************
	 * 被@我的, 评论我的, 赞我的End
	 **************************************/

	@Override  
	protected void onCreate(Bundle savedInstanceState) {
		// The intent extras below decide whose feed is shown and which adapter mode is used; DAOs
		// are keyed by the logged-in user, not the feed owner.
		onCreateWith(savedInstanceState, false);
		setContentView(R.layout.activity_myblog_layout);
		
		// The handler is registered here, before any share can reach startWeiboShare.
		weiboShareHandler = new com.sina.weibo.sdk.share.WbShareHandler(this);
		weiboShareHandler.registerApp();

		Intent intent = getIntent();
		userId = intent.getStringExtra("userid");
		userName = intent.getStringExtra("userName");
		blogId = intent.getStringExtra("blogid");
		AppLogs.printLog(5, "Jordan", "dynamicID：" + blogId);
		openIndex = intent.getIntExtra("m_index", 0);
		myUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
		this.blogDao = BlogDao.getInstance(myUserId);
		this.taskDao = BlogTaskDao.getInstance(myUserId);

		rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setOnClickListener(clickListener);
		findViewById(R.id.rl_leftButton).setOnClickListener(clickListener);
		titleView = (TextView) findViewById(R.id.titleTextView);
		blogListView = (PullToRefreshListView) findViewById(R.id.plv_blog_list);
		listView = blogListView.getRefreshableView();
		blogListView.setShowIndicator(false);
		blogListView.setOnRefreshListener(refreshListener);
		blogListView.setMode(Mode.BOTH);
		// On the user's own feed the publish button, adapter mode 1 and the badge panel are
		// enabled; any other user's feed gets adapter mode 2 and a title built from userName.
		if (AppHelper.isCurrentUserOfGlobal(userId)) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText("发布");
			titleView.setText("我的动态");
			blogAdapter = new DynamicBlogAdapter(this, blogs, itemListener, 1);
			topShowLayout = (LinearLayout) findViewById(R.id.layout_topshow);
			topShowLayout.setVisibility(View.VISIBLE);
		} else {
			titleView.setText(userName + "的动态");
			rightButton.setVisibility(View.GONE);
			blogAdapter = new DynamicBlogAdapter(this, blogs, itemListener, 2);
		}
		listView.setAdapter(blogAdapter);
		listView.setOnItemClickListener(new BlogItemClickListener(this));
		listView.setOnScrollListener(new BlogScrollListener(this));
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDivider(null);

		commentTotalLayout = (RelativeLayout) findViewById(R.id.layout_comment_total);
		dynamicEditLayout = (LinearLayout) findViewById(R.id.layout_dynamic_edit);
		dynamicEditText = (EditText) findViewById(R.id.edit_dynamic);
		publishButton = (Button) findViewById(R.id.tv_dynamic);
		// The comment input bar owns the edit box and send button; publishComment and addComment
		// read its text through it.
		commentInputHelper = new CommentInputBar(this, dynamicEditLayout, dynamicEditText, publishButton);
		commentInputHelper.setListView(listView);
		// Watches layout changes of the list to react to the soft keyboard through
		// KeyboardLayoutListener.
		blogListView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));

		// Local posts are loaded first so they appear before the network page arrives; their
		// pictures are then rebuilt from task rows.
		localBlogs = blogDao.loadBlogs(4, 1);

		if (null != localBlogs && localBlogs.size() > 0) {
			for (int i = 0; i < localBlogs.size(); i++) {
				BlogEntity blogEntity = localBlogs.get(i);
				List<TaskEntity> list = taskDao.loadByType(blogEntity.getLocalid());
				if (list.size() > 0) {
					for (int j = 0; j < list.size(); j++) {
						TaskEntity entity = list.get(j);
						// Only task rows with file type 0 become pictures; a row with isFirstBlog
						// 1 is put at the front, others are appended, so rows [A, B(first), C]
						// give pictures [B, A, C] after any existing ones.
						if ((null != entity) && (0 == entity.getFiletype())) {
							if (entity.getIsFirstBlog() == 1) {
								BlogImageEntity entity2 = new BlogImageEntity("", entity.getLocalPath(), entity.getLocalPath());
								blogEntity.getPictures().add(0, entity2);
							} else {
								BlogImageEntity entity2 = new BlogImageEntity("", entity.getLocalPath(), entity.getLocalPath());
								blogEntity.getPictures().add(entity2);
							}
						}
					}
				}

			}
			// 添加到显示队列;

			blogs.addAll(0, localBlogs);

		}

		if (null == sharePopup) {
			sharePopup = new AudioPlayer();
		}

		// shareCallback is a field initializer, so it already exists when it is attached here.
		sharePopup.listener = this.shareCallback; // 设置播放器回调

		receiver = new MyBlogReceiver();

		// Every action listed here is handled by MyBlogReceiver; the receiver is unregistered in
		// onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ActionConstants.DYNAMIC_DETAILS_ACTION);
		filter.addAction(ActionConstants.SEND_BLOG_GIFT_ACTION);
		filter.addAction(ActionConstants.UPDATE_BLOG_INFO_ACTION);
		filter.addAction(ActionConstants.DYNAMIC_SHARESHOW_ACTION);
		filter.addAction(ActionConstants.SEND_BLOG_ACTION);
		filter.addAction(ActionConstants.SEND_BLOG_SUCCESS_ACTION);
		filter.addAction(ActionConstants.SEND_BLOG_FAIL_ACTION);
		filter.addAction(ActionConstants.DYNAMIC_NEWOPERATE_ACTION);
		filter.addAction(ActionConstants.SEND_VIDEO_BLOG_SUCCESS_ACTION);
		registerReceiver(receiver, filter);

		// State 0 shows the spinner; the first list result in onResult hides it with state 1.
		toggleLoading(0);

		this.loadBlogs();

		/*****************************
		 * 被@我的, 评论我的, 赞我的Start
		 **************************************/
		praiseMoreLayout = (RelativeLayout) findViewById(R.id.more_praise);
		praiseRedDot = (TextView) findViewById(R.id.tv_praise_red);
		praiseCountView = (TextView) findViewById(R.id.tv_praise_count);

		commentMoreLayout = (RelativeLayout) findViewById(R.id.rl_more_comment);
		commentRedDot = (TextView) findViewById(R.id.tv_comment_red);
		commentCountView = (TextView) findViewById(R.id.tv_comment_count);

		atMeMoreLayout = (RelativeLayout) findViewById(R.id.rl_more_at_me);
		atMeRedDot = (TextView) findViewById(R.id.tv_at_me_red);
		atMeCountView = (TextView) findViewById(R.id.tv_at_me_count);
		
		
		praiseMoreLayout.setOnClickListener(clickListener);
		commentMoreLayout.setOnClickListener(clickListener);
		atMeMoreLayout.setOnClickListener(clickListener);
		
		
		// Badge values are restored per feed owner under the same keys that saveUserInfoCache
		// writes, with "0" as the default.
		atMeNew = 		AppUtils.getStringPreference("myuserinfo_atmenew" + userId, atMeNew);
		atMeCount = 	AppUtils.getStringPreference("myuserinfo_atmecount" + userId, atMeCount);
		commentNew = 	AppUtils.getStringPreference("myuserinfo_commentnew" + userId, commentNew);
		commentCount = 	AppUtils.getStringPreference("myuserinfo_commentcount" + userId, commentCount);
		praiseNew = 	AppUtils.getStringPreference("myuserinfo_priasesnew" + userId, praiseNew);
		praiseCount = 	AppUtils.getStringPreference("myuserinfo_priasescount" + userId, praiseCount);
		// Message 1 matches refreshBadgeViews type 1, which covers all three badges.
		mHandler.sendEmptyMessage(1);
		
		mHandler.sendEmptyMessage(1);
		/*****************************
		 * 被@我的, 评论我的, 赞我的End
		 **************************************/
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		for (int i = 0; i < localBlogs.size(); i++) {
			BlogEntity blogEntity = localBlogs.get(i);
		}

		// The receiver registered in onCreate is removed before the reference is dropped, so no
		// broadcast reaches a destroyed activity.
		if (null != receiver) {
			unregisterReceiver(receiver);
		}

		receiver = null;

		// Both pending HTTP requests are cancelled and their handles cleared.
		if (publishCancelable != null) {
			publishCancelable.cancel();
			publishCancelable = null;
		}
		if (detailCancelable != null) {
			detailCancelable.cancel();
			detailCancelable = null;
		}
		// Clears the blog id that the publish-success branch stored for sharing.
		AppUtils.saveStringPreference("share_blogid", "");

		// Stops playback and releases the wake lock and headset receiver before the player
		// reference is dropped.
		this.releaseSharePopup();

		if (sharePopup != null) {
			sharePopup = null;
		}

		// The proximity manager is a singleton, so its wake lock and the listener that holds this
		// activity are cleared here.
		ProximityWakeLockManager.getInstance().release();
		ProximityWakeLockManager.getInstance().setDistanceListener(null);
		unregisterHeadsetReceiver();
		// Clears the adapter's static instance so it no longer refers to this screen's adapter.
		DynamicBlogAdapter.instance = null;

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Request code 1001 routes the result to the visitor-count branch of onResult, which
		// resets the flag so a later resume can ask again.
		if (!visitorRequested) {
			new VisitorNumTask(this, 1001).executeTask(new String[] { "" });
			visitorRequested = true;
		}
	}

	/** 按分享类型依次执行分享 */
	private void handleShareType() {
		// Each call handles at most one target, checking digits 1, 2, 3 in that order, removing
		// every copy of the matched digit and returning; with shareTotal "13" the first call does
		// the wx link share and leaves "3", the next call starts the Weibo share and leaves "".
		AppLogs.logMessage("====m_share_type====" + shareTotal);
		// 1：分享到微信朋友圈，2：分享到QQ空间，3：分享到微博
		if (TextParseUtil.isNotNullOrLiteralNull(shareTotal) && null != shareInfo) {
			if (null != shareInfo) {
				// 分享到微信朋友圈
				if (shareTotal.indexOf("1") > -1) {
					shareTotal = shareTotal.replace("1", "");
					// Missing fields fall back: title to a fixed text, app id to
					// AppConstants.wxAppId, body to an empty string; the link gets
					// BlogShareView.typeParam plus "wx_pyq".
					String title = TextParseUtil.isNullOrLiteralNull(shareInfo.getTitle()) == true ? "如此之快你敢试吗？" : shareInfo.getTitle();
					String appId = TextParseUtil.isNullOrLiteralNull(shareInfo.getAppid()) == true ? AppConstants.wxAppId : shareInfo.getAppid();
					String url = shareInfo.getUrl() + BlogShareView.typeParam + "wx_pyq";
					String content = TextParseUtil.isNullOrLiteralNull(shareInfo.getBody()) == true ? "" : shareInfo.getBody();
					String title2 = TextParseUtil.isNullOrLiteralNull(shareInfo.getBody()) == false ? shareInfo.getBody() : "";
					String title3 = TextParseUtil.isNullOrLiteralNull(shareInfo.getTitle()) == true ? "如此之快你敢试吗？" : shareInfo.getTitle();
					
					ShareUtil.shareLinkToWxAuto(this, shareInfo.getImgurl(), url, content, title2, title, title3, appId);

					return;
				}
				// 分享到QQ空间
				if (shareTotal.indexOf("2") > -1) {
					shareTotal = shareTotal.replace("2", "");
					// The digit is consumed even when the URL is missing and nothing is shared.
					if (!TextParseUtil.isNullOrLiteralNull(shareInfo.getUrl())) {
						ShareUtil.shareToQzone2(this, shareInfo.getUrl() + BlogShareView.typeParam + "qzone", shareInfo.getImgurl(), shareInfo.getBody(), shareInfo.getTitle());
					}
					return;
				}
				// 分享到微博
				if (shareTotal.indexOf("3") > -1) {
					shareTotal = shareTotal.replace("3", "");
					// Digit 3 goes to shareEntityAndRefresh, which starts the Weibo share thread.
					shareEntityAndRefresh(shareInfo, 0);
					return;
				}
			}
			return;
		}

		// Reached when shareTotal fails the not-null check or shareInfo is null; the stored share
		// blog id is then cleared.
		AppUtils.saveStringPreference("share_blogid", "");

	}

	final void loadBlogs() {
		// Paging values are passed as strings; the reply comes back through onResult, where the
		// list branch uses pageOffset to choose between replacing and appending.
		new BlogRetryTask(this).execute(userId, searchKey, lastCursor, String.valueOf(pageOffset), String.valueOf(pageSize), queryExtra);
	}

	final void saveUserInfoCache() {
		// Key spellings such as "priases" must stay identical to the reads in onCreate and
		// onResult, or the cached badges are lost.
		AppUtils.saveStringPreference("myuserinfo_atmenew" + userId, atMeNew);
		AppUtils.saveStringPreference("myuserinfo_atmecount" + userId, atMeCount);
		AppUtils.saveStringPreference("myuserinfo_commentnew" + userId, commentNew);
		AppUtils.saveStringPreference("myuserinfo_commentcount" + userId, commentCount);
		AppUtils.saveStringPreference("myuserinfo_priasesnew" + userId, praiseNew);
		AppUtils.saveStringPreference("myuserinfo_priasescount" + userId, praiseCount);
	}

	public void onClick(View v) {
		// Only R.id.leftButton is handled here; any other id is ignored.
		switch(v.getId()){
		case R.id.leftButton:
			this.finish();
			break;
		}
	}
	
	public int findContentView() {
		return bottomOffset;
	}

	public int initStatusBar() {
		return topOffset;
	}

	public int getStatusBarHeight() {
		int statusBarHeight = 0;
		// The status bar height comes from the platform dimension resource; 0 is returned when the
		// resource is not found.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			statusBarHeight = getResources().getDimensionPixelSize(resourceId);
		}
		return statusBarHeight;
	}

	public void startWeiboShare() {
		// Needs both shareInfo and the registered handler; the work runs on WeiboShareThread, and
		// exceptions from starting it are swallowed.
		if (this.shareInfo != null && this.weiboShareHandler != null) {
			try {
				new WeiboShareThread(MyBlogActivity.this).start();
			} catch (Exception e) {

			}
		}
	}

	public void releaseSharePopup() {
		// Does nothing when the player has been dropped; otherwise it also releases the proximity
		// wake lock and headset receiver taken in showSharePopup.
		if (null != sharePopup) {
			sharePopup.release();
			sharePopup.stop(true);
			ProximityWakeLockManager.getInstance().release();
			unregisterHeadsetReceiver();
		}
	}

	private void toggleLoading(int state) {
		// State 0 shows the loading layout and starts its animation; any other value hides it, and
		// does nothing if it was never shown.
		if (state == 0) {
			if (loadingLayout == null) {
				loadingLayout = (LinearLayout) findViewById(R.id.layout_loading);
			}
			loadingLayout.setVisibility(View.VISIBLE);
			if (loadingIcon == null) {
				loadingIcon = (ImageView) findViewById(R.id.control_progress_dialog_icon);
			}
			Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(MyBlogActivity.this, R.anim.wait_animation);
			loadingIcon.startAnimation(hyperspaceJumpAnimation);
		} else {
			if (loadingLayout != null) {
				loadingLayout.setVisibility(View.GONE);
				if (loadingIcon != null) {
					loadingIcon.clearAnimation();
				}
			}
		}
	}

	void sendBlogRequest(String blogid) {
		new BlogQueryTask(this).execute(new String[] { blogid });
	}

	// 从数据库和列表中删除本地动态
	final void deleteLocalBlog(String id) {
		// The id is the local id used to delete rows from both DAOs, but the in-memory lists
		// remove selectedBlog, so the caller must set it to the same post; an empty id changes
		// nothing.
		AppLogs.logMessage("===deleteBlog====blogID=====" + id);
		if (!TextParseUtil.isEmpty(id)) {
			if (blogDao != null) {
				AppLogs.logMessage("===deleteBlog====del1=====" + blogDao.deleteByLocalId(id));
			}
			if (taskDao != null) {
				AppLogs.logMessage("===deleteBlog====del2=====" + taskDao.deleteByType(id));
			}
			if (blogs != null) {
				AppLogs.logMessage("===deleteBlog====del3=====" + blogs.remove(selectedBlog));
			}
			if (localBlogs != null) {
				AppLogs.logMessage("===deleteBlog====del3=====" + localBlogs.remove(selectedBlog));
			}
			if (blogAdapter != null) {
				blogAdapter.notifyDataSetChanged();
			}
		}
	}

	// 刷新赞、评论、@我的红点和数量，1为全部
	void refreshBadgeViews(int type) {
		// Type 1 redraws all badges, 2 praise, 3 comments, 4 @; a red dot shows when its "new"
		// value passes the checks and is not "0", and Integer.parseInt throws on a non-numeric
		// value.
		if (type == 1 || type == 2) {
			if (!TextParseUtil.isNullOrLiteralNull(praiseNew) && !"0".equals(praiseNew)) {
				setBadge(praiseRedDot, true, Integer.parseInt(praiseNew));
			} else {
				praiseRedDot.setVisibility(View.GONE);
			}
			if (!TextParseUtil.isNullOrLiteralNull(praiseCount) && !"0".equals(praiseCount)) {
				praiseCountView.setText(praiseCount);
			} else {
				praiseCountView.setText("0");
			}
		}
		if (type == 1 || type == 3) {
			if (!TextParseUtil.isNullOrLiteralNull(commentNew) && !"0".equals(commentNew)) {
				setBadge(commentRedDot, true, Integer.parseInt(commentNew));
			} else {
				commentRedDot.setVisibility(View.GONE);
			}
			if (!TextParseUtil.isNullOrLiteralNull(commentCount) && !"0".equals(commentCount)) {
				commentCountView.setText(commentCount);
			} else {
				commentCountView.setText("0");
			}
		}
		if (type == 1 || type == 4) {
			if (!TextParseUtil.isNullOrLiteralNull(atMeNew) && !"0".equals(atMeNew)) {
				setBadge(atMeRedDot, true, Integer.parseInt(atMeNew));
			} else {
				atMeRedDot.setVisibility(View.GONE);
			}
			if (!TextParseUtil.isNullOrLiteralNull(atMeCount) && !"0".equals(atMeCount)) {
				atMeCountView.setText(atMeCount);
			} else {
				atMeCountView.setText("0");
			}
		}
	}

	/**
	 * 动态相关广播
	 */
	private class MyBlogReceiver extends BroadcastReceiver {
		/**
		 * event_tag defaults to -1, which the DYNAMIC_DETAILS switch ignores and the
		 * DYNAMIC_NEWOPERATE branch treats as a counter update.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			int event_tag = intent.getIntExtra("event_tag", -1);
			if (ActionConstants.DYNAMIC_DETAILS_ACTION.equals(intent.getAction())) {
				switch (event_tag) {
				case 1:

					String dynamic_nums = intent.getStringExtra("dynamic_nums");
					if (TextParseUtil.isNotNullOrLiteralNull(dynamic_nums)) {
					}
					break;
				case 2:
					CommentsInfo info = (CommentsInfo) intent.getSerializableExtra("blog_info");
					if (null != info) {
						// Tag 2 adds a comment received from another screen and tag 3 removes one
						// by blog id and comment id.
						addCommentFromBroadcast(info);
					}
					break;
				case 3:
					CommentsInfo delComment = (CommentsInfo) intent.getSerializableExtra("blog_info");
					if (null != delComment) {
						removeComment(delComment.getBlog_id(), delComment.getId());
					}
					break;
				}

			} else if (intent.getAction().equals(ActionConstants.SEND_BLOG_GIFT_ACTION)) {
				if (-1 == pendingPosition) {
					return;
				}
				if (null == currentBlog) {
					return;
				}
				// A gift broadcast reloads the detail of currentBlog at pendingPosition so its
				// counters refresh.
				loadBlogDetail(currentBlog.getId(), pendingPosition);
			} else if (intent.getAction().equals(ActionConstants.SEND_BLOG_ACTION)) {

				String taskId = intent.getStringExtra("blogid");

				AppLogs.logMessage("=====新发布taskId=====" + taskId);

				if (TextParseUtil.isNotNullOrLiteralNull(taskId)) {
					// A placeholder post is built from the task rows with the same picture order
					// as onCreate; both id and local id are the task id, so the failure and
					// success branches can find it later.
					List<TaskEntity> list = taskDao.loadByType(taskId);
					if (list.size() > 0) {
						BlogEntity entity2 = new BlogEntity();
						for (int i = 0; i < list.size(); i++) {
							TaskEntity entity = list.get(i);
							if (0 != entity.getFiletype()) {
								continue;
							}
							if (entity.getIsFirstBlog() == 1) {
								BlogImageEntity entity3 = new BlogImageEntity("", entity.getLocalPath(), entity.getLocalPath());
								entity2.getPictures().add(0, entity3);
							} else {
								BlogImageEntity entity3 = new BlogImageEntity("", entity.getLocalPath(), entity.getLocalPath());
								entity2.getPictures().add(entity3);
							}
						}
						entity2.setId(taskId);
						entity2.setLocalid(taskId);
						// Upload state 1 marks the post as being sent; the failure branch sets 2,
						// and the success branch replaces the whole entity.
						entity2.setIsUploadSuccess(1);
						entity2.setUserid(ApplicationBase.getUserInfo().getUserid());
						entity2.setAge(ApplicationBase.getUserInfo().getAge());
						entity2.setAvatar(ApplicationBase.getUserInfo().getAvatar());
						entity2.setNickname(ApplicationBase.getUserInfo().getNickname());
						entity2.setAvatar_verify(ApplicationBase.getUserInfo().getAvatar_verify());
						entity2.setVip_level(ApplicationBase.getUserInfo().getVip_level());
						entity2.setGender(ApplicationBase.getUserInfo().getGender());
						entity2.setGifts("0");
						entity2.setComments("0");
						entity2.setHot("0");
						// Author fields come from the current user and counters start at "0"; the
						// placeholder is added at the top only when task rows exist.
						entity2.setMember_list(null);

						if (blogs != null) {
							blogs.add(0, entity2);
						}
					}
					if (blogAdapter != null) {
						blogAdapter.notifyDataSetChanged();
					}
				}
			} else if (intent.getAction().equals(ActionConstants.SEND_BLOG_FAIL_ACTION)) {
				String taskId = intent.getStringExtra("blogid");

				AppLogs.logMessage("===我动态列表==失败taskId=====" + taskId);

				if (TextParseUtil.isNotNullOrLiteralNull(taskId)) {

					if (blogs != null) {
						// Only the first post whose local id matches is marked failed (state 2);
						// the loop stops there.
						for (int i = 0; i < blogs.size(); i++) {
							BlogEntity entity = blogs.get(i);
							AppLogs.logMessage("===我动态列表==失败 entity.getLocalid()=====" + entity.getLocalid());

							if (TextParseUtil.isNotNullOrLiteralNull(entity.getLocalid()) && entity.getLocalid().equals(taskId)) {

								AppLogs.printLog(5, "Jordan", "我动态列表==失败");

								entity.setIsUploadSuccess(2);
								blogs.set(i, entity);
								if (blogAdapter != null) {
									blogAdapter.notifyDataSetChanged();
								}
								return;
							}
						}
					}
					return;
				}
			} else if (intent.getAction().equals(ActionConstants.SEND_VIDEO_BLOG_SUCCESS_ACTION)) {

				// The extra named "dynamicType" carries the local id of the uploaded video post;
				// it is removed from the adapter and from localBlogs so a rebuilt first page does
				// not show it again.
				blogAdapter.removeByLocalId(intent.getStringExtra("dynamicType"));
				int index = -1;
				for (int i = 0; i < localBlogs.size(); i++) {
					if (localBlogs.get(i).getLocalid().equals(intent.getStringExtra("dynamicType"))) {
						index = i;
						break;
					}
				}
				if (index >= 0) {
					localBlogs.remove(index);
				}
				if (blogAdapter != null) {
					blogAdapter.notifyDataSetChanged();
				}

				// Resetting pageOffset to 0 makes the reload replace the list; the mode set here
				// is turned back to BOTH in onResult.
				pageOffset = 0;
				if (null != blogListView) {
					blogListView.setMode(Mode.PULL_FROM_START);
				}

				loadBlogs();

			} else if (intent.getAction().equals(ActionConstants.SEND_BLOG_SUCCESS_ACTION)) {
				String taskId = intent.getStringExtra("taskId");

				AppLogs.logMessage("====成功动态本地id====" + taskId);

				if (TextParseUtil.isNotNullOrLiteralNull(taskId)) {
					BlogEntity blogEntity = (BlogEntity) intent.getSerializableExtra("blogEntity");

					AppLogs.printLog(5, "Jordan", "onReceive-blogEntity:" + blogEntity.toString());
					// The server entity replaces the placeholder with the same local id, and
					// removing it from localBlogs keeps the next first-page rebuild from
					// duplicating it.
					for (int i = 0; i < blogs.size(); i++) {
						if (taskId.equals(blogs.get(i).getLocalid())) {
							blogs.set(i, blogEntity);
							break;
						}
					}
					for (int i = 0; i < localBlogs.size(); i++) {
						if (localBlogs.get(i).getLocalid().equals(taskId)) {
							localBlogs.remove(localBlogs.get(i));
							break;
						}
					}
					if (blogAdapter != null) {
						blogAdapter.notifyDataSetChanged();
					}
					// Share targets and data are kept so later DYNAMIC_SHARESHOW broadcasts can
					// run handleShareType one target at a time.
					shareTotal = blogEntity.getSharetotal();
					shareInfo = blogEntity.getShare();

					AppUtils.saveStringPreference("share_blogid", TextParseUtil.isNullOrLiteralNull(blogEntity.getId()) == true ? "" : blogEntity.getId());

					return;

				}
			} else if (intent.getAction().equals(ActionConstants.DYNAMIC_SHARESHOW_ACTION)) {

				handleShareType();

			} else if (intent.getAction().equals(ActionConstants.UPDATE_BLOG_INFO_ACTION)) {

				if (blogAdapter != null) {
					blogAdapter.notifyDataSetChanged();
				}

			} else if (ActionConstants.DYNAMIC_NEWOPERATE_ACTION.equals(intent.getAction())) {
				/*****************************
				 * 被@我的, 评论我的, 赞我的Start
				 **************************************/

				if (event_tag == 103) {
					// Tag 103 raises the share count of the first post whose id matches
					// share_blog_id.
					String blogId = intent.getStringExtra("share_blog_id");
					AppLogs.logMessage("==blogid===" + blogId);
					if (!TextParseUtil.isNotNullOrLiteralNull(blogId)) {
						return;
					}
					if (blogs == null) {
						return;
					}
					int len = blogs.size();
					if (len <= 0) {
						return;
					}
					for (int i = 0; i < len; i++) {
						BlogEntity eBlog = blogs.get(i);
						if (eBlog != null && eBlog.getId()!=null && eBlog.getId().equals(blogId)) {
							AppLogs.logMessage("==getShares===" + eBlog.getShares());
							eBlog.setShares(TextParseUtil.incrementString(eBlog.getShares()));
							if (blogAdapter != null) {
								blogAdapter.notifyDataSetChanged();
							}
							break;
						}
					}
					return;
				} else {
					// Index 2, 3 or 4 raises both the "new" and the total value of that badge and
					// asks mHandler for the same type, e.g. index 3 turns comment values "1"/"5"
					// into "2"/"6".
					int type = intent.getIntExtra("index", 0);
					if (type == 2) {
						praiseNew = TextParseUtil.incrementString(praiseNew);
						praiseCount = TextParseUtil.incrementString(praiseCount);
						mHandler.sendEmptyMessage(2);
					} else if (type == 3) {
						commentNew = TextParseUtil.incrementString(commentNew);
						commentCount = TextParseUtil.incrementString(commentCount);
						mHandler.sendEmptyMessage(3);
					} else if (type == 4) {
						atMeNew = TextParseUtil.incrementString(atMeNew);
						atMeCount = TextParseUtil.incrementString(atMeCount);
						mHandler.sendEmptyMessage(4);
					}
					NewMarkPreferences markPreferences = new NewMarkPreferences();
					markPreferences.setMoreSetMess(false);
					AppUtils.sendBroadcastM();

				}
				/*****************************
				 * 被@我的, 评论我的, 赞我的End
				 **************************************/
			}
		}
	}

	public void showSharePopup(String url) {

		// Nothing happens once the player has been released; otherwise current playback stops
		// before the new URL plays with the listener reattached.
		if (null != sharePopup) {
			sharePopup.stop(true);
			sharePopup.listener = this.shareCallback;

			sharePopup.play(url);

			// Playback also installs a proximity listener, calls updateSpeakerOn(false), takes the
			// wake lock and listens for headsets; releaseSharePopup undoes these.
			ProximityWakeLockManager.getInstance().setDistanceListener(new MyBlogRefreshListener(this));
			updateSpeakerOn(false);
			ProximityWakeLockManager.getInstance().acquire();
			registerHeadsetReceiver();

			showFirstPlayTip();
		}
	}

	final void praiseBlog(BlogEntity blog, int position, ImageView view) {
		// The count is updated locally before or without a server reply, e.g. praises "7" becomes
		// "8" with is_praise "1"; position must be a valid index in blogs.
		if(null != blog) {
			int count = TextParseUtil.parseIntQuiet(blog.getPraises());
			count++;
			blog.setIs_praise("1");
			blog.setPraises(String.valueOf(count));
			if(blogs != null) {
				blogs.set(position, blog);
			}
			if (blogAdapter != null) {
				blogAdapter.notifyDataSetChanged();
			}
		}
		if (view != null) {
			final ImageView dialogView = view;
			try {
				// Animation errors are logged and do not undo the count change.
				Animation set = DeviceUtils.startAnimation(MyBlogActivity.this, dialogView, R.anim.gift_dialog_show);
				if (set != null) {
					set.start();
				}
			} catch (Exception e3) {
				AppLogs.logException(e3);
			}
		}
	}

	public void playMedia(BlogEntity blogEntity, Handler handler, int position) {
		// A non-empty video_url selects video; blogEntity must be non-null, because the audio path
		// reads its id.
		int type = 0; // 0为音频，1为视频
		if (null != blogEntity && TextParseUtil.isNotNullOrLiteralNull(blogEntity.getVideo_url())) {
			type = 1;
		}
		if (type == 1) {

			String videoPath = AppUtils.getDynamicVideoPath(blogEntity.getId()); // 本地视频路径
			if (TextParseUtil.isNotNullOrLiteralNull(videoPath)) {
				// A cached local file is preferred over the network URL; the first picture's large
				// image is used as the cover, so the post needs at least one picture.
				DensityUtil.openVideoPlayer(this, videoPath, blogEntity.getId(), 1, blogEntity.getPictures().get(0).getLarge());
			} else {
				// 播放网络视频地址
				DensityUtil.openVideoPlayer(this, blogEntity.getVideo_url(), blogEntity.getId(), 1, blogEntity.getPictures().get(0).getLarge());
			}
		} else {
			String playPath = AppUtils.getDynamicAudioPath(blogEntity.getId());
			AppLogs.logMessage("===playPath===" + playPath);
			// With no cached audio the sound file is downloaded into audioDir under its name
			// without extension, and ImageDownloadCallback gets the result.
			if (TextParseUtil.isNullOrLiteralNull(playPath)) {

				if (type == 1) {
					if (!TextParseUtil.isNullOrLiteralNull(blogEntity.getVideo_url())) {
						if (position != blogAdapter.loadingPosition) {
							blogAdapter.loadingPosition = position;
						}
						String videoName = MediaManager.getFileName(blogEntity.getVideo_url()); // 视频文件名
						String dest = StoragePaths.videoDir + "/" + videoName; // 视频本地保存路径
						String blogID = blogEntity.getId(); // 动态ID
						String url = blogEntity.getVideo_url();
						DownloadTask b_ = new DownloadTask(blogEntity.getVideo_url(), mHandler);
						b_.setUrl(url);
						b_.setFilePath(dest);
						b_.setExtra(type);
						b_.startThread();
					}
				} else if(!TextParseUtil.isNullOrLiteralNull(blogEntity.getSound())) {
					String fileName = MediaManager.getFileNameWithoutExtension(blogEntity.getSound());
					String filePath = StoragePaths.audioDir + "/" + fileName;
					RequestParams params = new RequestParams(blogEntity.getSound(), null, null, null);
					HttpHelper.setupXutilsParams(params);
					params.setSaveFilePath(filePath);
					org.xutils.x.http().post(params, new ImageDownloadCallback(this, type, blogEntity));
				}
			} else {
				// With cached audio the caller's handler gets message 2023 carrying the path in
				// obj, the media type in arg1 and 2 in arg2.
				Message msg = Message.obtain();
				msg.what = 2023;
				msg.obj = playPath;
				msg.arg1 = type;
				msg.arg2 = 2;
				handler.sendMessage(msg);
			}
		}
	}

	// 发送广播处理相应的动态数量显示
	private void sendIndexBroadcast(int type) {
		// This broadcast also reaches MyBlogReceiver; with no event_tag it falls to the counter
		// branch, so sendIndexBroadcast(3) raises both comment values.
		Intent intent = new Intent(ActionConstants.DYNAMIC_NEWOPERATE_ACTION);
		intent.putExtra("index", type);
		ApplicationBase.instance.sendBroadcast(intent);
	}

	@Override
	public void onWbShareSuccess() {
		// A successful Weibo share reports the "sina_weibo" share task and closes the screen.
		ShareUtil.startShareTask("sina_weibo", "");
		finish();
	}

	String incrementCountString(String value) {
		// A null or literal-null value gives "0"; otherwise it parses quietly and adds one, so "4"
		// gives "5".
		int result = 0;
		if (!TextParseUtil.isNullOrLiteralNull(value)) {
			result = TextParseUtil.parseIntQuiet(value);
			result++;
			return String.valueOf(result);
		} else {
			return "0";
		}

	}

	/***
	 * 更新动态数据
	 * 
	 * 
	 */
	final void updateBlogFromJson(String result, int index) {
		// Parses with the shared Gson instance and replaces the entry at index, which must lie
		// inside blogs; a null result or parse changes nothing.
		if (null != result) {
			Gson gson = ImageLoaderInitializer.gson;
			BlogEntity blogEntity = gson.fromJson(result, new TypeToken<BlogEntity>() {
			}.getType());
			if (null != blogEntity) {
				blogs.set(index, blogEntity);
				blogAdapter.notifyDataSetChanged();
			}
		}

	}

	public ImageObject buildShareImage(String url) {

		// Opens a blocking network stream, so it must not run on the main thread; any failure to
		// open or decode the share image falls back to the app icon, and an exception outside
		// that, such as a null shareInfo, is swallowed and an empty ImageObject is returned.
		ImageObject imageObject = new ImageObject();
		Bitmap bitmap;
		try {
			if (TextParseUtil.isNotNullOrLiteralNull(shareInfo.getImgurl())) {
				try {
					InputStream in = new URL(shareInfo.getImgurl()).openStream();
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				} catch (Exception e) {
					bitmap = BitmapFactory.decodeResource(ApplicationBase.instance.getResources(), R.drawable.obdario_icon);
				}
				
				if (null != bitmap) {
					imageObject.setImageObject(bitmap);
				}
				
			} else {
				bitmap = BitmapFactory.decodeResource(ApplicationBase.instance.getResources(), R.drawable.obdario_icon);
				if (null != bitmap) {
					imageObject.setImageObject(bitmap);
				}
			}
			
		} catch (Exception e) {

		}

		return imageObject;
	}

	void requestPraise(final BlogEntity blogEntity, final int position, final ImageView Img_praise) {
		// Posts only blog_id to blog_praises.php; PraiseCallback gets the position and icon to
		// update the row after the reply.
		String url = "http://blognew." + ServerApi.getDomainSuffix() + "/blog_praises.php";
		RequestParams params = new RequestParams(url, null, null, null);
		HttpHelper.setupXutilsParams(params);
		params.addBodyParameter("blog_id", blogEntity.getId());
		org.xutils.x.http().post(params, new PraiseCallback(this, blogEntity, position, Img_praise));
	}

	// 发布评论，type为1时回复指定用户
	final void publishComment(BlogEntity blogEntity, int position, int type, UserInfo fromUser, UserInfo toUser) {
		// Nothing is sent when the input is empty; replyto_userid is filled only when type is 1
		// and toUser is set, otherwise it is an empty string.
		String content = commentInputHelper != null ? commentInputHelper.getInputText() : null;
		if (TextParseUtil.isNotNullOrLiteralNull(content)) {
			String url = "http://blognew." + ServerApi.getDomainSuffix() + "/comment_publish.php";
			RequestParams params = new RequestParams(url, null, null, null);
			HttpHelper.setupXutilsParams(params);
			params.addBodyParameter("blog_id", blogEntity.getId());
			params.addBodyParameter("content", content);
			params.addBodyParameter("replyto_userid", type == 1 && toUser != null ? toUser.getUserid() : "");
			publishCancelable = org.xutils.x.http().post(params, new SendCommentCallback(this, blogEntity, position, type, fromUser, toUser));
		}
	}

	void confirmDeleteBlog(final BlogEntity blogEntity) {
		// An ok/cancel dialog; DeleteBlogDialogListener receives the choice along with the blog.
		final CustomizeDialog2 customizeDialog = new CustomizeDialog2(MyBlogActivity.this);
		customizeDialog.setTitle("温馨提示");
		customizeDialog.setMessage("确定删除吗？");
		customizeDialog.setCancelable(true);
		customizeDialog.setButtonTexts("确定", "取消", null);
		customizeDialog.setDialogType(CustomzieHelp.DialogType.ok_cancel, new DeleteBlogDialogListener(this, blogEntity));
		customizeDialog.show();
	}

	public void updateCommentCount(BlogEntity blog, boolean add) {
		if (null != blog) {
			// Parses quietly and steps by one in either direction, e.g. "3" with add false becomes
			// "2"; a null blog is ignored.
			int count = TextParseUtil.parseIntegerQuiet(blog.getComments());
			if (add) {
				count++;
			} else {
				count--;
			}
			blog.setComments(String.valueOf(count));
		}
	}

	@Override
	public void onResult(int taskId, Map<String, Object> result) {
		// On a list result with non-empty text a first page with at least one blog rebuilds the
		// list as local posts plus server blogs and advances pageOffset; later pages append, e.g.
		// offset 0 and 20 blogs give offset 20, and the next page gives 40.
		if (taskId == listRequestCode) {
			String resultStr = (String) result.get("resultStr");
			toggleLoading(1);
			if (!TextParseUtil.isNullOrLiteralNull(resultStr)) { // 对blog列表json解析，生成list集合
				BlogListParser parser = new BlogListParser();
				List<BlogEntity> newBlogs = parser.parseBlogList(resultStr);
				if (pageOffset == 0) {
					if (newBlogs != null) {
						if (newBlogs.size() > 0) {
							blogs.clear();
							blogs.addAll(localBlogs);
							blogs.addAll(newBlogs);
							blogListView.setMode(Mode.BOTH);
							pageOffset += pageSize;
						}
						// The raw first-page JSON is saved under "blogList" whenever parsing
						// returns a list, even an empty one.
						AppUtils.saveStringPreference("blogList", resultStr);
					}
				} else {
					if (newBlogs != null && newBlogs.size() > 0) {
						blogs.addAll(newBlogs);
						pageOffset += pageSize;
					}
				}
				blogAdapter.notifyDataSetChanged();
				// The static refreshResult is set to 2 when text came back and 1 when it was
				// empty.
				PullToRefreshListView.refreshResult = 2;
			} else {
				PullToRefreshListView.refreshResult = 1;
			}
			// A pull from the end completes at once; other refreshes complete after 1200 ms
			// through RefreshRunnable2.
			if (blogListView.getMode() == Mode.PULL_FROM_END) {
				blogListView.onRefreshComplete();
			} else {
				blogListView.postDelayed(new RefreshRunnable2(this), 1200);
			}
			long currentTime = System.currentTimeMillis();
			String LastUpdatedValue = (0 == currentTime ? "" : AppHelper.formatTime(currentTime, dateFormat));
			blogListView.getLoadingLayoutProxy().setLastUpdatedLabel(LastUpdatedValue);
			if (blogListView != null) {
				// Mode goes back to BOTH, undoing the PULL_FROM_START set by the video-success
				// branch.
				blogListView.setMode(Mode.BOTH);
			}
		} else if (taskId == 1) { // 删除blog
			try {
				// The deleted post is selectedBlog; a broadcast with event_tag 3 and
				// fans_focus_blog 2 tells other screens its id, and any exception such as a null
				// selectedBlog is printed.
				blogs.remove(selectedBlog);
				blogAdapter.notifyDataSetChanged();

				// 广播 更新关注列表
				String blogId = selectedBlog.getId();
				Intent intent = new Intent(ActionConstants.VIEW_FANS_AND_FOCUS_OPERATE_ACTION);
				intent.putExtra("event_tag", 3);
				intent.putExtra("fans_focus_blog", 2);
				intent.putExtra("blog_id", blogId);
				ApplicationBase.instance.sendBroadcast(intent);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		} else if (taskId == 1001) {
			// The reply is a JSON object with errno and data; only errno 0 is used, and data holds
			// "priases", "comment" and "my" objects, each with "count" and "new".
			String visitorStr = (String) result.get("visitorNum");
			if (!TextParseUtil.isNullOrLiteralNull(visitorStr)) {
				JSONObject data2 = AppUtils.parseJsonObject(visitorStr, false);
				int errno = AppUtils.optIntOrDefault(data2, "errno", -1);
				String data = AppUtils.optStringOrNull(data2, "data");
				if (errno == 0) {
					
					JSONObject info = AppUtils.parseJsonObject(data, false);

					JSONObject priases = AppUtils.parseJsonObject(AppUtils.optStringOrNull(info, "priases"), false);
					// These locals shadow the fields; totals overwrite the fields directly, while
					// each "new" is added to the cached preference value through this.
					String praiseNew = null, atMeNew = null, commentNew = null;
					if (null != priases) {
						praiseCount = priases.optString("count");
						praiseNew = priases.optString("new");
					}

					JSONObject comment = AppUtils.parseJsonObject(AppUtils.optStringOrNull(info, "comment"), false);
					if (null != comment) {
						commentCount = comment.optString("count");
						commentNew = comment.optString("new");
					}

					JSONObject my = AppUtils.parseJsonObject(AppUtils.optStringOrNull(info, "my"), false);
					if (null != my) {
						atMeCount = my.optString("count");
						atMeNew = my.optString("new");
					}
					
					if(TextParseUtil.isNotNullOrLiteralNull(praiseNew)) {
						// Example: cached praise "new" is "2" and the server sends "3", so the
						// field becomes "5" and is saved below.
						int nn = TextParseUtil.parseIntQuiet(AppUtils.getStringPreference("myuserinfo_priasesnew" + userId, this.praiseNew));
						this.praiseNew = String.valueOf(TextParseUtil.parseIntQuiet(praiseNew) + nn);
					}
					if(TextParseUtil.isNotNullOrLiteralNull(commentNew)) { 
						int nn = TextParseUtil.parseIntQuiet(AppUtils.getStringPreference("myuserinfo_commentnew" + userId, this.commentNew));
						this.commentNew = String.valueOf(TextParseUtil.parseIntQuiet(commentNew) + nn);
					}
					if(TextParseUtil.isNotNullOrLiteralNull(atMeNew)) { 
						int nn = TextParseUtil.parseIntQuiet(AppUtils.getStringPreference("myuserinfo_atmenew" + userId, this.atMeNew));
						this.atMeNew = String.valueOf(TextParseUtil.parseIntQuiet(atMeNew) + nn);
					}
					
					
					mHandler.sendEmptyMessage(1); // 更新界面
					// This broadcast carries no event_tag, so this screen's receiver matches no
					// case for it.
					sendBroadcast(new Intent(ActionConstants.DYNAMIC_DETAILS_ACTION)); // 发出广播

					saveUserInfoCache();
				}
			}
			// Reset even when the request failed, so the next onResume can try again.
			visitorRequested = false;
		}
	}

	/**
	 * View.setBackground needs API 16; numbers above 99 show as "99+", and show false hides the
	 * view.
	 */
	@TargetApi(16) public void setBadge(TextView view, boolean show, int number) {
		if (show) {
			if (view != null) {
				
				view.setVisibility(View.VISIBLE);
				if(number < 10) {
					view.setBackground(ResourceUtil.getDrawable2(R.drawable.ms_red_bg1));
				} else{
					view.setBackground(ResourceUtil.getDrawable2(R.drawable.ms_red_bg1));
				}
				view.setText(( number > 99) ? "99+" : AppHelper.concatInt("", number));
				
			}
		} else {
			if (view != null) {
				view.setVisibility(View.GONE);
			}
		}
	}

	/*****************************
	 * 被@我的, 评论我的, 赞我的End
	 **************************************/

	public void addComment(int from, int to, UserInfo fromUser, UserInfo toUser, String blogId, String dateline) {
		
		// The input text is read before clearInput below; to 0 adds a top-level comment and 1 a
		// reply that needs toUser; it goes at the head of the comments of the post at index from,
		// and the post's comment count is not changed here.
		String text = commentInputHelper != null ? commentInputHelper.getInputText() : "";
		CommentsInfo commentsInfo = null;
		if (to == 0) { // 发布到主评论
			commentsInfo = new CommentsInfo();
			commentsInfo.setContent(text);
			commentsInfo.setUserid(fromUser.getUserid());
			commentsInfo.setNickname(fromUser.getNickname());
			commentsInfo.setDateline(dateline);
			commentsInfo.setId(blogId);
		} else if(to == 1) {
			commentsInfo = new CommentsInfo();
			commentsInfo.setContent(text);
			commentsInfo.setUserid(fromUser.getUserid());
			commentsInfo.setReplyto_userid(toUser.getUserid());
			commentsInfo.setNickname(fromUser.getNickname());
			commentsInfo.setReplyto_nickname(toUser.getNickname());
			commentsInfo.setDateline(dateline);
			commentsInfo.setId(blogId);
		}
		if (blogs.get(from) != null && blogs.get(from).getComment_list() != null) {
			blogs.get(from).getComment_list().add(0, commentsInfo);
		}
		if (blogAdapter != null) {
			blogAdapter.notifyDataSetChanged();
		}
		if(commentInputHelper != null) {
			commentInputHelper.clearInput();
		}
	}

	/**
	 * Stops at the first post with blogId and removes its first comment with id, which must be
	 * non-null; the count drops whenever the post is found, even if the comment was not in its
	 * loaded list.
	 */
	public void removeComment(String blogId, String id) {
		CommentsInfo commentsInfo = null;
		boolean find = false;
		for (int i = 0; i < blogs.size(); i++) {
			BlogEntity blog = blogs.get(i);
			if (null != blog) {
				if (null != blog.getId() && blog.getId().equals(blogId)) {
					List<CommentsInfo> comment_list = blog.getComment_list();
					if (null != comment_list && comment_list.size() > 0) {
						for (int j = 0; j < comment_list.size(); j++) {
							commentsInfo = comment_list.get(j);
							if (id.equals(commentsInfo.id)) {
								blogs.get(i).getComment_list().remove(j);
								break;
							}
						}
					}
					updateCommentCount(blog, false);
					find = true;
					break;
				}
			}

		}
		if (find && blogAdapter != null) {
			blogAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 添加评论
	 * 
	 * @param commentsInfo
	 */
	public void addCommentFromBroadcast(CommentsInfo commentsInfo) {
		// The first post with the comment's blog id gets it at the head of its comment list, which
		// must be non-null, and its count goes up by one.
		boolean find = false; // 是否找到
		for (int i = 0; i < blogs.size(); i++) {
			BlogEntity blogDetail = blogs.get(i);
			if (blogDetail != null && blogDetail.getId() != null) {
				if (blogDetail.getId().equals(commentsInfo.getBlog_id())) {
					blogs.get(i).getComment_list().add(0, commentsInfo);
					updateCommentCount(blogDetail, true);
					find = true;
					break;
				}
			}
		}
		if (find && blogAdapter != null) {
			blogAdapter.notifyDataSetChanged();
		}
	}

	private void loadBlogDetail(String blogId, int index) {
		// Cache max age 0 makes the detail GET skip cached replies; BlogRequestCallback gets the
		// index to update, and the handle is kept for onDestroy.
		String blogDetailUrl = "http://blognew." + ServerApi.getDomainSuffix() + "/blog_detail.php";
		RequestParams params = new RequestParams(blogDetailUrl, null, null, null);
		HttpHelper.setupXutilsParams(params);
		params.addBodyParameter("blog_id", blogId);
		params.setCacheMaxAge(0);
		detailCancelable = org.xutils.x.http().get(params, new BlogRequestCallback(this, index));
	}

	public void shareEntityAndRefresh(ShareEntity share, int shareType) {
		// Both arguments are ignored; the share data comes from the shareInfo field.
		this.startWeiboShare();
	}

	@Override
	public void onWbShareCancel() {

	}

	@Override
	public void onWbShareFail() {

	}

	/**
	 * 播放器回调
	 */
	private AudioPlayer.DownloadListener shareCallback = new MyBlogTaskListener(this);

	/*****************************
	 * 被@我的, 评论我的, 赞我的Start
	 **************************************/
	Handler										mHandler		= new BlogHandler(this);
	/**
	 * Format of the list's last-updated label set in onResult.
	 */
	private SimpleDateFormat					dateFormat		= new SimpleDateFormat("MM-dd HH:mm");
	ActionCallback						itemListener	= new BlogEventListener(this);

	/**
	 * Pull-to-refresh events go to PullRefreshListener, and clicks on the header and badge panel
	 * go to BlogMenuClickListener.
	 */
	private PullToRefreshBase.OnPullRefreshListener<ListView>		refreshListener	= new PullRefreshListener(this);
	private View.OnClickListener							clickListener	= new BlogMenuClickListener(this);

	/*****************************
	 * 被@我的, 评论我的, 赞我的End
	 **************************************/
}
