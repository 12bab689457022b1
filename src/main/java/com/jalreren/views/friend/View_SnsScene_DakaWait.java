/*
 * Shows a waiting screen after a call request and plays a ring or vibrates until the user mutes
 * it, cancels, or the activity closes. onCreateView parses the "spacil" extra, fills missing
 * values from per-user SharedPreferences, writes them back, and registers callReceiver. onResume
 * and onPause start and stop the ring and the repeating ringHandler message. A DakaWaitNofince
 * broadcast closes the activity only after timeout seconds have passed since onCreateView.
 * onDestroyView unregisters the receiver, so every created view must also be destroyed.
 */
package com.jalreren.views.friend;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysabex.contacts.MemoryCache;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.init.AppSetting;
import com.cysabex.init.LoginUserSession;
import com.cysabex.util.MyRingAudio;
import com.cysabex.util.StringUtil;
import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class View_SnsScene_DakaWait extends BaseView {

	/**
	 * Broadcast action that callReceiver listens for; other code sends it to close this waiting
	 * screen.
	 */
	public static final String DakaWaitNofince ="com.ailiao.View_SnsScene_DakaWait";
	boolean muted=false;
	String userName,headerUrl;
	private ImageView headerImage,muteIcon;
	private TextView hintText;
	Button cancelButton;
	SharedPreferences prefs;
	String dakaNumber=null;
	long startTime;
	String extraFirst,extraSecond;
	/**
	 * Seconds that must pass before a DakaWaitNofince broadcast may close the screen; it stays 0
	 * when "spacil" is missing or has fewer than four parts.
	 */
	int timeout;
	public View_SnsScene_DakaWait(Context context, AttributeSet attrs) {
		super(context, attrs);
		setViewLayout(R.layout.view_sns_scene_daka_wait);
	}

	public View_SnsScene_DakaWait(Context context,
			Container_Activity activity) {
		super(context, activity);
		setViewLayout(R.layout.view_sns_scene_daka_wait);
	}

	@Override
	public  void onCreateView(Object obj){
		// Reference time for the timeout check in callReceiver; elapsedRealtime is not affected by
		// wall-clock changes.
		startTime=SystemClock.elapsedRealtime();
		// The preferences file is named after the last logged-in user, so the saved number,
		// timeout and mute flag are per user.
		prefs = AppSetting.ThisApplication.getSharedPreferences(LoginUserSession.getLastUserName()+"_bigshow", Context.MODE_PRIVATE);
		
		String spacil=this.getIntent().getStringExtra("spacil");
		if(!StringUtil.StringEmpty(spacil)){
			// "spacil" must split into at least four "#"-separated parts: two extras passed on to
			// requestDaka, the number shown to the user, and the timeout in seconds.
			String[] arr=StringUtil.StringToArray(spacil,"#");
			if(arr!=null && arr.length>=4){
				extraFirst=arr[0];
				extraSecond=arr[1];
				dakaNumber=arr[2];
				// An empty number falls back to the last saved one, then to a fixed default, so
				// the status text always has a number once "spacil" is valid.
				if(StringUtil.StringEmpty(dakaNumber)){
					dakaNumber=prefs.getString("daka_number", null);
					if(StringUtil.StringEmpty(dakaNumber))
						dakaNumber="012345678900";
				}
				// A non-numeric timeout part falls back to the saved timeout, or 30 seconds when
				// none was saved.
				try{
					timeout=Integer.parseInt(arr[3]);
				}catch (Exception e) {
					timeout=prefs.getInt("timeout",30);
				}
			}
		}
		((TextView)this.findViewById_EX(R.id.username)).setText(this.getIntent().getStringExtra("other_name"));
		muteIcon=(ImageView)this.findViewById_EX(R.id.mute);
		muteIcon.setOnClickListener(clickListener);
		// The mute state is read before onResume, which uses it to decide between ringing and
		// vibrating.
		muted=prefs.getBoolean("mute", false);
		
		headerImage=(ImageView)this.findViewById_EX(R.id.avatar);
		headerUrl=this.getIntent().getStringExtra("header");
		userName=this.getIntent().getStringExtra("username");
		loadHeader();
	
		hintText=(TextView)this.findViewById_EX(R.id.status);
		hintText.setText("呼叫请求已提交，请稍等\n（注意接听来电"+dakaNumber+"）");
		
		cancelButton=(Button)this.findViewById_EX(R.id.btnCancel);
		cancelButton.setOnClickListener(clickListener);
		
		userName=this.getIntent().getStringExtra("username");

		// Saves the resolved number and timeout so a later call with empty parts can reuse them.
		SharedPreferences.Editor e=prefs.edit();
		e.putString("daka_number", dakaNumber);
		e.putInt("timeout", timeout);
		e.commit();
		

		// Registered on the view's Context; onDestroyView must unregister it through the same
		// Context.
		IntentFilter intentToReceiveFilter = new IntentFilter();
		intentToReceiveFilter.addAction(DakaWaitNofince);
		getContext().registerReceiver(callReceiver, intentToReceiveFilter);
	}
	
	
	
	/**
	 * Runs after the DelegateAgent started by loadHeader and rereads the cache, leaving the avatar
	 * unchanged if the header is still missing.
	 */
	private CallBackListener headerCallback =new CallBackListener() {
		@Override
		public void EventActivated(EventArges eventArges) {
			Bitmap bmp=MemoryCache.getInstance().GetHeader(userName);
			if(bmp==null) return;
			headerImage.setImageDrawable(new RoundedBitmapDisplayer.RoundedDrawable(bmp, 400,
					0));
		}
	};
	
	/**
	 * One listener serves both buttons; it toggles the mute state or sends the cancel request.
	 */
	private View.OnClickListener clickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.mute:
				muted=!muted;
				setRinging(!muted);
				break;
			case R.id.btnCancel:
				// Disables the button so repeated taps cannot send several cancel requests.
				v.setEnabled(false);
				requestDaka(2,LoginUserSession.UserName,extraFirst,extraSecond);
				break;
			}
		}
	};
	
	/**
	 * Uses the cached header when present; otherwise it runs headerCallback through a
	 * DelegateAgent, passing it as both listeners.
	 */
	final void loadHeader(){
		Bitmap bmp=MemoryCache.getInstance().GetHeader(userName);
		if(bmp==null){
			CallBackListener callBack=headerCallback;
			DelegateAgent delegteEvent= new DelegateAgent();
			delegteEvent.SetThreadListener(callBack,callBack);
			delegteEvent.executeEvent_Logic_Thread();	
			return;
		}
		headerImage.setImageDrawable(new RoundedBitmapDisplayer.RoundedDrawable(bmp, 400,
				0));
	}
	
	/**
	 * Starts the ring and shows the sound-on icon, or stops the player and shows the sound-off
	 * icon.
	 */
	final void setRinging(boolean ring){
		if(ring){
			MyRingAudio.getCallMusicPlayer().playRing(12);
			muteIcon.setImageResource(R.drawable.sound_toggle_music_on);
		}else{
			MyRingAudio.getCallMusicPlayer().stop();
			muteIcon.setImageResource(R.drawable.sound_toggle_music_off);
		}
	}
	
	@Override
	public  void onResume() {
		super.onResume();
		// The ring resumes only when not muted, and the ringHandler loop starts either way.
		setRinging(!muted);
		ringHandler.sendEmptyMessage(1);
	}
	
	@Override
	public  void onPause() {
		super.onPause();
		setRinging(false);
		// Removing message 1 ends the 10-second loop; otherwise it would keep reposting while
		// paused.
		ringHandler.removeMessages(1);
	}
	
	/**
	 * Message 1 repeats every 10 seconds. When muted, each run vibrates for 5 seconds, so muting
	 * replaces the ring with vibration.
	 */
	Handler ringHandler=new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case 1:
            	if(muted){
            		Vibrator myVibrator=null;     
            		myVibrator = (Vibrator) AppSetting.ThisApplication.getSystemService(Service.VIBRATOR_SERVICE);  
            		myVibrator.vibrate(5000);      
            	}
            	ringHandler.sendEmptyMessageDelayed(1, 1000*10);
            	break;
            }
        }
	};
	
	@Override
	public  void onDestroyView(Object obj) {
		getContext().unregisterReceiver(callReceiver);
	}
	
	/**
	 * Broadcasts that arrive too early are ignored. For example, with timeout 30, any broadcast
	 * within 30000 ms of onCreateView does nothing, and the first one after that finishes the
	 * activity.
	 */
	private BroadcastReceiver callReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			long current=SystemClock.elapsedRealtime();
			if(current-startTime<timeout*1000){
				return;
			}
			Container_Activity activity=getBaseActivity();
			if(activity!=null){
				activity.finish();
			}
		}
	};
	
	/**
	 * Runs the request on a new minimum-priority thread so the click handler returns at once.
	 */
	final void requestDaka(final int type,final String userName,final String computerSerial,final String userSerial){
		Thread t= new  Thread(){
			@Override
			public void run() {
			}
		};
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
	}
}
