/*
 * Shows a paged list of applications to join or to leave the current user's family, chosen by the
 * "type" argument, and lets the user accept, ignore or reject them. A refresh, or scrolling to the
 * last item, starts a network task (PairRequestTask for join, PairCountTask for quit) guarded by
 * the loading flag. Replies come back through onResult: ids 100 and 101 parse a page into the
 * adapter and advance offset, while ids 102 and 103 go to handleResponse. Operations run through
 * handleApply or handleApplyWithReason, called from a row's quick action, the long-press menu or
 * the ignore-all broadcast. Each page rewrites a per-user preference holding the pending (status
 * 0) count, and each successful operation lowers that count by one.
 */
package com.obdario.chatroom.topmsg;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.action.ActionConstants;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.dialog.MenuItem;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.SingleToast;
import com.obdario.family.adapter.ApplyListAdapter;
import com.obdario.family.entity.FamilyMember;
import com.obdario.net.task.PairCountTask;
import com.obdario.net.task.PairRequestTask;
import com.obdario.net.task.QuadQueryTask;
import com.obdario.net.task.TripleQueryTask;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.net.callback.ResultCallback;
import com.obdario.view.pager.AutoLoadFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家族加入申请列表和家族退出申请列表
 */
public class FamilyMemberListFragment extends AutoLoadFragment implements PullToRefreshBase.OnPullRefreshListener<ListView>, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, ResultCallback, PullToRefreshBase.OnLoadMoreListener, ActionCallback {
    /**
     * Null until the first non-empty page arrives; later pages are added to its member list
     * instead of creating a new adapter.
     */
    private              ApplyListAdapter adapter;
    /**
     * Start index of the next page. It is reset to 0 on refresh and moves by pageSize, giving 0,
     * 20, 40, after each page that is shown.
     */
    private              int              offset       = 0;
    /**
     * Number of entries asked for per request, and also the step added to offset after each
     * non-empty page.
     */
    private              int              pageSize     = 20;
    /**
     * Package-private so that RefreshRunnable and the other helpers in this package can end the
     * refresh and change its mode.
     */
    PullToRefreshListView listView;
    /**
     * True while a list request is running. It is set by refreshList and onLastItemVisible(), and cleared only by
     * onResult ids 100 and 101.
     */
    private boolean      loading      = false;
    /**
     * Set from the fragment arguments in onCreate. Every branch compares it with "join" or "quit",
     * and any other value requests no list and sends no operation.
     */
    String type;//join:加入申请 quit:退出申请
    /**
     * Running total of status-0 entries across the pages read since the last refresh; refreshList
     * sets it back to 0 and parseResponse adds each page's pending entries.
     */
    private int          joinCount = 0; // 申请加入列表未处理个数
    private int          quitCount = 0; // 申请退出列表未处理个数
    /**
     * Sent as the reason with quit operations; it starts empty and no code in this class changes
     * it.
     */
    String reason = "";//未通过原因
    /**
     * The most recently shown operation menu; each long press or quick-ignore event replaces it.
     */
    MenuDialog     dialog;
    /**
     * 接收全部忽略Action的Receiver
     */
    private BroadcastReceiver receiver = new FamilyRefreshReceiver(this);

    /**
     * 请求加入申请列表
     */
    private void requestJoinList() {
        // Both request methods send the current offset and pageSize, so the page fetched depends
        // on refreshList having reset offset or parseResponse having advanced it.
        new PairRequestTask(this).execute(offset, pageSize);
    }

    /**
     * 请求退出申请列表
     */
    private void requestQuitList() {
        new PairCountTask(this).execute(offset, pageSize);
    }

    /**
     * 刷新
     */
    private void refreshList() {
        // Resetting offset to 0 makes parseResponse clear the old rows before adding the first
        // page. Resetting the counts lets that page recount pending entries from scratch.
        if (!loading) {
            loading = true;
            offset = 0;
            joinCount = 0;
            quitCount = 0;
            if ("join".equals(type)) {
                requestJoinList();
            } else if ("quit".equals(type)) {
                requestQuitList();
            }
        } else {
            // A load is already running, so no second request is made; RefreshRunnable only ends
            // the pull animation 200 ms later.
            new Handler().postDelayed(new RefreshRunnable(this), 200);
        }
    }

    /**
     * 操作成功后未操作数量减1
     */
    private void decrementHandleCount() {
        // The stored count never goes below 0: 3 becomes 2, but 0 stays 0. The key starts with the
        // logged-in user id, so each account keeps its own count.
        if ("join".equals(type)) {
            int jCount = AppUtils.getIntPreference(ApplicationBase.loginInfo.getUserid() + "_joinHandleFamilyNum", 0);
            jCount = jCount > 0 ? jCount - 1 : jCount;
            AppUtils.saveIntPreference(ApplicationBase.loginInfo.getUserid() + "_joinHandleFamilyNum", jCount);
        } else if ("quit".equals(type)) {
            int qCount = AppUtils.getIntPreference(ApplicationBase.loginInfo.getUserid() + "_quitHandleFamilyNum", 0);
            qCount = qCount > 0 ? qCount - 1 : qCount;
            AppUtils.saveIntPreference(ApplicationBase.loginInfo.getUserid() + "_quitHandleFamilyNum", qCount);
        }
    }

    /**
     * 注册全部忽略广播接收器
     */
    public void registerReceiver2() {
        // Called from onCreate and balanced by the unregister in onDestroy; the filter admits only
        // the ignore-all action.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionConstants.APPLY_IGNORE_ALL_ACTION);
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be given an arguments bundle with a "type" string before onCreate,
        // because getArguments() returns null otherwise and this line would throw.
        type = getArguments().getString("type");
        registerReceiver2();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ptr_list, container, false);
        listView = (PullToRefreshListView) v.findViewById(R.id.pull_refresh_list);
        listView.setOnRefreshListener(this);
        // Only pulling from the start is enabled here; further pages are loaded by
        // onLastItemVisible, not by pulling from the end.
        listView.setMode(com.obdario.common.view.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnLastItemVisibleListener(this);
        listView.getRefreshableView().setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * 点击列表
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the tapped applicant's profile, passing the user id as the "userid" extra.
        FamilyMember member = (FamilyMember) parent.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
        intent.putExtra("userid", member.getUserid());
        startActivity(intent);
    }

    /**
     * 长按列表
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        FamilyMember member = (FamilyMember) adapterView.getItemAtPosition(position);
        // The menu is offered only for entries whose status is neither 1 nor 2, such as the
        // status-0 entries counted as pending in parseResponse. The long press is consumed in
        // every case.
        if (member != null && 1 != member.getStatus() && 2 != member.getStatus()) {
            showOperationDialog(member);
        }
        return true;
    }

    // 刷新列表
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    private void parseResponse(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        // Any reply other than errno 0 with a non-empty data array leaves the rows, counts and
        // offset unchanged. A JSONException goes back to onResult, which drops it.
        if (jsonObject.has("errno")) {
            int errno = jsonObject.getInt("errno");
            if (errno == 0) {
                Gson mGson = new Gson();
                if (jsonObject.has("data")) {
                    List<FamilyMember> members = mGson.fromJson(jsonObject.getString("data"), new MemberListTypeToken(this).getType());
                    if (members != null && members.size() > 0) {
                        //增加未处理数量
                        for (int i = 0; i < members.size(); i++) {
                            if (members.get(i).getStatus() == 0) {
                                if ("join".equals(type)) {
                                    joinCount++;
                                } else if ("quit".equals(type)) {
                                    quitCount++;
                                }
                            }
                        }

                        if ("join".equals(type)) {//加入申请
                            int jCount = AppUtils.getIntPreference(ApplicationBase.loginInfo.getUserid() + "_joinHandleFamilyNum", 0);
                            // The stored count is replaced by the running total only when it is
                            // already above 0, and a stored 0 stays 0. Example: stored 5, and the
                            // pages since the refresh hold 3 pending entries, so 3 is saved.
                            jCount = jCount > 0 ? joinCount : jCount;
                            AppUtils.saveIntPreference(ApplicationBase.loginInfo.getUserid() + "_joinHandleFamilyNum", jCount);
                        } else if ("quit".equals(type)) {//退出申请
                            int qCount = AppUtils.getIntPreference(ApplicationBase.loginInfo.getUserid() + "_quitHandleFamilyNum", 0);
                            qCount = qCount > 0 ? quitCount : qCount;
                            AppUtils.saveIntPreference(ApplicationBase.loginInfo.getUserid() + "_quitHandleFamilyNum", qCount);
                        }

                        if (adapter == null) {
                            // The adapter gets mode 1 for quit lists and 0 otherwise, and receives
                            // the list type as its keyword.
                            adapter = new ApplyListAdapter(getActivity(), members, this, "quit".equals(type) ? 1 : 0);
                            adapter.setKeyword(type);
                            listView.setAdapter(adapter);
                        } else {
                            // An offset of 0 means this page answers a refresh, so the old rows
                            // are dropped first; otherwise the page is appended.
                            if (offset == 0) {
                                adapter.getMembers().clear();
                            }
                            adapter.getMembers().addAll(members);
                            adapter.notifyDataSetChanged();
                        }
                        // offset moves only after a non-empty page, so an empty reply leaves the
                        // next request at the same start, for example 40 stays 40.
                        offset += pageSize;

                    }
                }
            }
        }
    }

    @Override
    public void loadData(boolean formCache, boolean hasNetwork) {
        // Does nothing without network. Unlike refreshList, it neither checks nor sets the loading
        // flag, and it keeps the current offset.
        if (hasNetwork) {
            if ("join".equals(type)) {
                requestJoinList();
            } else if ("quit".equals(type)) {
                requestQuitList();
            }

        }
    }

    @Override
    public void onResult(int CallbackID, Map<String, Object> result) {
        // Replies that arrive after the fragment has left its activity are dropped, because the
        // list, the toasts and the alert need it.
        if (getActivity() == null) {
            return;
        }
        // Ids 100 and 101 are handled the same way. loading is cleared whatever the parse outcome,
        // so an empty or malformed reply does not block later loads.
        if (100 == CallbackID) {
            String json = (String) result.get("resultStr");
            if (!TextParseUtil.isNullOrLiteralNull(json)) {
                try {
                    parseResponse(json);
                } catch (JSONException e) {
                }
            }
            listView.onRefreshComplete();
            // The view ends in PULL_FROM_START, the same mode set in onCreateView.
            listView.setMode(com.obdario.common.view.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
            listView.setMode(com.obdario.common.view.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
            loading = false;
        } else if (101 == CallbackID) {
            String json = (String) result.get("resultStr");
            if (!TextParseUtil.isNullOrLiteralNull(json)) {
                try {
                    parseResponse(json);
                } catch (JSONException e) {
                }
            }
            listView.onRefreshComplete();
            listView.setMode(com.obdario.common.view.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
            listView.setMode(com.obdario.common.view.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
            loading = false;
        } else if (102 == CallbackID) {
            // Ids 102 and 103 are both passed to handleResponse.
            handleResponse(result);
        } else if (103 == CallbackID) {
            handleResponse(result);
        }
    }

    private void handleResponse(Map<String, Object> result) {
        if (getActivity() == null) {
            return;
        }
        String json = (String) result.get("resultStr");
        if (!TextParseUtil.isNullOrLiteralNull(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("errno")) {
                    int errno = jsonObject.getInt("errno");
                    // On success, the server's content is shown as a toast, the list reloads from
                    // the first page and the stored pending count drops by one.
                    if (errno == 0) {
                        SingleToast.showToast(jsonObject.getString("content"));
                        refreshList();//重新加载列表
                        decrementHandleCount();//减1
                    } else if (errno == 109) {
                        refreshList();
                        //失效申请
                        Intent intent = new Intent(getActivity(), AlertDialogActivity.class);
                        intent.putExtra("title", "申请失效");
                        intent.putExtra("content", jsonObject.getString("content"));
                        intent.putExtra("ok_text", "我知道了");
                        startActivity(intent);
                        decrementHandleCount();
                    } else {
                        SingleToast.showToast(jsonObject.getString("content"));
                    }
                }
            } catch (JSONException e) {
            }
        }
    }

    // 加载更多
    @Override
    public void onLastItemVisible() {
        // Requests the next page at the current offset without resetting it. As in refreshList, no
        // request is made while loading; RefreshRunnable is posted instead.
        if (!loading) {
            loading = true;
            if ("join".equals(type)) {
                requestJoinList();
            } else if ("quit".equals(type)) {
                requestQuitList();
            }
        } else {
            new Handler().postDelayed(new RefreshRunnable(this), 200);
        }
    }

    /**
     * 操作对话框
     */
    private void showOperationDialog(FamilyMember member) {
        dialog = new MenuDialog(getActivity());

        dialog.title = MediaManager.createTempJpgPath();
        dialog.message = MediaManager.createTempJpgPath();
        List<MenuItem> items = new ArrayList<>();


        // The menu holds a single item with id 2, labelled for ignoring on join lists and for
        // rejecting on quit lists. DialogClickListener turns a pick at position 2 into operate
        // "2".
        MenuItem menuItem1 = "join".equals(type) ? new MenuItem(2, "忽略") :
                ("quit".equals(type) ? new MenuItem(2, "拒绝") : null);

        items.add(menuItem1) ;
        dialog.setItems(items, false);
        dialog.setTitle("操作");
        dialog.setListener(new DialogClickListener(this, member));
        dialog.show();

    }

    /**
     * 处理申请(快速通过，带原因拒绝)
     */
    final void handleApplyWithReason(String userID, String operate, String reason) {
        // Sends the user id, the family id, the operate code and the reason. The family id comes
        // from the logged-in user's info, so that user must have a family.
        new QuadQueryTask(this).execute(userID, ApplicationBase.getUserInfo().getFamily().getId(), operate, reason);
    }

    /**
     * 处理申请(快速通过，快速忽略)
     */
    void handleApply(String userID, String operate) {
        // Same request as handleApplyWithReason but without a reason; FamilyRefreshReceiver passes
        // "all" as the user id.
        new TripleQueryTask(this).execute(userID, ApplicationBase.getUserInfo().getFamily().getId(), operate);
    }

    @Override
    public void onEvent(int actionId, Object data) {
        // Event 101 accepts at once with operate "1". Event 103 opens the same menu as a long
        // press. Other ids are ignored.
        if (actionId == 101) {//点击快速通过
            FamilyMember member = (FamilyMember) data;
            if ("join".equals(type)) {
                handleApply(member.getUserid(), "1");
            } else if ("quit".equals(type)) {
                handleApplyWithReason(member.getUserid(), "1", reason);
            }
        } else if (actionId == 103) {//点击快速忽略
            FamilyMember member = (FamilyMember) data;
            if (member != null) {
                showOperationDialog(member);
            }
        }
    }

    @Override
    public void onEventWithArgs(int actionId, Object data, Object data1, Object data2) {

    }
}
