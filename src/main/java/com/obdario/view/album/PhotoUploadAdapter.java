/*
 * Shows photos queued for upload in a grid, each with its local thumbnail and an overlay whose
 * look follows the entry's flag. Flag values 0 to 4 pick the overlay colour, status icon and
 * animation, and any other value hides the overlay. A failed entry's overlay becomes clickable
 * and, through UploadRetryListener, hands the entry to the listener given at construction.
 * Redrawing after flag changes goes through refresh or clearFlags.
 */
package com.obdario.view.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalreren.R;
import com.obdario.common.util.ResourceUtil;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.async.EventCallback;
import com.obdario.control.util.multiphotopicker.MultipicImageLoader;
import com.obdario.model.entity.DragUserAlbumInfo;

import java.util.ArrayList;

/**
 * 上传图片适配器
 *
 */
public class PhotoUploadAdapter extends BaseDragAdapter {
    private LayoutInflater inflater;   //  私有
    /**
     * One animation instance is shared by every row that shows a progress icon.
     */
    private Animation loadingAnimation = null;  //  私有
    /**
     * Read by UploadRetryListener when a failed entry's overlay is tapped; if null, taps do
     * nothing.
     */
    EventCallback listener;  //  包可见

    public PhotoUploadAdapter(Context context, ArrayList<DragUserAlbumInfo> albums, EventCallback eventListener) {
        // Always unlocked, so moveItem in the base class can reorder uploads.
        super(context, albums, false);
        this.inflater = LayoutInflater.from(context);
        if (albums == null) {
            new ArrayList<DragUserAlbumInfo>();
        }
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.wait_animation);
        listener = eventListener;
    }

    /**
     * Redraws all rows from the current flags; no data is reloaded.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UploadViewHolder holder = null;
        DragUserAlbumInfo info = getItem(position);
        if (info == null) {
            return null;
        }
        if (convertView == null) {
            holder = new UploadViewHolder();
            convertView = inflater.inflate(R.layout.view_user_photo_upload_item, null, false);
            holder.image = (ImageView) convertView.findViewById(R.id.user_photot_gridview_item_image);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.user_photot_gridview_statue_layout);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.user_photot_gridview_statue_img);
            convertView.setTag(holder);
        } else {
            holder = (UploadViewHolder) convertView.getTag();
        }

        //  设置图标
        if (TextParseUtil.isNotNullOrLiteralNull(info.m_saveName)) {
            // The thumbnail is loaded from the local save name when it is set; otherwise only a
            // placeholder background is applied.
            MultipicImageLoader.getInstance(3, MultipicImageLoader.Type.LIFO).displayImage(info.m_saveName, holder.image);
        } else {
            holder.image.setBackgroundResource(R.drawable.ms_common_def_square_rightangle);
        }

        // These three resets clear what a recycled row may carry over from an earlier state, such
        // as the retry listener of a failed entry or the dimmed alpha of the preparing state.
        holder.layout.setVisibility(View.VISIBLE);
        holder.layout.setAlpha(1f);
        holder.layout.setOnClickListener(null);
        switch (info.flag) {
            case 0:     //  等待
                holder.statusIcon.setVisibility(View.GONE);
                holder.layout.setBackgroundColor(ResourceUtil.getColorFromApp(R.color.photo_view_loading_bg_color));
                break;
            case 1:     //  正在传递
                holder.statusIcon.setBackgroundResource(R.drawable.public_toast_progress_icon);
                holder.statusIcon.startAnimation(loadingAnimation);
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.layout.setBackgroundColor(ResourceUtil.getColorFromApp(R.color.photo_view_loading_bg_color));
                break;
            case 2:     //  传递成功
                holder.statusIcon.setBackgroundResource(R.drawable.ms_upload_photos_ok);
                holder.statusIcon.clearAnimation();
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.layout.setBackgroundColor(ResourceUtil.getColorFromApp(R.color.fulltransparent));
                break;
            case 3:     //  传递失败
                holder.statusIcon.setBackgroundResource(R.drawable.ms_upload_photos_fail);
                holder.statusIcon.clearAnimation();
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.layout.setBackgroundColor(ResourceUtil.getColorFromApp(R.color.fulltransparent));
                holder.layout.setOnClickListener(new UploadRetryListener(PhotoUploadAdapter.this, info));
                break;
            case 4:     //  准备中
                holder.statusIcon.setBackgroundResource(R.drawable.public_toast_progress_icon);
                // Unlike the uploading case, the shared animation is reset before it starts, so it
                // plays from its beginning.
                if (loadingAnimation != null) {
                    loadingAnimation.reset();
                    holder.statusIcon.startAnimation(loadingAnimation);
                }
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.layout.setBackgroundColor(ResourceUtil.getColorFromApp(R.color.photo_view_loading_bg_color));
                // 80 out of 255 gives an alpha of about 0.31, so the preparing overlay is mostly
                // see-through.
                holder.layout.setAlpha(80 / 255f);
                break;
            default:
                // Any flag outside 0 to 4 hides the whole overlay, icon included.
                holder.layout.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the thumbnail, status icon and overlay layout found once at inflation.
     */
    private class UploadViewHolder {
        private ImageView image;
        private ImageView statusIcon;
        private RelativeLayout layout;
    }
}
