/*
 * Launch activity that starts Main in a new task, runs StartupThread with itself, and reports
 * resume and pause to StatisticsManager.
 */
package com.jalreren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cysabex.init.AppSetting;
import com.cysabex.tool.StatisticsManager;

public class LoadUI extends Activity {  
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
    	super.onCreate(savedInstanceState);
        Intent i=new Intent();//设置跳转界面  
        i.setClass(AppSetting.ThisApplication, Main.class);  
        // Starting an activity from the application context rather than an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppSetting.ThisApplication.startActivity(i);  
        StartupThread st=new StartupThread(this);//启动线程  
        st.start();  
    }  
	
	@Override
	protected void onResume() {
		super.onResume();
		StatisticsManager.operateStart(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatisticsManager.operateEnd(this);
	}
}
