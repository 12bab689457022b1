/*
 * Shows the user's follow list in a pull-to-refresh list, first from the cached friend list and
 * then from LoadFansListTask pages that arrive in onResult as request type 1. Each row can play a
 * signature sound. handleSignSound either plays it at once or first asks the server (type 8601).
 * playOrDownloadSound then posts a local path or downloads the file, and onDataReceived starts
 * AudioPlayer with the proximity wake lock and headset receiver, which dispatchPendingIntent tears
 * down again. Unfollowing goes from the long-press or row menu through LikeListRequest (type 2) to
 * removeUser, which updates the list, the local store and the shared following count.
 */
package com.obdario.more.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.dimen.DensityUtil;
import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.dialog.MenuItem;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.GiftDialogHelper;
import com.obdario.control.tools.MediaManager;
import com.obdario.action.ActionConstants;
import com.obdario.html.DownloadTask;
import com.obdario.list.adapter.UserInfoAdapter;
import com.obdario.list.task.LikeListRequest;
import com.obdario.list.task.LoadFansListTask;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.net.callback.ResultCallback;
import com.obdario.net.request2.StringFetchTask;
import com.obdario.user.session.UserInfoService;
import com.obdario.view.BaseActivity;
import media.audio.player.AudioPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FocusListActivity extends BaseActivity implements ResultCallback, View.OnClickListener {

    private Button leftButton = null;
    private Button rightButton = null;
    private TextView titleTextView = null;
    private RelativeLayout navBar = null;

    private PullToRefreshListView pv_list;
    private ListView nearbyUserList;
    /**
     * Backing list handed to UserInfoAdapter in onCreate, so every change here must be followed by
     * adapter.notifyDataSetChanged for the rows to update.
     */
    private LinkedList<UserBaseInfo> userInfoList = new LinkedList<UserBaseInfo>();
    private List<UserBaseInfo> friendList = new ArrayList<UserBaseInfo>();
    private SimpleDateFormat sdf = new SimpleDateFormat("");
    UserInfoAdapter adapter;

    UserInfoService dao = new UserInfoService();
    /**
     * Paging offset sent to LoadFansListTask; it is reset to 0 before a full reload and advanced
     * by 20 after each non-empty page.
     */
    int m_from = 0;

    /**
     * Entry with userid "8000" found in the cached list; onResult leaves it out of the following
     * count and pins it at the top.
     */
    UserBaseInfo mineBaseInfo = null;
    /**
     * User picked in the menu, held here until the type-2 result arrives and removeUser acts on
     * it.
     */
    UserBaseInfo delBaseInfo = null;
    UserBaseInfo viewBaseInfo = null;

    private AudioPlayer ap = new AudioPlayer();
    /**
     * url and position remember the sound and row across the type-8601 server check, so onResult
     * can resume playback once the server answers.
     */
    private String url;
    private int position;
    /**
     * Any follow/fans change broadcast triggers a fresh reload from offset 0; the receiver is
     * registered at the end of onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ActionConstants.LIVE_FOLLOW_AND_FANS_CHANGE_ACTION.equals(action)) {
                m_from = 0;
                loadFollowList();
            }
        }
    };

    /**
     * Created while the activity is built, so it handles messages on the main thread; only what
     * 2023 is handled, and its obj is the local file path that onDataReceived plays.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2023: {
                    onDataReceived(msg.obj.toString());
                    break;
                }
            }
        }
    };

    /**
     * Handles row events passed to UserInfoAdapter: 100 plays the row's signature sound, 101 marks
     * the row and stops playback, 102 opens the user's detail page, and 103 opens the unfollow
     * menu with tag 0; extra carries the row position for 100 and 101 and must be an Integer.
     */
    ActionCallback adapterCallback = new ActionCallback() {
        @Override
        public void onEvent(int action, Object actionData) {
        }

        @Override
        public void onEventWithArgs(int action, Object actionData, Object extra, Object extra2) {
            if (action == 100) {
                viewBaseInfo = (UserBaseInfo) actionData;
                if (viewBaseInfo != null) {
                    int position = (Integer) extra;
                    handleSignSound(viewBaseInfo.getSignsound(), position, viewBaseInfo.getUserid());
                }
            } else if (action == 101) {
                viewBaseInfo = (UserBaseInfo) actionData;
                int position = (Integer) extra;
                // The adapter's selection and playing flag are updated and redrawn first, then
                // dispatchPendingIntent stops the player and releases the wake lock and headset
                // receiver.
                adapter.selectedPosition = position;
                adapter.isPlaying = false;
                adapter.notifyDataSetChanged();
                dispatchPendingIntent();
            } else if (action == 102) {
                UserBaseInfo info = (UserBaseInfo) actionData;
                if (info != null) {
                    notifyRefresh();
                    Intent intent = new Intent(FocusListActivity.this, UserInfoDetailActivity.class);
                    intent.putExtra("userid", info.getUserid());
                    intent.putExtra("userInfo", info);
                    startActivitySlide(intent);
                }
            } else if (action == 103) {
                UserBaseInfo info = (UserBaseInfo) actionData;
                if (info != null)
                    showUserMenu(info, 0);
            }
        }
    };

    /**
     * When AudioPlayer calls onComplete, the same teardown that finish uses runs, stopping
     * playback and releasing the wake lock and headset receiver.
     */
    AudioPlayer.DownloadListener managerCallback = new AudioPlayer.DownloadListener() {
        @Override
        public void onComplete(String path) {
            dispatchPendingIntent();
        }
    };


    /**
     * Requests the page at the current m_from; the result comes back through onResult with request
     * type 1.
     */
    void loadFollowList() {
        LoadFansListTask priTask = new LoadFansListTask(this, 1);
        priTask.executeTask(new String[]{String.valueOf(m_from)});
    }

    void notifyRefresh() {
        Message msg = new Message();
        msg.what = 25;
        mHandler.sendMessage(msg);
    }

    @Override
    public void finish() {
        // Playback teardown runs after super.finish, so leaving the screen through finish,
        // including the back button, stops any sound.
        super.finish();
        dispatchPendingIntent();
    }

    // 监听Button点击事件
    @Override
    public void onClick(View v) {
        // A running sound's playing flag is cleared before any button acts, so the list does not
        // keep showing a row as playing.
        if (adapter.isPlaying) {
            notifyRefresh();
            adapter.isPlaying = false;
        }
        if (v.getId() == R.id.leftButton) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initActivity runs before setContentView, and ap.downloadListener is set before any sound
        // can be played so that a completed download reaches managerCallback.
        initActivity(savedInstanceState, false);
        setContentView(R.layout.activity_fouse_fans);
        ap.downloadListener = managerCallback;
        leftButton = (Button) findViewById(R.id.leftButton);
        rightButton = (Button) findViewById(R.id.rightButton);
        rightButton.setVisibility(View.GONE);
        titleTextView = (TextView) findViewById(R.id.titleTextView);

        leftButton.setText("");
        leftButton.setBackgroundResource(R.drawable.selector_return_icon);

        titleTextView.setText("");
        navBar = (RelativeLayout) findViewById(R.id.navBar);
        navBar.setPadding(DensityUtil.dp2px(ApplicationBase.instance, 5), 0, DensityUtil.dp2px(ApplicationBase.instance, 12), 0);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) leftButton.getLayoutParams();
        lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        leftButton.setLayoutParams(lp);
        pv_list = (PullToRefreshListView) findViewById(R.id.plv_nearby_user_list);
        nearbyUserList = pv_list.getRefreshableView();
        pv_list.setShowIndicator(false);
        pv_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pv_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull resets paging and the adapter's selection, reloads from offset 0 and
                // stops any sound that was playing.
                m_from = 0;
                adapter.selectedPosition = -1;
                adapter.isPlaying = false;
                loadFollowList();
                dispatchPendingIntent();
            }
        });
        pv_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
            }
        });
        adapter = new UserInfoAdapter(this, userInfoList, adapterCallback);
        nearbyUserList.setAdapter(adapter);
        nearbyUserList.setOnItemClickListener(new FocusListItemClickListener(this));
        nearbyUserList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Guards against a position past the end of the list; returning false reports the
                // long press as not consumed.
                if (userInfoList != null && userInfoList.size() > position) {
                    showUserMenu(userInfoList.get(position), position);
                }
                return false;
            }
        });
        nearbyUserList.setCacheColorHint(Color.TRANSPARENT);
        nearbyUserList.setFadingEdgeLength(0);
        nearbyUserList.setBackgroundColor(Color.TRANSPARENT);
        nearbyUserList.setDivider(null);

        // The cached list from the local store is shown first, so the screen is filled before the
        // network page requested by loadFollowList arrives.
        friendList = dao.getFriendList("2");
        if (friendList != null && friendList.size() > 0) {
            for (UserBaseInfo info : friendList) {
                if (info != null && "8000".equals(info.getUserid())) {
                    mineBaseInfo = info;
                    break;
                }
            }
            userInfoList.clear();
            userInfoList.addAll(friendList);
            adapter.notifyDataSetChanged();
            titleTextView.setText("" + userInfoList.size() + ")");
            // Stores one less than the cached list size as the following count, e.g. 21 cached
            // entries give "20".
            ApplicationBase.getUserInfo().setFollowing("" + (friendList.size() - 1));
        }
        loadFollowList();
        ProximityWakeLockManager.getInstance().setDistanceListener(new FocusListNetworkListener(this));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ActionConstants.LIVE_FOLLOW_AND_FANS_CHANGE_ACTION);
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Releases the wake lock and headset receiver even when nothing was playing; the broadcast
        // receiver field is nulled after unregistering so it is not unregistered twice.
        ProximityWakeLockManager.getInstance().release();
        ProximityWakeLockManager.getInstance().setDistanceListener(null);
        unregisterHeadsetReceiver();
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Undoes everything onDataReceived sets up: it stops and deactivates the player, releases the
     * proximity wake lock and drops the headset receiver. It is called on finish, pull-to-refresh,
     * the 101 stop event and download completion.
     */
    public void dispatchPendingIntent() {
        ap.stop();
        ap.setActive(false);
        ProximityWakeLockManager.getInstance().release();
        unregisterHeadsetReceiver();
    }

    /**
     * Removes delBaseInfo from the shown list; with flag 0 it also rewrites the user's follow
     * status and lowers the following count by one. Does nothing when no user has been picked.
     */
    private void removeUser(int flag) {
        AppLogs.logError("======delBaseInfo===" + delBaseInfo);
        if (delBaseInfo != null) {
            if (userInfoList != null)
                userInfoList.remove(delBaseInfo);
            if (adapter != null)
                adapter.notifyDataSetChanged();

            // Status mapping: "1" becomes "3" and any other value becomes "0", each saved with the
            // current time; a null or "null" status is left alone.
            if (flag == 0) {
                if (!TextParseUtil.isNullOrLiteralNull(delBaseInfo.getIsfollowed())) {
                    if (delBaseInfo.getIsfollowed().equals("1")) {
                        delBaseInfo.setIsfollowed("3");
                        if (dao != null) {
                            dao.saveFriendStatus(delBaseInfo.getUserid(), "3", sdf.format(new Date()));
                        }
                    } else {
                        delBaseInfo.setIsfollowed("0");
                        if (dao != null) {
                            dao.saveFriendStatus(delBaseInfo.getUserid(), "0", sdf.format(new Date()));
                        }
                    }
                }

                // Both the stored and the in-memory following counts drop by one, e.g. "12"
                // becomes "11"; the stored value goes through parseIntQuiet while the in-memory
                // one goes through Integer.parseInt.
                if (dao != null)
                    dao.addFriend(ApplicationBase.getUserInfo().getUserid(),
                            String.valueOf((TextParseUtil.parseIntQuiet(ApplicationBase.getUserInfo().getFollowing()) - 1)));
                ApplicationBase.getUserInfo().setFollowing("" + (Integer.parseInt(ApplicationBase.getUserInfo().getFollowing()) - 1));
            }
            titleTextView.setText("" + userInfoList.size() + ")");
            MyToast.showToast(FocusListActivity.this, "成功取消关注", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Builds a one-item menu whose dialog carries the user as data and tag as its tag. Picking
     * item 0 records the user in delBaseInfo and sends LikeListRequest type 2, whose result
     * reaches onResult and then removeUser(0).
     */
    void showUserMenu(UserBaseInfo info, int tag) {
        if (info == null)
            return;

        ArrayList<MenuItem> menuList = new ArrayList<MenuItem>(4);
        menuList.add(new MenuItem(0, ""));
        MenuDialog menu = new MenuDialog(this);
        menu.setTitle(info.getNickname());
        menu.setCanceledOnTouchOutside(true);
        menu.setItems(menuList, false);
        menu.setData(info);
        menu.setTag(Integer.valueOf(tag));
        menu.setListener(new MenuDialog.OnItemPickListener() {
            @Override
            public void onItemPick(int menuId, MenuDialog dialog, Object data, Object extra) {
                // The user is read back from the dialog rather than from the outer parameter, so
                // the listener acts on whatever the dialog holds.
                UserBaseInfo info = (UserBaseInfo) dialog.getData();
                if (info != null) {
                    delBaseInfo = info;
                    switch (menuId) {
                        case 0:
                            LikeListRequest request = new LikeListRequest(FocusListActivity.this, 2);
                            request.executeTask(new String[]{info.getUserid(), ""});
                            break;
                    }
                }
            }
        });
        menu.show();
    }

    @Override
    public void onResult(int requestType, Map<String, Object> paramMap) {

        // Type 1 is a follow page: offset 0 replaces the list and any other offset appends to it.
        // Each entry's status and base info are saved to the local store.
        if (requestType == 1) {
            ArrayList list = new ArrayList<Object>();
            list = (ArrayList) paramMap.get("list");
            if (list != null && list.size() > 0) {
                if (m_from == 0) {
                    if (list.size() > 0) {
                        userInfoList.clear();
                        userInfoList.addAll(list);
                    }
                } else {
                    for (Object o : list) {
                        userInfoList.addLast((UserBaseInfo) o);
                    }
                }
                m_from += 20;
                for (int i = 0; i < list.size(); i++) {
                    UserBaseInfo baseInfo = (UserBaseInfo) list.get(i);
                    dao.saveFriendStatus(baseInfo.getUserid(), baseInfo.getIsfollowed(), baseInfo.getDateline());
                    dao.saveUserBaseInfo(baseInfo);
                }
                // The pinned entry is removed before counting and then put back at index 0, e.g.
                // 21 rows including it give a following count of "20" while it still shows first.
                userInfoList.remove(mineBaseInfo);
                ApplicationBase.getUserInfo().setFollowing("" + userInfoList.size());
                if (mineBaseInfo != null)
                    userInfoList.add(0, mineBaseInfo);
                adapter.notifyDataSetChanged();
                // Non-empty pages set the shared loadMoreState to 2; an empty or missing list sets
                // it to 1 and leaves the rows as they were.
                PullToRefreshListView.loadMoreState = 2;

            } else {
                PullToRefreshListView.loadMoreState = 1;
            }
        } else if (requestType == 2) {
            // Type 2 is the unfollow answer; a true value under the empty key triggers
            // removeUser(0).
            Boolean ret = (Boolean) paramMap.get("");
            if (ret) {
                removeUser(0);
            }
        } else if (requestType == 8601) {
            // Type 8601 answers the sound check started by handleSignSound. errno 0 plays the
            // remembered url at the remembered position; any other errno hands the "dialog" object
            // to GiftDialogHelper. Parse errors are caught and printed.
            try {
                String result = (String) paramMap.get("result");
                if (!TextParseUtil.isNullOrLiteralNull(result)) {

                    JSONObject data = AppUtils.parseJsonObject(result, false);

                    if (null != data) {
                        DialogButton dialog;
                        int state = data.optInt("errno");
                        if (state == 0) {
                            adapter.selectedPosition = position;
                            adapter.notifyDataSetChanged();
                            if (TextParseUtil.isNotEmpty(url)) {
                                playOrDownloadSound(url, mHandler);
                            }
                            showFirstPlayTip();
                        } else {
                            dialog = new Gson().fromJson(data.optString("dialog"), DialogButton.class);
                            if (dialog != null) {
                                new GiftDialogHelper().handleButton(FocusListActivity.this, 0, "", dialog);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // These steps run for every request type: the refresh label gets the current time, the
        // pull-to-refresh spinner is closed and the title count is redrawn.
        long millisUntil = System.currentTimeMillis();
        String lab;
        lab = millisUntil == 0 ? "" : sdf.format(new Date(millisUntil));
        pv_list.getLoadingLayoutProxy().setLastUpdatedLabel(lab);
        pv_list.onRefreshComplete();
        titleTextView.setText("" + userInfoList.size() + ")");
    }

    /**
     * Reached through mHandler's 2023 message on the main thread; each resource acquired here is
     * released in dispatchPendingIntent.
     */
    public void onDataReceived(String path) {
        ap.setActive(true);
        ap.play(path);
        ProximityWakeLockManager.getInstance().acquire();
        registerHeadsetReceiver();
        showFirstPlayTip();
    }

    /**
     * Both branches use the same path, StoragePaths.audioDir plus the name MediaManager derives. A
     * value not starting with "http" is treated as already local and posted straight to the
     * handler as a 2023 message; an http URL is downloaded to that path by DownloadTask, which is
     * given the handler.
     */
    public void playOrDownloadSound(String m_fileid, Handler mHandler) {
        String fileName = MediaManager.getFileNameWithoutExtension(m_fileid);
        String filePath = new StringBuilder().append(StoragePaths.audioDir).append("").append(fileName).toString();
        if (!m_fileid.startsWith("http")) {
            Message msg = Message.obtain();
            msg.what = 2023;
            msg.obj = filePath;
            mHandler.sendMessage(msg);
        } else {
            DownloadTask task = new DownloadTask(m_fileid, mHandler);
            task.setUrl(m_fileid);
            task.setFilePath(filePath);
            task.startThread();
        }
    }

    /**
     * Does nothing for a null or "null" sound. When the "check_signsound" preference is "1",
     * playback waits for the 8601 server answer in onResult; otherwise the row is selected and
     * playback starts at once.
     */
    public void handleSignSound(String signsound, int pos, String uid) {

        if (!TextParseUtil.isNullOrLiteralNull(signsound)) {
            url = signsound;
            position = pos;
            String checkSoundConfig = AppUtils.getStringPreference("check_signsound", "0");

            //判断是否开启对方声音播放次数校验
            if (TextParseUtil.isNotEmpty(checkSoundConfig) && checkSoundConfig.equals("1")) {
                StringFetchTask task = new StringFetchTask(FocusListActivity.this, 8601);
                task.executeTask(new String[]{uid});
            } else {
                adapter.selectedPosition = pos;
                adapter.notifyDataSetChanged();
                if (TextParseUtil.isNotEmpty(signsound)) {
                    playOrDownloadSound(signsound, mHandler);
                }
                showFirstPlayTip();
            }
        }
    }

}
