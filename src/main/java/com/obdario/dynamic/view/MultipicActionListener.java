/*
 * Routes picker grid events to Dynamic_Multipic_Activity by event type. Type 1 previews all listed
 * paths and closes the picker, types 2 and 3 add or remove a path in selectedPhotos and refresh
 * the done label, type 4 reacts to an over-limit selection, and type 5 opens a video preview.
 * selectedPhotos, keyed by path, is the shared selection state. When tempIndex is 2, selection
 * changes are also sent through sendPickBroadcast. Null data is ignored for every type.
 */
package com.obdario.dynamic.view;

import android.content.Intent;

import com.jalreren.R;
import com.obdario.common.util.ResourceUtil;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.async.EventCallback;
import com.obdario.live.player.activity.VideoPreviewActivity;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.user.model.UserPhotos;

import app.dimen.DensityUtil;

import java.util.ArrayList;

class MultipicActionListener implements EventCallback {
    MultipicActionListener(Dynamic_Multipic_Activity activity) {
        this.activity = activity;
    }

    final Dynamic_Multipic_Activity activity;

    @Override
    public void onEvent(int eventType, Object data) {
        if (data == null) {// 数据为空，返回
            return;
        }
        // Preview runs only for tempIndex 0 or 2. In other modes a type 1 event matches no branch
        // and does nothing.
        if (eventType == 1 && (activity.tempIndex == 0 || activity.tempIndex == 2)) {// 图片预览
            String path = (String) data;
            if (TextParseUtil.isNullOrLiteralNull(path)) {
                return;
            }
            int size = activity.picPaths.size();
            UserPhotos userPhotos = new UserPhotos();
            ArrayList<DragUserAlbumInfo> albumInfo = new ArrayList<>();
            int currentIndex = 0;
            // Each non-empty path becomes an album entry, flagged 1 if already selected and 0
            // otherwise. currentIndex counts positions in picPaths, including skipped empty
            // entries, and stays 0 when no path matches.
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    String temp = activity.picPaths.get(i);
                    if (TextParseUtil.isNullOrLiteralNull(temp)) {
                        continue;
                    }
                    DragUserAlbumInfo dragUserAlbumInfo = new DragUserAlbumInfo();
                    dragUserAlbumInfo.m_saveName = temp;
                    if (activity.selectedPhotos != null && activity.selectedPhotos.containsKey(temp)) {
                        dragUserAlbumInfo.flag = 1;
                    } else {
                        dragUserAlbumInfo.flag = 0;
                    }
                    albumInfo.add(dragUserAlbumInfo);
                    userPhotos.setAlbumInfos(albumInfo);
                    if (path.equals(temp)) {
                        currentIndex = i;
                    }
                }
            }
            DensityUtil.openPhotoPreview(userPhotos, currentIndex, 0, activity.selectedPhotos.size(), null);
            activity.finish();
        } else if (eventType == 2) {// 图片选中
            String path = (String) data;
            // Ignoring a path that is already selected keeps the map size, the done label and the
            // broadcasts in step.
            if (TextParseUtil.isNullOrLiteralNull(path) || activity.selectedPhotos.containsKey(path)) {
                return;
            }
            activity.selectedPhotos.put(path, "");
            activity.generateThumbnail(path);
            // The label is formatted with the new map size; selecting a third photo formats
            // dynampic_next with 3.
            activity.totalDoneView.setText(ResourceUtil.getFormattedString(R.string.dynampic_next, activity.selectedPhotos.size()));
            if (activity.tempIndex == 2) {
                activity.sendPickBroadcast(path, 1);
            }
        } else if (eventType == 3) {// 图片取消选中
            String path = (String) data;
            // Removing a path that was never selected is ignored, for the same reason as on
            // selection.
            if (TextParseUtil.isNullOrLiteralNull(path) || !activity.selectedPhotos.containsKey(path)) {
                return;
            }
            activity.selectedPhotos.remove(path);
            activity.totalDoneView.setText(ResourceUtil.getFormattedString(R.string.dynampic_next, activity.selectedPhotos.size()));
            if (activity.tempIndex == 2) {
                // The second argument tells the receiver the kind of change: 1 for added, 2 for
                // removed.
                activity.sendPickBroadcast(path, 2);
            }
        } else if (eventType == 4) {// 选中图片，判断当前选中的数量是否超过限制
            // In mode 1, data is the attempted count, and only the excess over tempCount is
            // reported. For example, count 7 with tempCount 5 passes 2, while a count at or below
            // tempCount shows nothing. Other modes show the fixed max-pictures message.
            if (activity.tempIndex == 1) {
                int count = (int) data;
                if (count - activity.tempCount > 0) {
                    activity.showMaxPhotoDialog(count - activity.tempCount);
                }
            } else {
                activity.obtainDialog(true).setCustomGravity(true);
                activity.obtainDialog(true).setText2(ResourceUtil.getString2(R.string.dynampic_pic_max)).showFor(3);
            }
        } else if (eventType == 5) {// 视频预览
            // videoPath is stored on the activity before the check. It is split on '#': field 2
            // becomes videoPath and field 0 becomes avatar, and the result is requested with code
            // 1000.
            activity.videoPath = (String) data;
            if (!TextParseUtil.isNullOrLiteralNull(activity.videoPath)) {
                Intent preview = new Intent(activity, VideoPreviewActivity.class);
                preview.putExtra("videoPath", activity.videoPath.split("#")[2]);
                preview.putExtra("avatar", activity.videoPath.split("#")[0]);
                preview.putExtra("showTitle", true);
                activity.startActivityForResult(preview, 1000);
            }
        }
    }
}
