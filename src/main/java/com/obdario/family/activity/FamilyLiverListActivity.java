/*
 * Shows a paged, pull-to-refresh list of a family's streamer members, for the family id passed in
 * the intent. onCreate wires up the list, adapter and listeners and makes the first request.
 * loadMembers sends the family id, the offset, a page size of 20 and the "day" date type to
 * DispatchTask. onResult hands each non-empty reply to LiverListResponseTask on the UI thread, and
 * completeRefresh ends the pull gesture after one second. members, offset and loading are
 * package-private, so classes in this package that are handed this activity can reach them.
 */
package com.obdario.family.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.cysabex.control.crop.BaseActivity;
import com.obdario.family.adapter.FamilyMemberAdapter;
import com.obdario.net.task.DispatchTask;
import com.obdario.family.entity.FamilyMember;
import com.obdario.net.callback.ResultCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.helper.AppHelper;

public class FamilyLiverListActivity extends BaseActivity implements View.OnClickListener, ResultCallback {

    private Button backButton;
    private TextView titleView;
    PullToRefreshListView listView;
    FamilyMemberAdapter memberAdapter;
    private String familyId;
    /**
     * The same list object is passed to FamilyMemberAdapter.
     */
    List<FamilyMember> members = new ArrayList<>();
    int offset = 0;
    private int pageSize = 20;
    /**
     * Prevents overlapping requests; loadMembers checks it and toggles it.
     */
    boolean loading = false;

    private String dateType = "day";

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_liver_list);

        familyId = getIntent().getStringExtra("familyId");

        backButton = (Button) this.findViewById(R.id.leftButton);
        backButton.setOnClickListener(this);

        titleView = (TextView) this.findViewById(R.id.titleTextView);
        titleView.setText("主播成员");

        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        ListView lv = listView.getRefreshableView();
        listView.setShowIndicator(false);
        listView.setOnRefreshListener(refreshListener);
        // BOTH allows pulling from the top and from the bottom.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        memberAdapter = new FamilyMemberAdapter(this, members, new FamilyLiverEventListener(this));
        listView.setAdapter(memberAdapter);

        listView.setOnLastItemVisibleListener(new FamilyLiverRefreshListener(this));

        loadMembers();
    }

    final void loadMembers() {
        // When a request is already pending, a second call sends nothing. It clears the flag and
        // ends the pull gesture, so a third call would send again.
        if(!loading){
            loading = true;
            DispatchTask task = new DispatchTask(this, 8);
            // All values are sent as strings. The first call, for example, sends offset "0" and
            // size "20".
            task.executeTask(new String[]{familyId, offset + "", pageSize + "", dateType});
        }else{
            loading = false;
            completeRefresh();
        }
    }

    // Lets the result runnable reach the private time formatter
    static String formatTimeFor(FamilyLiverListActivity activity, long time) {
        return activity.formatTime(time);
    }

    @Override
    public void onResult(int requestType, Map<String, Object> params) {
        String resultStr = (String) params.get("resultStr");
        if(TextParseUtil.isNotNullOrLiteralNull(resultStr)){
            // An empty reply is dropped, so this path leaves loading true until the next
            // loadMembers call resets it.
            this.runOnUiThread(new LiverListResponseTask(this, requestType, resultStr));
        }
    }

    private String formatTime(long time){
        //格式化时间
        String formatTime = "";
        // A time of zero gives an empty string. Any other time is shown as month-day hour:minute,
        // without a year.
        if(0L == time){
            return formatTime;
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        formatTime = AppHelper.formatTime(time, format);
        return formatTime;
    }

    final void completeRefresh() {
        // new Handler() binds to the calling thread's Looper, so callers need to be on a thread
        // that has one, such as the UI thread.
        new Handler().postDelayed(new LiverListRefreshTask(this), 1000L);
    }

    /**
     * Created during field initialization, before onCreate registers it with the list.
     */
    PullToRefreshBase.OnPullRefreshListener<ListView> refreshListener = new FamilyLiverPullListener(this);
}
