/*
 * Shows the live room's red packet record list together with the current system packet's title,
 * description and countdown. loadRecords sends the room id as request 100. onResult checks errno,
 * fills the header from syspackets, restarts the countdown timer and swaps in the parsed record
 * list, then resets the pull-to-refresh state. Pulling in either direction reloads the whole list.
 * While the fragment exists, LiveRoomFragment.redPacketState is 5; onDestroy cancels the timer,
 * clears timeOffset and sets the state back to 0.
 */
package com.obdario.live.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.ListenableCountDownTimer;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.util.SingleToast;
import com.obdario.net.callback.ResultCallback;
import com.obdario.time.TimeCounter;
import com.obdario.live.adapter2.RedRecordAdapter;
import com.obdario.live.entity.LiveRedRecord;
import com.obdario.net.request.CodedSingleStringRequestTask;
import com.obdario.live.room.LiveRoomFragment;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播间红包记录页面
 */
public class LiveRedRecordFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
        AdapterView.OnItemClickListener, ResultCallback{


    private TextView tvRedTime;
    private TextView tvRedTitle;
    private TextView tvRedIntro;

    private LinearLayout layoutLiveInfo;
    private FrameLayout layoutRedRecord;

    PullToRefreshListView pullListView;
    private ListView listView;
    private RedRecordAdapter adapter;


    private String roomId = null;
    /**
     * Seconds value taken from syspackets.packetstime of the last successful response;
     * showCountdown turns such a value into milliseconds.
     */
    String packetsTime = null;
    private String remark = null;
    private String packetsName = null;

    private LinkedList<LiveRedRecord> records = new LinkedList<LiveRedRecord>();

    /**
     * Applied to the list on visible refresh and reset after each load; it starts as BOTH and is
     * set back to BOTH in onResult.
     */
    private PullToRefreshBase.Mode mode = PullToRefreshBase.Mode.BOTH;

    /**
     * Milliseconds subtracted from the packet time in showCountdown; cleared in onDestroy.
     */
    long timeOffset;

    /**
     * Handed to RedRecordAdapter in onCreate.
     */
    private ActionCallback dataCallback = new LiveRedPacketCallback(this);

    /**
     * At most one timer is kept here: onResult cancels the previous one before starting another,
     * and onDestroy cancels the last.
     */
    private ListenableCountDownTimer countDownTimer;

    public LiveRedRecordFragment() {
        super();
        new MessageHandler(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the record page as open in the shared static state; onDestroy resets it to 0.
        LiveRoomFragment.redPacketState = 5;
        // Requires arguments carrying a String under "roomid"; if getArguments() returned null,
        // this line would throw.
        roomId = (String) getArguments().getSerializable("roomid");
        // Built once per fragment instance over records; onCreateView attaches it to the list
        // view.
        adapter = new RedRecordAdapter(getActivity(), records, dataCallback);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_live_red_record, container, false);
        layoutRedRecord = (FrameLayout) layout.findViewById(R.id.layout_live_red_record);
        layoutRedRecord.setOnClickListener(new ShowBroadcastClickListener(this));
        layoutLiveInfo = (LinearLayout) layout.findViewById(R.id.layout_live_info);
        layoutLiveInfo.setOnClickListener(new IgnoredClickListener(this));
        tvRedTime = (TextView) layout.findViewById(R.id.tv_red_time);
        tvRedTitle = (TextView) layout.findViewById(R.id.live_red_title);
        tvRedIntro = (TextView) layout.findViewById(R.id.tv_red_intro);


        // With no usable room id, pullListView stays null. The null checks in onVisibleChanged and
        // onResult rely on that.
        if (TextParseUtil.isNotNullOrLiteralNull(roomId)) {
            loadRecords();

            pullListView = (PullToRefreshListView) layout.findViewById(R.id.pull_live_red_record_list);
            pullListView.setOnScrollListener(new PauseOnScrollListener(ImageLoaderInitializer.imageLoader, false, true));
            pullListView.setOnRefreshListener(this);
            pullListView.setOnItemClickListener(this);


            if (pullListView != null) {
                // With mode BOTH, ends any refresh still running, then reapplies the mode.
                if (mode == PullToRefreshBase.Mode.BOTH) {
                    pullListView.onRefreshComplete();

                }
                pullListView.setMode(mode);
            }

            listView = pullListView.getRefreshableView();
            listView.setAdapter(adapter);
        }

        return layout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the running countdown and drops the reference before the static state is reset.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        timeOffset = 0;
        LiveRoomFragment.redPacketState = 0;
    }

    @Override
    public void onVisibleChanged(boolean isRefresh) {
        // Only a refresh request touches the list state; false does nothing.
        if (isRefresh) {

            if (pullListView != null) {
                if (mode == PullToRefreshBase.Mode.BOTH) {
                    pullListView.onRefreshComplete();
                }
                pullListView.setMode(mode);
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Static entry point that forwards the given seconds string to showCountdown on the fragment.
     */
    static void showCountdownFor(LiveRedRecordFragment fragment, String packetsTime) {
        fragment.showCountdown(packetsTime);
    }

    /**
     * 请求列表数据
     */
    private void loadRecords() {
        // Task id 100 is the case that onResult handles; the room id is the only parameter.
        new CodedSingleStringRequestTask(this, 100).execute(new String[]{roomId});
    }

    /**
     * packetsTime is in seconds and must parse as a long, or Long.parseLong throws. Remaining time
     * is packetsTime*1000 minus timeOffset, clamped at 0. For example, "90" with timeOffset 30000
     * gives 60000 ms, shown as formatSeconds(60); a timeOffset of 90000 or more shows
     * formatSeconds(0).
     */
    void showCountdown(String packetsTime) {
        long startTime = Long.parseLong(packetsTime)*1000;
        long lastTime =  startTime - timeOffset;
        if (lastTime<=0) {
            tvRedTime.setText(TimeCounter.formatSeconds(0));
        } else {
            tvRedTime.setText(TimeCounter.formatSeconds(lastTime/1000));
        }
        tvRedTime.setVisibility(View.VISIBLE);
    }

    /**
     * Both pull directions refetch the complete list for the room with the same request; no paging
     * offset is kept.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadRecords();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadRecords();
    }

    @Override
    public void onResult(int taskId, Map<String, Object> resultMap) {
        switch (taskId) {
            case 100:
                String jsonResult = (String) resultMap.get("resultStr");
                if (TextParseUtil.isNotNullOrLiteralNull(jsonResult)) {
                    if (TextParseUtil.isNotNullOrLiteralNull(jsonResult)) {
                        // A null object skips straight to the refresh reset below and leaves the
                        // header and records untouched.
                        JSONObject dataJson = AppUtils.parseJsonObject(jsonResult, false);
                        if (dataJson != null) {
                            String errno = dataJson.optString("errno");
                            String reaContent = dataJson.optString("content");
                            // errno must be exactly "0"; any other value shows the response's
                            // content text as a toast.
                            if (TextParseUtil.isNotNullOrLiteralNull(errno) && "0".equals(errno)) {
                                JSONObject sysPackets = dataJson.optJSONObject("syspackets");
                                if (sysPackets != null) {
                                    packetsTime = sysPackets.optString("packetstime");
                                    remark = sysPackets.optString("remark");
                                    packetsName = sysPackets.optString("packetsname");

                                    if (TextParseUtil.isNotNullOrLiteralNull(remark)) {
                                        tvRedIntro.setText(remark);
                                    }
                                    if (TextParseUtil.isNotNullOrLiteralNull(packetsName)) {
                                        tvRedTitle.setText(packetsName);
                                    }

                                    // A missing or "0" time hides the countdown text; INVISIBLE
                                    // keeps its space in the layout.
                                    if (TextParseUtil.isNotNullOrLiteralNull(packetsTime) && !"0".equals(packetsTime)) {
                                        // The parsed value must be positive to start a timer, e.g.
                                        // "120" runs 120000 ms in 1000 ms ticks; a non-positive
                                        // value leaves tvRedTime's visibility unchanged.
                                        int lastSecond = TextParseUtil.parseIntQuiet(packetsTime);
                                        if (lastSecond>0) {
                                            // The old timer is cancelled before it is replaced, so
                                            // two timers never drive the same text at once.
                                            if (countDownTimer != null) {
                                                countDownTimer.cancel();
                                                countDownTimer = null;
                                            }
                                            countDownTimer = new ListenableCountDownTimer(lastSecond * 1000, 1000);
                                            countDownTimer.setListener(new CountdownListener(this));
                                            countDownTimer.start();
                                        }
                                    } else {
                                        tvRedTime.setVisibility(View.INVISIBLE);
                                    }
                                }

                                // A missing or empty data array leaves the previous records on
                                // screen.
                                JSONArray recordJson = dataJson.optJSONArray("data");
                                if (recordJson != null && recordJson.length()>0) {
                                    // Reassigns the records field instead of filling the old list,
                                    // so the adapter has to be handed the new list through
                                    // setRecords.
                                    records = ImageLoaderInitializer.gson.fromJson(recordJson.toString(), new LiveRedRecordListToken(LiveRedRecordFragment.this).getType());
                                    if (records != null && records.size()>0) {
                                        adapter.setRecords(records);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                // Toasts the content string as it arrived, which may be empty.
                                SingleToast.showToast(reaContent);
                            }
                        }
                    }
                }
                // Only when a list view exists is the refresh ended, 1000 ms later through
                // DelayedRefreshTask, with the mode restored to BOTH.
                if (pullListView != null) {
                    new Handler().postDelayed(new DelayedRefreshTask(this), 1000);

                    pullListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // Reset even without a list view, so a later onVisibleChanged applies BOTH.
                mode = PullToRefreshBase.Mode.BOTH;
                break;
        }
    }


    @Override
    public void onUpdate() {

    }
}
