/*
 * Collects a streamer's real name, ID number, phone and three photos (ID front, ID back,
 * half-body), then runs server verification. Each photo is captured or picked, shown in its
 * ImageView, compressed and sent by ImageUploadTask. Submitting encrypts the ID and phone, saves
 * them to preferences and sends an "init" request. Every network reply arrives in onResult by tag:
 * 102 for uploads, 103 for init, which returns biz_no and a verify_url opened in the Alipay app,
 * 104 for the "select" query, and 100 for an errno result. imageType is shared state: it is set on
 * tap, read when the capture returns, and passed to the upload, whose reply carries it back as tp.
 */
package com.obdario.live.streaming.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.common.GlobalState;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.StoragePaths;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.ImageSize2;
import com.obdario.control.util.SingleToast;
import com.obdario.control.util.StrUtil;
import com.obdario.net.callback.ResultCallback;
import com.obdario.beauty.SkinPrettifier;
import com.obdario.net.request.CodedFiveStringRequestTask;
import com.obdario.net.request.ImageUploadTask;
import com.obdario.view.BaseActivity;
import com.obdario.view.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import app.helper.AppHelper;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import com.cysabex.util.Function;

/**
 * 直播资质认证
 **/
public class IdentificationActivity extends BaseActivity implements View.OnClickListener, ResultCallback {
    private Button leftButton, submitButton;
    private TextView secretaryText, frontHint,  backHint,  selfHint;
    private ImageView frontImage, backImage, selfImage;
    private EditText nameInput, phoneInput, idCardInput;
    /**
     * Values are copied from the inputs on submit. After a submit, idNumber and phone hold the
     * encrypted forms. imageType is "1" for front, "2" for back or "3" for half-body, and onClick
     * sets it before a capture starts.
     */
    private String  realName = "", phone = "",idNumber = "", imageType;
    /**
     * cameraPath is where the camera writes its shot, and the request-1 result displays and
     * uploads from it.
     */
    private String cameraPath = null, tempPath = null;
    private LoadingDialog loadingDialog;
    private DisplayImageOptions imageOptions = null;
    /**
     * Request code saved by onRequestPermissionsResult and acted on in onResume; -1 means no
     * request is pending.
     */
    private int permissionRequestCode = -1;
    /**
     * Server URLs for each uploaded photo, filled from successful tag 102 replies according to tp.
     */
    private String frontUrl = "", backUrl = "", selfUrl = "";
    /**
     * 认证接口返回的 biz_no
     */
    private String bizNo="";

    /**
     * 准备拍照路径并检查相机权限
     **/
    private void openAlbum() {
        cameraPath = MediaManager.createTempJpgPath();
        tempPath = MediaManager.createTempJpgPath();
        AppUtils.createFileIfAbsent(tempPath);
        // Runtime permission checks exist from API 23 on. Below that, the manifest grant is enough
        // and the camera opens directly.
        if (Build.VERSION.SDK_INT > 22) {
            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)) {
                openCamera();
            } else {
                // Request code 1 is handled in onResume rather than in the permission callback, so
                // the camera opens once the activity is back in front.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            }
        } else {
            openCamera();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 2 carries a content URI in the Intent. Request 1 is the camera, whose output
        // sits at cameraPath; its Intent data is not read.
        if (requestCode == 2) {
            if (data == null)
                return;
            if (data.getData() == null)
                return;
            if ("1".equals(imageType)) {
                ImageLoader.getInstance().displayImage(data.getData().toString(), frontImage, imageOptions);
                frontHint.setVisibility(View.GONE);
            } else if ("2".equals(imageType)) {
                ImageLoader.getInstance().displayImage(data.getData().toString(), backImage, imageOptions);
                backHint.setVisibility(View.GONE);
            } else if ("3".equals(imageType)) {
                ImageLoader.getInstance().displayImage(data.getData().toString(), selfImage, imageOptions);
                selfHint.setVisibility(View.GONE);
            }
            // The URI is turned into a file path because uploadIdentityImage works on paths, not
            // URIs.
            String realPathFromURI = Function.getUriImagePathQuery(data.getData());
            uploadIdentityImage(realPathFromURI);
        } else if (requestCode == 1) {
            // A cancelled capture returns without touching the tile or its hint, so any earlier
            // photo stays shown.
            if (resultCode != RESULT_OK || StrUtil.isBlankOrNull(cameraPath)) {
                return;
            }
            if ("1".equals(imageType)) {
                ImageLoader.getInstance().displayImage(Uri.fromFile(new File(cameraPath)).toString(), frontImage, imageOptions);
                frontHint.setVisibility(View.GONE);
            } else if ("2".equals(imageType)) {
                ImageLoader.getInstance().displayImage(Uri.fromFile(new File(cameraPath)).toString(), backImage, imageOptions);
                backHint.setVisibility(View.GONE);
            } else if ("3".equals(imageType)) {
                ImageLoader.getInstance().displayImage(Uri.fromFile(new File(cameraPath)).toString(), selfImage, imageOptions);
                selfHint.setVisibility(View.GONE);
            }
            uploadIdentityImage(cameraPath);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.navbar_leftButton:
                finish();
                break;
            // Each photo tile records its type before opening the camera. That type is read again
            // when the capture returns and when the upload starts.
            case R.id.iv_ID_back:
                imageType = "2";
                openAlbum();
                break;
            case R.id.iv_ID_front:
                imageType = "1";
                openAlbum();
                break;
            case R.id.iv_ID_self:
                imageType = "3";
                openAlbum();
                break;
            case R.id.btn_identification:
                realName = nameInput.getText().toString();
                phone = phoneInput.getText().toString();
                idNumber = idCardInput.getText().toString();
                // Checks run in order: name, then ID number, then phone. The first blank field
                // toasts and stops before the button is disabled.
                if (StrUtil.isBlankOrNull(realName)) {
                    SingleToast.showToast("请输入名字");
                    return;
                }
                if (StrUtil.isBlankOrNull(idNumber)) {
                    SingleToast.showToast("请输入身份证号码");
                    return;
                }
                if (StrUtil.isBlankOrNull(phone)) {
                    SingleToast.showToast("请输入电话号码");
                    return;
                }
                // The button stays disabled until the 103 branches of onResult re-enable it.
                setSubmitButtonState(1);
                // Only the ID number and phone go through encryptParam. The name is saved and sent
                // as typed. The encrypted values replace the field contents.
                idNumber = DeviceUtils.encryptParam(idNumber);
                phone = DeviceUtils.encryptParam(phone);
                AppUtils.saveStringPair("Identfication_name", realName, "Identfication_id", idNumber);
                AppUtils.saveStringPreference("Identfication_phone", phone);
                // Starts the first step. bizNo is empty on a first attempt.
                submitIdentity("init", realName, idNumber, phone, bizNo);
                break;
            case R.id.tv_secretary:
                // Opens a chat with the fixed user id shown, titled with the configured secretary
                // name.
                intent =AppHelper.newExtraIntent(IdentificationActivity.this, ChatActivity.class,"userid","8000");
                intent.putExtra("friendShowName",GlobalState.getTexts().getSecretaryName());
                intent.putExtra("distance","0.0");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState,false);
        setContentView(R.layout.activity_identification);
        // Both placeholder arguments use the add-photo background, the same drawable onResult puts
        // back after a failed upload. Exact scaling and disk caching come from the Universal Image
        // Loader builder.
        imageOptions = AppHelper.applyBitmapOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, R.drawable.live_qualification_add_bg, R.drawable.live_qualification_add_bg, true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        nameInput = (EditText) findViewById(R.id.et_real_name);
        phoneInput = (EditText) findViewById(R.id.et_phone_number);
        idCardInput = (EditText) findViewById(R.id.et_id_card);
        submitButton = (Button) findViewById(R.id.btn_identification);
        submitButton.setOnClickListener(this);
        leftButton = (Button) findViewById(R.id.navbar_leftButton);
        leftButton.setOnClickListener(this);
        secretaryText  = (TextView) findViewById(R.id.tv_secretary);
        secretaryText.setText(GlobalState.getTexts().getSecretaryName());
        secretaryText.setOnClickListener(this);
        //身份证正面
        frontImage  =  (ImageView) findViewById(R.id.iv_ID_front);
        frontImage.setOnClickListener(this);

        //身份证背面
        backImage =  (ImageView) findViewById(R.id.iv_ID_back);
        backImage.setOnClickListener(this);
        //半身照
        selfImage =  (ImageView) findViewById(R.id.iv_ID_self);
        selfImage.setOnClickListener(this);

        //身份证正面提示语
        frontHint =  (TextView) findViewById(R.id.tv_ID_front);
        //身份证背面提示
        backHint =  (TextView) findViewById(R.id.tv_ID_back);
        //半身照提示语
        selfHint =  (TextView) findViewById(R.id.tv_ID_self);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLogs.logError("==========intent=======" + intent);
    }

    /*
     * 上传选取的照片
     *
     * @param filePath
     */
    private void uploadIdentityImage(String filePath) {
        // Makes sure the target directory exists before saveBitmap writes into it.
        File catchDir = new File(StoragePaths.identifyImagesDir);
        if (!catchDir.exists()) {
            catchDir.mkdirs();
        }
        String uploadImagePath = "";
        boolean saveResult = false;
        // A random UUID name gives each upload its own file. The existence check below only skips
        // the save when that file is already present.
        uploadImagePath = StoragePaths.identifyImagesDir + "/identy_image_" + UUID.randomUUID().toString() + ".jpg";
        // check if image exists
        saveResult = AppUtils.fileExists(uploadImagePath);
        if (!saveResult) {
            // 按屏幕尺寸压缩保存
            saveResult = MediaManager.saveBitmap(filePath, uploadImagePath, new ImageSize2(ScreenUtil.screenWidth, ScreenUtil.screenHeight), 0, 50);
        }

        // Any dialog left from an earlier upload is dismissed first, so only one spinner is held;
        // onResult dismisses the current one.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.setCompactLayout();
        loadingDialog.showWithAnimation();

        // If the compressed copy could not be saved, the original file is uploaded instead, so an
        // upload starts either way. Example: a 153600-byte copy logs 150, since length is divided
        // by 1024.
        if (saveResult) {
            AppLogs.printLog(5, "Corvin", "fie_sieze--" + new File(uploadImagePath).length() / 1024);
            new ImageUploadTask(IdentificationActivity.this).execute(new String[]{uploadImagePath, imageType});
        } else {
            AppLogs.printLog(5, "Corvin", "fie_sieze--0000000");
            new ImageUploadTask(IdentificationActivity.this).execute(new String[]{filePath, imageType});
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the code is kept here. The grant itself is re-checked in onResume.
        permissionRequestCode = requestCode;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A denial shows a tip pointing to the app's permission settings instead of asking again.
        // The code is reset either way, so each request is handled once.
        if (permissionRequestCode == 1) {
            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)) {
                openCamera();
            } else {
                PermissionUtil.showPermissionTips(this, 1, "星语需要获取照相机权限，才能拍照。\n\n请在设置-应用-星语-权限中开启相关权限", new String[]{Manifest.permission.CAMERA});
            }
        }
        permissionRequestCode = -1;
    }
    /**
     *调用系统相机
     **/
    private void openCamera() {
        // Request code 1 routes the result to the camera branch of onActivityResult.
        DeviceUtils.captureImageTo(this, cameraPath, 1);
    }

    /**
     * 直播资质认证：init 返回 biz_no，select 请求结果走 104，其余走 103
     *
     * @param action init 或 select
     */
    public void submitIdentity(String action,String realName,String idNumber,String tel,String biz_no) {
        // Only the exact action "select" maps to tag 104. "init", null or any other value maps to
        // 103. All five values go to the task in this order.
        if(StrUtil.isNotBlankOrNull(action)&&"select".equals(action)){
            new CodedFiveStringRequestTask(this, 104).execute(new String[]{action,realName,idNumber,tel,biz_no});
        }else {
            new CodedFiveStringRequestTask(this, 103).execute(new String[]{action,realName,idNumber,tel,biz_no});
        }
    }

    @Override
    public void onResult(int tag, Map<String, Object> result) {
        // Every reply closes the upload loading dialog, whatever its tag.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        String resultStr, url;
        try {
            // The default type 1 is replaced by the upload's tp before use.
            int type = 1;
            // Tag 100 carries a final errno. Zero toasts success; otherwise the server's content
            // is toasted. Either way the result page opens with errno and content, and content
            // stays empty on success.
            if (tag == 100) {
                setSubmitButtonState(0);
                resultStr = (String) result.get("resultStr");
                if (StrUtil.isBlankOrNull(resultStr))
                    return;
                JSONObject json = new JSONObject(resultStr);
                if (json.has("errno")) {
                    int errno = json.getInt("errno");
                    String content = "";
                    if(errno == 0){
                        SingleToast.showToast("认证成功");
                        finish();
                    }else {
                        if (json != null) {
                            if (json.has("content")) {
                                content = json.getString("content");
                                SingleToast.showToast(content);
                            }
                        }
                    }
                    Intent intent = new Intent(IdentificationActivity.this, IdentificationSucFailActivity.class);
                    intent.putExtra("errno", errno);
                    intent.putExtra("content", content);
                    startActivity(intent);
                    finish();
                }
            } else if (102 == tag) {
                resultStr = (String) result.get("resultStr");
                // tp is the imageType sent with the upload, read back as an int. It picks which
                // URL field to fill or which tile to reset.
                type = (int) result.get("tp");
                if (StrUtil.isBlankOrNull(resultStr))
                    return;
                JSONObject json = new JSONObject(resultStr);
                if (json.has("errno")) {
                    int errno = json.getInt("errno");
                    if (errno == 0) {
                        SingleToast.showToast("上传成功！");
                        if (json.has("url")) {
                            url = json.getString("url");
                            if (type == 1) {
                                frontUrl = url;
                                AppLogs.printLog(5, "Corvin", "positive--" + frontUrl);
                            } else if (type == 2) {
                                backUrl = url;
                                AppLogs.printLog(5, "Corvin", "back--" + backUrl);
                            } else if (type == 3) {
                                selfUrl = url;
                                AppLogs.printLog(5, "Corvin", "hand--" + selfUrl);
                            }
                        }
                    }else {
                        // A failed upload puts the add background and the hint back on that tile,
                        // so the user can take the photo again.
                        SingleToast.showToast("上传失败！");
                        if (type == 1) {
                            frontImage.setImageResource(R.drawable.live_qualification_add_bg);
                            frontHint.setVisibility(View.VISIBLE);
                        } else if (type == 2) {
                            backImage.setImageResource(R.drawable.live_qualification_add_bg);
                            backHint.setVisibility(View.VISIBLE);
                        } else if (type == 3) {
                            selfImage.setImageResource(R.drawable.live_qualification_add_bg);
                            selfHint.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (103 == tag) {
                resultStr = (String) result.get("resultStr");
                // The numbered fallback texts tell the failed checks apart: (1) a blank reply, (2)
                // no errno, (3) a non-zero errno. The server's content, when present, is shown
                // instead.
                if (!StrUtil.isBlankOrNull(resultStr)) {
                    JSONObject json = new JSONObject(resultStr);
                    String content = json.optString("content");
                    if (json.has("errno")) {
                        if (json.getInt("errno")==0) {
                            // On errno 0, biz_no is stored in the field, so the next submit sends
                            // it, and it is also saved in preferences.
                            JSONObject data = json.optJSONObject("data");
                            if (data != null){
                                data.optString("appid");
                                bizNo = data.optString("biz_no");
                                AppUtils.saveStringPreference("Identfication_biz_no", bizNo);
                                String verify_url = data.optString("verify_url");
                                // A non-blank verify_url re-enables the button and opens
                                // Alipay.
                                if (StrUtil.isNotBlankOrNull(verify_url)){
                                    setSubmitButtonState(0);
                                    launchAlipayAuth(verify_url);

                                }
                            }
                            // verify_url is read again here, so one test covers both a missing
                            // data object and a blank URL.
                            if (data == null || StrUtil.isBlankOrNull(data.optString("verify_url"))) {
                                setSubmitButtonState(0);
                                SingleToast.showToast(StrUtil.isNotBlankOrNull(content)?content:"认证失败");
                            }
                        }else {//认证失败
                            setSubmitButtonState(0);
                            SingleToast.showToast(StrUtil.isNotBlankOrNull(content)?content:"认证失败(3)");
                        }
                    }else{//认证失败
                        setSubmitButtonState(0);
                        SingleToast.showToast(StrUtil.isNotBlankOrNull(content)?content:"认证失败(2)");
                    }
                }else{
                    //认证失败
                    setSubmitButtonState(0);
                    SingleToast.showToast("认证失败(1)");
                }

            } else if (104 == tag) {
                resultStr = (String) result.get("resultStr");
                AppLogs.logError("=====sResult===" + resultStr);
                if (!StrUtil.isBlankOrNull(resultStr)) {
                    JSONObject json = new JSONObject(resultStr);
                    String content = json.optString("content");
                    // The button is re-enabled before errno is read. A missing errno throws, and
                    // the catch also leaves the button enabled.
                    setSubmitButtonState(0);
                    if (json.getInt("errno") == 0) {//成功
                        // Success leaves this page through startLiveAfterAuth before the toast is
                        // shown.
                        startLiveAfterAuth();

                        SingleToast.showToast(StrUtil.isNotBlankOrNull(content)?content:"认证成功(6)");

                    }else {//认证失败
                        SingleToast.showToast(StrUtil.isNotBlankOrNull(content)?content:"认证失败(3)");
                    }
                }else{
                    //认证失败
                    setSubmitButtonState(0);
                    SingleToast.showToast("认证失败(1)");
                }

            }
        } catch (JSONException e) {
            // Parse errors for other tags are ignored. Only the two verification steps restore the
            // button and toast.
            if (tag == 103 || tag == 104) {
                setSubmitButtonState(0);
                SingleToast.showToast("认证失败");
            }
        }
    }

    /**
     * 0 enables the button with the start text; any other value disables it with the in-progress
     * text. A null button, before onCreate binds it, is ignored.
     */
    private void setSubmitButtonState(int state) {
        if (submitButton == null) {
            return;
        }
        if (state == 0) {
            submitButton.setEnabled(true);
            submitButton.setText("开始认证");
        } else {
            submitButton.setEnabled(false);
            submitButton.setText("正在认证...");
        }
    }

    /**
     * 认证成功后：
     * 1、需要且本地没有美颜模型：进入 UpLoadingActivity
     * 2、否则：直接开始直播
     */
    private void startLiveAfterAuth() {
        String modelPath = AppUtils.getStringPreference(SkinPrettifier.modelPathKey,"");
        // Example: when isBeautyModelReady() returns true and the stored model path is blank, the
        // model page opens. When the path points to an existing file, streaming starts.
        if(UpLoadingActivity.isBeautyModelReady() && (!StrUtil.isNotBlankOrNull(modelPath) || !StoragePaths.fileExists(modelPath))) {
            AppHelper.startActivityFromActivity(IdentificationActivity.this, UpLoadingActivity.class);
        }else{
            Intent intent = new Intent(IdentificationActivity.this, CapStreamingActivity.class);
            // Role 1, roomName "1" and orientation false are the same extras
            // IdentificationSucFailActivity uses to start streaming.
            intent.putExtra("role", 1);
            intent.putExtra("roomName", "1");
            intent.putExtra("orientation", false);
            startActivity(intent);
        }
        // This page closes in both cases.
        finish();
    }

    /**
     * 用支付宝打开认证链接，未安装支付宝时询问是否下载
     */
    private void launchAlipayAuth(String authUrl) {
        PackageManager packageManager = getPackageManager();
        Intent alipayIntent = new Intent(Intent.ACTION_VIEW);
        alipayIntent.setData(Uri.parse("alipays://"));
        List<ResolveInfo> activities = packageManager.queryIntentActivities(alipayIntent, PackageManager.GET_RESOLVED_FILTER);
        if (activities != null && activities.size() > 0) {
            alipayIntent = new Intent(Intent.ACTION_VIEW);
            // A fresh intent is built with NEW_TASK. The verification URL is URL-encoded so its
            // own query characters stay inside the single url parameter.
            alipayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String alipayUrl = "alipays://platformapi/startapp?appId=20000067&url=";
            alipayIntent.setData(Uri.parse(alipayUrl + URLEncoder.encode(authUrl)));
            startActivity(alipayIntent);
        } else {
            // With no handler, a yes/no dialog offers the install, and AlipayDialogListener
            // receives the choice.
            CustomizeDialog2 dialog = new CustomizeDialog2(this);
            dialog.setMessage("是否下载并安装支付宝完成认证?");
            dialog.setCancelable(true);
            dialog.setButtonTexts("好的", "算了", null);
            dialog.setDialogType(CustomzieHelp.DialogType.ok_cancel, new AlipayDialogListener(this));
            dialog.show();
        }
    }
}
