/*
 * Lists the users guarding a given user, read from the local guard table, with a help shortcut and
 * a back button. onCreate calls dispatchPendingIntent first, so guardUsers holds the stored list
 * before the adapter is built around it. onClick handles both title buttons.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.cache.db.UserGuardDao;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.list.adapter.UserGuardAdapter;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.dorrerel.http.NetState;
import com.dorrerel.tools.SharePreferenceHelp;

import app.dimen.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class GuardListActivity extends BaseActivity implements View.OnClickListener {
    private UserGuardAdapter adapter;
    private ListView guardListView;
    /**
     * Starts empty so the adapter still gets a list when no UserInfo extra is passed.
     */
    List<UserGuardInfo> guardUsers = new ArrayList<>();
    UserInfo userInfo = null;
    private RelativeLayout titleLayout;
    private TextView titleView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                if (!NetState.checkNetConnection()) {
                    // When offline a toast is shown and the help page is not opened.
                    MyToast.showToast(this, "", Toast.LENGTH_LONG);
                    return;
                }
                Intent help = new Intent(this, SetHelpActivity.class);
                // Opens the help page named "watch".
                help.putExtra("helpName", "watch");
                startActivitySlide(help);
                return;
            case R.id.button_left:
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState, false);
        setContentView(R.layout.activity_guard_list);
        // Must run before the adapter is created: it replaces guardUsers, and the adapter keeps
        // whichever list it receives.
        dispatchPendingIntent();
        Button backButton = (Button) findViewById(R.id.button_left);
        Button moreButton = (Button) findViewById(R.id.btn_right);
        this.titleView = (TextView) findViewById(R.id.tv_title_center);
        this.titleView.setText(this.userInfo != null ? this.userInfo.getNickname() : "");
        this.titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        // Title bar gets 5dp of left padding and 12dp of right padding, converted to pixels; top
        // and bottom padding are zero.
        this.titleLayout.setPadding(DensityUtil.dip2px(ApplicationBase.instance, 5.0f), 0, DensityUtil.dip2px(ApplicationBase.instance, 12.0f), 0);
        this.guardListView = (ListView) findViewById(R.id.plv_guard_user_list);
        this.adapter = new UserGuardAdapter(this, this.guardUsers);
        this.guardListView.setAdapter(this.adapter);
        this.guardListView.setOnItemClickListener(new GuardListItemClickListener(this));
    }

    public void dispatchPendingIntent() {
        this.userInfo = (UserInfo) getIntent().getSerializableExtra("UserInfo");
        if (this.userInfo != null) {
            // Guard rows come from the DAO opened for the logged-in user id in preferences,
            // filtered by the viewed user's id.
            this.guardUsers = UserGuardDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).getGuardUsers(this.userInfo.getUserid());
        }
    }
}
