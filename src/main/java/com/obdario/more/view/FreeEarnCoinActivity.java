/*
 * Lists coin-earning tasks on two tabs, daily and newbie, each with its own list view, adapter and
 * red dot. Task lists come first from the cached "TaskInfo" preference and then from
 * TaskInfoRequest type 4, and dispatchPendingIntent copies them into the adapters. Claiming a task
 * goes from the adapter callback through TaskInfoRequest type 7. The requestType field remembers
 * which tab started the claim, so onResult can update that tab's task, list order and red dot.
 */
package com.obdario.more.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.NetworkUtil;
import com.obdario.control.util.StrUtil;
import com.obdario.list.adapter.DailyTaskAdapter;
import com.obdario.list.adapter.TaskAdapter;
import com.obdario.share.NewMarkPreferences;
import com.obdario.list.task.TaskInfoRequest;
import com.obdario.more.entity.Task;
import com.obdario.net.callback.ResultCallback;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FreeEarnCoinActivity extends BaseActivity implements View.OnClickListener, ResultCallback {

    private TextView dailyTab, newbieTab;
    private TextView dailyLine, newbieLine;
    private ListView newbieListView, dailyListView;
    private DailyTaskAdapter dailyAdapter;
    private TaskAdapter newbieAdapter;

    /**
     * Parsed task groups, with daily tasks at index 0 and newbie tasks at index 1, as read by
     * dispatchPendingIntent.
     */
    private List List;
    private ArrayList<Task> dailyTasks = new ArrayList<>();
    private ArrayList<Task> newbieTasks = new ArrayList<>();
    private ImageView dailyRedDot, newbieRedDot;
    private LoadingDialog loadingDialog;
    /**
     * The task whose claim is in flight on each tab; onResult for type 7 sets its final status.
     */
    Task pendingDailyTask, pendingNewbieTask;

    /**
     * Tab of the last claim, 1 for daily or 2 for newbie, read in onResult to choose which pending
     * task to update; a later claim overwrites it.
     */
    int requestType = 1;
    NetworkUtil util = NetworkUtil.getInstance();


    ActionCallback adapterCallback = new ActionCallback() {
        @Override
        public void onEvent(int action, Object actionData) {
            // 100: a daily task's coin button (DailyTaskAdapter), 101: a newbie task's (TaskAdapter)
            if (action == 100) {
                Task task = (Task) actionData;
                if (task != null) {
                    // Only status "1" can be claimed. The task is set to "2" and the list redrawn
                    // before the request is sent; onResult moves it to "3" on success or back to
                    // "1" on failure.
                    if ("1".equals(task.getStatus())) {
                        if (dailyAdapter != null) {
                            showLoadingDialog();
                            pendingDailyTask = task;
                            pendingDailyTask.setStatus("2");
                            dailyAdapter.setTasks(dailyTasks);
                            dailyAdapter.notifyDataSetChanged();
                            new TaskInfoRequest(FreeEarnCoinActivity.this, 7).executeTask(new String[]{task.getId()});
                            requestType = 1;
                        }
                    }
                }
            } else if (action == 101) {
                Task task = (Task) actionData;
                if (task != null) {
                    // Same claim steps as the daily branch, applied to the newbie list and adapter
                    // with requestType 2.
                    if ("1".equals(task.getStatus())) {
                        if (newbieAdapter != null) {
                            showLoadingDialog();
                            pendingNewbieTask = task;
                            pendingNewbieTask.setStatus("2");
                            newbieAdapter.setTasks(newbieTasks);
                            newbieAdapter.notifyDataSetChanged();
                            new TaskInfoRequest(FreeEarnCoinActivity.this, 7).executeTask(new String[]{task.getId()});
                            requestType = 2;
                        }
                    }
                }
            }
        }

        @Override
        public void onEventWithArgs(int action, Object actionData, Object extra, Object extra2) {

        }
    };


    /**
     * Nulls the field after dismissing, so a second call does nothing.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }


    /**
     * Creates a fresh dialog on each call and keeps only the newest one in loadingDialog.
     */
    void showLoadingDialog() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCompactLayout();
        loadingDialog.showWithAnimation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;
            // Tab switch: the chosen tab's underline and list become visible and the other tab's
            // are hidden; onCreate shows the daily list first.
            case R.id.rl_daily:
                dailyTab.setTextColor(Color.parseColor(""));
                newbieTab.setTextColor(Color.parseColor(""));
                newbieLine.setVisibility(View.GONE);
                dailyLine.setVisibility(View.VISIBLE);
                dailyListView.setVisibility(View.VISIBLE);
                newbieListView.setVisibility(View.GONE);
                break;
            case R.id.rl_newbie:
                newbieTab.setTextColor(Color.parseColor(""));
                dailyTab.setTextColor(Color.parseColor(""));
                dailyLine.setVisibility(View.GONE);
                newbieLine.setVisibility(View.VISIBLE);
                newbieListView.setVisibility(View.VISIBLE);
                dailyListView.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState, false);
        setContentView(R.layout.free_earn_coin_layout);
        Button backButton = (Button) findViewById(R.id.leftButton);
        newbieListView = (ListView) findViewById(R.id.lv_newbie_task);
        dailyListView = (ListView) findViewById(R.id.lv_daily_task);
        dailyListView.setVisibility(View.VISIBLE);
        newbieListView.setVisibility(View.GONE);

        dailyTab = (TextView) findViewById(R.id.tv_daily);
        newbieTab = (TextView) findViewById(R.id.tv_newbie);
        RelativeLayout dailyLayout = (RelativeLayout) findViewById(R.id.rl_daily);
        RelativeLayout newbieLayout = (RelativeLayout) findViewById(R.id.rl_newbie);
        dailyLine = (TextView) findViewById(R.id.bottom_line1);
        newbieLine = (TextView) findViewById(R.id.bottom_line2);
        dailyAdapter = new DailyTaskAdapter(this, dailyTasks, adapterCallback);
        newbieAdapter = new TaskAdapter(this, newbieTasks, adapterCallback);

        newbieListView.setAdapter(newbieAdapter);
        dailyListView.setAdapter(dailyAdapter);
        dailyRedDot = (ImageView) findViewById(R.id.iv_daily_red);
        // Each red dot starts from the flag saved in NewMarkPreferences.
        if (new NewMarkPreferences().isDailyTaskNew()) {
            dailyRedDot.setVisibility(View.VISIBLE);
        } else {
            dailyRedDot.setVisibility(View.GONE);
        }

        newbieRedDot = (ImageView) findViewById(R.id.iv_newbie_red);
        if (new NewMarkPreferences().isNewbieTaskNew()) {
            newbieRedDot.setVisibility(View.VISIBLE);
        } else {
            newbieRedDot.setVisibility(View.GONE);
        }

        dailyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // Cached task info from preferences is parsed and shown before the network request, so the
        // lists fill at once when a cache exists.
        String taskInfo = ApplicationBase.preferences.getString("TaskInfo", "");
        if (!StrUtil.isBlankOrNull(taskInfo)) {
            List = new ServerResponseParser().parseTaskInfo(taskInfo);
            dispatchPendingIntent();
        }
        // Asks for both task groups; the answer arrives in onResult as type 4 and replaces List.
        TaskInfoRequest task = new TaskInfoRequest(FreeEarnCoinActivity.this, 4);
        task.executeTask(new String[]{"newbie,daily"});
    }


    @Override
    protected void onDestroy() {
        util.cancel();
        super.onDestroy();
    }

    /**
     * Expects List to hold at least two entries, daily at index 0 and newbie at index 1. A group
     * is passed to its adapter only when it is non-empty, so an empty group leaves the adapter's
     * previous tasks in place.
     */
    public void dispatchPendingIntent() {
        if (List != null && List.size() > 0) {
            dailyTasks = (ArrayList<Task>) List.get(0);
            newbieTasks = (ArrayList<Task>) List.get(1);
            if (dailyTasks != null && dailyTasks.size() > 0) {
                if (dailyAdapter != null) {
                    dailyAdapter.setTasks(dailyTasks);
                    dailyAdapter.notifyDataSetChanged();
                }
            }
            if (newbieTasks != null && newbieTasks.size() > 0) {
                if (newbieAdapter != null) {
                    newbieAdapter.setTasks(newbieTasks);
                    newbieAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    public void onResult(int requestType, Map<String, Object> paramMap) {
        if (requestType == 4) {                 // 任务信息
            List = (List) paramMap.get("result");
            AppLogs.printLog(5, "", "" + List);
            dispatchPendingIntent();
        } else if (requestType == 7) {          // 领取金币
            // A null or false result counts as failure.
            Boolean res = (Boolean) paramMap.get("result");
            if (this.requestType == 1) {
                if (res == null || !res) {

                    // Failure returns the task to status "1" so it can be claimed again.
                    if (pendingDailyTask != null)
                        pendingDailyTask.setStatus("1");
                    dismissLoadingDialog();
                    MyToast.showToast(FreeEarnCoinActivity.this, "", Toast.LENGTH_LONG);
                    if (dailyAdapter != null) {
                        dailyAdapter.setTasks(dailyTasks);
                        dailyAdapter.notifyDataSetChanged();
                    }
                } else {
                    dismissLoadingDialog();
                    // Success marks the task "3" and moves it to the end of the list by equals,
                    // e.g. [A, B, C] becomes [B, C, A] after claiming A.
                    pendingDailyTask.setStatus("3");
                    if (dailyTasks.contains(pendingDailyTask)) {
                        if (dailyTasks.remove(pendingDailyTask)) {
                            dailyTasks.add(pendingDailyTask);
                        }
                    }
                    if (dailyAdapter != null) {
                        dailyAdapter.setTasks(dailyTasks);
                        dailyAdapter.notifyDataSetChanged();
                    }
                    // the red dot stays while any task can still be claimed
                    dailyRedDot.setVisibility(View.GONE);
                    for (Task task : dailyTasks) {
                        if ("1".equals(task.getStatus())) {
                            dailyRedDot.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                    // When no daily task is left at status "1", the saved new-task flag is cleared
                    // and AppUtils.sendBroadcastM is called.
                    if (dailyRedDot.getVisibility() == View.GONE) {
                        new NewMarkPreferences().setDailyTaskNew(false);
                        AppUtils.sendBroadcastM();
                    }
                    // Any earlier NetworkUtil request is cancelled before request(35, 1) is
                    // issued; onDestroy cancels it too.
                    util.cancel();
                    util.request(35, 1);
                    MyToast.showToast(FreeEarnCoinActivity.this, "成功领取金币", Toast.LENGTH_LONG);
                }
            } else if (this.requestType == 2) {
                // Newbie claims follow the same failure and success steps as daily ones, using
                // pendingNewbieTask, newbieTasks, newbieRedDot and the newbie flag.
                if (res == null || !res) {
                    if (pendingNewbieTask != null)
                        pendingNewbieTask.setStatus("1");
                    dismissLoadingDialog();
                    MyToast.showToast(FreeEarnCoinActivity.this, "", Toast.LENGTH_LONG);
                    if (newbieAdapter != null) {
                        newbieAdapter.setTasks(newbieTasks);
                        newbieAdapter.notifyDataSetChanged();
                    }
                } else {
                    dismissLoadingDialog();
                    pendingNewbieTask.setStatus("3");
                    if (newbieTasks.contains(pendingNewbieTask)) {
                        if (newbieTasks.remove(pendingNewbieTask)) {
                            newbieTasks.add(pendingNewbieTask);
                        }
                    }
                    if (newbieAdapter != null) {
                        newbieAdapter.setTasks(newbieTasks);
                        newbieAdapter.notifyDataSetChanged();
                    }
                    // the red dot stays while any task can still be claimed
                    newbieRedDot.setVisibility(View.GONE);
                    for (Task task : newbieTasks) {
                        if ("1".equals(task.getStatus())) {
                            newbieRedDot.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                    if (newbieRedDot.getVisibility() == View.GONE) {
                        new NewMarkPreferences().setNewbieTaskNew(false);
                        AppUtils.sendBroadcastM();
                    }
                    util.cancel();
                    util.request(35, 1);
                    MyToast.showToast(FreeEarnCoinActivity.this, "成功领取金币", Toast.LENGTH_LONG);
                }
            }
        }
    }
}
