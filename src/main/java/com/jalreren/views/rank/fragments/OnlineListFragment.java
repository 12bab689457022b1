/*
 * Shows the user list for one ranking type inside RankingActivity's pager. onCreate reads the
 * RankingListType argument and sets up the adapter and the search condition, and onCreateView
 * builds the list with an optional random-chat header, an ad header and a loading footer. On the
 * first real visibility it shows a toast and calls loadUsers, which runs loadCallBack through a
 * DelegateAgent with EventArges carrying the send flag and a tag. The tag's hash is also recorded
 * in pendingTasks. Whenever the page becomes visible it takes over the activity's filter button
 * visibility, listener and text, and when hidden it pauses its ad.
 */
package com.jalreren.views.rank.fragments;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysabex.contacts.server.SearchUserCondition;
import com.cysabex.control.AdViewLinearLayout;
import com.cysabex.control.AdViewLinearLayout$AdViewTipe;
import com.cysabex.control.BounceListView;
import com.cysabex.control.RefreshLoadProcessBar;
import com.cysabex.control.adapter.SearchSceneListAdapter;
import com.cysabex.control.dialogs.CorcerDialog;
import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.MyToast;
import com.cysabex.control.info.DialogsMenuItemInfo;
import com.cysabex.dal.DB_MyFriends;
import com.cysabex.dal.DB_MyFriends.MyFriendInfo;
import com.cysabex.dal.DB_MyUsers;
import com.cysabex.dal.DB_MyUsers$MyUsersInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.init.AppData;
import com.cysabex.init.LoginUserSession;
import com.cysabex.net.IMFileTransManager;
import com.cysabex.tool.AppTool;
import com.cysabex.tool.GpsLbs;
import com.cysabex.tool.TextViewContextListener;
import com.cysabex.util.DataBaseForArea;
import com.cysabex.util.Function;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum;
import com.jalreren.R;
import com.jalreren.Server.IICallService;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;
import com.jalreren.views.rank.RankingActivity;
import com.jalreren.views.rank.entitys.RankingListType;
import com.jalreren.views.rank.tasks.RequestRandomchatTask;
import com.jalreren.widgets.pager.BasePagerFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class OnlineListFragment extends BasePagerFragment implements View.OnClickListener {
    /**
     * Argument key holding the Serializable RankingListType that onCreate reads.
     */
    public static final String KEY_RANKING_TYPE = "rankingType";
    /**
     * Broadcast action that the filter receiver listens for. The receiver is registered only for
     * types whose filter flag is "1".
     */
    public final static String SearchSceneNotince = "com.jalreren.view.SearchSceneUserList";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() is dereferenced, so the fragment must be created with a Bundle. A missing
		// entry becomes an empty type with scene id 0 and every flag off.
		rankingType = (RankingListType) getArguments().getSerializable(KEY_RANKING_TYPE);
		if (rankingType == null) {
			rankingType = new RankingListType();
		}

		sceneAdapter = new SearchSceneListAdapter(getActivity(), friendMap, rankingType.getSceneid());
		// Top-ten ranking mode is on only when showtop10 is exactly "1".
		sceneAdapter.rank = "1".equals(rankingType.getShowtop10());

		if ("1".equals(rankingType.getShowfilter())) {
			// Filterable types start from the stored search condition, loaded into
			// m_ConditionInfo.
			SearchUserCondition.getSearchCondition(m_ConditionInfo);
			// Only positive coordinates replace the saved ones. Zero or below keeps what
			// the saved condition already holds.
			if (GpsLbs.m_Longitude > 0) {
				m_ConditionInfo.m_Longitude = GpsLbs.m_Longitude;
			}
			if (GpsLbs.m_Latitude > 0) {
				m_ConditionInfo.m_Latitude = GpsLbs.m_Latitude;
			}
			// A set type of 1 swaps the stored address for the city from getCurrentCity.
			// updateFilterText labels the same type as the current city.
			if (m_ConditionInfo.m_SetType == 1) {
				m_ConditionInfo.m_Address = getCurrentCity();
			}
		}
		// These two values are set for every type, filterable or not, so loads target this page's
		// scene and begin at page 0.
		m_ConditionInfo.m_SceneId = rankingType.getSceneid();
		m_ConditionInfo.m_pageIndex = 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_rank_list, container, false);
		topLoadBar = (RefreshLoadProcessBar) view.findViewById(R.id.top_progress);
		topLoadBar.setBackgroundResource(R.color.scene_friend_search_bg);
		topLoadBar.setText(R.string.scene_loadmore_progeress_text);

		// The footer bar is built in code rather than inflated. Both bars start hidden.
		footerLoadBar = new RefreshLoadProcessBar(getActivity());
		footerLoadBar.setBackgroundResource(R.color.scene_friend_search_bg);
		footerLoadBar.setText(R.string.scene_loadmore_progeress_text);
		setBarVisible(footerLoadBar, false);
		setBarVisible(topLoadBar, false);

		listView = (BounceListView) view.findViewById(R.id.list);
		listView.setHeaderDividersEnabled(false);
		// truthDescText and truthTitleText are assigned only in this branch. loadUsers gates
		// requestRandomChat on the same flag.
		if ("1".equals(rankingType.getShowrandchat())) {
			View headerView = inflater.inflate(R.layout.view_truth_match, null);
			headerView.findViewById(R.id.click_area).setOnClickListener(this);
			truthDescText = (TextView) headerView.findViewById(R.id.desc);
			truthTitleText = (TextView) headerView.findViewById(R.id.title);
			ImageView headerImage = (ImageView) headerView.findViewById(R.id.img);
			// The image work is posted to the view's queue, so it runs after this method returns.
			headerImage.post(new TruthImageTask(this, headerImage));

			// Fills the header right away from cached values, before any random-chat request
			// returns.
			showTruthMatch();

			listView.addHeaderView(headerView);
		}

		// The ad header starts hidden and is added after the random-chat header, so it sits second
		// when both are present.
		adView = new AdViewLinearLayout(getActivity());
		adView.setVisibility(View.GONE);
		adView.setBackgroundResource(0);
		adView.SetShowAdViewType(AdViewLinearLayout$AdViewTipe.MAIN_SNS_SCENE_LIST, getActivity(), true);
		listView.addHeaderView(adView);

		listView.addFooterView(footerLoadBar);

		// The headers and the footer are all added before setAdapter, which older ListView
		// versions require.
		listView.setAdapter(sceneAdapter);
		listView.setOnScrollListener(scrollListener);
		listView.setOnItemClickListener(itemClickListener);

		sceneTextView = (TextView) view.findViewById(R.id.scene_title_textview);
		sceneTextView.setOnTouchListener(new TextTouchListener(this));

		// Registered only for filterable types and unregistered in onDestroyView, so registration
		// and unregistration stay paired.
		if ("1".equals(rankingType.getShowfilter())) {
			filterReceiver = new FilterReceiver(this);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(SearchSceneNotince);
			getActivity().registerReceiver(filterReceiver, intentFilter);
		}
		return view;
	}

	@Override
	public void onRealVisible(boolean isFirst, boolean isVisibleToUser) {
		if (isVisibleToUser) {
			// Only the first time the page becomes visible starts a load and shows the toast.
			// Later visits keep the rows already loaded.
			if (isFirst) {
				showLoadingToast();
				loadUsers(true);
			}
			// A new GPS fix is requested whenever either coordinate is 0 or below, the same test
			// onCreate uses before copying them.
			if (GpsLbs.m_Longitude <= 0 || GpsLbs.m_Latitude <= 0) {
				IICallService.getNewGPS(false, 0);
			}
			// Both keys end in the ad type's code. When AppTool.compareTime on the stored load
			// time, with argument 1, reaches the stored refresh value (60 when unset), the ad is
			// set up again. Otherwise the existing ad resumes.
			if (AppTool.compareTime(AppData.getLongData("adview_load_TimeV260" + AdViewLinearLayout$AdViewTipe.MAIN_SNS_SCENE_LIST.getAdviewTipeCode(), 0), 1) >= AppData.getLongData("refresh_time" + AdViewLinearLayout$AdViewTipe.MAIN_SNS_SCENE_LIST.getAdviewTipeCode(), 60)) {
				adView.SetShowAdViewType(AdViewLinearLayout$AdViewTipe.MAIN_SNS_SCENE_LIST, getActivity(), true);
			} else {
				adView.RestartAd();
			}

			((RankingActivity) getActivity()).setFilterButtonVisibility("1".equals(rankingType.getShowfilter()) ? View.VISIBLE : View.GONE);
			((RankingActivity) getActivity()).setFilterButtonClickListener(this);
			// Every page pushes its own filter visibility, listener and summary when shown, so the
			// shared header describes the page that most recently became visible.
			updateFilterText();
		} else {
			// adView stays null until onCreateView has run.
			if (adView != null) {
				adView.PauseAd();
			}
		}
	}

	/**
	 * Example: set type 1 with sex 0 gives filter_text_in_filter(current-city label, girl label)
	 * inside filter_text. Sex 1 alone gives filter_text with the boy label. Any other sex and any
	 * set type but 1 give nofilter_text.
	 */
	final void updateFilterText() {
		String address = "";
		if (m_ConditionInfo.m_SetType == 1) {
			address = getString(R.string.my_current_city_text);
		}
		String gender = "";
		switch (m_ConditionInfo.m_sex) {
			case 0:
				gender = getString(R.string.myinfo_gender_girl);
				break;
			case 1:
				gender = getString(R.string.myinfo_gender_boy);
				break;
		}

		String text;
		if ("".equals(address) && "".equals(gender)) {
			text = getString(R.string.nofilter_text);
		} else {
			String filterInFilter = "";
			if (!"".equals(address) && !"".equals(gender)) {
				filterInFilter = getString(R.string.filter_text_in_filter, address, gender);
			} else {
				filterInFilter = address + gender;
			}
			text = getString(R.string.filter_text, filterInFilter);
		}
		((RankingActivity) getActivity()).setFilterButtonText(text);
	}

	/**
	 * Clearing the reference makes showLoadingToast build a fresh toast next time.
	 */
	final void dismissToast() {
		if (loadingToast != null) {
			loadingToast.Cancal();
			loadingToast = null;
		}
	}

	/**
	 * An existing toast is reused and only shown again.
	 */
	private void showLoadingToast() {
		if (loadingToast == null) {
			loadingToast = new MyToast(getActivity(), false);
			loadingToast.SetShowText(R.string.loading_toast);
			loadingToast.setToastIco(SystemEnum.DialogsIco.LoadIng);
			loadingToast.setViewShowState(true);
		}
		loadingToast.Show(0);
	}

	int lastPosition = -1;
	MyToast loadingToast = null;
	RefreshLoadProcessBar topLoadBar;
	RefreshLoadProcessBar footerLoadBar;
	BounceListView listView;
	List_HashMap<String, MyFriendInfo> friendMap = new List_HashMap<String, MyFriendInfo>();
	/**
	 * Maps each load's tag hash to true. Keys not stored give false in isPageLoaded.
	 */
	HashMap<Integer, Boolean> pendingTasks = new HashMap<Integer, Boolean>();
	TextView sceneTextView;
	SearchSceneListAdapter sceneAdapter;
	public Boolean m_AutoLoad = true;
	public String m_showName = "";
    /**是否相册页面*/
    public boolean m_isAlbum = false;
	public DB_MyUsers$MyUsersInfo m_UsersInfo = new DB_MyUsers$MyUsersInfo();
	private AdViewLinearLayout adView;
	RankingListType rankingType;

	Boolean isPageLoaded(int index) {
		if (pendingTasks.containsKey(index)) {
			return pendingTasks.get(index);
		}
		return false;
	}

	public SearchUserCondition m_ConditionInfo = new SearchUserCondition();
	boolean isLoading = false;
	public Boolean m_HandSelect = false;

	/**
	 * Returns false without doing anything while isLoading is true. The flag is set here and must
	 * be cleared before another load can start.
	 */
	boolean loadUsers(boolean send) {
		if (!isLoading) {
			isLoading = true;
			// A fresh object's hashCode tags this request, linking its pendingTasks entry with the
			// EventArges that loadCallBack receives.
			Object tag1 = new Object();

			if (pendingTasks != null)
				pendingTasks.put(tag1.hashCode(), true);

			DelegateAgent agent = new DelegateAgent();
			agent.SetListener_Logic_Thread(loadCallBack);
			agent.SetLogic_EventArges(new EventArges(send, tag1.hashCode()));
			agent.executeEvent_Logic_Thread();

			// Random-chat data is refreshed only on loads with send true, and only for types that
			// show the header.
			if (send && "1".equals(rankingType.getShowrandchat())) {
				requestRandomChat();
			}
			return true;

		}
		return false;
	}

	private void requestRandomChat() {
		RequestRandomchatTask task = new RequestRandomchatTask();
		task.setCallBack(new RandomChatCallBack(this));
		task.execute();
	}

	/**
	 * Both cached desc and number must be non-empty before the description changes. The title
	 * falls back to random_chat_title when none is cached.
	 */
	final void showTruthMatch() {
		if (!isDetached()) {
			String desc = AppData.getStringData("truth_match_desc", "");
			String number = AppData.getStringData("truth_match_number", "");
			if (!TextUtils.isEmpty(desc) && !TextUtils.isEmpty(number)) {
				// Example: desc "A{num} users" with number "25" gives "A25 users", and the span
				// from 1 to 3 colours "25".
				String text = desc.replace("{num}", number);
				truthDescText.setText(text);
				// Highlight the number, which is expected right after the first character
				SpannableStringBuilder builder = new SpannableStringBuilder(text);
				builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.truth_match_number_highlight)), 1,
						number.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				truthDescText.setText(builder);
			}
			truthTitleText.setText(AppData.getStringData("truth_match_title", getString(R.string.random_chat_title)));
		}
	}

	public void NotifyContactItem() {
		if (sceneAdapter != null)
			sceneAdapter.setAll(friendMap); // the adapter keeps its own copy of the rows
	}

	/**
	 * Returns 0 when the counts are missing or contain -1,
	 * 1 when counts[1] + counts[2] reaches counts[0], otherwise 2.
	 */
	public int controlShowLoadUser(int[] counts) {
		if (counts == null || (counts[0] == -1 || counts[1] == -1 || counts[2] == -1))
			return 0;
		// Example: counts {50, 20, 30} gives 50 >= 50, so 1, while {50, 20, 10} gives 2. At least
		// three elements are read.
		if (counts[1] + counts[2] >= counts[0])
		{
			return 1;
		}
		return 2;
	}

	/**
	 * Each callback is built once around this fragment and reused for every event.
	 */
	CallBackListener userInfoListener = new UserInfoCallBack(this);
	CallBackListener friendListener = new FriendCallBack(this);
	CallBackListener loadCallBack = new LoadUsersCallBack(this);

	/**
	 * A scene image download is queued only for a positive scene id whose scene info has a
	 * non-empty image URL.
	 */
	void loadSceneImage() {
		if (rankingType.getSceneid() > 0 && m_UsersInfo.m_snsSceneInfo != null && !StringUtil.StringEmpty(m_UsersInfo.m_snsSceneInfo.m_imageNetWorkUrl)) {
			IMFileTransManager.getInstance().addTask_Down_SceneImage(rankingType.getSceneid(), m_UsersInfo.m_snsSceneInfo.m_imageNetWorkUrl);
		}
	}

	Handler messageHandler = new ListHandler(this);

	float touchDownX = 0;
	float touchDownY = 0;

	void setBarVisible(RefreshLoadProcessBar theBar, boolean Istrue) {
		if (Istrue) {
			theBar.setMainVisibility(View.VISIBLE);
		} else {
			theBar.setMainVisibility(View.GONE);
		}
	}

	public void showSceneSetDialog() {
		CorcerDialog m_Dialogs = new CorcerDialog(getActivity());
		m_Dialogs.setCanceledOnTouchOutside(true);

		// Menu ids used are 0 (refresh), 1 (friend requests, only when such users exist) and 3
		// (online state).
		ArrayList<DialogsMenuItemInfo> items = new ArrayList<DialogsMenuItemInfo>(4);
		items.add(new DialogsMenuItemInfo(0, Function.GetResourcesString(R.string.sns_refresh_scene_list), R.drawable.sns_gridview_dialogs_listrefresh_ico));
		//==============================================批量通过好友邀请
		if (DB_MyFriends.getEnterSceneMessageUserCount() > 0) {
			DialogsMenuItemInfo info1 = new DialogsMenuItemInfo(1, Function.GetResourcesString(R.string.menu_handle_friend_requests), R.drawable.sns_gridview_dialogs_handling_ico);
			items.add(info1);
		}
		int onlineState = DB_MyUsers.GetSceneUserOnline();
		//=============================================切换在线隐身
		String stateStr = onlineState == 1 ? "切换为在线" : "切换为隐身";
		int ico = onlineState == 1 ? R.drawable.share_dialogs_online_ico : R.drawable.sns_gridview_dialogs_permission_ico;
		DialogsMenuItemInfo infoOnlineState = new DialogsMenuItemInfo(3, stateStr, ico);
		// Tag1 records whether GetSceneUserOnline returned 1, the same test that chose the label
		// and icon.
		infoOnlineState.Tag1 = (onlineState == 1);
		items.add(infoOnlineState);
		m_Dialogs.SetItems(items);
		m_Dialogs.SetListener(new SceneSetDialogListener(this));
		m_Dialogs.show();
	}


	/**
	 * tag and tag2 are stored on the dialog alongside the message, and ShowDialogListener is
	 * attached to the ok button.
	 */
	public void ShowDialog(String message, String tag, long tag2) {
		CustomizeDialogs forward = new CustomizeDialogs(getActivity());
		forward.setDialogIco(SystemEnum.DialogsIco.Logo);
		forward.setTitle(R.string.appname);
		forward.setMessage(message);
		forward.setTag(tag);
		forward.setTag2(tag2);
		forward.setButtonProperty(SystemEnum.DialogType.ok, new ShowDialogListener(this));
		forward.show();
	}

	AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(this);

	AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);

	private FilterReceiver filterReceiver;


	private TextView truthTitleText;

	private TextView truthDescText;

	String getCurrentCity() {
		String text = DB_MyUsers.GetUserCity();
		if (StringUtil.StringEmpty(text)) {
			DataBaseForArea.PhoneAreaCallback cba = DataBaseForArea.QueryPhoneArea(LoginUserSession.UserName);
			// The phone-area fallback is used only when the lookup returns a result whose
			// phoneNumber is "-1". Otherwise the city is empty. Equal province and area names give
			// just the province, and different ones give "province-area".
			if (cba != null && "-1".equals(cba.phoneNumber)) {
				if (cba.proninceName.equals(cba.areaName)) {
					text = cba.proninceName;
				} else {
					text = cba.proninceName + "-" + cba.areaName;
				}
			} else {
				text = "";
			}
		} else {
			// A stored city with more than two dash-separated parts keeps the first two, so
			// "X-Y-Z" becomes "X-Y". One or two parts stay unchanged.
			String[] txts = text.split("-");
			if (txts != null && txts.length > 2) {
				text = txts[0] + "-" + txts[1];
			}
		}
		return text;
	}

	@Override
	public void onPause() {
		if (loadingToast != null) {
			dismissToast();
		}
		super.onPause();
	}

	/**
	 * Undoes what onCreateView set up: the filter receiver, the loading toast and the ad
	 * switching.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (filterReceiver != null) {
			getActivity().unregisterReceiver(filterReceiver);
			filterReceiver = null;
		}
		if (loadingToast != null) {
			dismissToast();
		}
		if (adView != null) {
			adView.StopAdViewSwitch();
		}
		System.gc();
	}

	/**
	 * This fragment listens to the activity's filter text and button, set in onRealVisible, and to
	 * the header's click area. Filter text opens the nearby view with request code 1000, the
	 * button opens the settings menu, and the click area opens the truth target with the scene id
	 * as a string.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.filter_text:
				ViewInstance.StartActivityForResult(ViewEventTag.View_SnsNearby, ViewIntent.View_NewIntent(), getActivity(), 1000);
				break;
			case R.id.filter_button:
				showSceneSetDialog();
				break;
			case R.id.click_area:
				TextViewContextListener.UIConvertToTarget(getActivity(), TextViewContextListener.TextServerOpenType.ui_truth, "" + rankingType.getSceneid());
				break;
			default:
				break;
		}
	}
}
