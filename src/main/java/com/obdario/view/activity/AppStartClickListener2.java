/*
 * Click handler for the start pager's ad. It opens pager.adHref through UrlSchemeHandler only when
 * the pager has a token and complete info, and it then sets needsLoginRefresh on the pager.
 */
package com.obdario.view.activity;

import android.view.View;

import com.obdario.common.media.UrlSchemeHandler;

class AppStartClickListener2 implements View.OnClickListener {
    final AppStartPager pager;

    AppStartClickListener2(AppStartPager page2) {
        this.pager = page2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (!this.pager.hasToken() || !this.pager.isInfoComplete()) {
            return;
        }
        UrlSchemeHandler.handleUrl(this.pager.adHref, this.pager);
        this.pager.needsLoginRefresh = true;
    }
}
