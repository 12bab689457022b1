/*
 * Shows a car's image and name, read from the starting intent, on a full-screen layout. It hides
 * the standard title bar, makes its own nav bar tall enough to also cover the status bar, and
 * skews the background image. The back and show buttons share one CarBuySuccessClickListener.
 */
package com.obdario.live.car;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CarBuySuccessActivity extends BaseActivity {

    private RelativeLayout navBar;
    private Button backButton;
    private ImageView bgImage;
    private ImageView carImage;
    private TextView carNameView;
    private Button showButton;
    private View.OnClickListener clickListener = new CarBuySuccessClickListener( this);
    private DisplayImageOptions imageOptions = null;
    private String carName = "";
    private String carImageUrl = "";

    @Override
    public void onCreate(Bundle bundle) {
        initActivity(bundle, false);
        setContentView( R.layout.activity_car_buysuccess);
        // The content no longer fits system windows and so draws under the status bar; the nav bar
        // height adjustment below accounts for that.
        getContentView().setFitsSystemWindows(false);
        getTitleBar().setVisible(false);
        this.carName = getIntent().getStringExtra("");
        this.carImageUrl = getIntent().getStringExtra("");
        // RGB_565 uses half the memory per pixel of ARGB_8888 and has no alpha; images are cached
        // both in memory and on disk.
        this.imageOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).build();
        this.navBar = (RelativeLayout) findViewById( R.id.layout_navBar);
        int i = Build.VERSION.SDK_INT;
        // Measures the nav bar with unspecified size to get its natural height before layout has
        // run.
        this.navBar.measure(0, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.navBar.getLayoutParams();
        int measuredHeight = this.navBar.getMeasuredHeight();
        // Adds the status bar height, so a 48 px bar with a 24 px status bar becomes 72 px. The
        // cast requires the bar's parent to be a LinearLayout.
        layoutParams.height = DeviceUtils.getStatusBarHeight() + measuredHeight;
        this.navBar.setLayoutParams(layoutParams);
        this.bgImage = (ImageView) findViewById( R.id.car_img_bg);
        this.backButton = (Button) findViewById( R.id.leftButton);
        this.showButton = (Button) findViewById( R.id.button_show);
        this.carImage = (ImageView) findViewById( R.id.img_car_pic);
        this.carNameView = (TextView) findViewById( R.id.tv_car_name);
        Matrix matrix = new Matrix();
        // Horizontal skew of 0.9 with no vertical skew; the matrix takes effect only if the
        // ImageView uses the MATRIX scale type.
        matrix.setSkew(0.9f, 0.0f);
        this.bgImage.setImageMatrix(matrix);
        // The image and the name are each applied only when their extra passes the check;
        // otherwise the layout keeps its defaults.
        if (TextParseUtil.isNotNullOrLiteralNull(this.carImageUrl)) {
            ImageLoader.getInstance().displayImage(this.carImageUrl, this.carImage, this.imageOptions);
        }
        if (TextParseUtil.isNotNullOrLiteralNull(this.carName)) {
            this.carNameView.setText(this.carName);
        }
        this.backButton.setOnClickListener(this.clickListener);
        this.showButton.setOnClickListener(this.clickListener);
    }
}
