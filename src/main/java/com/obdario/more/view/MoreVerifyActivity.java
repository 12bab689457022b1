/*
 * Shows the current user's identity and photo verification states and routes taps to the matching
 * verification screen. onCreate reads the user info held by ApplicationBase and a cached
 * "user_canlive" preference once, so the icons show the state at creation and are not refreshed
 * while the screen stays open. onClick reads the avatar verification code again on each tap to
 * pick a destination. The back key and the left button both close the screen.
 */
package com.obdario.more.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.SetYourPhotoActivity;
import com.obdario.view.activity.SetYourRealAuthActivity;
import com.obdario.view.activity.ShowAuthPhotoActivity;
import com.dorrerel.tools.SharePreferenceHelp;

import app.helper.AppHelper;

/**
 * 我的认证
 */
public class MoreVerifyActivity extends BaseActivity implements View.OnClickListener {
	
	private RelativeLayout idLayout;
	private TextView photoPointView;
	private ImageView photoStateView;
	private ImageView idStateView;
	
	@Override
	public void onClick(View v) {
		// Dispatches on the tapped view's id; any id other than the three handled ones does
		// nothing.
		switch (v.getId()) {
		case R.id.layout_your_id:
			AppHelper.startBaseActivity(MoreVerifyActivity.this, SetYourRealAuthActivity.class);
			break;
		case R.id.layout_your_photo:
			// With no user info loaded, a photo tap does nothing at all.
			if (ApplicationBase.getUserInfo() == null) {
				return;
			}
			// Avatar codes: "1" opens the approved photo view, "3" only shows a wait message so a
			// pending review cannot be resubmitted, and "0" or any unmatched value such as "2" or
			// null opens the photo upload screen.
			if ("1".equals(ApplicationBase.getUserInfo().getAvatar_verify())) {
				//已经认证通过
				AppHelper.startBaseActivity(MoreVerifyActivity.this, ShowAuthPhotoActivity.class);
			} else if ("0".equals(ApplicationBase.getUserInfo().getAvatar_verify())) {
				//未审核 ， 不提交认证
				AppHelper.startBaseActivity(MoreVerifyActivity.this, SetYourPhotoActivity.class);
			} else if ("3".equals(ApplicationBase.getUserInfo().getAvatar_verify())) {
				//审核中 ， 禁止提交认证
				showToastText("你已经提交认证，请等待系统审核");
			} else {
				AppHelper.startBaseActivity(MoreVerifyActivity.this, SetYourPhotoActivity.class);
			}
			break;
		case R.id.leftButton:
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initActivity(savedInstanceState, false);
		setContentView(R.layout.more_verify_activity);
		
		idLayout = findViewById(R.id.layout_your_id);
		photoPointView = findViewById(R.id.yourself_photo_point);
		photoStateView = findViewById(R.id.yourself_photo_state);
		idStateView = findViewById(R.id.yourself_id_state);
		
		// Without user info both state icons are hidden. Otherwise the id row is made visible only
		// when the cached flag equals "1", and in other cases it keeps the visibility the layout
		// gives it.
		if (ApplicationBase.getUserInfo() != null) {
			String canLive = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("user_canlive");
			if (StrUtil.isNotBlankOrNull(canLive) && "1".equals(canLive)) {// 可直播用户才显示身份认证
				idLayout.setVisibility(View.VISIBLE);
				// Any non-blank real-name value other than "0" counts as verified, so "1" or "2"
				// give the ok icon while "" or "0" give the not-verified icon.
				if (StrUtil.isNotBlankOrNull(ApplicationBase.getUserInfo().getTruenameverify()) && !"0".equals(ApplicationBase.getUserInfo().getTruenameverify())) {
					idStateView.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
				} else {
					idStateView.setBackgroundResource(R.drawable.ms_yourself_certificate_no);
				}
			}
			// A blank avatar code leaves the photo icon as the layout defines it. Code "3" swaps
			// the icon for a text label marking the review as pending.
			if (StrUtil.isNotBlankOrNull(ApplicationBase.getUserInfo().getAvatar_verify())) {
				if ("1".equals(ApplicationBase.getUserInfo().getAvatar_verify())) {
					photoStateView.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
				} else if ("3".equals(ApplicationBase.getUserInfo().getAvatar_verify())) {
					photoStateView.setVisibility(View.GONE);
					photoPointView.setVisibility(View.VISIBLE);
					photoPointView.setText("审核中");
				} else {
					photoStateView.setBackgroundResource(R.drawable.ms_yourself_certificate_no);
				}
			}
		} else {
			photoStateView.setVisibility(View.GONE);
			idStateView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen and consumes the event; all other keys go to the default
		// handling.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
