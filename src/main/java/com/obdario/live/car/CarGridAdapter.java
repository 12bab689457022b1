/*
 * Builds item views for SuperGridView grids of LiveCar objects in one of three layouts, fixed by
 * the viewType given at construction: 0 for store tiles, 1 for selectable options on the detail
 * screen, and 2 for the user's own cars with expiry state and buttons. Each getItemView call
 * inflates a fresh view for the position and fills it from the car list passed in. Pictures load
 * through the global ImageLoader with one set of cached display options. In layout 2, per-row
 * listeners built from this adapter, the car and its position are attached to the show and renew
 * buttons, but only when an ActionCallback was supplied.
 */
package com.obdario.live.car;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.supergrid.SuperGridView;
import com.obdario.control.util.StrUtil;
import com.obdario.live.entity.LiveCar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CarGridAdapter extends SuperGridView.GridAdapter {
    private Context context;

    private List<LiveCar> cars;

    /**
     * Built once in the constructor with RGB_565 bitmaps plus memory and disk caching, and shared
     * by every image load this adapter starts.
     */
    private DisplayImageOptions imageOptions = null;

    /**
     * Chooses the layout in getItemView: 0 store tile, 1 detail option, 2 own-car row. Any other
     * value makes getItemView return null.
     */
    private int viewType = 0;
    /**
     * Package-private. When it is null, layout 2 rows get no listeners on their show and renew
     * buttons.
     */
    ActionCallback clickListener;
    /**
     * Only read in layout 2, where it decides whether the expiry text and the renew area are
     * visible.
     */
    private boolean showEndTime = false;

    /**
     * Desaturating filter, created only when viewType is 2 and null in the other layouts.
     */
    private ColorMatrixColorFilter grayFilter = null;

    public CarGridAdapter(Context context, int viewtype, List<LiveCar> cars, boolean showEndtime, ActionCallback callback) {
        this.context = context;
        this.viewType = viewtype;
        this.cars = cars;
        clickListener = callback;
        this.showEndTime = showEndtime;
        imageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(android.graphics.Bitmap.Config.RGB_565)
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .build();
        // Saturation 0 maps every colour to its grey level. Layout 2 applies this filter to the
        // pictures of expired cars.
        if (viewtype == 2) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            grayFilter = new ColorMatrixColorFilter(matrix);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid draws no items.
        return cars == null ? 0 : cars.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects a non-null list and a position from 0 to getCount() - 1, otherwise the list
        // access throws.
        return cars.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the car.
        return position;
    }

    /**
     * Each of the three layouts inflates a new view with no parent instead of reusing one, and an
     * unknown viewType returns null.
     */
    @Override
    public View getItemView(int position) {
        View mView = null;
        switch (viewType) {
            case 0://商店
                mView = LayoutInflater.from(context).inflate(R.layout.item_car_grid, null);
                ImageView img_bg = (ImageView) mView.findViewById(R.id.car_img_bg);
                ImageView img = (ImageView) mView.findViewById(R.id.car_img);
                TextView name = (TextView) mView.findViewById(R.id.car_name);
                TextView gold = (TextView) mView.findViewById(R.id.car_gold);
                LiveCar car = null;
                if (cars != null)
                    car = cars.get(position);
                if (car != null) {
                    // The slot background, skew and image load happen only when getPic passes
                    // TextParseUtil.isNotNullOrLiteralNull. Otherwise the tile has no background.
                    if (TextParseUtil.isNotNullOrLiteralNull(car.getPic())) {
                        // Even positions take the _left background and odd ones the _right, so
                        // positions 0, 1, 2 get left, right, left.
                        if (position%2 == 0) {
                            img_bg.setBackgroundResource(R.drawable.ms_car_purchase_left);
                        } else {
                            img_bg.setBackgroundResource(R.drawable.ms_car_purchase_right);
                        }
                        // The skew maps x to x + 0.9·y with y unchanged, so a point 10 pixels down
                        // moves 9 pixels right. It is set as the image matrix of img_bg.
                        Matrix skewMatrix = new Matrix();
                        skewMatrix.setSkew(0.9f, 0.0f);
                        img_bg.setImageMatrix(skewMatrix);

                        // Only picture values starting with "http" are loaded. Any other value
                        // leaves the car image empty while the background is still set.
                        if (car.getPic().startsWith("http")) {
                            ImageLoader.getInstance().displayImage(car.getPic(), img, imageOptions);
                        }
                    }
                    // The name, and below it the price text, are shown only when both the text and
                    // the car id pass the check. A car with no id shows neither.
                    if (TextParseUtil.isNotNullOrLiteralNull(car.getCarname())) {
                        if (TextParseUtil.isNotNullOrLiteralNull(car.getId())) {
                            name.setText(car.getCarname());
                            name.setVisibility(View.VISIBLE);
                        } else {
                            name.setVisibility(View.GONE);
                        }
                    } else {
                        name.setVisibility(View.GONE);
                    }
                    if (TextParseUtil.isNotNullOrLiteralNull(car.getGoldtxt())) {
                        if (TextParseUtil.isNotNullOrLiteralNull(car.getId())) {
                            gold.setText(car.getGoldtxt());
                            gold.setVisibility(View.VISIBLE);
                        } else {
                            gold.setVisibility(View.GONE);
                        }
                    } else {
                        gold.setVisibility(View.GONE);
                    }
                }
                break;
            case 1://商城详情
                // The option text is set straight from getText without a check. Only the tag image
                // below is conditional.
                mView = LayoutInflater.from(context).inflate(R.layout.item_car_detail_grid, null);
                TextView text = (TextView) mView.findViewById(R.id.car_detail_text);
                ImageView img2 = (ImageView) mView.findViewById(R.id.car_detail_img);
                LiveCar car2 = null;
                if (cars != null)
                    car2 = cars.get(position);
                if (car2 != null) {
                    text.setText(car2.getText());
                    // The option is marked selected only when isSelect is exactly "1". Any other
                    // value, including null, leaves it unselected.
                    if (TextParseUtil.isNotNullOrLiteralNull(car2.getIsSelect()) && "1".equals(car2.getIsSelect())) {
                        text.setSelected(true);
                    } else {
                        text.setSelected(false);
                    }
                    // The tag image is shown and loaded only when pic_tag passes the check,
                    // otherwise it is removed from the layout.
                    if (TextParseUtil.isNotNullOrLiteralNull(car2.getPic_tag())) {
                        img2.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(car2.getPic_tag(), img2, imageOptions);
                    } else {
                        img2.setVisibility(View.GONE);
                    }
                }
                break;
            case 2://我的座驾列表
                mView = LayoutInflater.from(context).inflate(R.layout.item_car_mylist, null);
                TextView carName = (TextView) mView.findViewById(R.id.tv_top_car_name);
                TextView carTime = (TextView) mView.findViewById(R.id.tv_down_car_time);
                ImageView carPic = (ImageView) mView.findViewById(R.id.img_car_pic);
                ImageView carExpire = (ImageView) mView.findViewById(R.id.img_car_expire);
                TextView btnSetShow = (TextView) mView.findViewById(R.id.tv_set_show);
                TextView btnReset = (TextView) mView.findViewById(R.id.tv_renew);
                LinearLayout layout_renew = (LinearLayout) mView.findViewById(R.id.layout_renew);

                LiveCar liveCar = null;
                if (cars != null)
                    liveCar = cars.get(position);
                if (liveCar != null) {
                    // This layout tests the picture with StrUtil.isNotBlankOrNull. A failing value
                    // hides the picture instead of leaving an empty image.
                    if (StrUtil.isNotBlankOrNull(liveCar.getPic())) {
                        ImageLoader.getInstance().displayImage(liveCar.getPic(), carPic, imageOptions);
                    } else {
                        carPic.setVisibility(View.GONE);
                    }
                    // Expiry has three cases. An endtime of "0" marks the car expired. Any other
                    // value passing the check is shown as the expiry time. A missing value hides
                    // the time and the badge and clears the grey filter.
                    boolean isVisible = TextParseUtil.isNotNullOrLiteralNull(liveCar.getEndtime());
                    if (isVisible) {
                        // Visibility of the time text follows showEndTime, but its content, the
                        // badge and the filter are still set in both cases.
                        if (showEndTime) {
                            carTime.setVisibility(View.VISIBLE);
                        } else {
                            carTime.setVisibility(View.GONE);
                        }
                        // Expired cars show the badge and a fixed expired message, get a grey
                        // picture from grayFilter (non-null here because viewType is 2) and have
                        // the show button marked selected.
                        if ("0".equals(liveCar.getEndtime())) {
                            carExpire.setVisibility(View.VISIBLE);
                            carTime.setText("(到期时间: 已过期 )");
                            carPic.setColorFilter(grayFilter);
                            btnSetShow.setSelected(true);
                        } else {
                            carExpire.setVisibility(View.GONE);
                            // The endtime string is shown as-is between the label and the closing
                            // parenthesis, with no date parsing.
                            carTime.setText("(到期时间: " + liveCar.getEndtime() + " )");
                            carPic.setColorFilter(null);
                            btnSetShow.setSelected(false);
                        }
                    } else {
                        carTime.setVisibility(View.GONE);
                        carExpire.setVisibility(View.GONE);
                        carPic.setColorFilter(null);
                        btnSetShow.setSelected(false);
                    }
                    if (TextParseUtil.isNotNullOrLiteralNull(liveCar.getCarname())) {
                        carName.setVisibility(View.VISIBLE);
                        carName.setText(liveCar.getCarname());
                    } else {
                        carName.setVisibility(View.GONE);
                    }
                    // The renew area depends only on showEndTime, not on whether this car has an
                    // end time.
                    layout_renew.setVisibility(showEndTime ? View.VISIBLE : View.GONE);
                    // Fresh listeners are created on every bind, each carrying this adapter, the
                    // car and its position. Without a callback both buttons stay without
                    // listeners.
                    if (clickListener != null) {
                        btnSetShow.setOnClickListener(new CarBuyClickListener(this, liveCar, position));
                        btnReset.setOnClickListener(new CarResetClickListener(this, liveCar, position));
                    }
                }
                break;
        }
        return mView;
    }

}
