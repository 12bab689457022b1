/*
 * Shows the user's fans in a pull-to-refresh list and plays their recorded sign sounds. onCreate
 * first fills the shared users list from UserInfoService's cache. requestFollowList then pages
 * fresh data in through onResult (what 1), which advances offset and backTime and writes each
 * fetched user back to the cache. A sound tap goes through applySignsound, then an optional
 * verification reply in onResult (what 8601), then playOrDownloadSound, whose message lands on
 * mHandler. playSignsound takes the proximity wake lock and headset receiver, and
 * dispatchPendingIntent, finish and onDestroy give them back.
 */
package com.obdario.more.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.ViewGroup;
import android.graphics.Color;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.dialog.MenuItem;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.GiftDialogHelper;
import com.obdario.control.tools.MediaManager;
import com.obdario.html.DownloadTask;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.list.adapter.FansListAdapter;
import com.obdario.list.task.FollowListRequest;
import com.obdario.net.callback.ResultCallback;
import com.obdario.net.request2.StringFetchTask;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.user.session.UserInfoService;
import com.obdario.view.BaseActivity;

import app.dimen.DensityUtil;
import media.audio.player.AudioPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FansListActivity extends BaseActivity implements ResultCallback, View.OnClickListener {
    FansListAdapter adapter;
    private Button backButton;
    /**
     * Value returned as backtime with the previous page and sent back with the next request; it is
     * empty for the first request.
     */
    private String backTime = "";
    private Button rightButton = null;
    TextView titleView;
    private ListView innerListView;

    private AudioPlayer soundPlayer;

    /**
     * The same instance is handed to FansListAdapter in onCreate and is never reassigned, only
     * edited in place, so the adapter sees changes once notifyDataSetChanged is called.
     */
    private LinkedList<UserBaseInfo> users = new LinkedList<>();
    UserInfoService userCache;
    UserBaseInfo clickedUser;
    /**
     * First entry of the cached list read in onCreate; it is put back at index 0 whenever a first
     * server page replaces users.
     */
    UserBaseInfo firstUser;
    Handler mHandler;
    ActionCallback eventCallback;
    AudioPlayer.DownloadListener downloadListener;

    /**
     * Empty until onCreate reads the cache, which is why the first title text shows a count of 0.
     */
    private List<UserBaseInfo> userList = new ArrayList<>();
    /**
     * pendingPosition and signsoundUrl hold the tapped row and sound between applySignsound and
     * the 8601 reply, because the verification request carries only the action.
     */
    private int pendingPosition;
    private PullToRefreshListView listView;
    private RelativeLayout navBar;
    /**
     * Paging cursor sent with each follow-list request. It starts at 0 and grows by 20 per
     * non-empty page, so the second request sends "20".
     */
    int offset = 0;
    private String signsoundUrl;

    /**
     * The handler and listener helpers are built around this instance here, so they exist before
     * onCreate wires them to the player, adapter and list.
     */
    public FansListActivity() {
        new SimpleDateFormat("");
        this.userCache = new UserInfoService();
        this.firstUser = null;
        this.clickedUser = null;
        this.soundPlayer = new AudioPlayer();
        this.mHandler = new FansListHandler(this);
        this.eventCallback = new FansListEventListener(this);
        this.downloadListener = new FansListDownloadListener(this);
    }

    /**
     * Passes its first string argument to ServerApi.deleteFans and yields the body as a JSONObject
     * only when the call succeeded with status 200; any other status or an unparsable body yields
     * null.
     */
    class SignsoundParseTask extends AsyncTaskBase {
        SignsoundParseTask() {
        }

        @Override
        protected Object doInBackground(Object... params) throws JSONException {
            HttpHelper.HttpResult httpResult = ServerApi.deleteFans(((String[]) params)[0]);
            if (httpResult.success && httpResult.code == 200) {
                try {
                    return new JSONObject(httpResult.body);
                } catch (JSONException e) {
                    return null;
                }
            }
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState, false);
        setContentView(R.layout.activity_fouse_fans);
        // Attached before any playback, so download events from the player reach the helper built
        // in the constructor.
        this.soundPlayer.downloadListener = this.downloadListener;
        this.users.clear();
        this.backButton = (Button) findViewById(R.id.leftButton);
        this.rightButton = (Button) findViewById(R.id.rightButton);
        this.rightButton.setVisibility(View.GONE);
        RelativeLayout root = (RelativeLayout) findViewById(R.id.root_box);
        this.titleView = (TextView) findViewById(R.id.titleTextView);
        this.backButton.setText("");
        this.backButton.setBackgroundResource(R.drawable.selector_return_icon);
        this.navBar = (RelativeLayout) findViewById(R.id.navBar);
        // Padding is given in dp and converted to pixels for the screen density: 5 dp on the left
        // and 12 dp on the right.
        this.navBar.setPadding(DensityUtil.dpToPx(ApplicationBase.instance, 5.0f), 0, DensityUtil.dpToPx(ApplicationBase.instance, 12.0f), 0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.backButton.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.backButton.setLayoutParams(params);
        // userList is still the empty initial list here, so this reads "0)" until data arrives.
        this.titleView.setText(new StringBuilder("").append(this.userList.size()).append(")").toString());
        this.listView = (PullToRefreshListView) findViewById(R.id.plv_nearby_user_list);
        this.innerListView = this.listView.getRefreshableView();
        this.listView.setShowIndicator(false);
        this.listView.setOnRefreshListener(new FansPullListener(this));
        // BOTH enables pulls from either end of the list, and each pull is reported to
        // FansPullListener.
        this.listView.setMode(PullToRefreshBase.Mode.BOTH);
        this.listView.setOnLastItemVisibleListener(new FansListNoopRefreshListener(this));
        this.adapter = new FansListAdapter(this, this.users, this.eventCallback);
        this.innerListView.setAdapter(this.adapter);
        this.innerListView.setCacheColorHint(Color.TRANSPARENT);
        this.innerListView.setFadingEdgeLength(0);
        this.innerListView.setBackgroundColor(Color.TRANSPARENT);
        this.innerListView.setDivider(null);
        // Cached fans are shown before the network request returns, and the cache's first entry is
        // kept as firstUser for onResult.
        this.userList = this.userCache.getFriendList("3");
        if (this.userList != null && this.userList.size() > 0) {
            this.firstUser = this.userList.get(0);
            this.users.clear();
            this.users.addAll(this.userList);
            this.adapter.notifyDataSetChanged();
            // The count is the profile's follower count plus one; parseInt needs a plain integer
            // string, so "12" shows "13)".
            this.titleView.setText(new StringBuilder("").append(Integer.parseInt(ApplicationBase.getUserInfo().getFollowers()) + 1).append(")").toString());
        }
        // Runs with offset 0 and an empty backTime, so its reply replaces the list instead of
        // appending to it.
        requestFollowList();
        // Cleared again in onDestroy, so the manager obtained by getInstance stops calling into
        // this activity.
        ProximityWakeLockManager.getInstance().setDistanceListener(new FansRefreshCallback(this));
    }

    final void requestFollowList() {
        // The 1 matches the what value onResult handles as a follow-list page; the arguments are
        // the current offset and backTime as strings.
        new FollowListRequest(this, 1).execute(new String[]{String.valueOf(this.offset), this.backTime});
    }

    final void sendRefreshMessage() {
        Message message = new Message();
        message.what = 25;
        this.mHandler.sendMessage(message);
    }

    @Override
    public void finish() {
        // Playback and wake-lock cleanup runs after super.finish on every finish path, including
        // the back button.
        super.finish();
        dispatchPendingIntent();
    }

    @Override
    public void onClick(View v) {
        // Any tap while a sound is playing first posts message 25 and clears isPlaying, before the
        // button id is checked.
        if (this.adapter.isPlaying) {
            sendRefreshMessage();
            this.adapter.isPlaying = false;
        }
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the lock and receiver again even if finish already did, and detaches the
        // distance listener.
        ProximityWakeLockManager.getInstance().release();
        ProximityWakeLockManager.getInstance().setDistanceListener(null);
        unregisterHeadsetReceiver();
        super.onDestroy();
    }

    /**
     * Undoes what playSignsound sets up: it stops and deactivates the player, releases the
     * proximity wake lock and unregisters the headset receiver.
     */
    public void dispatchPendingIntent() {
        this.soundPlayer.stop();
        this.soundPlayer.setActive(false);
        ProximityWakeLockManager.getInstance().release();
        unregisterHeadsetReceiver();
    }

    @Override
    public void onResult(int what, Map<String, Object> result) {
        int i;
        if (what == 1) {
            ArrayList<UserBaseInfo> tmpList = new ArrayList<>();
            tmpList = (ArrayList) result.get("list");
            this.backTime = (String) result.get("backtime");
            // A null or empty page only sets loadState to 1. users and offset stay unchanged, but
            // backTime has already been overwritten above.
            if (tmpList == null || tmpList.size() <= 0) {
                PullToRefreshListView.loadState = 1;
            } else {
                // The first page (offset 0) replaces the list and then puts firstUser back on top;
                // later pages are appended in server order.
                if (this.offset == 0) {
                    if (tmpList.size() > 0) {
                        this.users.clear();
                        this.users.addAll(tmpList);
                    }
                    if (this.firstUser != null) {
                        this.users.add(0, this.firstUser);
                    }
                } else {
                    Iterator<UserBaseInfo> it = tmpList.iterator();
                    while (it.hasNext()) {
                        UserBaseInfo user = it.next();
                        this.users.addLast(user);
                    }
                }
                // Advanced only for non-empty pages, giving offsets 0, 20, 40 and so on.
                this.offset += 20;
                i = 0;
                while (true) {
                    int count = i;
                    if (count >= tmpList.size()) {
                        break;
                    }
                    // Each fetched user's follow flag, timestamp and base info go into the same
                    // UserInfoService that onCreate reads from.
                    this.userCache.saveFriendInfo(tmpList.get(count).getUserid(), tmpList.get(count).getIsfollowed(), tmpList.get(count).getDateline());
                    this.userCache.saveUserBaseInfo(tmpList.get(count));
                    i = count + 1;
                }
                this.adapter.notifyDataSetChanged();
                PullToRefreshListView.loadState = 2;
            }
            // Runs for empty and non-empty pages alike, so the pull indicator stops in both cases.
            this.listView.onRefreshComplete();
            this.titleView.setText(new StringBuilder("").append(Integer.parseInt(ApplicationBase.getUserInfo().getFollowers()) + 1).append(")").toString());
        } else if (what == 8601) {
            String response = (String) result.get("result");
            try {
                if (!TextParseUtil.isNullOrLiteralNull(response)) {
                    JSONObject json = AppUtils.parseJsonObject(response, false);
                    if (json != null) {
                        // errno 0 leads to playback; any other value shows the server-supplied
                        // dialog instead.
                        if (json.optInt("errno") == 0) {
                            String signSound = this.signsoundUrl;
                            int position = this.pendingPosition;
                            this.adapter.playingPosition = position;
                            this.adapter.notifyDataSetChanged();
                            if (TextParseUtil.isNotNullOrLiteralNull(signSound)) {
                                playOrDownloadSound(signSound, this.mHandler);
                            }
                            showFirstPlayTip();
                        } else {
                            // Gson parses the dialog field into a DialogButton; a null result
                            // shows nothing.
                            DialogButton obj = new Gson().fromJson(json.optString("dialog"), DialogButton.class);
                            if (obj != null) {
                                new GiftDialogHelper().handleButton(this, 0, "", obj);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Parse and dialog errors are printed and dropped, so a bad reply just skips
                // playback.
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a local path from audioDir plus the source's file name without extension. http
     * sources are downloaded to that path by DownloadTask, which reports through handler. Any
     * other source skips the download and posts 2023 with that derived path, not the source,
     * straight to handler.
     */
    public void playOrDownloadSound(String source, Handler handler) {
        String fileName = MediaManager.getFileNameWithoutExtension(source);
        StringBuilder builder = new StringBuilder();
        String filePath = builder.append(StoragePaths.audioDir).append("").append(fileName).toString();
        if (source.startsWith("http")) {
            DownloadTask task = new DownloadTask(source, handler);
            task.setUrl(source);
            task.setFilePath(filePath);
            task.startThread();
            return;
        }
        Message msg = Message.obtain();
        msg.what = 2023;
        msg.obj = filePath;
        handler.sendMessage(msg);
    }

    /**
     * Starts playback and holds the proximity wake lock and headset receiver while it runs;
     * dispatchPendingIntent undoes all three.
     */
    public void playSignsound(String signsound) {
        this.soundPlayer.setActive(true);
        this.soundPlayer.play(signsound);
        ProximityWakeLockManager.getInstance().acquire();
        registerHeadsetReceiver();
        showFirstPlayTip();
    }

    /**
     * An empty or literal "null" sound does nothing. Otherwise the url and row are stored. If
     * preference check_signsound is "1", a StringFetchTask with id 8601 sends action and onResult
     * plays on success. With any other value, including the default "0", the row is marked playing
     * and the sound starts at once.
     */
    public void applySignsound(String signsound, int clickedIndex, String action) {
        if (!TextParseUtil.isNullOrLiteralNull(signsound)) {
            this.signsoundUrl = signsound;
            this.pendingPosition = clickedIndex;
            String requestToVerify = AppUtils.getStringPreference("check_signsound", "0");
            if (TextParseUtil.isNotNullOrLiteralNull(requestToVerify) && requestToVerify.equals("1")) {
                new StringFetchTask(this, 8601).execute(new String[]{action});
                return;
            }
            String str = signsound;
            int i = clickedIndex;
            this.adapter.playingPosition = i;
            this.adapter.notifyDataSetChanged();
            if (TextParseUtil.isNotNullOrLiteralNull(str)) {
                playOrDownloadSound(str, this.mHandler);
            }
            showFirstPlayTip();
        }
    }

    /**
     * Builds a one-item menu titled with the nickname, or empty if there is none, attaches the
     * user as data and the position as tag, and passes the choice to
     * FansListUnfollowDialogListener for that user.
     */
    public void showUserMenu(UserBaseInfo user, int position) {
        ArrayList<MenuItem> menuItems = new ArrayList<>(1);
        menuItems.add(new MenuItem(0, ""));
        MenuDialog menuDialog = new MenuDialog(this);
        menuDialog.setTitle(TextParseUtil.isNotNullOrLiteralNull(user.getNickname()) ? user.getNickname() : "");
        menuDialog.setCanceledOnTouchOutside(true);
        menuDialog.setItems(menuItems, false);
        menuDialog.setData(user);
        menuDialog.setTag(Integer.valueOf(position));
        menuDialog.setCanceledOnTouchOutside(true);
        menuDialog.setListener(new FansListUnfollowDialogListener(this, user));
        menuDialog.show();
    }
}
