/*
 * Dispatches taps on the profile-setup screen by view id. Back returns to login, and the photo
 * button prepares two temp JPEG paths and opens an image chooser with request code 2. Birthday
 * views open dialog 0, the avatar icon calls showInputHint with the nickname field before showing
 * photo choices, and the sex views open the picker or set a gender. The next button runs its
 * checks in a fixed order, stops at the first failure with a long toast, and only then shows a
 * loading dialog and calls submit.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalreren.R;
import app.dimen.DensityUtil;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.util.AppUtils;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.StrUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.html.NetworkUtil;

class UserDetailClickListener implements View.OnClickListener {
    final UserDetailActivity activity;

    UserDetailClickListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_back:
                Intent intent2 = new Intent(this.activity, LoginActivity.class);
                this.activity.startActivity(intent2);
                this.activity.finish();
                return;
            case R.id.button_pic:
                // cameraPath and avatarPath each get a fresh temp JPEG path, and only avatarPath's
                // file is created before the chooser opens.
                this.activity.cameraPath = MediaManager.createTempJpgPath();
                this.activity.avatarPath = MediaManager.createTempJpgPath();
                AppUtils.createFileIfAbsent(this.activity.avatarPath);
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setType("image/*");
                UserDetailActivity userDetailActivity = this.activity;
                // Request code 2 identifies this pick when the result returns to the activity.
                userDetailActivity.startActivityForResult(Intent.createChooser(intent, userDetailActivity.getResources().getString(R.string.public_user_head_set_photo)), 2);
                return;
            case R.id.et_birthday:
            case R.id.layout_birthday:
                this.activity.showDialog(0);
                return;
            case R.id.imIcon:
                // The reportEvent numbers are passed through unchanged: 102 for the icon, 104 for
                // either sex choice and 6 for next.
                DensityUtil.reportEvent(102);
                if (this.activity.nicknameInput != null) {
                    UserDetailActivity userDetailActivity2 = this.activity;
                    DensityUtil.showInputHint(userDetailActivity2, userDetailActivity2.nicknameInput);
                }
                this.activity.showPhotoChoice();
                return;
            case R.id.layout_sex:
            case R.id.tv_sex2:
                UserDetailActivity.showOptionPicker(this.activity, 0);
                return;
            case R.id.ll_man:
                DensityUtil.reportEvent(104);
                this.activity.selectMale();
                return;
            case R.id.ll_women:
                DensityUtil.reportEvent(104);
                this.activity.selectFemale();
                return;
            case R.id.next_button:
                String sex = this.activity.sexText.getText().toString().trim();
                // Gender is taken from the shown sex label: "男" gives 1, any other non-blank label
                // gives 2, and a blank label keeps the earlier value, which must be non-zero to
                // pass the gender check below.
                if (!StrUtil.isBlankOrNull(sex)) {
                    this.activity.gender = sex.equals("男") ? 1 : 2;
                }
                DensityUtil.reportEvent(6);
                // Checks run in this order: network, nickname, gender, birthday, loaded avatar,
                // uploaded avatar URL, invite code.
                if (!NetworkUtil.isNetworkAvailable()) {
                    ToastUtil.getInstance().showToast(this.activity, "网络异常，请检查网络", Toast.LENGTH_LONG);
                    return;
                } else if (StrUtil.isEmpty(this.activity.nicknameInput.getText().toString().trim())) {
                    ToastUtil.getInstance().showToast(this.activity, "昵称不能为空", Toast.LENGTH_LONG);
                    return;
                } else if (this.activity.gender == 0) {
                    ToastUtil.getInstance().showToast(this.activity, "请选择性别", Toast.LENGTH_LONG);
                    return;
                } else if (StrUtil.isEmpty(this.activity.birthdayText.getText().toString())) {
                    ToastUtil.getInstance().showToast(this.activity, "年龄不能为空", Toast.LENGTH_LONG);
                    return;
                } else if (this.activity.previewBitmap == null) {
                    ToastUtil.getInstance().showToast(this.activity, "请上传头像", Toast.LENGTH_LONG);
                    return;
                } else if (StrUtil.isBlankOrNull(this.activity.avatarPath) || !(this.activity.avatarPath.contains("http://") || this.activity.avatarPath.contains("https://"))) {
                    ToastUtil.getInstance().showToast(this.activity, "头像上传失败，请重新上传头像", Toast.LENGTH_LONG);
                    return;
                } else if (StrUtil.isBlankOrNull(this.activity.inviteCodeInput.getText().toString()) || (this.activity.inviteCodeInput.getText().toString().length() >= 6 && this.activity.inviteCodeInput.getText().toString().length() <= 9)) {
                    // Reached when the invite code is blank or 6 to 9 characters long, so "12345"
                    // fails and "123456" passes; the dialog is shown before submit so it is
                    // visible while the request runs.
                    this.activity.progressDialog = new LoadingDialog(this.activity);
                    this.activity.progressDialog.setCompactLayout();
                    this.activity.progressDialog.showWithAnimation();
                    this.activity.submit();
                    return;
                } else {
                    ToastUtil.getInstance().showToast(this.activity, "请输入6－9位数字的邀请码", Toast.LENGTH_LONG);
                    return;
                }
            default:
                return;
        }
    }
}
