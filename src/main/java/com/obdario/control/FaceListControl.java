/*
 * Keeps MyViewFlows pages, one per MyViewFlowsType, as child views and shows one at a time along
 * with its indicator. setCount must run first: it creates flowsList and indicatorMap and removes
 * all children. Before that, obtainFlows returns null and setupFlows does nothing. setupFlows gets
 * or creates the flows for a type, loads its page size and face or menu items by the type's
 * ordinal, then calls init. Indicators are keyed by each flows' hashCode, which also serves as its
 * view id.
 */
package com.obdario.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obdario.control.async.EventCallback;
import com.obdario.control.util.ChatMenuBuilder;
import com.obdario.control.viewflow.CircleFlowsIndicator;
import com.obdario.control.viewflow.MyViewFlows;
import com.obdario.control.viewflow.MyViewFlowsType;
import com.obdario.model.net.entry.FaceUtil;
import com.obdario.view.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 控件包涵MyViewFlows，CircleFlowsIndicator
 */
public class FaceListControl extends LinearLayout {
	
	/**
	 * Passed to each new MyViewFlows and used as the initial capacity of the collections.
	 */
	private int count;
	public ArrayList<MyViewFlows>	flowsList	= null;
	private HashMap<Integer, CircleFlowsIndicator> indicatorMap	=null;
	/**
	 * One handler is shared as the item click listener of every flows.
	 */
	private EventCallback listener = new FaceListEventHandler(this);
	public Context context;
public FaceListControl(Context context) {
	super(context);
	this.context = context;
	

}
	
	
	
/**
 * 配置卡片
 */
	public void setupFlows(MyViewFlowsType flowType, CircleFlowsIndicator indicator) {
		int pageNums =0;
		
		MyViewFlows currentFlows = obtainFlows(flowType,indicator);
		if (currentFlows == null) {
			return;
		}
		// 1)根据表情类型(枚举序号)获取表情数据
		switch (flowType.ordinal()) {
			case 1:
				pageNums =18;
				currentFlows.setPageNums(pageNums);
				currentFlows.setItems_Face(FaceUtil.toFaceItems(FaceUtil.loadFaces(FaceUtil.FaceType.DefaultFace)));
				break;
			case 11:
				pageNums =18;
				currentFlows.setPageNums(pageNums);
				currentFlows.setItems_Face(FaceUtil.toFaceItems(FaceUtil.loadFaces(FaceUtil.FaceType.DefaultGifFace)));
				break ;
			case 2:
				pageNums =8;
				currentFlows.setPageNums(pageNums);
				currentFlows.setItems_Face(FaceUtil.toFaceItems(FaceUtil.loadFaces(FaceUtil.FaceType.BigFace_1)));
				break;
			case 3:
				pageNums =8;
				currentFlows.setPageNums(pageNums);
				currentFlows.setItems_Face(FaceUtil.toFaceItems(FaceUtil.loadFaces(FaceUtil.FaceType.BigFace_2)));
				break;
			// ********* 以下是表情菜单 *********
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				pageNums =8;
				currentFlows.setPageNums(pageNums);
				currentFlows.setItems_ChatMenu(ChatMenuBuilder.toMenuItems(ChatMenuBuilder.loadMenu(flowType)));// 将菜单项数据分页显示到卡片
				break;
			default:
				break;
		}

		currentFlows.init(flowType);
	}

	/**
	 * 缓存池
	 * **/
	MyViewFlows obtainFlows(MyViewFlowsType type, CircleFlowsIndicator indicator) {

		// Looks the type up in flowsList. A flows that is found but not attached is added again,
		// and one that is not found is created, registered and added.
		MyViewFlows currentFlows = null;
		if (flowsList != null) {
			boolean attached = false;
			// 查找该类型的flows是否已创建，如创建则取出，否则新建
			for (int i = 0; i < flowsList.size(); i++) {
				// 在缓冲池中找到了对应的flows
				if (flowsList.get(i).viewFlowsType.equals(type)) {
					currentFlows = flowsList.get(i);
					// 已添加到布局中则直接使用
					attached = findViewById(currentFlows.hashCode()) != null;
					break;
				}
			}
			if (!attached) {
				if (currentFlows == null) {

					currentFlows = new MyViewFlows(context, this.count);
					// Using hashCode as the id lets the attachment check and the indicatorMap keys
					// find this flows.
					currentFlows.setId(currentFlows.hashCode());
					currentFlows.itemClickListener = listener;
					currentFlows.setViewFlowsType(type);
					flowsList.add(currentFlows);
				}
				this.addView(currentFlows, ScreenUtil.MatchParentParams);
			}
		}
		if (currentFlows == null)
			return currentFlows;

		// A null indicator leaves any earlier mapping for this flows in place.
		if (indicatorMap != null && indicator != null) {
			indicatorMap.put(currentFlows.hashCode(), indicator);
			// 告诉flows其指示器
			currentFlows.setFlowsIndicator(indicator);
		}
		return currentFlows;
	}
	
	/**
	 * Resets the control: drops all cached flows and indicator mappings and removes every child,
	 * so flows must be set up again after each call.
	 */
	public void setCount(int count) {
		this.count = count;
		if (indicatorMap != null) {
			indicatorMap.clear();
		} else {
			indicatorMap = new HashMap<Integer, CircleFlowsIndicator>(count);
		}
		if (flowsList != null) {
			flowsList.clear();
			flowsList = null;
		}
		flowsList = new ArrayList<MyViewFlows>(count);
		removeAllViews();
		
	}
	
	
	/**
	 * 设置指定的视图显示
	 * 
	 * @param currentDisplayType
	 *            指定显示的卡片类型
	 */
	public void setViewFlowShowIndex(MyViewFlowsType currentDisplayType) {
		if (flowsList != null) {
			for (int i = 0; i < flowsList.size(); i++) {
				if (flowsList.get(i).viewFlowsType.equals(currentDisplayType)) {
					flowsList.get(i).setVisibility(View.VISIBLE);
					// Indicators are looked up by the flows' hashCode, the key that obtainFlows
					// stored.
					if (indicatorMap != null && indicatorMap.size() > 0 && indicatorMap.containsKey(flowsList.get(i).hashCode())) {
						indicatorMap.get(flowsList.get(i).hashCode()).setVisibility(View.VISIBLE); // 设置可见
					}
				} else {
					flowsList.get(i).setVisibility(View.GONE);

					if (indicatorMap != null && indicatorMap.size() > 0 && indicatorMap.containsKey(flowsList.get(i).hashCode())) {
						indicatorMap.get(flowsList.get(i).hashCode()).setVisibility(View.GONE); // 设置不可见
					}

				}

			}
		}
		this.invalidate();
	}



	public FaceListControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}


	public void showFirstFlow() {
		// Shows the first flows added since setCount; a missing or empty list leaves visibility as
		// it is.
		if (flowsList != null && flowsList.size() > 0) {
			setViewFlowShowIndex(flowsList.get(0).viewFlowsType);
		}
	}
}
