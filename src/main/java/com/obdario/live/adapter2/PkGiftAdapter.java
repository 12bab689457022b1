/*
 * Lists PK gift pairs. Each row shows side a and side b, each with image, name and remark text,
 * plus a selected or unselected marker. The selection is a static key shared by every instance:
 * the concatenation of the pair's two ids. getView compares against it, and PkGiftClickListener
 * writes it when a row is tapped and also reports the pair to the ActionCallback as event 1003.
 */
package com.obdario.live.adapter2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.TextParseUtil;
import com.obdario.live.entity.PKGiftEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.pkmmte.view.CircularImageView;

import java.util.LinkedList;

import app.helper.AppHelper;

public class PkGiftAdapter extends BaseAdapter {
	/**
	 * Static, so every adapter instance shares one selection. It starts at "0" and is compared
	 * with the concatenated ids; for example, ids 5 and 7 form "57".
	 */
	public static String selectedGiftKey = "0";

	private Context context;

	private LinkedList<PKGiftEntity> gifts;

	private DisplayImageOptions displayOptions = null;

	/**
	 * Package-visible for PkGiftClickListener; it may be null, in which case taps only change the
	 * key.
	 */
	ActionCallback listener;
	
	/**
	 * One listener is shared by every row. It finds the tapped row's entity through the
	 * container's tag, which getView resets on each bind.
	 */
	private View.OnClickListener clickListener = new PkGiftClickListener(this);

	public PkGiftAdapter(Context context, LinkedList<PKGiftEntity> gifts, ActionCallback listener) {
		this.context = context;
		// Row image options: RGB_565, the square default header as placeholder and error image,
		// disk caching and exact scaling.
		this.displayOptions = AppHelper.applyBitmapOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        this.gifts = gifts;
        this.listener = listener;
	}

	@Override
	public int getCount() {
		return gifts == null ? 0 : gifts.size();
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
		PkGiftHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_pk_gift_list, null);
			holder = new PkGiftHolder();
			holder.leftImage = (CircularImageView) convertView.findViewById(R.id.iv_gift_a);
			holder.rightImage = (CircularImageView) convertView.findViewById(R.id.iv_gift_b);
			holder.leftName = (TextView) convertView.findViewById(R.id.tv_gift_name_a);
			holder.rightName = (TextView) convertView.findViewById(R.id.tv_gift_name_b);
			holder.leftPrice = (TextView) convertView.findViewById(R.id.tv_gift_price_a);
			holder.rightPrice = (TextView) convertView.findViewById(R.id.tv_gift_price_b);
			holder.selectedIcon = (ImageView) convertView.findViewById(R.id.iv_pk_gift_selected);
			holder.container = (LinearLayout) convertView.findViewById(R.id.ll_pk_gift);
			// Attached only when the row is created. It still works across recycling because the
			// tag below is reset on every bind.
			holder.container.setOnClickListener(clickListener);
			convertView.setTag(holder);
		} else {
			holder = (PkGiftHolder) convertView.getTag();
		}
		PKGiftEntity p = gifts.get(position);
		// Must be refreshed on each bind, because the shared click listener reads the entity from
		// this tag.
		holder.container.setTag(p);
		// Null or literal-null values become empty strings, so recycled rows do not keep the
		// previous pair's images or text.
		ImageLoader.getInstance().displayImage(TextParseUtil.isNullOrLiteralNull(p.getImage_a()) ? "": p.getImage_a(), holder.leftImage,this.displayOptions);
		ImageLoader.getInstance().displayImage(TextParseUtil.isNullOrLiteralNull(p.getImage_b()) ? "": p.getImage_b(), holder.rightImage,this.displayOptions);
		holder.leftPrice.setText(TextParseUtil.isNullOrLiteralNull(p.getRemark_a()) ? "": p.getRemark_a());
		holder.rightPrice.setText(TextParseUtil.isNullOrLiteralNull(p.getRemark_b()) ? "": p.getRemark_b());
		holder.leftName.setText(TextParseUtil.isNullOrLiteralNull(p.getName_a()) ? "": p.getName_a());
		holder.rightName.setText(TextParseUtil.isNullOrLiteralNull(p.getName_b()) ? "": p.getName_b());
		// The marker reflects the key at bind time. After a tap, the row changes only once the
		// list is redrawn, and neither this adapter nor its listener triggers that.
		if(selectedGiftKey.equals(p.getId_a() + p.getId_b())){
			holder.selectedIcon.setImageResource(R.drawable.ms_round_xz);
		}else{
			holder.selectedIcon.setImageResource(R.drawable.ms_round_wx);
		}
		return convertView;
	}

	class PkGiftHolder{
		CircularImageView leftImage;
		CircularImageView rightImage;
		TextView leftName;
		TextView rightName;
		TextView leftPrice;
		TextView rightPrice;
		ImageView selectedIcon;
		LinearLayout container;
	}
}
