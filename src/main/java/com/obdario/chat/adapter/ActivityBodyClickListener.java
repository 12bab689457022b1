/*
 * Opens the link in an activity entry's body when its view is clicked, passing the body's href and
 * the owning adapter's activity to the shared URL handler.
 */
package com.obdario.chat.adapter;

import android.view.View;

import com.obdario.chat.entity.ActivityEntity;
import com.obdario.common.media.UrlSchemeHandler;

class ActivityBodyClickListener implements View.OnClickListener {
    final ChatMessageAdapter owner;
    final ActivityEntity entity;

    ActivityBodyClickListener(ChatMessageAdapter chatMessageAdapter, ActivityEntity activityEntity) {
        this.owner = chatMessageAdapter;
        this.entity = activityEntity;
    }

    @Override
    public void onClick(View v) {
        UrlSchemeHandler.handleUrl(entity.getBody().getHref(), owner.activity);
    }
}
