/*
 * Shows the comments, praises or @-replies for one blog post, depending on the "type" intent
 * extra, and lets the user post or delete comments. onCreate reads the intent first, then builds a
 * pull-to-refresh list whose adapter shares the comments LinkedList. After that it draws any
 * cached JSON for the post and requests page 0 from the network. Pages hold 20 items and pageIndex
 * counts the pages loaded, so the next request's offset follows from it. Helper listener, handler
 * and callback objects are built with this activity and call back into its package-visible
 * methods. Count changes, added comments and deleted comments are broadcast with
 * DYNAMIC_DETAILS_ACTION. A receiver reloads page 0 when certain list events arrive.
 */
package com.obdario.dynamic.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.html.HttpHelper;
import com.obdario.html.NetworkUtil;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.dialog.MenuItem;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;
import com.obdario.dynamic.adapter.CommentsAdapter2;
import com.obdario.dynamic.entity.CommentsInfo;
import com.dorrerel.tools.SharePreferenceHelp;

import app.helper.AppHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback.Cancelable;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Dynamic_CommentsList extends BaseActivity{

	String blogId = null;
	EditText inputText;
	private Button backButton;
	Button sendButton;
	TextView textLengthView;
	/**
	 * Pages loaded so far; each request sends offset pageIndex * 20.
	 */
	int pageIndex;
	int lastPageSize;
	private ListView listView;
	CommentsAdapter2 commentsAdapter;
	PullToRefreshListView refreshList;
	/**
	 * The same list object is passed to the adapter, edited in place, and then handed back through
	 * setComments.
	 */
	LinkedList<CommentsInfo> comments;
	private CommentReceiver commentReceiver;
	LinearLayout inputLayout;
	/**
	 * Screen mode from the intent: 0 comments, 1 praises, 2 @-replies, 3 comments with a visible
	 * input bar.
	 */
	int type;
	/**
	 * Count kept as text. Integer.valueOf parses it, and a failed parse counts as 0.
	 */
	String commentCount;
	private CommentsInfo tempComment;
	private String targetUid;
	int loadFlag = 0;
	/**
	 * 获取网络数据使用此数据判断
	 * */
	volatile boolean loading = false; 
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Only list fetches store their handle here, so onDestroy cancels just the pending list
	 * request.
	 */
	private Cancelable requestHandle = null;
	/**
	 * 是否正在发布评论
	 */
	boolean sending = false;
	/**
	 * 评论内容
	 */
	String commentContent = "";
	RefreshLoadProcessBar loadingBar = null;
	private ScrollView emptyLayout;
	String userId;
	String replyNickname;
	String nickname;
	String avatar;
	String avatarVerify;
	String vipLevel;
	/**
	 * Sent as replyto_userid when posting; null or empty sends a plain comment.
	 */
	String replyUserId;

	PullToRefreshBase.OnPullRefreshListener<ListView> refreshListener = new CommentsPullListener(this);
	
	PullToRefreshBase.OnLastItemVisibleListener lastItemListener = new CommentsLoadMoreListener(this);
	
	private ActionCallback adapterCallback = new CommentActionListener(this);

	private View.OnClickListener clickListener = new CommentsClickListener(this);


	/**
	 * parseComments sends message 1 after it changes the list.
	 */
	Handler handler = new CommentsHandler(this);

	/**
	 * Posts the input text as a comment. The sending flag blocks a second post while one is in
	 * progress; the empty-content paths reset it here.
	 */
	void sendComment() {
		String text = inputText.getText().toString();
		if (TextParseUtil.isNotNullOrLiteralNull(text) && !sending) {
			sending = true;
			String replyPrefix;
			String replyMention;
			if (TextParseUtil.isNotNullOrLiteralNull(replyNickname)) {
				replyPrefix = "@" + replyNickname + ":";
				replyMention = "@" + replyNickname;
			} else {
				replyPrefix = null;
				replyMention = null;
			}
			// 只输入了 @昵称 时视为没有评论内容
			if (!TextParseUtil.isNullOrLiteralNull(replyPrefix) && replyPrefix.equals(text)
					|| !TextParseUtil.isNullOrLiteralNull(replyMention) && replyMention.equals(text)) {
				ToastUtil.getInstance().showToast(this, "请填写评论内容", Toast.LENGTH_LONG);
				sending = false;
			} else {
				// Example: "@Tom:hi" becomes "hi". replace removes every occurrence of the prefix,
				// not only the leading one.
				if (TextParseUtil.isNotNullOrLiteralNull(replyNickname) && text.indexOf("@" + replyNickname + ":") > -1) {
					commentContent = text.replace("@" + replyNickname + ":", "");
				} else if (TextParseUtil.isNotNullOrLiteralNull(replyNickname) && text.indexOf("@" + replyNickname) > -1) {
					commentContent = text.replace("@" + replyNickname, "");
				} else {
					commentContent = text;
				}
				// Text that was only the prefix plus nothing else is caught here after stripping.
				if (TextParseUtil.isNullOrLiteralNull(commentContent)) {
					ToastUtil.getInstance().showToast(this, "请填写评论内容", Toast.LENGTH_LONG);
					sending = false;
				} else {
					String url = AppHelper.appendAndBuild(AppHelper.newUrlBuilder("http://blognew."), "/comment_publish.php");
					RequestParams params = new RequestParams(url);
					HttpHelper.setupXutilsParams(params);
					params.addBodyParameter("blog_id", blogId);
					params.addBodyParameter("content", commentContent);
					params.addBodyParameter("replyto_userid", replyUserId);
					x.http().post(params, new CommentRequestCallback(this));
				}
			}
		}
	}

	/**
	 * Sets the last-updated label to now ("MM-dd HH:mm"). A pull from the end completes at once;
	 * other pulls complete through RefreshRunnable after 1200 ms. The list is then put back in
	 * BOTH mode.
	 */
	final synchronized void refreshComplete() {
		if(refreshList != null) {
			long currentTimeMillis =  System.currentTimeMillis();
			String time = (0 == currentTimeMillis) ? "" : dateFormat.format(new Date(currentTimeMillis));
			refreshList.getLoadingLayoutProxy().setLastUpdatedLabel(time);
			PullToRefreshListView.refreshResult = 2;
			if (refreshList.getMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
				refreshList.onRefreshComplete(); 
			} else {
				refreshList.postDelayed(new RefreshRunnable(this), 1200);
			}
			refreshList.setMode(PullToRefreshBase.Mode.BOTH);
		}
	}	

	/**
	 * The input bar is only ever shown in type 3.
	 */
	final void showInputBar(){
		if (type == 3 && null != inputLayout) {
			inputLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Shows a dismissable OK dialog saying the text is over the length limit; its button goes to
	 * CommentsDialogListener.
	 */
	protected void removeGiftView() {
		CustomizeDialog2 alert = new CustomizeDialog2(this);
		alert.setMessage("你输入的文字超过了规定的字数,请重新编辑");
		alert.setCancelable(true);
		alert.setButtonTexts(getString(R.string.dialog_ok), null, null);
		alert.setDialogType(CustomzieHelp.DialogType.ok,
				new CommentsDialogListener(this));
		alert.show();
	}

	public void onClick(View v) {
		if (v.getId() == R.id.rl_leftButton) {
			finish();
		} 
	}
	
	@Override
	protected void onCreate(Bundle savedInstance) {
		onCreateWith(savedInstance, false);
		setContentView(R.layout.activity_comments_list);
		// Must run before the title check and before the adapter is built, since it sets type,
		// blogId and targetUid.
		initStatusBar();
		TextView titleView = (TextView) findViewById(R.id.titleTextView);
		// Type 3 keeps the layout's default title.
		if (type == 0) {
			titleView.setText("所有评论");
		} else if (type == 1) {
			titleView.setText("所有赞");
		} else if (type == 2) {
			titleView.setText("所有@");
		}
		inputLayout = (LinearLayout) findViewById(R.id.layout_input);
		backButton = (Button) findViewById(R.id.leftButton);
		textLengthView = (TextView) findViewById(R.id.tv_textlength);
		sendButton = (Button) findViewById(R.id.sendbutton);
		// The send button starts out disabled and greyed.
		sendButton.setClickable(false);
		sendButton.setPressed(false);
		sendButton.setBackgroundResource(R.drawable.btn_text_color_canot_select);
		backButton.setOnClickListener(clickListener);
		sendButton.setOnClickListener(clickListener);
		inputText = (EditText) findViewById(R.id.et_input_text);
		emptyLayout = (ScrollView) findViewById(R.id.ll_null_layout);
		emptyLayout.setVisibility(View.GONE);
		inputText.addTextChangedListener(new CommentsTextWatcher(this));
		refreshList = (PullToRefreshListView) findViewById(R.id.lv_comments_list);
		listView = refreshList.getRefreshableView();
		refreshList.setShowIndicator(false);
		refreshList.setOnRefreshListener(refreshListener);
		// Only pull-down works until the first request finishes; onRequestFinished then switches
		// to BOTH so load-more works too.
		refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshList.setOnLastItemVisibleListener(lastItemListener);

		// The list is created before the adapter and before findContentView, which both use it.
		comments = new LinkedList<CommentsInfo>();
		commentsAdapter = new CommentsAdapter2(Dynamic_CommentsList.this, type, targetUid, comments, adapterCallback);
		listView.setAdapter(commentsAdapter);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setFadingEdgeLength(0);
		listView.setBackgroundColor(Color.TRANSPARENT);
		listView.setDivider(null);
		listView.setOnTouchListener(new CommentsTouchListener(this));

		findContentView();
		// The receiver is registered last and unregistered in onDestroy.
		commentReceiver = new CommentReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ActionConstants.DYNAMIC_NEWOPERATE_COMMENTLIST_ACTION);
		registerReceiver(commentReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		blogId = null;
		inputText = null;
		backButton = null;
		sendButton = null;
		pageIndex = 0;
		listView = null;
		commentsAdapter = null;
		refreshList = null;
		loading = false;
		comments = null;
		commentContent = null;
		loadingBar = null;
		// Cancels a list fetch still in flight so its callback does not run into the fields
		// cleared above.
		if (null != requestHandle && !requestHandle.isCancelled()) {
			requestHandle.cancel();
		}
		requestHandle = null;
		if (commentReceiver != null) {
			unregisterReceiver(commentReceiver);
		}
	}

	/**
	 * A first back press finishes and returns false; repeated or other keys get the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Draws the cached page first. pageIndex is 0, and animType 0 leaves pageIndex and the count
	 * alone. Then it fetches live data only when the network is up.
	 */
	public void findContentView() {
		parseComments(null, null, 0);
		if (NetworkUtil.isNetworkAvailable()) {
			fetchComments(0);
		}
	}

	/**
	 * Reads the post, the mode and the list owner from the intent, and the current user's profile
	 * for building local comments.
	 */
	public void initStatusBar() {
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
		blogId = intent.getStringExtra("dy_id");
		commentCount = intent.getStringExtra("dy_comments");
		targetUid = intent.getStringExtra("dy_uid");
		userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
		if (null != ApplicationBase.getUserInfo()) {
			nickname = ApplicationBase.getUserInfo().getNickname();
			avatar = ApplicationBase.getUserInfo().getAvatar();
			avatarVerify = ApplicationBase.getUserInfo().getAvatar_verify();
			vipLevel = ApplicationBase.getUserInfo().getVip_level();
		}
	}

	/**
	 * loadFlag 0 resets to the first page; any other value keeps pageIndex. Example: after two
	 * pages, fetchComments(1) sends offset 40, limit 20.
	 */
	void fetchComments(int loadFlag) {
		// This check never returns early, so a caller that wants no overlap must test loading
		// itself.
		if (!loading) {
			loading = true;
		}
		String url = "";
		// Praises use their own endpoint; every other type reads the comment list.
		if (type == 1) {
			url = AppHelper.appendAndBuild(AppHelper.newUrlBuilder("http://blognew."), "/praises_list.php");
		} else {
			url = AppHelper.appendAndBuild(AppHelper.newUrlBuilder("http://blognew."), "/comment_list.php");
		}

		RequestParams params = new RequestParams(url);
		HttpHelper.setupXutilsParams(params);
		params.addBodyParameter("blog_id", blogId);
		if (loadFlag == 0) {
			pageIndex = loadFlag;
		}
		params.addBodyParameter("offset", String.valueOf((pageIndex * 20)));
		params.addBodyParameter("limit", "20");
		// Types 2 and 0 filter by replyto "1" and "0"; types 1 and 3 send no replyto.
		if (type == 2) {
			params.addBodyParameter("replyto", "1");
		}else if(type == 0){
			params.addBodyParameter("replyto", "0");
		}
		requestHandle = x.http().post(params, new CommentsRequestCallback(this));

	}

	/**
	 * Skips null or literal-null ids. The delete request is a GET, and its callback gets the id so
	 * it can remove the entry.
	 */
	void deleteComment(String commentId) {
		if (TextParseUtil.isNotNullOrLiteralNull(commentId)) {
			String url = AppHelper.appendAndBuild(AppHelper.newUrlBuilder("http://blognew."), "/comment_delete.php");
			RequestParams params = new RequestParams(url);
			HttpHelper.setupXutilsParams(params);
			params.addBodyParameter("comment_id", commentId);
			x.http().get(params, new CommentDeleteCallback2(this,commentId));
		}
	}

	void showCommentMenu(CommentsInfo info) {
		if (null == info) {
			return;
		}
		// Menu ids: 0 reply, 1 view, 2 delete. Delete appears only in type 0. The clicked comment
		// is attached as dialog data.
		ArrayList<MenuItem> items = new ArrayList<MenuItem>(4);
		items.add(new MenuItem(0, "回复"));
		items.add(new MenuItem(1, "查看"));
		if (type == 0) {
			items.add(new MenuItem(2, "删除"));
		}		
		MenuDialog menuDialog = new MenuDialog(this);
		menuDialog.setTitleBarHidden(false);
		menuDialog.setCanceledOnTouchOutside(true);
		menuDialog.setItems(items, false);
		menuDialog.setData(info);
		menuDialog.setListener(new CommentDialogListener(this));
		menuDialog.show();
	}

	/**
	 * parseComments has already moved pageIndex past a non-empty network page. So pageIndex 0 here
	 * with animType 1 means the first page came back empty, and the input bar is shown.
	 */
	void onRequestFinished(int animType) {
		loading = false;
		if (loadingBar != null) {
			loadingBar.setVisibility(View.GONE);
		}
		refreshComplete();
		if (pageIndex == 0 && animType == 1) {
			showInputBar();
		}
		if (refreshList != null) {
			refreshList.setMode(PullToRefreshBase.Mode.BOTH);
		}
	}

	/**
	 * Removes the first entry whose id matches, then adjusts the count. Example: commentCount "5"
	 * with a match gives "4" and a broadcast. Non-numeric text becomes "0" and is broadcast too.
	 */
	void removeDeletedComment(String commentId) {
		if (comments != null && comments.size() > 0) {
			int size = comments.size();
			CommentsInfo info = null;
			for (int index = 0; index < size; index++) {
				CommentsInfo item = comments.get(index);
				if (item != null && item.getId().equals(commentId)) {
					info = item;
					try {
						comments.remove(index);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}
			int total = 0;
			try {
				total = Integer.valueOf(commentCount);
			} catch (Exception e) { }
			String count = String.valueOf(info != null && total > 0 ? total - 1 : total);
			if (!count.equals(commentCount)) {
				commentCount = count;
				sendDynamicNumsBroadcast(String.valueOf(commentCount));
			}
			// Tag 3 tells the detail screen which comment was deleted; nothing is sent when no
			// entry matched.
			broadcastComment(info, 3);
			if (commentsAdapter != null) {
				commentsAdapter.setComments(comments);
			}
			// An emptied list brings back the input bar in type 3.
			if (comments.size() == 0) {
				showInputBar();
			}
		}
	}

	/**
	 * animType 1 marks a network response: it updates the count, advances pageIndex and may clear
	 * the list. With no result on page 0, it falls back to the cache key blogId + type, a string
	 * join; for example, blogId "88" with type 0 gives "880".
	 */
	void parseComments(final String result, JSONObject object, int animType) {
		String jsonString = result;
		if (TextParseUtil.isNullOrLiteralNull(jsonString) && pageIndex == 0) {
			jsonString = AppUtils.getListIdPreference(blogId + type);
		}
		if (TextParseUtil.isNullOrLiteralNull(jsonString))
			return;
		// Captured before pageIndex can be advanced below, so the clear still applies to the first
		// page.
		boolean isFirstPage = pageIndex == 0 ? true : false;
		// A parsed object from the caller is used as is; otherwise the string is parsed here.
		JSONObject mJsonObject = object != null ? object : AppUtils.parseJsonObject(jsonString, false);
		if (animType == 1) {
			String dynamicNums = mJsonObject.optString("count");
			if (TextParseUtil.isNotNullOrLiteralNull(dynamicNums)) {
				if (!dynamicNums.equals(commentCount)) {
					commentCount = dynamicNums;
					sendDynamicNumsBroadcast(String.valueOf(commentCount));
				}
			}
		}
		JSONArray jsonArray = mJsonObject.optJSONArray("data");
		if (null == jsonArray)
			return;
		lastPageSize = jsonArray.length();
		if (jsonArray != null && lastPageSize > 0) {
			if (animType == 1) {
				pageIndex = pageIndex + 1;
			}
			// The first page replaces the list rather than adding to it.
			if (isFirstPage) {
				if (null != comments) {
					try {
						comments.clear();
					} catch (Exception e) { }
				}
			}
			for (int index = 0; index < lastPageSize; index++) {
				JSONObject jObj = jsonArray.optJSONObject(index);
				if (jObj != null) {
					tempComment = new CommentsInfo();
					tempComment.setId(jObj.optString("id"));
					// Entries without an id are dropped.
					if (TextParseUtil.isNotNullOrLiteralNull(tempComment.getId())){
						tempComment.setContent(jObj.optString("content"));
						tempComment.setUserid(jObj.optString("userid"));
						tempComment.setBlog_id(jObj.optString("blog_id"));
						tempComment.setDateline(jObj.optString("dateline"));
						tempComment.setAvatar(jObj.optString("avatar"));
						tempComment.setAvatar_verify(jObj.optString("avatar_verify"));
						tempComment.setNickname(jObj.optString("nickname"));
						tempComment.setVip_level(jObj.optString("vip_level"));
						tempComment.setReplyto_userid(jObj.optString("replyto_userid"));
						tempComment.setReplyto_nickname(jObj.optString("replyto_nickname"));
						tempComment.setDynamicPicUrl(jObj.optString("picture"));
						comments.add(tempComment);
					}
				}
			}
			showInputBar();
			handler.sendEmptyMessage(1);
			
		} else {
			// An empty page past the first changes nothing. An empty first page from the network
			// clears the list; an empty cache leaves it as is.
			if (pageIndex == 0) {
				if (animType == 1) {
					if (isFirstPage) {
						if (null != comments) {
							try {
								comments.clear();
							} catch (Exception e) {
							}
						}
					}
					handler.sendEmptyMessage(1);
				}
				showInputBar();
			}
		}
	}

	/**
	 * Event tag 1 carries only the new count text.
	 */
	private void sendDynamicNumsBroadcast(String nums) {
		Intent intent = new Intent(ActionConstants.DYNAMIC_DETAILS_ACTION);
		intent.putExtra("event_tag", 1);
		intent.putExtra("dynamic_nums", nums);
		sendBroadcast(intent);
	}

	/**
	 * After a post it clears the input and shows a success dialog. Only type 3 adds the comment
	 * locally, at the head of the list, built from the current user's profile.
	 */
	void onCommentPublished(String id, String dateline) {
		if (inputText != null) {
			inputText.setText("");
			inputText.setHint("写评论");
			obtainDialog(Boolean.valueOf(true)).setSuccess(true);
			obtainDialog(Boolean.valueOf(true)).setText2("回复成功").showFor(2);
		}
		if (type == 3) {
			CommentsInfo info = new CommentsInfo();
			info.setId(id);
			info.setContent(commentContent);
			info.setUserid(userId);
			info.setNickname(nickname);
			info.setAvatar(avatar);
			info.setAvatar_verify(avatarVerify);
			info.setVip_level(vipLevel);
			info.setReplyto_userid(replyUserId);
			info.setReplyto_nickname(replyNickname);
			info.setDateline(dateline);
			info.setBlog_id(blogId);
			int count = 0;
			comments.add(0, info);
			try {
				// A non-numeric count counts as 0, so the new count becomes "1".
				count = Integer.valueOf(commentCount);
			} catch (Exception e) { }
			commentCount = String.valueOf(count + 1);
			sendDynamicNumsBroadcast(commentCount);
			broadcastComment(info, 2);
			commentsAdapter.setComments(comments);
			// Clears the reply target so the next post is a plain comment.
			replyNickname = "";
			replyUserId = "";
			commentContent = "";
			showInputBar();
		}
	}

	/**
	 * Event tag 2 marks an added comment and 3 a deleted one; a null info sends nothing.
	 */
	private void broadcastComment(CommentsInfo info, int what) {
		if(null != info) {
			Intent intent = new Intent(ActionConstants.DYNAMIC_DETAILS_ACTION);
			intent.putExtra("event_tag", what);
			intent.putExtra("blog_info", info);
			sendBroadcast(intent);
		}
	}

	private class CommentReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (ActionConstants.DYNAMIC_NEWOPERATE_COMMENTLIST_ACTION.equals(intent.getAction())) {
				// Tags 2, 3 and 4 reload from page 0; a missing extra (-1) and other tags are
				// ignored.
				final int event_tag = intent.getIntExtra("index", -1);
				if (event_tag == 2 ||  event_tag == 3 || event_tag == 4) {
					fetchComments(0);
				}
			}
		}

	}

}
