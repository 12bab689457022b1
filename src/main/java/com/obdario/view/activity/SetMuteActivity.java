/*
 * Shows and edits the sound do-not-disturb (mute) setting of the signed-in user. onCreate binds
 * the views, loads the UserSet record for the id stored under the "userid" preference, and mirrors
 * its mute flag and time window into the checkbox, the time row and the two time labels. Clicks on
 * the toggle row, both time labels and the return button all go to one MuteClickListener built
 * with this activity.
 */
package com.obdario.view.activity;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.db.album.UserSetDao;
import com.obdario.model.entity.UserSet;
import com.obdario.view.BaseActivity;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.Calendar;

public class SetMuteActivity extends BaseActivity {
    /*
	 * 声音免打扰
	 */
	private Button returnButton;
    
    TextView timeEndText;
    TextView timeStartText;
    RelativeLayout muteSoundRelText;
    CheckBox receiveMuteSoundCheckbox;
    private RelativeLayout receiveMuteSoundLayout;
    Calendar calendar;
    TimePickerDialog timePickerDialog;
    /**
     * Default window. Only non-empty stored values replace these, so a record with an empty start
     * still shows 22:00.
     */
    String startTime = "22:00";
    String endTime = "8:00";
    /**
     * Copy of UserSet.Sound_Of_Start_Boolean. 1 means mute is enabled, and any other value is
     * handled as off.
     */
    int soundStartFlag;
    private UserSet userSet;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	initActivity(savedInstanceState, false);
        setContentView(R.layout.set_mute_layout);
        SetActivityBackBound(null);
        receiveMuteSoundCheckbox = (CheckBox) findViewById(R.id.receive_mute_sound_checkbox);
		receiveMuteSoundLayout = (RelativeLayout) findViewById(R.id.receive_mute_sound_layout);
		returnButton = (Button) findViewById(R.id.view_mute_button_return);
		muteSoundRelText = (RelativeLayout) findViewById(R.id.mute_sound_rel_text);
		timeStartText = (TextView) findViewById( R.id.mute_sound_time_start_text);
		timeEndText = (TextView) findViewById(R.id.mute_sound_time_end_text);
		
		calendar = Calendar.getInstance();
		
		// When no record exists, nothing in the block below runs, so the checkbox and the time row
		// keep whatever state the layout declares.
		userSet = UserSetDao.load(SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid"));
		if (userSet != null) {
			soundStartFlag = userSet.Sound_Of_Start_Boolean;
			if(1 == soundStartFlag){
				receiveMuteSoundCheckbox.setChecked(true);
				muteSoundRelText.setVisibility(View.VISIBLE);
				if(!StrUtil.isEmpty(userSet.m_sound_of_start)){
					startTime = userSet.m_sound_of_start;	
				}
				if(!StrUtil.isEmpty(userSet.m_sound_of_end)){
					endTime = userSet.m_sound_of_end;
				}
				// The labels are written only in the enabled branch. For example, a stored start
				// of "23:30" and an empty end show 23:30 and 8:00.
				timeStartText.setText(startTime);
				timeEndText.setText(endTime);
			}
			else{
				receiveMuteSoundCheckbox.setChecked(false);
				muteSoundRelText.setVisibility(View.GONE);
			}
		}
		
		receiveMuteSoundLayout.setOnClickListener( clickListener );
		timeStartText.setOnClickListener( clickListener );
		timeEndText.setOnClickListener(clickListener);
		returnButton.setOnClickListener( clickListener );
    }
	
	
	/**
	 * Field initializers run when the activity is constructed, before onCreate, so this listener
	 * already exists when the views are wired to it.
	 */
	View.OnClickListener clickListener = new MuteClickListener(SetMuteActivity.this);

	
}
