/*
 * Shows a message list loaded from DB_Messages in pages and refreshed by broadcasts on the
 * ChatingCommFriendNofince action. onCreateView runs onNewIntent, which clears the list and starts
 * a background load through loadCallBack, and then registers MessageReceiver; onDestroyView
 * unregisters it and destroys the adapter. loadMore fetches another page on a new thread only when
 * the previous load returned a full page of 20, with isLoading guarding against overlapping
 * fetches. Resuming or restarting cancels notification 5.
 */
package com.jalreren.views.chat;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.cysabex.control.BounceListView;
import com.cysabex.control.RefreshLoadProcessBar;
import com.cysabex.control.adapter.CommChatingAdapter;
import com.cysabex.control.dialogs.DialogMenu;
import com.cysabex.control.info.DialogsMenuItemInfo;
import com.cysabex.dal.DB_Messages;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.FastCallBack;
import com.cysabex.tool.NotificationHelper;
import com.cysabex.util.StringUtil;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;

import java.util.ArrayList;

public class View_CommFriendMessage extends BaseView {

	public View_CommFriendMessage(Context context, Container_Activity activity) {
		super(context, activity);
		setViewLayout(R.layout.commfriendmessage);/** 设置布局 */
	}

	/**
	 * Action that MessageReceiver is registered for in onCreateView; senders must use this exact
	 * string.
	 */
	public final static String ChatingCommFriendNofince = "com.ailiao.commFriendMessage";

	@Override
	public void onCreateView(Object hashActivity) {
		// The receiver is registered once here, while onNewIntent may run again and reload the
		// list without registering a second receiver.
		this.onNewIntent(this.getIntent());
		this.messageReceiver = new MessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ChatingCommFriendNofince);
		this.getBaseActivity().registerReceiver(this.messageReceiver, filter);
	}

	@Override
	public void onNewIntent(Intent intent) {
		// Views are looked up and listeners rebound on every intent, and the old messages are
		// cleared before the asynchronous reload starts.
		this.ensureDbInstance();// 数据对象实例化
		this.findViews();
		this.bindListeners();
		if (this.messageList != null) this.messageList.clear();
		// 开始事件异步加载数据
		DelegateAgent delegateAgent = this.getDelegateAgent();
		delegateAgent.SetThreadListener(this.loadCallBack, this.loadCallBack);
		delegateAgent.executeEvent_Logic_Thread();

		super.onNewIntent(intent);
	}

	/** 加载历史记录事件回调 **/
	CallBackListener loadCallBack = new CommFriendLoadCallBack(this);

	CallBackListener messageCallBack = new CommFriendMessageCallBack(this);

	FastCallBack fastCallBack = new CommFriendFastCallBack(this);

	/**
	 * onResume
	 */
	@Override
	public void onResume() {
		this.cancelNotification();

		super.onResume();
	}
	@Override
	public void onRestart() {
		this.cancelNotification();
		super.onRestart();
	}
	/**
	 * 取消消息通知
	 */
	void cancelNotification() {
		// Called from both onResume and onRestart, so notification 5 is removed whenever the
		// screen comes back.
		NotificationHelper.cancel(5);
	}

	/**
	 * 确认实例化对象是否已经实例化
	 */
	private void ensureDbInstance() {
		if (this.messageDb == null) {
			this.messageDb = new DB_Messages();
		}
	}

	ImageView backImage;
	BounceListView messageListView;
	private RefreshLoadProcessBar loadingBar;

	/**
	 * 查找视图
	 */
	private void findViews() {
		this.backImage = (ImageView) this.findViewById_EX(R.id.btn_come_back);
		this.messageListView = (BounceListView) this.findViewById_EX(R.id.message_list_view);
		/** 去掉分割线，子项不获取焦点 **/
		this.messageListView.setDivider(null);
		this.messageListView.setItemsCanFocus(false);

		this.loadingBar = (RefreshLoadProcessBar) this.findViewById_EX(R.id.messagelistview_footer_progress);
		this.loadingBar.setVisibility(View.GONE);
	}

	private void bindListeners() {
		this.backImage.setOnClickListener(new BackClickListener(this));
		this.messageListView.ScrollOverListener = new ScrollOverListener2(this);
		this.messageListView.setOnScrollListener(new ScrollStateListener(this));
	}

	DB_Messages messageDb = null;

	/** 最后一条信息的ID **/
	Long lastMessageId = 0L;
	/** 首次加载，fasle=不是，true=是 **/
	boolean firstLoad = false;
	int lastMessageIndex = -1;

	ArrayList<DB_Messages.MessageInfo> messageList;
	Handler handler = new CommFriendHandler(this);

	Runnable refreshRunnable = new CommFriendRefreshRunnable(this);

	Runnable loadRunnable = new CommFriendLoadRunnable(this);

	/** 加载更多，偏移          **/
	int loadedCount = 0;
	/**
	 * Set by loadMore before a fetch, and cleared either through getMoreMessages once the fetch
	 * ends or directly by loadMore when no fetch starts.
	 */
	boolean isLoading = false;

	/**
	 * 更多数据
	 */
	final void loadMore() {
		// 如果加载中，则不再加载
		synchronized (this.messageListView) {
			if (isLoading) return;
		}
		isLoading = true;

		if (messageDb == null) messageDb = new DB_Messages();

		if (this.messageList != null) {
			// loadedCount is compared with a page size of 20: a previous load of 20 or more means
			// more may exist, while 12, for example, means the history is exhausted and the flag
			// is cleared at once.
			if (this.loadedCount >= 20) {/* 上次加载满一页，继续加载更多 **/
				showLoadingBar(1);
				this.getMoreMessages();
			} else {
				isLoading = false;
			}
		} else {
			isLoading = false;
		}
	}
	/**
	 * Tag 0 hides the footer bar; any other tag shows it and turns transcript mode off so the list
	 * does not scroll to the bottom when its data changes.
	 */
	void showLoadingBar(int tag) {
		if (this.loadingBar != null) {
			if (tag == 0) {
				this.loadingBar.setVisibility(View.GONE);
			} else {
				this.messageListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
				this.loadingBar.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 长按显示弹出菜单
	 * 
	 * @param position
	 */
	public void showDialogMsgOnLongClick(int position) {
		// position must be a valid index into messageList; the message and its position are stored
		// on the dialog for MessageMenuListener, which receives the single menu item with id 2.
		DB_Messages.MessageInfo message = this.messageList.get(position);
		ArrayList<DialogsMenuItemInfo> dialogItemInfos = new ArrayList<DialogsMenuItemInfo>(4);
		dialogItemInfos.add(new DialogsMenuItemInfo(2, "\u5220\u9664"));

		DialogMenu dialogMenu = new DialogMenu(this.getBaseActivity());
		dialogMenu.SetItems(dialogItemInfos);
		dialogMenu.setTag(message);
		dialogMenu.setTag2(position);
		/** 设置对话框item点击事件监听器 **/
		dialogMenu.SetListener(new MessageMenuListener(this));
		dialogMenu.show(); // 显示对话框
	}

	/**
	 * 检测字段，然后转换类型.
	 * @param info
	 * @param ignoreCheck true=不检查当前状态
	 * @return 0=无视，1=改变状态，2=无需改变状态
	 */
	int updateReadStatus(DB_Messages.MessageInfo info, boolean ignoreCheck) {
		int result = 0;
		// Only messages with msgType 2 and msgSendType 1 qualify, and without ignoreCheck they
		// must also be in state 5; everything else returns 0.
		if (info != null && info.msgType == 2 && info.msgSendType == 1
				/** 状态忽略状态 **/
				&& (ignoreCheck == true || info.state == 5)) {
			// State 5 becomes 6 in memory and in the database and returns 1; a qualifying message
			// in any other state returns 2 untouched, which can only happen when ignoreCheck is
			// true.
			if (info.state == 5) {
				info.state = 6;
				/** 需要更新状态 **/
				DB_Messages.UpdateMsgReadStatus(info._ID, true);
				result = 1;
			} else {
				result = 2;
			}
		} else {
			result = 0;
		}
		return result;
	}
	/** 刷新指定好友的消息状态 **/
	void refreshFriendMessage(String phone) {
		// Needs a non-empty phone and a non-empty list; each message's friendUsername must be
		// non-null for equals, and every match gets BodyCommModel 0 before a single adapter
		// refresh.
		if (!StringUtil.StringEmpty(phone) && phone != null && this.messageList != null && this.messageList.size() > 0) {
			for (DB_Messages.MessageInfo info : this.messageList) {
				if (info.friendUsername.equals(phone)) {
					info.BodyCommModel = 0;
				}
			}
			this.notifyAdapterChanged();
		}
	}

	/** 加载历史记录数据 **/
	public void getMoreMessages() {
		// Each call starts a new thread; the loading flag is cleared on the UI thread once it finishes.
		final Runnable loadTask = new CommFriendLoadRunnable2(this);
		// Because the reset is posted from finally, isLoading is cleared even when the load task
		// throws, so later loadMore calls are not blocked.
		Thread loadMoreThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					loadTask.run();
				} finally {
					handler.post(new Runnable() {
						@Override
						public void run() {
							isLoading = false;
						}
					});
				}
			}
		});
		loadMoreThread.start();// 启动后台线程
	}

	MessageReceiver messageReceiver;

	CommChatingAdapter chatAdapter;

	/**
	 * 通知适配器刷新
	 */
	void notifyAdapterChanged() {
		// Exceptions from the adapter refresh are swallowed, and a null adapter makes this a
		// no-op.
		try {
			if (this.chatAdapter != null) this.chatAdapter.notifyDataSetChanged();
		} catch (Exception ex) {

		}
	}

	@Override
	public void onDestroyView(Object activityObject) {
		// The field is nulled after unregistering, so a second call skips unregistration.
		if (this.messageReceiver != null) {
			this.getActivity().unregisterReceiver(this.messageReceiver);
			this.messageReceiver = null;
		}
		if (this.chatAdapter != null) {
			this.chatAdapter.destroy();
		}
	}
}
