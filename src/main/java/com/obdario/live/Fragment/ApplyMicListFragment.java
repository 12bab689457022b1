/*
 * Shows the users who applied to join the mic in a live room and lets the host act on them.
 * loadUserList starts the list request, and onResult handles that reply and also the apply and
 * exit replies started from ApplyMicUserActionListener. Each reply path clears its own pending
 * flag (loading, applyPending, exitPending) so that the next request of that kind can go out. Row
 * actions from the adapter reach ApplyMicUserActionListener, which records selectedUser and starts
 * the request whose reply onResult applies to that user. ApplyMicListRefreshListener and
 * RefreshRunnable4 call back into this fragment's package-visible members.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.SingleToast;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.adapter2.LiveUserAdapter2;
import com.obdario.net.request.ApplyMicListTask;
import com.obdario.net.callback.ResultCallback;
import com.obdario.gsontype.ServerResponseParser;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.helper.AppHelper;

public class ApplyMicListFragment extends BaseFragment implements ResultCallback {

    private View rootView;
    private ImageView lineImage;
    private TextView titleText;
    private TextView tipsText;
    private LinearLayout titleLayout;
    private LinearLayout downLayout;


    PullToRefreshListView listView;

    private LinkedList<LiveUsersEntity> users = new LinkedList<>();
    private LiveUserAdapter2 adapter;

    /**
     * fromType 5 switches the view into PK-opponent picking mode, with a title and an empty-list
     * hint. onCreate overwrites the default 3 with the "from" argument, which Bundle.getInt reads
     * as 0 when that key is absent.
     */
    private int fromType = 3;
    private int jspk = 0;
    private String anchorId;
    String roomId;
    LiveUsersEntity selectedUser;
    /**
     * ApplyMicUserActionListener sets these guards before it starts an apply or exit request, and
     * onResult clears them. A second tap while a reply is outstanding therefore sends nothing.
     */
    boolean applyPending = false, exitPending = false;

    ActionCallback actionCallback;
    private ActionCallback userActionCallback = new ApplyMicUserActionListener(this);


    /**
     * True while a list request is in flight; it is cleared only in the 101 branch of onResult or
     * in its JSONException path.
     */
    private boolean loading;

    /**
     * Starts a list request unless one is already running, passing roomId and jspk turned into
     * text by the helper builder.
     */
    final void loadUserList() {
        if (!loading) {
            loading = true;
            new ApplyMicListTask(this).execute(new String[]{roomId, AppHelper.newBuilderFrom("").append(jspk).toString()});
        } else {
            // A refresh during an outstanding request sends nothing new. It only closes the pull
            // indicator after 200 ms, so the gesture ends without a duplicate request, and the
            // earlier reply still fills the list.
            listView.postDelayed(new RefreshRunnable4(this), 200);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null, because the room id, anchor id, from type and jspk all
        // come from it. A value given to setRoomId before this point is overwritten here.
        Bundle bundle = getArguments();
        roomId = bundle.getString("liveRoomId");
        anchorId = bundle.getString("liveAnchorId");
        fromType = bundle.getInt("from");
        jspk = bundle.getInt("jspk");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_applymic_userlist, container, false);

        downLayout = (LinearLayout) rootView.findViewById(R.id.live_userlist_down_layout);
        lineImage = (ImageView) rootView.findViewById(R.id.iv_line);
        titleLayout = (LinearLayout) rootView.findViewById(R.id.ll_title);
        tipsText = (TextView) rootView.findViewById(R.id.tv_tips);
        titleText = (TextView) rootView.findViewById(R.id.tv_live_applymic_userlist);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.plv_applymic);
        // Only mode 5 shows the title bar with the heading "pick a PK opponent from mic
        // applicants" and restyles the lower layout and the divider; every other mode hides the
        // title bar.
        if (fromType == 5) {
            titleLayout.setVisibility(View.VISIBLE);
            titleText.setText("从连麦申请人中选择pk对象");
            titleText.setTextColor(getResources().getColor(R.color.white));
            downLayout.setBackgroundResource(R.drawable.anchor_selector_raduis_bg);
            lineImage.setBackgroundResource(R.color.fulltransparent_20);
            lineImage.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        // Only pull-down refresh is enabled, which matches ApplyMicListRefreshListener, whose
        // pull-up handler is empty.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new ApplyMicListRefreshListener(this));
        // The adapter gets userActionCallback, so row taps flow to ApplyMicUserActionListener. The
        // fragment later mutates users and calls notifyDataSetChanged to redraw.
        adapter = new LiveUserAdapter2(getActivity(), users, userActionCallback, fromType, anchorId);
        listView.setAdapter(adapter);
        // The first load starts as soon as the view exists, so listView is already bound before
        // any reply calls onRefreshComplete.
        loadUserList();

        return rootView;
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public void onVisibleChanged(boolean state) {
    }

    /**
     * This outer callback gets 1007 after a successful apply and 1001 when a row sends action 3.
     * It may stay null; every use checks for that.
     */
    public void setListener(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }


    /**
     * Replaces the room id used by the next request. Because onCreate reassigns roomId from the
     * arguments, a value set before onCreate does not survive.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public void onResult(int requestCode, Map<String, Object> resultMap) {
        // A reply that arrives after the fragment is detached is dropped without touching the
        // list.
        if (getActivity() == null) {
            return;
        }
        try {
            // 101 is the list reply. A non-empty result replaces users and is sorted by
            // LiveUsersEntity's natural order. An empty result clears the list and, in mode 5
            // only, shows the no-applicants hint. A reply that TextParseUtil rejects leaves the
            // list as it was.
            if (101 == requestCode) {
                String msg = (String) resultMap.get("resultStr");
                if (!TextParseUtil.isNullOrLiteralNull(msg)) {
                    LinkedList<LiveUsersEntity> tempData = new ServerResponseParser().parseLiveUsers(msg);
                    AppLogs.printLog(Log.WARN, "Ryan", "tempData--size--" + tempData.size());
                    if (tempData.size() > 0) {
                        users.clear();
                        users.addAll(tempData);
                        Collections.sort(users);
                        adapter.notifyDataSetChanged();
                        tipsText.setVisibility(View.GONE);
                    } else {
                        users.clear();
                        adapter.notifyDataSetChanged();
                        if (fromType == 5) {
                            tipsText.setVisibility(View.VISIBLE);
                            tipsText.setText("当前无人申请连麦\r\n观众申请连麦后，即可选择与其PK");
                        }
                    }
                }
                // Cleared whether or not the reply had data, so the next refresh is not blocked.
                loading = false;
                listView.onRefreshComplete();
            } else if (102 == requestCode) {
                String replay = (String) resultMap.get("resultStr");
                if (!TextParseUtil.isNullOrLiteralNull(replay)) {
                    JSONObject jsonObject = new JSONObject(replay);
                    int errno = jsonObject.has("errno") ? jsonObject.getInt("errno") : -1;
                    if (errno == 0) {
                        if (jsonObject.has("roomtoken")) {
                            String roomToken = jsonObject.getString("roomtoken");
                            Intent intent = new Intent(ActionConstants.LIVE_CONFERENCE_ACTION);
                            intent.putExtra("roomtoken", roomToken);
                            ApplicationBase.instance.sendBroadcast(intent);

                            selectedUser.setStatus(1);
                            adapter.notifyDataSetChanged();
                            if (actionCallback != null) {
                                actionCallback.onEvent(1007, null);
                            }
                        }
                    } else if (jsonObject.has("content")) {
                        String content = jsonObject.getString("content");
                        SingleToast.showToast(content);
                    }
                }
                applyPending = false;
            } else if (103 == requestCode) {
                String replay = (String) resultMap.get("resultStr");
                if (!TextParseUtil.isNullOrLiteralNull(replay)) {
                    JSONObject jsonObject = new JSONObject(replay);
                    int errno = jsonObject.has("errno") ? jsonObject.getInt("errno") : -1;
                    if (errno == 0) {
                        users.remove(selectedUser);
                        adapter.notifyDataSetChanged();
                    }
                }
                exitPending = false;
            }
        } catch (JSONException e) {
            if (101 == requestCode) {
                loading = false;
                listView.onRefreshComplete();
            } else if (102 == requestCode) {
                applyPending = false;
            } else if (103 == requestCode) {
                exitPending = false;
            }
        }
    }
}
