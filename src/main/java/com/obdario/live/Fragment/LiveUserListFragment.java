/*
 * Shows the viewers of a live room, or its room managers when from is 2, in a pull-to-refresh
 * list. onCreate seeds the list from the shared LiveRoomFragment.liveUsers (only when from is 0)
 * and builds the adapter; onCreateView inflates the layout, wires the list and starts loading.
 * loadUsers sends a ReportTask of type 11 with the current offset and pageSize, guarded by the
 * loading flag. onResult parses the reply, replaces or appends users, mirrors them into the shared
 * static list when from is 0, advances offset and clears the flag. Deleting a member goes through
 * ManageUserTask type 12, and on success the row at selectedPosition is removed.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.util.AppUtils;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.adapter2.LiveUserAdapter2;
import com.obdario.net.request.ManageUserTask;
import com.obdario.livemodule.task.ReportTask;
import com.obdario.live.room.LiveRoomFragment;
import com.obdario.net.callback.ResultCallback;
import com.obdario.gsontype.ServerResponseParser;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import app.helper.AppHelper;
import app.dimen.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播 用户列表 fragment
 */
public class LiveUserListFragment extends BaseFragment implements PullToRefreshBase.OnPullListener<ListView>, AdapterView.OnItemClickListener, ResultCallback {

    /**
     * Inflated in onCreateView from one of two layouts chosen by from.
     */
    private View rootView;
    // 列表自定义view
    private ListView listView;
    // 列表外层布局
    private LinearLayout downLayout;
    // 标题
    private LinearLayout titleLayout;
    // 标题内容
    private TextView titleText;
    // 列表adapter
    private LiveUserAdapter2 adapter;
    // 自定义集合
    private LinkedList<LiveUsersEntity> users = new LinkedList<LiveUsersEntity>();
    // 请求偏移量
    private int offset = 0;
    // 每页显示个数
    private int pageSize = 20;
    // 请求中标志
    private boolean loading;
    // 直播房间 id
    private String liveRoomId = "";
    // 直播主播id
    private String livePlayerId = "";
    /**
     * Package-visible, so other classes in this package can read and set it.
     */
    String selectedUserId = "";

    // 当前选中
    int selectedPosition = -1;

    /*实现底部刷新控件*/
    PullToRefreshListView pullToRefreshListView;


    /** 列表来源，2为场控 **/
    private int from = 0;

    /**
     * 读取缓存的房间用户并创建列表adapter
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 传递参数
        Bundle arg = getArguments();
        // getArguments must be non-null here. The keys are "liveRoomId", "livePlayerid"
        // (lower-case i) and "from"; a missing "from" reads as 0.
        liveRoomId = arg.getString("liveRoomId");
        livePlayerId = arg.getString("livePlayerid");
        from = arg.getInt("from");

        // 空值置为空字符串
        if (TextParseUtil.isNullOrEmpty(liveRoomId)) {
            // liveRoomId becomes the first string of every ReportTask request, so it must not be
            // null.
            liveRoomId = "";
        }
        if (TextParseUtil.isNullOrEmpty(livePlayerId)) {
            livePlayerId = "";
        }

        // 从缓存中读取当前房间用户
        if (from == 0) {
            // Only viewer lists (from 0) start from the shared cache. Null entries and users whose
            // id fails isNotNullOrLiteralNull are skipped, and the kept entries go into this
            // fragment's own list, so later clear or remove calls on users leave the static list
            // itself untouched.
            LinkedList<LiveUsersEntity> userEntities = LiveRoomFragment.liveUsers;
            if (userEntities != null && userEntities.size() > 0) {
                for (LiveUsersEntity user : LiveRoomFragment.liveUsers) {
                    if (user != null) {
                        if (TextParseUtil.isNotNullOrLiteralNull(user.getUserid())) {
                            this.users.add(user);
                        }
                    }
                }
            }
        }

        // Built in onCreate so it exists before onCreateView attaches it. adapterListener is a
        // field initializer, so it is already set even though it is declared further down.
        adapter = new LiveUserAdapter2(getActivity(), this.users, adapterListener, this.from, "");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (from == 2) {
            // The manager list has its own layout; every other from value uses the viewer layout.
            rootView = inflater.inflate(R.layout.fragment_live_managerlist_down, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_live_userlist_down, container, false);
        }
        // 标题布局
        this.titleLayout = (LinearLayout) rootView.findViewById(R.id.ll_title);
        // 列表外层布局点击事件
        this.downLayout = (LinearLayout) rootView.findViewById(R.id.live_userlist_down_layout);
        this.downLayout.setOnClickListener(new NoOpClickListener(this));
        this.titleText = (TextView) rootView.findViewById(R.id.tv_live_userlist_down);

        // 初始化视图
        if (from == 2) {
            // Manager mode shows its title, then fills the adapter from the raw reply saved by
            // onResult under "LIVE_USER_LIST_resultStr" before the network reply arrives.
            titleText.setText("直播间场控");
            // 场控列表先展示缓存数据
            if (this.from == 2) {
                String resultStr = AppUtils.getStringPreference("LIVE_USER_LIST_resultStr", "");
                if (TextParseUtil.isNotNullOrLiteralNull(resultStr)) {
                    ServerResponseParser parser = new ServerResponseParser();
                    LinkedList<LiveUsersEntity> resultUsers = parser.parseLiveUsers(resultStr);
                    if (resultUsers != null && resultUsers.size() > 0) {
                        adapter.setUsers(resultUsers);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // This sets loading, so the loadUsers call after list setup takes the delayed-retry
            // branch instead. That branch needs pullToRefreshListView, which is assigned before
            // that second call.
            loadUsers();
        } else if (from == 4) {
            // 隐藏标题
            titleLayout.setVisibility(View.GONE);
        }

        pullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pull_user_list);
        // Image loading keeps running during a normal scroll and pauses only while the list is
        // flung.
        pullToRefreshListView.setOnScrollListener(new PauseOnScrollListener(ImageLoaderInitializer.imageLoader, false, true));
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setOnItemClickListener(this);
        if (pullToRefreshListView != null) {
            // In BOTH mode any pending refresh is completed before the mode is applied; the same
            // step runs again in onVisibleChanged.
            if (refreshMode == PullToRefreshBase.Mode.BOTH) {
                pullToRefreshListView.onRefreshComplete();
            }
            pullToRefreshListView.setMode(refreshMode);
        }

        pullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshListener(this));

        listView = pullToRefreshListView.getRefreshableView();
        // Attaches the adapter created in onCreate.
        listView.setAdapter(adapter);

        // For from other than 2 this is the first request; offset is still 0, so its reply
        // replaces the list.
        loadUsers();

        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        // Repeats the mode reset from onCreateView. The null check matters because this can be
        // called before the view exists.
        if (visible) {
            if (pullToRefreshListView != null) {
                if (refreshMode == PullToRefreshBase.Mode.BOTH) {
                    pullToRefreshListView.onRefreshComplete();
                }
                pullToRefreshListView.setMode(refreshMode);
            }
        }
    }



    /*************************************   开始 成员操作方法  *********************************************/

    /**
     * 删除用户
     *
     * @param memberId  用户id
     */
    void deleteUser(String memberId) {
        // The reply comes back to onResult as type 12. Removal there uses selectedPosition, not
        // memberId, so the caller must set selectedPosition to this member's row before calling.
        new ManageUserTask(this, 12).executeTask(new String[]{"delete", memberId});
    }


    /**
     * 请求结果回调
     *
     * @param requestType    请求类别
     * @param responseEntity 实体
     */
    @Override
    public void onResult(int requestType, Map<String, Object> responseEntity) {
        // Returns before the loading flag is cleared at the end, so a reply arriving after the
        // fragment detaches leaves loading set.
        if (getActivity() == null) {
            return;
        }
        String resultStr = "";
        if (requestType == 11) {
            resultStr = (String) responseEntity.get("resultStr");
            // A null or literal-"null" reply skips parsing but still updates the refresh label and
            // mode below.
            if (!TextParseUtil.isNullOrLiteralNull(resultStr)) {
                if (from == 2) {
                    // The raw reply is cached for manager mode before errno is checked, so error
                    // replies are cached too.
                    AppUtils.saveStringPreference("LIVE_USER_LIST_resultStr", resultStr);
                }

                JSONObject jsonObject = null;

                // Stays -1 when parsing throws or no errno key exists; then neither the 0 branch
                // nor the 502 branch runs.
                int error = -1;
                try {
                    if (!TextParseUtil.isNullOrLiteralNull(resultStr)) {
                        jsonObject = AppUtils.parseJsonObject(resultStr, false);
                        if (jsonObject != null && jsonObject.has("errno")) {
                            error = jsonObject.optInt("errno");
                        }
                    }
                } catch (Exception e) {
                    AppLogs.printLog(5, "Morgan", "jsonError--" + e.getLocalizedMessage());
                }

                if (error == 0) {
                    ServerResponseParser parser = new ServerResponseParser();
                    LinkedList<LiveUsersEntity> users = parser.parseLiveUsers(resultStr);
                    if (users != null && users.size() > 0) {
                        // The first page (offset 0) replaces the list and later pages append. In
                        // viewer mode the shared static list is replaced or extended the same way.
                        if (offset == 0) {
                            if (from == 0) {
                                LiveRoomFragment.liveUsers = users;
                            }
                            adapter.setUsers(users);
                        } else {
                            if (from == 0) {
                                LiveRoomFragment.liveUsers.addAll(users);
                            }
                            adapter.addUsers(users);
                        }


                        if (from == 0) {
                            // The broadcast tells listeners that the shared viewer list changed;
                            // it is sent only in viewer mode and only for a non-empty page.
                            Intent intent = new Intent("Update_Live_UserList");
                            ApplicationBase.instance.sendBroadcast(intent);
                        }

                    } else {
                        try {
                            if (offset == 0) {
                                // An empty first page clears the list; an empty later page leaves
                                // it as is.
                                this.users.clear();
                            }
                        } catch (Exception ex) {

                        }
                    }

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    // Advances even when the page was empty. With pageSize 20, offset goes 0, 20,
                    // 40 after three successful replies.
                    offset += pageSize;
                } else {
                    try {
                        // For error 502, content and the first two entries of the button array
                        // (cancel, then ok) are read from data and broadcast. A missing key, or
                        // fewer than two buttons, throws inside this try and is only logged.
                        if (error == 502) {
                            if (!TextParseUtil.isNullOrLiteralNull(resultStr)) {
                                jsonObject = AppUtils.parseJsonObject(resultStr, false);
                                if (jsonObject != null && jsonObject.has("data")) {
                                    jsonObject = jsonObject.getJSONObject("data");
                                    String content = jsonObject.getString("content");
                                    JSONArray buttonArr = jsonObject.getJSONArray("button");
                                    DialogButton cancelButton = new Gson().fromJson(((JSONObject) buttonArr.get(0)).toString(), DialogButton.class);
                                    DialogButton okButton = new Gson().fromJson(((JSONObject) buttonArr.get(1)).toString(), DialogButton.class);

                                    Intent jump = new Intent();
                                    jump.setAction("private_live_needcoin_alert_502");
                                    jump.putExtra("content", content);
                                    jump.putExtra("button_cancel", cancelButton);
                                    jump.putExtra("button_ok", okButton);
                                    ApplicationBase.instance.sendBroadcast(jump);

                                    // Only a PlaybackActivity host is closed; other hosts stay
                                    // open after the alert is broadcast.
                                    if (getActivity() instanceof PlaybackActivity) {
                                        ((PlaybackActivity) getActivity()).finish();
                                    }

                                }
                            }
                        }
                    } catch (Exception ex) {
                        AppLogs.printLog(5, "Morgan", "jsonError--" + ex.getLocalizedMessage());
                    }
                }
            }

            PullToRefreshListView.loadState = 2;
			/* 更新刷新时间  */
            long lastRefreshTime = System.currentTimeMillis();
            String label;
            // currentTimeMillis is never 0 in practice, so the label is formatted with dateFormat
            // as month-day hour:minute.
            if (0 == lastRefreshTime) {
                label = "";
            } else {
                label = AppHelper.formatTime(lastRefreshTime, dateFormat);
            }
            // 更新时间
            pullToRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            if (pullToRefreshListView != null) {
                // After a list reply the RetryRunnable is posted one second later, and the list is
                // put back into BOTH mode.
                handler.postDelayed(new RetryRunnable(this), 1000);
                pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            // Stored so later onCreateView and onVisibleChanged calls reapply BOTH.
            refreshMode = PullToRefreshBase.Mode.BOTH;
        } else {
            if (12 == requestType) {// 删除用户
                resultStr = (String) responseEntity.get("resultStr");

                if (!TextParseUtil.isNullOrLiteralNull(resultStr)) {
                    // errno is read as a string here, and "0" means success.
                    JSONObject jsonObject = DensityUtil.parseJson(resultStr, false);
                    if (jsonObject != null) {
                        String stateStr = jsonObject.optString("errno");
                        String content = jsonObject.optString("content");
                        if ("0".equals(stateStr)) {

                            if (selectedPosition > -1) {
                                try {
                                    // Removes by index from this fragment's list; a stale index
                                    // throws IndexOutOfBoundsException, which is swallowed.
                                    // selectedPosition is not reset afterwards.
                                    users.remove(selectedPosition);
                                    adapter.notifyDataSetChanged();
                                } catch (Exception ex) {

                                }

                            }
                        }

                        // The server's content is shown as a toast whether the delete succeeded or
                        // failed.
                        if (TextParseUtil.isNotNullOrLiteralNull(content)) {
                            MyToast.showToast(getActivity(), content, 3);
                        }
                    }
                }
            }
        }

        // Only a finished list request lets loadUsers issue the next one.
        if (requestType == 11) {
            loading = false;
        }
    }


    /**************************************  结束 成员操作方法  ********************************************/


    /**
     * 下拉刷新
     *
     * @param refreshView View
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting offset makes the next reply replace the list rather than append.
        offset = 0;
        loadUsers();
    }


    /**
     * 上拉刷新
     *
     * @param refreshView View
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Uses the current offset, which onResult has already moved past the last page loaded.
        loadUsers();
    }

    @Override
    public void onUpdate() {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }


    /***************************************  开始 加载数据源  ********************************************/

    /**
     * 获取当前直播参与的用户列表集合，请求中时延迟再试
     */
    final void loadUsers() {
        // At most one type-11 request runs at a time. The fourth argument is "1" for managers and
        // "0" for viewers; for example, the second viewer page sends [liveRoomId, "20", "20",
        // "0"].
        if (!loading) {
            loading = true;
            if (from == 2) {// 获取管理员列表
                new ReportTask(this, 11).executeTask(new String[]{liveRoomId, offset + "", pageSize + "", "1"});
            } else {
                new ReportTask(this, 11).executeTask(new String[]{liveRoomId, offset + "", pageSize + "", "0"});
            }
        } else {
            // Needs pullToRefreshListView, so this branch works only after onCreateView has
            // assigned it.
            pullToRefreshListView.postDelayed(new RefreshRunnable(this), 200);
        }
    }

    /************************************  结束 加载数据源  ********************************************/


    /*************************************   开始 adapter 监听事件  *********************************************/

    /**
     * 列表点击事件操作监听
     */
    private ActionCallback adapterListener = new LiveUserActionListener(this);

    /*************************************   结束 adapter 监听事件  *********************************************/

    private Handler handler = new RoomHandler(this);
    /**
     * Initial mode that onCreateView applies.
     */
    private PullToRefreshBase.Mode refreshMode = PullToRefreshBase.Mode.BOTH;
    /**
     * Pattern for the list's last-updated label.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");// 时间显示样式
}
