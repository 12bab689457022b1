/*
 * Lets the user pick photos from the device for a post or an album upload. onCreate reads the mode
 * from the intent and starts an ImageScanTask thread, after which showPicGrid builds a
 * MultiPicsAdapter over picPaths. Picks travel as a DYNAMIC_PIC_CHOOSE_ACTION broadcast, sent by
 * sendPickBroadcast or by PickToggleClickListener, to PhotoReceiver, which adds or removes the
 * path in selectedPhotos and starts a MediaUploadThread for each new one. selectedPhotos maps each
 * picked path to its processed copy, "" until updateSavedPath fills it. submitPhotos makes any
 * missing copies, builds DragUserAlbumInfo entries and opens the upload or publish screen
 * according to tempIndex.
 */
package com.obdario.dynamic.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ResourceUtil;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.async.EventCallback;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.ImageSize2;
import com.obdario.control.util.ToastUtil;
import com.obdario.control.util.multiphotopicker.MediaItem;
import com.obdario.control.util.multiphotopicker.MultiPicsAdapter;
import com.obdario.live.player.activity.VideoPreviewActivity;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.ScreenUtil;
import com.obdario.view.photo.View_UserAlbumUpload;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;

public class Dynamic_Multipic_Activity extends BaseActivity
        implements MediaItem {

    /**
     * Only set when tempIndex is 0, so other modes never receive pick broadcasts.
     */
    private PhotoReceiver photoReceiver;
    private Button cancelButton;

    /**
     * Event tag 1 toggles one path in or out of the selection; tag 2 submits.
     */
    private class PhotoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if (ActionConstants.DYNAMIC_PIC_CHOOSE_ACTION.equals(arg1.getAction())) {
                // A missing tag gives -1, which matches neither case and is ignored.
                int event_tag = arg1.getIntExtra("event_tag", -1);
                switch (event_tag) {
                    case 1: {
                        String path = arg1.getStringExtra("pic_path");
                        if (TextParseUtil.isNotNullOrLiteralNull(path)) {
                            if (selectedPhotos != null) {
                                // A new path is stored with "" until its copy is ready. Picking
                                // the same path again removes it, so picking A twice leaves the
                                // map empty and the counter at 0.
                                if (!selectedPhotos.containsKey(path)) {
                                    selectedPhotos.put(path, "");
                                    generateThumbnail(path);
                                } else {
                                    if (selectedPhotos.containsKey(path)) {
                                        selectedPhotos.remove(path);
                                    }
                                }
                                // The counter shows the current map size, so after three picks
                                // dynampic_next is formatted with 3.
                                totalDoneView.setText(ResourceUtil.getFormattedString(R.string.dynampic_next, selectedPhotos.size()));
                                adapter.toggleSelection(path);
                            }
                        }
                    }
                    break;
                    case 2: {
                        String path = arg1.getStringExtra("pic_path");
                        // If nothing is picked yet, the broadcast path alone becomes the
                        // selection; if other photos are already picked, this path is not added
                        // and those are submitted.
                        if (selectedPhotos == null) {
                            selectedPhotos = new HashMap<>();
                        }
                        if (selectedPhotos.size() == 0) {
                            selectedPhotos.put(path, "");
                        }
                        submitPhotos();
                    }
                    break;
                }

            }
        }
    }

    /**
     * Paths shown in the grid, passed to the adapter in showPicGrid.
     */
    LinkedList<String> picPaths;
    GridView gridView;
    MultiPicsAdapter adapter;
    TextView totalDoneView;
    HashMap<String, String> selectedPhotos = new HashMap<String, String>();
    /**
     * showPicGrid treats 0 as no images found and shows a toast instead of the grid.
     */
    int pickCount = 0;
    /**
     * Mode from the intent: 0 registers the receiver and submits to Dynamic_PublicActivity, 1
     * submits to View_UserAlbumUpload, and 2 launches nothing.
     */
    int tempIndex = 0;
    /**
     * Passed to the adapter and shown in the max-photo dialog message.
     */
    int tempCount = 0;
    /**
     * Passed to the adapter alongside tempCount.
     */
    int maxPics = 0;
    private boolean onlyForMe = false;
    HashSet<String> pathSet = new HashSet<String>();
    /**
     * When true, onCreate hides the bottom bar that holds the counter and submit buttons.
     */
    Boolean onlyVideo;
    /**
     * Read in onActivityResult to hand a chosen video to the publish screen.
     */
    String videoPath;
    /**
     * Built with this activity so the filter can read its state.
     */
    FileFilter fileFilter = new PicFileFilter(this);

    /**
     * The counter, its button and its layout all submit, so a tap anywhere on the bottom bar sends
     * the selection.
     */
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.leftButton:
            case R.id.rl_leftButton:
                finish();
                break;
            case R.id.id_total_done:
            case R.id.id_total_count:
            case R.id.layout_total_count:
                submitPhotos();
                break;
        }

    }

    /**
     * Requires at least one entry in selectedPhotos; otherwise it shows the multipic_error dialog
     * and stays open.
     */
    private void submitPhotos() {
        if (selectedPhotos.size() > 0) {
            UserPhotos photos = new UserPhotos();
            ArrayList<DragUserAlbumInfo> selectPhotos = new ArrayList<>();
            String value;
            DragUserAlbumInfo temp = null;
            for (Map.Entry<String, String> entry : selectedPhotos.entrySet()) {
                String key = entry.getKey();
                value = entry.getValue();
                // Only entries whose value is still empty get a copy made here; entries already
                // given a path through updateSavedPath are used as they are.
                if (TextParseUtil.isNotNullOrLiteralNull(key) && TextParseUtil.isNullOrLiteralNull(value)) {
                    value = copyName(key);
                    // The copy is placed under dynamicImagesDir.
                    value = StoragePaths.dynamicImagesDir + "/" + value;
                    if (key != null) {
                        // If the source already is the copy path, nothing is copied and the source
                        // is used.
                        if (!key.equals(value)) {
                            // An existing copy is reused. Otherwise the image is saved scaled to
                            // the screen size at quality 80, and a failed save sets value to null,
                            // which drops this photo from the list.
                            boolean flag = AppUtils.fileExists(value);
                            if (!flag) {
                                flag = MediaManager.saveBitmap(key, value, new ImageSize2(ScreenUtil.screenWidth, ScreenUtil.screenHeight), 0, 80);
                            }
                            if (!flag) {
                                value = null;
                            }
                        }
                    }
                }
                if (!TextParseUtil.isNullOrLiteralNull(value)) {
                    temp = new DragUserAlbumInfo();
                    // In album mode each entry gets flag 0; other modes keep DragUserAlbumInfo's
                    // default flag.
                    if (tempIndex == 1) {
                        temp.flag = 0;
                    }
                    temp.m_saveName = value;
                    selectPhotos.add(temp);
                }
            }
            photos.setAlbumInfos(selectPhotos);

            // Mode 2 launches nothing, but the picker still finishes below.
            if (tempIndex == 2) {
            } else if (tempIndex == 1) {
                Intent intent = new Intent(this, View_UserAlbumUpload.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The "onleForMe" key is spelled as onCreate reads it, so the flag passes through
                // unchanged.
                intent.putExtra("selectPhotos", selectPhotos);
                intent.putExtra("onleForMe", onlyForMe);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, Dynamic_PublicActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("userPhotos", photos);
                startActivity(intent);
            }
            // The picker closes after handing off, so a back press from the next screen does not
            // return here.
            finish();
        } else {
            // showFor(3) sets how long the message stays; the selection is kept for another try.
            obtainDialog(true).setCustomGravity(true);
            obtainDialog(true).setText2(ResourceUtil.getString2(R.string.multipic_error)).showFor(3);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only when VideoPreviewActivity's static previewMode is 2000 and videoPath is set does
        // the video go to Dynamic_PublicActivity. previewMode is reset to 0 afterwards so a later
        // result does not repeat it.
        if (requestCode == 1000) {
            if (VideoPreviewActivity.previewMode == 2000) {
                if (!TextParseUtil.isNullOrLiteralNull(videoPath)) {
                    Intent intent = new Intent(this, Dynamic_PublicActivity.class);
                    // The key is spelled "videPath", which the receiving screen must match.
                    intent.putExtra("videPath", videoPath);
                    startActivity(intent);
                    finish();
                    VideoPreviewActivity.previewMode = 0;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onCreateWith(savedInstanceState, false);
        setContentView(R.layout.control_multiphotopicker_activity_main);
        ((TextView) findViewById(R.id.titleTextView)).setText(R.string.album_photo);
        Intent intent = getIntent();
        // Missing extras default to 0 or false, which selects the publish mode with no limits
        // passed.
        tempIndex = intent.getIntExtra("tempindex", 0);
        tempCount = intent.getIntExtra("tempcount", 0);
        maxPics = intent.getIntExtra("maxpics", 0);
        onlyForMe = intent.getBooleanExtra("onleForMe", false);
        onlyVideo = intent.getBooleanExtra("onlyVideo", false);
        gridView = (GridView) findViewById(R.id.id_gridView);
        Button selectedCount = (Button) findViewById(R.id.id_total_count);
        totalDoneView = (TextView) findViewById(R.id.id_total_done);
        if (onlyVideo) {
            findViewById(R.id.id_bottom_layout).setVisibility(View.GONE);
        }
        picPaths = new LinkedList<String>();
        cancelButton = (Button) findViewById(R.id.leftButton);
        cancelButton.setText(ResourceUtil.getString2(R.string.dialog_cancel));
        // Clearing the drawables and padding by 12dp turns the back button into a plain text
        // "cancel" button.
        cancelButton.setCompoundDrawables(null, null, null, null);
        cancelButton.setPadding(DeviceUtils.dpToPx(this, 12.0F), 0, 0, 0);
        updateProgressDialog(0);
        // The scan runs on its own thread so onCreate returns at once; the grid appears only after
        // showPicGrid runs.
        Thread t = new Thread(new ImageScanTask(this));
        t.start();
        if (tempIndex == 0) {
            photoReceiver = new PhotoReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ActionConstants.DYNAMIC_PIC_CHOOSE_ACTION);
            // From Android 13 the exported flag is passed explicitly; RECEIVER_NOT_EXPORTED admits
            // only broadcasts from this app, which is where the pick broadcasts come from.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(photoReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(photoReceiver, filter);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is only registered when tempIndex is 0, so it may be null here.
        if (photoReceiver != null) {
            unregisterReceiver(photoReceiver);
        }
        photoReceiver = null;
    }

    /**
     * The dialog cannot be dismissed by back or outside taps; its message is formatted with
     * tempCount and maxValue, and VipDialogListener handles the buttons.
     */
    void showMaxPhotoDialog(final int maxValue) {
        CustomizeDialog2 customizeDialog = new CustomizeDialog2(this);
        customizeDialog.setTitle("温馨提示");
        customizeDialog.setMessage(ResourceUtil.getFormattedString(R.string.dynampic_pic_max_photo, tempCount, maxValue));
        customizeDialog.setCancelable(false);
        customizeDialog.setButtonTexts("开通VIP", "取消", null);
        customizeDialog.setDialogType(CustomzieHelp.DialogType.ok_cancel, new VipDialogListener(this));
        customizeDialog.show();
    }

    /**
     * Caches a frame from the video as "<videoPath>.jpg" next to the video and returns that path.
     * Returns "" if the retriever throws or no frame is saved.
     */
    public String getVideoThumbnail(String videoPath) {
        // The thumbnail is cached beside the video, so "/a/v.mp4" maps to "/a/v.mp4.jpg" and a
        // later call returns it without decoding again.
        String savePath = videoPath + ".jpg";
        File file = new File(savePath);
        if (file.exists()) {
            return savePath;
        }
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(videoPath);
            // Called with no time, getFrameAtTime returns a representative frame; saveBitmap
            // deletes the file when that frame is null, so the existence check below catches it.
            saveBitmap(mmr.getFrameAtTime(), savePath);
            if (!file.exists()) {
                savePath = "";
            }
        } catch (IllegalArgumentException ex) {
            savePath = "";
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            savePath = "";
            ex.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (RuntimeException | java.io.IOException ex) {
                ex.printStackTrace();
            }
        }
        return savePath;
    }

    /**
     * 保存方法
     */
    public void saveBitmap(Bitmap bm, String filePath) {
        // Any existing file at filePath is overwritten.
        File f = new File(filePath);
        FileOutputStream out = null;
        try {
            // The file is deleted if opening or writing it fails. PNG ignores the quality value
            // of 100.
            out = new FileOutputStream(f);
            if (bm != null && bm.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                out.flush();
            } else {
                f.delete();
            }
        } catch (FileNotFoundException e) {
            f.delete();
            e.printStackTrace();
        } catch (IOException e) {
            f.delete();
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Names the copy of the picture at path after the whole path, so pictures of the same name
     * from other folders do not share one copy.
     */
    static String copyName(String path) {
        // toHexString prints the hash as unsigned, so a hashCode of -1 gives "ffffffff_" followed
        // by the file name.
        return Integer.toHexString(path.hashCode()) + "_" + MediaManager.getFileName(path);
    }

    void generateThumbnail(String path) {
        if (TextParseUtil.isNotNullOrLiteralNull(path)) {
            // Each new pick gets its own thread, which is handed this activity and the path.
            MediaUploadThread thread = new MediaUploadThread(Dynamic_Multipic_Activity.this, path);
            thread.start();
        }
    }

    /**
     * 用处理后的路径替换已选图片对应的值
     */
    void updateSavedPath(String path, String savedPath) {
        // Only paths already in the selection are updated, so a path unpicked before its copy
        // finished stays out. Putting to an existing key changes no structure, so it is allowed
        // during this iteration.
        HashMap<String, String> photos = selectedPhotos;
        if (photos != null && photos.size() > 0) {
            for (Map.Entry<String, String> entry : selectedPhotos.entrySet()) {
                if (path.equals(entry.getKey())) {
                    selectedPhotos.put(path, savedPath);
                }
            }
        }
    }

    /**
     * Handler bound to this activity.
     */
    Handler mHandler = new MultipicHandler(this);

    /**
     * Given to the adapter in showPicGrid to receive taps on grid items.
     */
    EventCallback itemListener = new MultipicActionListener(this);

    /**
     * 扫描结束后显示图片列表，没有图片时给出提示
     */
    void showPicGrid() {
        // With no images the adapter is never created and the grid stays empty.
        if (pickCount == 0) {
            ToastUtil.getInstance().showShortToast(this, "一张图片都没有~");
        } else {
            adapter = new MultiPicsAdapter(this, picPaths, R.layout.control_multiphotopicker_griditem,
                    itemListener, tempIndex, tempCount, maxPics);
            gridView.setAdapter(adapter);
            // The counter reflects any picks made before the grid was built.
            totalDoneView.setText(ResourceUtil.getFormattedString(R.string.dynampic_next, selectedPhotos.size()));
        }
    }

    /**
     * 发送选择的图片
     *
     * @param path 图片地址
     * @param tag  事件类型
     */
    void sendPickBroadcast(String path, int tag) {

        Intent intent = new Intent(ActionConstants.DYNAMIC_PIC_CHOOSE_ACTION);
        intent.putExtra("pic_path", path);
        intent.putExtra("event_tag", tag);
        // Sent through the application context; it reaches PhotoReceiver only while that receiver
        // is registered, that is when tempIndex is 0.
        ApplicationBase.instance.sendBroadcast(intent);
    }
}
