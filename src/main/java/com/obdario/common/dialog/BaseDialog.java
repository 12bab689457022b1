/*
 * Dialog base class that keeps the creating context and the dialog window, carries two untyped
 * payloads (data and tag) through setters that return the dialog for chaining, and offers
 * screen-width and dp-to-pixel helpers. Both helpers read display metrics through the window
 * service of ApplicationBase.instance, not the dialog's own context. Subclasses change window
 * layout through setWindowParams.
 */
package com.obdario.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.obdario.control.init.ApplicationBase;

/**
 * 自定义的Dialog。
 */
public class BaseDialog extends Dialog {

	/**
	 * 上下文。
	 */
	protected Context context;

	protected Window window = null;

	protected Object data = null;

	protected Object tag;

	/**
	 * Separate from the state that Dialog.setCancelable controls; setting this field alone does
	 * not change back-key cancelling.
	 */
	public boolean cancelable = true;


	public BaseDialog(Context context,int themeId) {
		super(context, themeId);
		this.context = context;
		// Dialog.getWindow is usable once the super constructor has run, so the window is cached
		// here for setWindowParams.
		window = this.getWindow();
	}

	
	public BaseDialog setData(Object data){
		this.data = data;
		return this;
	}

	public Object getData(){
		return this.data;
	}
	
	public Object getTag() {
		return tag;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 修改对话框窗口属性。
	 * 
	 * @param params
	 *            窗口属性
	 */
	public void setWindowParams(WindowManager.LayoutParams params) {
		window.setAttributes(params);
	}

	
	public BaseDialog setTag(Object tag) {
		this.tag = tag;
		return this;
	}


	/**
	 * Zero means not yet measured; the width is read once per dialog instance and then reused,
	 * even if the display later changes.
	 */
	int cachedWidth = 0;
	
	public int getScreenWidth(){
		if(cachedWidth==0){
			DisplayMetrics dm = new DisplayMetrics();
		    WindowManager wm = (WindowManager) ApplicationBase.instance
		            .getSystemService(Context.WINDOW_SERVICE);
		    wm.getDefaultDisplay().getMetrics(dm);
		    cachedWidth = dm.widthPixels;
		}
		return cachedWidth;
	}
	
	public int dpToPx(int size) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) ApplicationBase.instance
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        if(dm.density==1){
        	return size;
        }
        // Adds 0.2 and then truncates; for example, density 2.75 and size 60 give 165.2, which
        // becomes 165 px, and density 1.5 and size 5 give 7.7, which becomes 7.
        size =  (int) (dm.density * size + 0.2f);
        return size;
    }
}
