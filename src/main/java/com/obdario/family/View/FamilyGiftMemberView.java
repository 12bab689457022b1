/*
 * Shows family members in a pull-to-refresh expandable list for choosing a gift recipient. There
 * are up to two groups: recent gift recipients from a per-user local cache, listed first, and all
 * members returned by the server. The constructor sets up the list and at once renders the last
 * server response saved in preferences under "gift_members". loadMembers then requests a fresh
 * page, and onResult saves and renders a successful response for request id 101. showMembers
 * rebuilds the groups, refreshes or creates the GroupedMemberAdapter, expands every group and
 * resizes the list to fit its rows.
 */
package com.obdario.family.View;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshExpandableListView;
import com.obdario.control.async.EventCallback;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.adapter.GroupedMemberAdapter;
import com.obdario.family.cache.FamilyMemberDao;
import com.obdario.net.task.ModeRequestTask;
import com.obdario.family.entity.FamilyMember;
import com.obdario.net.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyGiftMemberView extends FrameLayout implements ResultCallback {

    private Context context;
    private LayoutInflater inflater;
    PullToRefreshExpandableListView listView;
    /**
     * The maps from group key to member list and to subtitle, together with groupNames, are what
     * get handed to GroupedMemberAdapter when it is created.
     */
    private Map<String, List<FamilyMember>> memberGroups = new HashMap<String, List<FamilyMember>>();
    /**
     * This starts with both keys. showMembers moves "recent_gift" back to index 0 only when the
     * cache holds recent members.
     */
    List<String> groupNames;//最近联系人、全部
    private Map<String, String> groupSubtitles;
    GroupedMemberAdapter adapter;
    String targetUserId;
    /**
     * pageIndex starts at 0 and is sent with each request. While it is 0, showMembers replaces the
     * all-members list instead of adding to it.
     */
    int pageIndex = 0;
    private int pageSize = 20;
    private Gson gson = new Gson();
    /**
     * Set when a request starts, and cleared only in onResult for request id 101 with a non-empty
     * result.
     */
    boolean loading = false;

    private FamilyMemberDao giftCache;
    EventCallback callback;

    public FamilyGiftMemberView(Context context) {
        this(context, null, 0);
    }

    /**
     * Posts a FamilyGiftResetRunnable for the given view onto its list, to run 300 ms later.
     */
    static void postDelayedTask(FamilyGiftMemberView view) {
        view.listView.postDelayed(new FamilyGiftResetRunnable(view), 300L);
    }

    public void setmCallback(EventCallback mCallback) {
        this.callback = mCallback;
    }

    public FamilyGiftMemberView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FamilyGiftMemberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
        groupNames = new ArrayList<String>();
        groupNames.add("recent_gift");
        groupNames.add("all_member");
        groupSubtitles = new HashMap<String, String>();
        groupSubtitles.put("recent_gift", "");
        groupSubtitles.put("all_member", "");
        // The gift cache is keyed by the logged-in user's id, so recent recipients differ per
        // account. It assumes the login info is present.
        giftCache = FamilyMemberDao.getInstance(ApplicationBase.getUserLoginInfo().getUserid());
        View listVieww = inflater.inflate(R.layout.layout_family_member_for_gift, null);
        addView(listVieww);
        listView = (PullToRefreshExpandableListView) listVieww.findViewById(R.id.pull_refresh_list);
        listView.getRefreshableView().setChildDivider(getResources().getDrawable(R.color.item_line_color));
        // Only pull-down refresh is enabled. Loading more relies on the last-item-visible listener
        // instead.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.getRefreshableView().setOnChildClickListener(new FamilyGiftChildClickListener(this));
        listView.setOnRefreshListener(new FamilyGiftRefreshListener(this));
        listView.setOnLastItemVisibleListener(new FamilyGiftLoadListener(this));
        listView.getRefreshableView().setGroupIndicator(null);
        // Rendering the cached JSON right away fills the list before any network reply arrives.
        String jsonStr = AppUtils.getStringPreference("gift_members", "");
        if (!TextParseUtil.isNullOrLiteralNull(jsonStr)) {
            showMembers(jsonStr);
        }
    }

    /**
     * Does nothing for an id that fails the TextParseUtil check, and loading stays unchanged.
     * Otherwise the request arguments are the parsed target id, the page index and the page size,
     * for example [123, 0, 20].
     */
    public void loadMembers(String targetUserId) {
        if (!TextParseUtil.isNullOrLiteralNull(targetUserId)) {
            this.targetUserId = targetUserId;
            loading = true;
            new ModeRequestTask(this).executeTask(new Integer[]{TextParseUtil.parseIntQuiet(this.targetUserId), pageIndex, pageSize});
        }
    }


    @Override
    public void onResult(int mRequestId, Map<String, Object> resultMap) {
        // An empty result skips everything below, including resetting loading and completing the
        // refresh.
        String resultStr = (String) resultMap.get("resultStr");
        if (!TextParseUtil.isNullOrLiteralNull(resultStr)) {
            if (101 == mRequestId) {
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    if (jsonObject.has("errno")) {
                        int errno = jsonObject.getInt("errno");
                        // Only errno 0 with a data field is saved and rendered. Other errno values
                        // still fall through to complete the refresh.
                        if (errno == 0) {
                            if (jsonObject.has("data")) {
                                String jsonStr = jsonObject.getString("data");
                                //加载所有群成员
                                AppUtils.saveStringPreference("gift_members", jsonStr);
                                showMembers(jsonStr);
                            }
                        }
                    }
                } catch (JSONException e) {

                }
                // This also runs after a JSONException, because the catch block is empty.
                loading = false;
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                // The mode ends as PULL_FROM_START, the same mode set in the constructor.
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }

    }

    private void showMembers(String jsonStr) {
        // The list type comes from a TypeToken subclass, so Gson can build a List of FamilyMember
        // from the JSON array.
        List<FamilyMember> mbs = gson.fromJson(jsonStr, new FamilyMemberListTypeToken(this).getType());
        // The recent group is removed first and re-added only when the cache is non-empty.
        // Repeated calls therefore never duplicate it, and it always lands above "all_member".
        memberGroups.remove("recent_gift"); //清除历史联系人
        groupNames.remove("recent_gift");
        groupSubtitles.remove("recent_gift");

        List<FamilyMember> recentGift = giftCache.getRecentMembers();
        if (giftCache.getRecentMembers().size() > 0) {
            memberGroups.put("recent_gift", giftCache.getRecentMembers());
            groupNames.add(0, "recent_gift");
            groupSubtitles.put("recent_gift", "");
        }

        // On the first call, a placeholder member with userid "-1000" and role "0" is put at the
        // head of the parsed list. That list then becomes the "all_member" group of the new
        // adapter.
        if (adapter == null) {
            //在全部成员列表首位插入占位成员
            FamilyMember initialQun = new FamilyMember();
            initialQun.setNickname("");
            initialQun.setUserid("-1000");
            initialQun.setRole("0");
            mbs.add(0, initialQun);
            memberGroups.put("all_member", mbs);

            adapter = new GroupedMemberAdapter(context, memberGroups, groupNames, groupSubtitles);
            listView.getRefreshableView().setAdapter(adapter);
        } else {

            // On later calls with pageIndex 0, the existing list is cleared, the new members are
            // appended, and a fresh placeholder is inserted at index 0. An empty or null reply
            // leaves the group cleared.
            if (pageIndex == 0) {
                if (adapter.getGroups() != null && adapter.getGroups().get("all_member") != null) {
                    adapter.getGroups().get("all_member").clear();
                }
            }

            if (mbs != null && mbs.size() > 0) {

                if (adapter.getGroups() != null && adapter.getGroups().get("all_member") != null) {
                    adapter.getGroups().get("all_member").addAll(mbs);
                    FamilyMember initialQun = new FamilyMember();
                    initialQun.setNickname("");
                    initialQun.setUserid("-1000");
                    initialQun.setRole("0");
                    adapter.getGroups().get("all_member").add(0, initialQun);
                }
            }
            adapter.notifyDataSetChanged();
        }

        // Every group index is expanded, so both sections always show open.
        for (int i = 0; i < groupNames.size(); i++) {
            listView.getRefreshableView().expandGroup(i);
        }

        int allCount = 0;
        int groupCount = 0;

        if (this.adapter.getGroups().get("all_member") != null) {
            allCount = this.adapter.getGroups().get("all_member").size();
        }

        if (this.adapter.getGroups().get("recent_gift") != null) {
            groupCount = this.adapter.getGroups().get("recent_gift").size();
        }


        // The height allows 44dp per row, capped at 7 rows, plus 24dp for each non-empty group
        // header. For example, 30 members plus 3 recent recipients give 33 rows, so the height is
        // 44*7 + 24*2 = 356dp. 5 members with no recents give 44*5 + 24 = 244dp. allCount includes
        // the placeholder row.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) listView.getLayoutParams();
        int dpH = 0;
        int remaining = 0;
        if (allCount > 0) {
            remaining = 1;
        }
        if (groupCount > 0) {
            remaining = remaining + 1;
        }
        int count = allCount + groupCount;
        if (count > 7) {
            dpH = 44 * 7 + 24 * remaining;
        } else {
            dpH = 44 * count + 24 * remaining;
        }
        params.height = DeviceUtils.dpToPx(context, dpH);
        // The width is fixed at 154dp whatever the content.
        params.width = DeviceUtils.dpToPx(context, 154);
        listView.setLayoutParams(params);
    }
}
