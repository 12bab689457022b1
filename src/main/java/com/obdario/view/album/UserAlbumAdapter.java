/*
 * Binds the user's album entries to home-page gallery cells with a photo and a small lock badge.
 * Each row reuses its inflated views through a holder kept in the tag. Photos load through
 * AlbumBlurProcessor, so only entries with status "1" appear sharp, and the lock badge shows for
 * statuses "3", "4" and "5". Entries whose URL fails the check get an add-picture background.
 */
package com.obdario.view.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.helper.AppHelper;

import com.jalreren.R;
import com.obdario.common.util.RoundedBitmapDisplayer2;
import com.obdario.common.util.TextParseUtil;
import com.obdario.model.entity.UserAlbumInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * 首页图片展示适配器
 *
 */
public class UserAlbumAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<UserAlbumInfo> albums;
    Context context;

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position or an empty or null list returns null instead of throwing.
        if (albums != null && albums.size() > 0 && position < albums.size()) {
            return albums.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserAlbumViewHolder holder = null;
        if (convertView == null) {
            holder = new UserAlbumViewHolder();
            convertView = inflater.inflate(R.layout.activity_index_gallery_item, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.id_index_gallery_item_image);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.user_photot_gridviet_item_statue);
            convertView.setTag(holder);
        } else {
            holder = (UserAlbumViewHolder) convertView.getTag();
        }
        UserAlbumInfo info = null;
        // A position past the end leaves info null, and the recycled view is returned without
        // being rebound.
        if (albums != null && albums.size() > 0 && position < albums.size()) {
            info = albums.get(position);
        }

        if (info != null) {
            if (!TextParseUtil.isNullOrLiteralNull(info.m_icoNetWorkUrl)) {
                // Options and the blur post-processor are created per row so the processor sees
                // this row's entry.
                ImageLoader.getInstance().displayImage(info.m_icoNetWorkUrl, holder.image,
                        AppHelper.buildCacheOptions(true, true).displayer(new RoundedBitmapDisplayer2(8))
                                .imageScaleType(ImageScaleType.EXACTLY).postProcessor(new AlbumBlurProcessor(UserAlbumAdapter.this, info))
                                .build());
            } else {
                // When isNullOrLiteralNull reports true, cancelling the pending load keeps a
                // download started for this view's earlier entry from replacing the placeholder.
                ImageLoader.getInstance().cancelDisplayTask(holder.image);
                holder.image.setImageDrawable(null);
                holder.image.setBackgroundResource(R.drawable.add_picture_bg);
            }
            // The badge is shown first so a view hidden by an earlier row is made visible again;
            // status "1" and any status other than "3", "4" or "5" then hide it.
            holder.statusIcon.setVisibility(View.VISIBLE);
            if (info.status.equals("1")) {
                holder.statusIcon.setVisibility(View.GONE);
            } else if (info.status.equals("3") || info.status.equals("4") || info.status.equals("5")) {
                holder.statusIcon.setBackgroundResource(R.drawable.ms_album_lock_small);
            } else {
                holder.statusIcon.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public UserAlbumAdapter(Context context, ArrayList<UserAlbumInfo> albums) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.albums = albums;
    }


    private class UserAlbumViewHolder {
        ImageView image;
        ImageView statusIcon;
    }
}
