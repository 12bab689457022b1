/*
 * Lets the user pick an image from the gallery (request 2) or take a photo (request 1), then sends
 * either one to the CropPhoto screen (request 3) for a square crop. The camera writes to the path
 * in photoPaths.title and the crop to photoPaths.message. After a crop, that path is returned to
 * the caller with result code 1002 under "KEY_TEMP_PATH". If camera permission is missing it is
 * requested, and the outcome is handled in onResume through pendingPermissionRequest.
 */
package com.obdario.common.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.PermissionUtil;
import com.cysabex.control.crop.CropPhoto;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;

import java.io.File;

/**
 * @ClassName ChoosePictureDialogActivity
 * @Description 图片选择 DialogActivity
 */
public class ChoosePictureDialogActivity extends Activity implements View.OnClickListener {

    private TextView localPictureView;     // 本地图片
    private TextView cameraView;           // 相机
    /**
     * Request code of the last permission result, or -1 when none is waiting; set in
     * onRequestPermissionsResult and cleared on every onResume.
     */
    private int pendingPermissionRequest = -1;

    MenuDialog photoPaths;

    //进行裁剪
    public void startCrop(Uri uri) {
        // The crop output is a square of this side, so 1920 gives 1920 x 1920 at quality 85.
        int screenPixels = ApplicationBase.getMaxScreenSide();

        // If no activity handles the intent, the exception is caught and nothing is started.
        try {
            Intent intent = new Intent(this, CropPhoto.class);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", true);
            intent.putExtra("quality", 85);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", screenPixels);
            intent.putExtra("outputY", screenPixels);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra("output", Uri.fromFile(new File(photoPaths.message)));
            startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException activityNotFoundException) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1 is camera capture, 2 is gallery pick and 3 is crop. A cancelled
        // result returns here without calling super.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        } else {
            try {
                //拍照图片
                if (requestCode == 1) {
                    // The photo taken into photoPaths.title goes on to be cropped.
                    startCrop(Uri.fromFile(new File(photoPaths.title)));
                }
                //裁剪
                else if (requestCode == 3) {
                    // The path is returned only when the result intent is non-null and the output
                    // path is not blank; otherwise the dialog stays open.
                    if (data != null && !StrUtil.isBlankOrNull(photoPaths.message)) {
                        if (Uri.fromFile(new File(photoPaths.message)) == null) {
                            return;
                        }
                        //成功调用图库并裁剪后，将图片路径回传到调用了调用图库的Activity当中
                        Intent mIntent = new Intent();
                        mIntent.putExtra("KEY_TEMP_PATH", photoPaths.message);
                        // 1002 is the result code the caller must check to read this path.
                        this.setResult(1002, mIntent);
                        finish();
                    }
                }
                //本地选择
                else if (requestCode == 2) {
                    // The picked image's URI goes straight to cropping.
                    if (data != null) {
                        startCrop(data.getData());
                    }
                }
            } catch (Exception e) {
                // Any exception while handling a result closes the dialog.
                e.printStackTrace();
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_local_picture:
                Intent selectPictureIntent = new Intent("android.intent.action.PICK");
                selectPictureIntent.setType("image/*");
                startActivityForResult(Intent.createChooser(selectPictureIntent, this.getResources().getString(
                        R.string.public_user_head_set_photo)), 2);
                break;
            case R.id.tv_camera:
                // With camera permission the photo is taken at once; otherwise the request uses
                // code 1, which onResume later matches.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    DeviceUtils.captureImageTo(this, photoPaths.title, 1);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_choose_picture);

        localPictureView = findViewById(R.id.tv_local_picture);
        localPictureView.setOnClickListener(this);

        cameraView = findViewById(R.id.tv_camera);
        cameraView.setOnClickListener(this);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only records the code; the decision is made in onResume, which runs once the permission
        // dialog has closed.
        pendingPermissionRequest = requestCode;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks the permission instead of reading grantResults; if it is still denied, a tip is
        // shown with request code 1.
        if (pendingPermissionRequest == 1) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                DeviceUtils.captureImageTo(this, photoPaths.title, 1);
            } else {
                String permissionTips = "爱聊需要获取照相机权限，才能拍照。\n\n请在设置-应用-爱聊-权限中开启相关权限";
                PermissionUtil.showPermissionTips(this, 1, permissionTips, new String[]{Manifest.permission.CAMERA});
            }
        }
        // Reset so that later resumes repeat neither the capture nor the tip.
        pendingPermissionRequest = -1;
    }
}
