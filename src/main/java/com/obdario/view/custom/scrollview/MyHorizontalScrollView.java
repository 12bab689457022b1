/*
 * Shows an adapter's items in a horizontal strip that keeps only a sliding window of item views
 * inside the LinearLayout, which must be the scroll view's first child. setAdapter measures the
 * first item once to size the window, and populateItems fills it with positions 0 to count-1.
 * While the finger moves, onTouchEvent drops the view at one end of the window and adds the next
 * adapter position at the other end. It also shifts the scroll offset so the strip appears to keep
 * moving. viewPositions maps each live view to its adapter position so that a click can be
 * reported by position.
 */
package com.obdario.view.custom.scrollview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

public class MyHorizontalScrollView extends HorizontalScrollView
		implements View.OnClickListener{
	/**
	 * Kept in step with contentLayout's children by populateItems and the two load methods, each
	 * of which removes or puts an entry whenever it adds or removes a child.
	 */
	private Map<View, Integer> viewPositions = new HashMap<View, Integer>(); //第i个索引view   
	private BaseAdapter adapter; //适配器 
	private int itemWidth; //图片的宽高
	private int itemHeight;
	private int screenWidth; // 屏幕的宽度 
	private int visibleCount; // 屏幕可见Item数量  
	private int shiftCount; // 滚动的次数  
	private int lastIndex; //最后一张图索引
	private LinearLayout contentLayout; //内容区域 
	private ItemClickListener itemClickListener; //单击事件
	
	/**
	 * 单击事件.
	 */
	public interface ItemClickListener{
		void onClick(View v,int position);
	}
	
	/**
	 * Here use two params constructor, at last to create this view will use this.
	 */
	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);   
        DisplayMetrics outMetrics = new DisplayMetrics();  
        wm.getDefaultDisplay().getMetrics(outMetrics);   
        screenWidth = outMetrics.widthPixels;
	}
	
	/***
	 * 向右滚动.
	 */
	protected void loadNextItem() {
		if (adapter == null) return;
		// Together with the next check, this stops once lastIndex reaches the adapter's last
		// position, so the window never runs past the end.
		if (adapter.getCount() - 1 < lastIndex) return;
		if (lastIndex == adapter.getCount() - 1) return;
		// The scroll is reset to 0 before the first child is removed. Removing one item shifts
		// everything left by one item width, which matches the itemWidth of scroll that triggered
		// the call, so the visible content stays still.
		scrollTo(0, 0);
		viewPositions.remove(contentLayout.getChildAt(0));
		contentLayout.removeViewAt(0);
		View view2 = adapter.getView(++lastIndex, null, contentLayout);
		view2.setOnClickListener(this);
		contentLayout.addView(view2);
		viewPositions.put(view2, lastIndex);
		shiftCount++;
	}

	/***
	 * 向左滚动.
	 */
	protected void loadPreviousItem() {
		if (shiftCount == 0) return;
		// preloadpos is the item just before the window. For example, visibleCount 5 and lastIndex
		// 5 mean the window is 1..5 and preloadpos is 0. After the swap the window is 0..4 and
		// lastIndex is 4.
		int preloadpos = lastIndex - visibleCount;
		if (preloadpos < 0) return;
		int index = contentLayout.getChildCount() - 1;
		viewPositions.remove(contentLayout.getChildAt(index));
		contentLayout.removeViewAt(index);
		View view2 = adapter.getView(preloadpos, null, contentLayout);
		viewPositions.put(view2, preloadpos);
		contentLayout.addView(view2, 0);
		view2.setOnClickListener(this);
		// 试图左移一个当前图片的宽度，就相当于移动到了上一个
		scrollTo(itemWidth, 0);
		lastIndex--;
		shiftCount--;
		
	}
	
	@Override
	public void onClick(View v) {
		if (itemClickListener != null) {
			// Every item's background is reset to white before the click is reported, so any
			// highlight the listener sets lasts only until the next click.
			for (int i = 0; i < contentLayout.getChildCount(); i ++) {
				contentLayout.getChildAt(i).setBackgroundColor(Color.WHITE);
			}
			itemClickListener.onClick(v,viewPositions.get(v));
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		contentLayout = (LinearLayout) getChildAt(0);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			int scrollX = getScrollX();
			// 滑动时，当前scrollX的值一直在变化，当其值大于图片宽度时就认为请求下一张图片
			if (scrollX >= itemWidth) {
				loadNextItem();
			}
			// 当scrollX==0时请求上一张图片
			if (scrollX == 0) {
				loadPreviousItem();
			}
		}
		return super.onTouchEvent(ev);
	}
	
	/***
	 * 设置单击 Listener.
	 * @param itemClickListener
	 */
	public void setOnItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	/**
	 * 设置Adapter与View.
	 * @param adapter
	 */
	public void setAdapter(BaseAdapter adapter) {   
		this.adapter = adapter;  
		contentLayout = (LinearLayout)this.getChildAt(0);
		View view1=adapter.getView(0, null, contentLayout);
		if( view1 == null ) return;
		// add the item to the contentLayout 
		contentLayout.addView(view1);
		// just get you one, compute
        if (itemWidth == 0 && itemHeight == 0) { 
        	// 有效验证 [addView]
        	view1.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));    
        	// The view was measured with UNSPECIFIED specs, so it reports its natural size. This
        	// block runs only while both sizes are still 0, that is, on the first setAdapter call.
        	itemWidth = view1.getMeasuredWidth();
        	itemHeight = view1.getMeasuredHeight();
            // 当前可显示多少 +2
        	visibleCount = (0 == screenWidth / itemWidth) ? screenWidth / itemWidth + 1 : screenWidth / itemWidth + 2; 
        }
        // visibleCount is screen width divided by item width, plus 2, or plus 1 when an item is
        // wider than the screen. For example, 1080 and 300 give 5. Capping it at the item count
        // keeps the window within the adapter, and loadPreviousItem relies on the window holding
        // exactly visibleCount views.
        if (adapter.getCount() < visibleCount) visibleCount = adapter.getCount();
        populateItems(visibleCount);  

    }  
	
	/**   
     * 初始化要显示的内容   
     * @param count 要显示的项数  
     */   
    public void populateItems(int count) {  
        // This also discards the view that setAdapter just added, then rebuilds from position 0.
        // lastIndex ends at count-1 and is left unchanged when count is 0.
        contentLayout=(LinearLayout)this.getChildAt(0);
    	contentLayout.removeAllViews();
    	viewPositions.clear();
    	for (int position = 0; position < count; position++) {   
    	     View view = adapter.getView(position, null, contentLayout);   
    	     view.setOnClickListener(this);   
    	     contentLayout.addView(view);   
    	     viewPositions.put(view, position);
    	     lastIndex = position;
    	}    
    }   
    
    public void setCurrentImageChangeListener(
			ImageChangeListener currentImageChangeListener) {
	}
    
	public interface ImageChangeListener{}
}
