/*
 * Opens the more-settings screen when the bound view is clicked, doing nothing if the fragment has
 * no host activity at that moment.
 */
package com.obdario.chat.activity.recent;

import android.content.Intent;
import android.view.View;

import com.obdario.more.view.MoreSettingActivity;

class OpenMoreSettingsClickListener implements View.OnClickListener {
    final RecentChatFragment fragment;

    OpenMoreSettingsClickListener(RecentChatFragment recentChatFragment) {
        this.fragment = recentChatFragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().startActivity(new Intent(this.fragment.getActivity(), MoreSettingActivity.class));
        }
    }
}
