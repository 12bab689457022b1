/*
 * Shows the personal center as two tabbed pages in a ViewPager: PersonalCenterInfoPage at index 0
 * and a BusinessCard at index 1. The BusinessCard gets the avatar and fourthButton. Both tab
 * buttons share one click listener, and the pager reports page changes to
 * PersonalCenterPageChangeListener. The starting page comes from the intent's "index" extra.
 * selectPage restyles the tabs to mark the chosen page and swaps the visibility of the two header
 * buttons through their tags. Destroy, activity results and finish are forwarded to the adapter.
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
 * 个人资料 
 */
public class PersonalCenter extends BaseActivity {

	Button tabOneButton;
	/**
	 * A single listener serves both tab buttons.
	 */
	private View.OnClickListener tabClickListener = new PersonalCenterTabClickListener(this);
	Button tabTwoButton;
	
	/**
	 * thirdButton and fourthButton are the left and right header buttons. selectPage shows the
	 * left one for page 0 and the right one for page 1.
	 */
	Button thirdButton;
	private Button fourthButton;
	
	private ViewPager pager;
	private ViewPagerAdapter pagerAdapter;
	private ViewPager.OnPageChangeListener pageChangeListener = new PersonalCenterPageChangeListener(this);
	private ImageView avatarView=null;
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.myinfo);
		this.initViews();
	}
 
	private void initViews()
	{
		this.avatarView = (ImageView) this.findViewById(R.id.wallet_user_avatar);
		this.tabOneButton = (Button) this.findViewById(R.id.myinfo_tab_one);
		this.tabOneButton.setOnClickListener(this.tabClickListener );
		this.tabTwoButton = (Button) this.findViewById(R.id.myinfo_tab_two);
		this.tabTwoButton.setOnClickListener(this.tabClickListener );
		
		this.thirdButton = (Button) this.findViewById(R.id.wallet_btn_left);
		this.fourthButton = (Button) this.findViewById(R.id.wallet_btn_right);
		this.pagerAdapter = new ViewPagerAdapter();
		PersonalCenterInfoPage infoPage = new PersonalCenterInfoPage(this,this);
		this.pagerAdapter.add(infoPage);
		// Added second, so it sits at index 1 and receives fourthButton, the button selectPage
		// shows for index 1.
		this.pagerAdapter.add(new BusinessCard(this, this.avatarView, this.fourthButton));
		this.pager = (ViewPager) this.findViewById(R.id.wallet_ViewPager);
		this.pager.setAdapter(pagerAdapter);
		this.pager.setOnPageChangeListener(this.pageChangeListener);
 
		// Called after both pages are added and the adapter is attached.
		this.pagerAdapter.onCreate();
 
		// A missing "index" extra defaults to 1, the business card; a value outside 0..1 is also
		// turned into 1 by selectPage.
		this.selectPage(this.getIntent().getIntExtra("index", 1),true);
	}
	
	@SuppressWarnings("deprecation")
	final void selectPage(int index, boolean refresh) {
		if (index < 0 || index > 1)
			index = 1;
		this.pagerAdapter.getPage(index).onResume();
		if (this.pager.getCurrentItem() != index)
			this.pager.setCurrentItem(index, false);

		if (index == 0) {
		 	this.tabOneButton.setTextColor(-14437649);
		 	this.tabOneButton.setBackgroundResource(R.drawable.button_user_centent_left_selected);
		 	
		 	this.tabTwoButton.setTextColor(-1);
		 	this.tabTwoButton.setBackgroundResource(R.drawable.button_user_centent_right_norml);
		 	
			// Example: fourthButton VISIBLE, select 0 with refresh saves VISIBLE in its tag and
			// hides it. A later select 1 saves and hides thirdButton, then restores fourthButton
			// to VISIBLE.
			if (refresh) 
			{
				Object tag = this.thirdButton.getTag();
				if (tag != null && tag instanceof Integer)
					this.thirdButton.setVisibility((Integer) tag);
				this.fourthButton.setTag(this.fourthButton.getVisibility());
				this.fourthButton.setVisibility(View.GONE);
			}
		} else {
			this.tabOneButton.setTextColor(-1);
		 	this.tabOneButton.setBackgroundResource(R.drawable.button_user_centent_left_normal);
		 	
		 	this.tabTwoButton.setTextColor(-14437649);
		 	this.tabTwoButton.setBackgroundResource(R.drawable.button_user_centent_right_selected);
		 	
			// A button whose tag is not an Integer, such as before its first save, keeps its
			// current visibility.
			if (refresh) {
				this.thirdButton.setTag(this.thirdButton
						.getVisibility());
				this.thirdButton.setVisibility(View.GONE);
				Object tag = this.fourthButton.getTag();
				if (tag != null && tag instanceof Integer)
					this.fourthButton.setVisibility((Integer) tag);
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
   	// Results are handed only to the adapter.
   	this.pagerAdapter.onActivityResult(requestCode, resultCode, data);

   }

   @Override public void finish() {
  	 // Pages hear onFinish before the activity finishes.
  	 this.pagerAdapter.onFinish(); 
       super.finish();
   } 
}
