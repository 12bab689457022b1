/*
 * A dialog anchored to the bottom of the screen at full width, showing menu items in a grid. The
 * menu key toggles it. The adapter is only created in onCreate, so a list given to setMenu before
 * the first show is just stored and picked up there. Each show recomputes the column count and
 * grid height from the item count, and ShowIng tracks whether the dialog is shown.
 */
package com.cysabex.control;

import com.jalreren.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.view.Gravity;

import com.cysabex.control.info.SystemMenuInfo;
import com.jalreren.views.ViewConfig;

import java.util.List;

public class CustomizeMenu extends AlertDialog {
	
	private List<SystemMenuInfo> menuItems;
	private GridView gridView;
	public Boolean ShowIng=false;
	
	Context context;
	LinearLayout contentView;
	MenuAdapter adapter;
	
	public CustomizeMenu(Activity context){
		this(context, 10, -2, -1);
	}
	public CustomizeMenu(Context context, int dur, int menuWidth, int menuHeight) {
		super(context, R.style.customizeDialog);
		// Window attributes are set in the constructor, so the dialog opens bottom-centred and as
		// wide as its parent from the first show.
		setProperty();
		this.context = context;

		contentView = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.layout_menu_customize, null);
		contentView.setOnClickListener(new MenuRootClickListener(this));
		gridView = (GridView)contentView.findViewById(R.id.menu_grid);
	  }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        adapter=new MenuAdapter(this,context);
		adapter.SetItems(menuItems);
		gridView.setAdapter(adapter);
		gridView.setVerticalFadingEdgeEnabled(true);
		gridView.setOnItemClickListener(new MenuItemClickListener(this));
		setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		setCanceledOnTouchOutside(true);
		updateGridLayout();
	  }
    @Override
    public void show() {
    	this.show(false);
    }
	/**
	 * show(true) hides the dialog if it is already showing, which makes it a toggle. The
	 * no-argument show passes false and always shows it.
	 */
	public void show(Boolean ifShow) {
    	if(ifShow &&ShowIng)this.hide();
    	else{
    	  updateGridLayout();
	      super.show();
	      ShowIng=true;
    	}
	 }
	 @Override
	public void hide() {
		ShowIng=false;
		super.hide();
	 }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			this.show(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	int lastItemCount=0;
	
	private void updateGridLayout(){
		if(adapter!=null){
			int itemCount=adapter.getCount();
			float maxCool=4;
			// More than 3 items use 4 columns, otherwise 3. Rows are (int)(0.9 + count/columns),
			// with float division: 4 items give 1.9, so 1 row; 5 give 2.15, so 2 rows; 0 give 0.
			if(itemCount>3){
				gridView.setNumColumns(4);
				maxCool=4;
			}
			else{
				gridView.setNumColumns(3);
				maxCool=3;
			}
			// The grid is resized only when the count differs from lastItemCount. With its
			// starting value 0, an empty menu keeps the current size.
			if(itemCount!=lastItemCount){
				LinearLayout.LayoutParams linerLayoutparams = (LinearLayout.LayoutParams) gridView.getLayoutParams();
				linerLayoutparams.width = ViewConfig.GetScreenSize().Width;
				linerLayoutparams.height = (int) (0.9 + itemCount / maxCool) * ViewConfig.GetScreenScaleSize(84);
				gridView.setLayoutParams(linerLayoutparams);
			}
		}
	}
	public void setMenu(List<SystemMenuInfo> data){
	   // When a different non-null list replaces the current one, the old list is cleared, which
	   // also empties it for any caller still holding it. Passing null drops the reference without
	   // clearing.
	   if(data!=null &&menuItems!=null &&data!=menuItems){
		    menuItems.clear();
		    menuItems=null;
	    }
	   menuItems=data;
		// Before onCreate the adapter is null, so the list is only stored here and loaded in
		// onCreate.
		if(adapter!=null){
		 adapter.SetItems(menuItems);	
		 adapter.RefreshList();
		}
	}
	
	public List<SystemMenuInfo> getMenuList(){
		return menuItems;
	}
	
	public void setProperty(){
		WindowManager.LayoutParams dialogParams = this.getWindow().getAttributes();
		dialogParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		dialogParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		this.getWindow().setAttributes(dialogParams);
	}
}
