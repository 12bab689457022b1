/*
 * Shows a full-screen activity. For show index 0, it parses a red packet from the "sipMessage"
 * extra and displays it in a LiveRedPacketFragment. The JSON needs errno 0 and a data object,
 * which Gson maps to LiveRedPacket, and any failed step leaves the layout with no fragment. A
 * receiver registered in onCreate and removed in onDestroy finishes the activity when the
 * close-notice broadcast arrives. Other show indexes set no content view.
 */
package com.obdario.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jalreren.R;
import app.helper.AppHelper;
import com.obdario.action.ActionConstants;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.Fragment.LiveRedPacketFragment;
import com.obdario.live.entity.LiveRedPacket;

import org.json.JSONObject;

public class showAppActivity extends FragmentActivity implements View.OnClickListener{
	private String sipMessage = "";
	private int showIndex;
	private FragmentManager fragmentManager;
	private LiveRedPacket redPacket = null;
	private RelativeLayout redLayout;
	/**
	 * Finishes on every broadcast it gets. The filter set up in onCreate limits these to the
	 * close-notice action.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
        
        @Override
        public void onReceive(Context context, Intent intent) {
        	finish();
        }
    };

	public showAppActivity() {
		new Handler();
	}

	public void onClick(View v) {
		switch (v.getId()) {

			default:
				break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, which is called below only for
		// index 0.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Intent intent = getIntent();
		fragmentManager = getSupportFragmentManager();
        sipMessage = intent.getStringExtra("sipMessage");
		// A missing "showindex" extra defaults to 0, which is the red packet layout.
		showIndex = intent.getIntExtra("showindex",0);
		if(showIndex == 0){
            setContentView(R.layout.activity_show_for_app_redpacket);
            redLayout = (RelativeLayout)findViewById(R.id.activity_show_for_app_red);
            FrameLayout flRedPacket = (FrameLayout)findViewById(R.id.fl_redpacket_show);
            // The root layout's clicks go to onClick, which matches no id and does nothing.
            redLayout.setOnClickListener(this);
            // When the helper rejects the message, parsing is skipped and the container stays
            // empty.
            if(TextParseUtil.isNotNullOrLiteralNull(sipMessage)){
				// A null result from the parse helper fails the check below, so bad JSON shows
				// nothing.
				JSONObject jsonObject = AppUtils.parseJsonObject(sipMessage, false);
				// optInt returns 0 for a missing errno, so a message without errno still passes
				// this check.
				if (null != jsonObject && 0 == jsonObject.optInt("errno")) {
					JSONObject info = jsonObject.optJSONObject("data");
					if (null != info) {
						// The data object is turned back into a string so Gson can map it onto
						// LiveRedPacket.
						redPacket = ImageLoaderInitializer.gson.fromJson(info.toString(),LiveRedPacket.class);
						AppLogs.logMessage("==全局=redPacket===" + redPacket);
						if (null != redPacket) {
	                        FragmentTransaction transaction = fragmentManager.beginTransaction();
	                        LiveRedPacketFragment fragment = new LiveRedPacketFragment();
	                        Bundle argu = new Bundle();
	                    	// The values 1 and 2 are stored as boxed Integers through
	                    	// putSerializable, while "apiIndex" is stored with putInt.
	                    	argu.putSerializable("redPacket", redPacket);
	                    	argu.putSerializable("showindex",1);
	                    	argu.putSerializable("shareReslut",2);
	                    	argu.putInt("apiIndex", 2);
	                        fragment.setArguments(argu);
	                        AppHelper.addFragmentToStack(transaction,R.id.fl_redpacket_show, fragment,"LiveShowRedPacketFragment", "LiveShowRedPacketFragment");
	                        // Runs any committed transaction now instead of on a later main-thread
	                        // pass, so the fragment is attached before onCreate returns.
	                        fragmentManager.executePendingTransactions();
	                    }
					}
				}
            }
					
		}
        // 实例化IntentFilter对象
        IntentFilter filter = new IntentFilter();
        // Only this action reaches the receiver, so it is the one broadcast that closes the
        // screen.
        filter.addAction(ActionConstants.APP_SHOW_CLOSE_NOTICE_ACTION);
        // 注册广播接收
        registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The field is nulled after unregistering, so the receiver is unregistered at most once.
		if (null != receiver) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
