/*
 * Shows purchasable gifts in recycled rows, each with a rounded remote icon, a name, a price with
 * a wallet drawable and an optional tag badge. The constructor builds a static image option set
 * once and reads a JSON map from the gift_tag_img preference that links tag types to badge image
 * URLs; getView looks up each gift's tag in that map. setGifts only replaces the list reference,
 * so rows refresh only once notifyDataSetChanged is called.
 */
package com.obdario.chat.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.action.AppConstants;
import com.obdario.chat.entity.Gift;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import app.dimen.DensityUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GiftShopAdapter extends BaseAdapter {
	
	/**
	 * Starts empty so that getCount works before setGifts is called; a null list passed to
	 * setGifts would make getCount throw.
	 */
	private List<Gift>					gifts		= new LinkedList<Gift>();
	
	/** item显示配置 */
	public static DisplayImageOptions	displayOptions;
	
	/** 上下文 */
	private Context						context;
	
	/** 礼物标记图配置 */
	private Map<String, String>			tagImages	= new HashMap<String, String>();
	
	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 */
	public GiftShopAdapter(Context context) {
		this.context = context;
		// 初始化显示配置
		if (displayOptions == null) {
			// Static and built only on the first construction, so every instance shares one option
			// set. It uses 7dp rounded corners and memory and disk caching, and shows the default
			// header image while loading or on failure.
			displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header_square).showImageOnFail(R.drawable.ms_common_def_header_square)
					.cacheInMemory(true).displayer(new RoundedBitmapDisplayer(DensityUtil.dpToPx(ApplicationBase.instance, 7.0F))).cacheOnDisc(true)
					.imageScaleType(ImageScaleType.EXACTLY).build();
		}
		// 从配置文件中获取标记图片配置
		String giftIconConfig = AppUtils.getStringPreference("gift_tag_img", "");
		// An empty preference makes Gson return null, so tagImages can be null after this; getView
		// checks for that before any lookup.
		Gson gson = new Gson();
		tagImages = gson.fromJson(giftIconConfig, new MapTypeToken(this).getType());
	}
	
	/**
	 * 设置礼物数据
	 * 
	 * @param gifts
	 */
	public void setGifts(List<Gift> gifts) {
		this.gifts = gifts;
	}
	
	@Override
	public int getCount() {
		return gifts.size();
	}
	
	@Override
	public Object getItem(int position) {
		return gifts.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.layout_giftshop_listitem, parent, false);
			viewHolder.iconView = (ImageView) view.findViewById(R.id.gift_ico);
			viewHolder.newIconView = (ImageView) view.findViewById(R.id.gift_ico_new);
			viewHolder.nameView = (TextView) view.findViewById(R.id.gift_name);
			viewHolder.priceView = (TextView) view.findViewById(R.id.gift_price);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// getImage must not be null; its escaped "\/" sequences are turned into plain slashes
		// before loading.
		Gift gift = gifts.get(position);
		// 显示图标
		ImageLoader.getInstance().displayImage(gift.getImage().replace("\\/", "/"), viewHolder.iconView, displayOptions);
		// 显示名称
		viewHolder.nameView.setText(gift.getName());
		// 显示价格
		viewHolder.priceView.setText(gift.getPrice());
		// 获取当前礼物标记的类型
		String tagType = gift.getTag();
		// The badge shows only when the gift has a tag, a tag map exists and that map gives a
		// non-empty URL for the tag. Every other path sets GONE, so recycled rows lose stale
		// badges.
		if (!TextParseUtil.isNullOrLiteralNull(tagType)) {
			// 如果存在图标配置，则显示图标
			if (tagImages != null) {
				String iconUrl = tagImages.get(tagType);
				if (!TextParseUtil.isNullOrLiteralNull(iconUrl)) {
					viewHolder.newIconView.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(iconUrl, viewHolder.newIconView, AppConstants.headerOptions);
				} else {
					viewHolder.newIconView.setVisibility(View.GONE);
				}
			} else {
				viewHolder.newIconView.setVisibility(View.GONE);
			}
		} else {
			viewHolder.newIconView.setVisibility(View.GONE);
		}
		// The wallet drawable is fetched and sized to 10dp square on every bind. It needs explicit
		// bounds because setCompoundDrawables, unlike the WithIntrinsicBounds variant, does not
		// size it.
		Drawable drawable = context.getResources().getDrawable(R.drawable.ms_my_wallet_icon);
		drawable.setBounds(0, 0, DeviceUtils.dpToPx(context, 10.0F), DeviceUtils.dpToPx(context, 10.0F));
		viewHolder.priceView.setCompoundDrawables(drawable, null, null, null);
		viewHolder.priceView.setCompoundDrawablePadding(DeviceUtils.dpToPx(context, 4.0F));
		return view;
	}
	
	/**
	 * 礼物图标ViewHolder
	 */
	public class ViewHolder {
		
		/** 图标 */
		private ImageView	iconView;
		
		/** 标记图片 */
		private ImageView	newIconView;
		
		/** 名称 */
		private TextView	nameView;
		
		/** 价格 */
		private TextView	priceView;
	}
}
