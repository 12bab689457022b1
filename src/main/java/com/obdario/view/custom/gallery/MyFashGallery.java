/*
 * Lays out every adapter item in one row of a grid inside a horizontal scroll view, and sizes both
 * from the item count. The grid's column width is the fixed item size. Whenever the adapter is
 * set, its data changes or the spacing changes, updateWidths recomputes the scroll view width,
 * capped at the screen, and the inner layout width, uncapped. Clicks and long clicks go through
 * forwarders that read the listeners stored here at click time, so listeners can be set in any
 * order with the adapter.
 */
package com.obdario.view.custom.gallery;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.jalreren.R;
import com.obdario.control.util.ImageSize2;
import com.obdario.view.ScreenUtil;
import app.helper.AppHelper;

public class MyFashGallery extends LinearLayout {

	private LinearLayout listLayout;
	private HorizontalScrollView scrollView;
	private GridView gridView;
	public Context context;
	
	private GalleryDataObserver dataObserver = null;
	ImageSize2 itemSize = new ImageSize2(ScreenUtil.scaleInt(94), ScreenUtil.scaleInt(120));
	int horizontalSpacing = 0;
	
	AdapterView.OnItemClickListener itemClickListener = null;
	AdapterView.OnItemLongClickListener itemLongClickListener = null;
	
	ListAdapter adapter;

	public MyFashGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public MyFashGallery(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	void initViews(){
		dataObserver = new GalleryDataObserver();
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.control_myfashgrallery, this , true);
		gridView = (GridView) findViewById(R.id.myfashgrllery_list);
		gridView.setColumnWidth(itemSize.width);
		// An unlimited column count keeps all items in a single row.
		gridView.setNumColumns(Integer.MAX_VALUE);
		
		listLayout = (LinearLayout) findViewById(R.id.myfashgrllery_list_layout);
		scrollView = (HorizontalScrollView) findViewById(R.id.myfashgrllery_list_scroll);
		
		gridView.setOnItemClickListener(new ItemClickForwarder(this));
		gridView.setOnItemLongClickListener(new ItemLongClickForwarder(this));
	}
	void updateWidths(){
		int count = getCount();
		if(count > 0){
			// The scroll view is capped at the screen width, while the inner layout takes the full
			// width so the rest can be scrolled.
			scrollView.getLayoutParams().width = computeWidth(count, false);
			listLayout.getLayoutParams().width = computeWidth(count, true);
		}else{
			scrollView.getLayoutParams().width = 0;
			listLayout.getLayoutParams().width = 0;
		}
	}
	int computeWidth(int count, boolean full){
		if(count <= 0) return 0;
		int itemWidth = itemSize.width*count;
		// The count, the spacing and the total item width, item width times count, all go to
		// AppHelper.linearInt.
		int w = AppHelper.linearInt(count, horizontalSpacing, horizontalSpacing, itemWidth);
		if(full) return w;
		if(w > ScreenUtil.screenWidth) return ScreenUtil.screenWidth;
		return w;
	}
	/**
	 * get data count.
	 */
	public int getCount(){
		if(adapter != null){
			return adapter.getCount();
		}
		return 0;
	}
	/**
	 * get can show item's count.
	 */
	public int getShowCount(){
		double ishowcount = (double) ScreenUtil.screenWidth / (double) (itemSize.width + this.horizontalSpacing);	
		// Adding 0.9 rounds up unless the fraction is under 0.1, e.g. 480/94 = 5.1 gives 6, while
		// 470/94 = 5.0 gives 5.
		return (int)(ishowcount+.9);
	}
	public void setAdapter(ListAdapter adapter){
		// The old adapter is detached first so its changes stop resizing this view. The new
		// adapter must not be null.
		if(this.adapter != null) this.adapter.unregisterDataSetObserver(dataObserver);
		this.adapter = adapter;
		this.adapter.registerDataSetObserver(dataObserver);
		gridView.setAdapter(this.adapter);
		this.updateWidths();
	}
	public void setHorizontalSpacing(int spacing){
		// The given spacing is scaled to the screen before it is stored, and the grid and the
		// width maths both use the scaled value.
		spacing = ScreenUtil.scaleInt(spacing);
		this.horizontalSpacing = spacing;
		gridView.setHorizontalSpacing(spacing);
		this.updateWidths();
	}
	public void setOnItemClickListener(AdapterView.OnItemClickListener l){
		itemClickListener = l;
	}
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener l){
		itemLongClickListener = l;
	}

	class GalleryDataObserver extends DataSetObserver{

		@Override
		public void onChanged() {
			updateWidths();
			super.onChanged();
		}
	}
}
