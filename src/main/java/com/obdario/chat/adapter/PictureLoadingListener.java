/*
 * Handles the image load for one picture message in the chat list. On completion it scales the
 * bitmap to a bounded height, sizes the wrapper and picks a left or right bubble by send type,
 * then marks the message state 1. On failure it marks state 4. Both outcomes store the state on
 * the message, write it through the adapter's DAO by message id, and refresh the list.
 */
package com.obdario.chat.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalreren.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.util.AppUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import app.dimen.DensityUtil;

class PictureLoadingListener implements ImageLoadingListener {
    final ChatMessageAdapter owner;
    final ChatMessage message;
    /**
     * Tag the target view must still carry for the bitmap to be applied. A view rebound to another
     * row carries a different tag, and a null tag never matches.
     */
    final String expectedTag;
    final LinearLayout container;
    final RelativeLayout wrapper;
    final ImageView imageView;

    PictureLoadingListener(ChatMessageAdapter chatMessageAdapter, ChatMessage chatMessage, String tag, LinearLayout layout, RelativeLayout layout2, ImageView imageView) {
        this.owner = chatMessageAdapter;
        this.message = chatMessage;
        this.expectedTag = tag;
        this.container = layout;
        this.wrapper = layout2;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        this.message.setState(4);
        this.owner.getChatDao().updateState(this.message.getMsgID(), 4);
        this.owner.notifyDataSetChanged();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        String viewTag = (String)view.getTag();
        // Only the layout work is guarded; the state below is recorded even when the tag no longer
        // matches.
        if (this.expectedTag.equals(viewTag)) {
            int height = bitmap.getHeight();
            int maxHeight = DensityUtil.dip2px(this.owner.activity, 120.0f);
            int minHeight = DensityUtil.dip2px(this.owner.activity, 80.0f);
            // Height is clamped between the 80 dp and 120 dp bounds. If these come to 160 and 240
            // px, a 100 px bitmap is scaled to 160 and a 300 px one to 240.
            if (height < minHeight) {
                height = minHeight;
            }
            if (height > maxHeight) {
                height = maxHeight;
            }
            bitmap = AppUtils.scaleBitmapToHeight(bitmap, height);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
            int margin = DensityUtil.dip2px(this.owner.activity, 5.0f);
            // Only "send" gets the right margin and right bubble; any other send type, null
            // included, gets the left ones.
            if ("send".equals(this.message.getMsgSendType())) {
                layoutParams.setMargins(0, 0, margin, 0);
                this.container.setBackgroundResource(R.drawable.chating_picture_right_ok_css);
            } else {
                layoutParams.setMargins(margin, 0, 0, 0);
                this.container.setBackgroundResource(R.drawable.chating_picture_left_css);
            }
            this.wrapper.setLayoutParams(layoutParams);
            this.imageView.setImageBitmap(bitmap);
        }
        this.message.setState(1);
        this.owner.getChatDao().updateState(this.message.getMsgID(), 1);
        this.owner.notifyDataSetChanged();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
