/*
 * Full-screen loading screen that downloads the beauty model file and then forwards to the page
 * chosen by the "index" extra. onCreate reads the extras, builds the views and starts an
 * UploadThread only when beautyConfig has a file URL. ModelDownloadListener reports progress
 * through setProcessText and, once the MD5 check passes, calls openNextPage. openNextPage starts
 * the target activity and finishes this one. Back and Home key events are consumed while this
 * screen is shown.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.AppHelper;

import com.jalreren.R;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.util.transfer.TransferCallback;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.fragment.LiveListFragment;
import com.obdario.user.model.UserInfo;

/**
 * 下载美颜模型文件时显示的加载页面
 *
 */
public class UpLoadingActivity extends Activity {
    TextView processText;
    /** 用户信息 */
    UserInfo userInfo;
    /** 对方id */
    String calledUserId;
    /** 跳入通话页面 */
    boolean callOut;

    /**
     * Created at construction with this activity, so it exists before onCreate starts the
     * download.
     */
    TransferCallback downloadListener = new ModelDownloadListener(this);
    /**
     * 美颜模式为2且配置了模型文件地址
     */
    public static boolean isBeautyModelReady() {
        // True only when a config exists, its beautify mode is "2" and a file URL is set; any
        // missing piece gives false.
        if (LiveListFragment.beautyConfig == null || !TextParseUtil.isNotNullOrLiteralNull(LiveListFragment.beautyConfig.getBeautifymode()) || !"2".equals(LiveListFragment.beautyConfig.getBeautifymode()) || !TextParseUtil.isNotNullOrLiteralNull(LiveListFragment.beautyConfig.getFile_url())) {
            return false;
        }
        return true;
    }

    /**
     * Entry point: 0 opens streaming with role 1, 1 opens BeautySettingActivity, 2 opens
     * RTCStreamingActivity; any other value only finishes.
     */
    int index;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        index = getIntent().getIntExtra("index", 0);
        calledUserId = getIntent().getStringExtra("called_userid");
        callOut = getIntent().getBooleanExtra("call_out", false);
        userInfo = (UserInfo) getIntent().getSerializableExtra("userinfo");

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_upload_layout);
        // 初始化ui资源
        initViews();
        // The download needs only a config and a file URL, a looser test than isBeautyModelReady,
        // which also requires mode "2".
        if (LiveListFragment.beautyConfig != null && TextParseUtil.isNotNullOrLiteralNull(LiveListFragment.beautyConfig.getFile_url())) {
            new UploadThread(this, "getC360ModelFile").start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingAnimation != null) {
            loadingAnimation.cancel();
            loadingAnimation = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are consumed, so the key does not close this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }else if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the spinner from its beginning each time the screen returns to the foreground.
        if (null != loadingAnimation) {
            loadingAnimation.reset();
            loadingAnimation.start();
        }
    }

    private ImageView loadingImage;
    private Animation loadingAnimation;

    /**
     * 初始化UI资源
     */
    public void initViews() {
        processText = (TextView) findViewById(R.id.text_process);
        TextView showText = (TextView) findViewById(R.id.text_show);

        loadingImage = (ImageView) findViewById(R.id.img_loading);
        loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.wait_animation);
        loadingImage.setAnimation(loadingAnimation);
    }

    /**
     * 根据入口跳转到对应页面并关闭当前页面
     */
    static void openNextPage(UpLoadingActivity activity) {
        if (activity.index == 0) {
            Intent intent = new Intent(activity, CapStreamingActivity.class);
            intent.putExtra("role", 1);
            activity.startActivity(intent);
        } else if (activity.index == 1) {
            AppHelper.startActivityFromActivity(activity, BeautySettingActivity.class);
        } else if (activity.index == 2) {
            // When callOut is true the user info is also passed and role is 2; otherwise role is
            // 1. Both cases pass the called id and the call_out flag.
            if (activity.callOut) {
                activity.startActivity(new Intent(ApplicationBase.instance, RTCStreamingActivity.class).putExtra("called_userid", activity.calledUserId).putExtra("call_out", activity.callOut).putExtra("userinfo", activity.userInfo).putExtra("role", 2));
            } else {
                activity.startActivity(new Intent(ApplicationBase.instance, RTCStreamingActivity.class).putExtra("called_userid", activity.calledUserId).putExtra("call_out", activity.callOut).putExtra("role", 1));
            }
        }
        // Finishes in every case, after starting the target page when the index matched one.
        activity.finish();
    }

    /**
     * 设置进度条
     *
     * @param process 进度文本
     * @param isUI    是否ui线程
     */
    public void setProcessText(final String process, boolean isUI) {
        // Pass true only when already on the UI thread; false posts a SetProcessTextTask, which is
        // how ModelDownloadListener reports progress.
        if (isUI) {
            if (null != processText) {
                processText.setText(String.valueOf(process));
            }
        } else {
            UpLoadingActivity.this.runOnUiThread(new SetProcessTextTask(this, process));
        }
    }
}
