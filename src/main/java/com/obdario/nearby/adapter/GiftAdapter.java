/*
 * Shows MyGift entries as list rows, each with an icon, an "x"-prefixed count and a name, and
 * reuses row views through a GiftViewHolder kept in each row's tag. The shared ImageLoader loads
 * icons asynchronously, with one square default image while loading, for an empty URI and on
 * failure. getView also records the memory-cache key of each requested icon, so clearLoadedImages
 * can later evict exactly those bitmaps. The adapter keeps the caller's list object, so later
 * changes to it appear once the adapter is notified.
 */
package com.obdario.nearby.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.nearby.entity.MyGift;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.ArrayList;
import java.util.List;

import app.helper.AppHelper;

/**
 * 礼物列表的 adapter
 */
public class GiftAdapter extends BaseAdapter {

	
	/**
	 * Holds the three child views that are looked up once per inflated row, so rebinding a
	 * recycled row skips findViewById.
	 */
	public class GiftViewHolder {
		public ImageView icon;
		public TextView countView;
		public TextView nameView;
	}

	private DisplayImageOptions displayOptions = null;
	/**
	 * Memory-cache keys of icons requested in getView, kept without duplicates and emptied by
	 * clearLoadedImages.
	 */
	private List<String> loadedKeys = new ArrayList<String>();
	
	private Context context;
	private List<MyGift> gifts = new ArrayList<MyGift>();

	/**
	 * Removes from the image loader's memory cache each bitmap whose key getView recorded, then
	 * forgets the keys. Only the memory cache is touched, so disk copies stay. The null check
	 * skips keys whose bitmap has already been evicted.
	 */
	public void clearLoadedImages(){
		for (int i = 0; i < loadedKeys.size(); i++) {
			if(ImageLoader.getInstance().getMemoryCache().get(loadedKeys.get(i)) != null){
				ImageLoader.getInstance().getMemoryCache().remove(loadedKeys.get(i));
			}
		}
		loadedKeys.clear();
	}
	
	
	public GiftAdapter(Context context, List<MyGift> gifts) {
		this.context = context;
		this.gifts = gifts;
		
		// EXACTLY scaling and RGB_565 decoding keep cached icons at the view's target size and at
		// two bytes per pixel.
		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ms_common_def_header_square) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.ms_common_def_header_square) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.ms_common_def_header_square) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.build(); // 构建完成
	}

	public List<MyGift> getGifts() {
		return gifts;
	}

	@Override
	public int getCount() {
		return this.gifts.size();
	}

	@Override
	public Object getItem(int index) {
		return this.gifts.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GiftViewHolder holder = null;
		View view = convertView;
			// A recycled row already carries its holder in the tag set below. A new row is
			// inflated against the parent without being attached to it.
			if (convertView != null) {
			holder = (GiftViewHolder) convertView.getTag();
		} else {
			holder = new GiftViewHolder();
			view = LayoutInflater.from(this.context)
					.inflate(R.layout.adapter_my_gift_item, parent, false);
			holder.icon = (ImageView) view.findViewById(R.id.iv_small_gift);
			holder.countView = (TextView) view.findViewById(R.id.tv_count);
			holder.nameView = (TextView) view.findViewById(R.id.tv_gift_name);

			view.setTag(holder);
		}

		final MyGift gift = this.gifts.get(position);

		// A null entry leaves the row's views showing whatever they last displayed.
		if (gift != null) {
			if (!StrUtil.isBlankOrNull(gift.getImage())) {// icon
				ImageLoader.getInstance().displayImage(gift.getImage(),
						holder.icon, displayOptions);
				
				// 记录内存缓存的 key，以便之后清除
				ViewAware imageAware = new ImageViewAware(holder.icon);
				// The key is built the way the loader builds its own, from the URL and the view's
				// target size, so it names the entry displayImage caches. buildImageSize(0,0) is
				// passed as the maximum size used when the view has no size of its own.
				ImageSize targetSize = ImageSizeUtils.defineTargetSizeForView(imageAware, ApplicationBase.instance.buildImageSize(0,0));
				String memoryCacheKey = MemoryCacheUtils.generateKey(gift.getImage(), targetSize);
				if(!loadedKeys.contains(memoryCacheKey)){
					loadedKeys.add(memoryCacheKey);
				}
			} else {
				// A blank URL cancels any pending load for this view and shows the default instead of loading anything.
				ImageLoader.getInstance().cancelDisplayTask(holder.icon);
				// The default is set as both image and background so the recycled icon shows no
				// earlier gift.
				holder.icon.setImageResource(R.drawable.ms_common_def_header_square);
				holder.icon
						.setBackgroundResource(R.drawable.ms_common_def_header_square);
			}
			if(!StrUtil.isBlankOrNull(gift.getNum())){
				// A num of "3" shows as "x3"; a blank num clears the text so a recycled row drops
				// the old count.
				holder.countView.setText( AppHelper.newBuilderFrom("x").append(gift.getNum()).toString());
			}else{
				holder.countView.setText("");
			}
			if(!StrUtil.isBlankOrNull(gift.getName())){
				holder.nameView.setText( gift.getName());
			}else{
				holder.nameView.setText("" );
			}
		}
		
		return view;
	}
}
