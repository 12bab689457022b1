/*
 * Click listener that passes the pager's ad link to UrlSchemeHandler, with the pager as the
 * context.
 */
package com.obdario.view.activity;

import android.view.View;

import com.obdario.common.media.UrlSchemeHandler;

// Opens the ad link when clicked
class AppStartClickListener3 implements View.OnClickListener {

    final AppStartPager owner;

    AppStartClickListener3(AppStartPager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // adHref is read when the click happens, so a link set after the listener was attached is
        // still used.
        UrlSchemeHandler.handleUrl(owner.adHref, owner);
    }
}
