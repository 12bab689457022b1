/*
 * Tap handler that sends the tip's tag and the adapter's context to UrlSchemeHandler.handleUrl;
 * what happens depends only on that tag.
 */
package com.obdario.chat.adapter;

import android.view.View;

import com.obdario.common.media.UrlSchemeHandler;
import com.obdario.user.model.UserInfo;

class TipsLinkClickListener implements View.OnClickListener {
    final ChatListAdapter adapter;
    final UserInfo.MessageTips tips;
    TipsLinkClickListener(ChatListAdapter adapter, UserInfo.MessageTips tips) { this.adapter = adapter; this.tips = tips; }
    public void onClick(View v) { UrlSchemeHandler.handleUrl(tips.getTag(), adapter.context); }
}
