/*
 * A FrameLayout that sizes its single child container to hold a row of equal-width items. The item
 * width defaults to a screen dimension and can be overridden. On the first measure it finds the
 * child container and sets its width to item width times item count. After each layout it gives
 * every item in the container that width. FrameLayout containers also get each item offset by its
 * index, while LinearLayout containers are made horizontal.
 */
package com.cysabex.control;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalreren.views.ViewConfig;

public class SwitchChangeViewLayout extends FrameLayout{

	public SwitchChangeViewLayout(Context context) {
		super(context);
	}
	public SwitchChangeViewLayout(Context context,AttributeSet attrs) {
		super(context,attrs);
		// Field initializers run before this body, so this choice replaces the default below.
		// Outside portrait the smaller screen side is used.
		Configuration config = context.getResources().getConfiguration();
        if (config != null) {
             if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            	 switchItemWidth = ViewConfig.screenWidth;
             } else {
            	 if(ViewConfig.screenWidth>ViewConfig.screenHeight) {   
            		 switchItemWidth = ViewConfig.screenHeight;
                 }else{
                	 switchItemWidth = ViewConfig.screenWidth;
                 }
             }
        }
        else {
        	switchItemWidth = ViewConfig.screenWidth;
         }
	}
	
	private int switchItemWidth = ViewConfig.screenWidth;//每一项的宽度
	public void setSwitchViewItemWidth(int width){
		switchItemWidth = width;
	}
	boolean autoCalculateLocation = true;
	public void setAutoCaluateLocation(boolean par){
		autoCalculateLocation = par;
	}

	int switchCount = 1;
	public void setSwitchViewCount(int count){
		switchCount = count;
	}
	public View getSwitchRootView(){
		return rootView;//最底层的viewgroup
	}
	
	
	/**
	 * 查找控件的子类
	 * 
	 */
	private ViewGroup rootView;
	Class rootChildClass = FrameLayout.class;//设置布局默认
	
	void findRootChild(){	
		// Exactly one child that is a ViewGroup is required. Otherwise the exception is swallowed
		// and rootView stays null.
		if(this.getChildCount()==1){//只能一个子类
			try
			{
				rootView =  (ViewGroup) this.getChildAt(0);
				// The exact runtime class is kept, and layoutSwitchItems compares it with equals,
				// so subclasses of FrameLayout or LinearLayout match neither branch.
				rootChildClass = rootView.getClass();
			}
			catch (Exception e)
			{
				//root child can only FrameLayout
				try
				{
					throw new Exception("root child can only FrameLayout");
				}
				catch (Exception e2)
				{}
			}
		}else{
			//view can only child
			try
			{
				throw new Exception("view can only child");
			}
			catch (Exception e)
			{}
		}
	}
	
	/**
	 * 调整布局的子类
	 * 
	 */
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		if(rootView==null){//根据布局找子类(第一次启动)
			this.findRootChild();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The params are changed after super.onMeasure, so the new width affects the next measure
		// pass rather than this one.
		FrameLayout.LayoutParams param = (LayoutParams) this.rootView.getLayoutParams();

		// For example, an item width of 720 with 3 items makes the container 2160 wide, centred in
		// this layout.
		param.width = this.switchItemWidth*switchCount;
		param.gravity = Gravity.CENTER;
	}
	
	void layoutSwitchItems(){
		if(this.autoCalculateLocation){//重新布局控件位置大小
			if(rootChildClass.equals(FrameLayout.class)){
				for(int i=0;i<rootView.getChildCount();i++){
					FrameLayout.LayoutParams childLp =  (LayoutParams) rootView.getChildAt(i).getLayoutParams();
					childLp.width = this.switchItemWidth;
					// Items sit side by side by margin: with width 720, item 2 starts at 1440.
					childLp.leftMargin =this.switchItemWidth*i;
				}
				
				
			}else if(rootChildClass.equals(LinearLayout.class)){
				((LinearLayout)rootView).setOrientation(LinearLayout.HORIZONTAL);
				for(int i=0;i<rootView.getChildCount();i++){
					LinearLayout.LayoutParams childLp =  ( LinearLayout.LayoutParams) rootView.getChildAt(i).getLayoutParams();
					childLp.width = this.switchItemWidth;

				}
			}	
		} 
		
	}

	/**
	 * 布局摆设（调整布局控件大小）
	 * 
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Item sizes are adjusted after the normal layout, so they take effect on a following
		// pass.
		this.layoutSwitchItems();
	}
}
