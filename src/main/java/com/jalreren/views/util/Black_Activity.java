/*
 * Full-screen, dimmed activity that keeps the screen on and listens to the proximity sensor while
 * resumed. The static blankActivity field lets other code finish it through CloseActivity. Every
 * finish, whether from CloseActivity, the back key or anywhere else, first sends the broadcast
 * "com.jalreren.p2pCallNofince" with event_tag 19. The sensor listener is registered in onResume
 * and unregistered in onPause and again in onDestroy.
 */
package com.jalreren.views.util;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cysabex.init.AppSetting;
import com.cysabex.util.CallAudioVolume;
import com.jalreren.R;

public class Black_Activity extends Activity  { 
	  /**
	   * Points to the live instance. It is set in onCreate and onResume and cleared in onStop and
	   * CloseActivity, so it is null once the activity stops.
	   */
	  public static Black_Activity blankActivity =null;
	  public ImageView UnlockImage;
	  
	@Override
	public void onCreate(Bundle savedInstanceState) 
	    { 
	        super.onCreate(savedInstanceState); 
	        //无标题栏
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
	        		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        	setContentView(R.layout.call_p2p_blank);
        	
	     
	        UnlockImage=(ImageView)this.findViewById(R.id.call_outgoing_btn_normal);
	        if(UnlockImage!=null)
	        {
		        // The click listener is attached only when the layout provides this image.
		        UnlockImage.setOnClickListener(new UnlockClickListener(this));
	        }
	        
	        blankActivity  =this;
	        //设置屏幕黑暗。
	        
	        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        	// Sets the brightness for this window only, on the 0 to 1 scale; 0.3 dims the screen
        	// without turning it off.
        	lp.screenBrightness = (float) 0.3;//设置成较暗
        	this.getWindow().setAttributes(lp);
	       
	        try{
	        	// Any failure here is swallowed, which leaves sensorManager or sensor null;
	        	// onResume then skips registration.
	        	sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
		        if(sensorManager!=null)
		        {
		            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY); 
		        }
	        }
	        catch(Exception ex)
	        {
	        	
	        }  
    } 
 
	  private SensorManager sensorManager;
	  private Sensor sensor;
	  private SensorEventListener sensorListener = new SensorEventListenerImpl(this); 
	 
   
    @Override
    protected void onResume()
    {
    	super.onResume();
    	// Set again here because onStop clears it, so after a stop and restart the field points to
    	// this instance again.
    	blankActivity =this;
    	try{
	    	 if(sensorManager!=null&&sensor!=null&&sensorListener!=null)
		        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
		    
    	}
    	catch(Exception ex)
    	{
    		
    	}
    }
   
	
	public static void CloseActivity() {
		// Does nothing once onStop has cleared the field, so an activity that is stopped but not
		// finished is not closed by this call.
		if(Black_Activity.blankActivity!=null)
		{
			Black_Activity.blankActivity.finish();
			Black_Activity.blankActivity=null;
		}
	}  
	private void sendUnlockBroadcast() 
    {  
		try
		{
			Intent unlockIntent = new Intent("com.jalreren.p2pCallNofince");
			unlockIntent.putExtra("event_tag", 19);
			AppSetting.ThisApplication.sendBroadcast(unlockIntent);
		}
		catch (Exception ex)
		{
		}
    }
	 
	@Override
	protected void onPause() {
		super.onPause();
		unregisterSensor();
	}
	@Override
	protected void onStop() {
		super.onStop();
		blankActivity =null;
	}
	@Override
	protected void onDestroy() {
		//注销感应器
		unregisterSensor();
		// unregisterSensor already ran in onPause; the repeat call is covered by its null checks
		// and catch.
		if(sensorManager!=null)
    	{
			sensorManager=null;
    	} 
		if(sensor!=null)
    	{
			sensor=null;
    	}
		if(sensorListener!=null)
    	{
			sensorListener=null;
    	}
		super.onDestroy();
	}
	@Override
	public void finish() {
		sendUnlockBroadcast();
		super.finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		//返回键拦截,优先处理调整音量的按键
		boolean processed=true;
		// Volume keys go to CallAudioVolume first and count as handled. The back key finishes the
		// activity and also returns true. Every other key falls through to the default handling.
		if(!CallAudioVolume.Instance().CheckKeyVolume(keyCode))
		{
			if (keyCode == KeyEvent.KEYCODE_BACK ) 
			{  
				finish();
			}
			else
			{
				processed=super.onKeyDown(keyCode, event);
			}
		}
    	return processed;  
	}
    private void unregisterSensor()
    { 
    	try
    	{
        	 if(sensorManager!=null&&sensorListener!=null)
    	        sensorManager.unregisterListener(sensorListener);//注销感应器 
    		
    	}
    	catch(Exception ex)
    	{
    		
    	}
    }
}
