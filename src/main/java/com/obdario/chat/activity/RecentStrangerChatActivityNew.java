package com.obdario.chat.activity;

import android.os.Bundle;

import com.jalreren.R;
import com.obdario.chat.activity.recent.RecentChatFragment;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.pager.AutoLoadFragment;

/**
 * Opened from the stranger row of the conversation list: the conversation list on its own
 * screen.
 */
public class RecentStrangerChatActivityNew extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_stranger_chat);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.recent_stranger_container, AutoLoadFragment.newInstance(this, RecentChatFragment.class, new Bundle(), true))
                    .commit();
        }
    }
}
