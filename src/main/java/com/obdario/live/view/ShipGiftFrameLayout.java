/*
 * Gift view that shows a ship crossing a sea. The constructor inflates the layout, sizes both sea
 * images to the screen width by half the screen height, records measured sizes, and hides the root
 * and the ship. setModel loads ship and sea images from the gift's download folder, except for
 * gift 1295, which keeps the layout's own images. playShipAnimation shows the root and runs one
 * AnimatorSet: the sea runs for 9 s while sliding in, then the ship grows, moves to the centre and
 * rises, bobs, and finally heads to the screen edge as shipDown1 runs. ShipGiftEndListener is
 * attached to the whole set.
 */
package com.obdario.live.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.helper.AppHelper;
import com.jalreren.R;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.StoragePaths;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveGift;

import java.io.File;

public class ShipGiftFrameLayout extends BaseGiftFramelayout {
	private LayoutInflater inflater;
	RelativeLayout shipRoot;
	ImageView shipView, seaView0, seaView1;
	/**
	 * seaWidth holds the sea view's measured height and shipOffset the ship's measured width, both
	 * read once in the constructor.
	 */
	int seaWidth, shipOffset;

	public ShipGiftFrameLayout(Context context) {
		this(context, null);
	}

	public ShipGiftFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		this.inflater = LayoutInflater.from(context);
		View v = this.inflater.inflate(R.layout.ship_gift_animation, this, false);
		this.initView(v);
		this.shipRoot = (RelativeLayout) v.findViewById(R.id.rel_ship_gift);
		this.shipRoot.setVisibility(View.GONE);
		seaView0 = (ImageView) v.findViewById(R.id.iv_sea0);
		seaView1 = (ImageView) v.findViewById(R.id.iv_sea1);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) seaView0.getLayoutParams();
		lp.width = ApplicationBase.screenWidth;
		// On a 1080 by 1920 screen, each sea image becomes 1080 by 960 pixels.
		lp.height = ApplicationBase.screenHeight / 2;
		seaView0.setLayoutParams(lp);
		// Both sea views share this same LayoutParams object.
		seaView1.setLayoutParams(lp);
		shipView = (ImageView) v.findViewById(R.id.iv_ship);
		seaWidth = DeviceUtils.getMeasuredViewHeight(seaView0);
		shipOffset = DeviceUtils.getMeasuredViewWidth(shipView);
		shipView.setVisibility(View.GONE);
		this.addView(v);
	}

	

	@Override
	public void setModel(LiveGift gift) {
		// A null gift leaves the model and the images unchanged.
		if (gift != null) {
			super.setModel(gift);
			// Gift 1295 skips the file lookup and keeps the images that come with the layout.
			if (!gift.getId().equals("1295")) {
				// Each path is built by AppHelper.appendGiftId from the gifts folder, the
				// anim_gift_ prefix, the gift and a file name.
				File ship = new File(AppHelper.appendGiftId(new StringBuilder(), StoragePaths.giftSrcGiftsDir,
						"anim_gift_", gift, "/ship.png"));
				File sea0 = new File(AppHelper.appendGiftId(new StringBuilder(), StoragePaths.giftSrcGiftsDir,
						"anim_gift_", gift, "/sea.png"));
				// Both sea views load the same sea.png, each decoded into its own bitmap.
				File sea1 = new File(AppHelper.appendGiftId(new StringBuilder(), StoragePaths.giftSrcGiftsDir,
						"anim_gift_", gift, "/sea.png"));
				// The images are replaced only when all three files exist; otherwise the earlier
				// images stay.
				if (ship.exists() && sea0.exists() && sea1.exists()) {
					Bitmap shipBitmap = BitmapFactory.decodeFile(ship.getAbsolutePath());
					Bitmap sea0Bitmap = BitmapFactory.decodeFile(sea0.getAbsolutePath());
					Bitmap sea1Bitmap = BitmapFactory.decodeFile(sea1.getAbsolutePath());
					shipView.setImageBitmap(shipBitmap);
					seaView0.setImageBitmap(sea0Bitmap);
					seaView1.setImageBitmap(sea1Bitmap);
				}
			}
		}
		
	}
	
	@Override
	public boolean isShowing() {
		// Returns the showing field inherited from the base class.
		return this.showing;
	}

	public AnimatorSet playShipAnimation() {
		this.shipRoot.setVisibility(View.VISIBLE);
		AnimatorSet set = new AnimatorSet();
		// Runs from 0 to minus the screen width plus 10 over 9 s, the longest animator in the set.
		ValueAnimator mapRun = ValueAnimator.ofFloat(0,
				-ApplicationBase.screenWidth + 10);
		mapRun.setTarget(seaView0);
		mapRun.setDuration(9000);
		mapRun.addUpdateListener(new ShipGiftTranslateXListener(this));
		mapRun.addListener(new ShipGiftStartListener(this));
		// Runs together with mapRun, from seaWidth down to 0 over 1 s; the ship's animators wait
		// for it.
		ValueAnimator mapDown = ValueAnimator.ofFloat(seaWidth, 0);
		mapDown.setTarget(seaView0);
		mapDown.setDuration(1000);
		mapDown.addUpdateListener(new ShipGiftTranslateYListener(this));
		// ShipScaleListener makes the ship visible on its first frame and applies this value to
		// both scale axes, so the ship first appears at 0.1 scale.
		ValueAnimator scale = ValueAnimator.ofFloat(0.1f, 1f);
		scale.setTarget(shipView);
		scale.setDuration(1500);
		scale.addUpdateListener(new ShipScaleListener(this));
		// Starts one ship width before 0 and ends with the ship centred: for a 1080-wide screen
		// and a 200-wide ship it runs from -200 to 540 - 100 = 440.
		ValueAnimator shipRight1 = ValueAnimator.ofFloat(-shipOffset,
				ApplicationBase.screenWidth / 2 - shipOffset / 2);
		shipRight1.setTarget(shipView);
		shipRight1.setDuration(2000);
		shipRight1.addUpdateListener(new ShipTranslateXListener(this));
		// 第一波
		int maxHeight = ApplicationBase.screenWidth*158/360;
		ValueAnimator shipUp1 = ValueAnimator.ofFloat(0, maxHeight / 2);
		shipUp1.setTarget(shipView);
		shipUp1.setDuration(2000);
		shipUp1.addUpdateListener(new ShipTranslateYListener(this));
		ValueAnimator shipDown1 = ValueAnimator.ofFloat(maxHeight / 2, maxHeight);
		shipDown1.setTarget(shipView);
		shipDown1.setDuration(2000);
		shipDown1.addUpdateListener(new ShipGiftTranslateYListener2(this));
		// 第2波
		ValueAnimator ship22 = ValueAnimator.ofFloat(maxHeight / 2, maxHeight / 2 + 5, maxHeight / 2 -5, maxHeight / 2,
				maxHeight / 2 + 3, maxHeight / 2 -3);
		// ship22 holds six keyframes around maxHeight/2, moving 5 each way and then 3 each way
		// over 4 s; with 237 they are 237, 242, 232, 237, 240, 234.
		ship22.setTarget(shipView);
		ship22.setDuration(4000);
		ship22.addUpdateListener(new ShipGiftTranslateYAltListener(this));
		// 第三波
		ValueAnimator shipRight2 = ValueAnimator.ofFloat(ApplicationBase.screenWidth / 2 - shipOffset / 2,
				ApplicationBase.screenWidth);
		// Continues from the centred position where shipRight1 ends and finishes at the screen
		// width.
		shipRight2.setTarget(shipView);
		shipRight2.setDuration(2000);
		shipRight2.addUpdateListener(new ShipGiftTranslateXListener2(this));
		// Order: mapRun with mapDown; scale, shipRight1 and shipUp1 after mapDown; ship22 after
		// shipRight1; shipRight2 and shipDown1 after ship22. Timeline: 1 s + 2 s + 4 s + 2 s = 9
		// s, the same end time as mapRun.
		set.play(mapRun).with(mapDown);
		set.play(scale).after(mapDown);
		set.play(shipRight1).after(mapDown);
		set.play(shipUp1).after(mapDown);
		set.play(ship22).after(shipRight1);
		set.play(shipRight2).after(ship22);
		set.play(shipDown1).after(ship22);
		// On the whole set, so it runs once, after all eight animators have finished.
		set.addListener(new ShipGiftEndListener(this));
		set.start();
		return set;
	}
}
