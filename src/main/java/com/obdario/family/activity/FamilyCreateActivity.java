/*
 * Lets a user create a family by choosing a square avatar and entering a name. Tapping the avatar
 * opens a two-item menu whose title and message fields hold two fresh temporary JPEG paths: the
 * camera shot lands in the first (request 1), and CropPhoto writes its 1:1 crop to the second
 * (request 3). A gallery pick (request 2, started by openPicker) or a camera shot goes through
 * cropImage, and uploadAvatar then compresses and uploads the cropped file. onResult treats type
 * 101 as the upload reply, which stores the server URL in avatarUrl, and type 102 as the creation
 * reply, which opens FamilyInfoDetailActivity. The create button submits only once avatarUrl is
 * set and the name is non-empty.
 */
package com.obdario.family.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreren.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.dialog.MenuItem;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.cysabex.control.crop.CropPhoto;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.ImageSize2;
import com.obdario.control.util.SingleToast;
import com.obdario.net.task.StringPairTask;
import com.obdario.net.task.SecondaryQueryTask;
import com.obdario.net.callback.ResultCallback;
import com.obdario.view.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import media.image.lib.util.file.UriFileUtil;
import app.helper.AppHelper;

public class FamilyCreateActivity extends Activity implements View.OnClickListener, ResultCallback {

    private ImageView backButton;
    private TextView titleView;

    private ImageView avatarView;
    private EditText nicknameInput;
    private Button createButton;
    /**
     * Rebuilt on every avatar tap. Its title and message fields double as the camera and crop file
     * paths, so onActivityResult, onResume and cropImage read them and expect a tap to have set
     * the dialog first.
     */
    com.obdario.common.dialog.MenuDialog avatarDialog;

    /**
     * Local URI of the cropped file, set when a crop returns. The upload reply shows this local
     * file in avatarView, not the returned server URL.
     */
    private Uri imageUri;

    private DisplayImageOptions displayOptions = null;

    /**
     * 待上传头像链接
     */
    private String avatarUrl;
    /**
     * Holds the loading dialog that is currently open, or null. showLoading replaces it and
     * dismissLoading clears it.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_create);

        // Avatar display options: RGB_565 bitmaps, a rounded-corner displayer with a 10 dp radius
        // converted to pixels, the default square header drawable passed for both image slots, and
        // disc caching.
        displayOptions = AppHelper.applyDisplayer(new DisplayImageOptions.Builder()
                        .bitmapConfig(Bitmap.Config.RGB_565)
                ,new RoundedBitmapDisplayer(DeviceUtils.dpToPx(this, 10.0F))
                , R.drawable.ms_common_def_header_square,R.drawable.ms_common_def_header_square,true)
                .cacheOnDisc(true).build();

        avatarView = (ImageView) findViewById(R.id.iv_family_avatar);
        avatarView.setOnClickListener(this);

        nicknameInput = (EditText) findViewById(R.id.et_family_nickname);

        createButton = (Button) findViewById(R.id.btn_create);
        createButton.setOnClickListener(this);

        titleView = (TextView) this.findViewById(R.id.tv_title_center);
        titleView.setText("创建家族");

        backButton = (ImageView) this.findViewById(R.id.iv_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_family_avatar:
                // 上传头像，选择图片来源
                avatarDialog = new com.obdario.common.dialog.MenuDialog(this);
                // Two separate temp paths are used. title receives the camera shot and message
                // receives the cropped image, and only the crop target is created on disk up
                // front.
                avatarDialog.title = MediaManager.createTempJpgPath();
                avatarDialog.message = MediaManager.createTempJpgPath();
                AppUtils.createFileIfAbsent(avatarDialog.message);
                MenuItem item1 = new MenuItem(1, "本地图片");
                MenuItem item2 = new MenuItem(2, "手机拍摄");
                List<MenuItem> items = new ArrayList<>();
                items.add(item1);
                items.add(item2);
                avatarDialog.setItems(items, false);
                avatarDialog.setTitle("请选择上传头像方式");
                // 操作监听
                avatarDialog.setListener(new FamilyCreateDialogListener(this));

                avatarDialog.show();
                break;
            case R.id.btn_create:
                // The avatar is checked first, so when both the avatar and the name are missing,
                // only the avatar prompt appears.
                if (TextParseUtil.isNullOrLiteralNull(avatarUrl)) {
                    SingleToast.showToast("请上传家族图章");
                } else if (TextParseUtil.isNullOrLiteralNull(nicknameInput.getText().toString())) {
                    SingleToast.showToast("请输入家族名称（1-4个字）");
                } else {
                    // 提交信息进行创建
                    showLoading(true, true);
                    StringPairTask task = new StringPairTask(this);
                    // The task receives the name first and the avatar URL second.
                    task.executeTask(new String[]{nicknameInput.getText().toString(), avatarUrl});
                }

                break;
        }
    }

    @Override
    public void onResult(int requestType, Map<String, Object> params) {

        // Upload reply: errno 0 with a url stores that url as avatarUrl for the create request.
        // Any other errno clears avatarUrl and restores the upload placeholder, so the create
        // button asks for an avatar again.
        if(101 == requestType){
            // The dialog is dismissed before parsing, so it closes even when resultStr is empty or
            // cannot be parsed.
            dismissLoading();

            String resultStr = (String) params.get("resultStr");
            if(!TextParseUtil.isNullOrLiteralNull(resultStr)){
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    // A reply without errno changes nothing, leaving avatarUrl and the shown image
                    // as they were.
                    if(jsonObject.has("errno")){
                        int retCode = jsonObject.getInt("errno");
                        if(retCode==0){
                            SingleToast.showToast("上传成功！");
                            if(jsonObject.has("url")){
                                avatarUrl = jsonObject.getString("url");
                                // The preview is loaded from the local crop file in imageUri, not
                                // from the url the server returned.
                                ImageLoader.getInstance().displayImage(TextParseUtil.isNullOrLiteralNull(imageUri.toString()) ? "" : imageUri.toString(), avatarView, displayOptions);
                            }
                        }else{
                            if(jsonObject.has("content")){
                                SingleToast.showToast(jsonObject.optString("content"));
                            }
                            avatarUrl = "";
                            // 上传失败，还原未选择头像界面
                            avatarView.setImageResource(R.drawable.ms_family_upload_avatar);
                        }
                    }
                } catch (JSONException e) {
                    SingleToast.showToast("上传失败！");
                    avatarUrl = "";
                    avatarView.setImageResource(R.drawable.ms_family_upload_avatar);
                }
            }

        }else if(102 == requestType){
            // Creation reply: errno 0 sets the family-list refresh preference even when familyid
            // is absent. Only when familyid is present does it open the detail screen, passing the
            // id as the "familyId" extra.
            dismissLoading();

            String resultStr = (String) params.get("resultStr");
            if(!TextParseUtil.isNullOrLiteralNull(resultStr)){
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    if(jsonObject.has("errno")){
                        int retCode = jsonObject.getInt("errno");
                        if(retCode==0){
                            AppUtils.saveBooleanPreference("is_family_list_refresh", true);
                            if(jsonObject.has("familyid")){
                                String familyId = jsonObject.getString("familyid");
                                Intent intent = new Intent(this,FamilyInfoDetailActivity.class);
                                intent.putExtra("familyId",familyId);
                                startActivity(intent);
                                // Finishing removes the form, so leaving the detail screen does
                                // not return here.
                                finish();
                            }
                        }else{
                            if(jsonObject.has("content")){
                                SingleToast.showToast(jsonObject.optString("content"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    SingleToast.showToast("创建失败!");
                }
            }

        }
    }

    /**
     * Opens the picker for one image, with a camera tile shown and no crop or compression in the
     * picker, since cropImage crops afterwards. The choice returns to onActivityResult under
     * request code 2.
     */
    final void openPicker(){
        PictureSelector.create(FamilyCreateActivity.this)
                .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(1)// 多选 or 单选 MULTIPLE or SINGLE
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪 true or false
                .compress(false)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(2);//结果回调onActivityResult code
    }

    /**
     * Routes the returned results. Code 1 (camera) crops the file at the title path, code 3 (crop
     * done) uploads the file at the message path, and code 2 (gallery) crops each selected path.
     * Any exception shows the upload-failed toast, and super still runs afterwards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            // A cancelled result returns early without reaching super.
            if (resultCode == Activity.RESULT_CANCELED) return;
            //照相
            if (requestCode == 1) {
                Uri uri = Uri.fromFile(new File(avatarDialog.title));
                cropImage(uri);
            }
            //用户裁切照片后返回
            else if (requestCode == 3) {
                // A crop counts only when an intent came back. The image itself is read from the
                // message path, not from the intent's data.
                if (intent != null && !TextParseUtil.isNullOrLiteralNull(avatarDialog.message)) {
                    imageUri = Uri.fromFile(new File(avatarDialog.message));
                    if (imageUri == null) {
                        return;
                    }

                    // 发送到服务器
                    // 压缩
                    uploadAvatar(UriFileUtil.getPath(this, imageUri));
                }
            }
            //从相册中选择
            else if (requestCode == 2 && intent != null) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(intent);
                // Each selected entry starts its own crop with request 3, and every crop writes to
                // the same message path.
                for (LocalMedia localMedia : selectList) {
                    Uri uri = Uri.parse("file://" + localMedia.getPath());
                    cropImage(uri);
                }
            }
        } catch (Exception e) {
            SingleToast.showToast("上传失败！");

        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 相机权限回调
     */
    private int permissionRequestCode = -1;
    /**
     * This method only records the request code. The permission check and the camera launch happen
     * in the next onResume.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionRequestCode = requestCode;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //从 Activity权限设置返回
        if (permissionRequestCode == 1) {
            if (ContextCompat.checkSelfPermission(FamilyCreateActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                DeviceUtils.captureImageTo(this, avatarDialog.title, 1);
            } else {
                PermissionUtil.showPermissionTips(FamilyCreateActivity.this, 1, "爱聊需要获取照相机权限，才能拍照。\n\n请在设置-应用-爱聊-权限中开启相关权限", new String[]{Manifest.permission.CAMERA});
            }
        }
        // Reset on every resume, so a later resume without a new permission result does nothing.
        permissionRequestCode = -1;
    }

    /**
     * 截取图片
     *
     * @param uri
     */
    public void cropImage(Uri uri) {
        // The output is square with the longest screen side as its edge. For example, a 1080x1920
        // screen gives 1920x1920.
        int max = ApplicationBase.getMaxScreenSide();
        try {
            Intent intent = new Intent(this, CropPhoto.class);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", true);
            intent.putExtra("quality", 85);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", max);
            intent.putExtra("outputY", max);
            intent.putExtra("scale", true);
            // With return-data false, CropPhoto writes the crop to the output URI at the message
            // path, and onActivityResult reads it back from that path.
            intent.putExtra("return-data", false);
            intent.putExtra("output", Uri.fromFile(new File(avatarDialog.message)));
            startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException anfe) {
        }
    }

    private void dismissLoading() {
        // Does nothing when no dialog is showing. After dismissing, it drops the reference, so
        // showLoading builds a new dialog.
        if(null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void showLoading(boolean cancelable, boolean canceledOnTouchOutside) {
        // Closes any earlier dialog so that only one is open at a time.
        dismissLoading();

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(cancelable);                    // 设置是否可以通过点击Back键取消
        loadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        loadingDialog.setCompactLayout();
        loadingDialog.showWithAnimation();
    }

    /**
     * 上传头像
     *
     * @param filePath
     */
    private void uploadAvatar(String filePath) {
        // Creates the directory for compressed images if it is missing.
        File des = new File(StoragePaths.identifyImagesDir);
        if (!des.exists()) {
            des.mkdirs();
        }
        // The random UUID gives a new path on each call, so the existence check finds nothing and
        // saveBitmap writes a copy scaled to the screen size.
        String zipPath = StoragePaths.identifyImagesDir + "/identy_image_" + UUID.randomUUID().toString() + ".jpg";
        boolean isDestFile = AppUtils.fileExists(zipPath);
        if (!isDestFile) {
            isDestFile = MediaManager.saveBitmap(filePath, zipPath, new ImageSize2(ScreenUtil.screenWidth, ScreenUtil.screenHeight), 0, 50);
        }
        showLoading(true, true);
        SecondaryQueryTask task = new SecondaryQueryTask(FamilyCreateActivity.this);
        // If saving the copy failed, the original file is uploaded instead. The second task
        // argument is empty in both cases.
        if (isDestFile) {
            task.executeTask(new String[]{zipPath, ""});
        } else {// 压缩失败，上传原图
            task.executeTask(new String[]{filePath, ""});
        }
    }
}
