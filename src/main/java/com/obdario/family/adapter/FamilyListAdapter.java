/*
 * Renders one row per family with logo, level icon, name, patriarch nickname, introduction and a
 * prestige value. The prestige label depends on the type set through setType. Each row's views are
 * found once and kept in a FamilyViewHolder in the row's tag. Line feeds are stripped from name
 * and patriarch text. Missing images are cleared or reset so a recycled row does not keep the
 * previous family's picture.
 */
package com.obdario.family.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ResourceUtil;
import com.obdario.common.util.TextParseUtil;
import com.obdario.family.entity.FamilyInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

import app.helper.AppHelper;

public class FamilyListAdapter extends BaseAdapter {

	/**
	 * Held by reference, so getFamilies hands back the same list.
	 */
	private List<FamilyInfo> families;
	private Context context;

	/**
	 * Both option sets are built once in the constructor. Logos get 10dp rounded corners and the
	 * default header as placeholder; level icons get only memory and disc caching.
	 */
	private DisplayImageOptions logoOptions = null;
	private DisplayImageOptions levelOptions = null;
	/**
	 * Stays null until setType is called, and while null every row shows the daily label.
	 */
	private String type;

	public List<FamilyInfo> getFamilies() {
		return families;
	}

	public FamilyListAdapter(Context context, List<FamilyInfo> families) {
		super();
		this.context = context;
		this.families = families;

		logoOptions = AppHelper.applyDisplayerOptions(new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565),
				new RoundedBitmapDisplayer(DeviceUtils.dpToPx(context, 10.0F)),
				R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY).build();

		levelOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
	}

	@Override
	public int getCount() {
		return families == null ? 0 : families.size();
	}

	@Override
	public Object getItem(int position) {
		return families.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FamilyViewHolder holder = null;

		if (convertView == null) {
			holder = new FamilyViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_family_list, null);
			holder.logo = (ImageView) convertView
					.findViewById(R.id.iv_family_avatar);
			holder.prestige = (TextView) convertView
					.findViewById(R.id.tv_prestige_value);
			holder.prestigeTag = (TextView)convertView.findViewById(R.id.tv_prestige_value_tag);
			holder.introduce = (TextView) convertView
					.findViewById(R.id.tv_family_introduce);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_family_name);
			holder.patriarch = (TextView) convertView
					.findViewById(R.id.tv_patriarch);
			holder.levelIcon = (ImageView) convertView.findViewById(R.id.iv_level_icon);
			convertView.findViewById(R.id.view_divider);
			convertView.setTag(holder);
		} else {
			holder = (FamilyViewHolder) convertView.getTag();
		}

		FamilyInfo family = families.get(position);
		holder.prestige.setText(AppHelper.newBuilderFrom("")
				.append(family.getPrestige()).toString());

		// A null name or the literal "null" shows as empty text. Otherwise line feeds are removed
		// so no line break reaches the view, and if that step throws, the unchanged name is shown
		// instead.
		if (TextParseUtil.isNotNullOrLiteralNull(family.getName())) {
			try {
				holder.name.setText(""	+ family.getName().replace("\n", ""));
			} catch (Exception e) {
				holder.name.setText(AppHelper.newBuilderFrom("").append(family.getName()).toString());
			}

		} else {
			holder.name.setText("");
		}


		holder.introduce.setText(AppHelper.newBuilderFrom("")
				.append(family.getIntroduce()).toString());
		// Flag 8 is Paint.UNDERLINE_TEXT_FLAG. It is added to the existing flags.
		holder.patriarch.getPaint().setFlags(holder.patriarch.getPaint().getFlags() | 8);
		// The patriarch nickname gets the same cleaning as the name: null or literal "null" shows
		// nothing, and line feeds are stripped.
		if (TextParseUtil.isNotNullOrLiteralNull(family.getPatriarch_nickname())) {
			try {
				holder.patriarch.setText(""	+ family.getPatriarch_nickname().replace("\n", ""));
			} catch (Exception e) {
				holder.patriarch.setText(AppHelper.newBuilderFrom("").append(family.getPatriarch_nickname()).toString());
			}
		} else {
			holder.patriarch.setText("");
		}

		// The color is set on every bind, so every recycled row ends up with the same patriarch
		// color.
		holder.patriarch.setTextColor(ResourceUtil.getColorFromApp(R.color.family_systmsg_blue));
		// A null URI still goes through the loader. The loader cancels any pending load for this
		// recycled view and, since levelOptions sets no empty-URI image, leaves the view blank.
		if (!TextParseUtil.isNullOrLiteralNull(family.getLevel_icon())) {
			ImageLoader.getInstance().displayImage(family.getLevel_icon(),holder.levelIcon,levelOptions);
		} else {
			ImageLoader.getInstance().displayImage(null,holder.levelIcon,levelOptions);
		}

		// Without a logo, the pending load is cancelled first, so a download started for a
		// previous family in this recycled view cannot replace the placeholder later.
		if (!TextParseUtil.isNullOrLiteralNull(family.getLogo())) {
			ImageLoader.getInstance().displayImage(family.getLogo(),holder.logo,logoOptions);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(holder.logo);
			holder.logo.setImageResource(R.drawable.ms_common_def_header_square);
		}
		// Null, "null" or "day" give the daily label, "week" and "new" the weekly one, and "sum"
		// the total. Any other value, say "month", sets nothing, and the row keeps whatever label
		// it showed before recycling.
		if (!TextParseUtil.isNullOrLiteralNull(type) && !"day".equals(type)) {
			if ("week".equals(type) || "new".equals(type)) {
				holder.prestigeTag.setText("周威望值：");
			} else if ("sum".equals(type)) {
				holder.prestigeTag.setText("总威望值：");
			}
		} else {
			holder.prestigeTag.setText("日威望值：");
		}
		return convertView;
	}

	/**
	 * Holds the row's views so they are looked up once per inflated row.
	 */
	class FamilyViewHolder {
		ImageView logo;
		ImageView levelIcon;
		TextView name;
		TextView prestige;
		TextView prestigeTag;
		TextView patriarch;
		TextView introduce;
	}

	/**
	 * No refresh is triggered here. Rows pick up the new label only when getView runs again, for
	 * example after notifyDataSetChanged.
	 */
	public void setType(String type) {
		this.type = type;
	}
}
