/*
 * Loads one room's ranked user list through a LiveInfoTask and shows it in a pull-to-refresh list.
 * loadList starts the task with flag 101, and onResult parses the returned JSON "data" array into
 * LiveUsersEntity objects. On a first page, the top entry is broadcast as "user_order_first"
 * together with the "expired" and "title" values, and only the remaining entries go into the
 * adapter. The static instance is set in onCreate and onResume and cleared in onDestroyView or by
 * the panel's close button. Item events from the adapter go to an OrderActionListener built with
 * this fragment.
 */
package com.obdario.chatroom.activity.functionpanel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.obdario.chatroom.adapter.LiveUserListAdapter;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.Fragment.LiveUserOrderFragment2;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.task.LiveInfoTask;
import com.obdario.net.callback.ResultCallback;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderListFragment extends LiveUserOrderFragment2 implements ResultCallback {

    /**
     * Can be null at any moment after the page view is destroyed or the panel closes, so callers
     * must check it.
     */
    public static OrderListFragment instance = null;
    private String roomId = "";//房间号

    private LiveUserListAdapter orderAdapter;
    private LinkedList<LiveUsersEntity> userList = new LinkedList<>();
    private ActionCallback userClickListener = new OrderActionListener(this);

    /**
     * Paging position: 0 means the next result is handled as a first page, and each non-empty data
     * array adds 20.
     */
    private int offset;

    private PullToRefreshBase.Mode refreshMode = PullToRefreshBase.Mode.PULL_FROM_START;
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshBase) {
        loadList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshBase) {
        offset = 0;
        loadList();
    }

    @Override
    public void onLazyLoad(boolean visible) {
        // In BOTH mode a refresh may still be showing, so it is ended before the mode is
        // reapplied. Each visible call with a list present reloads from the start.
        if (visible) {
            PullToRefreshListView listView = getListView();
            if (listView != null) {
                if (refreshMode == PullToRefreshBase.Mode.BOTH) {
                    listView.onRefreshComplete();
                }
                listView.setMode(refreshMode);
            }
            if (listView != null) {
                loadList();
            }
        }
    }

    public void loadList() {
        // Reset first so that onResult treats the reply as a first page.
        offset = 0;
        // Flag 101 is the value onResult checks; results carrying any other flag are ignored.
        LiveInfoTask task = new LiveInfoTask(this, 101);
        task.execute(new String[]{roomId});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderAdapter = new LiveUserListAdapter(this.getActivity(), userList, userClickListener, 1, "");
        // getArguments() must be non-null and must hold "roomid".
        roomId = getArguments().getString("roomid");
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // getListView() must be non-null here, which relies on super.onCreateView having built the
        // list.
        getListView().setAdapter(orderAdapter);
        getListView().setMode(refreshMode);
        getListView().setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppLogs.printLog(5, "", "UserHaoqiListFragment onDestroyView()");
        instance = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getAdapter().getItem(position);
        if (obj != null && obj instanceof LiveUsersEntity) {
            LiveUsersEntity user = (LiveUsersEntity) obj;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restored on resume because the close button or onDestroyView may have cleared it.
        instance = this;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResult(int flag, Map<String, Object> resultObject) {

        if (flag == 101) {
            // If this string fails the check, parsing is skipped. The refresh is still ended, and
            // because offset is still 0, an empty broadcast is sent at the end.
            String resultStr = (String) resultObject.get("resultStr");
            if (TextParseUtil.isNotNullOrLiteralNull(resultStr)) {
                JSONObject rootObject = AppUtils.parseJsonObject(resultStr, false);
                if (rootObject != null) {
                    JSONArray dataArray = rootObject.optJSONArray("data");
                    if (dataArray != null && dataArray.length() > 0) {
                        Gson gson = new Gson();
                        // The type token keeps the element type, so Gson builds LiveUsersEntity
                        // objects rather than generic maps.
                        List<LiveUsersEntity> entities = gson.fromJson(dataArray.toString(), new UsersListTypeToken(this).getType());
                        if (entities != null) {
                            if (offset == 0) {
                                Intent action = new Intent("user_order_first");
                                // The entity is cast to Serializable to go into the intent, so
                                // LiveUsersEntity must implement it. Example: with 5 entries,
                                // entry 0 goes in the broadcast and entries 1 to 4 go to the
                                // adapter; a single entry leaves the list empty.
                                action.putExtra("UsersEntity", (Serializable) entities.get(0));
                                // optString yields an empty string when the key is missing, so the
                                // receiver always gets a string.
                                action.putExtra("expired",rootObject.optString("expired"));
                                action.putExtra("title",rootObject.optString("title"));
                                ApplicationBase.instance.sendBroadcast(action);
                                orderAdapter.replaceEntities(entities.subList(1,entities.size()));
                            } else {
                                if (entities.size() > 0) {
                                    orderAdapter.appendEntities(entities);
                                }
                            }
                            orderAdapter.notifyDataSetChanged();
                        }
                        // Counted whenever the data array is non-empty, which also keeps the
                        // closing broadcast below from firing.
                        offset = offset + 20;
                    } else {
                        if (offset == 0) {
                            Intent action = new Intent("user_order_first");
                            ApplicationBase.instance.sendBroadcast(action);
                        }
                    }
                } else {
                    if (offset == 0) {
                        Intent action = new Intent("user_order_first");
                        ApplicationBase.instance.sendBroadcast(action);
                    }
                }
            }
            final PullToRefreshListView listView = getListView();
            if (listView != null) {
                // The one-second delay keeps the refresh indicator up briefly. new Handler() needs
                // a looper on the thread delivering this result.
                new Handler().postDelayed(new RefreshCompleteTask(this, listView), 1000L);
            }
            // An offset still at 0 here means no non-empty data array arrived, so a broadcast
            // without extras reports that there is no top entry.
            if (offset == 0) {
                Intent action = new Intent("user_order_first");
                ApplicationBase.instance.sendBroadcast(action);
            }
        }
    }
}
