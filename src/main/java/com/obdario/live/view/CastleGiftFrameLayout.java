/*
 * Plays a castle gift: setModel loads castle and moon images plus one fireworks frame sheet into
 * three ZhenView views, and buildNumberAnimator chains three value animators over the castle
 * layout and image. Gift "788" takes the fireworks from a bundled raw resource and leaves the
 * castle and moon images unchanged, while other gifts read PNGs from their anim_gift_<id> folder
 * under StoragePaths.giftSrcGiftsDir. The static startFireworks helpers each make one fireworks
 * view visible and start its playback. The constructor keeps castleRoot hidden until
 * buildNumberAnimator shows it.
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

import com.jalreren.R;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.view.zhenview.ZhenView;
import com.obdario.live.entity.LiveGift;

import java.io.File;
import java.io.InputStream;

public class CastleGiftFrameLayout extends BaseGiftFramelayout {

	private LayoutInflater inflater;
	ZhenView fireworks1;
	ZhenView fireworks2;
	ZhenView fireworks3;
	ImageView castleImage;
	private ImageView moonImage;
	RelativeLayout castleGiftLayout;
	RelativeLayout castleRoot;

	@Override
	public AnimatorSet buildNumberAnimator() {
		castleRoot.setVisibility(View.VISIBLE);
		AnimatorSet animatorSet = new AnimatorSet();

		// Restores full alpha on the layout before the sequence starts; the last animator feeds
		// CastleAlphaListener values down to 0.
		castleGiftLayout.setAlpha(1.0f);
		// Despite its name, this 0.1 to 1 run over 1000 ms goes to CastleAlphaListener, the same
		// listener as the closing 1 to 0 run.
		ValueAnimator translateY1 = ValueAnimator.ofFloat(0.1f, 1.0f);
		translateY1.setTarget(castleGiftLayout);
		translateY1.setDuration(1000);
		translateY1.addUpdateListener(new CastleAlphaListener(this)); 
		translateY1.addListener(new CastleGiftStartListener(this));

		// Six keyframes over 6000 ms give five segments of 1200 ms each, swinging by 5 and then by
		// 3.
		ValueAnimator translateY2 = ValueAnimator.ofFloat(0, 5.0f, -5.0f, 0, 3.0f, -3.0f);
		translateY2.setTarget(castleImage);
		translateY2.setDuration(6000);
		translateY2.addUpdateListener(new CastleGiftTranslateYListener(this)); 
		translateY2.addListener(new CastleGiftStartListener2(this));
		
		ValueAnimator alphaChange = ValueAnimator.ofFloat(1.0f, 0.0f);
		alphaChange.setTarget(castleGiftLayout);
		alphaChange.setDuration(1000);
		alphaChange.addUpdateListener(new CastleAlphaListener(this));
		// The sequence is 1000 ms in, a 6000 ms wobble and 1000 ms out, 8000 ms in all; the end
		// listener is attached before start.
		animatorSet.play(translateY2).after(translateY1);
		animatorSet.play(alphaChange).after(translateY2);
		animatorSet.addListener(new CastleEndListener(this));

		animatorSet.start();
		return animatorSet;
	}

	@Override
	public void setModel(LiveGift liveGift) {
		if (liveGift == null)
			return;
		super.setModel(liveGift);
		if (liveGift.getId().equals("788")) {
			// Each of the three views gets its own freshly opened stream of the same raw resource.
			InputStream InputStreamFire = getResources().openRawResource(R.raw.fireworks);
			fireworks1.loadFromStream(InputStreamFire, 12, 1, 12);
			fireworks1.setRate(200);
			fireworks1.setRepeat(true);

			InputStreamFire = getResources().openRawResource(R.raw.fireworks);
			fireworks2.loadFromStream(InputStreamFire, 12, 1, 12);
			fireworks2.setRate(200);
			fireworks2.setRepeat(true);
			InputStreamFire = getResources().openRawResource(R.raw.fireworks);
			fireworks3.loadFromStream(InputStreamFire, 12, 1, 12);
			fireworks3.setRate(200);
			fireworks3.setRepeat(true);
		} else {
			File fileCastle = new File(StoragePaths.giftSrcGiftsDir + "anim_gift_" + liveGift.getId() + "/castle.png");
			File fileMoon = new File(StoragePaths.giftSrcGiftsDir + "anim_gift_" + liveGift.getId() + "/moon.png");
			File fileFireworks = new File(StoragePaths.giftSrcGiftsDir + "anim_gift_" + liveGift.getId() + "/fireworks.png");
			// Only the castle and moon files are checked; if either is missing, nothing is loaded.
			if (!fileCastle.exists() || !fileMoon.exists()) {
				return;
			}
			Bitmap bitCastle = BitmapFactory.decodeFile(fileCastle.getAbsolutePath());
			Bitmap bitMoon = BitmapFactory.decodeFile(fileMoon.getAbsolutePath());
			castleImage.setImageBitmap(bitCastle);
			moonImage.setImageBitmap(bitMoon);
			
			// The same fireworks file is loaded into all three views with identical settings.
			fireworks1.loadFromFile(fileFireworks, 12, 1, 12);
			fireworks1.setRate(200);
			fireworks1.setRepeat(true);

			fireworks2.loadFromFile(fileFireworks, 12, 1, 12);
			fireworks2.setRate(200);
			fireworks2.setRepeat(true);
			fireworks3.loadFromFile(fileFireworks, 12, 1, 12);
			fireworks3.setRate(200);
			fireworks3.setRepeat(true);
		}
	}

	public CastleGiftFrameLayout(Context context) {
		this(context, null);
	}

	public CastleGiftFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(R.layout.castle_gift_animation, this, false);
		initView(contentView);
		castleGiftLayout = (RelativeLayout) contentView.findViewById(R.id.rel_castle_gift);
		castleRoot = (RelativeLayout) contentView.findViewById(R.id.rel_castle_gift_root);
		castleRoot.setVisibility(View.GONE);
		fireworks1 = (ZhenView) contentView.findViewById(R.id.iv_fireworks);
		fireworks2 = (ZhenView) contentView.findViewById(R.id.iv_fireworks1);
		fireworks3 = (ZhenView) contentView.findViewById(R.id.iv_fireworks2);
		castleImage = (ImageView) contentView.findViewById(R.id.iv_castle);
		moonImage = (ImageView) contentView.findViewById(R.id.iv_moon);
		addView(contentView);
	}

	// Show a fireworks view and start its frame animation.
	static void startFireworks1(CastleGiftFrameLayout layout) {
		layout.fireworks1.setVisibility(View.VISIBLE);
		layout.fireworks1.startPlayback();
	}

	/**
	 * Same as startFireworks1, for the third fireworks view.
	 */
	static void startFireworks3(CastleGiftFrameLayout layout) {
		layout.fireworks3.setVisibility(View.VISIBLE);
		layout.fireworks3.startPlayback();
	}

	/**
	 * Same as startFireworks1, for the second fireworks view.
	 */
	static void startFireworks2(CastleGiftFrameLayout layout) {
		layout.fireworks2.setVisibility(View.VISIBLE);
		layout.fireworks2.startPlayback();
	}

}
