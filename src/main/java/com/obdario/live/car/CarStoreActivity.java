/*
 * Shows the car store. onCreate shows a loading dialog and starts request 101, and onResult hides
 * the dialog and parses the response. The response's "type" array names up to two categories: the
 * first entry's key selects the array for topCars and the second's selects it for downCars, each
 * parsed with Gson. initData then pads each list to an even length and binds it to a two-column
 * grid with its own item click listener, showing a section only when it has cars. The first
 * category's name decides which header image each section gets.
 */
package com.obdario.live.car;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.dimen.DensityUtil;

import com.jalreren.R;
import com.obdario.net.callback.ResultCallback;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.supergrid.SuperGridView;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.SingleToast;
import com.obdario.live.entity.LiveCar;
import com.obdario.net.request.CarStoreTask;
import com.obdario.view.BaseActivity;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 座驾商店
 *
 */
public class CarStoreActivity extends BaseActivity implements ResultCallback {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.initActivity(savedInstanceState, false);
        this.setContentView(R.layout.activity_car_store);

        getContentView().setFitsSystemWindows(false);
        getTitleBar().setEnabled(false);

        navBar = (RelativeLayout) findViewById(R.id.layout_navBar);
        // Same nav bar adjustment as on the detail screen: with a translucent status bar the
        // measured natural height grows by the status bar height, and the cast requires a
        // LinearLayout parent.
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

        topLayout = (LinearLayout) findViewById(R.id.layout_car_top);
        downLayout = (LinearLayout) findViewById(R.id.layout_car_down);
        topImage = (ImageView) findViewById(R.id.img_car_top);
        downImage = (ImageView) findViewById(R.id.img_car_down);

        backButton = (Button) findViewById(R.id.leftButton);
        rightButton = (Button) findViewById(R.id.button_right);
        topGrid = (SuperGridView) findViewById(R.id.gridview_car_top);
        downGrid = (SuperGridView) findViewById(R.id.gridview_car_down);
        // Two columns per grid; the padding in initData matches this.
        topGrid.setNumColumns(2);
        downGrid.setNumColumns(2);

        // clickListener is set by its field initializer during construction, so it is non-null
        // here.
        backButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);

        // These empty lists remain if the response has no usable arrays, and initData then shows
        // neither section.
        topCars = new ArrayList<LiveCar>();
        downCars = new ArrayList<LiveCar>();

        // The dialog shown here is dismissed at the start of onResult, whatever the outcome.
        showLoading(1);
        CarStoreTask carStoreTask = new CarStoreTask(this, 101);
        // The store request takes no arguments; its result arrives as task 101.
        carStoreTask.executeTask(new String[0]);
    }

    /**
     * Action 1 shows the dialog, creating it once and reusing it after that. Any other value
     * dismisses it, and nothing happens if it was never created.
     */
    private void showLoading(int action) {
        if(action == 1) {
            if(loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setCompactLayout();
            }
            loadingDialog.showWithAnimation();
        } else {
            if(loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * A non-empty list with an odd count gets one placeholder car with pic "img_null" so the last
     * row of two is full: 5 cars become 6 cells in 3 rows. An empty list leaves its section
     * untouched.
     */
    private void initData() {
        if(topCars != null) {
            int number = topCars.size();
            if(number > 0) {
                if(number % 2 == 1) {
                    LiveCar car = new LiveCar();
                    car.setPic("img_null");
                    topCars.add(car);
                }
                topAdapter = new CarGridAdapter(this, 0, topCars, false, null);
                topGrid.setAdapter(topAdapter);
                // Each grid gets its own item listener, so taps in the top and bottom sections are
                // handled separately.
                topGrid.setOnItemClickListener(new CarStoreItemClickListener(this));
                topLayout.setVisibility(View.VISIBLE);
            }
        }

        if(downCars != null) {
            int number = downCars.size();
            if(number > 0) {
                if(number % 2 == 1) {
                    LiveCar car = new LiveCar();
                    car.setPic("img_null");
                    downCars.add(car);
                }
                downAdapter = new CarGridAdapter(this, 0, downCars, false, null);
                downGrid.setAdapter(downAdapter);
                downGrid.setOnItemClickListener(new CarStoreAltItemClickListener(this));
                downLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only task 101 is handled; exceptions are logged, and by then the loading dialog is already
     * gone.
     */
    @Override
    public void onResult(int taskid, Map<String, Object> resultMap) {
        try {
            // Dismissed first so the dialog closes even on error responses or parse failures.
            showLoading(0);
            if (taskid == 101) {
                String resultStr = (String) resultMap.get("resultStr");
                if(TextParseUtil.isNotNullOrLiteralNull(resultStr)) {
                    JSONObject object = new JSONObject(resultStr);
                    int errorno = -1;
                    if(object.has("errno")) {
                        errorno = object.optInt("errno");
                    }
                    if (errorno == 0) {
                        if (object.has("data")) {
                            JSONObject data = object.optJSONObject("data");
                            if (data != null) {
                                // Entry 0 describes the top section and entry 1 the bottom one; a
                                // key is taken only when the entry has one, and its name is read
                                // with it.
                                JSONArray type = data.optJSONArray("type");
                                String topKey = "";
                                String downKey = "";
                                String topName = "";
                                String downName = "";
                                if(type != null) {
                                    if(type.length() > 0) {
                                        JSONObject item = type.optJSONObject(0);
                                        if(item != null) {
                                            if(item.has("key")) {
                                                topKey = item.optString("key");
                                                topName = item.optString("name");
                                            }
                                        }
                                    }
                                    if(type.length() > 1) {
                                        JSONObject item = type.optJSONObject(1);
                                        if(item != null) {
                                            if(item.has("key")) {
                                                downKey = item.optString("key");
                                                downName = item.optString("name");
                                            }
                                        }
                                    }
                                    // The first category's name picks the header images: if it is
                                    // "经典座驾" the top gets title2 and the bottom title1, otherwise
                                    // the reverse. The bottom image is set only when a second name
                                    // exists.
                                    if(TextParseUtil.isNotNullOrLiteralNull(topName) && "经典座驾".equals(topName)) {
                                        if(topImage != null) {
                                            topImage.setImageResource(R.drawable.ms_car_classify_title2);
                                        }
                                        if(TextParseUtil.isNotNullOrLiteralNull(downName)) {
                                            if(downImage != null) {
                                                downImage.setImageResource(R.drawable.ms_car_classify_title1);
                                            }
                                        }
                                    } else {
                                        if(topImage != null) {
                                            topImage.setImageResource(R.drawable.ms_car_classify_title1);
                                        }
                                        if(TextParseUtil.isNotNullOrLiteralNull(downName)) {
                                            if(downImage != null) {
                                                downImage.setImageResource(R.drawable.ms_car_classify_title2);
                                            }
                                        }
                                    }
                                }

                                // The key names an array inside data; a missing array or a Gson
                                // failure leaves the list empty as set in onCreate.
                                if(TextParseUtil.isNotNullOrLiteralNull(topKey)) {
                                    if(data.has(topKey)) {
                                        JSONArray top = data.optJSONArray(topKey);
                                        if(top != null) {
                                            try {
                                                topCars = ImageLoaderInitializer.gson.fromJson(top.toString(), new CarStoreArrayListType(CarStoreActivity.this).getType());
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                }
                                if(TextParseUtil.isNotNullOrLiteralNull(downKey)) {
                                    if(data.has(downKey)) {
                                        JSONArray top = data.optJSONArray(downKey);
                                        if(top != null) {
                                            try {
                                                downCars = ImageLoaderInitializer.gson.fromJson(top.toString(), new CarStoreArrayListTypeAlt(CarStoreActivity.this).getType());
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                }
                            }
                            // Runs even when data is not an object; in that case both lists are
                            // still empty and nothing is shown.
                            initData();
                        }
                    } else {
                        // Shows the server message, if any, for a non-zero or missing errno.
                        if(object.has("content")) {
                            String content = object.optString("content");
                            SingleToast.showToast(content);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLogs.logError("=====carstore===e==" + e.getMessage());
        }
    }

    private SuperGridView topGrid;
    private SuperGridView downGrid;
    private Button backButton;
    private Button rightButton;

    /**
     * Package-private, unlike the other fields; replaced by Gson results and padded by initData.
     */
    ArrayList<LiveCar> topCars;
    ArrayList<LiveCar> downCars;
    private CarGridAdapter topAdapter;
    private CarGridAdapter downAdapter;
    private LoadingDialog loadingDialog;

    private RelativeLayout navBar;
    private LinearLayout topLayout;
    private LinearLayout downLayout;
    private ImageView topImage;
    private ImageView downImage;

    private View.OnClickListener clickListener = new CarStoreClickListener(this);
}
