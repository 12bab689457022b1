/*
 * Shows a member's entry into a live room as a banner that slides across the screen, in one of two
 * styles: a vehicle style driven by a config.json stored under the vehicle's id, or a plain
 * nobility style. setModel must run first, because it fills the nickname, wealth and nobility
 * views of whichever style applies and parses the vehicle config into carConfig.
 * playEnterAnimation then checks the vehicle files and the entry index again and sizes the views.
 * It builds one AnimatorSet from value animators whose update listeners are handed this layout,
 * then starts the set. getCarEnterDrawable and getNobilityText are static lookups keyed by
 * nobility level.
 */
package com.obdario.live.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.action.AppConstants;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.ImageHelper;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StrUtil;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.live.entity.CarConfig;
import com.obdario.live.entity.LiveCar;
import com.obdario.live.entity.WealthIconHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class EnterFrameLayout3 extends FrameLayout {
	private LayoutInflater 				inflater;
	private Context         			context;
	/**
	 * Bottom offset supplied by the caller; playEnterAnimation adds 20dp to it for the banner and
	 * subtracts a screen-dependent amount from it for the large vehicle image.
	 */
	private int 						marginBottom = 0;
	private RelativeLayout         		enterLayout;
	/**
	 * These layouts and carImage and bigCarView are package-visible so that listener classes such
	 * as EnterTranslateListener can move them directly.
	 */
	RelativeLayout         				carLayout, carRootLayout;
	private ImageView               	wealthGradeView, nobleView, whiteLightView, wealthGradeCarView,avatarCarView;
	private RelativeLayout      		gradeLayout;
	private TextView        			nicknameView, welcomeView, carNicknameView, carWelcomeView;
	ImageView          					carImage,bigCarView;
	private LinearLayout carBgLayout;
	private int 						index = 0;/*入场序号，只有第一个入场时才播放座驾动画*/
	/**车辆配置文件*/
	CarConfig 							carConfig;
	private Gson 						gson;
	/**
	 * Set by setModel; playEnterAnimation dereferences it at once, so calling that method before
	 * setModel throws a NullPointerException.
	 */
	ChatRoomMember                  	member;
	
	private WealthIconHelper 			propertyResolver;
	/**
	 * Chosen in playEnterAnimation from the vehicle's gift type; true selects the large-image
	 * animators, false the small car slide.
	 */
	boolean isGiftMode;
	/**
	 * Phase lengths in milliseconds; playEnterAnimation overwrites all three from the config's
	 * values in seconds, e.g. 0.8 becomes 800, and the int cast drops any fraction of a
	 * millisecond.
	 */
	private int enterDuration = 500;
	private int stopDuration = 2500;
	private int outDuration = 500;
	
	/**动画时长*/
	int animDuration = 3500;
	/** True while the entry animation runs. */
	private boolean animating;

	void setAnimating(boolean animating) {
		this.animating = animating;
	}
	
	public EnterFrameLayout3(Context context) {
		this(context, null);
	}

	public EnterFrameLayout3(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.inflater = LayoutInflater.from(context);

		new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.ms_common_def_header2)
				.showImageOnLoading(R.drawable.ms_common_def_header2)
				.showImageOnFail(R.drawable.ms_common_def_header2)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
		new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(DeviceUtils.dpToPx(context,90)))
				.showImageForEmptyUri(R.drawable.ms_common_def_header2)
				.showImageOnLoading(R.drawable.ms_common_def_header2)
				.showImageOnFail(R.drawable.ms_common_def_header2)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
		ServerResponseParser parser = new ServerResponseParser();
		parser.getPrivImages();
		propertyResolver = new WealthIconHelper();

		// Inflated without attaching and added as the only child at the end; both banner styles
		// start hidden, so nothing shows before playEnterAnimation.
		View view = inflater.inflate(R.layout.enter_animation3, this, false);
		enterLayout = (RelativeLayout) view.findViewById(R.id.rel_enter);
		enterLayout.setVisibility(View.GONE);
		RelativeLayout enterBgLayout = (RelativeLayout) view.findViewById(R.id.ll_enter_bg);
		gradeLayout = (RelativeLayout) view.findViewById(R.id.ll_grade);
		wealthGradeView = (ImageView) view.findViewById(R.id.iv_wealth_grade);
		nobleView = (ImageView) view.findViewById(R.id.iv_noble);
		whiteLightView = (ImageView) view.findViewById(R.id.iv_white_light);
		carRootLayout= (RelativeLayout) view.findViewById(R.id.rel_enter_root_car);
		carLayout = (RelativeLayout) view.findViewById(R.id.rel_enter_car);
		carBgLayout= (LinearLayout) view.findViewById(R.id.rel_enter_car2);
		carImage = (ImageView) view.findViewById(R.id.iv_car);
		nicknameView = (TextView) view.findViewById(R.id.nickname);
		welcomeView = (TextView) view.findViewById(R.id.welcome_word);
		carNicknameView = (TextView) view.findViewById(R.id.nickname_car);
		carWelcomeView = (TextView) view.findViewById(R.id.welcome_word_car);
		bigCarView = (ImageView) view.findViewById(R.id.iv_big_car);
		carRootLayout.setVisibility(GONE);
		carImage.setVisibility(INVISIBLE);
		bigCarView.setVisibility(INVISIBLE);
		avatarCarView= (ImageView) view.findViewById(R.id.iv_avatar_car);
		wealthGradeCarView= (ImageView) view.findViewById(R.id.iv_wealth_grade_car);
		
		addView(view);
	}

	public void setMarginBottom(int marginBottom){
		this.marginBottom = marginBottom;
	}

	public void setmIndex(int index){
		this.index = index;
	}

	/**
	 * Binds a member to the views of one banner style; the vehicle style is used only when the
	 * vehicle has a real id and its config.json exists. model.userExt and its propertys list must
	 * be non-null, or the loops below throw.
	 */
	public void setModel(ChatRoomMember model) {
		AppLogs.printLog(5, "Milo_", "model=="+model.toString());
		this.member = model;
		LiveCar vehicle = model.userExt.vehicle;
		// 座驾配置文件存在时使用座驾入场样式
		if(vehicle!=null && !TextParseUtil.isNullOrLiteralNull(vehicle.getId()) && new File(StoragePaths.giftSrcCarsDir+""+member.userExt.vehicle.getId()+"/"+"config.json").exists()){
			// Reset first so that a member without a wealth icon does not keep an icon made
			// visible earlier.
			wealthGradeCarView.setVisibility(View.GONE);
			ArrayList<String> propertys = model.userExt.propertys;
			// For each property containing "wealth" the icon is shown if a URL resolves and hidden
			// otherwise; with several wealth properties the last one decides, since each match
			// overwrites the visibility.
			for (int i = 0; i < propertys.size(); i++) {
				String property = propertys.get(i);
				if (property.contains("wealth")) {
					if(TextParseUtil.isNotNullOrLiteralNull(propertyResolver.getWealthIconUrl(property))){
						wealthGradeCarView.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(propertyResolver.getWealthIconUrl(property), wealthGradeCarView, AppConstants.bitmapOptions);
					}else{
						wealthGradeCarView.setVisibility(View.GONE);
					}

				}
			}
			carNicknameView.setText(model.nickname + "");
			carWelcomeView.setText(getNobilityText(model.getNobility_level()) + (index == 0 ? "" : ""));

			getContext();
			ImageHelper.showNobilityIcon(avatarCarView, model.getNobility_level());
			// Nobility levels without a drawable give 0, which removes the background.
			carBgLayout.setBackgroundResource(getCarEnterDrawable(model.getNobility_level()));
			if (gson==null){
				gson=new Gson();
			}
			try {
				// Parsed here so that playEnterAnimation can read the durations, image name and
				// grid size; if opening fails, carConfig keeps its earlier value.
				FileReader fileReader=new FileReader(StoragePaths.giftSrcCarsDir+""+member.userExt.vehicle.getId()+"/config.json");
				carConfig=gson.fromJson(fileReader, CarConfig.class);
			} catch (FileNotFoundException e) {
			}
			
		}else{
			// Both icons start hidden; the wealth icon is shown only for a non-blank URL, and the
			// noble icon is left to ImageHelper.
			wealthGradeView.setVisibility(View.GONE);
			nobleView.setVisibility(View.GONE);
			ArrayList<String> propertys = model.userExt.propertys;
			for (int i = 0; i < propertys.size(); i++) {
				String property = propertys.get(i);
				if (property.contains("wealth")) {
					if(StrUtil.isNotBlankOrNull(propertyResolver.getWealthIconUrl(property))) {
						wealthGradeView.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(propertyResolver.getWealthIconUrl(property), wealthGradeView, AppConstants.bitmapOptions);
						AppLogs.printLog(5, "Milo_", "url==" + propertyResolver.getWealthIconUrl(property));
					}
				}
			}

			getContext();
			ImageHelper.showNobilityIcon(nobleView, model.getNobility_level());
			// The same nobility drawable as in the vehicle style, applied to the grade row
			// instead.
			gradeLayout.setBackgroundResource(getCarEnterDrawable(model.getNobility_level()));
			nicknameView.setText(model.nickname + "");
			welcomeView.setText(getNobilityText(model.getNobility_level()) + (index == 0 ? "" : ""));
		}
	}
/**
 * 根据自己的贵族等级显示入场特效
 * @param nobility_level 贵族等级
 * @return 入场的背景特效
 */
	public static int getCarEnterDrawable(String nobility_level) {
		// Any level other than 3 to 7, including 1 and 2, returns 0; a null level throws a
		// NullPointerException from the string switch.
		int id = 0;
		switch (nobility_level) {
		case "3"://伯爵
		id = R.drawable.cr_enter_count;
		break;
		case "4"://侯爵
		id = R.drawable.cr_enter_marquis;
		break;
		case "5"://公爵
		id = R.drawable.cr_enter_duke;
		break;
		case "6"://国王
		id = R.drawable.cr_enter_king;
		break;
		case "7"://皇帝
		id = R.drawable.cr_enter_emperor;
		break;
		}
		return id;
	}

	/**
	 * 根据自己的贵族等级显示入场欢迎语
	 * @param nobility_level 贵族等级
	 * @return 入场的欢迎语
	 */
	public static String getNobilityText(String nobility_level) {
		String text = "";
		// A null level throws a NullPointerException from the string switch.
		switch (nobility_level) {
		case "1":
		break;
		case "2":
		break;
		case "3":
		break;
		case "4":
		break;
		case "5":
			text = "";
			break;
		case "6":
			text = "";
			break;
		case "7":
		break;
		}
return text;
}

/**
 * Builds and starts the entry animation and returns the running set, so the caller can listen to
 * it or cancel it. setModel, setMarginBottom and setmIndex must be called first, because this
 * reads member, carConfig, marginBottom and index.
 */
public AnimatorSet playEnterAnimation() {
	AnimatorSet setP = new AnimatorSet();
	LiveCar vehicle = member.userExt.vehicle;
	// 座驾配置和图片都存在且是第一个入场时播放座驾动画，否则播放普通入场动画
	if(vehicle!=null && !TextParseUtil.isNullOrLiteralNull(vehicle.getId()) && new File(StoragePaths.giftSrcCarsDir+""+member.userExt.vehicle.getId()+"/config.json").exists()&&carConfig!=null&&new File(StoragePaths.giftSrcCarsDir+""+member.userExt.vehicle.getId()+"/"+carConfig.getImageName()).exists() && index == 0){
		carRootLayout.setVisibility(View.VISIBLE);
		// Translations are reset because a previous run's exit3 leaves carLayout moved a full
		// screen width to the left.
		carRootLayout.setTranslationX(0);
		carLayout.setTranslationX(0);
		
		enterDuration = (int)(carConfig.getEnterDuration()*1000);
		stopDuration=(int)(carConfig.getStopDuration()*1000);
		outDuration=(int)(carConfig.getOutDuration()*1000);
		
		// Travel width of the large image; it stays 0 in small-car mode or when the image cannot
		// be read, which makes toright half the screen width.
		int moveL =0;
		
		
		// A configured length of zero or less falls back to 3500 ms.
		if(carConfig.getAnimDuration() > 0){
			animDuration = (int)(carConfig.getAnimDuration()*1000);
		} else {
			animDuration = 3500;
		}
		
		
		// The vehicle's gift type picks the mode: one case reads the image size and enlarges
		// bigCarView, the other hides bigCarView and only slides the small car.
		if("".equals(member.userExt.vehicle.getGifttype())){
			isGiftMode=true;
			try {
				AppLogs.printLog(5, "Milo_", "filePath=="+StoragePaths.giftSrcCarsDir + ""
						+ member.userExt.vehicle.getId() + "/" + carConfig.getImageName());
				FileInputStream fis = new FileInputStream(new File(StoragePaths.giftSrcCarsDir + ""
						+ member.userExt.vehicle.getId() + "/" + carConfig.getImageName()
				));
				BitmapFactory.Options opt = new BitmapFactory.Options();//获取图片的实际宽高
				// Decodes only the header, so outWidth and outHeight are filled without allocating
				// the bitmap.
				opt.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(fis,null,opt);
				int bitwidth = opt.outWidth;
				int bitheight = opt.outHeight;
				// The image is split into a grid of getColCount columns by getLineCount rows; a
				// 2000 by 600 image with 4 columns and 2 rows gives a 500 by 300 cell.
				int cellw=bitwidth/(carConfig.getColCount());
				int cellh=bitheight/(carConfig.getLineCount());
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bigCarView.getLayoutParams();
				// Mode 0 sizes the view to 2.5 cells (1250 by 750 for the cell above) and lowers
				// it by 120dp on screens up to 720 px wide, or 80dp on wider ones. Mode 1 makes a
				// screen-wide square pushed 100dp below the bottom. Other values keep the existing
				// size.
				if(carConfig.getIsFullScreen()==0){
					layoutParams.width=(int) (cellw*2.5);
					layoutParams.height=(int)(cellh*2.5);
					if(ApplicationBase.screenWidth<=720){
						layoutParams.bottomMargin=marginBottom-DeviceUtils.dpToPx(context, 120);
					}else {
						layoutParams.bottomMargin=marginBottom-DeviceUtils.dpToPx(context, 80);
					}


				}else{
					if(1==carConfig.getIsFullScreen()){
						layoutParams.width=ApplicationBase.screenWidth;
						layoutParams.height=ApplicationBase.screenWidth;
						layoutParams.bottomMargin=-DeviceUtils.dpToPx(context, 100);
					}
				}
				// The chosen width becomes the travel distance used for toright.
				moveL=layoutParams.width;
				bigCarView.setLayoutParams(layoutParams);
				RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) carRootLayout.getLayoutParams();
				layoutParams2.bottomMargin=marginBottom+DeviceUtils.dpToPx(context, 20);
				carRootLayout.setLayoutParams(layoutParams2);
				carLayout.setPadding(0, 0, DeviceUtils.dpToPx(context, 10), 0);
			} catch (IOException e) {
			}
			
		}else{
			isGiftMode=false;
			bigCarView.setVisibility(GONE);
			RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) carRootLayout.getLayoutParams();
			layoutParams2.bottomMargin=marginBottom+DeviceUtils.dpToPx(context, 20);
			carRootLayout.setLayoutParams(layoutParams2);
			// 68dp of right padding here, against 10dp in the large-image mode.
			carLayout.setPadding(0, 0, DeviceUtils.dpToPx(context, 68), 0);
		}
		int parentWidth = ApplicationBase.screenWidth;
		// Worked example: a screen width of 1080 and a moveL of 500 give toright = 1080 - 290 =
		// 790 and carLeft = -790.
		int toright=parentWidth-(parentWidth-moveL)/2;

		// 0 for full-screen images, otherwise 70dp.
		int toTop =1==carConfig.getIsFullScreen()?0:0+DeviceUtils.dpToPx(context, 70);
		int carLeft=-toright;

		// At 3x density fromTopBig is -180, fromBottom is -18 and toBottom is -18 + 180 - 18 =
		// 144, so the vertical values run from -180 to -18 while entering and from -18 to 144
		// while leaving.
		int fromTopBig=-DeviceUtils.dpToPx(context, 60);
		int fromBottom=fromTopBig/10;
		int toBottom=fromBottom-fromTopBig+fromBottom;
		// car0 runs 500 ms alongside car3; its listener receives toright and fromTopBig, the
		// values that car11 and car12 start from.
		ValueAnimator car0 = ValueAnimator.ofFloat(0,100);
		car0.setTarget(bigCarView);
		car0.setDuration(500);
		car0.addListener(new EnterFrameLayout3TranslateListener(EnterFrameLayout3.this,toright,fromTopBig));



		// car11 and car12 run together for enterDuration after car0, with X going from toright to
		// toTop and Y from fromBottom's partner fromTopBig to fromBottom.
		ValueAnimator car11 = ValueAnimator.ofFloat(toright, toTop);
		car11.setTarget(bigCarView);
		car11.setDuration(enterDuration);
		car11.addUpdateListener(new EnterFrameTranslateXListener(this));
		
		ValueAnimator car12 = ValueAnimator.ofFloat(fromTopBig, fromBottom);
		car12.setTarget(bigCarView);
		car12.setDuration(enterDuration);
		car12.addUpdateListener(new EnterFrameTranslateYListener(this));
		
		ValueAnimator car12a = ValueAnimator.ofFloat(0, 1.0f);
		car12a.setTarget(bigCarView);
		car12a.setDuration(enterDuration);
		car12a.addUpdateListener(new CarAlphaListener(this));

		// car12next is the hold phase of stopDuration; its 0 to 100 progress goes to a listener
		// given fromBottom and toTop.
		ValueAnimator car12next = ValueAnimator.ofFloat(0,100);
		car12next.setTarget(bigCarView);
		car12next.setDuration(stopDuration);
		car12next.addUpdateListener(new TranslationUpdateListener(this,fromBottom,toTop));
		
		// car13 and car14 run together for outDuration after the hold, with X going from toTop to
		// carLeft and Y from fromBottom to toBottom.
		ValueAnimator car13 = ValueAnimator.ofFloat(toTop, carLeft);
		car13.setTarget(bigCarView);
		car13.setDuration(outDuration);
		car13.addUpdateListener(new EnterFrameTranslateXListener(this));

		ValueAnimator car14 = ValueAnimator.ofFloat(fromBottom, toBottom);
		car14.setTarget(bigCarView);
		car14.setDuration(outDuration);
		car14.addUpdateListener(new EnterFrameTranslateYListener(this));



		// Used only in small-car mode: car1 and car2 run together after car3 over enterDuration,
		// from a third of the screen width to 0 and from -20 to 0.
		ValueAnimator car1 = ValueAnimator.ofFloat(ApplicationBase.screenWidth / 3, 0);
		car1.setTarget(carImage);
		car1.setDuration(enterDuration);
		car1.addUpdateListener(new CarSlideListener(this));

		ValueAnimator car2 = ValueAnimator.ofFloat(-20, 0);
		car2.setTarget(carImage);
		car2.setDuration(enterDuration);
		car2.addUpdateListener(new CarTranslateYListener(this));

		// car3 starts the set in both modes, taking carLayout from the full screen width to 0 in
		// 500 ms.
		ValueAnimator car3 = ValueAnimator.ofFloat(ApplicationBase.screenWidth, 0);
		car3.setTarget(carLayout);
		car3.setDuration(500);
		car3.addUpdateListener(new EnterTranslationXListener(this));

		// exit2 runs from 0 to -50dp over 2500 ms, then exit3 from -50dp to minus the screen width
		// over 500 ms, and exit3's listener applies those values to carLayout and carImage; the
		// banner therefore ends 500 + 2500 + 500 = 3500 ms after the start.
		ValueAnimator exit2 = ValueAnimator.ofFloat(0, -DeviceUtils.dpToPx(context, 50));
		exit2.setTarget(carRootLayout);
		exit2.setDuration(2500);
		exit2.addUpdateListener(new EnterFrameUpdateListener(this));

		ValueAnimator exit3 = ValueAnimator.ofFloat(-DeviceUtils.dpToPx(context, 50), -ApplicationBase.screenWidth);
		exit3.setTarget(carRootLayout);
		exit3.setDuration(500);
		exit3.addUpdateListener(new EnterTranslateListener(this));
		
		// In large-image mode the image path takes 500 + enterDuration + stopDuration +
		// outDuration ms, which can run longer than the 3500 ms banner.
		if(isGiftMode){
			
			setP.play(car0).with(car3);
			
			setP.play(car12).after(car0);
			setP.play(car11).after(car0);
			setP.play(car12next).after(car11);
			setP.play(car13).after(car12next);
			setP.play(car14).after(car12next);
		}else{
			setP.play(car1).after(car3);
			setP.play(car1).with(car2);
		}
		
		// The exit pair is added in both modes and waits for car3.
		setP.play(exit2).after(car3);
		setP.play(exit3).after(exit2);
	}else{
		// Plain banner, also used for every entry whose index is not 0.
		enterLayout.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) enterLayout.getLayoutParams();
		layoutParams.bottomMargin=marginBottom+DeviceUtils.dpToPx(context, 20);
		enterLayout.setLayoutParams(layoutParams);
		// The measured widths set the end of slideOut and the range of lightAnim, which runs from
		// minus the light's width to the banner's width.
		int childWidth = DeviceUtils.getMeasuredViewWidth(enterLayout);
		int whiteLightWidth = DeviceUtils.getMeasuredViewWidth(whiteLightView);
		ObjectAnimator slideIn = ObjectAnimator.ofFloat(enterLayout, "", ApplicationBase.screenWidth, 100);
		ObjectAnimator slideMid = ObjectAnimator.ofFloat(enterLayout, "", 98, 50);
		ObjectAnimator slideOut = ObjectAnimator.ofFloat(enterLayout, "", 50, -childWidth);
		ObjectAnimator lightAnim = ObjectAnimator.ofFloat(whiteLightView, "", -whiteLightWidth, childWidth);
		slideIn.setDuration(250);
		slideMid.setDuration(1500);
		slideOut.setDuration(250);
		lightAnim.setDuration(1500);
		// Order: slideIn, then slideMid together with lightAnim, then slideOut, for 250 + 1500 +
		// 250 = 2000 ms in total.
		setP.play(slideMid).after(slideIn);
		setP.play(lightAnim).with(slideMid);
		setP.play(slideOut).after(slideMid);
	}
	// The listener is added before start so that it receives the start event as well as the end.
	setP.addListener(new EnterFrameLayout3VisibilityListener(this));
	setP.start();
	return setP;
}
}
