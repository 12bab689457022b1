/*
 * Start screen for matching on the male side. onCreate wires the start button to
 * StartMatchClickListener and prepares rounded avatar image options. onResume asks QueueUsersTask
 * for the users currently queued; the task reports back through onResult with action 1, which
 * redraws the avatar row. The back key sends the user to the home screen instead of closing the
 * page.
 */
package com.obdario.match.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.util.DeviceUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.match.task.QueueUsersTask;
import com.obdario.net.callback.ResultCallback;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import app.helper.AppHelper;
import app.dimen.DensityUtil;

import java.util.List;
import java.util.Map;

/**
 * 开始速配
 */
public class BoyStartMatchActivity extends BaseActivity implements ResultCallback {
    private TextView startButton ;
    private View.OnClickListener clickListener = new StartMatchClickListener(this);
    /**
     * Static, so the one-minute throttle in onResume holds across instances of this activity
     * within the process.
     */
    public static long lastRequestTime ;
    private LinearLayout matchingUsersBox;
    private TextView matchingUsersText;
    private DisplayImageOptions avatarOptions = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.initActivity(savedInstanceState, false);
        clearTranslucentStatus();
        setContentView(R.layout.activity_boy_start_match);
        startButton = (TextView) this.findViewById(R.id.start_tv);
        matchingUsersText = (TextView) this.findViewById(R.id.matching_users_tv);
        startButton.setOnClickListener(clickListener);
        matchingUsersBox = (LinearLayout) this.findViewById(R.id.matching_users_box);
        // Uses the default square header image while loading and on failure, scales exactly to the
        // view, and rounds corners by 7 dp converted to pixels.
        avatarOptions = AppHelper.buildImageOptions(R.drawable.ms_common_def_header_square,
                R.drawable.ms_common_def_header_square, true
                ,true).imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.instance, 7)))
                .build();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int keyPress = keyCode;
        // Returning true consumes the key, so super.onKeyDown, which would finish the activity, is
        // not reached.
        if (keyPress == KeyEvent.KEYCODE_BACK) {
            //返回键回到桌面，不关闭页面
            Intent i= new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {

        // Requests run at most once a minute: a resume 45 s after the last request skips the task,
        // while one at 61 s starts it and resets the timestamp. The timestamp is set when the task
        // starts, not when it finishes.
        if (System.currentTimeMillis() - lastRequestTime > 60 * 1000) {
            QueueUsersTask task = new QueueUsersTask(this);
            task.execute();
            lastRequestTime = System.currentTimeMillis();
        }

        super.onResume();
    }

    @Override
    public void onResult(int action, Map<String, Object> resultMap) {
        switch (action) {
            case 1 :
                // The list is expected to be non-null; an empty list hides the caption and leaves
                // the box empty.
                List<UserInfo> users = (List<UserInfo>) resultMap.get("users");
                // Clearing first keeps repeated results from stacking avatars.
                matchingUsersBox.removeAllViews();

                if (users.size() > 0) {
                    matchingUsersText.setVisibility(View.VISIBLE);
                    for (UserInfo user : users) {
                        ImageView image = new ImageView(this);
                        image.setScaleType(ImageView.ScaleType.FIT_XY);
                        // The view must be added before its params are read, because addView gives
                        // it LinearLayout params; they are then sized to a 68 dp square with a 3
                        // dp left margin.
                        matchingUsersBox.addView(image);
                        LinearLayout.LayoutParams imgLp = (LinearLayout.LayoutParams) image.getLayoutParams();
                        imgLp.width = DeviceUtils.dpToPx(this, 68);
                        imgLp.height = DeviceUtils.dpToPx(this, 68);
                        imgLp.leftMargin = DeviceUtils.dpToPx(this, 3);
                        String url = user.getAvatar();
                        ImageLoader.getInstance().displayImage(url,image,avatarOptions);
                    }
                } else {
                    matchingUsersText.setVisibility(View.GONE);
                }
                break;
        }
    }
}
