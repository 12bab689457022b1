/*
 * Builds and caches one grid view per content kind for a paged flow. init records the kind and
 * calls getView, which lazily creates a face, gift, chat-menu or album grid and returns it. The
 * create methods choose columns, spacing and padding from the kind and from whether ViewConfig
 * reports a screen height under 800. All four grids share one item-click listener bound to this
 * object. The View subclass itself only holds this state and hands out the grid through getView.
 */
package com.cysabex.control.viewflow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cysabex.control.AlbumListView;
import com.cysabex.control.FaceListView;
import com.cysabex.control.GiftListView;
import com.cysabex.control.MediaMenuListView;
import com.cysabex.event.FastCallBack;
import com.jalreren.R;
import com.jalreren.views.ViewConfig;

public class MyViewFlowsChild extends View {
 
	private Context context = null;
	/**
	 * Each grid field is created at most once, on the first getView for a matching kind, and is
	 * reused afterwards.
	 */
	FaceListView faceListView = null;
	GiftListView giftListView = null;
	MediaMenuListView menuListView = null;
	AlbumListView albumListView = null;
	FastCallBack callBack = null;
	/**
	 * Read by getView to pick the grid and by the create methods to shape it; with NONE, getView
	 * returns null.
	 */
	MyViewFlowsType flowType = MyViewFlowsType.NONE;
	/**
	 * Only createAlbumListView reads this, so it must be set before the first getView for
	 * AlbumInfo; when it is null the album grid uses three columns.
	 */
	public MyViewFlowsAttedInfo m_flowAttedInfo = null;
	
	public MyViewFlowsChild(Context paramContext) {
		super(paramContext);
		this.context = paramContext;
	}
	
	/**
	 * Calling getView here builds the grid at once. A later init with another kind from the same
	 * family reuses the grid already built, so that grid keeps the layout chosen for the first
	 * kind.
	 */
	public void init(MyViewFlowsType paramType) {
		flowType = paramType;
		this.getView();
	}
	
	public void setOnItemClickListener(FastCallBack paramCallBack) {
		this.callBack = paramCallBack;
	}
	
	/**
	 * Kinds that share a field share one grid: the four face kinds use faceListView and the five
	 * chat-menu kinds use menuListView. Any other kind, including NONE, leaves v null.
	 */
	public View getView() {
		View v = null;
		switch(flowType) {		
			case DefaultFace:
			case BigFace1:
			case BigFace2:
			case DefaultGifFace:
				if(this.faceListView == null) {
					this.faceListView = createFaceListView(this.context);
				}
				v= this.faceListView;
				break;
			case DefaultGift:
				if(this.giftListView == null) {
					this.giftListView = createGiftListView(this.context);
				}
				v= this.giftListView;
				break;
			case ChatMenu_Full:
			case ChatMenu_Base:
			case ChatMenu_CutGift:
			case ChatMenu_CutVideo_Voice:
			case ChatMenu_CutVideoOnly:
				if(this.menuListView == null) {
					this.menuListView = createMenuListView(this.context);
				}
				v= this.menuListView;
				break;
			case AlbumInfo:
				if(this.albumListView == null) {
					this.albumListView = createAlbumListView(this.context);
				}
				// Gravity is applied again on every AlbumInfo call, not only when the grid is
				// created.
				this.albumListView.setGravity(Gravity.CENTER);
				v= this.albumListView;
				break;
		}
		return v;
	}
	
	/**
	 * BigFace1 and BigFace2 get the same four-column layout, and the other face kinds get six
	 * columns. For example, DefaultFace on a screen 720 high gets six columns, spacing 5 by 10 and
	 * padding 20, 14, 19, 6 pixels.
	 */
	private FaceListView createFaceListView(Context paramContext) {
		FaceListView faceListView = new FaceListView(paramContext);  
		// Each grid turns off touch-mode focus and its own clickability and handles taps only
		// through item clicks.
		faceListView.setFocusableInTouchMode(false);
		faceListView.setSelector(R.drawable.face_grid_selector);
		faceListView.setClickable(false);
		if(flowType == MyViewFlowsType.BigFace1) {
			faceListView.setNumColumns(4);
			// A height under 800 selects the compact spacing. The same test is repeated in every
			// create method through ViewConfig.GetScreenSize().
			if(ViewConfig.GetScreenSize().Height <800)
			{
				faceListView.setHorizontalSpacing(5);
			}
			else
			{
				faceListView.setHorizontalSpacing(10);
				faceListView.setVerticalSpacing(4);
			}
		}
		else if(flowType == MyViewFlowsType.BigFace2) {
			faceListView.setNumColumns(4);
			if(ViewConfig.GetScreenSize().Height <800)
			{
				faceListView.setHorizontalSpacing(5);
			}
			else
			{
				faceListView.setHorizontalSpacing(10);
				faceListView.setVerticalSpacing(4);
			}
		}
		else {
			faceListView.setNumColumns(6);
			if(ViewConfig.GetScreenSize().Height <800)
			{
				// DefaultGifFace is tighter than DefaultFace at both sizes: 3 by 7 against 5 by 10
				// under 800, and 6 by 6 against 7 by 11 otherwise.
				if(flowType == MyViewFlowsType.DefaultGifFace)
				{
					faceListView.setHorizontalSpacing(3);
					faceListView.setVerticalSpacing(7);	
				}
				else
				{
					faceListView.setHorizontalSpacing(5);
					faceListView.setVerticalSpacing(10);
				}
			
			}
			else
			{
				if(flowType == MyViewFlowsType.DefaultGifFace)
				{
					faceListView.setHorizontalSpacing(6);
					faceListView.setVerticalSpacing(6);
				}
				else
				{
					faceListView.setHorizontalSpacing(7);
					faceListView.setVerticalSpacing(11);
				}
			}
			
		}
		
		
		// Padding is in pixels as left, top, right, bottom. Only DefaultFace and DefaultGifFace
		// get the larger top inset, and on short screens the two share the same values.
		if(ViewConfig.GetScreenSize().Height <800)
		{
			if(flowType == MyViewFlowsType.DefaultFace)
			{
				faceListView.setPadding(20, 14, 19, 6);
			}
			else if(flowType == MyViewFlowsType.DefaultGifFace)
			{
				faceListView.setPadding(20, 14, 19, 6);
			}
			else
			{
				faceListView.setPadding(20, 6, 19, 6);
			}
		}
		else
		{
			if(flowType == MyViewFlowsType.DefaultFace)
			{
				faceListView.setPadding(20, 20, 18, 6);
			}
			else if(flowType == MyViewFlowsType.DefaultGifFace)
			{
				faceListView.setPadding(20, 18, 16, 8);
			}
			else
			{
				faceListView.setPadding(30, 10, 27, 10);
			}
		}
		
		faceListView.setGravity(Gravity.CENTER);
		// Columns stretch to fill the width that remains after padding and spacing.
		faceListView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		// The shared listener is assigned during field initialisation, which has already run when
		// a create method is reached, because these methods are only called after construction.
		faceListView.setOnItemClickListener(this.itemClickListener);
		return faceListView;
		
	}
	

	private GiftListView createGiftListView(Context paramContext) {
		GiftListView giftListView = new GiftListView(paramContext);  
		
		giftListView.setFocusableInTouchMode(false);
		giftListView.setClickable(false);
		giftListView.setSelector(R.drawable.grid_item_selector);	
		// Always four columns. On short screens the vertical spacing stays at the grid's default.
		giftListView.setNumColumns(4);
		if(ViewConfig.GetScreenSize().Height <800)
		{
			giftListView.setHorizontalSpacing(2);
			giftListView.setPadding(5, 12, 5, 2);
		}
		else
		{
			giftListView.setHorizontalSpacing(4);
			giftListView.setVerticalSpacing(18);
			giftListView.setPadding(6, 20, 6, 20);
		}
		giftListView.setGravity(Gravity.CENTER);
		giftListView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		giftListView.setOnItemClickListener(this.itemClickListener);
		return giftListView;
	}
	
	private MediaMenuListView createMenuListView(Context paramContext) {
		MediaMenuListView menuListView = new MediaMenuListView(paramContext);  
		
		menuListView.setFocusableInTouchMode(false);
		menuListView.setClickable(false);
		menuListView.setSelector(R.drawable.grid_item_selector);	
		// ChatMenu_Base is the only menu kind with three columns. Because the menu kinds share one
		// grid, the count fixed at first creation stays for them all.
		if(flowType == MyViewFlowsType.ChatMenu_Base) {
			menuListView.setNumColumns(3);	
		} else {
			menuListView.setNumColumns(4);
		}
		
		if(ViewConfig.GetScreenSize().Height <800)
		{
			menuListView.setHorizontalSpacing(2);
			menuListView.setPadding(5, 12, 5, 2);
		}
		else
		{
			menuListView.setHorizontalSpacing(4);
			menuListView.setVerticalSpacing(6);
			menuListView.setPadding(6, 18, 6, 10);
		}
		menuListView.setGravity(Gravity.CENTER);
		menuListView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		menuListView.setOnItemClickListener(this.itemClickListener);
		return menuListView;
	}
	
	private AlbumListView createAlbumListView(Context paramContext) {
		AlbumListView albumListView = new AlbumListView(paramContext); 
		
		if(this.m_flowAttedInfo != null)
		{
			// m_pageNums becomes the column count and m_showBigImage is copied onto the grid.
			albumListView.m_isBigImg = this.m_flowAttedInfo.m_showBigImage;
			albumListView.setNumColumns(this.m_flowAttedInfo.m_pageNums);
		}
		else
		{
			albumListView.setNumColumns(3);
		}
		
		albumListView.setFocusableInTouchMode(false);
		albumListView.setClickable(false);
		albumListView.setSelector(R.drawable.grid_item_selector);
		// Album spacing and padding follow the same under-800 split as the other grids.
		if(ViewConfig.GetScreenSize().Height <800)
		{
			albumListView.setHorizontalSpacing(2);
			albumListView.setPadding(10, 6, 10, 6);
		}
		else
		{
			albumListView.setHorizontalSpacing(4);
			albumListView.setVerticalSpacing(16);
			albumListView.setPadding(12, 10, 12, 10);
		}
		
		albumListView.setGravity(Gravity.CENTER);
		albumListView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		albumListView.setOnItemClickListener(this.itemClickListener);
		return albumListView;
	}
	
	/**
	 * The listener receives this, so it can reach the owning child.
	 */
	private AdapterView.OnItemClickListener itemClickListener =new ChildItemClickListener(this);
	
}
