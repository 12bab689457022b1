/*
 * Applies UI updates for Dynamic_Details_Activity that arrive as messages, chosen by the message's
 * what value. Code 0 refreshes the play state, 1 drops a list's loading footer, 2 swaps the sound
 * animation and the sound icon, 3 starts or stops sound, and 4 shows a toast; any other code is
 * ignored. The no-argument Handler constructor binds the handler to the Looper of the thread that
 * creates it, so it must be built on the UI thread for these view calls to be valid.
 */
package com.obdario.dynamic.view;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.common.util.ResourceUtil;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.init.ApplicationBase;

class DetailsHandler extends Handler {
    final Dynamic_Details_Activity activity;

    DetailsHandler(Dynamic_Details_Activity dynamic_Details_Activity) {
        this.activity = dynamic_Details_Activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                this.activity.refreshPlayState();
                return;
            case 1:
                // Only a positive Integer in obj (the rows of the page just shown) triggers a
                // refresh. Null, a non-Integer or a value of 0 or less does nothing. The current
                // tab's list (comments on tab 0, praises on tab 1) drops its loading footer.
                if (message.obj != null && (message.obj instanceof Integer) && ((Integer) message.obj).intValue() > 0) {
                    this.activity.setFooterLoading(1);
                }
                return;
            case 2:
                // Switches between the animated "playing" view and the static sound icon
                if (message.obj != null && this.activity.soundIconView != null) {
                    // obj must be a Boolean here, because any other non-null type throws
                    // ClassCastException at the cast.
                    if (((Boolean) message.obj).booleanValue()) {
                        // setOneShot(false) makes the animation loop until the background is
                        // replaced. start() is called after the drawable is set as the background,
                        // so the running drawable is the one on screen.
                        AnimationDrawable animationDrawable = (AnimationDrawable) ApplicationBase.instance.getResources().getDrawable(R.drawable.list_dynamic_sound_play2);
                        animationDrawable.setOneShot(false);
                        this.activity.soundAnimView.setBackgroundDrawable(animationDrawable);
                        animationDrawable.start();
                        // Exactly one of the two views
                        // shows.
                        this.activity.soundAnimView.setVisibility(View.VISIBLE);
                        this.activity.soundIconView.setVisibility(View.GONE);
                        return;
                    }
                    // Clearing the background removes the animation drawable before the view is
                    // hidden.
                    this.activity.soundAnimView.setBackgroundDrawable(null);
                    this.activity.soundAnimView.setVisibility(View.GONE);
                    this.activity.soundIconView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 3:
                if (message.obj != null) {
                    // With true, a soundUrl that passes the null check sets playingFlag before
                    // reloadBlog receives the URL. Without a URL, playingFlag is cleared and the
                    // play state is refreshed, so the UI shows nothing playing.
                    if (((Boolean) message.obj).booleanValue()) {
                        if (!TextParseUtil.isNullOrLiteralNull(this.activity.soundUrl)) {
                            this.activity.playingFlag = true;
                            this.activity.reloadBlog(this.activity.soundUrl);
                            return;
                        }
                        this.activity.playingFlag = false;
                        this.activity.refreshPlayState();
                        return;
                    }
                    // With false, a SOUND_PLAY_OPERATE_ACTION broadcast carrying event_tag 1 is
                    // sent through the application context, and then the gift view is removed.
                    Intent intent = new Intent(ActionConstants.SOUND_PLAY_OPERATE_ACTION);
                    intent.putExtra("event_tag", 1);
                    ApplicationBase.instance.sendBroadcast(intent);
                    this.activity.removeGiftView();
                    return;
                }
                return;
            case 4:
                // obj is cast to String, so a non-String value throws. A null or empty message
                // falls back to the http_network_response string resource.
                String str = (String) message.obj;
                if (TextParseUtil.isNullOrEmpty(str)) {
                    str = ResourceUtil.getString2(R.string.http_network_response);
                }
                MyToast.showToast(this.activity, str, Toast.LENGTH_LONG);
                return;
            default:
                return;
        }
    }
}
