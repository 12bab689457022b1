/*
 * First-run intro screen: a ViewPager of five inflated pages, each with its own login and register
 * buttons, plus a row of dot indicators that follows the selected page. Either button marks the
 * intro as seen by storing isFirst true, then opens the login or registration screen and finishes
 * this one.
 */
package com.obdario.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalreren.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.BaseActivity;
import com.obdario.view.album.ViewListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class StartViewPager extends BaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener{
    private ImageView[] viewImage;
    /**
     * Index of the selected page, updated by onPageSelected.
     */
    private int currentPage = 0;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login://登录
			// commit writes synchronously, so the flag is saved before this activity finishes.
			ApplicationBase.preferences.edit().putBoolean("isFirst", true).commit();
			Intent intent = new Intent(this, LoginActivity.class);
			startActivitySlide(intent);		
			finish();
			break;
		case R.id.btn_register://注册
			ApplicationBase.preferences.edit().putBoolean("isFirst", true).commit();
			Intent intent2 = new Intent(this, RegisterActivity.class);
			intent2.putExtra("isFrom", 0);
			startActivitySlide(intent2);
			finish();
			break;
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		initActivity(savedInstanceState,false);
		setContentView(R.layout.viewpager_start);
		setContentFitsSystemWindows(false);
		this.getTitleBar().setVisible(false);
	    	
		ViewPager vp = (ViewPager)findViewById(R.id.vp);
		List<View> views = new ArrayList<View>();
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
		// Each page layout has its own btn_register and btn_login, so the buttons are looked up
		// per inflated view; all ten route to onClick here.
		View view  = mInflater.inflate(R.layout.app_startview_one, null);
		final Button btnregister = (Button)view.findViewById(R.id.btn_register);
		final Button btnlogin = (Button)view.findViewById(R.id.btn_login);
		btnregister.setOnClickListener(this);
		btnlogin.setOnClickListener(this);
		
		
		View view1  = mInflater.inflate(R.layout.app_startview_two, null);
		final Button btnregister1 = (Button)view1.findViewById(R.id.btn_register);
		final Button btnlogin1 = (Button)view1.findViewById(R.id.btn_login);
		btnregister1.setOnClickListener(this);
		btnlogin1.setOnClickListener(this);
		
		
		View view2  = mInflater.inflate(R.layout.app_startview_three, null);
		final Button btnregister2 = (Button)view2.findViewById(R.id.btn_register);
		final Button btnlogin2 = (Button)view2.findViewById(R.id.btn_login);
		btnregister2.setOnClickListener(this);
		btnlogin2.setOnClickListener(this);
		
		
		View view3  = mInflater.inflate(R.layout.app_startview_four, null);
		final Button btnregister3 = (Button)view3.findViewById(R.id.btn_register);
		final Button btnlogin3 = (Button)view3.findViewById(R.id.btn_login);
		btnregister3.setOnClickListener(this);
		btnlogin3.setOnClickListener(this);
		
		
		View view4  = mInflater.inflate(R.layout.app_startview_five, null);
		final Button btnregister4 = (Button)view4.findViewById(R.id.btn_register);
		final Button btnlogin4 = (Button)view4.findViewById(R.id.btn_login);
		btnregister4.setOnClickListener(this);
		btnlogin4.setOnClickListener(this);
		
		
		// Page order follows insertion, so app_startview_one is page 0 and app_startview_five is
		// page 4.
		views.add(view);
		views.add(view1);
		views.add(view2);
		views.add(view3);
		views.add(view4);
		vp.setAdapter(new ViewListPagerAdapter(views,this));
		vp.setOnPageChangeListener(this);
        
        LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.viewpager_ll);
        
        // One dot per page, so adding a page to views adds its dot with no other change.
        viewImage = new ImageView[views.size()];
        for (int i = 0; i < views.size(); i++) {
        	viewImage[i] = new ImageView(this);
        	LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
    				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        	// Margins are in pixels: 6 on the left and right, none above or below.
        	lllp.setMargins(6,0,6,0);
        	viewImage[i].setLayoutParams(lllp);
        	viewImage[i].setImageResource(R.drawable.point_normal);
        	mLinearLayout.addView(viewImage[i]);
        }
        // The pager starts on page 0, so the first dot is focused before any page change.
        viewImage[0].setImageResource(R.drawable.point_focus);
	}
	
	/**
	 * Scroll state and scroll offsets need no handling; only page selection moves the dots.
	 */
	public void onPageScrollStateChanged(int arg0) {
		
	}

    public void onPageScrolled(int arg0, float arg1, int arg2) {               
               
    }
	
	/**
	 * Repaints every dot rather than only the old and new ones. Example: moving to position 2 of 5
	 * sets dot 2 to point_focus and dots 0, 1, 3 and 4 to point_normal.
	 */
	public void onPageSelected(int position) {
		currentPage = position;
        for (int i = 0; i < viewImage.length; i++) {
        		viewImage[i].setImageResource(currentPage==i?R.drawable.point_focus:R.drawable.point_normal);
        }
	}
	
}
