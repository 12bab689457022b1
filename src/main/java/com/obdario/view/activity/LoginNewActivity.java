/*
 * Landing screen with login and register entries and a banner of three bundled images. onCreate
 * binds the views, sends both text views' clicks to one LoginNewClickListener, and starts the
 * banner. onStart and onStop resume and pause its autoplay, so the banner only cycles while the
 * screen is visible.
 */
package com.obdario.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.util.UniversalImageLoader;
import com.obdario.control.tools.AppLogs;
import com.obdario.view.BaseActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class LoginNewActivity extends BaseActivity implements OnBannerListener {

    private Banner                   bannerView;
    private TextView                 loginView;
    private TextView                 registerView;
    private List<String>             bannerImages = new ArrayList<>();
    /**
     * Shared by the login and register views; built with this activity when the field is
     * initialized.
     */
    private View.OnClickListener clickListener = new LoginNewClickListener(this);//点击事件


    @Override
    public void OnBannerClick(int position) {
        AppLogs.printLog(5, "", "LoginNewActivity OnBannerClick()");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState, false);
        setContentView(R.layout.activity_login_new);
        bannerView = findViewById(R.id.banner);
        loginView = findViewById(R.id.tv_login);
        loginView.setOnClickListener(clickListener);
        registerView = findViewById(R.id.tv_register);
        registerView.setOnClickListener(clickListener);

        bannerImages.add("drawable://" + R.drawable.login_image_banner_one);
        bannerImages.add("drawable://" + R.drawable.login_image_banner_two);
        bannerImages.add("drawable://" + R.drawable.login_image_banner_three);
        bannerView.setImages(bannerImages).setImageLoader(new UniversalImageLoader()).setOnBannerListener(this).start();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and returns true, so the default back handling does not also
        // run; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        bannerView.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();

        bannerView.stopAutoPlay();
    }
}
