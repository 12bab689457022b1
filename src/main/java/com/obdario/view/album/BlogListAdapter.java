/*
 * Binds blog entries to grid cells that hold a picture and a status icon, and the icon is always
 * hidden. Rows reuse inflated views through a holder kept in the view's tag. All picture loads
 * share one set of display options built in the constructor. With showAddItem set, position 0
 * becomes an add-picture cell instead of a picture.
 */
package com.obdario.view.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.helper.AppHelper;

import com.jalreren.R;
import com.obdario.common.util.RoundedBitmapDisplayer2;
import com.obdario.common.util.TextParseUtil;
import com.obdario.dynamic.entity.BlogBaseEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class BlogListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<BlogBaseEntity> entities;
    private DisplayImageOptions displayOptions;
    private boolean showAddItem = false;

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a position past the end or for an empty or null list, rather than
		// throwing.
		if(entities != null && entities.size() > 0 && position < entities.size()){
			return entities.get(position);
		}else{
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BlogViewHolder holder = null;
		// A new view is inflated only when the list has none to recycle; otherwise the holder
		// stored in its tag is reused.
		if(convertView == null){
			holder = new BlogViewHolder();
			convertView = inflater.inflate(R.layout.activity_index_blog_item, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.id_index_gallery_item_image);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.user_photot_gridviet_item_statue);
			convertView.setTag(holder);
		}else{
			holder = (BlogViewHolder) convertView.getTag();
		}
		BlogBaseEntity entity = null;
		if(entities != null && entities.size() > 0 && position < entities.size()){
			entity = entities.get(position);
		}

        if (entity != null) {
            if (position == 0 && showAddItem) {
                holder.statusIcon.setVisibility(View.GONE);
                // Cancelling first stops a load still pending for this recycled view from
                // replacing the add-picture background later.
                ImageLoader.getInstance().cancelDisplayTask(holder.image);
                holder.image.setImageDrawable(null);
                holder.image.setBackgroundResource(R.drawable.add_picture_bg);
            } else {
                if(!TextParseUtil.isNullOrLiteralNull(entity.getPicture()) && entity.getIsUploadSuccess() == 0){
                    ImageLoader.getInstance().displayImage(entity.getPicture(), holder.image,displayOptions);
                }else{
                    ImageLoader.getInstance().displayImage(AppHelper.newBuilderFrom("file:///").append(entity.getPicture()).toString(), holder.image,displayOptions);
                }
                holder.statusIcon.setVisibility(View.GONE);
            }
        }
        return convertView;
	}
	
	public BlogListAdapter(Context context, ArrayList<BlogBaseEntity> entities, boolean bShowAddItem) {
        this.inflater = LayoutInflater.from(context);
        this.entities = entities;
        this.showAddItem = bShowAddItem;

        // Options are built once and shared by every row: RGB_565 bitmaps, a
        // RoundedBitmapDisplayer2 with 8, and EXACTLY scaling.
        displayOptions = AppHelper.applyBitmapConfig(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, true, true)
                .displayer(new RoundedBitmapDisplayer2(8))
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
	}
	
	
    private class BlogViewHolder {
        ImageView image;
        ImageView statusIcon;
    }

}
