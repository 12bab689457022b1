/*
 * Shows a paged, pull-to-refresh list of families with a header view that shows the user's own
 * family, its members and ranking titles. Each load goes through requestList, which sends offset,
 * page size and keyword to a TripleStringTask; the reply comes back to onResult and then
 * parseFamilyData. Pull-down, resume and timed loads restart from offset zero, while pull-up and
 * reaching the last row fetch the next page. The loading flag and offset are shared by all these
 * paths, so only one request runs at a time. The first page's reply is cached per user and
 * replayed when the view is created.
 */
package com.obdario.chatroom.topmsg;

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
import com.obdario.family.adapter.FamilyListAdapter;
import com.obdario.net.task.TripleStringTask;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.View.FamilyListHeadView;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.family.entity.FamilyInfoMembers;
import com.obdario.net.callback.ResultCallback;
import com.obdario.view.pager.AutoLoadFragment;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import app.helper.AppHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyListFragment extends AutoLoadFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener, ResultCallback {
    PullToRefreshListView listView;
    private FamilyListHeadView headView;
    FamilyListAdapter adapter;

    /**
     * Set before each request and cleared in onResult, so pull, scroll and timed triggers cannot
     * start overlapping requests.
     */
    private boolean loading = false;
    /**
     * Start index of the next page to request; parseFamilyData advances it by 20 after each reply
     * that has a family list.
     */
    private int offset = 0;
    private int pageSize = 20;
    String keyword = "";
    private ActionCallback headCallback = new RankingSelectListener(this);

    /**
     * While a request is running, a second refresh makes no request and only schedules the delayed
     * runnable.
     */
    final void refresh() {
        if (!this.loading) {
            this.offset = 0;
            this.loading = true;
            requestList();
            return;
        }
        stopRefreshDelayed();
    }

    private void stopRefreshDelayed() {
        // Posts FamilyListRefreshRunnable to run one second later on the current thread's looper.
        new Handler().postDelayed(new FamilyListRefreshRunnable(this), 1000L);
    }

    private void requestList() {
        TripleStringTask task = new TripleStringTask(this);
        // Offset and page size go out as decimal strings, e.g. offset 40 and size 20 become "40"
        // and "20", followed by the keyword.
        task.executeTask(new String[]{AppHelper.newBuilderFrom("").append(this.offset).toString(), AppHelper.newBuilderFrom("").append(this.pageSize).toString(), this.keyword});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ptr_list, container, false);
        this.listView = (PullToRefreshListView) root.findViewById(R.id.pull_refresh_list);
        this.listView.setOnScrollListener(new PauseOnScrollListener(ImageLoaderInitializer.imageLoader, false, true));
        this.listView.setOnLastItemVisibleListener(this);
        this.listView.setOnRefreshListener(this);
        this.listView.setOnItemClickListener(this);
        this.headView = new FamilyListHeadView(getActivity());
        this.headView.setCallback(this.headCallback);
        this.listView.getRefreshableView().addHeaderView(this.headView);
        this.listView.setOnRefreshListener(this);
        this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        this.listView.setOnItemClickListener(new FamilyInfoClickListener(this));
        this.adapter = new FamilyListAdapter(getActivity(), new ArrayList());
        this.adapter.setType(this.keyword);
        this.listView.getRefreshableView().setAdapter(this.adapter);
        // The cached first page is keyed by user id plus "family_list", so each account sees its
        // own cache. Here offset is still 0, so parsing replaces the adapter contents and moves
        // offset to 20.
        String data = AppUtils.getStringPreference(ApplicationBase.getUserInfo().getUserid() + "family_list", "");
        if (!TextParseUtil.isNullOrLiteralNull(data)) {
            parseFamilyData(data);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Another screen can set this flag to force a reload; it is cleared after use so the
        // reload happens once.
        if (AppUtils.getBooleanPreference("is_family_list_refresh", false)) {
            refresh();
            AppUtils.saveBooleanPreference("is_family_list_refresh", false);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh();
    }

    private void parseFamilyData(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // A reply without errno, or with a non-zero errno, leaves the list and header
            // unchanged.
            if (json.has("errno") && json.getInt("errno") == 0) {
                List list;
                Gson gson = new Gson();
                if (json.has("family_list")) {
                    list = (List) gson.fromJson(json.getString("family_list"), new FamilyInfoTypeToken(this).getType());
                    if (list != null && list.size() > 0) {
                        if (this.adapter == null) {
                            this.adapter = new FamilyListAdapter(getActivity(), list);
                            this.adapter.setType(this.keyword);
                            this.listView.getRefreshableView().setAdapter(this.adapter);
                        } else {
                            // Offset 0 means a fresh first page, so old rows are dropped before
                            // the new ones are added; later pages append.
                            if (this.offset == 0) {
                                this.adapter.getFamilies().clear();
                            }
                            this.adapter.getFamilies().addAll(list);
                            this.adapter.setType(this.keyword);
                            this.adapter.notifyDataSetChanged();
                        }
                    }
                    // Advances even when the page is empty, e.g. 0 becomes 20, then 40 on the next
                    // reply.
                    this.offset += 20;
                }
                FamilyInfoMembers familyInfoMembers = new FamilyInfoMembers();
                if (json.has("member_list")) {
                    list = (List) gson.fromJson(json.getString("member_list"), new FamilyMemberListTypeToken(this).getType());
                    if (list != null && list.size() > 0) {
                        familyInfoMembers.setMember_list(list);
                    }
                }
                if (json.has("myfamily")) {
                    FamilyInfo family = gson.fromJson(json.getString("myfamily"), FamilyInfo.class);
                    // A missing family or one without a name clears the user's family, so the
                    // header and user info agree that the user has none.
                    if (family == null || TextParseUtil.isNullOrLiteralNull(family.getName())) {
                        if (ApplicationBase.getUserInfo() != null) {
                            ApplicationBase.getUserInfo().setFamily(null);
                        }
                    } else {
                        familyInfoMembers.setMyfamily(family);
                        if (ApplicationBase.getUserInfo() != null) {
                            ApplicationBase.getUserInfo().setFamily(family);
                        }
                    }
                    // Raised whenever the reply includes myfamily, whether or not a family was
                    // found.
                    AppUtils.saveBooleanPreference("update_family_item", true);
                }
                if (json.has("title")) {
                    String title = json.getString("title");
                    if (!TextParseUtil.isNullOrLiteralNull(title)) {
                        familyInfoMembers.setTitle((List) gson.fromJson(title, new RankingListTypeToken(this).getType()));
                    }
                }
                // The header is rebound on every successful reply, even when member, family and
                // title keys are all absent.
                this.headView.bindData(familyInfoMembers);
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void loadData(boolean fromUserAction, boolean findAndUpdate) {
        // Refetches only when asked to update and idle, and at least 180000 ms (three minutes)
        // have passed since the stored request time. With no stored time the default 0 makes the
        // gap always large enough.
        if (findAndUpdate && !this.loading) {
            long last = AppUtils.getLongPreference("TIME_REQUEST_FAMILY_LIST", 0L);
            if (System.currentTimeMillis() - last >= 180000L) {
                this.offset = 0;
                requestList();
                this.loading = true;
            }
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up keeps the current offset, so it requests the next page instead of reloading.
        if (this.loading) {
            stopRefreshDelayed();
            return;
        }
        this.loading = true;
        requestList();
    }

    @Override
    public void onResult(int resultCode, Map<String, Object> resultMap) {
        // Replies that arrive after the fragment has left its activity are dropped.
        if (getActivity() != null) {
            if (101 == resultCode) {
                String result = (String) resultMap.get("resultStr");
                if (!TextParseUtil.isNullOrLiteralNull(result)) {
                    // Checked before parsing, because parsing moves offset past 0; only first-page
                    // replies are cached for replay in onCreateView.
                    if (this.offset == 0) {
                        AppUtils.saveStringPreference(ApplicationBase.getUserInfo().getUserid() + "family_list", result);
                    }
                    parseFamilyData(result);
                }
                // Runs even for an empty result, so the loading flag is cleared and later loads
                // can start.
                stopRefreshDelayed();
                this.loading = false;
            }
        }
    }

    @Override
    public void onLastItemVisible() {
        // Same paging path as onPullUpToRefresh, triggered by scrolling to the last row.
        if (this.loading) {
            stopRefreshDelayed();
            return;
        }
        this.loading = true;
        requestList();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

    String formatTime(long time) {
        // A time of 0 gives an empty string; any other value is shown as month-day and 24-hour
        // time, e.g. "03-07 14:05".
        return 0 == time ? "" : AppHelper.formatTime(time, new SimpleDateFormat("MM-dd HH:mm"));
    }
}
