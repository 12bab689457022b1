/*
 * Shows the user's business card in a ViewPager and forwards lifecycle events to the pager
 * adapter. onCreate sets the layout, then initViews adds one BusinessCard page, which gets the
 * avatar and the right button. initViews attaches the adapter and page-change listener, calls the
 * adapter's onCreate and selects page 0. selectPage moves the pager and hides or restores the left
 * and right buttons through visibilities saved in their tags. onDestroy, onActivityResult and
 * finish pass through to the adapter.
 */
package com.jalreren.views.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.cysabex.control.viewpager.ViewPagerAdapter;
import com.jalreren.BaseActivity;
import com.jalreren.R;

/**
 * 我的个人信息
 */
public class MyInfoActivity extends BaseActivity {
	  
	private ImageView avatarView=null;
	private Button leftButton=null;
	private Button rightButton=null;
	
	private ViewPagerAdapter pagerAdapter;
	private ViewPager pager;
	
	/**
	 * Built with a reference to this activity before onCreate runs.
	 */
	private ViewPager.OnPageChangeListener  pageChangeListener = new MyInfoPageChangeListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState)	
	{
		super.onCreate(savedInstanceState);
		this.setContentView( R.layout.my_info_activity );
		this.initViews();
	}

	private void initViews() {
		this.avatarView = (ImageView)this.findViewById(R.id.wallet_user_avatar);
		this.leftButton = (Button)this.findViewById(R.id.wallet_btn_left);
		this.rightButton = (Button)this.findViewById(R.id.wallet_btn_right);
		this.pagerAdapter = new ViewPagerAdapter( );
		
		this.pagerAdapter.add(new BusinessCard(this, this.avatarView, this.rightButton));
		this.pager = (ViewPager) this.findViewById(R.id.wallet_ViewPager);
		this.pager.setAdapter(pagerAdapter);
		this.pager.setOnPageChangeListener(this.pageChangeListener);
		
		// Called after the page is added and the adapter attached to the pager.
		this.pagerAdapter.onCreate();
		
		this.selectPage(0, true);
	}
	
	/**
	 * An index outside 0..1 becomes 1. For page 0, the left button gets back the visibility saved
	 * in its tag, and the right button's visibility is saved in its tag before it is hidden; page
	 * 1 does the reverse. Example: right VISIBLE, select 0 gives right tag VISIBLE and GONE;
	 * select 1 then restores it to VISIBLE. A button whose tag is not an Integer keeps its current
	 * visibility.
	 */
	final void selectPage(int index, boolean refresh)
	{
		if( index < 0 || index > 1) index = 1;
		// The page is resumed before the pager moves, and only when the current item differs is
		// setCurrentItem called, without animation.
		this.pagerAdapter.getPage(index).onResume();
		if( this.pager.getCurrentItem() != index)
			this.pager.setCurrentItem(index, false);
		
		if( index == 0 )
		{	
			if( refresh ){
				Object tag = this.leftButton.getTag();
				if( tag != null  && tag instanceof Integer )
					this.leftButton.setVisibility( (Integer)tag  );
				this.rightButton.setTag( this.rightButton.getVisibility());
				this.rightButton.setVisibility( View.GONE  );
			}
			 
		} else {
			if( refresh )
			{
				this.leftButton.setTag( this.leftButton.getVisibility());
				this.leftButton.setVisibility( View.GONE  );
				Object tag = this.rightButton.getTag();
				if( tag != null  && tag instanceof Integer )
					this.rightButton.setVisibility( (Integer)tag  ); 
			}
		}
	}
 
	@Override
	protected void onDestroy()
	{
		this.pagerAdapter.onDestroy();
		super.onDestroy();
	}
	
   @Override
   protected void onActivityResult(
       int requestCode, int resultCode, Intent data) 
   {
	   // Results go only to the adapter, which passes them on to its pages.
	   this.pagerAdapter.onActivityResult(requestCode, resultCode, data);
   }
   
   @Override public void finish() {
  	   // The adapter is notified before super.finish runs.
  	   this.pagerAdapter.onFinish(); 
       super.finish();
   } 
}
