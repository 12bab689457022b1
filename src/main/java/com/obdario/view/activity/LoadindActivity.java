/*
 * Splash screen that shows one image stretched to fill the window. It starts SplashJumpTask on a
 * new thread, so onCreate returns without waiting for that task.
 */
package com.obdario.view.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.jalreren.R;
import com.obdario.view.BaseActivity;

public class LoadindActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle bundle) {
        initActivity(bundle, false);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.ms_users);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        setContentView(imageView);
        new Thread(new SplashJumpTask(this)).start();
    }
}
