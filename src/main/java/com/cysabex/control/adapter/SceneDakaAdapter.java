/*
 * Shows a list of rows, each with an avatar loaded through Universal Image Loader and two
 * icon/text pairs. The icon set depends on the scene type given to the constructor. updateData
 * copies the caller's list into an internal one and redraws. getView inflates or reuses a row and
 * passes its DakaHolder and DakaInfo to displayView. The constructor also sets up the shared
 * ImageLoader singleton, with a disk cache in the user-head image directory.
 */
package com.cysabex.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManager.MediaModel;
import com.cysabex.util.StringUtil;
import com.jalreren.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SceneDakaAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Final and only ever refilled, so the adapter never keeps a reference to the caller's list.
	 */
	private final List<SceneDakaAdapter$DakaInfo> dakaInfos = new ArrayList<SceneDakaAdapter$DakaInfo>();

	private int sceneType = 0;

	public SceneDakaAdapter(Context context, int sceneType) {
		this.sceneType = sceneType;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initImageLoader(context);
	}

	/**
	 * The list must not be null: addAll would throw after clear had already emptied the data.
	 */
	public void updateData(List<SceneDakaAdapter$DakaInfo> list) {
		dakaInfos.clear();
		dakaInfos.addAll(list);
		this.notifyDataSetChanged();
	}

	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;

	private void initImageLoader(Context context) {
		// The placeholder is shown while loading, for an empty URI and on failure. A corner radius
		// of 0 gives square avatars.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.item_icon_placeholder)
				.showImageForEmptyUri(R.drawable.item_icon_placeholder)
				.showImageOnFail(R.drawable.item_icon_placeholder)
				.cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(0))
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.build();
		// ImageLoader.getInstance returns one process-wide instance, and the library keeps the
		// first configuration given to init. This setup only applies if nothing initialised it
		// earlier.
		imageLoader = ImageLoader.getInstance();
		// Five worker threads at priority NORM_PRIORITY - 2 (3) take tasks in FIFO order and write
		// MD5-named files to an unlimited disk cache.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.threadPoolSize(5)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.diskCache(
						new UnlimitedDiscCache(new File(MediaManager
								.GetModelFullDir(MediaManager.MediaModel.UserHead,
										MediaManager.FileType.Image)))).build();
		imageLoader.init(config);
	}

	@Override
	public int getCount() {
		return dakaInfos.size();
	}

	@Override
	public Object getItem(int position) {
		if ((position >= 0 && position < dakaInfos.size()))
			return dakaInfos.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		// An out-of-range position yields a null view instead of the recycled one.
		if ((position >= 0 && position < dakaInfos.size())) {
			SceneDakaAdapter$DakaInfo info = dakaInfos.get(position);
			SceneDakaAdapter$DakaHolder holder;
			if (v == null) {
				v = inflater.inflate(R.layout.scene_daka_adapter, null);
				holder = new SceneDakaAdapter$DakaHolder(v);
			} else {
				holder = (SceneDakaAdapter$DakaHolder) v.getTag();
			}

			displayView(holder, info);
		} else {
			v = null;
		}

		return v;
	}

	/**
	 * Returns quietly when either argument is null, so a row missing its holder tag is left as it
	 * was.
	 */
	public void displayView(SceneDakaAdapter$DakaHolder holder, SceneDakaAdapter$DakaInfo info) {
		if (holder == null || info == null)
			return;

		// Scene type 1 picks the pay icons; 0 and any other value pick the duration icons.
		if (sceneType == 1) {
			holder.icon1.setImageResource(R.drawable.daka_pay_icon);
			holder.icon2.setImageResource(R.drawable.daka_pay_list_good_icon);
		} else {
			holder.icon1.setImageResource(R.drawable.daka_duration_icon);
			holder.icon2.setImageResource(R.drawable.daka_duration_list_good_icon);
		}

		holder.tv1.setText(info.info1);
		holder.tv2.setText(info.info2);

		// The avatar's tag holds the URI last requested for that view, and the tag must be a
		// String or null. If a recycled row shows "a.png" and the new info also has "a.png", no
		// load starts. A first bind, with no tag yet, always loads.
		String tag = (String) holder.header.getTag();
		if (StringUtil.StringEmpty(tag) || !tag.equals(info.header)) {
			imageLoader.displayImage(info.header, holder.header,
					displayOptions);
			holder.header.setTag(info.header);
		}
	}
}
