/*
 * Shows a paged list of users for one live user id and the inherited orderTypeName. Requests go
 * out through CodedOptionalArgsRequestTask with code 101 and come back in onResult. On the first
 * page, onResult broadcasts the top user separately, fills the adapter with the rest and caches
 * the raw JSON in preferences; later pages are appended. onCreateView restores that cache so rows
 * appear before the first reply. pageOffset grows by the page size of 20 after each non-empty
 * reply, and a pull-up resets it to 0.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.adapter2.LiveUserAdapter2;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.net.callback.ResultCallback;
import com.obdario.net.request.CodedOptionalArgsRequestTask;

import app.helper.AppHelper;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserOrderListFragment extends LiveUserOrderFragment2 implements ResultCallback {
    private LiveUserAdapter2 adapter;
    /**
     * Offset of the next page to request. A value of 0 marks the first page, which onResult
     * handles differently.
     */
    private int pageOffset;
    private String userId = "";
    private LinkedList<LiveUsersEntity> userList = new LinkedList<>();
    /**
     * Mode applied to the list each time the fragment becomes visible; onResult sets it back to
     * BOTH.
     */
    private PullToRefreshBase.Mode refreshMode = PullToRefreshBase.Mode.BOTH;
    private ActionCallback userCallback = new LiveEventListener(this);

    private void requestUserOrders() {
        // Arguments in order are user id, order type, offset as text and page size 20. For
        // example, offset 40 asks for the third page.
        new CodedOptionalArgsRequestTask(this, 101).executeTask(new String[]{this.userId, orderTypeName, AppHelper.appendIntString(new StringBuilder(), this.pageOffset, ""), "20"});
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        requestUserOrders();
    }

    @Override
    public void onLazyLoad(boolean visible) {
        if (visible) {
            PullToRefreshListView listView = getListView();
            if (listView != null) {
                // When the mode is BOTH, any pending refresh indicator is ended before the mode is
                // applied again.
                if (this.refreshMode == PullToRefreshBase.Mode.BOTH) {
                    listView.onRefreshComplete();
                }
                listView.setMode(this.refreshMode);
            }
            if (listView != null) {
                requestUserOrders();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.adapter = new LiveUserAdapter2(getActivity(), this.userList, this.userCallback, 1, "");
        // Arguments must carry liveUserId; getArguments() returning null would throw here.
        this.userId = getArguments().getString("liveUserId");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        getListView().setAdapter(this.adapter);
        // The cache key joins a fixed prefix, the user id and the order type, so each user and
        // type pair keeps its own cached first page.
        String cachedJson = AppUtils.getStringPreference("UserOrderList1118" + this.userId + orderTypeName, "");
        List list = null;
        boolean hasCache = false;
        // An empty cached string, or a parsed list that is null or empty, leaves the adapter with
        // the empty list it was built with in onCreate.
        if (!"".equals(cachedJson)) {
            list = (List) ImageLoaderInitializer.gson.fromJson(cachedJson, new LiveUserListTypeToken(this).getType());
            if (!(list == null || list.isEmpty())) {
                hasCache = true;
            }
        }
        if (hasCache) {
            this.adapter.setUsers(list);
            this.adapter.notifyDataSetChanged();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Object item = adapterView.getAdapter().getItem(position);
        // Only LiveUsersEntity items trigger the user info broadcast. Unlike the adapter's
        // code-100 action, no nickname is sent.
        if (item != null && (item instanceof LiveUsersEntity)) {
            LiveUsersEntity liveUsersEntity = (LiveUsersEntity) item;
            if (liveUsersEntity != null) {
                Intent intent = new Intent("Show_live_userinfo");
                intent.putExtra("liveLookUserid", liveUsersEntity.getUserid());
                ApplicationBase.instance.sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResult(int i, Map<String, Object> map) {
        if (i == 101) {
            JSONArray dataArray;
            String resultStr = (String) map.get("resultStr");
            if (TextParseUtil.isNotNullOrLiteralNull(resultStr)) {
                JSONObject resultJson = AppUtils.parseJsonObject(resultStr, false);
                if (resultJson != null) {
                    dataArray = resultJson.optJSONArray("data");
                    // An empty or missing data array still sends user_order_first on the first
                    // page, without a UsersEntity extra, and pageOffset does not advance.
                    if (dataArray == null || dataArray.length() <= 0) {
                        if (this.pageOffset == 0) {
                            Intent intent = new Intent("user_order_first");
                            ApplicationBase.instance.sendBroadcast(intent);
                        }
                    } else {
                        List list = (List) new Gson().fromJson(dataArray.toString(), new LiveUserArrayTypeToken(this).getType());
                        if (list != null) {
                            if (this.pageOffset == 0) {
                                // The first user is broadcast separately, the rest go to the list
                                Intent intent = new Intent("user_order_first");
                                intent.putExtra("UsersEntity", (Serializable) list.get(0));
                                ApplicationBase.instance.sendBroadcast(intent);
                                // subList(1, size) leaves out the broadcast user, so a single-user
                                // page gives the adapter an empty list. Only this first page is
                                // written to the cache.
                                this.adapter.setUsers(list.subList(1, list.size()));
                                AppUtils.saveStringPreference("UserOrderList1118" + this.userId + orderTypeName, dataArray.toString());
                            } else if (list.size() > 0) {
                                this.adapter.addUsers(list);
                            }
                            this.adapter.notifyDataSetChanged();
                        }
                        // The offset grows whenever data was non-empty, e.g. 0, then 20, then 40.
                        this.pageOffset += 20;
                    }
                } else if (this.pageOffset == 0) {
                    Intent intent = new Intent("user_order_first");
                    ApplicationBase.instance.sendBroadcast(intent);
                }
            }
            // Whatever the reply contained, the refresh indicator ends one second later and both
            // pull directions are enabled again.
            PullToRefreshListView listView = getListView();
            if (listView != null) {
                new Handler().postDelayed(new RefreshCompleteTask(this, listView), 1000);
                listView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            this.refreshMode = PullToRefreshBase.Mode.BOTH;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // A pull-up restarts from the first page, which replaces the list and rewrites the cache.
        // Pull-down keeps the current offset and so loads the next page.
        this.pageOffset = 0;
        requestUserOrders();
    }
}
