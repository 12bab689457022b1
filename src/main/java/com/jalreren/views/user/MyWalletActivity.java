/*
 * Shows the user's wallet in a ViewPager and forwards lifecycle events to the pager adapter.
 * onCreate sets the layout, then initViews makes the avatar a back button and adds one WalletPage
 * built with this activity. initViews attaches the adapter and page-change listener, calls the
 * adapter's onCreate and selects page 0. selectPage moves the pager and swaps the visibility of
 * the two header buttons, saving and restoring it through their tags. Destroy, activity results
 * and finish are forwarded to the adapter.
 */
package com.jalreren.views.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.cysabex.control.viewpager.ViewPagerAdapter;
import com.jalreren.BaseActivity;
import com.jalreren.R;

/**
 * 我的钱包信息 
 */
public class MyWalletActivity extends BaseActivity {

	/**
	 * Package-visible, so classes in this package can reach it, unlike secondButton.
	 */
	Button firstButton;
	private Button secondButton;
	private ViewPagerAdapter pagerAdapter;
	private ViewPager pager;

	private ViewPager.OnPageChangeListener pageChangeListener = new MyWalletPageChangeListener(this); 
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_wallet_activity);
		this.initViews();
	}
 
	@SuppressWarnings("deprecation") 
	private void initViews()
	{
		// In this screen, tapping the avatar view goes through MyWalletBackClickListener.
		this.findViewById(R.id.wallet_user_avatar).setOnClickListener(new MyWalletBackClickListener(this) );
		this.firstButton = (Button) this.findViewById(R.id.wallet_btn_left);
		this.secondButton = (Button) this.findViewById(R.id.wallet_btn_right);
		this.pagerAdapter = new ViewPagerAdapter();
		// The activity is passed in both constructor arguments.
		WalletPage walletPage = new WalletPage(this, this);
		this.pagerAdapter.add(walletPage);
		this.pager = (ViewPager) this.findViewById(R.id.wallet_ViewPager);
		this.pager.setAdapter(pagerAdapter);
		this.pager.setOnPageChangeListener(this.pageChangeListener);
 
		// Runs once the page is added and the adapter is set on the pager.
		this.pagerAdapter.onCreate(); 
		this.selectPage(0, true);
	}  

	/**
	 * An index below 0 or above 1 is forced to 1. Page 0 restores firstButton from its Integer
	 * tag, then stores secondButton's visibility in its tag and hides it. Page 1 stores and hides
	 * firstButton and restores secondButton. With refresh false, only the page and pager change. A
	 * tag that is absent or not an Integer leaves that button as it is.
	 */
	final void selectPage(int index, boolean refresh) 
	{
		if (index < 0 || index > 1)
			index = 1;
		// The chosen page gets onResume even when the pager already shows it.
		this.pagerAdapter.getPage(index).onResume();
		if (this.pager.getCurrentItem() != index)
			this.pager.setCurrentItem(index, false);

		if (index == 0) {
			if (refresh) 
			{

				Object tag = this.firstButton.getTag();
				if (tag != null && tag instanceof Integer)
					this.firstButton.setVisibility(
							(Integer) tag);
				this.secondButton.setTag(this.secondButton
						.getVisibility());
				this.secondButton.setVisibility(View.GONE);
			}
		} else {
			if (refresh) {
				this.firstButton.setTag(this.firstButton
						.getVisibility());
				this.firstButton.setVisibility(View.GONE);
				Object tag = this.secondButton.getTag();
				if (tag != null && tag instanceof Integer)
					this.secondButton.setVisibility(
							(Integer) tag);
			}
		}
	}


	@Override
	protected void onDestroy() {
		this.pagerAdapter.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to the adapter.
		this.pagerAdapter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void finish() {
		// The adapter's onFinish runs before super.finish.
		this.pagerAdapter.onFinish();
		super.finish();
	}
}
