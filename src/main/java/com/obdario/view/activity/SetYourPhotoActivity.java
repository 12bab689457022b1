/*
 * Takes a photo for the avatar and passes the cropped result on. Once the camera permission is
 * granted, onResume calls takePhoto, which starts the camera under request 1, writing to
 * photoPath. onActivityResult then passes that file to cropPhoto, and the CropPhoto screen writes
 * a square image to cropPath under request 3. When that returns, ShowYourPhotoActivity is started
 * with cropPath and this screen finishes. Button clicks go to GuardCenterUpdateListener.
 */
package com.obdario.view.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.PermissionUtil;
import com.cysabex.control.crop.CropPhoto;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.view.BaseActivity;

import java.io.File;

public class SetYourPhotoActivity extends BaseActivity {
    private Button leftButton;
    private Button authPhotoButton;
    private TextView tipsText;
    View.OnClickListener clickListener = new GuardCenterUpdateListener(this);
    /**
     * Holds the request code of the last permission callback until the next onResume consumes it;
     * -1 means none is pending.
     */
    private int permissionRequestCode = -1;// 判断是否是权限请求成功以后的回调的标志
    /**
     * Both paths are set together in takePhoto and must be non-null before onActivityResult or
     * cropPhoto use them.
     */
    private String photoPath = null;//原图
    private String cropPath = null;//裁剪后的图片


    @Override
    public void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState, false);
        this.setContentView(R.layout.activity_yourseft);

        tipsText = (TextView) this.findViewById(R.id.tv_setphotoTips);
        leftButton = (Button) this.findViewById(R.id.button_left);
        leftButton.setOnClickListener(clickListener);
        authPhotoButton = (Button) this.findViewById(R.id.btn_Auth_photo);
        authPhotoButton.setOnClickListener(clickListener);
        // The tip addresses the opposite gender from the stored flag. With no stored value, the
        // flag defaults to true.
        boolean isGirl = AppUtils.getBooleanPreference("isGirl", true);

        if (!isGirl) {
            tipsText.setText("美女喜欢认证头像的帅哥哦");
        } else {
            tipsText.setText("土豪最喜欢认证头像的美女哦");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * <p>Title: takePhoto</p>
     * <p>Description: 启动相机拍照</p>
     */
    final void takePhoto() {

        // 构造出拍照后照片的存储路径
        photoPath = MediaManager.createTempJpgPath();
        // The crop target file is created up front, before the crop screen is given its URI.
        cropPath = MediaManager.createTempJpgPath();
        AppUtils.createFileIfAbsent(cropPath);

        File photoFile = new File(photoPath);
        Uri uri = null;

        // 兼容Android 7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(SetYourPhotoActivity.this, getPackageName() + ".fileprovider", photoFile);
        } else {
            uri = Uri.fromFile(photoFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("camerasensortype", 2);
        intent.putExtra("autofocus", true); // 自动对焦
        intent.putExtra("fullScreen", false);
        intent.putExtra("showActionIcons", false);
        // The camera writes the full image to this URI instead of returning a thumbnail in the
        // result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Request 1 is the camera. Request 3 is the crop, which is acted on only when a result
            // intent came back. Any exception here is swallowed, and the screen stays open.
            if (requestCode == 1) {
                // 启动裁切界面
                cropPhoto(Uri.fromFile(new File(photoPath)));
            } else if (requestCode == 3 && data != null) {
                // The cropped image is read from cropPath, not from the result intent, because
                // cropPhoto asks for return-data false.
                Uri path = Uri.fromFile(new File(cropPath));
                if (path == null) {
                    return;
                }
                Intent intent = new Intent(SetYourPhotoActivity.this, ShowYourPhotoActivity.class);
                intent.putExtra("path", cropPath);
                startActivity(intent);
                finish();

            }
        } catch (Exception e) {
        }
    }

    /**
     * <p>Title: cropPhoto</p>
     * <p>Description: 打开系统的图片剪裁界面</p>
     *
     * @param uri 需要剪裁的原图片uri
     */
    public void cropPhoto(Uri uri) {
        // The output is a 1:1 square whose side equals the larger screen side, for example 1920 on
        // a 1080x1920 screen. It is saved at quality 85 and written to cropPath.
        int size = ApplicationBase.getMaxScreenSide();
        // If the crop activity cannot be found, the exception is dropped and no result arrives.
        try {
            Intent intent = new Intent(this, CropPhoto.class);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", true);
            intent.putExtra("quality", 85);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", size);
            intent.putExtra("outputY", size);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra("output", Uri.fromFile(new File(cropPath)));
            startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only records the code. The check is deferred to onResume, which Android calls after
        // delivering this callback.
        permissionRequestCode = requestCode;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Code 1 is the camera request. If permission is granted the camera starts; otherwise tips
        // ask the user to enable it in settings, again using code 1.
        if (permissionRequestCode == 1) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                PermissionUtil.showPermissionTips(this, 1, "爱聊需要获取照相机权限，才能拍照。\n\n请在设置-应用-爱聊-权限中开启相关权限", new String[]{Manifest.permission.CAMERA});
            }
        }

        // Reset on every resume, so a later resume does not relaunch the camera.
        permissionRequestCode = -1;
    }

}
