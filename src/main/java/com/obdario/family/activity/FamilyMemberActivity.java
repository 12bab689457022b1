/*
 * Shows a family's members in an expandable, pull-to-refresh list grouped by rank, pages them from
 * the server and lets ranked members change roles or remove others. loadMembers sends familyId,
 * offset, pageSize and sortType, and onResult under flag 101 parses the reply into groupedMembers
 * and groupKeys. It creates the adapter on first load or after a full refresh, and otherwise
 * updates the adapter's lists in place. The fields offset, requesting and refreshing are shared
 * with the listener classes and the role-change receiver, and they decide whether a reply replaces
 * or extends the list. Role operations go out through sendOperation and come back under flag 9,
 * which on success schedules a reload.
 */
package com.obdario.family.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.common.dialog.MenuItem;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshExpandableListView;
import com.obdario.action.ActionConstants;
import com.obdario.control.util.ToastUtil;
import com.obdario.family.adapter.FamilyMemberExpandableAdapter;
import com.obdario.family.entity.FamilyMember;
import com.obdario.net.task.DispatchTask;
import com.obdario.net.task.MixedArgsTask;
import com.obdario.net.callback.ResultCallback;
import com.obdario.view.BaseActivity;
import app.helper.AppHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyMemberActivity extends BaseActivity implements View.OnClickListener,ResultCallback {

    private TextView                                titleView;                 // 标题
    private ImageView                               backButton;                // 返回按钮
    private ImageView                               sortButton;                // 排序按钮
    private LoadingDialog                           loadingDialog;             // 进度条
    private FamilyMemberExpandableAdapter           adapter;                   // 家族成员列表适配器
    PullToRefreshExpandableListView                 pullRefreshList;           // 下拉刷新列表
    private ExpandableListView                      listView;
    /**
     * Set only by MemberChangeReceiver. When true, the next flag-101 reply drops all groups and
     * the adapter, so titles, groups and adapter are rebuilt from scratch.
     */
    boolean                                         refreshing = false;        //是否在刷新

    // 家族成员Map
    Map<String,List<FamilyMember>>                  groupedMembers   = new HashMap<String, List<FamilyMember>>();
    /**
     * Display order of the groups, which expandGroup indexes into. Each key a reply contained
     * appears once, in the order patriarch, vice_patriarch, elder, member as they are parsed.
     */
    List<String>                                    groupKeys = new ArrayList<String>();                    // 第一级分类

    private String[]                                groups     = new String[]{"first","second","third"};
    private List<String>                            groupItem1 = new ArrayList<String>();
    private List<String>                            groupItem2 = new ArrayList<String>();
    private List<String>                            groupItem3 = new ArrayList<String>();

    /**
     * Member targeted by the pending manage operation; a successful flag-9 reply triggers a reload
     * only when this is set.
     */
    FamilyMember                                    currentMember;

    /**
     * Advanced by pageSize after every successful member reply, so with pageSize 20 the requests
     * carry offset 0, then 20, then 40. It is reset to 0 whenever the sort changes or a full
     * refresh starts.
     */
    int                 offset = 0;//分页开始位置
    private int         pageSize = 20;// 分页每页数量
    /**
     * Guard against overlapping list requests: clicks, the receiver and LastItemRefreshListener
     * set it before calling loadMembers, and the flag-101 branch of onResult clears it at the end.
     */
    boolean             requesting = false;// 正在请求数据

    String memberId;
    String role;
    private String familyId;
    /**
     * Either "day" or "sum"; sent as the last request argument and handed to the adapter on every
     * update.
     */
    private String      sortType                    = "day";// 排序类型
    /**
     * Rank titles parsed by Gson into a raw HashMap. They are read only while the adapter is
     * absent, so they are taken anew on first load and on full refresh.
     */
    private HashMap     titleMap;
    private MemberChangeReceiver receiver;
    private LinearLayout    contributeLayout;          // 贡献蒙版
    private LinearLayout    contributeTodayLayout;     // 贡献日排行
    private LinearLayout    contributeAllLayout;       // 贡献总排行
    private View            maskView;

    /**
     * Builds the adapter over the current groupedMembers, groupKeys, titleMap and sortType;
     * onResult calls this only when no adapter exists.
     */
    private void setupAdapter() {
        adapter = new FamilyMemberExpandableAdapter(this, groupedMembers, groupKeys, titleMap, new MemberActionListener(this));
        adapter.setSortType(sortType);
        pullRefreshList.getRefreshableView().setAdapter(adapter);
    }

    /**
     * Schedules FamilyMemberRefreshTask 300 ms later on a Handler bound to the calling thread's
     * looper. LastItemRefreshListener uses it when a request is already in flight, instead of
     * sending a second one.
     */
    final void refreshLater() {
        new Handler().postDelayed(new FamilyMemberRefreshTask(this), 300);
    }

    /**
     * Sends familyId, offset, pageSize and sortType as strings; onResult treats flag 101 as the
     * member-list reply. Callers set offset (and usually requesting) first, because the reply
     * handling depends on them.
     */
    final void loadMembers() {
        new MixedArgsTask(this).executeTask(new String[]{familyId, AppHelper.newBuilderFrom("").append(offset).toString(), AppHelper.newBuilderFrom("").append(pageSize).toString(), sortType});
    }

    /**
     * Reads familyId and role from the launching intent; role later gates showRoleSelectDialog.
     * The first page is requested with offset 0 and sort "day" before the role-change receiver is
     * registered.
     */
    @Override protected void onCreate(Bundle paramBundle) {
        initActivity(paramBundle, false);
        setContentView(R.layout.activity_family_member);
        familyId = getIntent().getStringExtra("familyId");
        role = getIntent().getStringExtra("role");
        pullRefreshList = (PullToRefreshExpandableListView) findViewById(R.id.pull_refresh_list);
        listView = pullRefreshList.getRefreshableView();
        listView.setChildDivider(getResources().getDrawable(R.color.item_line_color));

        sortButton = (ImageView) findViewById(R.id.iv_right);      // 排序按钮
        sortButton.setVisibility(View.VISIBLE);
        sortButton.setOnClickListener(this);
        sortButton.setImageResource(R.drawable.ms_top_sort_icon);

        backButton = (ImageView) findViewById(R.id.iv_back);      // 返回按钮
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.tv_title_center);
        titleView.setText("家族成员");

        maskView = findViewById(R.id.view_mask);
        maskView.setVisibility(View.GONE);
        maskView.setOnClickListener(this);
        contributeLayout = (LinearLayout) findViewById(R.id.ll_contribute);
        contributeLayout.setVisibility(View.GONE);

        contributeTodayLayout = (LinearLayout) findViewById(R.id.ll_contribute_today);
        contributeTodayLayout.setOnClickListener(this);
        contributeAllLayout = (LinearLayout) findViewById(R.id.ll_contribute_all);
        contributeAllLayout.setOnClickListener(this);

        pullRefreshList.getRefreshableView().setGroupIndicator(null);         // 隐藏展开折叠按钮
        pullRefreshList.getRefreshableView().setOnGroupClickListener(new ExpandableGroupClickBlocker(this));
        // Pull-down and reaching the last item are the two triggers; the last-item listener
        // requests the next page at the current offset.
        pullRefreshList.setOnRefreshListener(new FamilyMemberRefreshListener(this));
        pullRefreshList.setOnLastItemVisibleListener(new LastItemRefreshListener(this));

        groupItem1.add(groups[0] + "-" + "first");
        groupItem1.add(groups[0] + "-" + "second");
        groupItem1.add(groups[0] + "-" + "third");

        groupItem2.add(groups[1] + "-" + "first");
        groupItem2.add(groups[1] + "-" + "second");
        groupItem2.add(groups[1] + "-" + "third");

        groupItem3.add(groups[2] + "-" + "first");
        groupItem3.add(groups[2] + "-" + "second");
        groupItem3.add(groups[2] + "-" + "third");
        loadMembers();

        receiver = new MemberChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionConstants.FAMILY_ROLE_SET_ACTION);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered in onCreate; the null check and reset make sure it is
        // unregistered only once.
        if (null != receiver) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        if (null != loadingDialog) {
            loadingDialog.dismiss();;
        }
    }

    /**
     * The sort icon only reveals the mask and the two sort choices. Choosing one hides them and,
     * unless a request is in flight, restarts paging from offset 0 with the new sort. refreshing
     * stays false, so the reply replaces the lists of the existing adapter instead of rebuilding
     * it.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right://设置排序
                maskView.setVisibility(View.VISIBLE);
                contributeLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_back:// 点击了返回按钮
                finish();
                break;
            case R.id.ll_contribute_today:// 日贡献榜
                maskView.setVisibility(View.GONE);
                contributeLayout.setVisibility(View.GONE);
                if (!requesting) {
                    requesting = true;
                    sortType = "day";
                    offset = 0;
                    loadMembers();
                }
                break;
            case R.id.ll_contribute_all:// 总贡献榜
                maskView.setVisibility(View.GONE);
                contributeLayout.setVisibility(View.GONE);
                if (!requesting) {
                    requesting = true;
                    sortType = "sum";
                    offset = 0;
                    loadMembers();
                }
                break;
            case R.id.view_mask:// 点击了蒙版
                contributeLayout.setVisibility(View.GONE);
                maskView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches on flag: 101 is the member-list reply and 9 the reply to a role change or
     * removal. A null or literal "null" resultStr only dismisses the loading dialog.
     */
    @Override
    public void onResult(int flag, Map<String, Object> resultMap) {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        String resultStr = (String) resultMap.get("resultStr");
        if (!TextParseUtil.isNullOrLiteralNull(resultStr)) {
            if (101 == flag) {// 家族成员列表
                try {
                    JSONObject json = new JSONObject(resultStr);
                    // Only errno 0 updates the list; any other errno goes straight to the cleanup
                    // below without a message.
                    if (json.has("errno") && 0 == json.getInt("errno")) {
                        Gson gson = new Gson();
                        JSONObject dataJson = new JSONObject(json.getString("data"));
                        // A full refresh discards groups and adapter, so every section below takes
                        // the first-load path and setupAdapter runs again.
                        if (refreshing) {
                            groupedMembers.clear();
                            groupKeys.clear();
                            adapter = null;
                        }

                        // 家族成员头衔
                        if (null == adapter && dataJson.has("title")) {
                            // Titles are parsed only when the adapter is about to be created.
                            titleMap = gson.fromJson(dataJson.getString("title"),HashMap.class);
                        }

                        // 族长
                        if (dataJson.has("patriarch")) {
                            FamilyMember patriarchMember = gson.fromJson(dataJson.getString("patriarch"),FamilyMember.class);
                            List<FamilyMember> patriarchList = new ArrayList<FamilyMember>();
                            patriarchList.add(patriarchMember);

                            // First load: store the group and move its key to the end of
                            // groupKeys, so a repeated key never appears twice.
                            if(null == adapter){
                                groupedMembers.put("patriarch", patriarchList);
                                if (groupKeys.contains("patriarch")) {
                                    groupKeys.remove("patriarch");
                                }
                                groupKeys.add("patriarch");
                            } else {
                                // With an adapter in place, the patriarch group is replaced only
                                // at offset 0, as after a sort change. Later pages leave it as it
                                // is, and a group missing from the adapter's map is not added. The
                                // vice_patriarch and elder sections below follow the same rule.
                                if (0 == offset && null != adapter.getMemberMap() && null != adapter.getMemberMap().get("patriarch")) {// 如果是刷新数据
                                    adapter.getMemberMap().get("patriarch").clear();
                                    adapter.getMemberMap().get("patriarch").addAll(patriarchList);
                                }
                            }
                        }

                        // 副族长
                        if (dataJson.has("vice_patriarch")) {
                            // Gson builds the list from the Type returned by
                            // FamilyMemberListTypeA.
                            List<FamilyMember> viceList = gson.fromJson(dataJson.getString("vice_patriarch"),
                                    new FamilyMemberListTypeA(FamilyMemberActivity.this).getType());
                            if(null == adapter){
                                groupedMembers.put("vice_patriarch", viceList);
                                if (groupKeys.contains("vice_patriarch")) {
                                    groupKeys.remove("vice_patriarch");
                                }
                                groupKeys.add("vice_patriarch");
                            } else {
                                if (0 == offset && null != adapter.getMemberMap() && null != adapter.getMemberMap().get("vice_patriarch")) {// 如果是刷新数据
                                    adapter.getMemberMap().get("vice_patriarch").clear();
                                    adapter.getMemberMap().get("vice_patriarch").addAll(viceList);
                                }
                            }
                        }

                        // 长老
                        if (dataJson.has("elder")) {
                            List<FamilyMember> elderList = gson.fromJson(dataJson.getString("elder"),
                                    new FamilyMemberListTypeB(FamilyMemberActivity.this).getType());
                            if(null == adapter){
                                groupedMembers.put("elder", elderList);
                                if (groupKeys.contains("elder")) {
                                    groupKeys.remove("elder");
                                }
                                groupKeys.add("elder");
                            } else {
                                if (0 == offset && null != adapter.getMemberMap() && null != adapter.getMemberMap().get("elder")) {// 如果是刷新数据
                                    adapter.getMemberMap().get("elder").clear();
                                    adapter.getMemberMap().get("elder").addAll(elderList);
                                }
                            }
                        }

                        // 普通成员
                        if (dataJson.has("member")) {
                            List<FamilyMember> memberList = gson.fromJson(dataJson.getString("member"),
                                    new FamilyMemberListTypeC(FamilyMemberActivity.this).getType());
                            if(null == adapter){
                                groupedMembers.put("member", memberList);
                                if (groupKeys.contains("member")) {
                                    groupKeys.remove("member");
                                }
                                groupKeys.add("member");
                            } else {
                                // Ordinary members page: offset 0 clears the list first, then
                                // every non-empty page is appended. With pageSize 20, a second
                                // reply at offset 20 extends the first 20 entries.
                                if (0 == offset && null != adapter.getMemberMap() && null != adapter.getMemberMap().get("member")) {// 如果是刷新数据
                                    adapter.getMemberMap().get("member").clear();
                                }
                                if (null != memberList && memberList.size() > 0 && null != adapter.getMemberMap() && null != adapter.getMemberMap().get("member")) {
                                    adapter.getMemberMap().get("member").addAll(memberList);
                                }
                            }
                        }

                        // Advances even when the reply had no members, so each successful reply
                        // moves the next request forward by one page.
                        offset += pageSize;
                        if (adapter == null) {
                            setupAdapter();
                        } else {
                            adapter.setSortType(sortType);
                            adapter.notifyDataSetChanged();
                        }

                        // Expands every group after each update, so all ranks stay open.
                        for (int i = 0; i < groupKeys.size(); i++) {
                            pullRefreshList.getRefreshableView().expandGroup(i);
                        }
                    }
                } catch (JSONException e) {
                    ToastUtil.getInstance().showBottomToast(this, "操作失败(" + flag + ")");
                }
                // Runs after success, a non-zero errno or a JSONException alike. It ends the pull
                // animation, leaves the mode at pull-from-start and releases requesting and
                // refreshing.
                pullRefreshList.onRefreshComplete();
                pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
                pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                requesting = false;
                refreshing = false;
            } else if (9 == flag) { // 设置角色、踢出成员等操作
                try {
                    JSONObject json = AppUtils.parseJsonObject(resultStr, false);
                    if (null != json && json.has("errno")) {
                        int errno = json.getInt("errno");
                        // A non-zero errno shows the server's content text, or a generic failure
                        // with the flag when that text is missing or empty.
                        if (0 != errno) {
                            if (json.has("content")) {
                                String content = json.optString("content");
                                if (TextParseUtil.isNotNullOrLiteralNull(content)) {
                                    ToastUtil.getInstance().showBottomToast(this,content);
                                } else {
                                    ToastUtil.getInstance().showBottomToast(this, "操作失败(" + flag + ")");
                                }
                            } else {
                                ToastUtil.getInstance().showBottomToast(this, "操作失败(" + flag + ")");
                            }
                        }
                        // On success with a target member, shows a loading dialog (created once
                        // and reused) and posts MemberRefreshTask one second later.
                        if (0 == errno && null != currentMember) {// 请求刷新
                            if (null == loadingDialog) {
                                loadingDialog = new LoadingDialog(FamilyMemberActivity.this);
                            }
                            loadingDialog.initView();
                            loadingDialog.showLoading("正在刷新...", false);
                            new Handler().postDelayed(new MemberRefreshTask(this),1000);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading the reply, including a JSON error, ends in the
                    // same generic failure toast.
                    ToastUtil.getInstance().showBottomToast(this, "操作失败(" + flag + ")");
                }
            }
        }
    }

    /**
     * 弹出成员管理菜单
     */
    void showRoleSelectDialog(int myRole, int memberRole, String nickname) {
        // Nothing is shown unless this activity's role extra is set. Role codes 15, 10 and 5 pick
        // the menu: for example, myRole 10 with memberRole 5 yields "撤销长老" (id 3), kick (id 5) and
        // cancel (id 0). For any other myRole the item list stays empty, yet the dialog is still
        // shown.
        if (TextParseUtil.isNotNullOrLiteralNull(role)) {
            MenuDialog menuDialog = new MenuDialog(this);
            List<MenuItem> items = new ArrayList<MenuItem>();
            if (myRole == 15) {// 族长
                // Each rank item toggles: the revoke id is chosen when memberRole already holds
                // that rank, so memberRole 10 gives id 1 instead of 2.
                MenuItem viceItem = memberRole == 10
                        ? new MenuItem(1, "撤销副族长")
                        : new MenuItem(2, "设为副族长");
                MenuItem elderItem = memberRole == 5
                        ? new MenuItem(3, "撤销长老")
                        : new MenuItem(4, "设为长老");
                MenuItem kickItem = new MenuItem(5, "踢出该成员");
                MenuItem cancelItem = new MenuItem(0, "取消");
                items.add(viceItem);
                items.add(elderItem);
                items.add(kickItem);
                items.add(cancelItem);
            } else if (myRole == 10) {// 副族长
                MenuItem elderItem = memberRole == 5
                        ? new MenuItem(3, "撤销长老")
                        : new MenuItem(4, "设为长老");
                MenuItem kickItem = new MenuItem(5, "踢出该成员");
                MenuItem cancelItem = new MenuItem(0, "取消");
                items.add(elderItem);
                items.add(kickItem);
                items.add(cancelItem);
            } else if (myRole == 5) {// 长老
                MenuItem kickItem = new MenuItem(5, "踢出该成员");
                MenuItem cancelItem = new MenuItem(0, "取消");
                items.add(kickItem);
                items.add(cancelItem);
            }
            menuDialog.setItems(items, false);
            menuDialog.setTitle("管理" + (TextParseUtil.isNotNullOrLiteralNull(nickname) ? nickname : ""));
            menuDialog.setListener(new RoleSelectListener(this));
            menuDialog.show();
        }
    }

    /**
     * 操作成功前先在当前成员上记下新的身份
     */
    void setRoleLabel(String role) {
        // Changes only the local currentMember, which must be set before this is called.
        currentMember.setRole(role);
    }

    /**
     * 发送操作给服务器请求
     */
    void sendOperation(String memberId, String role, String isToForbid) {
        // Sends familyId, memberId, role and isToForbid with flag 9, the value onResult handles as
        // an operation reply.
        new DispatchTask(this, 9).executeTask(new String[]{familyId, memberId, role, isToForbid});
    }

    /**
     * Returns an empty string for 0; otherwise AppHelper.formatTime renders the time as month-day
     * hour:minute.
     */
    String fmtTime(long time) {
        if (0 == time) return "";
        return AppHelper.formatTime(time, new SimpleDateFormat("MM-dd HH:mm"));
    }

    /**
     * Reloads the whole list when a role change is broadcast with a non-empty role extra.
     * refreshing makes onResult rebuild groups and adapter, and offset returns to 0. It sets
     * requesting without checking it, so this reload starts even while another request is pending.
     */
    private class MemberChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ActionConstants.FAMILY_ROLE_SET_ACTION.equals(intent.getAction())) {
                if(TextParseUtil.isNotNullOrLiteralNull(intent.getStringExtra("role"))) {
                   refreshing = true;
                   offset = 0;
                   requesting =true;
                   loadMembers();
                }
            }
        }
    }

}
