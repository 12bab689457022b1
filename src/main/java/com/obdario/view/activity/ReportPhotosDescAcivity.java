/*
 * Report screen where the user writes a description and may attach one photo. Tapping the photo
 * fixes photoPath and opens a gallery picker. startCrop then sends the picked image to CropPhoto
 * with photoPath as its output, and onActivityResult shows the result. photoPath also serves as
 * the attached-photo state: it is cleared when a pick or crop returns no data while no photo is
 * shown. Submitting runs ChatInfoTask with the user id and report type from the launching intent,
 * and onResult closes the dialog and the screen.
 */
package com.obdario.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.util.AppUtils;
import com.cysabex.control.crop.CropPhoto;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.StrUtil;
import com.obdario.net.callback.ResultCallback;
import com.obdario.net.request2.ChatInfoTask;
import com.obdario.view.BaseActivity;

import java.io.File;
import java.util.Map;

public class ReportPhotosDescAcivity extends BaseActivity implements View.OnClickListener, ResultCallback {

    EditText descriptionEdit;
    private ImageView photoImage, clearImage;
    Button leftButton, rightButton;

    private LoadingDialog loadingDialog;
    String userId = "";
    int reportType = 0;

    /**
     * null means no photo is attached. The path is made on the first photo tap and reused
     * afterward.
     */
    private String photoPath = null;

    InputFilter descriptionFilter = new ByteLengthInputFilter(ReportPhotosDescAcivity.this);
    /**
     * A dialog that exists but is not showing is left in place and not cleared.
     */
    private void dismissDialog(){
        if (loadingDialog!=null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_right:
                // An empty description blocks submission with a toast.
                if (StrUtil.isEmpty(descriptionEdit.getText().toString())) {
                    Toast.makeText(this, "请输入描述", Toast.LENGTH_LONG).show();
                    return;
                }
                // Any earlier dialog is closed first, so only one is tracked. Cancelling the new
                // dialog does not stop the task, and onResult still finishes the screen.
                dismissDialog();
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setCancelable(true);
                loadingDialog.setCanceledOnTouchOutside(true);
                loadingDialog.setCompactLayout();
                loadingDialog.showWithAnimation();
                ChatInfoTask chatInfoTask = new ChatInfoTask(this);
                // The task arguments are, in order: userId, reportType as text, the description,
                // and photoPath, which is null when no photo is attached.
                chatInfoTask.execute(new String[]{userId, String.valueOf(reportType), descriptionEdit.getText().toString(), photoPath});
                break;

            case R.id.button_left:
                finish();
                break;
            case R.id.img_report_photo:
                if (photoPath == null) {
                    photoPath = MediaManager.createTempJpgPath();
                }
                // The target file is created before the picker opens, so CropPhoto has a file at
                // photoPath to write into.
                AppUtils.createFileIfAbsent(photoPath);
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                // Request code 1 marks the gallery pick; startCrop uses 2 for the crop.
                startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.public_user_head_set_photo)), 1);
                break;
            case R.id.img_report_clear:
                // Resets the placeholder and forgets the path. The file on disk is not deleted
                // here.
                photoImage.setImageBitmap(null);
                photoPath = null;
                clearImage.setVisibility(View.GONE);
                photoImage.setBackgroundResource(R.drawable.select_report_photos);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState, false);
        setContentView(R.layout.report_photos_layout);
        userId = getIntent().getStringExtra("userid");
        reportType = getIntent().getIntExtra("reportType", 0);
        // Opens the keyboard at start and lets the window resize around it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        initViews();
    }

    public void initViews() {
        descriptionEdit =  findViewById(R.id.et_input);
        leftButton = findViewById(R.id.button_left);
        rightButton = findViewById(R.id.button_right);
        TextView centerTextView =  findViewById(R.id.tv_title_center);
        photoImage = findViewById(R.id.img_report_photo);
        clearImage = findViewById(R.id.img_report_clear);
        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        clearImage.setOnClickListener(this);
        photoImage.setOnClickListener(this);
        descriptionEdit.setFilters(new InputFilter[]{descriptionFilter});
        descriptionEdit.addTextChangedListener(new DescTextWatcher(this));
    }

    public void startCrop(final Uri uri) {
        // The output is square, with a side equal to the longer screen side; for example, a
        // 1080x1920 screen gives 1920x1920 at quality 85.
        int outputX = ApplicationBase.getMaxScreenSide();
        int outputY = outputX;
        try {
            Intent intent = new Intent(ReportPhotosDescAcivity.this, CropPhoto.class);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", false);//是否允许裁剪
            intent.putExtra("quality", 85); // 图片压缩比例
            intent.putExtra("aspectX", 1); //裁剪框比例
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", outputX); //输出图片大小
            intent.putExtra("outputY", outputY);//输出图片大小
            intent.putExtra("scale", true);
            // With return-data false, the image is expected only on disk at photoPath, not in the
            // returned intent.
            intent.putExtra("return-data", false);  //若为false则表示不返回数据
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {

        }
    }

    @Override
    public void finish() {

        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // resultCode is not checked; null data is treated as a cancelled pick or crop.
            if (requestCode == 1) {
                if (data != null) {
                    final Uri uri = data.getData();
                    startCrop(uri);
                } else if (clearImage.getVisibility() != View.VISIBLE) {
                    photoPath = null;
                }
            } else if (requestCode == 2) {
                if (data != null) {
                    Uri uri = Uri.fromFile(new File(photoPath));
                    if (uri == null) {
                        return;
                    }
                    clearImage.setVisibility(View.VISIBLE);
                    // ImageView skips reloading when given the URI it already shows, so it is
                    // cleared first to force the re-cropped file to be read again.
                    photoImage.setImageURI(null);
                    photoImage.setImageURI(uri);
                } else if (clearImage.getVisibility() != View.VISIBLE) {
                    photoPath = null;
                }
            }
        } catch (Exception e) {
            // Any failure (for example, photoPath being null when a file is built from it) shows
            // an error toast and uses the same keep-or-drop rule for the path.
            if (clearImage.getVisibility() != View.VISIBLE) {
                photoPath = null;
            }
            Toast.makeText(this, "图片处理失败", Toast.LENGTH_LONG).show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResult(int what, Map<String, Object> resultMap) {

        if(loadingDialog!=null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        finish();
    }
}
