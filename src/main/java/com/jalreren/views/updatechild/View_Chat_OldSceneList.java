/*
 * Lists the users whose messages were recorded on entering a scene, loaded once from DB_MyFriends,
 * with per-row delete and a clear-all button in the host window. The item click and long-click
 * listeners lead to a one-entry delete menu, and outcomes arrive in handleResult, where 1 removes
 * one row and 2 clears everything. The static access$ methods forward to handleResult,
 * sendChatBroadcast and showItemMenu so code outside this class can trigger them. A receiver for
 * Chat_OldSceneList is registered on the hosting child at construction and returned by
 * getBroadcastReceiver. updateItemState finds a row by login name and rewrites its super data.
 */
package com.jalreren.views.updatechild;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.cysabex.control.BounceListView;
import com.cysabex.control.adapter.SearchSceneListAdapter;
import com.cysabex.control.dialogs.DialogMenu;
import com.cysabex.control.info.DialogsMenuItemInfo;
import com.cysabex.dal.DB_Messages;
import com.cysabex.dal.DB_MyFriends;
import com.cysabex.dal.DB_MyFriends.MyFriendInfo;
import com.cysabex.init.AppSetting;
import com.cysabex.tool.AppTool;
import com.cysabex.util.Function;
import com.cysabex.util.List_HashMap;
import com.jalreren.R;
import com.jalreren.Receiver.ReceiverBase;
import com.jalreren.main.entity.EntityUpdateChild;
import com.jalreren.views.HelperBaseView;

import java.util.ArrayList;

/**
 * desc:设置聊天信息主页列表视图
 */
public class View_Chat_OldSceneList extends HelperBaseView {
	/**
	 * Broadcast action this view's receiver listens for.
	 */
	public static final String Chat_OldSceneList = "com.ailiao.View_Chat_OldSceneList";
	Button clearButton;
	BounceListView listView;
	private View decorView;
	SearchSceneListAdapter adapter;
	/**
	 * Rows keyed by login name; indexOfUser searches these keys, and the adapter is built on this
	 * same list.
	 */
	List_HashMap<String, MyFriendInfo> messageUsers = null;
	private DB_Messages messageDb = null;
	public OldSceneListReceiver m_receiver;
	EntityUpdateChild child;

	/**
	 * Package-visible forwarder to the private handleResult.
	 */
	static void access$1600(View_Chat_OldSceneList view, int what, int position) {
		view.handleResult(what, position);
	}

	/**
	 * Package-visible forwarder to the private sendChatBroadcast.
	 */
	static void access$1700(View_Chat_OldSceneList view, int eventTag, String phone, String idList) {
		view.sendChatBroadcast(eventTag, phone, idList);
	}

	/**
	 * Package-visible forwarder to the private showItemMenu.
	 */
	static void access$1800(View_Chat_OldSceneList view, View itemView, int index, boolean isLongClick) {
		view.showItemMenu(itemView, index, isLongClick);
	}

	public View_Chat_OldSceneList(EntityUpdateChild childView) {
		super(childView);
		this.child = childView;
		setViewLayout(R.layout.view_chat_old_scene_list);
		// The receiver is registered first, then data loads, then views; initViews relies on
		// initData having run and replaces a null user list with an empty one.
		registerReceiver();
		initData();
		initViews();
	}

	private void initData() {
		if (messageDb == null) {
			messageDb = new DB_Messages();
		}
		// 描述:查询进入景区的消息用户
		if (messageUsers == null) {
			// Loaded only while unset, so a repeat call keeps the existing list.
			messageUsers = DB_MyFriends.getEnterSceneMessageUser();
		}
	}

	private void registerReceiver() {
		m_receiver = new OldSceneListReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Chat_OldSceneList);
		child.registerReceiver(m_receiver, intentFilter);
	}

	private void initViews() {
		// The clear button lives in the host window's decor view, not in this view's layout, so it
		// is looked up there and made visible.
		decorView = child.getWindow().getDecorView();
		clearButton = (Button) decorView.findViewById(R.id.clear_button);
		clearButton.setVisibility(View.VISIBLE);
		clearButton.setText(R.string.clear);
		listView = (BounceListView) getSuperView().findViewById(R.id.old_scene_list_view);
		if (messageUsers == null) {
			messageUsers = new List_HashMap<String, MyFriendInfo>();
		}
		adapter = new SearchSceneListAdapter(child, messageUsers);
		adapter.m_type = 1;
		if (adapter != null && listView != null) {
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(itemClickListener);
			listView.setOnItemLongClickListener(itemLongClickListener);
		}
	}

	public void adapterNotify() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private void sendChatBroadcast(int eventTag, String phone, String idList) {
		// Sent to the chat screen's action with the event tag, phone and id list; "index" is
		// always 2 from here.
		Intent intent = new Intent("com.jalreren.main.ActivityChat");
		intent.putExtra("event_tag", eventTag);
		intent.putExtra("phone", phone);
		intent.putExtra("index", 2);
		intent.putExtra("idlist", idList);
		ReceiverBase.SendBroadcast(AppSetting.ThisApplication, intent);
	}

	AdapterView.OnItemClickListener itemClickListener = new OldSceneItemClickListener(this);

	AdapterView.OnItemLongClickListener itemLongClickListener = new OldSceneItemLongClickListener(this);

	private void showItemMenu(View view, int index, boolean isLongClick) {
		// Any index of 0 or more that has a row opens the delete menu; the view and isLongClick
		// arguments don't change what happens.
		if (index > -1 && adapter != null) {
			MyFriendInfo user = adapter.getItem(index);
			if (user != null) {
				showDeleteMenu(user, index);
			}
		}

	}

	/**
	 * 描述:创建并显示删除消息menu
	 * 
	 * @param messageInfo
	 * @param postion
	 */
	private void showDeleteMenu(MyFriendInfo messageInfo, int postion) {
		// One entry with id 0; the listener gets the row and its position so the delete targets
		// that row.
		ArrayList<DialogsMenuItemInfo> items = new ArrayList<DialogsMenuItemInfo>(2);
		items.add(new DialogsMenuItemInfo(0, "删除本条消息"));
		DialogMenu menu = new DialogMenu(child);
		menu.SetItems(items);
		menu.SetListener(new OldSceneItemMenuListener(this, messageInfo, postion));
		menu.show();
	}

	Handler handler = new OldSceneHandler(this);

	/**
	 * 清空所有记录;
	 * 
	 * @param type
	 */
	final void confirmClear(int type) {
		// With no recorded users the dialog is skipped and message 3 goes to the handler instead;
		// type 0 and other types differ only in the dialog wording.
		if (DB_MyFriends.getEnterSceneMessageUserCount() > 0) {
			AppTool.ShowPublicDialog(child, type == 0 ? "是否清除全部历史聊天记录?" : "本操作将删除所有历史消息,确定还是取消?",
					new OldSceneClearDialogListener(this), 1, type == 0 ? "清空全部" : "确定", "取消");
		} else {
			handler.sendEmptyMessage(3);
		}
	}

	private View.OnClickListener saveClickListener = new OldSceneClearClickListener(this);

	/**
	 * 结果处理;
	 * 
	 * @param what
	 * @param position
	 */
	private void handleResult(int what, int position) {
		// Other values of what are ignored. After a removal, setAll gives the adapter the whole
		// list again, keeping adapter positions aligned with messageUsers indexes for
		// updateItemState.
		if (what == 1) {
			messageUsers.removeIndex(position);
			if (adapter != null) {
				adapter.setAll(messageUsers);
			}
			adapterNotify();
		} else if (what == 2) {
			clearAllMessages();
		}
	}

	private void clearAllMessages() {
		// A null or empty list skips the clearing and the tip, but childSuccessNofince is still
		// called.
		if (messageUsers != null && messageUsers.size() > 0) {
			messageUsers.clear();
			if (adapter != null) {
				adapter.clear();
			}
			adapterNotify();
			AppTool.showTip(child, Function.GetResourcesString(R.string.cleared));
		}
		child.childSuccessNofince();
	}

	public View.OnClickListener getSaveListener() {
		return saveClickListener;
	}

	public BroadcastReceiver getBroadcastReceiver() {
		return m_receiver;
	}

	/**
	 * 描述:更新列表项状态
	 * 
	 * @param loginName
	 * @param snsUserId
	 * @param superdata
	 */
	public void updateItemState(String loginName, long snsUserId, String superdata) {
		// snsUserId is passed in, but indexOfUser matches on the login name only.
		int index = indexOfUser(loginName, snsUserId);
		if (index > -1 && messageUsers != null) {
			// Reads the row from the adapter at the messageUsers index, relying on both holding
			// the same order; a null superdata is stored as an empty string.
			MyFriendInfo user = adapter.getItem(index);
			if (user.loginUsername.equals(loginName)) {
				user.m_superData = superdata == null ? "" : superdata;
				adapterNotify();
			}
		}
	}

	// 获取要更新项在列表中的位置
	private int indexOfUser(String loginName, Long snsUserId) {
		// Scans the list from the start and returns the first key equal to loginName, or -1 for a
		// null, empty or non-matching list; for example, keys ["a", "b"] with "b" give 1.
		int index = -1;
		if (messageUsers != null) {
			if (messageUsers.size() > 0) {
				for (int i = 0; i < messageUsers.size(); i++) {
					String userName = messageUsers.getKey(i);
					if (userName != null) {
						if (userName.equals(loginName)) {
							index = i;
							break;
						}
					}
				}
			}
		}
		return index;
	}

	/**
	 * Releases the adapter, the user list and the list view reference; afterwards adapterNotify
	 * does nothing because the adapter is null.
	 */
	public void onDestroy() {
		if (adapter != null) {
			adapter.clear();
			adapter.destroy();
			adapter = null;
		}

		if (messageUsers != null) {
			messageUsers.clear();
			messageUsers = null;
		}

		if (listView != null) {
			listView = null;
		}

		System.gc();
	}
}
