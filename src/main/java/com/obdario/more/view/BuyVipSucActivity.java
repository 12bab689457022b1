/*
 * Picks its content from the "formIndex" extra. A value of 1 reads a LiveCar from the intent,
 * shows its picture and writes it into the stored user detail for the saved userid. Any other
 * value reads a VipInfo from "vipInfo", whose name fills the success text. Creation reloads the
 * current user's info, and onDestroy calls findContentView on the UserInfoDetailActivity instance
 * when set. onNewIntent repeats only the VipInfo path.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreren.R;
import app.helper.AppHelper;
import com.obdario.cache.db.UserDetailDao;
import com.obdario.common.asynctask.LoadUserInfoTask;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveCar;
import com.obdario.more.entity.VipInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;

/**
 * 购买成功页面
 * 
 */
public class BuyVipSucActivity extends BaseActivity {

	private TextView										titleText;
	private TextView										successText;
	private ImageView										successImage;
	private int												formIndex;
	/**
	 * Built only on the formIndex 1 path, so it stays null otherwise.
	 */
	private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	/**
	 * Set only on the formIndex 1 path, and null there too when the extra is absent.
	 */
	private LiveCar liveCar=null;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.initActivity(savedInstanceState, false);
		setContentView(R.layout.activity_buy_vip_suc);
		Intent intent = getIntent();
		// A missing extra reads as 0, which takes the VipInfo branch.
		formIndex = intent.getIntExtra("formIndex", 0);
		Button leftButton = (Button) findViewById(R.id.leftButton);//返回按钮
		successText = (TextView) findViewById(R.id.tv_charge_success);
		titleText = (TextView) findViewById(R.id.titleTextView);
		this.successImage = (ImageView) findViewById(R.id.img_buy_success);
		leftButton.setOnClickListener(new BuyVipSucBackClickListener(this));
		if (formIndex ==1){
			// RGB_565 stores two bytes per pixel instead of four, halving bitmap memory but
			// dropping alpha.
			displayOptions = AppHelper.applyBitmapConfig(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, true, true).imageScaleType(ImageScaleType.EXACTLY).build();
			liveCar=(LiveCar)intent.getSerializableExtra("");
			titleText.setText("");
			successText.setText("");
			if(liveCar!=null){
				// The picture loads only when its URL passes TextParseUtil.isNotNullOrLiteralNull.
				// Otherwise the image view keeps its layout content.
				if(TextParseUtil.isNotNullOrLiteralNull(liveCar.getPic())) {
				ImageLoader.getInstance().displayImage(liveCar.getPic(), successImage,displayOptions );
				}
				LiveCar car=liveCar;
					// The stored detail is updated for the userid read from shared preferences,
					// not from ApplicationBase.getUserInfo. This happens whether or not the
					// picture loaded.
					String halfhouruserid= SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
					UserDetailDao.getInstance(halfhouruserid).updateLiveCar(halfhouruserid, car);

			}
		}else{
			// A null VipInfo leaves both text views at their layout defaults.
			VipInfo vipInfo = (VipInfo) getIntent().getSerializableExtra("vipInfo");
			if (vipInfo != null) {
				if (!TextParseUtil.isNullOrLiteralNull(vipInfo.getName())) {
					if (vipInfo.getName().contains("") || vipInfo.getName().contains("") || vipInfo.getName().contains("")) {
						titleText.setText("");
					} else {
						titleText.setText("");
					}
				} else {
					titleText.setText("");
				}
				// successText gets the VIP name through AppHelper.newBuilderFrom, whichever title
				// branch ran above.
				successText.setText(AppHelper.newBuilderFrom("").append(vipInfo.getName()).append("").toString());
			}

		}
		// The same user-info reload as the noble screen. It runs after both formIndex paths.
		if(ApplicationBase.getUserInfo()!=null&&!TextParseUtil.isNullOrLiteralNull(ApplicationBase.getUserInfo().getUserid())){
			LoadUserInfoTask task = new LoadUserInfoTask();
			task.executeTask(new String[]{ApplicationBase.getUserInfo().getUserid()});
		}

	}

	@Override
	protected void onDestroy() {
		UserInfoDetailActivity manager = UserInfoDetailActivity.instance;
		if (manager != null) {
			manager.findContentView();
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// getIntent now returns the new intent. Only the VipInfo path runs here, so a new intent
		// with formIndex 1 changes nothing on screen.
		setIntent(intent);
		VipInfo vipInfo = (VipInfo) getIntent().getSerializableExtra("vipInfo");
		if (vipInfo != null) {
			if (!TextParseUtil.isNullOrLiteralNull(vipInfo.getName())) {
				if (vipInfo.getName().contains("") || vipInfo.getName().contains("") || vipInfo.getName().contains("")) {
					titleText.setText("");
				} else {
					titleText.setText("");
				}
			} else {
				titleText.setText("");
			}
			successText.setText(AppHelper.newBuilderFrom("").append(vipInfo.getName()).append("").toString());
		}
	}
}
