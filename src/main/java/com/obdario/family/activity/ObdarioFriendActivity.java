/*
 * Hosts a DynamicFragment in friend mode so a family share can be sent to a friend. onCreate reads
 * shareBody and familyId from the launching intent and passes them, with into_friend set to 1, as
 * the fragment's arguments. The left button or a first back press closes the screen.
 */
package com.obdario.family.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.chat.activity.recent.DynamicFragment;
import com.obdario.view.BaseFragmentActivity;

public class ObdarioFriendActivity extends BaseFragmentActivity implements View.OnClickListener {

	private FragmentManager fragmentManager;
	private Button leftButton;
	private String shareBody;
	private String familyId = "";

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.leftButton) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before setContentView so it applies to the inflated layout.
		createActivity(savedInstanceState, false);
		setTheme(R.style.Theme_NewMessageListActivity);
		setContentView(R.layout.activity_obdario_friend_list);
		fragmentManager = getSupportFragmentManager();

		shareBody = getIntent().getStringExtra("shareBody");
		familyId = getIntent().getStringExtra("familyId");

		TextView titleTextView = (TextView) findViewById(R.id.titleTextView);
		titleTextView.setText("");

		leftButton = (Button) findViewById(R.id.leftButton);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(ObdarioFriendActivity.this);

		if (fragmentManager != null) {
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			DynamicFragment fragment = new DynamicFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("into_friend", 1);
			bundle.putString("shareBody",shareBody);
			bundle.putString("familyId",familyId);
			fragment.setArguments(bundle);
			fragmentTransaction
					.replace(R.id.layout_list_friend, fragment, "family_share_list_friend")
					.addToBackStack("family_share_list_friend");
			// commitAllowingStateLoss avoids the state-loss exception if state was already saved.
			// executePendingTransactions then attaches the fragment before onCreate returns.
			fragmentTransaction.commitAllowingStateLoss();
			fragmentManager.executePendingTransactions();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// A repeated back event (repeat count above zero) falls through the empty HOME case to
			// the default key handling.
			if (event.getRepeatCount() == 0) {
				finish();
				return true;
			}
		case KeyEvent.KEYCODE_HOME:
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
