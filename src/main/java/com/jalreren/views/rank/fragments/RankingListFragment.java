/*
 * Shows one ranking list page inside a pager. The ranking type comes from the fragment arguments,
 * and its scene id seeds both the list adapter and the search condition. The first time the page
 * becomes visible, it shows a loading toast and starts a fresh load through loadUsers. That load
 * runs loadCallback on a worker thread and records a per-request token in threadMap, which
 * getThreadState can check later. Scrolling, item clicks, the no-data text and the notice dialog
 * hand off to helper listener classes that receive this fragment, and the loading toast is
 * dismissed on pause and when the view is destroyed.
 */
package com.jalreren.views.rank.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cysabex.contacts.server.SearchUserCondition;
import com.cysabex.control.BounceListView;
import com.cysabex.control.RefreshLoadProcessBar;
import com.cysabex.control.adapter.SearchSceneListAdapter;
import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.MyToast;
import com.cysabex.dal.DB_MyFriends;
import com.cysabex.dal.DB_MyUsers;
import com.cysabex.dal.DB_MyUsers$MyUsersInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.net.IMFileTransManager;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum.DialogType;
import com.cysabex.util.SystemEnum.DialogsIco;
import com.jalreren.R;
import com.jalreren.views.rank.RankingActivity;
import com.jalreren.views.rank.entitys.RankingListType;
import com.jalreren.widgets.pager.BasePagerFragment;

import java.util.HashMap;

public class RankingListFragment extends BasePagerFragment {
	/**
	 * Argument key under which the hosting code passes a serializable RankingListType.
	 */
	public static final String KEY_RANKING_TYPE = "rankingType";

	//底部下拉加载项
	RefreshLoadProcessBar footerBar;
	/**
	 * Never null after onCreate, because a missing argument is replaced by a default
	 * RankingListType.
	 */
	RankingListType rankingType;

	//控制总布局LIST
	BounceListView listView;

	RefreshLoadProcessBar refreshBar;
	public static final String SearchSceneNotince = "com.jalreren.view.SearchSceneUserList";
	TextView noDataText;

	//控制列表视图与适配器绑定
	SearchSceneListAdapter adapter;

	//景区用户列表集合
	List_HashMap<String, DB_MyFriends.MyFriendInfo> userList = new List_HashMap<String, DB_MyFriends.MyFriendInfo>();
	//线程集合
	HashMap<Integer, Boolean> threadMap = new HashMap<Integer, Boolean>();

	public Boolean m_AutoLoad = true;
	public String m_showName = "";
	public boolean m_isAlbum = false;
	int selectedIndex = -1; //LIST当前选择ITE

	MyToast loadingToast = null; //提示框

	public DB_MyUsers$MyUsersInfo m_UsersInfo = new DB_MyUsers$MyUsersInfo(); //用户信息

	/**
	 * Search condition for the user requests: onCreate sets its scene id and resets the page index
	 * to 0.
	 */
	public SearchUserCondition m_ConditionInfo = new SearchUserCondition();
	/**
	 * loadUsers sets this before starting a request; a later call while it is true returns false
	 * without starting anything.
	 */
	boolean isLoading = false;
	public Boolean m_HandSelect = false;

	float touchX = 0;
	float touchY = 0;

	/**
	 * Each listener object is built once per fragment and keeps a reference to this fragment;
	 * onCreateView attaches the click and scroll listeners to the list view.
	 */
	AdapterView.OnItemClickListener itemClickListener = new RankingItemClickListener(this);

	AbsListView.OnScrollListener scrollListener = new RankingScrollListener(this);

	CallBackListener loadCallback = new RankingLoadCallback(this);

	Handler handler = new RankingHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		rankingType = (RankingListType) bundle
				.getSerializable(RankingListFragment.KEY_RANKING_TYPE);
		// A missing argument still yields a usable type object, so the later getSceneid and
		// getShowtop10 calls have a receiver.
		if (rankingType == null) {
			rankingType = new RankingListType();
		}

		adapter = new SearchSceneListAdapter(getActivity(), userList, rankingType.getSceneid());
		// Rank numbering is turned on only when showtop10 is exactly "1"; calling equals on the
		// literal also copes with a null value.
		adapter.rank = "1".equals(rankingType.getShowtop10());
		m_ConditionInfo.m_SceneId = rankingType.getSceneid();
		// Page 0 is the first page of results.
		m_ConditionInfo.m_pageIndex = 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ranking_list_fragment, container, false);
		refreshBar = (RefreshLoadProcessBar) view.findViewById(R.id.refresh_bar);
		refreshBar.setBackgroundResource(R.color.active_button_text);
		refreshBar.setText(R.string.list_loading);

		// The footer bar is built in code because it is attached with addFooterView rather than
		// taken from the layout.
		footerBar = new RefreshLoadProcessBar(getActivity());
		footerBar.setBackgroundResource(R.color.active_button_text);
		footerBar.setText(R.string.list_loading);

		// Both bars start hidden; setBarVisible switches them between VISIBLE and GONE.
		setBarVisible(footerBar, false);
		setBarVisible(refreshBar, false);

		listView = (BounceListView) view.findViewById(R.id.ranking_list_view);
		// The footer is added before setAdapter; on older Android releases, calling addFooterView
		// after setAdapter throws.
		listView.addFooterView(footerBar);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(scrollListener);
		listView.setOnItemClickListener(itemClickListener);

		noDataText = (TextView) view.findViewById(R.id.no_data_text);
		noDataText.setOnTouchListener(new NoDataTouchListener(this));

		return view;
	}

	@Override
	public void onRealVisible(boolean isVisibleToUser, boolean isFirstInvisible) {
		// Only the call flagged isFirstInvisible does anything. A visible page starts a fresh load
		// (isNew is true) behind a loading toast, and in both cases the host's filter button is
		// hidden. The cast requires the host activity to be a RankingActivity.
		if (isFirstInvisible) {
			if (isVisibleToUser) {
				showLoadingToast();
				loadUsers(true);
			}
			((RankingActivity) getActivity())
					.setFilterButtonVisibility(View.GONE);
		}
	}

	/**
	 * Cancels and drops the toast so the next showLoadingToast builds a new one; with no toast it
	 * does nothing.
	 */
	final void hideLoadingToast() {
		if (this.loadingToast != null) {
			this.loadingToast.Cancal();
			this.loadingToast = null;
		}
	}

	/**
	 * The toast is built once and reused, so repeated calls re-show the same instance.
	 */
	private void showLoadingToast() {
		if (this.loadingToast == null) {
			this.loadingToast = new MyToast(getActivity(), false);
			this.loadingToast.SetShowText(R.string.loading_toast);
			this.loadingToast.setToastIco(DialogsIco.LoadIng);
			this.loadingToast.setViewShowState(true);
		}
		this.loadingToast.Show(0);
	}

	/**
	 * Builds a notice dialog with a single OK button; tag and tag2 are stored on the dialog next
	 * to the RankingDialogListener set for OK.
	 */
	public void ShowDialog(String message, String tag, long tag2) {
		CustomizeDialogs dialog = new CustomizeDialogs(getActivity());
		dialog.setDialogIco(DialogsIco.Logo);
		dialog.setTitle(R.string.dialog_title_notice);
		dialog.setMessage(message);

		dialog.setTag(tag);
		dialog.setTag2(tag2);
		dialog.setButtonProperty(DialogType.ok, new RankingDialogListener(this));
		dialog.show();
	}

	/**
	 * 有景区图片地址时，添加景区图片下载任务
	 */
	void downloadSceneImage() {
		// The download is queued only when the scene id is positive, the user info carries scene
		// info and its image URL is not empty; otherwise nothing happens.
		if (this.rankingType.getSceneid() > 0
				&& this.m_UsersInfo.m_snsSceneInfo != null
				&& !StringUtil
						.StringEmpty(this.m_UsersInfo.m_snsSceneInfo.m_imageNetWorkUrl)) {
			IMFileTransManager.getInstance().addTask_Down_SceneImage(
					this.rankingType.getSceneid(),
					this.m_UsersInfo.m_snsSceneInfo.m_imageNetWorkUrl);
		}
	}

	/**
	 * Returns false and starts nothing while a load is running. Otherwise the token's hash code is
	 * stored in threadMap as true and travels in EventArges, together with isNew, to loadCallback
	 * on the logic thread, and the method returns true.
	 */
	boolean loadUsers(boolean isNew) {
		boolean re = true;
		//如有请求正在进行则取消
		if (isLoading) {
			re = false;
		} else {
			isLoading = true;

			// A fresh object per request gives each load its own key; only its hashCode is kept.
			Object token = new Object();
			if (this.threadMap != null) {
				this.threadMap.put(token.hashCode(), true); //记录
			}
			DelegateAgent agent = new DelegateAgent();
			agent.SetListener_Logic_Thread(loadCallback);
			agent.SetLogic_EventArges(new EventArges(isNew, token.hashCode()));
			agent.executeEvent_Logic_Thread();
		}

		return re;
	}

	void setBarVisible(RefreshLoadProcessBar view, boolean isShow) {
		if (isShow == true) {
			view.setMainVisibility(View.VISIBLE);
		} else {
			view.setMainVisibility(View.GONE);
		}
	}

	/**
	 * Unknown keys report false, so a token that was never recorded reads the same as one marked
	 * false.
	 */
	Boolean getThreadState(int key) {
		if (this.threadMap.containsKey(key)) {
			return this.threadMap.get(key);
		}

		return false;
	}

	/**
	 * 通知到适配器，ITE有数据改变，做适配处理
	 */
	public void NotifyContactItem() {
		if (this.adapter != null) {
			this.adapter.setAll(userList); // the adapter keeps its own copy of the rows
		}
	}

	/**
	 * 公共方法
	 * 
	 * 判断用户是否需要显示刷新按钮
	 * 
	 * @param subData max-总数,user-总用户数，footer-底部个数
	 * @return int
	 *         0:数据为空或含有-1
	 *         1:用户数与底部个数之和大于或等于总数
	 *         2:用户数与底部个数之和小于总数
	 */
	public int controlShowLoadUser(int[] subData) {
		// Positions inside subData: [0] is the total, [1] the users loaded and [2] the footer
		// count. The array needs at least three elements, or indexing throws.
		final int max = 0;
		final int user = 1;
		final int footer = 2;
		if (subData == null) {
			return 0;
		}
		if (subData[max] == -1 || subData[user] == -1
				|| subData[footer] == -1) {
			return 0;
		}
		// Example: {100, 80, 20} gives 80 + 20 = 100, which is >= 100, so the result is 1; {100,
		// 70, 20} gives 90 < 100, so the result is 2.
		return (subData[user] + subData[footer] >= subData[max] ? 1 : 2);
	}

	@Override
	public void onPause() {
		// Dismissing the toast here keeps it from staying on screen after the page leaves the
		// foreground.
		if (this.loadingToast != null) {
			hideLoadingToast();
		}
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (this.loadingToast != null) {
			hideLoadingToast();
		}
		System.gc();
	}

}
