/*
 * Shows the NobleLevel passed in the "nobleLevel" extra: its title, its icon and, depending on its
 * level, the settings button. onCreate and onNewIntent both read that extra and call refreshView,
 * so a reused instance updates from the new intent. Creation also reloads the current user's info
 * through LoadUserInfoTask. onDestroy calls findContentView on the UserInfoDetailActivity instance
 * when one is set.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import app.helper.AppHelper;
import com.obdario.common.asynctask.LoadUserInfoTask;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.entity.NobleLevel;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 爵位购买成功页面
 *
 */
public class BuyNobleSucActivity extends BaseActivity {

    private Button       goSettingButton;
    private Button       goMainButton;
    private TextView     rightsNameView;
    private ImageView    rightsIconView;
    private NobleLevel   nobleLevel;
    /**
     * Passes the default header drawable for both image arguments of AppHelper.buildDiskOptions
     * and sets EXACTLY scaling before building. It is built once per activity and reused by every
     * refreshView.
     */
    private DisplayImageOptions displayOptions = AppHelper.buildDiskOptions(R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true, true).imageScaleType(ImageScaleType.EXACTLY).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState, false);
        setContentView(R.layout.activity_buy_noble_suc);
        Intent intent = getIntent();
        Button leftButton = (Button) findViewById(R.id.leftButton);//返回按钮
        TextView titleText = (TextView) findViewById(R.id.titleTextView);
        rightsNameView = (TextView)findViewById(R.id.rights_name);
        rightsIconView = (ImageView)findViewById(R.id.rights_ico);
        goSettingButton = (Button)findViewById(R.id.go_setting_btn);
        goMainButton = (Button)findViewById(R.id.go_main_btn);
        goSettingButton.setOnClickListener(new BuyNobleSucShareClickListener(this));
        goMainButton.setOnClickListener(new BuyNobleSucCloseClickListener(this));
        leftButton.setOnClickListener(new BuyNobleSucBackClickListener(this));
        // A missing extra gives null. refreshView is then skipped, and the views keep their layout
        // defaults.
        nobleLevel = (NobleLevel) getIntent().getSerializableExtra("nobleLevel");
        if(nobleLevel != null){
            refreshView();
        }
        // User info is reloaded only when ApplicationBase has a user whose userid fails
        // TextParseUtil.isNullOrLiteralNull. The id is read again for the task argument.
        if(ApplicationBase.getUserInfo()!=null&&!TextParseUtil.isNullOrLiteralNull(ApplicationBase.getUserInfo().getUserid())){
            LoadUserInfoTask task = new LoadUserInfoTask();
            task.executeTask(new String[]{ApplicationBase.getUserInfo().getUserid()});
        }
    }

    @Override
    protected void onDestroy() {
        // The static instance may be unset, and the null check keeps onDestroy from throwing in
        // that case.
        UserInfoDetailActivity manager = UserInfoDetailActivity.instance;
        if (manager != null) {
            manager.findContentView();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so that getIntent below returns the new intent instead of the
        // one that started the activity.
        setIntent(intent);
        nobleLevel = (NobleLevel) getIntent().getSerializableExtra("nobleLevel");
        if(nobleLevel != null){
            refreshView();
        }
    }

    private void refreshView(){
        // The level text is parsed to a number. Level 3 or above shows the settings button, so
        // level 5 shows it and level 2 hides it.
        if(TextParseUtil.parseIntQuiet(nobleLevel.getLevel())>=3){
            goSettingButton.setVisibility(View.VISIBLE);
        }else{
            goSettingButton.setVisibility(View.GONE);
            // Below level 3, the hidden button's margins are zeroed and the main button gets a
            // 44dp top margin, converted to pixels for the screen density. Both casts throw unless
            // the buttons' layout params are RelativeLayout.LayoutParams.
            RelativeLayout.LayoutParams layoutParams =  (RelativeLayout.LayoutParams)goSettingButton.getLayoutParams();
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            goSettingButton.setLayoutParams(layoutParams);
            layoutParams = (RelativeLayout.LayoutParams)goMainButton.getLayoutParams();
            layoutParams.topMargin = DeviceUtils.dpToPx(this,44.0f);
            goMainButton.setLayoutParams(layoutParams);
        }
        // The level title is followed by "!", and the icon URL is loaded into the icon view with
        // the options built above.
        rightsNameView.setText(AppHelper.newBuilderFrom("").append(nobleLevel.getTitle()).append("!").toString());
        ImageLoader.getInstance().displayImage(nobleLevel.getIcon(),rightsIconView,displayOptions);
    }

}
