/*
 * Shows a list of nearby users in one of two categories, selected by nearMode, and keeps each
 * category's list, adapter, page offset and filter settings separately. requestNearbyUsers and
 * requestNearUsers start paged NearbyRequestTask calls, and onResult either replaces the list
 * (offset 0) or appends to it, then moves that category's offset forward. Filter choices come back
 * from NearbyFilterActivity through onActivityResult, are stored in preferences, and trigger a
 * fresh first-page request. An ad header is built from stored JSON and from the ad branch of
 * onResult. NearbyReceiver patches list entries and the match header when broadcasts arrive, while
 * startLocating and findContentView pair up voice playback with the proximity wake lock and
 * headset receiver.
 */
package com.obdario.nearby.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.listener.DataCallback;
import com.obdario.common.media.UrlSchemeHandler;
import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.action.ActionConstants;
import com.obdario.db.album.UserSetDao;
import com.obdario.html.DownloadTask;
import com.obdario.html.NetworkUtil;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.view.NearByUserHeadView;
import com.obdario.model.entity.UserSet;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.nearby.entity.NearTitleEntity;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.adapter.NearbyUserAdapter;
import com.obdario.usercache.NearbyUserSaver;
import com.obdario.net.callback.ResultCallback;
import com.obdario.nearbydb.NearbyListDao;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.net.request2.AdRequestTask;
import com.obdario.userlist.asynctask.NearbyRequestTask;
import com.obdario.user.model.UserInfo;
import com.obdario.user.session.UserInfoService;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.SetSignatureActivity;
import com.dorrerel.tools.SharePreferenceHelp;
import app.dimen.DensityUtil;
import app.media.player.AudioPlayer;
import app.helper.AppHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Receives task results through DataCallback.onDataReceived and ResultCallback.onResult, and
 * handles clicks on the title buttons and the ad header through onClick.
 */
public class NearByUserActivity extends BaseActivity implements
		DataCallback, ResultCallback, View.OnClickListener {

	private NearbyReceiver receiver;

	private Button                  searchButton;
	PullToRefreshListView           listRefreshView;
	ListView                        listView;
	private LinearLayout            noListLayout;
	private NearByUserHeadView      headView;
	private RadioGroup              radioGroup;
	private RadioButton             firstRadio, secondRadio;
	private TextView                titleView;
	/**
	 * Filled in onCreate from NearbyListDao and copied into userList, so the first category shows
	 * stored users before any request returns.
	 */
	private List<UserBaseInfo>      cachedUsers              = new ArrayList<UserBaseInfo>();
	private SimpleDateFormat        dateFormat               = new SimpleDateFormat("");
	/**
	 * Sent as the page size on every request, but onResult moves the offsets forward by a literal
	 * 20, so both agree only while this stays 20.
	 */
	private int                     pageSize                 = 20;
	/**
	 * Replaced by the timestamp parsed from each successful response of either category and sent
	 * with the next request of either category.
	 */
	private String                  pageToken                = "";
	private View                    adHeaderView;
	WebView                         adWebView;

	/**
	 * "0" selects the first category (userList, nearbyAdapter, offset, selectSex, avatarStatus);
	 * any other value selects the second (nearUserList, secondAdapter, nearOffset, selectSexNear,
	 * avatarStatusNear).
	 */
	String         nearMode     = "0";
	int            offset       = 0;
	NearbyUserAdapter nearbyAdapter, secondAdapter;
	LinkedList<UserBaseInfo> userList     = new LinkedList<UserBaseInfo>();
	LinkedList<UserBaseInfo> nearUserList = new LinkedList<UserBaseInfo>();
	int            nearOffset   = 0;

	private SharePreferenceHelp prefs                    = SharePreferenceHelp.getInstance(ApplicationBase.instance);
	private Integer             gender                   = 1;
	private UserSet             userSet                  = null;
	private AdInfo              adInfo                   = null;


	/**
	 * Cleared when a task 1 or task 3 result arrives.
	 */
	boolean loading = false;
	private UserInfoService userInfoCache = new UserInfoService();

	UserBaseInfo currentUser = null;
	/**
	 * Player used by startLocating to play a user's voice; findContentView stops it.
	 */
	private AudioPlayer locationHelper = new AudioPlayer();

	/**
	 * Set only in onCreate, and only when the stored title list has at least two entries; it
	 * switches updateSearchText to the per-category branches.
	 */
	boolean hasTitles = false;
	ArrayList<NearTitleEntity> titleEntities = null;

	/**
	 * Set only when a task 3 response is non-empty; onResume compares it against a three-minute
	 * window.
	 */
	private long lastQueryTime = 0;

	/**
	 * Filter values for the second category, loaded from the "_near" preference keys in onCreate
	 * and replaced in onActivityResult.
	 */
	private String avatarStatusNear = "";
	int selectSexNear = 0;
	/**
	 * Filter values for the first category; avatarStatus holds the stored integer as a string, "0"
	 * by default.
	 */
	private String avatarStatus = "";
	int selectSex = 0;

	/**
	 * [updateSearchText 设置搜索按钮文本] <br/>
	 */
	final void updateSearchText() {
		// The "onecity" preference uses -1 as its not-yet-stored value; in that case the service
		// default (0 when absent) is written first and read back, so type ends as a stored value.
		int type = 0;
		if (prefs != null)
			type = prefs.getIntValue("onecity", -1);
		if (type == -1) {
			prefs.setIntValue("onecity",
					AppUtils.getIntPreference("service_onecity", 0));
			type = prefs.getIntValue("onecity", -1);
		}
		// The label is chosen by hasTitles, then the category, then the sex filter (0 means the
		// opposite sex, resolved from the own gender "1"), then whether the avatar filter is "0";
		// without categories the city flag type == 1 also counts. Example: no categories,
		// selectSex 1, avatarStatus "1", type 1 reaches the male, certified, same-city label
		// below.
		if (this.hasTitles) { // 有分类
			if (nearMode.equals("0")) { // 分类一
				if (selectSex == 0) { // 异性
					if (ApplicationBase.getUserInfo().getGender()
							.equals("1")) {
						if (avatarStatus.equals("0")) {
							searchButton.setText("");
						} else {
							searchButton.setText("");
						}
					} else {
						if (avatarStatus.equals("0")) {
							searchButton.setText("");
						} else {
							searchButton.setText("");
						}
					}
				} else if (selectSex == 1) { // 男
					if (avatarStatus.equals("0")) {
						searchButton.setText("");
					} else {
						searchButton.setText("");
					}
				} else if (selectSex == 2) { // 女
					if (avatarStatus.equals("0")) {
						searchButton.setText("");
					} else {
						searchButton.setText("");
					}
				} else if (selectSex == 3) { // 所有
					if (avatarStatus.equals("0")) {
						searchButton.setText("");
					} else {
						searchButton.setText("");
					}
				}
			} else { // 分类二
				if (selectSexNear == 0) { // 异性
					if (ApplicationBase.getUserInfo().getGender()
							.equals("1")) {
						if (avatarStatusNear.equals("0")) {
							searchButton.setText("");
						} else {
							searchButton.setText("");
						}
					} else {
						if (avatarStatusNear.equals("0")) {
							searchButton.setText("");
						} else {
							searchButton.setText("");
						}
					}
				} else if (selectSexNear == 1) { // 男
					if (avatarStatusNear.equals("0")) {
						searchButton.setText("");
					} else {
						searchButton.setText("");
					}
				} else if (selectSexNear == 2) { // 女
					if (avatarStatusNear.equals("0")) {
						searchButton.setText("");
					} else {
						searchButton.setText("");
					}
				} else if (selectSexNear == 3) { // 所有
					if (avatarStatusNear.equals("0")) {
						searchButton.setText("");
					} else {
						searchButton.setText("");
					}
				}
			}
		} else {
			if (selectSex == 3 || selectSex == 0) { // 全部
				if (avatarStatus.equals("0")) {
					if (type == 1) { // 同城
						searchButton.setText("");
					} else {
						if (selectSex == 0) { // 异性
							if (ApplicationBase.getUserInfo().getGender()
									.equals("1"))
								searchButton.setText("");
							else
								searchButton.setText("");
						} else {
							searchButton.setText("");
						}
					}
				} else { // 认证
					if (type == 1) { // 同城
						searchButton.setText("\u641c\u7d22(\u540c\u57ce,\u8ba4\u8bc1)");
					} else {
						searchButton.setText("");
					}
				}
			} else if (selectSex == 1) { // 男
				if (avatarStatus.equals("0")) {
					if (type == 1) { // 同城
						searchButton.setText("");
					} else {
						searchButton.setText("");
					}
				} else { // 认证男
					if (type == 1) { // 同城
						searchButton.setText("\u641c\u7d22(\u7537,\u8ba4\u8bc1,\u540c\u57ce)");
					} else {
						searchButton.setText("");
					}
				}
			} else if (selectSex == 2) { // 女
				if (avatarStatus.equals("0")) {
					if (type == 1) { // 同城
						searchButton.setText("");
					} else {
						searchButton.setText("");
					}
				} else { // 认证
					if (type == 1) { // 同城
						searchButton.setText("\u641c\u7d22(\u5973,\u8ba4\u8bc1,\u540c\u57ce)");
					} else {
						searchButton.setText("");
					}
				}
			}
		}
	}


	/**
	 * Posts what 25 to mHandler; onClick calls it when the adapter reports playback so the handler
	 * can react before the click is handled.
	 */
	final void sendRefreshMessage() {
		Message msg = new Message();
		msg.what = 25;
		mHandler.sendMessage(msg);
	}

	/**
	 * [updateRefreshTime 更新刷新时间] <br/>
	 */
	private void updateRefreshTime() {
        long time = System.currentTimeMillis();
		// Formats the current time with dateFormat for the pull-to-refresh label.
		String value = 0 == time ? "" : AppHelper.formatTime(time, dateFormat);
		listRefreshView.getLoadingLayoutProxy().setLastUpdatedLabel(value);
	}

	/**
	 * [initData 初始化数据] <br/>
	 */
	private void initData() {
		// Acts only when the ad has a URL. The header is removed and the adapter detached before
		// the header is added again, so it never appears twice and is added while no adapter is
		// set. It always reattaches nearbyAdapter with userList.
		if (!TextParseUtil.isNullOrLiteralNull(adInfo.getUrl())) {
			listView.removeHeaderView(adHeaderView);
			listView.setAdapter(null);
			listView.addHeaderView(adHeaderView);
			nearbyAdapter.setUserList(userList);
			listView.setAdapter(nearbyAdapter);
			nearbyAdapter.notifyDataSetChanged();

		}
	}


	/**
	 * Hands the link to UrlSchemeHandler and always reports it as handled.
	 */
	final boolean openLink(String link) {
		UrlSchemeHandler.handleUrl(link, this);
		return true;
	}

	/**
	 * Marks the player stopped and reattaches locationListener before playing, then installs the
	 * proximity listener, sets the audio route, acquires the proximity wake lock and registers the
	 * headset receiver. findContentView and onDestroy undo the lock and receiver.
	 */
	public void startLocating(String userId) {
		locationHelper.setStopped(true);
		locationHelper.downloadListener = locationListener;
		locationHelper.play(userId);

		ProximityWakeLockManager proximityWakeLockManager = ProximityWakeLockManager
				.getInstance();
		proximityWakeLockManager.setDistanceListener(new NearByLocationListener(this));
		applyAudioRoute(false);
		ProximityWakeLockManager.getInstance().acquire();
		registerHeadsetReceiver();
		showFirstPlayTip();
	}

	public void fetchMedia(String voiceUrl, Handler mHandler) {
		String name = MediaManager.getFileNameWithoutExtension(voiceUrl);
		// The local path is the audio directory joined with the URL's file name without its
		// extension, so a download and a later local lookup for the same URL reach the same file.
		String filePath = AppHelper.buildString(new StringBuilder(), StoragePaths.audioDir, "", name);

		// A value that does not start with "http" counts as already local: message 2023 with the
		// path goes straight to the given handler. Otherwise a DownloadTask writes to that path
		// and reports to the same handler.
		if (!voiceUrl.startsWith("http")) {
			Message message = Message.obtain();
			message.what = 2023;
			message.obj = filePath;
			mHandler.sendMessage(message);
		} else {
			DownloadTask mDownloadTask = new DownloadTask(voiceUrl, mHandler);
			mDownloadTask.setUrl(voiceUrl);
			mDownloadTask.setFilePath(filePath);
			mDownloadTask.startThread();
		}
	}

	final void loadNearTitles() {
		// The only argument is the gender field, which starts at 1.
		new AdRequestTask(this).execute(new String[]{String.valueOf(gender)});
	}

	/**
	 * 分类2的用户
	 */
	final void requestNearUsers() {
		// Index 1 of the location array goes before index 0 in the request arguments, in both
		// request methods.
		Double[] location = ApplicationBase.getLocation();
		String category = "";
		// The category is the name of the title entry at the index that matches nearMode: 0 for
		// "0", 1 for "1".
		if (this.titleEntities != null && this.titleEntities.size() > 0) { // 有分类
			if (nearMode.equals("0")) { // 界面1
				category = this.titleEntities.get(0).getName();
			} else if (nearMode.equals("1")) { // 界面2
				category = this.titleEntities.get(1).getName();
			}
		}

		// Argument order is sex filter, location[1], location[0], offset, page size, page token,
		// mode, avatar filter, category. The task id 1 matches the branch of onResult that fills
		// nearUserList.
		new NearbyRequestTask(this, 1).execute(new String[]{AppHelper.newBuilderFrom("")
								.append(selectSexNear).toString(),
				String.valueOf(location[1]), String.valueOf(location[0]), 
				String.valueOf(nearOffset), String.valueOf(pageSize), pageToken, 
				nearMode, avatarStatusNear, category});
	}

	/**
	 * 分类1的用户
	 */
	final void requestNearbyUsers() {
		String category = "";
		if (this.titleEntities != null && this.titleEntities.size() > 0) { // 有分类
			if (nearMode.equals("0")) { // 界面1
				category = this.titleEntities.get(0).getName();
			} else if (nearMode.equals("1")) { // 界面2
				category = this.titleEntities.get(1).getName();
			}
		}
		Double[] location = ApplicationBase.getLocation();
		// In the slot where requestNearUsers sends nearMode, this request sends the "onecity"
		// flag, defaulting to 0. Task id 3 matches the branch of onResult that fills userList.
		int oneCity = prefs.getIntValue("onecity", 0);
		new NearbyRequestTask(this, 3).execute(new String[]{AppHelper.newBuilderFrom("")
								.append(selectSex).toString(),
				String.valueOf(location[1]), String.valueOf(location[0]), 
				String.valueOf(offset), String.valueOf(pageSize), pageToken, 
				AppHelper.concatInt("", oneCity), avatarStatus, category});
	}

	/**
	 * After the normal finish, stops voice playback and releases the wake lock and headset
	 * receiver.
	 */
	@Override
	public void finish() {
		super.finish();
		findContentView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the filter screen started from onClick. A sex of 0 or an avatar value
		// of -1 means that value was not returned and is left unchanged; returned values go to the
		// current category's fields and preference keys only.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			int sex = data.getIntExtra("", 0);
			if (sex != 0) {
				if (nearMode.equals("0")) {
					selectSex = sex;
					prefs.setIntValue("selectSex", sex);
				} else {
					selectSexNear = sex;
					prefs.setIntValue("selectSex_near", sex);
				}
			}

			int avatar = data.getIntExtra("avatarstatus", -1);
			if (avatar != -1) {
				if (nearMode.equals("0")) { // 分类一
					avatarStatus = AppHelper.concatInt("", avatar);
					prefs.setIntValue("avatarstatus", avatar);
				} else {
					avatarStatusNear = AppHelper.concatInt("", avatar);
					prefs.setIntValue("avatarstatus_near", avatar);
				}
			}

			// Resetting the current category's offset makes the next result replace its list
			// instead of appending.
			if (nearMode.equals("0")) { // 分类一
				offset = 0;
			} else {
				nearOffset = 0;
			}
			updateSearchText();
			if (nearMode.equals("0")) { // 分类一
				requestNearbyUsers();
			} else {
				requestNearUsers();
			}
			// Scrolls back to the top, since the list is about to be replaced.
			listView.setSelectionFromTop(0, 0);

			// While BoySearchingActivity.matched is set, the header shows the matching state
			// instead of the stored count, title and description.
			if (!BoySearchingActivity.matched) {
				headView.updateMatchInfo(
						prefs.getIntValue("nowMatchingUserNumber", 0),
						prefs.getStringValue("match_title"),
						prefs.getStringValue("match_desc"));
			} else {
				headView.showMatching();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Any playing item is stopped through mHandler before the click is handled, whichever view
		// was clicked.
		if (nearbyAdapter.playing) {
			sendRefreshMessage();
			nearbyAdapter.playing = false;
		}
		switch (v.getId()) {
		case R.id.leftButton:
			DensityUtil.reportEvent(72);
			Intent intent=new Intent(NearByUserActivity.this,NearbyFilterActivity.class);
			// The current category goes to the filter screen, and request code 1 routes its answer
			// to onActivityResult; this button is searchButton, whose label updateSearchText sets.
			intent.putExtra( "isNear",nearMode);
			startActivityForResult(intent, 1);
			break;
		case R.id.rightButton:
			// Without a network a toast is shown and the signature screen is not opened.
			if (!NetworkUtil.isNetworkAvailable()) {
				MyToast.showToast(NearByUserActivity.this, "", Toast.LENGTH_LONG);
				break;
			}
			AppHelper.startActivityFromActivity(this, SetSignatureActivity.class);
			break;
		case R.id.iv_close_ad_tip:
			DensityUtil.reportEvent(12);
			listView.removeHeaderView(adHeaderView);
			// Storing the dismissed ad id under "nearby_ad_id" stops the ad branch of onResult
			// from showing the same ad again.
			prefs.setStringValue("nearby_ad_id", adInfo.getAid());
			break;
		case R.id.webView_ad:
			DensityUtil.reportEvent(11);
			// Opens the ad URL with ACTION_VIEW, leaving the choice of app to the system.
			Uri uri = Uri.parse(adInfo.getUrl());  
			Intent it = new Intent(Intent.ACTION_VIEW, uri);  
			startActivity(it);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		initActivity(savedInstanceState, false);
		setContentView(R.layout.activity_nearby_users);
		setContentFitsSystemWindows(false);
		getTitleBar().setTintEnabled(false);
		View navBarView = findViewById(R.id.navBar);
		ViewGroup.LayoutParams localLayoutParams = navBarView.getLayoutParams();
		// With a translucent title bar the nav bar grows by the status bar height, so its content
		// sits below the status bar.
		localLayoutParams.height += (getTitleBar().isTranslucent() ? getStatusBarHeight(
				NearByUserActivity.this): 0);
		navBarView.setLayoutParams(localLayoutParams);
		locationHelper.downloadListener = locationListener;
        userSet = UserSetDao.load(prefs.getStringValue("userid"));
        // Falls back to an empty UserSet when nothing is stored for the saved user id, so userSet
        // is never null after this.
        if (userSet == null) userSet = new UserSet();
		radioGroup = (RadioGroup) findViewById(R.id.nearby_radio);
		firstRadio = (RadioButton) findViewById(R.id.radio1);
		secondRadio = (RadioButton) findViewById(R.id.radio2);

		titleView = (TextView) findViewById(R.id.titleTextView);
		radioGroup.setOnCheckedChangeListener(checkedListener);

		searchButton = (Button) findViewById(R.id.leftButton);
		listRefreshView = (PullToRefreshListView) findViewById(R.id.plv_nearby_user_list);
		noListLayout = (LinearLayout) findViewById(R.id.ll_no_nearby_list1);
		noListLayout.setVisibility(View.GONE);

		// The ad header is inflated without a parent and attached to the list only by initData;
		// its close icon starts hidden.
		adHeaderView = LayoutInflater.from(this).inflate(R.layout.nearby_ad_headview, null);
		ImageView adCloseView = (ImageView)adHeaderView.findViewById(R.id.iv_close_ad_tip);
		adCloseView.setVisibility(View.GONE);
		adWebView = (WebView)adHeaderView.findViewById(R.id.webView_ad);

		listView = listRefreshView.getRefreshableView();
		listRefreshView.setShowIndicator(false);
		listRefreshView.setRefreshing(false);

		listRefreshView.setOnRefreshListener(new NearByPullRefreshListener(this));

		listRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		listRefreshView.setOnLastItemVisibleListener(new NearByLoadMoreListener(this));

		headView = new NearByUserHeadView(this, this);
		// Creates nearbyAdapter over userList and attaches it; this must run before initData
		// below, which uses nearbyAdapter.
		dispatchPendingIntent();
		listView.setOnItemClickListener(new NearByUserItemClickListener(this));

		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDivider(null);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ActionConstants.USER_INFO_REFRESH_ACTION);
		intentFilter.addAction(ActionConstants.NEARBY_MATCH_STATUS_CHANGE);
		receiver = new NearbyReceiver();
		// Registered here and unregistered in onDestroy, so both broadcasts are handled for the
		// whole life of the activity.
		registerReceiver(receiver, intentFilter);

		cachedUsers.clear();
		NearbyListDao dao = NearbyListDao.getInstance(SharePreferenceHelp.getInstance(
				ApplicationBase.instance).getStringValue("userid"));
		// A missing DAO yields an empty list, which makes the empty layout visible just below.
		cachedUsers = null != dao ? dao.listByTag("") : new ArrayList<UserBaseInfo>();

		adInfo = new ServerResponseParser().parseAdInfo(ApplicationBase.preferences.getString("nearbyAdInfo", null));
		// The ad header is shown from the stored ad JSON only when it parses and has a URL.
		if (adInfo != null && !this.prefs.getStringValue("").equals(adInfo.getAid())) {
			if (!TextParseUtil.isNullOrLiteralNull(adInfo.getUrl())) {
				initData();
				loadAdUrl(adInfo.getUrl());
			}
		}
		if (cachedUsers.size() == 0) {
			noListLayout.setVisibility(View.VISIBLE);
			listRefreshView.setVisibility(View.GONE);
		} else {
			noListLayout.setVisibility(View.GONE);
			listRefreshView.setVisibility(View.VISIBLE);
		}

		userList.clear();
		// Seeds the first category with the cached users; the first request result later replaces
		// them.
		userList.addAll(cachedUsers);
		loadNearTitles();

		String titleString = AppUtils.getStringPreference("nearlist", "");
		selectSex = prefs.getIntValue("selectSex", 0);
		avatarStatus = AppHelper.newBuilderFrom("").append(prefs.getIntValue("avatarstatus", 0)).toString();
		selectSexNear = prefs.getIntValue("selectSex_near", 0);
		avatarStatusNear = AppHelper.newBuilderFrom("").append(
				prefs.getIntValue("avatarstatus_near", 0)).toString();

		// The category title list comes from the "nearlist" JSON. The radio group appears only
		// with at least two entries, labelled by the first two titles; otherwise the plain title
		// is shown and hasTitles stays false.
		if (TextParseUtil.isNullOrLiteralNull(titleString)) {
			radioGroup.setVisibility(View.GONE);
			titleView.setVisibility(View.VISIBLE);
		} else {
			this.titleEntities = new Gson().fromJson(titleString, new NearTitleListToken(this).getType());
			if (this.titleEntities == null || this.titleEntities.size() <= 1) {
				radioGroup.setVisibility(View.GONE);
				titleView.setVisibility(View.VISIBLE);
			} else {
				radioGroup.setVisibility(View.VISIBLE);
				titleView.setVisibility(View.GONE);
				hasTitles = true;
				firstRadio.setText(this.titleEntities.get(0).getTitle());
				secondRadio.setText(this.titleEntities.get(1).getTitle());
			}
		}

		if (!BoySearchingActivity.matched) {
			headView.updateMatchInfo(
					prefs.getIntValue("nowMatchingUserNumber", 0),
					prefs.getStringValue("match_title"),
					prefs.getStringValue("match_desc"));
		} else {
			headView.showMatching();
		}

		// Runs last, after the filter values and hasTitles above have been loaded.
		updateSearchText();
	}

	@Override
	protected void onDestroy() {
		// Undoes onCreate's receiver registration and startLocating's wake lock, proximity
		// listener and headset receiver.
		unregisterReceiver(receiver);

		ProximityWakeLockManager.getInstance().release();
		ProximityWakeLockManager.getInstance().setDistanceListener(null);
		unregisterHeadsetReceiver();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the user to the home screen and consumes the key, so the activity is not
		// finished by Back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			home.addCategory(Intent.CATEGORY_HOME);
			startActivity(home);
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetches when more than 180000 ms (3 × 60 × 1000) have passed since the last non-empty
		// first-category response; offset is reset before the request for the current category is
		// sent.
		if (System.currentTimeMillis() - lastQueryTime > 3 * 60 * 1000) {
			offset = 0;
			if (nearMode.equals("0")) { // 分类一
				requestNearbyUsers();
			} else {
				requestNearUsers();
			}
		}
	}

	@Override
	protected void onStop() {
		// Checks the adapter's playing flag and then stops normally.
		if (nearbyAdapter.playing) {
		}
		super.onStop();
	}

	/**
	 * Creates nearbyAdapter over userList on first use; both branches attach it to listView, so
	 * calling this switches the list back to the first category.
	 */
	public void dispatchPendingIntent() {
		if (nearbyAdapter == null) {
			nearbyAdapter = new NearbyUserAdapter(this, userList, adapterListener);
			listView.setAdapter(nearbyAdapter);
		} else {
			listView.setAdapter(nearbyAdapter);
			nearbyAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 分类2的列表适配器
	 */
	void initSecondAdapter() {
		// Same pattern as dispatchPendingIntent for nearUserList and secondAdapter, switching the
		// list to the second category.
		if (secondAdapter == null) {
			secondAdapter = new NearbyUserAdapter(this, nearUserList, adapterListener);
			listView.setAdapter(secondAdapter);
		} else {
			listView.setAdapter(secondAdapter);
			secondAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Stops playback, marks the player stopped, releases the proximity wake lock and unregisters
	 * the headset receiver; finish calls it.
	 */
	public void findContentView() {
		locationHelper.stopPlay();
		locationHelper.setStopped(true);

		ProximityWakeLockManager proximityWakeLockManager = ProximityWakeLockManager
				.getInstance();
		proximityWakeLockManager.release();
		unregisterHeadsetReceiver();
	}

	public void loadAdUrl(String url) {
		// The URL load starts before the settings below are applied.
		adWebView.loadUrl(url);
		adWebView.setFocusable(true);
		WebSettings webSettings = adWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setSupportZoom(false);
		//设置具有优先级的缓存方式
		if (NetworkUtil.isNetworkAvailable()) {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		webSettings.setAllowFileAccess(true); //设置可以访问文件
		webSettings.setAppCacheEnabled(true);
		adWebView.setWebViewClient(new NearByWebViewClient(this));
	}


	/**
	 * Handles the two actions registered in onCreate and ignores any other.
	 */
	private class NearbyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (ActionConstants.USER_INFO_REFRESH_ACTION.equals(intent.getAction())) {
				String userId = intent.getStringExtra("userid"); // 用户ID
				String avatar = intent.getStringExtra("avatar"); // 头像地址
				String nickName = intent.getStringExtra("nickname"); // 昵称
				String signText = intent.getStringExtra("signtext");
				UserInfo userInfo = null;
				if (!TextParseUtil.isNullOrLiteralNull(userId))
					userInfo = userInfoCache.getUserInfo(userId);
				if (userList != null) {
					// indexOf finds an entry only if UserBaseInfo equality matches on the user id,
					// since the key carries nothing else. Only userList is searched, so entries of
					// the second category are not updated.
					UserBaseInfo searchKey = new UserBaseInfo();
					searchKey.setUserid(userId);
					int index = userList.indexOf(searchKey);
					if (index > -1) {
						UserBaseInfo userInfo_nearby = userList.get(index);
						userInfo_nearby.setAvatar(avatar);
						userInfo_nearby.setNickname(nickName);
						userInfo_nearby.setSigntext(signText);
						// Signature sound and age come from the locally stored UserInfo and
						// overwrite the list entry only when non-empty.
						if (!TextParseUtil.isNullOrLiteralNull(userInfo.getSignsound()))// 签名语音
							userInfo_nearby.setSignsound(userInfo.getSignsound());
						if (!TextParseUtil.isNullOrLiteralNull(userInfo.getAge())) // 年龄
							userInfo_nearby.setAge(userInfo.getAge()); // 年龄
						if (nearbyAdapter != null) {
							nearbyAdapter.notifyDataSetChanged();
						}
					}
				}

			} else if(ActionConstants.NEARBY_MATCH_STATUS_CHANGE.equals(intent.getAction())){
				if(BoySearchingActivity.matched){
					headView.showMatching();
				}else{
					headView.updateMatchInfo(prefs.getIntValue("nowMatchingUserNumber", 0),
							prefs.getStringValue("match_title"),
							prefs.getStringValue("match_desc"));
				}
			}
		}
	}

	/**
	 * These listeners are built during instance initialisation with this activity; mHandler
	 * receives sendRefreshMessage's messages, and locationListener is attached to the player in
	 * onCreate and startLocating.
	 */
	ActionCallback adapterListener = new NearByUserInfoCallback(this);

	RadioGroup.OnCheckedChangeListener checkedListener = new NearByCheckedChangeListener(this);

	Handler mHandler = new NearByHandler(this);

	private AudioPlayer.DownloadListener locationListener = new NearByDialogListener(this);

	@Override
	public void onDataReceived(final int whichTask, Map map) {
		// Task 1 needs no action here; task 2 opens BoySearchingActivity in a new task.
		if (whichTask == 1) {

		} else if (whichTask == 2) {
			Intent intent = new Intent(NearByUserActivity.this,
					BoySearchingActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	@Override
	public void onResult(int whichTask, Map<String, Object> result) {

		// Task 1 and task 3 follow the same steps for the second and first category. Example: at
		// offset 0 a page of 20 replaces the list and the offset becomes 20; the next load-more
		// sends 20, that page is appended, and the offset becomes 40.
		if (whichTask == 1) { // 获得分类2的用户
			this.loading = false;
			String res1 = (String) result.get("resultStr");
			if (!TextParseUtil.isNullOrLiteralNull(res1)) {
				noListLayout.setVisibility(View.GONE);
				listRefreshView.setVisibility(View.VISIBLE);
				ServerResponseParser mApiParser = new ServerResponseParser();
				ArrayList<UserBaseInfo> list = mApiParser.parseMatchUsers(res1);
				if (list != null) {
					// The next page token is taken only from a response whose list parsed.
					pageToken = mApiParser.parseTimestamp(res1);
					if (nearOffset == 0) {
						// An empty first page leaves the existing list in place, but the offset
						// still moves forward below.
						if (list.size() > 0) {
							int localCount = nearUserList.size();
							nearUserList.clear();
							nearUserList.addAll(list);
							if (nearUserList.size() == 0 && localCount == 0) {
								noListLayout.setVisibility(View.VISIBLE);
								listRefreshView.setVisibility(View.GONE);
							} else {
								noListLayout.setVisibility(View.GONE);
								listRefreshView.setVisibility(View.VISIBLE);
							}
						}
					} else {
						for (UserBaseInfo item : list) {
							nearUserList.addLast(item);
						}
					}
					nearOffset += 20;
					secondAdapter.notifyDataSetChanged();
					
					// refreshState is 2 after a parsed list and 1 after an empty response or a
					// failed parse.
					PullToRefreshListView.refreshState = 2;
					if (!BoySearchingActivity.matched) {
						headView.updateMatchInfo(prefs.getIntValue("nowMatchingUserNumber", 0),
								prefs.getStringValue("match_title"),
								prefs.getStringValue("match_desc"));
					}
				} else {
					PullToRefreshListView.refreshState = 1;
				}
			} else {
				PullToRefreshListView.refreshState = 1;
			}
			updateRefreshTime();
			// Posts a runnable one second later on a new Handler, after the label is updated.
			new Handler().postDelayed(new NearByRefreshRunnable(this), 1000);
			
			listRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}

		if (whichTask == 3) { // 获得分类1的用户
			this.loading = false;
			String res1 = (String) result.get("resultStr");
			if (!TextParseUtil.isNullOrLiteralNull(res1)) {
				// Only a non-empty first-category response resets the three-minute window that
				// onResume checks.
				lastQueryTime = System.currentTimeMillis();
				noListLayout.setVisibility(View.GONE);
				listRefreshView.setVisibility(View.VISIBLE);
				ServerResponseParser mApiParser = new ServerResponseParser();
				ArrayList<UserBaseInfo> list = mApiParser.parseMatchUsers(res1);
				if (list != null) {
					pageToken = mApiParser.parseTimestamp(res1);
					if (offset == 0) {
						if (list.size() > 0) {
							int localCount = userList.size();
							userList.clear();
							userList.addAll(list);
							if (userList.size() == 0 && localCount == 0) {
								noListLayout.setVisibility(View.VISIBLE);
								listRefreshView.setVisibility(View.GONE);
							} else {
								noListLayout.setVisibility(View.GONE);
								listRefreshView.setVisibility(View.VISIBLE);
							}
							// Only a non-empty first page of the first category is saved through
							// NearbyUserSaver.
							NearbyUserSaver userSaver = new NearbyUserSaver();
							userSaver.saveUsers(list, "");
						}
					} else {
						for (UserBaseInfo userItem : list) {
							userList.addLast(userItem);
						}
					}
					offset += 20;
					nearbyAdapter.notifyDataSetChanged();
					PullToRefreshListView.refreshState = 2;
					if (!BoySearchingActivity.matched) {
						headView.updateMatchInfo(
								prefs.getIntValue("nowMatchingUserNumber", 0),
								prefs.getStringValue("match_title"),
								prefs.getStringValue("match_desc"));
					}
				} else {
					PullToRefreshListView.refreshState = 1;
				}
			} else {
				PullToRefreshListView.refreshState = 1;
			}
			updateRefreshTime();
			new Handler().postDelayed(new NearByRefreshModeRunnable(this), 1000);
		} else if (whichTask == 2) {
			adInfo = (AdInfo) result.get("adInfo");
			// An ad without an id removes the header; otherwise the ad is shown only if its id
			// differs from the dismissed one stored under "nearby_ad_id" and it has a URL.
			if (TextParseUtil.isNullOrLiteralNull(adInfo.getAid())) {
				listView.removeHeaderView(adHeaderView);
				nearbyAdapter.notifyDataSetChanged();
			} else {
				if (!this.prefs.getStringValue("nearby_ad_id").equals(adInfo.getAid())) {
					if (!TextParseUtil.isNullOrLiteralNull(adInfo.getUrl())) {
						initData();
						loadAdUrl(adInfo.getUrl());
					}
				}
			}
		}
	}

}
