/*
 * Shows one blog post in detail: a header with the author, pictures, voice clip and counters, and
 * below it a pinned-header list that shows comments, praises or guards, plus an input bar for
 * posting comments. onCreate must run findContentView first, because it reads the intent extras
 * into blog, blogId, encodedBlogId and audioPlayer. It then binds any blog passed in, asks the
 * server for fresh detail, shows cached comments and requests the first remote page. Helper
 * callback classes, each given this activity, feed responses back into parseBlogDetail,
 * parseComments, parsePraises, parseGuards, addLocalComment and removeLocalComment. All of these
 * share the offsets, counters, lists and flags held in fields. When the screen was opened from a
 * list, listPosition is at least 0 and count changes are broadcast so that list stays in step.
 */
package com.obdario.dynamic.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.cache.db.UserGuardDao;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.dialog.MenuItem;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.ImageHelper;
import com.obdario.common.util.ResourceUtil;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.dynamic.adapter.CommentsAdapter;
import com.obdario.dynamic.adapter.PinnedHeaderListView;
import com.obdario.dynamic.circle.MultiImageView;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.more.entity.VipImage;
import com.obdario.action.ActionConstants;
import com.obdario.html.HttpHelper;
import com.obdario.html.NetworkUtil;
import com.obdario.html.ServerApi;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserPhotos;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorrerel.tools.SharePreferenceHelp;

import app.dimen.DensityUtil;
import media.audio.player.AudioPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 动态详情
 */
public class Dynamic_Details_Activity extends BaseActivity {

	private ImageView nobleView;

	private ImageView vipView;

	private ImageView avatarVerifyView;

	private LinearLayout contentLayout;
	private RelativeLayout genderLayout;
	private RelativeLayout soundLayout;
	private TextView userNameView;
	private TextView ageView;
	private TextView soundTimeView;
	private TextView publishTimeView;
	private TextView tab1View;
	private TextView tab2View;
	private ImageView avatarView;
	private MultiImageView imageGridView;
	private ImageView videoIconView;
	TextView descriptionView;
	ImageView soundIconView;
	ImageView soundAnimView;
	private EventReceiver eventReceiver;
	/**
	 * Selects the list source: 0 loads comment_list.php and any other value loads
	 * praises_list.php; it also picks which offset loadComments pages with.
	 */
	int tabIndex = 0;
	private LinearLayout emptyLayout;
	private RefreshLoadProcessBar progressBar;
	/**
	 * The "type" extra; parseBlogDetail compares it with "hot" to choose between
	 * DynamicActivity.hotBlogs and newBlogs.
	 */
	private String entryType = "";
	/**
	 * Set from the "list_playing" extra; when true and the passed blog has a sound, onCreate marks
	 * playback as running.
	 */
	private boolean listPlayingFlag = false;
	/**
	 * Index of this post in the list screen that opened it; it stays -1 when only a "blogid" extra
	 * was given, and every count broadcast is skipped in that case.
	 */
	int listPosition = -1;
	PullToRefreshListView commentsPullList, praisesPullList;
	private TextView commentsEmptyText, praisesEmptyText;
	private Button leftButton, rightButton = null;
	private LinearLayout footerLayout;
	/**
	 * Page counters, each multiplied by 20 to form the request offset; loadComments pages the
	 * praise tab (tabIndex 1) with commentOffset and the comment tab with praiseOffset, and the
	 * parse methods keep to the same pairing.
	 */
	int commentOffset, praiseOffset, guardOffset;
	private long soundDuration;
	LinearLayout headerLoadingLayout;
	private TextView headerLoadingText;
	UserPhotos userPhotos = null;
	BlogEntity blog = null;
	/**
	 * The *EndedFlag values are set once the server returns an empty page; loadingFlag is true
	 * while a page request is in flight and is cleared by finishRefresh and onBlogDetailLoaded.
	 */
	boolean commentsEndedFlag, praisesEndedFlag, guardsEndedFlag, loadingFlag;
	String blogId, encodedBlogId, blogOwnerId, blogUserId, commentCount, praiseCount;
	String soundUrl;
	private String shareCount;
	private String myUserId;
	/**
	 * Reply target for the next comment; filled by the reply action and reset to "" by
	 * addLocalComment after a successful send.
	 */
	String replyToUserId;
	String replyToNickname;

	private String myNickname, myAvatar, myAvatarVerify, myVipLevel;
	/**
	 * Rows of the comment tab, newest local additions at the head; parseComments fills it with
	 * type 0 entries.
	 */
	LinkedList<CommentsInfo> commentsList;
	/**
	 * List first handed to CommentsAdapter in onCreate; parsePraises clears it on a first praise
	 * page.
	 */
	private LinkedList<CommentsInfo> replyAdapterList;
	SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private org.xutils.common.Callback.Cancelable commentsCall = null;
	private org.xutils.common.Callback.Cancelable followCall = null;
	/**
	 * Rows of the praise tab, filled by parsePraises with type 1 entries.
	 */
	LinkedList<CommentsInfo> replyList;
	/**
	 * Rows of the guard list, filled by parseGuards with type 2 entries.
	 */
	LinkedList<CommentsInfo> guardList;
	PinnedHeaderListView listView = null;
	/**
	 * Scroll positions restored after a refill; one is added to skip the list header row.
	 */
	int commentsScrollIndex;
	int praisesScrollIndex;
	CommentsAdapter listAdapter = null;
	private View headerView = null;

	private ImageView headerLoadingAnimView = null;
	/**
	 * Record whether the loading footer and loading header are attached, so they are never added
	 * to the list twice.
	 */
	private boolean footerAddedFlag = false;
	boolean headerAddedFlag = false;

	/**
	 * Follow state from the blog's isfollowed value; it picks the "取消关注" or "关注" label in the more
	 * menu.
	 */
	Boolean followedFlag = false;
	public ImageView goldPrivilegeView, purplePrivilegeView, redPrivilegeView;
	boolean playingFlag = false;
	private AudioPlayer audioPlayer = null;
	private Map<String, VipImage> vipImageMap = null;

	private DisplayImageOptions imageOptions = null;
	private RelativeLayout giftLayout = null;
	ImageView loveView = null;
	private RelativeLayout shareLayout = null;
	private RelativeLayout commentLayout = null;
	TextView commentCountView = null;
	private TextView giftCountView = null;
	private TextView shareCountView = null;
	LinearLayout inputLayout = null;
	EditText inputEdit = null;
	TextView textLengthView = null;
	int maxTextLength = 0;
	String commentContent = "";
	String draftText = "";
	Button sendButton = null;
	/**
	 * Guards sendComment against a second post while one is pending; it is cleared again when
	 * validation fails.
	 */
	boolean sendingFlag = false;
	/**
	 * Listeners built once with this activity and shared by every view and request that needs
	 * them.
	 */
	AudioPlayer.PlayListener playerListener = new DetailsDownloadListener(this);
	Handler handler = new DetailsHandler(this);
	View.OnClickListener clickListener = new DetailsClickListener(this);
	private ActionCallback adapterListener = new DynamicDetailsCommentListener(this);

	// 本地没有语音文件时下载语音
	private void downloadSound() {
		// Downloads only when encodedBlogId is empty and the post has a sound URL; the file goes
		// to the audio directory under the name MediaManager derives from the URL.
		if (TextParseUtil.isEmpty(encodedBlogId) && !TextParseUtil.isEmpty(soundUrl)) {
			RequestParams params = new RequestParams(soundUrl, null, null, null);
			HttpHelper.setupXutilsParams(params);
			params.setSaveFilePath(StoragePaths.audioDir + "/" + MediaManager.getFileName(soundUrl));
			org.xutils.x.http().get(params, new FileDownloadCallback(this));
		}
	}

	void sendComment() {
		String content = inputEdit.getText().toString();
		// Empty input or a send already under way ends here without feedback.
		if (TextParseUtil.isNotEmpty(content) && !sendingFlag) {
			sendingFlag = true;
			String replyPrefix;
			String replyTag;
			// For nickname "Ann" the full prefix is "@Ann:" and the short tag is "@Ann"; with no
			// reply target both stay null, and the check below then passes.
			if (TextParseUtil.isNotEmpty(replyToNickname)) {
				replyPrefix = "@" + replyToNickname + ":";
				replyTag = "@" + replyToNickname;
			} else {
				replyPrefix = null;
				replyTag = null;
			}
			// 只有回复前缀没有内容
			if (!TextParseUtil.isEmpty(replyPrefix) && replyPrefix.equals(content)
					|| !TextParseUtil.isEmpty(replyTag) && replyTag.equals(content)) {
				ToastUtil.getInstance().showToast(this, "请填写评论内容", Toast.LENGTH_LONG);
				sendingFlag = false;
			} else {
				// The longer "@name:" form is tried first so the colon is removed too; replace
				// removes every occurrence, not only the leading one.
				if (TextParseUtil.isNotEmpty(replyToNickname) && content.indexOf("@" + replyToNickname + ":") > -1) {
					commentContent = content.replace("@" + replyToNickname + ":", "");
				} else if (TextParseUtil.isNotEmpty(replyToNickname) && content.indexOf("@" + replyToNickname) > -1) {
					commentContent = content.replace("@" + replyToNickname, "");
				} else {
					commentContent = content;
				}
				// Covers text such as "@Ann:@Ann", where nothing is left after stripping.
				if (TextParseUtil.isEmpty(commentContent)) {
					ToastUtil.getInstance().showToast(this, "请填写评论内容", Toast.LENGTH_LONG);
					sendingFlag = false;
				} else {
					// The body carries the post id, the stripped text and the reply target id,
					// which may be null or "".
					String url = "http://blognew." + ServerApi.getDomainSuffix() + "/comment_publish.php";
					RequestParams params = new RequestParams(url, null, null, null);
					HttpHelper.setupXutilsParams(params);
					params.addBodyParameter("blog_id", blogId);
					params.addBodyParameter("content", commentContent);
					params.addBodyParameter("replyto_userid", replyToUserId);
					org.xutils.x.http().post(params, new CommentSendCallback(this));
				}
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		removeGiftView();
	}

	public void onClick(View v) {
		Intent intent = null;
		// Buttons not listed here fall through the switch with no effect.
		switch (v.getId()) {
			case R.id.leftButton:
				finish();
				break;
			case R.id.rightButton: {
				MenuDialog dialog = new MenuDialog(this);
				List<MenuItem> items = new ArrayList<MenuItem>();
				// Menu item 1 toggles following and its label comes from followedFlag; item 2
				// opens the detail view. CommentDialogActionListener handles both by id.
				MenuItem followItem = followedFlag.booleanValue() ? new MenuItem(1, "取消关注")
						: new MenuItem(1, "关注");
				items.add(new MenuItem(2, "查看详情"));
				items.add(followItem);
				dialog.setItems(items, false);
				dialog.setTitle("更多操作");
				dialog.setListener(new CommentDialogActionListener(this));
				dialog.show();
				break;
			}
			case R.id.button_chat:
				if (TextParseUtil.isNotEmpty(blogOwnerId)) {
					// User id "8000" opens ChatActivity; every other owner opens NewChatActivity
					// with an empty distance extra.
					if (null != blogOwnerId && blogOwnerId.equals("8000")) {
						intent = new Intent(this, ChatActivity.class);
						intent.putExtra("userid", blogOwnerId);
						startActivity(intent);
					} else {
						intent = new Intent(this, NewChatActivity.class);
						intent.putExtra("userid", blogOwnerId);
						intent.putExtra("distance", "");
						startActivity(intent);
					}
				}
				break;
			case R.id.button_gift:
				// Nothing happens until the owner id is known, either from the passed blog or from
				// the detail response.
				if (TextParseUtil.isNotEmpty(blogOwnerId)) {
					intent = new Intent(this, GiftShopActivity.class);
					intent.putExtra("userId", blogOwnerId);
					startActivity(intent);
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// onCreateWith runs before setContentView, and findContentView after it, because the views
		// looked up below must exist and the intent state must be read before binding.
		onCreateWith(savedInstanceState, false);
		setContentView(R.layout.activity_dynamic_detail_lp);
		
		// Sets blog, blogId, tabIndex, listPosition and the audio player that the rest of onCreate
		// relies on.
		findContentView();
		rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.detail_top_more_bg, 0);
		rightButton.setVisibility(View.VISIBLE);
		TextView titleText = (TextView) findViewById(R.id.titleTextView);
		titleText.setText(R.string.dynampic_detail_title);
		leftButton = (Button) findViewById(R.id.leftButton);
		leftButton.setOnClickListener(clickListener);
		progressBar = (RefreshLoadProcessBar) findViewById(R.id.layout_progress_bar);

		LayoutInflater mLayoutInflater = LayoutInflater.from(this);
		mLayoutInflater.inflate(R.layout.layout_listview_footview_text_com, null);
		mLayoutInflater.inflate(R.layout.layout_listview_footview_text_praise, null);
		// The post header is the same layout as a list item; the bottom divider, try button and
		// delete action are hidden for the detail view.
		headerView = mLayoutInflater.inflate(R.layout.layout_dynamic_myblog_item, null);

		headerView.findViewById(R.id.bottom_line).setVisibility(View.GONE);
		imageGridView = (MultiImageView) headerView.findViewById(R.id.dynamic_multiImagView);
		descriptionView = (TextView) headerView.findViewById(R.id.tv_dynamic_des);
		// A long press on the description offers to copy its text.
		descriptionView.setOnLongClickListener(new CopyTextLongClickListener(this));

		videoIconView = (ImageView) headerView.findViewById(R.id.iv_dynamic_vidoe);
		soundLayout = (RelativeLayout) headerView.findViewById(R.id.rl_user_signsound);
		soundLayout.setOnClickListener(clickListener);
		soundIconView = (ImageView) headerView.findViewById(R.id.iv_user_signsound);
		soundAnimView = (ImageView) headerView.findViewById(R.id.iv_user_signsound_anim);
		soundTimeView = (TextView) headerView.findViewById(R.id.tv_soundTime);
		publishTimeView = (TextView) headerView.findViewById(R.id.tv_publictime);
		ageView = (TextView) headerView.findViewById(R.id.tv_user_age);
		genderLayout = (RelativeLayout) headerView.findViewById(R.id.ll_user_sex);
		userNameView = (TextView) headerView.findViewById(R.id.user_name);
		userNameView.setOnClickListener(clickListener);
		
		headerView.findViewById(R.id.img_blog_try).setVisibility(View.GONE);
		headerView.findViewById(R.id.tv_delete).setVisibility(View.GONE);
		giftLayout = (RelativeLayout) headerView.findViewById(R.id.layout_blog_send_gift);
		loveView = (ImageView) headerView.findViewById(R.id.tv_blog_love);
		shareLayout = (RelativeLayout) headerView.findViewById(R.id.layout_blog_share);
		commentLayout = (RelativeLayout) headerView.findViewById(R.id.layout_blog_comment);
		commentCountView = (TextView) headerView.findViewById(R.id.tv_comments);
		shareCountView = (TextView) headerView.findViewById(R.id.tv_shares);
		giftCountView = (TextView) headerView.findViewById(R.id.tv_blog_gift);
		giftLayout.setOnClickListener(clickListener);
		shareLayout.setOnClickListener(clickListener);
		commentLayout.setOnClickListener(clickListener);
		avatarView = (ImageView) headerView.findViewById(R.id.iv_icon_image);
		avatarView.setOnClickListener(clickListener);
		avatarVerifyView = (ImageView) headerView.findViewById(R.id.yourself_photo_point);
		vipView = (ImageView) headerView.findViewById(R.id.user_vip);
		goldPrivilegeView = (ImageView) headerView.findViewById(R.id.user_privilege_gold);
		purplePrivilegeView = (ImageView) headerView.findViewById(R.id.user_privilege_purple);
		redPrivilegeView = (ImageView) headerView.findViewById(R.id.user_privilege_red);
		nobleView = (ImageView) headerView.findViewById(R.id.user_noble);
		
		SeekBar seekBar = (SeekBar) findViewById(R.id.play_voice_recorder_pbar);
		// Keeps playback running from the list: what 2 with true is sent so the handler can show
		// the playing state for a post that has a sound.
		if (listPlayingFlag) {
			if (null != blog) {
				if (TextParseUtil.isNotEmpty(blog.getSound())) {
					playingFlag = true;
					Message msg = new Message();
					msg.what = 2;
					msg.obj = true;
					handler.sendMessage(msg);
				}
			}
		}
		
		// Both tabs share clickListener, which tells them apart by view id.
		LinearLayout tabLayout = (LinearLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_dynamic_control_tab, null);
		tab1View = (TextView) tabLayout.findViewById(R.id.dynamic_detail_tab1);
		tab2View = (TextView) tabLayout.findViewById(R.id.dynamic_detail_tab2);
		tab1View.setOnClickListener(clickListener);
		tab2View.setOnClickListener(clickListener);
		
		inputLayout = (LinearLayout) findViewById(R.id.layout_input);
		textLengthView = (TextView) findViewById(R.id.tv_textlength);
		inputEdit = (EditText) findViewById(R.id.et_input_text);
		inputEdit.setHintTextColor(ResourceUtil.getColor2(R.color.edit_hite_text_color));

		// 当文字改变时候调用
		inputEdit.addTextChangedListener(new CommentTextWatcher(this));

		sendButton = (Button) findViewById(R.id.sendbutton);
		// The send button starts disabled with the idle background; CommentTextWatcher watches the
		// input as it changes.
		sendButton.setClickable(false);
		sendButton.setPressed(false);
		sendButton.setBackgroundResource(R.drawable.ms_dynamic_comment_button01);
		sendButton.setOnClickListener(clickListener);
		ServerResponseParser parser = new ServerResponseParser();
		// Maps VIP level strings to image entries; bindBlogViews uses it to decide the VIP badge.
		vipImageMap = parser.getVipImages();
		parser.getPrivImages();

		// Avatar options: square placeholder while loading and on failure, memory and disk cache,
		// and corners rounded to 7 dp converted to pixels.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header_square).showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(DensityUtil.dipToPx(ApplicationBase.instance, 7f))).build();
		new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
		new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.color.fulltransparent).showImageOnFail(R.drawable.ms_vehicle_icon).build();

		// Fills the header before it is attached to the list; when no blog was passed, it returns
		// at once.
		bindBlogViews();
		listView = (PinnedHeaderListView) findViewById(R.id.pinnedListView);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDivider(null);
		listView.addHeaderView(headerView);

		commentsList = new LinkedList<CommentsInfo>();
		replyList = new LinkedList<CommentsInfo>();
		replyAdapterList = new LinkedList<CommentsInfo>();
		guardList = new LinkedList<CommentsInfo>();
		// The adapter gets the owner id, which may still be null when only a blog id was passed.
		listAdapter = new CommentsAdapter(this, 0, blogOwnerId, replyAdapterList, adapterListener);
		listView.setAdapter(listAdapter);
		listAdapter.setTabTexts(commentCount, praiseCount, tabIndex);
		listView.setOnScrollListener(new DetailsScrollListener(this));

		// With no blog yet, the progress bar is shown and the list hidden until the detail request
		// finishes.
		if (null == blog) {
			setLoadState(0);
		}

		bindBlogData();

		// 加载详情
		requestBlogDetail(blogId, 1);

		// Index 0 shows any cached response without touching offsets or broadcasting counts; the
		// cache key is blogId plus tabIndex.
		parseComments(null, null, 0, 0);
		if (NetworkUtil.isNetworkAvailable()) {
			// loadingFlag is raised before the first page request so scroll paging does not start
			// a second one; refreshFlag 0 resets the page offset.
			loadingFlag = true;
			loadComments(0);
		}

		// Registered after all views exist, since handlers touch the header views; onDestroy
		// unregisters it.
		eventReceiver = new EventReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ActionConstants.DYNAMIC_DETAILS_ACTION);
		filter.addAction(ActionConstants.SEND_BLOG_GIFT_ACTION);
		filter.addAction(ActionConstants.WATCH_LIST_CHANGE_ACTION);
		filter.addAction(ActionConstants.DYNAMIC_NEWOPERATE_ACTION);
		filter.addAction(ActionConstants.SOUND_PLAY_OPERATE_ACTION);
		registerReceiver(eventReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Cancels any pending request held in a Cancelable field, then drops the lists and resets
		// the paging flags.
		super.onDestroy();
		if (null != eventReceiver) {
			unregisterReceiver(eventReceiver);
		}
		eventReceiver = null;

		if (null != commentsCall && !commentsCall.isCancelled()) {
			commentsCall.cancel();
		}
		if (null != followCall && !followCall.isCancelled()) {
			followCall.cancel();
		}
		commentsCall = null;
		if (null != commentsList) {
			commentsList.clear();
			commentsList = null;
		}
		commentsPullList = null;
		if (null != replyList) {
			replyList.clear();
			replyList = null;
		}
		praisesPullList = null;
		tabIndex = 0;
		// Left true so no paging runs after destroy.
		loadingFlag = true;
		praisesEndedFlag = false;
		commentsEndedFlag = false;
		System.gc();
		AppLogs.logError("===动态详情onDestroy=====");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event finishes the activity; auto-repeat events go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return false;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Copies counters, owner ids and follow state from blog, sets up the picture grid and then
	 * refreshes the header. Nothing happens while blog is null. Long.parseLong throws
	 * NumberFormatException for a non-numeric sound time.
	 */
	private void bindBlogData() {
		if (null != blog) {
			blogOwnerId = blog.getUserid();
			String timeStr = blog.getSoundtime();
			if (TextParseUtil.isNotEmpty(timeStr)) {
				soundDuration = Long.parseLong(timeStr);
			}

			soundUrl = blog.getSound();
			commentCount = blog.getComments();
			shareCount = blog.getShares();
			blogUserId = blog.getUserid();
			blog.getGifts();
			// isfollowed "1" or "2" counts as followed, "3" or "0" as not; any other value leaves
			// followedFlag unchanged.
			if (blog.getIsfollowed().equals("1")) {
				followedFlag = true;
			} else if (blog.getIsfollowed().equals("2")) {
				followedFlag = true;
			} else if (blog.getIsfollowed().equals("3")) {
				followedFlag = false;
			} else if (blog.getIsfollowed().equals("0")) {
				followedFlag = false;
			}

			List<BlogImageEntity> imgList = blog.getPictures();
			if (null != imgList && imgList.size() > 0) {
				imageGridView.setVisibility(View.VISIBLE);
				imageGridView.setType(0);
				imageGridView.setPublicTime(blog.getPublictime());
				// Only a single picture keeps its own size; with several pictures the grid lays
				// them out with no size given.
				if (imgList.size() == 1) {
					imageGridView.setPicSize(blog.getPicture_size());
				} else {
					imageGridView.setPicSize(null);
				}
				imageGridView.setList(imgList);
				if (imgList.size() == 1) {
					// A zero width or height is replaced by a square sized from the screen; for
					// example a screen width of 1080 gives 780 by 780.
					if ("0".equals(blog.getPicture_size().getHeight()) || "0".equals(blog.getPicture_size().getWidth())) {
						int width = ApplicationBase.screenWidth - 300;
						blog.getPicture_size().setWidth(width + "");
						blog.getPicture_size().setHeight(width + "");
					}
					// The video badge shows only when there is a video URL and the single picture
					// has a width above 0.
					if (TextParseUtil.isNotEmpty(blog.getVideo_url())) {
						int width = TextParseUtil.parseIntQuiet(blog.getPicture_size().getWidth());
						if (width > 0) {
							videoIconView.setVisibility(View.VISIBLE);
						} else {
							videoIconView.setVisibility(View.GONE);
						}
					} else {
						videoIconView.setVisibility(View.GONE);
					}
				}
				imageGridView.setOnItemClickListener(new ImageItemClickListener(this));
			} else {
				imageGridView.setVisibility(View.GONE);
			}

			// With action 1, only an empty encodedBlogId has an effect (message 0 to the handler).
			updatePlaybackState(1);

			bindBlogViews();
		}
	}

	/**
	 * Puts the blog's author data, description, sound length, badges and counters into the header
	 * views. It can run more than once; counters that are empty or "0" leave the previous text in
	 * place.
	 */
	private void bindBlogViews() {
		if (null == blog) {
			return;
		}

		if (!TextParseUtil.isEmpty(blog.getAvatar())) {
			ImageLoader.getInstance().displayImage(blog.getAvatar(), avatarView, imageOptions);
		} else {
			avatarView.setBackgroundResource(R.drawable.ms_common_def_header_square);
		}

		userNameView.setText(blog.getNickname());
		if (!TextParseUtil.isEmpty(blog.getGender())) {
			// Gender "3" and an empty gender show no icon; "1" and "2" pick the male and female
			// icons; other values keep the current background.
			if (blog.getGender().equals("3")) {
				genderLayout.setBackgroundDrawable(null);
			} else {
				if (blog.getGender().equals("1")) {
					genderLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
				} else if (blog.getGender().equals("2")) {
					genderLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
				}
			}
		} else {
			genderLayout.setBackgroundDrawable(null);
		}

		if (!TextParseUtil.isEmpty(blog.getAge())) {
			ageView.setText(blog.getAge());
		} else {
			ageView.setText("");
			genderLayout.setVisibility(View.GONE);
		}

		if (TextParseUtil.isNotEmpty(blog.getDescription())) {
			descriptionView.setText(blog.getDescription());
			descriptionView.setVisibility(View.VISIBLE);
		} else {
			descriptionView.setVisibility(View.GONE);
		}

		String timeStr = blog.getSoundtime();
		if (TextParseUtil.isNotEmpty(timeStr)) {
			soundDuration = Long.parseLong(timeStr);
		}

		if (TextParseUtil.isNotEmpty(blog.getSound())) {
			soundLayout.setVisibility(View.VISIBLE);
		} else {
			soundLayout.setVisibility(View.GONE);
		}

		if (blog.getAvatar_verify().equals("1")) {
			avatarVerifyView.setVisibility(View.VISIBLE);
			avatarVerifyView.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
		} else {
			avatarVerifyView.setVisibility(View.GONE);
		}

		if (TextParseUtil.isEmpty(blog.getVip_level()) || blog.getVip_level().equals("0") || vipImageMap == null || vipImageMap.get(blog.getVip_level()) == null || TextParseUtil.isEmpty(vipImageMap.get(blog.getVip_level()).getImg_list())) {
			vipView.setImageBitmap(null);
			vipView.setVisibility(View.GONE);
		} else {
			vipView.setVisibility(View.GONE);
		}
		
		if (TextParseUtil.isEmpty(blog.getPrivilege_gold_level()) || blog.getPrivilege_gold_level().equals("0")) {
			goldPrivilegeView.setImageBitmap(null);
			goldPrivilegeView.setVisibility(View.GONE);
		} else {
			goldPrivilegeView.setVisibility(View.GONE);
		}

		if (TextParseUtil.isEmpty(blog.getPrivilege_purple_level()) || blog.getPrivilege_purple_level().equals("0")) {
			purplePrivilegeView.setImageBitmap(null);
			purplePrivilegeView.setVisibility(View.GONE);
		} else {
			purplePrivilegeView.setVisibility(View.GONE);
		}

		if (TextParseUtil.isEmpty(blog.getPrivilege_red_level()) || blog.getPrivilege_red_level().equals("0")) {
			redPrivilegeView.setImageBitmap(null);
			redPrivilegeView.setVisibility(View.GONE);
		} else {
			redPrivilegeView.setVisibility(View.GONE);
		}

		if (TextParseUtil.isEmpty(blog.getNobility_level()) || blog.getNobility_level().equals("0")) {
			nobleView.setVisibility(View.GONE);
		} else {
			nobleView.setVisibility(View.VISIBLE);
			ImageHelper.showNobilityIcon(nobleView, blog.getNobility_level());
		}
		userNameView.setTextColor(ResourceUtil.getColor2(R.color.name_main_list_selector));
		if (!TextParseUtil.isEmpty(blog.getDateline())) {
			publishTimeView.setText(blog.getDateline());
		} else {
			publishTimeView.setText("");
		}

		// Formats seconds as minutes and seconds: 45 gives 45", 60 gives 1', 75 gives 1'15" and
		// 120 gives 2'0". A duration of 0 hides the label.
		if (soundDuration > 0) {
			String timeText;
			if (soundDuration > 0) {
				// 分'秒" 格式
				StringBuffer buffer = new StringBuffer();
				if (soundDuration == 60) {
					buffer.append("1'");
				} else if (soundDuration > 60) {
					buffer.append(soundDuration / 60);
					buffer.append("'");
					buffer.append(soundDuration % 60);
					buffer.append("\"");
				} else {
					buffer.append(soundDuration);
					buffer.append("\"");
				}
				timeText = buffer.toString();
			} else {
				timeText = String.valueOf(soundDuration);
			}
			soundTimeView.setText(timeText);
		} else {
			soundTimeView.setVisibility(View.GONE);
		}

		if (TextParseUtil.isNotEmpty(blog.getPraises()) && !blog.getPraises().equals("0")) {
			giftCountView.setText(blog.getPraises());
		}

		// Is_praise "1" shows the filled like icon; any other value shows the outline one.
		if ("1".equals(blog.getIs_praise())) {
			loveView.setBackgroundResource(R.drawable.ms_dynamic_like_icon__pressed);
		} else {
			loveView.setBackgroundResource(R.drawable.ms_dynamic_like_icon_n);
		}

		if (TextParseUtil.isNotEmpty(commentCount) && !commentCount.equals("0")) {
			commentCountView.setText(commentCount);
		}

		if (TextParseUtil.isNotEmpty(shareCount) && !shareCount.equals("0")) {
			shareCountView.setText(shareCount);
		}
	}

	/**
	 * Keeps the last dialog built by showMoreDialog.
	 */
	LoadingDialog shareDialog;

	final void showMoreDialog() {
		shareDialog = new LoadingDialog(this);
		shareDialog.setCompactLayout();
		shareDialog.showWithAnimation();
	}

	/**
	 * Reads the launch intent and the signed-in user. The "entity" extra supplies the blog and,
	 * with it, position, type and list_playing; otherwise only the "blogid" extra is read.
	 * encodedBlogId comes from AppUtils.getDynamicAudioPath(blogId) and decides how
	 * updatePlaybackState and downloadSound act.
	 */
	public void findContentView() {
		Intent intent = getIntent();
		tabIndex = intent.getIntExtra("indexOfTab", 0);
		intent.getIntExtra("indexOfShow", 0);
		blog = (BlogEntity) intent.getSerializableExtra("entity");
		if (null != blog) {
			listPosition = intent.getIntExtra("position", 0);
			entryType = intent.getStringExtra("type");
			listPlayingFlag = intent.getBooleanExtra("list_playing", false);
			blogId = blog.getId();
		} else {
			blogId = intent.getStringExtra("blogid");
		}
		// Without a signed-in user, the my* fields stay null, and comments added locally carry
		// null author data.
		if (ApplicationBase.getUserInfo() != null) {
			myUserId = ApplicationBase.getUserInfo().getUserid();
			myNickname = ApplicationBase.getUserInfo().getNickname();
			myAvatar = ApplicationBase.getUserInfo().getAvatar();
			myAvatarVerify = ApplicationBase.getUserInfo().getAvatar_verify();
			myVipLevel = ApplicationBase.getUserInfo().getVip_level();
		}
		userPhotos = new UserPhotos();
		encodedBlogId = AppUtils.getDynamicAudioPath(blogId);
		audioPlayer = new AudioPlayer();
		// The player reports back through playerListener.
		audioPlayer.listener = playerListener;
	}

	// 输入超出字数时的提示框
	protected void initStatusBar() {
		CustomizeDialog2 myDialog = new CustomizeDialog2(this);
		myDialog.setMessage("你输入的文字超过了规定的字数,请重新编辑");
		myDialog.setCancelable(true);
		myDialog.setButtonTexts(getString(R.string.dialog_ok), null, null);
		// OkPickListener receives the OK press.
		myDialog.setDialogType(CustomzieHelp.DialogType.ok, new OkPickListener(this));
		myDialog.show();
	}

	public void removeGiftView() {
		if (null != audioPlayer) {
			audioPlayer.stop();
			audioPlayer.setLooping(false);
		}
		ProximityWakeLockManager.getInstance().release();
		unregisterHeadsetReceiver();
	}

	/**
	 * Clears loadingFlag so the next page may load. It then hands the index to the shared static
	 * refreshResult before the refresh task runs 1200 ms later.
	 */
	final void finishRefresh(int index) {
		loadingFlag = false;
		PullToRefreshListView.refreshResult = index;
		handler.postDelayed(new DetailsRefreshTask(this), 1200L);
	}

	/**
	 * Switches to the empty-layout branch and hides contentLayout; state 1 shows the "no praises"
	 * text, and any other state shows the praise list. Null views are skipped.
	 */
	final void updatePraiseEmptyState(int state) {
		if (contentLayout != null) {
			contentLayout.setVisibility(View.GONE);
		}
		if (emptyLayout != null) {
			emptyLayout.setVisibility(View.VISIBLE);
		}

		if (state == 1) {
			if (praisesPullList != null)
				praisesPullList.setVisibility(View.GONE);
			if (praisesEmptyText != null)
				praisesEmptyText.setVisibility(View.VISIBLE);
		} else {
			if (praisesPullList != null)
				praisesPullList.setVisibility(View.VISIBLE);
			if (praisesEmptyText != null)
				praisesEmptyText.setVisibility(View.GONE);
		}
	}

	/**
	 * Action 0 toggles playingFlag and sends it to the handler as messages 2 and 3; other actions
	 * do nothing while encodedBlogId is set. An empty encodedBlogId sends message 0 and returns
	 * first.
	 */
	final void updatePlaybackState(int action) {
		if (TextParseUtil.isEmpty(encodedBlogId)) {
			handler.sendEmptyMessage(0);
			return;
		}

		if (action == 0) {
			playingFlag = !playingFlag;
			handler.sendMessage(handler.obtainMessage(2, Boolean.valueOf(playingFlag)));
			handler.sendMessage(handler.obtainMessage(3, Boolean.valueOf(playingFlag)));
		}
	}

	/**
	 * Action 0 builds the spinning header once and attaches it above the post header; action 1
	 * shows "刷新成功" and removes it 1.5 s later through RemoveHeaderRunnable.
	 */
	void showHeaderLoading(int action) {
		if (action == 0) {
			if (headerLoadingLayout == null) {
				headerLoadingLayout = new LinearLayout(this);
				RelativeLayout loadLayout = (RelativeLayout) View.inflate(this, R.layout.control_loading_annimate, null);
				headerLoadingAnimView = (ImageView) loadLayout.findViewById(R.id.control_loading_animate);
				headerLoadingAnimView.setImageMatrix(null);
				headerLoadingAnimView.clearAnimation();
				headerLoadingAnimView.setImageResource(0);

				AnimationDrawable mAnimationDrawable = (AnimationDrawable) ApplicationBase.instance.getResources().getDrawable(R.drawable.refresh_animation2);
				mAnimationDrawable.setOneShot(false);
				headerLoadingAnimView.setBackgroundDrawable(mAnimationDrawable);
				mAnimationDrawable.start();

				headerLoadingText = (TextView) loadLayout.findViewById(R.id.control_refreshloadprocess_bar_text);
				headerLoadingLayout.addView(loadLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
				headerLoadingLayout.setGravity(Gravity.CENTER);
			}
			try {
				if (!headerAddedFlag) {
					if (headerLoadingText != null) {
						headerLoadingText.setText(ResourceUtil.getString2(R.string.refreshloadrefresh_head_refresh));
					}
					if (headerLoadingAnimView != null) {
						headerLoadingAnimView.setVisibility(View.VISIBLE);
					}
					if (null != listView) {
						// The post header is removed and re-added so the loading view ends up
						// above it, because list headers keep the order in which they were added.
						listView.removeHeaderView(headerView);
						if (headerLoadingLayout != null)
							listView.addHeaderView(headerLoadingLayout, null, false);
						listView.addHeaderView(headerView);
					}
					headerAddedFlag = true;
				}
			} catch (Exception e) {
				headerAddedFlag = false;
				e.printStackTrace();
			}
		} else if (action == 1) {
			if (null != listView && headerLoadingLayout != null) {
				if (headerLoadingText != null)
					headerLoadingText.setText("刷新成功");
				handler.postDelayed(new RemoveHeaderRunnable(this), 1500L);
			}
		}
	}

	final void requestFollowList(int index) {
		// Pages of 20 users; guardOffset 2 requests offset 40. DetailsLikeCallback receives the
		// response along with index.
		String url = "http://friend." + ServerApi.getDomainSuffix() + "/watchlist";
		RequestParams params = new RequestParams(url, null, null, null);
		HttpHelper.setupXutilsParams(params);
		params.addBodyParameter("userid", blogUserId);
		params.addBodyParameter("offset", String.valueOf(guardOffset * 20));
		params.addBodyParameter("limit", "20");
		params.setCacheMaxAge(0);
		// followCall is also overwritten by requestFollowChange and requestBlogDetail, so it holds
		// only the latest of these requests.
		followCall = org.xutils.x.http().get(params, new DetailsLikeCallback(this, index));
	}

	/**
	 * 0 shows the progress bar over a hidden list, 1 shows the list and input bar, and 2 shows the
	 * network error text in the progress bar.
	 */
	final void setLoadState(int action) {
		if (action == 0) {
			if (progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
			}
			if (null != listView) {
				listView.setVisibility(View.GONE);
			}
		} else if (action == 1) {
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			if (null != listView) {
				listView.setVisibility(View.VISIBLE);
			}
			if (inputLayout != null)
				inputLayout.setVisibility(View.VISIBLE);
		} else if (action == 2) {// 加载失败
			if (progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setShowText(ResourceUtil.getString2(R.string.http_network_error2));
			}
			if (null != listView) {
				listView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The counterpart of updatePraiseEmptyState: it shows contentLayout and hides emptyLayout
	 * before choosing between the list and the empty text.
	 */
	final void updateCommentsEmptyState(int state) {
		if (contentLayout != null) {
			contentLayout.setVisibility(View.VISIBLE);
		}
		if (emptyLayout != null) {
			emptyLayout.setVisibility(View.GONE);
		}

		if (state == 1) {
			if (commentsPullList != null)
				commentsPullList.setVisibility(View.GONE);
			if (commentsEmptyText != null)
				commentsEmptyText.setVisibility(View.VISIBLE);
		} else {
			if (commentsPullList != null)
				commentsPullList.setVisibility(View.VISIBLE);
			if (commentsEmptyText != null)
				commentsEmptyText.setVisibility(View.GONE);
		}
	}

	/**
	 * Requests one page of 20 for the current tab. refreshFlag 0 restarts from the first page; any
	 * other value continues from the stored page, so after three loaded pages offset is 60.
	 * DetailsRequestCallback3 receives the response with the same flag.
	 */
	final void loadComments(int refreshFlag) {
		String url;
		if (tabIndex == 0) {
			url = "http://blognew." + ServerApi.getDomainSuffix() + "/comment_list.php";
		} else {
			url = "http://blognew." + ServerApi.getDomainSuffix() + "/praises_list.php";
		}
		RequestParams params = new RequestParams(url, null, null, null);
		HttpHelper.setupXutilsParams(params);
		params.addBodyParameter("blog_id", blogId);
		if (tabIndex == 1) {
			if (0 == refreshFlag) {
				commentOffset = 0;
			}
			params.addBodyParameter("offset", String.valueOf(commentOffset * 20));
		} else {
			if (0 == refreshFlag) {
				praiseOffset = 0;
			}
			params.addBodyParameter("offset", String.valueOf(praiseOffset * 20));
		}
		params.addBodyParameter("limit", "20");
		commentsCall = org.xutils.x.http().post(params, new DetailsRequestCallback3(this, refreshFlag));
	}

	/**
	 * Action 0 lazily builds a centred progress footer and attaches it once; action 1 detaches it.
	 */
	void setFooterLoading(int action) {
		if (action == 0) {
			if (footerLayout == null) {
				footerLayout = new LinearLayout(this);
				RelativeLayout loadLayout = (RelativeLayout) View.inflate(this, R.layout.control_loading_processbar, null);
				footerLayout.addView(loadLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
				footerLayout.setGravity(Gravity.CENTER);
			}
			try {
				if (!footerAddedFlag) {
					if (listView != null && footerLayout != null) {
						listView.addFooterView(footerLayout, null, false);
					}
					footerAddedFlag = true;
				}
			} catch (Exception e) {
				footerAddedFlag = false;
				e.printStackTrace();
			}
		} else if (action == 1) {
			if (null != listView && footerLayout != null) {
				try {
					if (footerAddedFlag) {
						listView.removeFooterView(footerLayout);
						footerAddedFlag = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					// When removal throws but one footer is still present, the flag is set back so
					// a later call can try again.
					if (listView.getFooterViewsCount() == 1) {
						footerAddedFlag = true;
					}
				}
			}
		}
	}

	/**
	 * Fills replyList from a praise-list response and pages with commentOffset. With no response
	 * on the first page, the stored copy under blogId plus "0" is used. Index 1 marks a server
	 * response: it updates and broadcasts the praise count and moves to the next page. Any
	 * exception is logged and dropped.
	 */
	final void parsePraises(String response, JSONObject jsonObject, int index, int preferflag) {
		try {
			if (TextParseUtil.isEmpty(response) && commentOffset == 0) {
				response = AppUtils.getListIdPreference(blogId + String.valueOf(commentOffset));
			}
			if (TextParseUtil.isEmpty(response)) {
				return;
			}
			if (jsonObject == null) {
				jsonObject = AppUtils.parseJsonObject(response, false);
			}
			// Only a server response (index 1) may change praiseCount; a changed value is sent to
			// the list screen with an empty comment count.
			if (index == 1) {
				String pracnums = jsonObject.optString("count");
				if (TextParseUtil.isNotEmpty(pracnums)) {
					if (praiseCount == null || !praiseCount.equals(pracnums)) {
						praiseCount = pracnums;
						broadcastCounts("", praiseCount, false);
						if (blog != null) {
							blog.setPraises(praiseCount);
						}
					}
				}
			}
			JSONArray dataArray = jsonObject.optJSONArray("data");
			if (dataArray != null) {
				int nums = dataArray.length();
				AppLogs.logError("===parseParseList==nums =" + nums);
				if (nums > 0) {
					// The first page replaces the rows, so a refresh does not duplicate entries.
					if (commentOffset == 0) {
						try {
							replyList.clear();
							replyAdapterList.clear();
						} catch (Exception e) {
						}
					}
					// Incremented after the clear check, so a first page of 20 leaves
					// commentOffset at 1 and the next request asks for offset 20.
					if (index == 1) {
						commentOffset++;
					}
					for (int i = 0; i < nums; i++) {
						CommentsInfo comment = null;
						JSONObject object = dataArray.optJSONObject(i);
						if (object == null) {
							continue;
						}
						comment = new CommentsInfo();
						comment.id = object.optString("id");
						// Rows without an id are skipped, because delete and reply look rows up by
						// id.
						if (!TextParseUtil.isNotEmpty(comment.id))
							continue;
						comment.content = object.optString("content");
						comment.userid = object.optString("userid");
						comment.avatar = object.optString("avatar");
						comment.nickname = object.optString("nickname");
						comment.avatar_verify = object.optString("avatar_verify");
						comment.vip_level = object.optString("vip_level");
						comment.replyto_userid = object.optString("replyto_userid");
						comment.replyto_nickname = object.optString("replyto_nickname");
						comment.dateline = object.optString("dateline");
						comment.blog_id = object.optString("blog_id");
						comment.setType(1);
						if (replyList != null) {
							replyList.add(comment);
						}
					}
					listAdapter.setComments(replyList);
					// Setting the adapter again resets the scroll position, so a saved index is
					// restored afterwards when preferflag is not 0.
					listView.setAdapter(listAdapter);
					if (commentsScrollIndex > 0 && preferflag != 0) {
						listView.setSelection(commentsScrollIndex + 1);
					}
					// Message 1 carries the number of rows received, so the handler can tell a
					// full page from a short one.
					handler.sendMessage(handler.obtainMessage(1, Integer.valueOf(nums)));
				} else {
					// An empty page from the server ends paging; when it is also the first page,
					// the list is emptied and the empty text shown.
					if (index == 1) {
						praisesEndedFlag = true;
						if (commentOffset == 0) {
							if (replyList != null) {
								try {
									replyList.clear();
								} catch (Exception e) {
								}
							}
							handler.sendMessage(handler.obtainMessage(1, Integer.valueOf(nums)));
							listAdapter.setComments(replyList);
							updatePraiseEmptyState(1);
						}
					}
				}
				// The blog object's counters win over the values parsed above when setting the tab
				// labels.
				if (blog != null) {
					praiseCount = blog.getPraises();
					commentCount = blog.getComments();
				}
				if (listAdapter != null) {
					listAdapter.setTabTexts(commentCount, praiseCount, tabIndex);
				}
			}
		} catch (Exception e1) {
			AppLogs.logError("==22222=====e==" + e1.getMessage());
		}
	}

	/**
	 * Removes the first comment with the given id, decrements the count, and updates the header,
	 * adapter and list screen. The count drops even when no row matched: "5" becomes "4". Nothing
	 * happens when commentsList is null or empty.
	 */
	void removeLocalComment(String commentId) {
		if (commentsList != null && commentsList.size() > 0) {
			int size = commentsList.size();
			for (int i = 0; i < size; i++) {
				CommentsInfo info = commentsList.get(i);
				if (info != null && info.getId().equals(commentId)) {
					try {
						commentsList.remove(i);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}
			commentCount = String.valueOf(TextParseUtil.parseIntQuiet(commentCount) - 1);
			if (blog != null) {
				blog.setComments(commentCount);
			}
			// A count of "0" shows the word "评论" in place of a number.
			if (TextParseUtil.isNotEmpty(commentCount) && !commentCount.equals("0")) {
				commentCountView.setText(commentCount);
			} else {
				commentCountView.setText("评论");
			}
			// Event tag 102 carries the new count for the list row at listPosition.
			if (listPosition > -1 && TextParseUtil.isNotEmpty(commentCount)) {
				Intent intent = new Intent(ActionConstants.DYNAMIC_NEWOPERATE_ACTION);
				intent.putExtra("event_tag", 102);
				intent.putExtra("position", listPosition);
				intent.putExtra("coms", commentCount);
				ApplicationBase.instance.sendBroadcast(intent);
			}
			if (listAdapter != null) {
				listAdapter.setComments(commentsList);
				listAdapter.setTabTexts(commentCount, praiseCount, tabIndex);
			}
			commentsList.size();
		}
	}

	/**
	 * Fills commentsList from a comment-list response and pages with praiseOffset. With no
	 * response on the first page, the stored copy under blogId plus tabIndex is used. Index 1
	 * marks a server response: it updates and broadcasts the comment count and advances the page.
	 * Any exception is logged and dropped.
	 */
	final void parseComments(String response, JSONObject jsonObject, int index, int preferflag) {
		try {
			if (TextParseUtil.isEmpty(response) && praiseOffset == 0) {
				response = AppUtils.getListIdPreference(blogId + String.valueOf(tabIndex));
			}
			if (TextParseUtil.isEmpty(response))
				return;
			if (jsonObject == null) {
				jsonObject = AppUtils.parseJsonObject(response, false);
			}
			if (index == 1) {
				String pracnums = jsonObject.optString("count");
				if (TextParseUtil.isNotEmpty(pracnums)) {
					if (commentCount == null || !commentCount.equals(pracnums)) {
						commentCount = pracnums;
						broadcastCounts(commentCount, "", false);
						if (blog != null) {
							blog.setComments(commentCount);
						}
					}
				}
			}
			JSONArray dataArray = jsonObject.optJSONArray("data");
			if (dataArray != null) {
				int nums = dataArray.length();
				if (nums > 0) {
					// The first page replaces existing rows so a pull-to-refresh does not
					// duplicate them.
					if (praiseOffset == 0) {
						if (null != commentsList) {
							try {
								commentsList.clear();
							} catch (Exception e) {
							}
						}
					}
					if (index == 1) {
						praiseOffset++;
					}
					for (int i = 0; i < nums; i++) {
						CommentsInfo comment = null;
						JSONObject object = dataArray.optJSONObject(i);
						if (object == null) {
							continue;
						}
						comment = new CommentsInfo();
						comment.id = object.optString("id");
						if (!TextParseUtil.isNotEmpty(comment.id))
							continue;
						comment.content = object.optString("content");
						comment.userid = object.optString("userid");
						comment.avatar = object.optString("avatar");
						comment.nickname = object.optString("nickname");
						comment.avatar_verify = object.optString("avatar_verify");
						comment.vip_level = object.optString("vip_level");
						comment.replyto_userid = object.optString("replyto_userid");
						comment.replyto_nickname = object.optString("replyto_nickname");
						comment.dateline = object.optString("dateline");
						comment.blog_id = object.optString("blog_id");
						comment.setType(0);
						if (commentsList != null) {
							commentsList.add(comment);
						}
					}
					listAdapter.setComments(commentsList);
					listView.setAdapter(listAdapter);
					if (praisesScrollIndex > 0 && preferflag != 0) {
						listView.setSelection(praisesScrollIndex + 1);
					}
					// State 0 shows the comment list, in case an empty state was on screen.
					updateCommentsEmptyState(0);
					handler.sendMessage(handler.obtainMessage(1, Integer.valueOf(nums)));

				} else {
					// Only a server response with no rows ends paging; an empty cached copy leaves
					// the flags alone.
					if (index == 1) {
						commentsEndedFlag = true;
						if (praiseOffset == 0) {
							if (null != commentsList) {
								try {
									commentsList.clear();
								} catch (Exception e) {
								}
							}
							handler.sendMessage(handler.obtainMessage(1, Integer.valueOf(nums)));
							jsonObject.optString("content");
							updateCommentsEmptyState(1);
						}
					}
				}
				if (blog != null) {
					praiseCount = blog.getPraises();
					commentCount = blog.getComments();
				}
				if (listAdapter != null) {
					listAdapter.setTabTexts(commentCount, praiseCount, tabIndex);
				}
			}
		} catch (Exception e1) {
			AppLogs.logError("===111111====e==" + e1.getMessage());
		}
	}

	/**
	 * An empty id sends nothing; CommentDeleteCallback is given the id along with the server
	 * reply.
	 */
	void deleteComment(String id) {
		if (TextParseUtil.isNotEmpty(id)) {
			String url = "http://blognew." + ServerApi.getDomainSuffix() + "/comment_delete.php";
			RequestParams params = new RequestParams(url, null, null, null);
			HttpHelper.setupXutilsParams(params);
			params.addBodyParameter("comment_id", id);
			org.xutils.x.http().get(params, new CommentDeleteCallback(this, id));
		}
	}

	/**
	 * Clears loadingFlag, stamps the pull list with the current time on success, and schedules
	 * refresh completion with index 2. Failure hides the input bar and shows the network error.
	 */
	void onBlogDetailLoaded(boolean success) {
		loadingFlag = false;
		if (commentsPullList != null && success) {
			long now = System.currentTimeMillis();
			String label = 0L == now ? "" : dateFormat.format(new Date(now));
			commentsPullList.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		}
		finishRefresh(2);
		if (success) {
			setLoadState(1);
		} else {
			if (inputLayout != null) {
				inputLayout.setVisibility(View.GONE);
			}
			setLoadState(2);
		}
	}

	/**
	 * The dialog offers only item 1, "复制", with the message as its text; CopyTextDialogListener
	 * handles the choice.
	 */
	void showCommentMenu(String message) {
		if (TextParseUtil.isEmpty(message)) {
			return;
		}
		List<MenuItem> items = new ArrayList<MenuItem>(4);
		items.add(new MenuItem(1, "复制"));
		MenuDialog dialog = new MenuDialog(this);
		dialog.setTitleBarHidden(false);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setItems(items, false);
		dialog.setMessage(message);
		dialog.setListener(new CopyTextDialogListener(this));
		dialog.show();
	}

	/**
	 * Prepares playback of the given source: earpiece or speaker depending on shouldUseEarpiece,
	 * proximity wake lock, headset receiver and the first-play tip.
	 */
	public void reloadBlog(String blogId) {
		if (!com.obdario.control.util.NetworkUtil.getInstance().shouldUseEarpiece()) {
			updateSpeakerOn(true);
		} else {
			updateSpeakerOn(false);
		}
		audioPlayer.setSource(blogId);
		ProximityWakeLockManager.getInstance().setDistanceListener(new DetailsCallback(this));
		ProximityWakeLockManager.getInstance().acquire();
		registerHeadsetReceiver();
		showFirstPlayTip();
	}

	/**
	 * Turns a guard-list response into type 2 rows and keeps a per-user cache in UserGuardDao.
	 * Each non-empty page clears that cache for blogUserId before saving its guards, so the cache
	 * holds only the latest page. preferflag 1 advances guardOffset or, on an empty page, ends
	 * paging.
	 */
	void parseGuards(String response, JSONObject jsonObject, int preferflag) {
		try {
			if (TextParseUtil.isEmpty(response)) {
				return;
			}
			if (null == jsonObject) {
				jsonObject = AppUtils.parseJsonObject(response, false);
			}
			int count = 0;
			try {
				// optInt returns 0 when "count" is missing or not numeric, and a count of 0 leaves
				// the tab labels unchanged.
				Integer countInt = jsonObject.optInt("count");
				count = countInt;
			} catch (Exception e) {
			}

			JSONArray dataArray = jsonObject.optJSONArray("data");
			if (dataArray != null) {
				if (dataArray.length() > 0) {
					SharePreferenceHelp preHelp = SharePreferenceHelp.getInstance(ApplicationBase.instance);
					String userid = preHelp.getStringValue("userid");
					UserGuardDao guardCache = UserGuardDao.getInstance(userid);
					ServerResponseParser parser = new ServerResponseParser();
					ArrayList<UserGuardInfo> guars = parser.parseUserGuardList(blogUserId, response);
					guardCache.clearGuards(blogUserId);
					if (null != guars && guars.size() > 0) {
						// Only the first page replaces earlier rows; later pages append.
						if (guardOffset == 0) {
							guardList.clear();
						}
						for (int i = 0; i < guars.size(); i++) {
							UserGuardInfo guard = guars.get(i);
							if (null != guard) {
								CommentsInfo ldong = new CommentsInfo();
								ldong.setAvatar(guard.getAvatar());
								ldong.setNickname(guard.getNickname());
								ldong.setUserid(guard.getUserid());
								ldong.setContent(guard.getFriendly());
								ldong.setType(2);
								guardList.add(ldong);
								guardCache.saveGuard(blogUserId, guard);
							}
						}
					}
					if (preferflag == 1) {
						guardOffset++;
					}
					listAdapter.setComments(guardList);
					if (null != listAdapter && count > 0) {
						listAdapter.setTabTexts(commentCount, praiseCount, String.valueOf(count), tabIndex);
					}
				} else {
					if (preferflag == 1) {
						guardsEndedFlag = true;
						if (guardOffset == 0) {
							if (null != guardList) {
								try {
									guardList.clear();
								} catch (Exception e) {
								}
							}
							listAdapter.setComments(guardList);
						}
					}
				}
			}
		} catch (Exception e1) {
			AppLogs.logError("==33333=====e==" + e1.getMessage());
		}

	}

	/**
	 * State 2 calls delfollow.php and any other state calls addfollow.php; caching is disabled so
	 * the change always reaches the server.
	 */
	void requestFollowChange(String targetId, int state) {
		String url;
		RequestParams params;
		if (state == 2) {
			url = "http://friend." + ServerApi.getDomainSuffix() + "/delfollow.php";
			params = new RequestParams(url, null, null, null);
		} else {
			url = "http://friend." + ServerApi.getDomainSuffix() + "/addfollow.php";
			params = new RequestParams(url, null, null, null);
		}
		HttpHelper.setupXutilsParams(params);
		params.addBodyParameter("userid", targetId);
		params.setCacheMaxAge(0);
		followCall = org.xutils.x.http().get(params, new DetailsRequestCallback(this));
	}

	/**
	 * Updates the UI at once: the count becomes the passed blog's praises plus one ("7" becomes
	 * "8"), the icon is filled and animated, and event tag 101 sends the blog to the list screen.
	 * When the praise tab is open, its first page is requested again.
	 */
	void praiseBlog(final BlogEntity blog, ImageView loveView) {
		praiseCount = String.valueOf(TextParseUtil.parseIntQuiet(blog.getPraises()) + 1);
		if (this.blog != null) {
			this.blog.setIs_praise("1");
			this.loveView.setBackgroundResource(R.drawable.ms_dynamic_like_icon__pressed);
		}
		if (null != giftCountView) {
			giftCountView.setText(praiseCount);
		}
		if (null != listAdapter) {
			listAdapter.setTabTexts(commentCount, praiseCount, tabIndex);
			listAdapter.notifyDataSetChanged();
		}

		animateLikeIcon(loveView);
		AppLogs.logError("===详情页点完赞=position===" + listPosition);
		if (listPosition > -1) {
			Intent intent = new Intent(ActionConstants.DYNAMIC_NEWOPERATE_ACTION);
			intent.putExtra("event_tag", 101);
			intent.putExtra("blog", blog);
			intent.putExtra("position", listPosition);
			ApplicationBase.instance.sendBroadcast(intent);
		}

		if (tabIndex == 1) {
			loadComments(0);
		}
	}

	/**
	 * Event tag 102 for the list row; callers pass "" for the counter that did not change.
	 */
	private void broadcastCounts(String commentcnt, String praisecnt, boolean isPraised) {
		if (listPosition > -1) {
			Intent intent = new Intent(ActionConstants.DYNAMIC_NEWOPERATE_ACTION);
			intent.putExtra("event_tag", 102);
			intent.putExtra("position", listPosition);
			intent.putExtra("coms", commentcnt);
			intent.putExtra("praises", praisecnt);
			intent.putExtra("is_praised", isPraised);
			ApplicationBase.instance.sendBroadcast(intent);
		}
	}

	/**
	 * Disables caching so the detail is always fetched fresh; DetailsRequestCallback2 receives the
	 * response with the operation code.
	 */
	private void requestBlogDetail(String blogId, int opration) {

		String url = "http://blognew." + ServerApi.getDomainSuffix() + "/blog_detail.php";
		RequestParams params = new RequestParams(url, null, null, null);
		HttpHelper.setupXutilsParams(params);
		params.addBodyParameter("blog_id", blogId);
		params.setCacheMaxAge(0);
		followCall = org.xutils.x.http().get(params, new DetailsRequestCallback2(this, opration));
	}

	/**
	 * Replaces blog with the entity Gson builds from the whole response, using the type supplied
	 * by DetailsEntityType. It then rebinds the header and sets the tab labels, including the
	 * watchman count. A null response or JSON object returns at once.
	 */
	void parseBlogDetail(String response, JSONObject jsonObject) {
		if (jsonObject == null || response == null)
			return;

		BlogEntity blogEntity = ImageLoaderInitializer.gson.fromJson(response, new DetailsEntityType(this).getType());
		if (null != blogEntity) {
			blog = blogEntity;
			BlogEntity mBlogEntity = blog;
			if ("hot".equals(entryType) && null != DynamicActivity.hotBlogs) {
				try {
					mBlogEntity = DynamicActivity.hotBlogs.get(listPosition);
				} catch (Exception e) {
				}
			} else if (null != DynamicActivity.newBlogs) {
				try {
					mBlogEntity = DynamicActivity.newBlogs.get(listPosition);
				} catch (Exception e) {
				}
			}
			// UPDATE_BLOG_INFO_ACTION is sent as a plain broadcast with no extras.
			Intent intent = new Intent(ActionConstants.UPDATE_BLOG_INFO_ACTION);
			sendBroadcast(intent);
			bindBlogData();

			commentCount = jsonObject.optString("comments");
			jsonObject.optString("gifts");
			bindBlogViews();

			// The blog object's counters replace the "comments" value read just above.
			if (null != blog) {
				commentCount = blog.getComments();
				praiseCount = blog.getPraises();
			}
			if (listAdapter != null) {
				listAdapter.setTabTexts(commentCount, praiseCount, blog.getWatchmans(), tabIndex);
			}
		}
	}

	/**
	 * Inserts the just-posted comment at the head of commentsList without reloading. It uses
	 * commentContent from sendComment, the reply target and the signed-in user's data. The count
	 * grows by one: "" becomes "1" and "4" becomes "5". The reply state is then cleared.
	 */
	void addLocalComment(String retid, String dateline) {
		CommentsInfo infos = new CommentsInfo();
		infos.id = retid;
		infos.content = commentContent;
		infos.userid = myUserId;
		infos.nickname = myNickname;
		infos.avatar = myAvatar;
		infos.avatar_verify = myAvatarVerify;
		infos.vip_level = myVipLevel;
		infos.replyto_userid = replyToUserId;
		infos.replyto_nickname = replyToNickname;
		infos.dateline = dateline;
		infos.blog_id = blogId;
		infos.setType(0);
		if (null != commentsList) {
			// The first comment on an empty list switches the empty text back to the list.
			if (commentsList.size() == 0) {
				if (tabIndex == 1) {
					updatePraiseEmptyState(0);
				} else {
					updateCommentsEmptyState(0);
				}
			}
			commentsList.add(0, infos);
		}

		if (null != inputEdit) {
			inputEdit.setHint("写评论");
			inputEdit.setText("");
		}

		if (TextParseUtil.isNotEmpty(commentCount)) {
			commentCount = String.valueOf(TextParseUtil.parseIntQuiet(commentCount) + 1);
			commentCountView.setText(commentCount);
		} else {
			commentCount = "1";
			commentCountView.setText(commentCount);
		}

		if (listPosition > -1) {
			if (TextParseUtil.isNotEmpty(commentCount)) {
				Intent intent = new Intent(ActionConstants.DYNAMIC_NEWOPERATE_ACTION);
				intent.putExtra("event_tag", 102);
				intent.putExtra("position", listPosition);
				intent.putExtra("coms", commentCount);
				ApplicationBase.instance.sendBroadcast(intent);
			}
		}

		// Event tag 2 carries the new comment; this activity's own receiver also hears
		// DYNAMIC_DETAILS_ACTION but acts only on tag 1.
		Intent intent = new Intent(ActionConstants.DYNAMIC_DETAILS_ACTION);
		intent.putExtra("event_tag", 2);
		intent.putExtra("blog_info", infos);
		sendBroadcast(intent);
		if (null != listAdapter) {
			if (tabIndex == 0) {
				listAdapter.setComments(commentsList);
			}
			listAdapter.setTabTexts(commentCount, praiseCount, tabIndex);
		}
		if (tabIndex == 0) {
			if (null != commentsList) {
				commentsList.size();
			}
		}
		replyToNickname = "";
		replyToUserId = "";
		commentContent = "";
		// DetailsDelayRunnable runs 100 ms later on the input's message queue.
		inputEdit.postDelayed(new DetailsDelayRunnable(this), 100L);
	}

	/**
	 * Reply (0) and copy (1) are always offered; delete (2) only when the stored user id matches
	 * the comment's author or the post's owner. The local myUserId comes from preferences, not
	 * from the field of the same name.
	 */
	void showCommentActions(CommentsInfo cominfos) {
		if (cominfos == null) {
			return;
		}
		List<MenuItem> items = new ArrayList<MenuItem>(4);
		items.add(new MenuItem(0, "回复"));
		items.add(new MenuItem(1, "复制"));
		SharePreferenceHelp preHelp = SharePreferenceHelp.getInstance(ApplicationBase.instance);
		String myUserId = preHelp.getStringValue("userid");
		if (TextParseUtil.isNotEmpty(myUserId) && TextParseUtil.isNotEmpty(cominfos.userid)) {
			if (cominfos.userid.equals(myUserId) || (blog != null && blog.getUserid().equals(myUserId))) {
				items.add(new MenuItem(2, "删除"));
			}
		}

		MenuDialog dialog = new MenuDialog(this);
		dialog.setTitleBarHidden(false);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setItems(items, false);
		dialog.setCommentInfo(cominfos);
		dialog.setListener(new CommentMenuListener(this));
		dialog.show();
	}

	/**
	 * Posts the like to blog_praises.php; BlogLoadCallback gets the blog and the icon so it can
	 * update them when the server answers.
	 */
	void requestPraise(final BlogEntity blogEntity, ImageView loveView) {

		String url = "http://blognew." + ServerApi.getDomainSuffix() + "/blog_praises.php";
		RequestParams params = new RequestParams(url, null, null, null);
		HttpHelper.setupXutilsParams(params);
		params.addBodyParameter("blog_id", blogEntity.getId());
		// 发送请求
		org.xutils.x.http().post(params, new BlogLoadCallback(this, blogEntity, loveView));
	}

	void animateLikeIcon(ImageView loveView) {
		if (null != loveView) {
			// Posted to the UI thread because callers may run on a network callback thread.
			runOnUiThread(new GiftShowRunnable(this, loveView));
		}
	}

	final void refreshPlayState() {
	}

	/**
	 * Reacts to the five actions registered in onCreate while the activity is alive.
	 */
	private class EventReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			int tag = intent.getIntExtra("event_tag", -1);
			if (ActionConstants.DYNAMIC_DETAILS_ACTION.equals(intent.getAction())) {
				// Tag 1 sets a new comment count sent by another screen; the text is shown only if
				// the header view exists.
				if (1 == tag) {
					String coms = intent.getStringExtra("dynamic_nums");
					if (TextParseUtil.isNotEmpty(coms)) {
						if (null != commentCountView) {
							commentCount = coms;
							commentCountView.setText(commentCount);
						}
					}
				}
			} else if (ActionConstants.SOUND_PLAY_OPERATE_ACTION.equals(intent.getAction())) {
				// Tag 2 means playback stopped elsewhere, so the local flag is cleared and the
				// handler is told via message 2 with false.
				if (tag == 2) {
					playingFlag = false;
					Message msg = new Message();
					msg.what = 2;
					msg.obj = false;
					handler.sendMessage(msg);
				}
			} else if (ActionConstants.SEND_BLOG_GIFT_ACTION.equals(intent.getAction())) {
				// A sent gift changes the post's counters, so the detail is fetched again with
				// operation 2.
				requestBlogDetail(blogId, 2);
			} else if (ActionConstants.WATCH_LIST_CHANGE_ACTION.equals(intent.getAction())) {
				AppLogs.logError("====详情页面==更新贡献榜======");
			} else if (ActionConstants.DYNAMIC_NEWOPERATE_ACTION.equals(intent.getAction())) {
				// Tag 103 reports a share; only a matching blog id raises the share count by one
				// before the header is rebound.
				if (tag == 103) {
					String bid = intent.getStringExtra("share_blog_id");
					if (TextParseUtil.isNotEmpty(bid) && null != blog && null != blog.getId()) {
						if (blog.getId().equals(bid)) {
							blog.setShares(TextParseUtil.increment(blog.getShares()));
							shareCount = blog.getShares();
							bindBlogViews();
							if (listAdapter != null) {
								listAdapter.notifyDataSetChanged();
							}
						}
					}
				}
			}
		}
	}

}
