/*
 * List adapter for car rows, each showing a picture, a name, an in-use marker and an expiry line.
 * getView sets every view from the LiveCar fields. showActions decides whether the renew button
 * and the expiry text appear. A renew tap goes through CarClickListener to the callback in the
 * package-visible listener field. When the end time is "0", the picture is desaturated with a gray
 * filter built once in the constructor.
 */
package com.obdario.live.adapter2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.listener.ActionCallback;
import com.obdario.control.util.StrUtil;
import com.obdario.live.entity.LiveCar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.helper.AppHelper;

import java.util.ArrayList;

public class LiveCarAdapter extends BaseAdapter {
    /**
     * Zero saturation makes the picture grayscale. The filter is built once and reused for every
     * row whose end time is "0".
     */
    private ColorMatrixColorFilter grayColorFilter = null;
    private DisplayImageOptions imageOptions = null;
    private Context mContext;
    private ArrayList<LiveCar> mList = new ArrayList<>();
    /**
     * Package-visible so that CarClickListener can read it at click time. If it is null, renew
     * taps do nothing.
     */
    ActionCallback listener;
    private boolean showActions = false;

    public LiveCarAdapter(Context context, ArrayList<LiveCar> mList, boolean showActions, ActionCallback listener) {
        this.mContext = context;
        this.mList = mList;
        this.listener = listener;
        this.showActions = showActions;
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0.0f);
        this.grayColorFilter = new ColorMatrixColorFilter(cm);
        // RGB_565 uses two bytes per pixel instead of ARGB_8888's four, and has no alpha channel.
        this.imageOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).build();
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
        CarViewHolder carViewHolder;
        View row = convertView;
        if (row == null) {
            carViewHolder = new CarViewHolder();
            // Inflated with a null parent, so the root's layout attributes from the XML are not
            // turned into layout params.
            row = LayoutInflater.from(this.mContext).inflate(R.layout.item_car_showlist, (ViewGroup) null);
            LinearLayout layout_top_car = (LinearLayout) row.findViewById(R.id.layout_top_car);
            carViewHolder.topCarName = (TextView) row.findViewById(R.id.tv_top_car_name);
            carViewHolder.renewButton = (TextView) row.findViewById(R.id.tv_top_renew);
            carViewHolder.carPic = (ImageView) row.findViewById(R.id.img_car_pic);
            carViewHolder.expireIcon = (ImageView) row.findViewById(R.id.img_car_expire);
            carViewHolder.showingIcon = (ImageView) row.findViewById(R.id.img_car_showing);
            carViewHolder.noCarText = (TextView) row.findViewById(R.id.tv_no_car);
            carViewHolder.downTimeText = (TextView) row.findViewById(R.id.tv_down_car_time);
            row.setTag(carViewHolder);
        } else {
            carViewHolder = (CarViewHolder) row.getTag();
        }
        LiveCar car = this.mList.get(position);
        // For a null entry the row is returned unchanged and keeps whatever it showed last.
        if (car != null) {
            // Each check sets visibility in both branches because rows are recycled. Without the
            // else branch, a previous car's state would stay visible.
            if (StrUtil.isNotBlankOrNull(car.getPic())) {
                carViewHolder.carPic.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(car.getPic(), carViewHolder.carPic, this.imageOptions);
            } else {
                carViewHolder.carPic.setVisibility(View.GONE);
            }
            // An id that is blank, null or "0" counts as no car: the placeholder text shows, and
            // the marker and the renew button are hidden.
            if (StrUtil.isNotBlankOrNull(car.getId()) && !"0".equals(car.getId())) {
                carViewHolder.noCarText.setVisibility(View.GONE);
                carViewHolder.showingIcon.setVisibility(View.VISIBLE);
                if (this.showActions) {
                    carViewHolder.renewButton.setVisibility(View.VISIBLE);
                    // A new listener is made on each bind, so the tap carries this row's car and
                    // position rather than those the recycled view held before.
                    carViewHolder.renewButton.setOnClickListener(new CarClickListener(this, car, position));
                } else {
                    carViewHolder.renewButton.setVisibility(View.GONE);
                }
            } else {
                carViewHolder.noCarText.setVisibility(View.VISIBLE);
                carViewHolder.showingIcon.setVisibility(View.GONE);
                carViewHolder.renewButton.setVisibility(View.GONE);
            }
            // A blank end time hides both the expiry text and the icon and clears the filter.
            // Otherwise showActions alone decides whether the text is visible.
            if (StrUtil.isNotBlankOrNull(car.getEndtime())) {
                if (this.showActions) {
                    carViewHolder.downTimeText.setVisibility(View.VISIBLE);
                } else {
                    carViewHolder.downTimeText.setVisibility(View.GONE);
                }
                // End time "0" shows the expiry icon, uses the fixed label and grays the picture.
                // Any other value is placed inside the label's brackets.
                if ("0".equals(car.getEndtime())) {
                    carViewHolder.expireIcon.setVisibility(View.VISIBLE);
                    carViewHolder.downTimeText.setText("(到期时间: 已过期 )");
                    carViewHolder.carPic.setColorFilter(this.grayColorFilter);
                } else {
                    carViewHolder.expireIcon.setVisibility(View.GONE);
                    carViewHolder.downTimeText.setText(AppHelper.newBuilderFrom("(到期时间: ").append(car.getEndtime()).append(" )").toString());
                    // The filter is cleared explicitly, so a recycled row that was grayed before
                    // shows in color.
                    carViewHolder.carPic.setColorFilter(null);
                }
            } else {
                carViewHolder.downTimeText.setVisibility(View.GONE);
                carViewHolder.expireIcon.setVisibility(View.GONE);
                carViewHolder.carPic.setColorFilter(null);
            }
            if (StrUtil.isNotBlankOrNull(car.getCarname())) {
                carViewHolder.topCarName.setVisibility(View.VISIBLE);
                carViewHolder.topCarName.setText(car.getCarname());
            } else {
                carViewHolder.topCarName.setVisibility(View.GONE);
            }
        }
        return row;
    }

    public class CarViewHolder {
        public ImageView carPic;
        public TextView downTimeText;
        public ImageView expireIcon;
        public TextView noCarText;
        public TextView renewButton;
        public ImageView showingIcon;
        public TextView topCarName;

        public CarViewHolder() {
        }
    }
}
