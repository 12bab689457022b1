/*
 * Shows an adapter's items in a single horizontally scrolling row: an inflated layout places a
 * GridView inside a HorizontalScrollView and content layout, and the grid gets Integer.MAX_VALUE
 * columns. Item size and spacing pass through ViewConfig.GetScreenScaleSize. After an adapter or
 * spacing change, updateLayoutWidths sets the scroll view to at most the screen width and the
 * content layout to the full row width, so the row overflows and scrolls. initViews creates the
 * data set observer and the grid's click handlers; the two listener setters only store listeners
 * in fields.
 */
package com.cysabex.control.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.cysabex.event.FastCallBack;
import com.cysabex.util.Size;
import com.jalreren.R;
import com.jalreren.views.ViewConfig;

public class MyFashGallery extends LinearLayout {
    private GridView gridView;
    private LinearLayout contentLayout;
    private HorizontalScrollView scrollView;
    ListAdapter adapter;
    /**
     * Created in initViews before any adapter is set, so setAdapter always has an observer to
     * register.
     */
    private GalleryDataObserver dataSetObserver = null;
    public FastCallBack  m_iBarOnClickListener= null;
    
    
    /**
     * Default tile of 94x120 before screen scaling; the grid's column width follows Width.
     */
    Size itemSize= new Size(ViewConfig.GetScreenScaleSize(94),ViewConfig.GetScreenScaleSize(120));  
    int horizontalSpacing= 0;
    AdapterView.OnItemClickListener onItemClickListener = null;
    AdapterView.OnItemLongClickListener onItemLongClickListener = null;
    public Context m_context;
    public MyFashGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_context = context;
        initViews();
    }
    public MyFashGallery(Context context) {
        super(context);
        m_context = context;
        initViews();
    }
    /**
     * Unregisters from the previous adapter so only the current one notifies this view. adapter2
     * must be non-null, since it is dereferenced to register the observer.
     */
    public void setAdapter(ListAdapter adapter2) {


        if (adapter != null) {
        	adapter.unregisterDataSetObserver(dataSetObserver);
        }

        adapter = adapter2;
        adapter.registerDataSetObserver(dataSetObserver);

        gridView.setAdapter(adapter2);
        updateLayoutWidths();       
    }
    /**
     * Updates the column width but does not recompute the layout widths; these change on the next
     * setAdapter or setHorizontalSpacing call.
     */
    public void setShowItemSize(int width, int height)
    {
       	itemSize.Width = ViewConfig.GetScreenScaleSize(width);
    	itemSize.Height = ViewConfig.GetScreenScaleSize(height);    
    	gridView.setColumnWidth(itemSize.Width);
    }
    public void setHorizontalSpacing(int horizontalSpacing2)
    {
    	horizontalSpacing= ViewConfig.GetScreenScaleSize(horizontalSpacing2);
    	gridView.setHorizontalSpacing(horizontalSpacing);
    	 updateLayoutWidths();
    }
    void  initViews()
    {
    	dataSetObserver =new GalleryDataObserver(this);

      LayoutInflater inflater = (LayoutInflater) m_context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        inflater.inflate(R.layout.gallery_menu, this, true);

        gridView =		(GridView)		this.findViewById(R.id.gallery_gridview);	
        gridView.setColumnWidth(itemSize.Width);
        // An effectively unbounded column count keeps every item on one row.
        gridView.setNumColumns(Integer.MAX_VALUE);

        contentLayout=	(LinearLayout)	this.findViewById(R.id.gallery_content_layout);	
        scrollView=		(HorizontalScrollView)	this.findViewById(R.id.gallery_scrollview);	
        gridView.setOnItemClickListener(new ItemClickHandler(this));
        gridView.setOnItemLongClickListener(new ItemLongClickHandler(this));

    }
    public int getCount()
    {
    	    	
    	if (adapter != null)
            return adapter.getCount();
    	return 0;
    }
    public int getShowCount() {
    	// Adding 0.9 before truncating counts a trailing partial item as whole once it is at least
    	// 0.1 of an item. For example, 720 / 94 = 7.66 gives 8, while 720 / 100 = 7.05 gives 7.
    	return (int)( (double) ViewConfig.screenWidth /(itemSize.Width+horizontalSpacing)+0.9);
	}
	/**
	 * With no items, both views collapse to zero width.
	 */
	void updateLayoutWidths() {
        int count = getCount();
        if (count > 0) {
            scrollView.getLayoutParams().width = getContentWidth(count, false);
            contentLayout.getLayoutParams().width = getContentWidth(count, true);
        } else {
            scrollView.getLayoutParams().width = 0;
            contentLayout.getLayoutParams().width = 0;
        }

    }
    int getContentWidth(int itemCount, boolean overwrite) {
        if (itemCount <= 0) return 0;

        // Gives one spacing before each item plus a trailing one: count * (width + spacing) +
        // spacing. For example, 5 items of 94 with spacing 10 give 530.
        int innerWidth = horizontalSpacing * itemCount + (itemSize.Width * itemCount+ horizontalSpacing);

        // overwrite returns the full row width for the content layout; otherwise it is capped at
        // the screen width. For example, 10 such items give 1050: the scroll view gets 720 and the
        // content gets 1050.
        return ((overwrite || innerWidth <= ViewConfig.screenWidth) ? innerWidth : ViewConfig.screenWidth);
    }
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }
}
