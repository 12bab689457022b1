/*
 * Shows two radio buttons backed by the boolean "boot_start" in the private "user_sjb" shared
 * preferences. initViews must run before loadState because it fetches both the buttons and the
 * preferences. A true or absent value checks autoRun, and false checks nonecall.
 */
package com.jalreren.views.updatechild;

import android.content.SharedPreferences;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalreren.R;
import com.jalreren.main.entity.EntityUpdateChild;
import com.jalreren.views.HelperBaseView;

public class View_Setting_BootConfig extends HelperBaseView {
	 
	 SharedPreferences preferences ;
	 
	 private RadioGroup groupfun;
	 RadioButton btn1;
	 private RadioButton btn2;
	 EntityUpdateChild activity4;
	public View_Setting_BootConfig(EntityUpdateChild activity) {
		super(activity);
		this.activity4 =activity;
		this.setViewLayout(R.layout.view_setting_config);
		// The checked-change listener is attached in initViews, before loadState, so the checks
		// made by loadState also reach BootConfigCheckedChangeListener.
		this.initViews();
		this.loadState();

	}
	
	
    private void initViews(){
    	 groupfun=(RadioGroup)this.getSuperView().findViewById(R.id.rg);
		 btn1=(RadioButton)this.getSuperView().findViewById(R.id.autoRun);
		 btn2=(RadioButton)this.getSuperView().findViewById(R.id.nonecall);

		 preferences=this.activity4.getSharedPreferences("user_sjb",android.content.Context.MODE_PRIVATE);

		 
		 groupfun.setOnCheckedChangeListener(new BootConfigCheckedChangeListener(this));
		
		 
	}
	private void loadState(){
		if(preferences!=null){
			boolean isRun=preferences.getBoolean("boot_start", true);
			if (isRun) {
				btn1.setChecked(true);
				btn2.setChecked(false);
			}
			else{
				btn1.setChecked(false);
				btn2.setChecked(true);
			}
		}
	}

}
