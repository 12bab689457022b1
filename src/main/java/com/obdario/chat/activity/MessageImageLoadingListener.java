/*
 * Image-loader callback for one chat message's image. While loading, giftImageView is shown with a
 * wait animation. Failure or cancellation hides it and puts the default header drawable in
 * animImage. Success shows the bitmap and starts a CountdownThread for the message. The static
 * countdownThreads map, keyed by message id, is checked so that a message already holding a thread
 * does not get another from here.
 */
package com.obdario.chat.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jalreren.R;
import com.obdario.chat.entity.ChatMessage;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class MessageImageLoadingListener implements ImageLoadingListener {
    final NewChatActivity activity;
    final ChatMessage message;

    MessageImageLoadingListener(NewChatActivity activity, ChatMessage chatMessage) {
        this.activity = activity;
        this.message = chatMessage;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        // giftImageView serves as the loading indicator; every terminal callback below hides it
        // and clears its animation.
        activity.giftImageView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.wait_animation);
        activity.giftImageView.startAnimation(animation);
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        activity.giftImageView.setVisibility(View.GONE);
        activity.giftImageView.clearAnimation();
        activity.animImage.setImageResource(R.drawable.ms_common_def_header);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        activity.giftImageView.setVisibility(View.GONE);
        activity.giftImageView.clearAnimation();
        activity.animImage.setImageBitmap(bitmap);
        // Checking the map first means a second successful load of the same message's image starts
        // no second thread for that message id.
        if (NewChatActivity.countdownThreads.get(message.getMsgID()) == null) {
            NewChatActivity.CountdownThread messageDownloadThread = activity.new CountdownThread(
                    message.getMsgID());
            //开启线程
            messageDownloadThread.start();
            // Registers the thread under the message id so later completions for the same message
            // skip the start above.
            NewChatActivity.countdownThreads.put(message.getMsgID(), messageDownloadThread);
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        activity.giftImageView.setVisibility(View.GONE);
        activity.giftImageView.clearAnimation();
        activity.animImage.setImageResource(R.drawable.ms_common_def_header);
    }
}
