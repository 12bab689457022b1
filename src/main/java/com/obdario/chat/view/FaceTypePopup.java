/*
 * Dismisses on any click and anchors to the bottom of the parent's window. FACE_TYPES holds the
 * small-face type codes in their list order.
 */
package com.obdario.chat.view;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 小表情类型弹出
 */
public class FaceTypePopup implements OnClickListener {

	/**
	 * Filled in the order 0, 2, 1, 3, 4, 5, so index order differs from numeric order.
	 */
	public static final List<Integer> FACE_TYPES = new ArrayList<Integer>();
	
	static {
		FACE_TYPES.add(0);
		FACE_TYPES.add(2);
		FACE_TYPES.add(1);
		FACE_TYPES.add(3);
		FACE_TYPES.add(4);
		FACE_TYPES.add(5);
	}
	
	private PopupWindow popup;

	@Override
	public void onClick(View v) {
		dismiss();
	}

	public void show(View parent){
		// Anchored to the bottom of the window holding parent, with no offset.
		popup.showAtLocation(parent,Gravity.BOTTOM,0,0);
	}
	
	public void dismiss(){
		popup.dismiss();
	}
	
}
