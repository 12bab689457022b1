/*
 * Shows one car's detail page. onCreate reads the car id and a LiveCar from the intent, then
 * starts detail request 101, whose JSON fills in the name, picture, intro texts and a grid of
 * purchasable durations. selectCar marks one duration, shows its price and copies its price fields
 * into selectedCar, so the later purchase and recharge steps act on that choice. onResult also
 * handles result 102, a purchase response: on success it stores selectedCar as the user's car and
 * opens the success screen, and errno 619 opens a recharge prompt. myCarId and myCarPic from the
 * detail response drive showResetLayout.
 */
package com.obdario.live.car;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dimen.DensityUtil;

import com.jalreren.R;
import com.obdario.net.callback.ResultCallback;
import com.obdario.cache.db.UserDetailDao;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.supergrid.SuperGridView;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.SingleToast;
import com.obdario.live.entity.LiveCar;
import com.obdario.more.view.ChooseRechargeWayActivity;
import com.obdario.net.request.CarDetailTask;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 座驾详情
 */
public class CarDetailActivity extends BaseActivity implements ResultCallback {
    /**
     * Car id from the "carid" extra; it is sent with request 101 and compared with myCarId in
     * showResetLayout.
     */
    String carId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.initActivity(savedInstanceState, false);
        this.setContentView(R.layout.activity_car_detail);

        getContentView().setFitsSystemWindows(false);
        getTitleBar().setEnabled(false);

        carId = getIntent().getStringExtra("carid");
        // May be null when the extra is missing; selectCar and the 102 success branch both skip it
        // in that case.
        selectedCar = (LiveCar) getIntent().getSerializableExtra("livecar");

        // Shared by carImage and resetCarImage; RGB_565 uses two bytes per pixel instead of four,
        // and images are cached both in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        navBar = (RelativeLayout) findViewById(R.id.layout_navBar);
        // The content view no longer fits system windows, so with a translucent status bar the nav
        // bar's natural height is measured with UNSPECIFIED specs and the status bar height is
        // added, e.g. a 48 px bar and a 24 px status bar give 72 px. The cast requires navBar's
        // parent to be a LinearLayout.
        if(DensityUtil.isTranslucentStatus()) {
            navBar.measure(View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)navBar.getLayoutParams();
            int height = navBar.getMeasuredHeight();
            layoutParams.height = height + DeviceUtils.getStatusBarHeight();
            navBar.setLayoutParams(layoutParams);
        }
        backButton = (Button) findViewById(R.id.leftButton);
        buyButton = (Button) findViewById(R.id.button_buy);
        timeGridView = (SuperGridView) findViewById(R.id.gridview_car_time);
        // Four duration cells per row.
        timeGridView.setNumColumns(4);

        bgImage = (ImageView) findViewById(R.id.car_img_bg);
        carImage = (ImageView) findViewById(R.id.img_car_pic);
        nameText = (TextView) findViewById(R.id.tv_car_name);
        goldText = (TextView) findViewById(R.id.tv_car_gold);
        oldGoldText = (TextView) findViewById(R.id.tv_car_gold_old);
        introTitleText = (TextView) findViewById(R.id.tv_intro_title);
        introText = (TextView) findViewById(R.id.tv_intro_text);

        // Skews the background horizontally by 0.9 times y, so a point at y = 100 moves 90 px to
        // the right.
        Matrix matrix = new Matrix();
        matrix.setSkew(0.9f, 0f);
        bgImage.setImageMatrix(matrix);

        resetLayout = (RelativeLayout) findViewById(R.id.layout_car_buy_reset);
        resetBuyText = (TextView) findViewById(R.id.tv_car_reset_buy);
        resetCarImage = (ImageView) findViewById(R.id.img_car_pic_reset);

        // All four views share clickListener, which its field initializer built during
        // construction, so it is already non-null here.
        backButton.setOnClickListener(clickListener);
        buyButton.setOnClickListener(clickListener);
        resetLayout.setOnClickListener(clickListener);
        resetBuyText.setOnClickListener(clickListener);

        // Starts as an empty list and is replaced when request 101 returns a price array.
        cars = new ArrayList<LiveCar>();

        // Request 101 is only sent for a usable id; otherwise a toast reports the empty id and the
        // page keeps its layout defaults.
        if(TextParseUtil.isNotNullOrLiteralNull(carId)) {
            CarDetailTask task = new CarDetailTask(this, 101);
            task.executeTask(new String[]{carId});
        } else {
            SingleToast.showToast("请求错误:座驾ID为空");
        }
    }

    /**
     * Dispatches on the task id: 101 loads the detail and 102 is the purchase response. Any
     * exception, such as malformed JSON or a ClassCastException on resultStr, is logged and the
     * screen is left as it was.
     */
    @Override
    public void onResult(int taskid, Map<String, Object> resultMap) {
        try {
            if (taskid == 101) {
                String resultStr = (String) resultMap.get("resultStr");
                if(TextParseUtil.isNotNullOrLiteralNull(resultStr)) {
                    JSONObject object = new JSONObject(resultStr);
                    // A missing errno stays -1 and is treated as an error, so only an explicit 0
                    // counts as success.
                    int errorno = -1;
                    if(object.has("errno")) {
                        errorno = object.optInt("errno");
                    }
                    if (errorno == 0) {
                        if (object.has("data")) {
                            JSONObject data = object.optJSONObject("data");
                            if (data != null) {
                                // Each text is applied only when the check passes, so absent
                                // fields keep the layout's defaults; carName and carPic are also
                                // kept for the success screen.
                                carName = data.optString("carname");
                                if(TextParseUtil.isNotNullOrLiteralNull(carName)) {
                                    nameText.setText(carName);
                                }
                                carPic = data.optString("pic");
                                if(TextParseUtil.isNotNullOrLiteralNull(carPic)) {
                                    ImageLoader.getInstance().displayImage(carPic, carImage, imageOptions);
                                }
                                String smallTitle = data.optString("smalltitle");
                                if(TextParseUtil.isNotNullOrLiteralNull(smallTitle)) {
                                    introTitleText.setText(smallTitle);
                                }
                                String remark = data.optString("remark");
                                if(TextParseUtil.isNotNullOrLiteralNull(remark)) {
                                    introText.setText(remark);
                                }
                                // The user's current car; its id and picture feed showResetLayout
                                // and stay "" when the object is absent.
                                JSONObject my_index_car = data.optJSONObject("my_index_car");
                                if(my_index_car != null) {
                                    myCarId = my_index_car.optString("id");
                                    myCarPic = my_index_car.optString("pic");
                                }
                                JSONArray price = data.optJSONArray("price");
                                if(price != null) {
                                    try {
                                        // The CarDetailCarListType instance gives Gson the generic
                                        // list type; a parse failure is swallowed and cars keeps
                                        // its previous value.
                                        cars = ImageLoaderInitializer.gson.fromJson(price.toString(), new CarDetailCarListType(CarDetailActivity.this).getType());
                                    } catch (Exception e) {
                                    }
                                }
                                if(cars != null && cars.size() > 0) {
                                    // Uses adapter mode 1, while the store grids use mode 0. If
                                    // there are no prices, no grid, item listener or price is
                                    // shown.
                                    adapter = new CarGridAdapter(this, 1, cars, false, null);
                                    timeGridView.setAdapter(adapter);
                                    timeGridView.setOnItemClickListener(new CarDetailItemClickListener(this));

                                    // Preselects the first duration so a price is visible and
                                    // selectedCar holds price data before any tap.
                                    selectCar(0);
                                }
                            }
                        }
                    } else {
                        // The server's error message is shown only if the response carries
                        // content.
                        if(object.has("content")) {
                            String content = object.optString("content");
                            SingleToast.showToast(content);
                        }
                    }
                }
            } else if(taskid == 102) {
                if(loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                String resultStr = (String) resultMap.get("resultStr");
                if(TextParseUtil.isNotNullOrLiteralNull(resultStr)) {
                    JSONObject object = new JSONObject(resultStr);
                    int errorno = -1;
                    if(object.has("errno")) {
                        errorno = object.optInt("errno");
                    }
                    if (errorno == 0) {
                        // selectedCar already holds the duration fields that selectCar copied in;
                        // it is saved under the user id read from shared preferences.
                        if(selectedCar != null) {
                            LiveCar car = selectedCar;
                            String myUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
                            UserDetailDao.getInstance(myUserId).updateLiveCar(myUserId, car);
                        }
                        // The success screen gets the name and picture from the detail response,
                        // and finish removes this page so that back does not return to it.
                        Intent intent = new Intent(this, CarBuySuccessActivity.class);
                        intent.putExtra("car_name", carName);
                        intent.putExtra("car_pic", carPic);
                        this.startActivitySlide(intent);
                        finish();
                    } else {
                        // Falls back to a fixed prompt to recharge when the server gives no usable
                        // message.
                        String content = "";
                        if(object.has("content")) {
                            content = object.optString("content");
                        }
                        if(!TextParseUtil.isNotNullOrLiteralNull(content)) {
                            content = "无法购买改座驾，请先充值";
                        }
                        // 619: not enough gold coins
                        if(errorno == 619) {
                            // Instead of a toast, opens a dialog-style activity tagged "recharge"
                            // with the server message and recharge and cancel buttons.
                            Intent intent = new Intent(this, AlertDialogActivity.class);
                            intent.putExtra("from", "recharge");
                            intent.putExtra("title", "金币余额不足");
                            intent.putExtra("content", content);
                            intent.putExtra("ok_text", "去充值");
                            intent.putExtra("cancel_text", "取消");
                            startActivity(intent);
                        } else {
                            SingleToast.showToast(content);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLogs.logError("=====carstore===e==" + e.getMessage());
        }
    }



    private SuperGridView timeGridView;
    private CarGridAdapter adapter;
    private ImageView bgImage;
    private ImageView carImage;
    private TextView nameText;
    private TextView goldText;
    private TextView oldGoldText;
    private TextView introTitleText;
    private TextView introText;
    private Button backButton;
    private Button buyButton;



    /**
     * Re-buy area that showResetLayout reveals, showing the picture of the user's current car.
     */
    RelativeLayout resetLayout;
    ImageView resetCarImage;
    private TextView resetBuyText;


    /**
     * Null until onCreate builds it; showResetLayout checks it before use.
     */
    DisplayImageOptions imageOptions = null;
    private ArrayList<LiveCar> cars;
    private String carName = "";
    private String carPic = "";

    /**
     * Filled from my_index_car in the detail response; they stay "" until then.
     */
    String myCarId = "";
    String myCarPic = "";
    /**
     * Car being bought; selectCar overwrites its price, product and pay fields with the chosen
     * duration, and its other fields stay as received from the intent.
     */
    LiveCar selectedCar;
    private LoadingDialog loadingDialog;


    private RelativeLayout navBar;

    /**
     * Shows the re-buy layout when type is 1 and the user's current car differs from this one.
     */
    boolean showResetLayout(int type) {
        // Returns true only when the layout was made visible. For example, type 1 with myCarId
        // "12" and carId "34" shows it, while myCarId "0", equal ids or any other type hide it.
        // The null checks on views and imageOptions avoid crashes when they are not set yet.
        boolean shown = false;
        if(type == 1 && TextParseUtil.isNotNullOrLiteralNull(myCarId) && !"0".equals(myCarId)
                && TextParseUtil.isNotNullOrLiteralNull(carId) && !carId.equals(myCarId)) {
            if(resetLayout != null) {
                resetLayout.setVisibility(View.VISIBLE);
            }
            if(TextParseUtil.isNotNullOrLiteralNull(myCarPic) && resetCarImage != null && imageOptions != null) {
                ImageLoader.getInstance().displayImage(myCarPic, resetCarImage, imageOptions);
            }
            shown = true;
        } else {
            if(resetLayout != null) {
                resetLayout.setVisibility(View.GONE);
            }
        }
        return shown;
    }

    /**
     * Does nothing without selectedCar; otherwise it passes the chosen duration's fields,
     * formIndex 1 and the whole car to the payment screen.
     */
    void startRecharge() {
        if(selectedCar != null) {
            Intent intent = new Intent(this, ChooseRechargeWayActivity.class);
            // The four extras the payment screen reads, as the VIP and noble screens pass them.
            intent.putExtra("goldcoin", selectedCar.getTitle());
            intent.putExtra("money", selectedCar.getPric());
            intent.putExtra("id", selectedCar.getProduct_id());
            intent.putExtra("pay_type", selectedCar.getPay_modes());
            intent.putExtra("formIndex", 1);
            intent.putExtra("carInfo", selectedCar);
            this.startActivitySlide(intent);
        }
    }

    /**
     * which must be a valid index into cars, or ArrayList.get throws. Example: which 2 copies the
     * third duration's price data into selectedCar, shows its price and struck-through market
     * price, and marks only item 2 as selected.
     */
    final void selectCar(int which) {
        LiveCar car = null;
        if(cars != null) {
            car = cars.get(which);
        }
        if(car != null) {
            if(selectedCar != null) {
                selectedCar.setMarket_price(car.getMarket_price());
                selectedCar.setPay_modes(car.getPay_modes());
                selectedCar.setPric(car.getPric());
                selectedCar.setProduct_pic(car.getProduct_pic());
                selectedCar.setProduct_id(car.getProduct_id());
                selectedCar.setTitle(car.getTitle());
            }
            car.getTimelong();
            if(goldText != null) {
                if(TextParseUtil.isNotNullOrLiteralNull(car.getPric())) {
                    goldText.setText(car.getPric());
                    goldText.setVisibility(View.VISIBLE);
                } else {
                    goldText.setVisibility(View.GONE);
                }
            }
            if(oldGoldText != null) {
                if(TextParseUtil.isNotNullOrLiteralNull(car.getMarket_price())) {
                    TextView tv = oldGoldText;
                    tv.getPaint().setAntiAlias(true);
                    // setFlags replaces every paint flag, so anti-aliasing is set again together
                    // with strike-through for the old price.
                    tv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);
                    tv.setText(car.getMarket_price());
                    tv.setVisibility(View.VISIBLE);
                } else {
                    oldGoldText.setVisibility(View.GONE);
                }
            }

            // Only the chosen index gets "1" and all others get "", so the adapter highlights a
            // single cell; cars is non-null here because car came from it.
            for(int i=0;i<cars.size();i++) {
                LiveCar car1 = cars.get(i);
                if(car1 != null) {
                    if(i == which) {
                        car1.setIsSelect("1");
                    } else {
                        car1.setIsSelect("");
                    }
                }
            }

            // Redraws the grid with the new selection marks.
            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Built during construction, before onCreate, so the views wired in onCreate receive a
     * non-null listener.
     */
    private View.OnClickListener clickListener = new CarDetailClickListener(this);
}
