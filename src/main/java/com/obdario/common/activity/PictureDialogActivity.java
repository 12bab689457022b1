/*
 * Shows a full-screen picture-sending dialog. It reads how it was opened from the "from" and
 * "opentype" extras and shows the avatar of the contact with id "8000" from the current user's
 * friend store. When opened from the private album, it switches to an orange private-photo notice.
 * Clicks on the guard button layout go to PictureDialogClickListener, and the static albumManager
 * is cleared when the activity is destroyed.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.cache.db.FriendDao;
import com.obdario.common.GlobalState;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;
import com.obdario.view.photo.View_UserAlbumManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;

import app.helper.AppHelper;

public class PictureDialogActivity extends Activity {
    /**
     * Public and static, so it is reachable without an instance; onDestroy clears it so it is not
     * kept once the dialog closes.
     */
    public static View_UserAlbumManager albumManager;
    String from = "";
    String openType = "";
    private TextView noticeText;
    private ImageView guardHeadView;
    private TextView guardNameText;
    private LinearLayout guardButtonLayout;
    CheckBox confirmCheckBox;
    private UserInfo userInfo = null;
    /**
     * The avatar uses the default header drawable and EXACTLY scaling.
     */
    private DisplayImageOptions displayOptions = AppHelper.withDefaultDisplayer(AppHelper.buildImageOptions(R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true, true)).imageScaleType(ImageScaleType.EXACTLY).build();
    private View.OnClickListener clickListener = new PictureDialogClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.sendpic_dialog_layout);
        // Views are bound first because the code below writes to noticeText and guardHeadView.
        this.initViews();
        this.from = this.getIntent().getStringExtra("from");
        // Missing extras become empty strings, so the equals check below cannot throw on null.
        if (this.from == null) {
            this.from = "";
        }

        this.openType = this.getIntent().getStringExtra("opentype");
        if (this.openType == null) {
            this.openType = "";
        }

        // Without a stored user id, userInfo stays null and no avatar is loaded; otherwise the
        // entry "8000" is read from that user's friend store.
        if (AppHelper.loadUserInfo(ApplicationBase.instance, "userid") == null) {
            this.userInfo = null;
        } else {
            SharePreferenceHelp preferenceHelp = SharePreferenceHelp.getInstance(ApplicationBase.instance);
            String userId = preferenceHelp.getStringValue("userid");
            this.userInfo = FriendDao.getInstance(userId).getUserInfo("8000");
        }

        if (this.userInfo != null) {
            String avatar = this.userInfo.getAvatar();
            ImageLoader.getInstance().displayImage(avatar, this.guardHeadView, this.displayOptions);
        }

        // Only the private-album entry point changes the notice text and its colour.
        if (this.from.equals("View_UserAlbumManager_private")) {
            this.noticeText.setText("注意：私照必须是本人且露出漂亮的脸蛋，黄图将一律删除。别人解锁查看后你将获得积分。");
            this.noticeText.setTextColor(Color.parseColor("#f7580b"));
        }

    }

    @Override
    protected void onDestroy() {
        albumManager = null;
        super.onDestroy();
    }

    public void initViews() {
        this.guardButtonLayout = (LinearLayout)this.findViewById(R.id.layout_btn2);
        this.guardButtonLayout.setOnClickListener(this.clickListener);
        this.noticeText = (TextView)this.findViewById(R.id.txt_gurad_contact);
        this.confirmCheckBox = (CheckBox)this.findViewById(R.id.confirm_cb);
        this.guardHeadView = (ImageView)this.findViewById(R.id.img_guard_head);
        this.guardNameText = (TextView)this.findViewById(R.id.txt_gruard_name);
        // The name label comes from the global text set, not from the layout.
        this.guardNameText.setText(GlobalState.getTexts().getGuardName());
    }
}
