/*
 * Shows a pull-to-refresh list of users loaded page by page. loadNextPage runs a SimpleStringTask
 * with the current offset and the last backtime. onResult parses the JSON reply into UserBaseInfo
 * items and replaces or appends them. It then advances the offset and posts a ListRefreshRunnable
 * to end the refresh. Item actions reach the adapter through a FriendListItemListener callback.
 */
package com.obdario.chat.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.chat.adapter.UserListAdapter;
import com.obdario.chat.asynctask.SimpleStringTask;
import com.obdario.chat.asynctask.UserInfoTask;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;
import com.obdario.net.callback.ResultCallback;
import com.obdario.net.request2.FollowRequestTask;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.view.BaseActivity;
import app.dimen.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 聊过的好友列表
 * 
 */
public class ChatFriendListActivity extends BaseActivity implements ResultCallback,View.OnClickListener {

	private Button backButton;
	private RelativeLayout navBar;
	private Button rightButton =null;
	
	private ListView listView;
	PullToRefreshListView pullListView;
	private UserListAdapter friendAdapter;
	/**
	 * Passed to UserListAdapter in onCreate; onResult mutates it and then calls
	 * notifyDataSetChanged.
	 */
	private LinkedList<UserBaseInfo> userList = new LinkedList<UserBaseInfo>();
	private List<String> historyList = new ArrayList<String>();
	
	ActionCallback mCallback = new FriendListItemListener(this);
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	/**
	 * Starts a FollowRequestTask for the given user, tagged with request id 101.
	 */
	final void startQueryTask(String userid) {
		new FollowRequestTask(ChatFriendListActivity.this, 101).executeTask(new String[]{userid});
	}
	
	/**
	 * Starts a UserInfoTask for the given user, tagged with request id 102.
	 */
	final void startChatTask(String userid) {
		new UserInfoTask(ChatFriendListActivity.this, 102).execute(new String[]{userid});
	}
	
	/**
	 * Offset sent with the next page request; at 0 a result replaces the list, otherwise it
	 * appends.
	 */
	int pageOffset = 0;
	/**
	 * Backtime from the previous result, sent as the second task argument; it takes whatever the
	 * result map holds, which may be null.
	 */
	private String backTime = "";
	private int followPosition;

	static void setFollowPosition(ChatFriendListActivity activity, int position) {
		activity.followPosition = position;
	}

	final void loadNextPage() {
	
		SimpleStringTask task = new SimpleStringTask(ChatFriendListActivity.this);
		task.execute(new String[]{String.valueOf(pageOffset), backTime});
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.leftButton) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.initActivity(savedInstanceState, false);
		setContentView(R.layout.activity_chat_friends);
		userList.clear();
		
		this.backButton = (Button) findViewById(R.id.leftButton);
		this.rightButton = (Button) findViewById(R.id.rightButton);

		rightButton.setVisibility(View.GONE);

		RelativeLayout root_box = (RelativeLayout) findViewById(R.id.root_box);
		TextView title = (TextView) findViewById(R.id.titleTextView);
		backButton.setText("");
		backButton.setBackgroundResource(R.drawable.selector_return_icon);

		navBar = (RelativeLayout) findViewById(R.id.navBar);
		// Navigation bar gets 5 dp left and 12 dp right padding, and the back button wraps its
		// icon.
		navBar.setPadding(DensityUtil.dpToPx(ApplicationBase.appContext, 5.0F), 0, DensityUtil.dpToPx(ApplicationBase.appContext, 12.0F), 0);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
		params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		backButton.setLayoutParams(params);
		
		pullListView = (PullToRefreshListView) findViewById(R.id.plv_nearby_user_list);
		listView = pullListView.getRefreshableView();
		this.pullListView.setShowIndicator(false);
		pullListView.setOnRefreshListener(new ChatFriendRefreshListener(this));
		// 设置模式,使用时模式为 既可以往下拉也可以往上拉
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		// 上拉时监听
		pullListView.setOnLastItemVisibleListener(new ChatFriendLoadMoreListener(this));
		
		// 设置适配器
		friendAdapter = new UserListAdapter(this, userList, mCallback);
		listView.setAdapter(friendAdapter);
		
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setFadingEdgeLength(0);
		listView.setBackgroundColor(0x00000000);
		listView.setDivider(null);

		// Loads the first page at offset 0 once the views are set up.
		loadNextPage();
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	

	@Override
	public void onResult(int id, Map<String, Object> modelMap) {
		// Only result id 1 is handled; a reply without errno 0 and a data array leaves tempList
		// null.
		if (id == 1) {
			String result = (String) modelMap.get("result");
			ArrayList<UserBaseInfo> tempList = null;
			if (TextParseUtil.isNotNullOrLiteralNull(result)) {
				
            	JSONObject object = DensityUtil.parseJsonObject(result, false);
            	if (object != null && object.has("errno") && object.optInt("errno") == 0) {
            		if (object.has("data")) {
            			JSONArray arrayJson = DensityUtil.optJsonArray(object, "data");
            			Gson gson = new Gson();
            			if (arrayJson != null && !TextParseUtil.isNullOrLiteralNull(arrayJson.toString())) {
            				tempList = (ArrayList<UserBaseInfo>) gson.fromJson(arrayJson.toString(),
            						new UserListTypeToken(this).getType());
            			}
            		}
            	}
			}
			backTime = (String) modelMap.get("backtime");
			if (tempList != null) {
				// At offset 0 a non-empty page replaces the list, so an empty first page keeps the
				// earlier rows; later pages append, and an empty one shows a no-more toast.
				if (pageOffset == 0) {
					if (tempList.size() > 0) {
						userList.clear();
						userList.addAll(tempList);
					}
				} else {
					if (tempList.size() > 0) {
						for (UserBaseInfo temp : tempList) {
							userList.addLast(temp);
						}
					} else {
						ToastUtil.getInstance().showBottomToast(this, "没有更多了");
					}
				}
				// Advances by 20 for every parsed reply, even an empty one: 0 to 20 after the
				// first page, 20 to 40 after the second.
				pageOffset += 20;
				friendAdapter.notifyDataSetChanged();
				// Static refreshResult on PullToRefreshListView: 2 after a parsed reply, 1 when
				// parsing gave nothing.
				PullToRefreshListView.refreshResult = 2;
			} else {
				PullToRefreshListView.refreshResult = 1;
			}
			if (listView != null) {
				// Ending the refresh is posted 200 ms later, where ListRefreshRunnable completes
				// it and restores BOTH mode.
				listView.postDelayed(new ListRefreshRunnable(this), 200);
				
			}
		}
	}
}
