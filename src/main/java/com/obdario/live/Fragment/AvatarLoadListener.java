/*
 * When an avatar bitmap finishes loading, it is blurred with radius 30, cropped to a rounded
 * square and set on the fragment's headImage. Cancel, failure and start events do nothing, so in
 * those cases the head image keeps what it showed before.
 */
package com.obdario.live.Fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AvatarLoadListener implements ImageLoadingListener {
   final LiveUserOrderFragment fragment;

   AvatarLoadListener(LiveUserOrderFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onLoadingCancelled(String imageUri, View view) {
   }

   @Override
   public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
      ImageView headImage = this.fragment.headImage;
      ApplicationBase context = ApplicationBase.instance;
      // Blurring runs before cropping, so the rounded square is cut from the already blurred
      // bitmap.
      headImage.setImageBitmap(AppUtils.cropToRoundedSquare(AppUtils.blurBitmap(bitmap, 30)));
   }

   @Override
   public void onLoadingFailed(String imageUri, View view, FailReason reason) {
   }

   @Override
   public void onLoadingStarted(String imageUri, View view) {
   }
}
