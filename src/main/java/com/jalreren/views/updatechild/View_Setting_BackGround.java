/*
 * Presents the chat background options (default, photo, local list and clear), each handled by its
 * own click listener class. The onfrom intent extra selects the target chat: 2 reads a group id
 * from gid, 1 reads a user number from number, and UserChatingHelper turns these into the current
 * background id. The clear row is shown only when onfrom is 3. startPhotoZoom launches CropPhoto
 * on a chosen image, results arrive through the activity-result callback registered on the host,
 * and decodeUriBitmap loads an image from a content Uri with one retry after running out of
 * memory.
 */
package com.jalreren.views.updatechild;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;

import com.cysabex.contacts.UserChatingHelper;
import com.cysabex.contacts.UserHeaderSign;
import com.cysabex.control.crop.CropPhoto;
import com.cysabex.event.CallBackListener;
import com.cysabex.tool.AppTool;
import com.jalreren.R;
import com.jalreren.main.entity.EntityUpdateChild;
import com.jalreren.views.HelperBaseView;
import com.jalreren.views.ViewConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class View_Setting_BackGround extends HelperBaseView {

    EntityUpdateChild entity;
    RelativeLayout defaultBgLayout;
    RelativeLayout photoBgLayout;
    RelativeLayout localBgLayout;
    RelativeLayout clearBgLayout;
    public int m_OnFrom = 0;
    public Long m_groupID = 0L;
    public String m_UserNumber = "";
    // 当前聊天背景编号
    long bgDataId = 0;

    public View_Setting_BackGround(EntityUpdateChild context) {
        super(context);
        entity = context;
        m_OnFrom = entity.getIntent().getIntExtra("onfrom", 0);
        if (m_OnFrom == 2) {
            m_groupID = entity.getIntent().getLongExtra("gid", 0);
        } else if (m_OnFrom == 1) {
            m_UserNumber = entity.getIntent().getStringExtra("number");
        }
        bgDataId = UserChatingHelper.getChatBgDataId(m_OnFrom, m_groupID, m_UserNumber);
        setViewLayout(R.layout.setting_background);
        initViews();
        initListeners();
        entity.setActivityResultCallBack(activityResultCallBack);
    }

    private void initViews() {
        defaultBgLayout = (RelativeLayout) getSuperView().findViewById(
                R.id.setting_bg_default_layout);
        photoBgLayout = (RelativeLayout) getSuperView().findViewById(
                R.id.setting_bg_photo_layout);
        localBgLayout = (RelativeLayout) getSuperView().findViewById(
                R.id.setting_bg_local_layout);
        clearBgLayout = (RelativeLayout) getSuperView().findViewById(
                R.id.setting_bg_clear_layout);
        if (m_OnFrom != 3) {
            clearBgLayout.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        defaultBgLayout.setOnClickListener(new BackGroundDefaultClickListener(this));

        photoBgLayout.setOnClickListener(new BackGroundPhotoClickListener(this));

        localBgLayout.setOnClickListener(new BackGroundLocalClickListener(this));

        clearBgLayout.setOnClickListener(new BackGroundClearClickListener(this));
    }

    /**
     * Request codes for startActivityForResult; startPhotoZoom uses PHOTORESOULT.
     */
    public final static int PHOTOHRAPH = 1;// 拍照

    public final static int SELECT_PICTURE = 2;// 从相册中选择

    public final static int PHOTORESOULT = 3;// 缩放裁剪结果

    /**
     * File name prefix for built-in background images; id 3 gives the name sys_bg_3.
     */
    public final static String g_systemBbFileExt = "sys_bg_";

    /**
     * Output file for the crop. It must be set before startPhotoZoom, because new File(null)
     * throws NullPointerException.
     */
    String photoPath = null;

    /**
     * 裁剪照片
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // The requested output is the big user-header size wide and the full screen height tall.
        int widthSize = UserHeaderSign.getUserHeaderBigSize();
        int heightSize = ViewConfig.screenHeight;
        try {
            Intent intent = new Intent(entity, CropPhoto.class);
            intent.setDataAndType(uri, "image/*");
            // 设置裁剪
            intent.putExtra("crop", false);
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX,outputY 是剪裁图片的宽高
            intent.putExtra("outputX", widthSize);
            intent.putExtra("outputY", heightSize);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra("quality", 80);
            intent.putExtra("showindex", 2);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
            entity.startActivityForResult(intent, PHOTORESOULT);

        } catch (ActivityNotFoundException e) {
            // If no activity can handle the intent, a not-supported message is shown instead of
            // letting the exception escape.
            AppTool.ShowActivityNotSupper(entity);
        }
    }

    CallBackListener activityResultCallBack = new BackGroundActivityResultCallBack(this);

    /**
     * Returns null when the Uri cannot be opened or decodeStream produces nothing. After an
     * OutOfMemoryError it requests a collection and tries once more; a second OutOfMemoryError
     * propagates to the caller.
     */
    final Bitmap decodeUriBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = decodeStreamAndClose(uri);
        } catch (OutOfMemoryError e) {
            // 捕获 out of memory
            System.gc();
            try {
                bitmap = decodeStreamAndClose(uri);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private Bitmap decodeStreamAndClose(Uri uri) throws FileNotFoundException {
        InputStream in = entity.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
