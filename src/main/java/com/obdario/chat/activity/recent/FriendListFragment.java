/*
 * Shows one friend-list tab as a paged pull-to-refresh list. It is seeded from the locally saved
 * list in onCreateView and then refreshed from the server. loadData() starts a FollowListRequest
 * (result code 3) when dynamicTypeName is "fans" and a LoadFansListTask (code 2) otherwise.
 * onResult merges each page into dataList using pageIndex as an offset, and onLoadComplete clears
 * the loading flag and settles the refresh view. Pager visibility changes drive loadData(boolean,
 * boolean), which reloads stale lists and starts or blanks the header ad. startLoad and resetState
 * acquire and release the audio player, proximity wake lock and headset receiver as a pair.
 */
package com.obdario.chat.activity.recent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.html.DownloadTask;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.listener.DataCallback;
import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.dynamic.list.BaseBlogListFragment;
import com.obdario.list.task.FollowListRequest;
import com.obdario.list.task.LoadFansListTask;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.session.UserInfoService;
import com.obdario.nearby.adapter.NearbyUserAdapter;
import com.obdario.net.callback.ResultCallback;
import com.obdario.view.BaseFragmentActivity;
import com.dorrerel.tools.SharePreferenceHelp;
import app.dimen.DensityUtil;
import app.media.audio.AudioPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FriendListFragment extends BaseBlogListFragment implements DataCallback, ResultCallback, View.OnClickListener {
    private UserBaseInfo serviceUser = null;
    /**
     * This is an offset rather than a page number: it starts at 0 and grows by pageSize after each
     * non-empty result, giving 0, 20, 40 and so on.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    private WebView adWebView;
    private String shareUrl;
    /**
     * True while a request is in flight. It is cleared by onLoadComplete and whenever the tab
     * becomes visible.
     */
    private boolean loading = false;
    /**
     * Rows shown by the adapter. Each change to it is followed by notifyDataSetChanged.
     */
    private LinkedList<UserBaseInfo> dataList = new LinkedList<>();
    NearbyUserAdapter adapter;
    UserBaseInfo selectedUser = null;
    ActionCallback adapterCallback;
    private String familyId = "";
    private String dynamicTypeName;
    private String currentUserId = "";
    private UserInfoService followManager;
    /**
     * Server cursor from the "backtime" result field, persisted per tab and sent with each request
     * in fans mode.
     */
    private String backTime = "";
    private List<UserBaseInfo> followList = new ArrayList();
    private String shareBody;
    /**
     * When this is 1, tapping a row opens a chat carrying shareBody and familyId, and the header
     * ad is never loaded.
     */
    private int intoFriend;

    public FriendListFragment() {
        this.followManager = new UserInfoService();
        this.selectedUser = null;
        this.adapterCallback = new UserInfoCallback(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.dynamicTypeName = getArguments().getString("dynamicTypeName");
        this.initHeadView();
        boolean favorite = this.isFansMode();
        // Fans mode reads cached list "3" and the other mode reads "2", matching the result codes
        // used by loadData().
        followList= followManager.getFriendList(favorite ? "3" : "2");

        if (this.followList != null && this.followList.size() > 0) {
            // the service account with id 8000 is kept at the top of the list
            Iterator<UserBaseInfo> i=followList.iterator();
            while (i.hasNext()){
                UserBaseInfo info=i.next();
                if(info!=null&&"8000".equals(info.getUserid())){
                    this.serviceUser = info;
                    break;
                }
            }

            // The cached rows appear at once, until a server result for offset 0 replaces them.
            dataList.clear();
            this.dataList.addAll(this.followList);
            // The adapter already exists because onCreate runs before onCreateView.
            this.adapter.notifyDataSetChanged();
            if (ApplicationBase.getUserInfo() != null && this.followList != null) {
                ApplicationBase.getUserInfo().setFollowing(Integer.toString(this.followList.size() - 1));
            }
        }

        this.getListView().setAdapter(this.adapter);
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Built in onCreate so that onCreateView can fill and notify it.
        this.adapter = new NearbyUserAdapter(this.getActivity(), this.dataList, this.adapterCallback);
        this.adapter.setListMode(1);

        // Used by onItemClick to recognise the user's own row.
        this.currentUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        Bundle data = getArguments();
        intoFriend = data.getInt("into_friend");
        shareBody = data.getString("shareBody");
        familyId=data.getString("familyId");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops playback and releases sensors and receivers, then resets the share mode.
        this.resetState();
        intoFriend=0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent != null && this.getActivity() != null) {
            // Share flow: every row opens a chat instead of a profile.
            if (intoFriend == 1) {
                UserBaseInfo userInfo = (UserBaseInfo) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), NewChatActivity.class);
                intent.putExtra("userid", userInfo.getUserid());
                intent.putExtra("shareBody", shareBody);
                intent.putExtra("familyId", familyId);
                getActivity().startActivity(intent);
            } else {
                UserBaseInfo userInfo = (UserBaseInfo) parent.getItemAtPosition(position);
                // A user who is live right now opens the player with only the anchor id filled in.
                if ("1".equals(userInfo.getIsliveing())) {
                    DensityUtil.reportEvent(84);
                    Intent in = new Intent(this.getActivity(), PlaybackActivity.class);
                    in.putExtra("videoPath", "");
                    in.putExtra("roomName", "");
                    in.putExtra("liveRoomId", "");
                    in.putExtra("liveAnchorId", userInfo.getUserid());
                    in.putExtra("", "");
                    in.putExtra("extCapture", false);
                    in.putExtra("orientation", false);
                    this.startActivity(in);
                } else {
                    // The user's own row opens the detail page without a distance extra.
                    if (TextParseUtil.isNotNullOrLiteralNull(this.currentUserId) && this.currentUserId.equals(userInfo.getUserid())) {
                        Intent intent = new Intent(this.getActivity(), UserInfoDetailActivity.class);
                        intent.putExtra("userid", userInfo.getUserid());
                        intent.putExtra("userInfo", userInfo);
                        this.startActivity(intent);
                        return;
                    }

                    Intent intent = new Intent(this.getActivity(), UserInfoDetailActivity.class);
                    intent.putExtra("distance", userInfo.getDistance());
                    intent.putExtra("userid", userInfo.getUserid());
                    intent.putExtra("userInfo", userInfo);
                    this.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reload:
                // The reload button restarts at offset 0, but only when no request is running.
                if (!this.loading) {
                    this.pageIndex = 0;
                    this.loadData();
                }
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down restarts at offset 0.
        this.pageIndex = 0;
        this.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-up continues from the current offset.
        this.loadData();
    }

    @Override
    public void loadData(boolean isInit, boolean visibilityChanged) {
        // The tab has just become visible.
        if (visibilityChanged) {
            loading = false;
            if (intoFriend == 0 && adWebView != null) {
                adWebView.loadUrl(TextParseUtil.isNullOrLiteralNull(this.shareUrl) ? "" : this.shareUrl);
            }

            // Per-tab timestamp of the last server result, written by onResult.
            long lastTime = AppUtils.getLongPreference("Msg_time_list" + dynamicTypeName, 0L);
            // reload when the list is older than three minutes
            boolean override = System.currentTimeMillis() - lastTime > 3L * 60L * 1000L;
            // For example, with the last load at 100000 ms and now at 290000 ms, the difference of
            // 190000 exceeds 180000, so the list restarts at offset 0.
            if (override) {
                pageIndex = 0;
                loadData();
            }

            // In fans mode this clears the new-fans flag and broadcasts the new-fans action that
            // DynamicActionReceiver listens for.
            if (isFansMode()) {
                AppUtils.saveBooleanPreference("msg.new.fans", false);
                getActivity().sendBroadcast(new Intent(ActionConstants.MSG_MAINTAB_NEW_RED_FANS_ACTION));
            }

        } else {
            // The tab is hidden, so this blanks the ad, stops audio and closes any open refresh.
            if (intoFriend == 0 && adWebView != null) {
                adWebView.loadUrl("");
            }

            this.resetState();
            if (this.getListView() != null) {
                this.getListView().setMode(PullToRefreshBase.Mode.BOTH);
                this.getListView().onRefreshComplete();
            }
        }

        if (isInit) {
            // On first load the player's download listener is attached.
            this.refreshController.listener = this.refreshCallback;
        }
    }

    /**
     * Starts one server request for the current offset, and the result arrives in onResult.
     */
    private void loadData() {
        if (loading) {
            // While a request is already in flight, no second one is sent; the refresh view is
            // closed through onLoadComplete instead.
            onLoadComplete();
            return;
        }
        loading = true;
        if (isFansMode()) {
            // The saved cursor is restored only while backTime is empty or the literal null.
            if (TextParseUtil.isNullOrLiteralNull(backTime)) {
                backTime = AppUtils.getStringPreference("Msg_list_lasttime" + this.dynamicTypeName, backTime);
            }
            // Sends the offset and the cursor as strings; the result comes back with code 3.
            new FollowListRequest(this, 3).executeTask(new String[]{pageIndex + "", backTime});
        } else {
            // Sends only the offset; the result comes back with code 2.
            new LoadFansListTask(this, 2).executeTask(new String[]{pageIndex + ""});
        }
    }

    private boolean isFansMode() {
        return TextParseUtil.isNotNullOrLiteralNull(dynamicTypeName) && "fans".equals(dynamicTypeName);
    }

    @Override
    public void onResult(int resultCode, Map<String, Object> result) {
        if (2 == resultCode) {
            AppUtils.saveLongPreference("Msg_time_list" + dynamicTypeName, System.currentTimeMillis());
            ArrayList<UserBaseInfo> list = new ArrayList<>();
            list = (ArrayList<UserBaseInfo>) result.get("list");
            if (list != null && list.size() > 0) {
                // For the first page the rows are replaced, the service account is put back on
                // top, and the result is cached.
                if (pageIndex == 0) {
                    dataList.clear();
                    dataList.addAll(list);
                    if (serviceUser != null) {
                        dataList.add(0, serviceUser);
                    }
                    saveFollowList(dataList);
                } else {
                    for (UserBaseInfo u : list) {
                        dataList.addLast(u);
                    }
                }

                // The offset always advances by a full pageSize, however many rows actually
                // arrived.
                pageIndex += pageSize;
                if (ApplicationBase.getUserInfo() != null && dataList != null) {
                    // This count includes the service account row when it is present.
                    ApplicationBase.getUserInfo().setFollowing(Integer.toString(dataList.size()));
                }
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }

        } else if (3 == resultCode) {
            AppUtils.saveLongPreference("Msg_time_list" + dynamicTypeName, System.currentTimeMillis());
            ArrayList<UserBaseInfo> list = new ArrayList<>();
            list = (ArrayList<UserBaseInfo>) result.get("list");
            // The cursor is stored even when the returned list is empty.
            backTime = (String) result.get("backtime");
            AppUtils.saveStringPreference("Msg_list_lasttime" + this.dynamicTypeName, backTime);

            if (list != null && list.size() > 0) {
                if (pageIndex == 0) {
                    dataList.clear();
                    dataList.addAll(list);
                    if (serviceUser != null) {
                        dataList.add(0, serviceUser);
                    }
                    saveFollowList(dataList);
                } else {
                    for (UserBaseInfo u : list) {
                        dataList.addLast(u);
                    }
                }

                pageIndex += pageSize;
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }

        }
        // Runs for both result codes and any other code, so the loading flag is cleared after
        // every result.
        onLoadComplete();
    }

    private void onLoadComplete() {
        loading = false;
        // headLoadingState is static, so this value is shared by every PullToRefreshListView.
        PullToRefreshListView.headLoadingState = 2;
        PullToRefreshListView pullToRefreshListView = this.getListView();
        if (pullToRefreshListView != null) {
            long time = System.currentTimeMillis();
            SimpleDateFormat format = new SimpleDateFormat("");
            String date = 0L == time ? "" : format.format(new Date(time));
            pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(date);
            (new Handler()).postDelayed(new RefreshRunnable(this, pullToRefreshListView), 1000L);
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    @Override
    public void onDataReceived(int taskId, Map map) {
    }

    /**
     * Inflates the ad header without a parent, hides its close icon and keeps its WebView for
     * loadData(boolean, boolean). It also turns off the list's pull indicator.
     */
    public void initHeadView() {
        View headView = LayoutInflater.from(this.getActivity()).inflate(R.layout.nearby_ad_headview, (ViewGroup) null);
        ImageView closeAdIv = (ImageView) headView.findViewById(R.id.iv_close_ad_tip);
        closeAdIv.setVisibility(View.GONE);
        this.adWebView = (WebView) headView.findViewById(R.id.webView_ad);
        ListView realListView = this.getListView().getRefreshableView();
        this.getListView().setShowIndicator(false);
    }

    /**
     * Undoes startLoad: stops the player, releases the proximity wake lock and its listener,
     * unregisters the headset receiver and clears the adapter's playing flag.
     */
    public void resetState() {
        if (this.refreshController != null) {
            this.refreshController.stop();
            this.refreshController.stopPlay();
        }

        ProximityWakeLockManager.getInstance().release();
        ProximityWakeLockManager.getInstance().setDistanceListener(null);
        if (this.getActivity() != null) {
            ((BaseFragmentActivity) this.getActivity()).unregisterHeadsetReceiver();
        }

        if (this.adapter != null) {
            this.adapter.playing = false;
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Instance initializers run at construction, before onCreate, so this player is never null
     * when resetState or loadData use it.
     */
    private AudioPlayer refreshController = new AudioPlayer();
    private AudioPlayer.DownloadListener refreshCallback = new DialogActionListener(this);

    public void startLoad(String url) {
        // Any current clip is stopped first so only one plays at a time.
        this.refreshController.stopPlay();
        this.refreshController.listener = this.refreshCallback;
        this.refreshController.play(url);
        ProximityWakeLockManager.getInstance().setDistanceListener(new RecordStateListener(this));
        // Playback starts on the earpiece, with the proximity listener and wake lock acquired
        // right after.
        this.setSpeakerEnabled(false);
        ProximityWakeLockManager.getInstance().acquire();
        ((BaseFragmentActivity) this.getActivity()).registerHeadsetReceiver();
        if (this.adapter != null) {
            this.adapter.playing = true;
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * A URL starting with "http" is downloaded into audioDir under the name MediaManager derives.
     * Anything else is posted to the handler straight away with code 2023 and the same local path.
     * mediaUrl must not be null.
     */
    public void fetchMedia(String mediaUrl, Handler handler) {
        String mediaName = MediaManager.getFileName(mediaUrl);
        String path = StoragePaths.audioDir + mediaName;
        if (mediaUrl.startsWith("http")) {
            DownloadTask dt = new DownloadTask(mediaUrl, handler);
            dt.setUrl(mediaUrl);
            dt.setFilePath(path);
            dt.startThread();
        } else {
            // local file: report it as already loaded
            Message msg = Message.obtain();
            msg.what = 2023;
            msg.obj = path;
            handler.sendMessage(msg);
        }

    }

    Handler handler = new ChatMessageHandler(this);

    /**
     * Writes each user's follow status and base info through followManager. It is called only for
     * offset 0, so appended pages are not written.
     */
    private void saveFollowList(List<UserBaseInfo> userList) {
        for (int i = 0; i < userList.size(); i++) {
            UserBaseInfo userInfo = userList.get(i);
            followManager.saveFriendStatus(userInfo.getUserid(), userInfo.getIsfollowed(), userInfo.getDateline());
            followManager.saveUserBaseInfo(userInfo);
        }
    }
}
