/*
 * Screen with left, right and auth photo buttons; all three share one click listener,
 * GuardPetalUpdateListener, which is given this activity.
 */
package com.obdario.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jalreren.R;
import com.obdario.view.BaseActivity;

public class SetYourRealAuthActivity extends BaseActivity{
	
	private Button leftButton;
	private Button rightButton;
	private Button authPhotoButton;
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        initActivity(savedInstanceState,false);
        setContentView(R.layout.activity_yourrealauth);

        leftButton = (Button) findViewById(R.id.button_left);
        leftButton.setOnClickListener(clickListener);

        rightButton = (Button) findViewById(R.id.button_right);
        rightButton.setOnClickListener(clickListener);

        authPhotoButton = (Button) findViewById(R.id.btn_Auth_photo);
        authPhotoButton.setOnClickListener(clickListener);
    }
    
    /**
     * As a field initializer this runs when the activity is constructed, before onCreate, so the
     * listener exists when the buttons are wired.
     */
    View.OnClickListener clickListener = new GuardPetalUpdateListener(this);
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }

}
