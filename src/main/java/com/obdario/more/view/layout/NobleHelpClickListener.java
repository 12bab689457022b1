/*
 * Opens the help screen when a noble card's help icon is tapped, passing a title and a guide page
 * address as intent extras.
 */
package com.obdario.more.view.layout;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obdario.view.activity.SetHelpActivity;

class NobleHelpClickListener implements View.OnClickListener {
	final NobleDetailView	owner;

	NobleHelpClickListener(NobleDetailView owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(View v) {
		// The owner's context is cast to Activity to start the screen, so the view must be created
		// with an Activity context or the cast throws.
		Intent intent = new Intent(owner.getContext(), SetHelpActivity.class);
		intent.putExtra("title", "贵族帮助");
		intent.putExtra("url", "http://m.chatapp.example/guide/nobility.php");
		((Activity) owner.getContext()).startActivity(intent);
	}
}
