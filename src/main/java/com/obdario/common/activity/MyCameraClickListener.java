/*
 * Dispatches taps on MyCameraQiniuActivity's controls by view id. Cancel closes the activity,
 * light toggles the flash, beauty shows the beauty config fragment, change-camera schedules a
 * camera switch and save captures a frame. The photo button and any unmatched id do nothing.
 */
package com.obdario.common.activity;

import android.view.View;

import app.dimen.DensityUtil;
import com.jalreren.R;
import com.obdario.control.util.ToastUtil;

class MyCameraClickListener implements View.OnClickListener {
  final MyCameraQiniuActivity activity;

  MyCameraClickListener(MyCameraQiniuActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.control_crop_cancel) {
    	this.activity.finish();
    } else if (view.getId() == R.id.img_into_photo) {
    	// The photo button has no action here.
    } else if (view.getId() == R.id.img_light) {
    	// When facingId equals getDefaultFacing(), a toast refuses the flash, and the toast text
    	// treats that facing as the front camera.
    	if (this.activity.facingId == this.activity.getDefaultFacing()) {
  			ToastUtil.getInstance().showBottomToast(this.activity, "当前是前置摄像头,不能开闪光灯");
  		} else {
  			MyCameraQiniuActivity.toggleLight(this.activity);
  		}
    } else if (view.getId() == R.id.img_beauty) {
  		// The container is shown before the fragment is placed in it. A null container skips only
  		// the visibility change, not the fragment call.
  		if (this.activity.beautyConfigContainer != null) {
  			this.activity.beautyConfigContainer.setVisibility(View.VISIBLE);
  		}
  		// The activity's callback is handed to the fragment, which is how beauty events reach
  		// MyCameraBeautyCallback.
  		DensityUtil.showFragment(this.activity.getSupportFragmentManager(),
  				null, R.id.fl_live_beautyconfig_container, this.activity.callback);
    } else if (view.getId() == R.id.control_crop_change_camera) {
    	MyCameraQiniuActivity.scheduleCameraSwitch(this.activity);
    } else if (view.getId() == R.id.img_crop_save) {
    	MyCameraQiniuActivity.captureFrame(this.activity);
    }
  }
}
