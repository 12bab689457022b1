/*
 * Shows a clip just recorded from a live room inside a LiveScreenShareFragment placed over a
 * tappable backdrop. onCreate copies the video path, nickname, recording time and room id from the
 * intent into the fragment's arguments and adds the fragment. It also registers a receiver for
 * LIVE_RECORD_ACTION that stays registered until onDestroy. Tapping the backdrop or the fragment
 * container broadcasts a close notice and finishes the activity.
 */
package com.obdario.live.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.Fragment.LiveScreenShareFragment;
import app.dimen.DensityUtil;

public class LiveLookerRecordActivity extends FragmentActivity implements View.OnClickListener {

    private String videoPath = "";
    private String nickName = "";
    private String shareRoomId = "";
    private int recordTime;//录制时长
    /**
     * Built with this activity; registered in onCreate, then unregistered and nulled in onDestroy.
     */
    private BroadcastReceiver receiver = new LiveLookerRecordReceiver(this);
    private RelativeLayout rootLayout;
    private LinearLayout recordShowLayout;
    private FragmentManager fragmentManager;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // No break here: a tap on the blank backdrop falls through to the same close path as a
            // tap on the container.
            case R.id.activity_show_look_record:
                //点击空白处关闭页码
            case R.id.layout_record_show:
                AppLogs.logMessage("============LiveLookerRecordActivity=============");
                // Listeners of CLOSE_NOTICE_ACTION receive index 11 and from 2 through the
                // application context before this screen finishes.
                Intent localIntent = new Intent(ActionConstants.CLOSE_NOTICE_ACTION);
                localIntent.putExtra("index", 11);
                localIntent.putExtra("from", 2);
                ApplicationBase.instance.sendBroadcast(localIntent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_show_look_record);
        Intent intent = getIntent();
        fragmentManager = getSupportFragmentManager();
        videoPath = intent.getStringExtra("mVideoPath");
        nickName = intent.getStringExtra("NickName");
        // Defaults to 0 when the extra is absent, which the fragment then receives as 0.
        recordTime = intent.getIntExtra("mRecordTime", 0);
        shareRoomId = intent.getStringExtra("share_roomid");
        rootLayout = (RelativeLayout) findViewById(R.id.activity_show_look_record);
        recordShowLayout = (LinearLayout) findViewById(R.id.layout_record_show);
        recordShowLayout.setOnClickListener(this);
        rootLayout.setOnClickListener(this);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment liveShowRedPacketFragment = new LiveScreenShareFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mVideoPath", videoPath);//视频路径
        bundle.putString("share_roomid", shareRoomId);//房间号
        // Integer division by 1000 truncates, e.g. a recordTime of 15500 reaches the fragment as
        // 15.
        bundle.putInt("mRecordTime", recordTime / 1000);
        bundle.putInt("mShowindex",1);
        bundle.putInt("mShareFrom", 1);
        // A null or literal "null" nickname is passed on as an empty string.
        bundle.putString("NickName",TextParseUtil.isNotNullOrLiteralNull(nickName) ? nickName : "");

        liveShowRedPacketFragment.setArguments(bundle);
        // Because the fragment is on the back stack, Back first pops it rather than closing the
        // activity at once.
        transaction.add(R.id.layout_record_show, liveShowRedPacketFragment, "LiveShowRedPacketFragment").addToBackStack("LiveShowRedPacketFragment");
        // commitAllowingStateLoss avoids an exception if the activity state was already saved, at
        // the cost of losing this transaction if the state is restored.
        transaction.commitAllowingStateLoss();
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction(ActionConstants.LIVE_RECORD_ACTION);
        registerReceiver(receiver, localIntentFilter);

        DensityUtil.dpToPx(89);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field after unregistering keeps the receiver from being unregistered a
        // second time.
        if (this.receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }

    }

}
