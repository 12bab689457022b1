/*
 * Shows a focusable, full-width popup at the bottom of the window that holds a big-face expression
 * grid, and passes the face the user picks to an ExpressSelectListener. The constructor inflates
 * the layout and wires the close button to dismiss(). It also sets up the expression control for
 * MyViewFlowsType.BigFace2 and subscribes to it, so every selection arrives through onChanged.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.jalreren.R;
import com.obdario.chat.view.FaceListControl.FlowsChangeListener;
import com.obdario.chat.view.gif.FaceEntry;
import com.obdario.chat.view.viewflow.MyViewFlowsType;

/**
 * 大表情弹出
 */
public class BigExpressPopup implements OnClickListener ,FlowsChangeListener {

	/**
	 * Created once in the constructor; show, dismiss and both dismiss-listener setters all act on
	 * this one window.
	 */
	private PopupWindow popup;

	public BigExpressPopup(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.big_express_view, null);
		view.findViewById(R.id.closeButton).setOnClickListener(this);
		ChatingDownViewControl expressView = (ChatingDownViewControl)view.findViewById(R.id.expressView);
		expressView.inflateControl(MyViewFlowsType.BigFace2);
		expressView.setListener(this);
        // The last argument makes the window focusable; its height wraps the inflated content.
        popup=new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popup.setAnimationStyle(R.style.BigExpressPopupWindow);
        // An empty ColorDrawable gives the window a transparent background.
        popup.setBackgroundDrawable(new ColorDrawable());
	}
	
	/**
	 * Casts data to FaceEntry, so any other payload type throws ClassCastException; when no select
	 * listener is set, the selection is dropped.
	 */
	@Override
	public void onChanged(MyViewFlowsType type, Object data) {
		//data是FaceEntry类型
		if(selectListener != null)
			selectListener.onGifSelected((FaceEntry) data);
	}
	
	public boolean isPopupShowing(){
		// Reports false rather than throwing when the window is null.
		return popup != null ? popup.isShowing() : false;
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

	/**
	 * Anchors to the bottom of the window that holds parent, with no offset.
	 */
	public void show(View parent){
		popup.showAtLocation(parent,Gravity.BOTTOM,0,0);
	}
	
	public void dismiss(){
		popup.dismiss();
	}
	
	/**
	 * Shares the popup's single dismiss slot with setOnDismissListener, so whichever is called
	 * last wins.
	 */
	public void setDismissListener(OnDismissListener listener){
		popup.setOnDismissListener(listener);
	}

	public void setSelectListener(ExpressSelectListener listener){
		selectListener = listener;
	}
	
	private ExpressSelectListener selectListener;
	
	public interface ExpressSelectListener{
		void onGifSelected(FaceEntry face);
	}
	
	public void setOnDismissListener(OnDismissListener listener){
		popup.setOnDismissListener(listener);
	}
}
