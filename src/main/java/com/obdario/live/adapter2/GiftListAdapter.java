/*
 * Adapter that shows a list of Gift items as rows, each with a rounded icon and a price figure.
 * The list lives in mList and is replaced through setMList. getView reads it on every bind, so a
 * caller that swaps the list must call notifyDataSetChanged itself. The image options sit in a
 * static field that the first instance builds and every later instance reuses.
 */
package com.obdario.live.adapter2;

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

public class GiftListAdapter extends BaseAdapter {
    /**
     * Shared by all instances. The first constructor call builds it with a 7dp corner radius,
     * converted through the application context, and later constructor calls keep it.
     */
    public static DisplayImageOptions giftImageOptions;
    private Context mContext;
    /**
     * Starts empty, so getCount returns 0 until setMList is called. It must stay non-null, because
     * getCount calls size() on it.
     */
    private List<Gift> mList = new LinkedList();

    public GiftListAdapter(Context context) {
        this.mContext = context;
        if (giftImageOptions == null) {
            giftImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ms_common_def_header_square).showImageOnFail(R.drawable.ms_common_def_header_square).cacheInMemory(true).displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(ApplicationBase.instance, 7.0f))).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        }
        String tag_json = AppUtils.getStringPreference("gift_tag_img", "");
        Map<String, String> map = new HashMap<>();
        Map<String, String> map2 = (Map) new Gson().fromJson(tag_json, new StringMapTypeToken2(this).getType());
    }

    public List<Gift> getMList() {
        return this.mList;
    }

    public void setMList(List<Gift> mList) {
        this.mList = mList;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.mList.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.mList.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftViewHolder giftViewHolder;
        View row = convertView;
        // A new row is inflated only when no recycled view is offered. The holder is stored in the
        // view's tag, so recycled rows skip findViewById.
        if (row == null) {
            giftViewHolder = new GiftViewHolder();
            row = LayoutInflater.from(this.mContext).inflate(R.layout.layout_liveonekeylightmedal_listitem, parent, false);
            giftViewHolder.giftIcon = (ImageView) row.findViewById(R.id.gift_ico);
            giftViewHolder.priceText = (TextView) row.findViewById(R.id.gift_price);
            row.setTag(giftViewHolder);
        } else {
            giftViewHolder = (GiftViewHolder) row.getTag();
        }
        Gift gift = getMList().get(position);
        // Turns every backslash-slash pair into a plain slash before loading, so a\/b.png becomes
        // a/b.png.
        ImageLoader.getInstance().displayImage(gift.getImage().replace("\\/", "/"), giftViewHolder.giftIcon, giftImageOptions);
        // Shows price times count as a whole number, both parsed with parseIntQuiet. For example,
        // price "5" and num "3" show 15.
        giftViewHolder.priceText.setText("" + (TextParseUtil.parseIntQuiet(gift.getPrice()) * TextParseUtil.parseIntQuiet(gift.getNum())));
        String tag = gift.getTag();
        // The wallet drawable is fetched on each bind and given explicit 10dp bounds.
        // setCompoundDrawables uses the bounds as set and does not apply the drawable's intrinsic
        // size.
        Drawable drawable = this.mContext.getResources().getDrawable(R.drawable.ms_my_wallet_icon);
        drawable.setBounds(0, 0, DeviceUtils.dpToPx(this.mContext, 10.0f), DeviceUtils.dpToPx(this.mContext, 10.0f));
        giftViewHolder.priceText.setCompoundDrawables(drawable, null, null, null);
        giftViewHolder.priceText.setCompoundDrawablePadding(DeviceUtils.dpToPx(this.mContext, 4.0f));
        return row;
    }

    /**
     * Holds the row's icon and price views, found once when the row is inflated.
     */
    public class GiftViewHolder {
        private ImageView giftIcon;
        private TextView priceText;

        public GiftViewHolder() {
        }
    }
}
