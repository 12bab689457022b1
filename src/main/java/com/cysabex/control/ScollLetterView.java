/*
 * Side index bar with a popup bubble: a touch on the bar maps to one of 27 slots (A to Z, then #),
 * and the chosen slot is shown in the popup, marked by a thumb image and reported through a
 * FastCallBack. The touch listener forwards down and move events to a GestureDetector whose onDown
 * and onScroll do the mapping. Up or cancel calls resetLetters, which hides the popup and reports
 * index -1 with a null letter. Slot height is computed in layoutLetterBar once the bar image has a
 * width.
 */
package com.cysabex.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysabex.event.FastCallBack;
import com.jalreren.R;
import com.jalreren.views.ViewConfig;

public class ScollLetterView extends FrameLayout {
	FastCallBack letterCallback;
	Context context;
	View letterPopup = null;
	TextView letterText;
	View letterBar = null;
	ImageView barImage;
	ImageView thumbImage;
	Drawable barBackground;
	int barHeight = 0;

	private int barWidth = 0;
	int textSize = 0;
	private int thumbSize = 0;

	public ScollLetterView(Context _context) {
		super(_context);
		this.context = _context;
		this.initViews();
	}

	public ScollLetterView(Context _context, AttributeSet attri) {
		super(_context, attri);
		this.context = _context;
		this.initViews();
	}

	/**
	 * The callback receives the slot index and letter, or -1 and null when the selection is reset.
	 */
	public void SetLetterChange(FastCallBack callback) {
		this.letterCallback = callback;
	}

	/** isNext: a letter is selected (false with a null letter when the bar is released) */
	public interface LetterChange {
		void LetterChange(boolean isNext, String Letter);
	}

	public void SetLetterChange(LetterChange letterChange) {
		this.letterCallback = new LetterChangeCallBack(letterChange);
	}

	/**
	 * Index -1 becomes isNext false; any other index becomes true.
	 */
	static class LetterChangeCallBack implements FastCallBack {
		LetterChange letterChange;

		LetterChangeCallBack(LetterChange letterChange) {
			this.letterChange = letterChange;
		}

		@Override
		public void callback(int index, Object letter) {
			letterChange.LetterChange(index != -1, (String) letter);
		}
	}

	private void initViews() {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		// The popup is added before the bar, so in this FrameLayout the bar is drawn above it.
		this.letterPopup = layoutInflater.inflate(R.layout.scoll_letterview_popup,null,false);
		letterPopup.setVisibility(View.GONE);
		this.addView(letterPopup);

		this.letterBar = layoutInflater.inflate(R.layout.scoll_letterview,null,false);
		if (ViewConfig.screenHeight < 800)
			this.letterBar.setPadding(0, 0, 0, 0);
		this.addView(this.letterBar,new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT));
		// Saved so resetLetters can restore the idle background after the selected drawable
		// replaces it.
		this.barBackground = this.letterBar.getBackground();

		this.letterText = (TextView) letterPopup.findViewById(R.id.scoll_letterview_obj_letterText);
		this.barImage = (ImageView) letterBar.findViewById(R.id.scoll_letterview_obj_barImage);
		this.thumbImage = (ImageView) letterBar.findViewById(R.id.scoll_letterview_obj_thumbImage);

		this.letterBar.setOnTouchListener(touchListener);
		this.letterBar.setLongClickable(true);

		// touchListener feeds ACTION_DOWN and ACTION_MOVE events to this detector.
		this.gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent event) {
				float y = event.getY();
				if (y < 0) {
					resetLetters();
					return true;
				}
				// Slot from touch height: with letterSpacing 20, y = 45 gives 2. Before layout
				// letterSpacing is 0, so a positive y divides to Infinity, casts to
				// Integer.MAX_VALUE and takes the reset branch.
				int index = (int) (y / letterSpacing);

				// 设置选中背景
				selectedIndex = index;

				if (index >= 0 && index <= 26) {
					letterBar.setBackgroundResource(R.drawable.scoll_letterview_selected);
					// 显示弹出
					letterPopup.setVisibility(View.VISIBLE);
					// 设置文字
					String strLetter = (char) (index + 65) + "";
					// Adding 65 to 0 through 25 gives the characters A to Z; slot 26 becomes #.
					if (index == 26)
						strLetter = "#";
					letterText.setText(strLetter.toUpperCase());

					// 设置大头针Y坐标
					AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) thumbImage.getLayoutParams();
					layoutParams.y = selectedIndex * letterSpacing;
					thumbImage.setLayoutParams(layoutParams);
					// 显示大头针
					thumbImage.setVisibility(View.VISIBLE);

					// Not null-checked here, so a callback must be registered with SetLetterChange
					// before the bar is touched.
					letterCallback.callback(index, letterText.getText().toString());
				} else {
					resetLetters();
				}

				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent event) {
				resetLetters();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// when pressed, i can scroll
				if (selectedIndex == -1)
					return true;

				// selectedIndex is -1 after any reset, so once a drag leaves the 27 slots, further
				// moves are ignored until the next ACTION_DOWN.
				float eY = e2.getY();
				eY += touchOffset;
				eY += distanceY;

				if (eY < 0) {
					resetLetters();
					return true;
				}
				int index = (int) (eY / letterSpacing);

				// 设置选中背景
				selectedIndex = index;

				if (index >= 0 && index <= 26) {
					letterBar.setBackgroundResource(R.drawable.scoll_letterview_selected);
					// 显示弹出
					letterPopup.setVisibility(View.VISIBLE);
					// 设置文字
					String strLetter = (char) (index + 65) + "";
					if (index == 26)
						strLetter = "#";
					letterText.setText(strLetter.toUpperCase());

					// 设置大头针Y坐标
					AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) thumbImage.getLayoutParams();
					layoutParams.y = selectedIndex * letterSpacing;
					thumbImage.setLayoutParams(layoutParams);
					// 显示大头针
					thumbImage.setVisibility(View.VISIBLE);

					letterCallback.callback(index, letterText.getText().toString());
				} else {
					resetLetters();
				}

				return true;
			}
		});
		// A long press would stop onScroll for the rest of the touch.
		this.gestureDetector.setIsLongpressEnabled(false);

	}

	/**
	 * Requires the bar layout to have LinearLayout parameters; the top margin moves the letter
	 * column down by size pixels.
	 */
	public void setLetterTopSpace(int size) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) letterBar.findViewById(R.id.scoll_letterview_obj_barLayout).getLayoutParams();
		layoutParams.topMargin = size;
		letterBar.findViewById(R.id.scoll_letterview_obj_barLayout).setLayoutParams(layoutParams);
	}

	/**
	 * barBackground is refreshed so resetLetters restores this smaller background instead of the
	 * one captured in initViews.
	 */
	public void SetMinitLetter() {
		this.letterBar.setBackgroundResource(R.drawable.scoll_letterview_default_min);
		this.barBackground = this.letterBar.getBackground();
		if (ViewConfig.screenHeight < 800)
			this.letterBar.setPadding(0, 0, 2, 0);
		else
			this.letterBar.setPadding(0, 0, 4, 0);
	}

	int letterSpacing = 0;

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// When the bottom has shrunk, neither the children nor the bar are laid out again, so they
		// keep their previous positions.
		if (this.m_checkScrollMinSize) {// 记录出现过的最大底边，底边变小时不重新布局
			if (minLayoutHeight == 0)
				minLayoutHeight = b;
			else {
				if (minLayoutHeight < b)
					minLayoutHeight = b;
				else if (minLayoutHeight > b)
					return;
			}
		}
		super.onLayout(changed, l, t, r, b);

		this.layoutLetterBar(l, t, r, b);

	}

	int minLayoutHeight = 0;
	public boolean m_checkScrollMinSize = false;

	private boolean layoutDone = false;
	Bitmap letterBitmap = null;

	private void layoutLetterBar(int l, int t, int r, int b) {
		// The bar is pinned to the right edge at full height, whatever its layout parameters
		// request.
		letterBar.layout(getWidth() - letterBar.getWidth(), 0, getWidth(), getHeight());

		// If the bar image still has zero width below, barHeight is not updated, so the next pass
		// sees a mismatch and computes again.
		if (this.getHeight() != this.barHeight)
			layoutDone = false;
		if (!layoutDone) {
			layoutDone = true;

			// Built only once; on screens under 800 pixels createLetterBitmap returns null and the
			// packaged drawable is shown instead.
			if (this.letterBitmap == null) {
				this.letterBitmap = createLetterBitmap();
			}
			if (this.letterBitmap != null) {
				barImage.setImageBitmap(letterBitmap);
			} else {
				barImage.setImageResource(R.drawable.scoll_letterview_default);
			}

			if (barImage.getWidth() > 0) {
				// The height is split into 28 parts for 27 slots: 560 pixels give a slot height of
				// 20.
				barHeight = this.getHeight();
				barWidth = barImage.getWidth();

				// 计算字母间距
				letterSpacing = barHeight / 28;
				textSize = ViewConfig.GetScreenScaleSize(14);
				thumbSize = textSize;

				// 大头针水平居中
				AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) thumbImage.getLayoutParams();
				// Centres the thumb: bar width 40 and thumb size 28 give x = 6.
				layoutParams.x = (int) ((barWidth - thumbSize) / 2 + 0.9);
				thumbImage.setLayoutParams(layoutParams);

			}

		}

	}

	private Bitmap createLetterBitmap() {
		Bitmap bitmap_left = null;
		if (ViewConfig.screenHeight >= 800) {
			// The bitmap spans the screen height, not the view height. Spacing is screenHeight /
			// 27 in integer division: 1080 gives 40, so A is drawn at baseline 44 and Z at 1044.
			bitmap_left = Bitmap.createBitmap(this.barImage.getWidth(),ViewConfig.screenHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap_left);
			canvas.save();
			Paint _paint = new Paint();
			_paint.setColor(Color.GRAY);
			_paint.setAntiAlias(true);
			_paint.setTextSize(ViewConfig.GetScreenScaleSize(15));
			_paint.setTypeface(Typeface.DEFAULT_BOLD);
			float letterSpacing = ViewConfig.screenHeight / 27;// 计算字母间距
			float half_width = (bitmap_left.getWidth() - 0) / 2;

			int ch = 65;
			// Draws A to Z for i = 1 to 26, each centred by its measured width.
			for (int i = 1; i < 27; i++) {
				String text = String.valueOf((char) ch);
				float textSize = _paint.measureText(text);
				canvas.drawText(text, (bitmap_left.getWidth() - textSize) / 2,i * letterSpacing + 4, _paint);
				ch++;
			}

			_paint.setTextSize(ViewConfig.GetScreenScaleSize(16));

			String text = "#";
			float textSize = _paint.measureText(text);
			canvas.drawText(text,(bitmap_left.getWidth() - textSize) / 2,27 * letterSpacing + 4, _paint);

			canvas.restore();
		}
		return bitmap_left;
	}

	GestureDetector gestureDetector;
	int selectedIndex = -1;
	float touchOffset = 0;

	/**
	 * Every event on the bar is consumed. Up or cancel after a down resets and never reaches the
	 * detector.
	 */
	OnTouchListener touchListener = new OnTouchListener() {
		boolean isDown = false;

		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			float y = motionEvent.getY();
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				isDown = true;
				// No offset is applied, so scroll positions use the touch point in bar
				// coordinates, as onDown does.
				touchOffset = 0;
			}

			if ((motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) && isDown) {
				isDown = false;
				resetLetters();
				return true;
			}

			// 判断滑动
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
				gestureDetector.onTouchEvent(motionEvent);
			}

			return true;
		}
	};

	/**
	 * Restores the idle look and reports -1 with a null letter. It runs both on release and when a
	 * touch maps outside the slots.
	 */
	final void resetLetters() {
		selectedIndex = -1;
		letterBar.setBackgroundDrawable(barBackground);
		thumbImage.setVisibility(View.GONE);
		letterPopup.setVisibility(View.GONE);
		if (letterCallback != null)
			letterCallback.callback(-1, null);
	}

}
