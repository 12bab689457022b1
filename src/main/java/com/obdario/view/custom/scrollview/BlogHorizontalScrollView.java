package com.obdario.view.custom.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.jalreren.R;
import com.obdario.common.util.ResourceUtil;
import com.obdario.view.album.BlogListAdapter;

import java.util.HashMap;
import java.util.Map;

public class BlogHorizontalScrollView extends HorizontalScrollView
		implements View.OnClickListener {
	/**
	 * Maps each item view to its adapter position so clicks can be reported. It is updated on
	 * every add and remove in contentLayout.
	 */
	private Map<View,Integer> viewPositions=new HashMap<View,Integer>();   
	private BlogListAdapter adapter;   
	private int itemHeight;
	private int itemWidth;
	private int screenWidth;   
	/**
	 * The number of items held in contentLayout at one time.
	 */
	private int visibleCount;   
	/**
	 * Net number of forward shifts. loadPreviousItem does nothing while this is 0.
	 */
	private int shiftCount;  
	/**
	 * The adapter position of the rightmost view in contentLayout.
	 */
	private int lastIndex;    
	private LinearLayout contentLayout; 
	private ItemClickListener itemClickListener;
	public interface ItemClickListener{
		void onClick(View v,int position);
	}
	
	public interface ImageChangeListener{
	}
	/**
	 * Here use two params constructor, at last to create this view will use this.
	 */
	public BlogHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		WindowManager wm=(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);   
        DisplayMetrics outMetrics = new DisplayMetrics();  
        wm.getDefaultDisplay().getMetrics(outMetrics);   
        screenWidth=outMetrics.widthPixels;
	}
	//need to load this data to the last
	protected void loadNextItem(){
		if(adapter==null){
			return;
		}
		if(adapter.getCount()-1<lastIndex){
			return;
		}
		// Nothing to append once the last adapter item is already shown.
		if(lastIndex==adapter.getCount()-1){
			return;
		}
		// Dropping the first item shifts the content left by one item width. Resetting the scroll
		// to 0 offsets the scroll of at least itemWidth that triggered this call.
		this.scrollTo(0, 0);
		if(contentLayout!=null){
			viewPositions.remove(contentLayout.getChildAt(0));
			contentLayout.removeViewAt(0);
			View view2=adapter.getView(++lastIndex, null, contentLayout);
			view2.setOnClickListener(this);
			contentLayout.addView(view2);
			viewPositions.put(view2, lastIndex);
		}
		shiftCount++;
	}

	//need to load this data to the first
	protected void loadPreviousItem(){
		
		if(shiftCount==0){
			return;
		}
		// The window holds positions lastIndex-visibleCount+1 to lastIndex, so this is the item
		// just before it. For example, lastIndex 7 and visibleCount 5 give a window of 3..7, and 2
		// is prepended.
		int preloadpos=lastIndex-visibleCount;
		if(preloadpos<0){
			return;
		}
		if(contentLayout!=null){
			int index=contentLayout.getChildCount()-1;
			viewPositions.remove(contentLayout.getChildAt(index));
			contentLayout.removeViewAt(index);
			View view2=adapter.getView(preloadpos, null, contentLayout);
			viewPositions.put(view2, preloadpos);
			contentLayout.addView(view2,0);
			view2.setOnClickListener(this);
		}
		//试图左移一个当前图片的宽度，就相当于移动到了上一个
		this.scrollTo(itemWidth, 0);
		lastIndex--;
		shiftCount--;
		
	}
	
	//onClick will fire at contentLayout child item.
	@Override
	public void onClick(View v) {
		if(itemClickListener!=null){
			if(contentLayout!=null){
				for (int i = 0; i < contentLayout.getChildCount(); i ++) {
					// Every item's background is cleared before the click is reported.
					contentLayout.getChildAt(i).setBackgroundColor(ResourceUtil.getColorFromApp(R.color.fulltransparent));
				}
			}
			itemClickListener.onClick(v,viewPositions.get(v));
		}
	}
	/**
	 * After call this method, the content layout will valide.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// contentLayout is looked up again on every measure. A first child that is not a
		// LinearLayout leaves it null, and the null checks then turn loading into a no-op.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		try{
			//just get the LinearLayout this.
			contentLayout=(LinearLayout)this.getChildAt(0);
		}
		catch (Exception e) {
			contentLayout=null;
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Loading is driven only by ACTION_MOVE, using the current scroll offset.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
					int scrollX=this.getScrollX();
					//if the scrollX greater than one width the automatical load next item will work！
					if(scrollX>=itemWidth){
						loadNextItem();
					}
					//if be less than one width the hiding the before item will work!
					if(scrollX==0){
						loadPreviousItem();
					}
			
		}
		return super.onTouchEvent(ev);
	}
	
	public void setOnItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	/**
	 *     * init the adapter, which provide some methods in this class   
	 */
	public void setAdapter(BlogListAdapter adapter) {   
		this.adapter=adapter;  
		//First to make sure this item is valide. NOTICE!!!!!!!!!
		contentLayout=(LinearLayout)this.getChildAt(0);
		// Without a child layout, setAdapter does nothing. view1 is added and measured only to
		// size the items, and populateItems removes it again.
		if(contentLayout!=null){
			View view1=adapter.getView(0, null, contentLayout);
			//add the item to the contentLayout 
			contentLayout.addView(view1);
			
			//also just get you one
	        if(itemWidth==0&&itemHeight==0){ 
	        	//the "view" has been validated through the "addView".
	        	view1.measure( MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)); 
	        	//get the view real height
	        	itemHeight = view1.getMeasuredHeight();   
	            //get the view real width
	        	itemWidth = view1.getMeasuredWidth();
	        	// The next line sets visibleCount. For example, screenWidth 1080 and itemWidth 300
	        	// give 3+2 = 5, while an item wider than the screen gives 1.
	        	itemHeight=view1.getMeasuredHeight();  
	            //how many be visible
	        	visibleCount=(0==screenWidth/itemWidth)?screenWidth/itemWidth+1:screenWidth/itemWidth+2; 
	        }
	        //now we know the item count
	        populateItems(Math.min(visibleCount, adapter.getCount()));  
		}

    }  
	/**   
     * 初始化要显示的内容
     * @param count 要显示的项数
     */   
    public void populateItems(int count) {  
        // Rebuilds the window from position 0 and leaves lastIndex at count-1. With count 0, the
        // layout is emptied and lastIndex is unchanged.
        contentLayout=(LinearLayout)this.getChildAt(0);
        if(contentLayout!=null){
        	contentLayout.removeAllViews();
        	viewPositions.clear();
        	View view=null;
        	for (int position = 0; position < count; position++) {   
        	     view=adapter.getView(position, null, contentLayout);   
        	     view.setOnClickListener(this);   
        	     contentLayout.addView(view);   
        	     viewPositions.put(view, position);
        	     lastIndex=position;
        	}   
        }  
    }   
    
    public void setCurrentImageChangeListener(
			ImageChangeListener currentImageChangeListener) {
	}
}
