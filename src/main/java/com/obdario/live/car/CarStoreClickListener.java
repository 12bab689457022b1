/*
 * Handles the store's header buttons. leftButton closes the store. button_right opens
 * CarBarnActivity with the user id and nickname read from ApplicationBase.getUserInfo(), then
 * finishes the store so it leaves the back stack.
 */
package com.obdario.live.car;

import android.content.Intent;
import android.view.View;

import com.jalreren.R;
import com.obdario.control.init.ApplicationBase;

/**
 * 商店点击监听器
 */
class CarStoreClickListener implements View.OnClickListener {

    final CarStoreActivity activity;

    CarStoreClickListener(CarStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:{
                activity.finish();
            }
            break;
            case R.id.button_right: {// 进入我的车棚
                Intent mIntent = new Intent(activity, CarBarnActivity.class);
                // Both extras come from the shared user info at click time, so getUserInfo() must
                // return an object here or the click throws.
                mIntent.putExtra("userid", ApplicationBase.getUserInfo().getUserid());
                mIntent.putExtra("nickname", ApplicationBase
                        .getUserInfo().getNickname());
                activity.startActivitySlide(mIntent);
                activity.finish();
            }
            break;
        }
    }
}
