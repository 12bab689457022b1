/*
 * Same click action as ActivityBodyClickListener: on click, it passes the activity entry's body
 * href and the adapter's activity to the URL handler.
 */
package com.obdario.chat.adapter;

import android.view.View;

import com.obdario.chat.entity.ActivityEntity;
import com.obdario.common.media.UrlSchemeHandler;

class ActivityBodyLinkClickListener implements View.OnClickListener {
    final ChatMessageAdapter owner;
    final ActivityEntity entity;

    ActivityBodyLinkClickListener(ChatMessageAdapter chatMessageAdapter, ActivityEntity activityEntity) {
        this.owner = chatMessageAdapter;
        this.entity = activityEntity;
    }

    @Override
    public void onClick(View v) {
        UrlSchemeHandler.handleUrl(entity.getBody().getHref(), owner.activity);
    }
}
