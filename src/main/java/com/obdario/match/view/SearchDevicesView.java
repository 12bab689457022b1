/*
 * A RelativeLayout that draws a scan bitmap with its top-right corner at the view centre. While
 * searching, the bitmap turns 3 degrees per frame around that centre. setSearching resets the
 * angle to 0 and redraws. onDraw keeps invalidating itself only while searching is true, so
 * turning searching off leaves the bitmap still at the unrotated position.
 */
package com.obdario.match.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.jalreren.R;

public class SearchDevicesView extends RelativeLayout {

	private Bitmap bitmap;

	private float angle = 0;

	public Context context;

	private boolean searching = false;

	public SearchDevicesView(Context context) {
		super(context);
		this.context = context;
		loadBitmap();
	}

	public SearchDevicesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		loadBitmap();
	}

	public SearchDevicesView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		loadBitmap();
	}

	private void loadBitmap() {
		// The null check stops the bitmap from being decoded twice; each constructor calls this
		// once.
		if (null == bitmap) {
			Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.gplus_search_args);
			bitmap = Bitmap.createBitmap(bmp);
		}
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (searching) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			Rect r = new Rect(
					(getWidth() / 2) - width,
					(getHeight() / 2),
					(getWidth() / 2),
					(getHeight() / 2) + height);
			canvas.rotate(angle, (getWidth() / 2), getHeight() / 2);
			canvas.drawBitmap(bitmap, null, r, null);
			// The angle grows by 3 per frame without wrapping, and setSearching puts it back to 0.
			angle += 3;
		} else
			canvas.drawBitmap(bitmap, (getWidth() / 2) - bitmap.getWidth(),
					(getHeight() / 2), null);
		if (searching)
			this.invalidate();
	}

	public void setSearching(boolean search) {
		this.searching = search;
		angle = 0;
		this.invalidate();
	}
}
