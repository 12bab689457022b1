/*
 * Receives image-loader callbacks for one ImageView in GuardDialogActivity. When a bitmap arrives,
 * it displays a blurred, rounded-square version of it. Start, failure and cancel callbacks do
 * nothing, so on failure the view keeps its previous image.
 */
package com.obdario.common.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class GuardDialogImageListener implements ImageLoadingListener {
  final ImageView imageView;

  GuardDialogImageListener(GuardDialogActivity activity,
      ImageView imageView) {
    this.imageView = imageView;
  }

  @Override
  public void onLoadingCancelled(String arg0, View arg1) {
  }

  @Override
  public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
      ApplicationBase application = ApplicationBase.instance;
      // The bitmap is blurred first, with 30 as the second argument. The cropped result of that
      // blur is what the view shows.
      this.imageView.setImageBitmap(AppUtils.cropToRoundedSquare(AppUtils.blurBitmap(arg2, 30)));
  }

  @Override
  public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
  }

  @Override
  public void onLoadingStarted(String arg0, View arg1) {
  }
}
