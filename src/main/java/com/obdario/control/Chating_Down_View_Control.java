/*
 * A layout that sets up its FaceListControl for one kind of panel and sizes its own height from
 * that kind and the screen height. setData branches on the type's ordinal. Each listed case resets
 * the face list to a count of one, sets up and shows the flows, and decides whether the indicator
 * is shown. The height is one of two values split at a screen height of 960, scaled through
 * ScreenUtil.
 */
package com.obdario.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obdario.control.viewflow.CircleFlowsIndicator;
import com.obdario.control.viewflow.MyViewFlowsType;
import com.obdario.view.ScreenUtil;

/**
 * 表情控件布局
 */
public class Chating_Down_View_Control extends LinearLayout {
	private FaceListControl	faceList		= null;
	private CircleFlowsIndicator flowsIndicator = null;

	public Chating_Down_View_Control(Context context) {
		super(context);
	}

	public Chating_Down_View_Control(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FaceListControl getFaceListControl() {
		return this.faceList;
	}

	/**
	 * Forces the width to fill the parent and the height to newHeight after ScreenUtil scaling.
	 * Layout params of any other type, or none at all, leave the size unchanged.
	 */
	void setControlHeight(int newHeight) {
		if (this.getLayoutParams() instanceof LinearLayout.LayoutParams) {
			LinearLayout.LayoutParams myLayoutParams = (LinearLayout.LayoutParams) this.getLayoutParams();
			myLayoutParams.width = LinearLayout.LayoutParams.FILL_PARENT;
			myLayoutParams.height = ScreenUtil.scaleInt(newHeight);
			this.setLayoutParams(myLayoutParams);
		} else if (this.getLayoutParams() instanceof FrameLayout.LayoutParams) {
			FrameLayout.LayoutParams myLayoutParams = (FrameLayout.LayoutParams) this.getLayoutParams();
			myLayoutParams.width = LinearLayout.LayoutParams.FILL_PARENT;
			myLayoutParams.height = ScreenUtil.scaleInt(newHeight);
			this.setLayoutParams(myLayoutParams);
		}
	}

	/**
	 * Because cases match ordinal(), reordering the MyViewFlowsType constants changes which branch
	 * each type takes. Ordinals 0, 2, 3, 10 and anything above 11 change nothing.
	 */
	public void setData(MyViewFlowsType showFlowType) {
		// 按卡片类型的枚举序号分支
		switch (showFlowType.ordinal()) {
			case 1:
			case 11:
				this.faceList.setCount(1);
				this.faceList.setupFlows(showFlowType, flowsIndicator);
				this.faceList.showFirstFlow();
				// Example: a screen height of 1280 is over 960, so 178 is passed to
				// setControlHeight before scaling.
				if (ScreenUtil.screenSize().height > 960) {
					this.setControlHeight(178);
				} else {
					this.setControlHeight(172);
				}
				break;
			// Ordinal 4 ignores the given type and shows the DefaultGift flows with the indicator.
			case 4:
				this.faceList.setCount(1);
				this.faceList.setupFlows(MyViewFlowsType.DefaultGift, flowsIndicator);
				this.faceList.showFirstFlow();
				if (ScreenUtil.screenSize().height > 960) {
					this.setControlHeight(160);
				} else {
					this.setControlHeight(130);
				}
				break;
			case 5:
			case 9:
				this.faceList.setCount(1);
				// No indicator is passed here, and the shared indicator view is hidden.
				this.faceList.setupFlows(showFlowType, null);
				this.faceList.showFirstFlow();
				this.flowsIndicator.setVisibility(View.GONE);
				if (ScreenUtil.screenSize().height > 960) {
					this.setControlHeight(200);
				} else {
					this.setControlHeight(192);
				}
				break;

			// Same steps as the cases above, with the shortest heights.
			case 6:
			case 7:
			case 8:
				this.faceList.setCount(1);
				this.faceList.setupFlows(showFlowType, null);
				this.faceList.showFirstFlow();
				this.flowsIndicator.setVisibility(View.GONE);
				if (ScreenUtil.screenSize().height > 960) {
					this.setControlHeight(112);
				} else {
					this.setControlHeight(104);
				}
				break;

			default:
				break;
		}
	}
}
