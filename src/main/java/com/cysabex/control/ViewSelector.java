/*
 * Records chosen child views of a container, each with a normal and a pressed Integer value, and
 * installs a SelectorTouchListener on the container that is handed this selector. childViews and
 * childStates are parallel lists: index i of each describes the same view. addTextChild stores a
 * null pair; normalColor and pressedColor are kept for the whole selector.
 */
package com.cysabex.control;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 
 * 创建一个选择器，为容器内各视图对象添加对应的背景或着字体颜色切换
 * 
 */
public class ViewSelector {
	List<View> childViews = new ArrayList<View>();
	List<Map<View, Integer[]>> childStates = new ArrayList<Map<View, Integer[]>>();
	private ViewGroup container;
	Integer normalColor;
	Integer pressedColor;

	public static final int DEFAULT_COLOR_NORMAL = Color.BLACK;
	public static final int DEFAULT_COLOR_PRESSED = Color.WHITE;

	/***
	 * 
	 * @param container
	 *            指定容器
	 * @param normalColor
	 *            视图正常的颜色
	 * @param pressedColor
	 *            视图按下的颜色
	 * 
	 */
	public ViewSelector(ViewGroup container, Integer normalColor,
			Integer pressedColor) {
		this.container = container;
		this.normalColor = normalColor;
		this.pressedColor = pressedColor;
		container.setOnTouchListener(this.touchListener);
	}

	/**
	 * Each pair is stored in its own single-key map, at the same index as the view in childViews.
	 */
	public void addChild(View cv, Integer normalState, Integer pressedState) {
		Map<View, Integer[]> state = new HashMap<View, Integer[]>();
		state.put(cv, new Integer[] { normalState, pressedState });
		this.childStates.add(state);
		this.childViews.add(cv);
	}

	public void addChild(int cv, Integer normalState, Integer pressedState) {
		// findViewById returns null when the id is not under the container, and that null is
		// stored as is.
		View view = this.container.findViewById(cv);
		Map<View, Integer[]> state = new HashMap<View, Integer[]>();
		state.put(view, new Integer[] { normalState, pressedState });
		this.childStates.add(state);
		this.childViews.add(view);
	}

	public void addTextChild(View cv) {
		Map<View, Integer[]> state = new HashMap<View, Integer[]>();
		state.put(cv, new Integer[] { null, null });
		this.childStates.add(state);
		this.childViews.add(cv);
	}

	public void addTextChild(int cv)  {
		View view = this.container.findViewById(cv);
		Map<View, Integer[]> state = new HashMap<View, Integer[]>();
		state.put(view, new Integer[] { null, null });
		this.childStates.add(state);
		this.childViews.add(view);
	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when the
	 * constructor installs it on the container.
	 */
	private View.OnTouchListener touchListener = new SelectorTouchListener(this);

}
