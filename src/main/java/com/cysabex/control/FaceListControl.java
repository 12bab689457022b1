/*
 * Hosts several MyViewFlows pagers stacked in this layout, one per MyViewFlowsType, and shows one
 * at a time. setCount must run first: it creates the flow list and indicator map, and until then
 * getOrCreateFlows returns null, so the bind methods do nothing. Each bind method finds or creates
 * the flow for a type, records its indicator under the flow's hashCode, loads items and page size,
 * and calls DataBinds. setViewFlowShowIndex then shows the chosen flow and its indicator and hides
 * the rest. Every flow reports selections to the same selectItemCallBack.
 */
package com.cysabex.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cysabex.control.info.UserAlbumInfo;
import com.cysabex.control.viewflow.CircleFlowsIndicator;
import com.cysabex.control.viewflow.MyViewFlows;
import com.cysabex.control.viewflow.MyViewFlowsAttedInfo;
import com.cysabex.control.viewflow.MyViewFlowsType;
import com.cysabex.event.FastCallBack;
import com.cysabex.util.FaceUtil;
import com.cysabex.util.FaceUtil.FaceType;
import com.cysabex.util.GiftUtil;
import com.cysabex.util.MediaFunctionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FaceListControl extends LinearLayout {
	public ArrayList<MyViewFlows> m_myViewFlows = null;
	private HashMap<Integer, CircleFlowsIndicator> indicators = null;
	private int count;
	public FaceListControl$IFaceCallBack m_FlowsListViewCallBack = null;
	/**
	 * Selects which gift group GiftUtil supplies to the DefaultGift flow, so it must be set before
	 * binding that type.
	 */
	private int index = 0;

	public FaceListControl(Context context) {
		super(context);
		this.context = context;
	}

	public Context context = null;

	public FaceListControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Returns the existing flow for a type if it is still a child. If it was removed from the view
	 * it is added again, and if none exists one is created with count, given its hashCode as view
	 * id, and appended. Returns null while the list is null.
	 */
	private MyViewFlows getOrCreateFlows(MyViewFlowsType flowsType) {
		MyViewFlows myViewFlows = null;
		if (m_myViewFlows != null) {
			for (int i = 0; i < m_myViewFlows.size(); i++) {
				if (m_myViewFlows.get(i).m_viewFlowsType.equals(flowsType)) {
					myViewFlows = m_myViewFlows.get(i);
					if (findViewById(myViewFlows.hashCode()) != null) {
						return myViewFlows;
					}
					break;
				}
			}

			if (myViewFlows == null) {
				myViewFlows = new MyViewFlows(this.context, count);
				// Using the hashCode as id lets the lookup above confirm the flow is attached, and
				// the same value keys its indicator in the map.
				myViewFlows.setId(myViewFlows.hashCode());
				myViewFlows.m_selectItemCallBack = selectItemCallBack;
				myViewFlows.setViewFlowsType(flowsType);
				m_myViewFlows.add(myViewFlows);
			}
			ViewGroup.LayoutParams lParams = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			this.addView(myViewFlows, lParams);
		}
		return myViewFlows;
	}

	/**
	 * Resets all state: drops every flow and indicator mapping and removes all child views, so
	 * flows must be bound again afterwards.
	 */
	public void setCount(int count) {
		this.count = count;
		if (indicators != null) {
			indicators.clear();
		} else {
			indicators = new HashMap<Integer, CircleFlowsIndicator>(count);
		}
		if (m_myViewFlows != null) {
			m_myViewFlows.clear();
			m_myViewFlows = null;
		}
		m_myViewFlows = new ArrayList<MyViewFlows>(count);

		this.removeAllViews();
	}

	MyViewFlows getFlowsWithIndicator(MyViewFlowsType flowsType, CircleFlowsIndicator flowIndicator) {
		MyViewFlows myViewFlows = getOrCreateFlows(flowsType);
		if (myViewFlows != null) {
			// A null indicator leaves any earlier mapping and the flow's indicator unchanged.
			if (indicators != null && flowIndicator != null) {
				indicators.put(myViewFlows.hashCode(), flowIndicator);
				myViewFlows.setFlowsIndicator(flowIndicator);
			}
		}
		return myViewFlows;
	}

	public void bindLinearLayout_Album(CircleFlowsIndicator flowIndicator, List<UserAlbumInfo> items, boolean showBigImage, int pageNums) {
		MyViewFlows myViewFlows = getFlowsWithIndicator(MyViewFlowsType.AlbumInfo, flowIndicator);
		if (myViewFlows != null) {
			// The caller's page size is set on the flow and also carried in the attached info,
			// together with the big-image flag.
			myViewFlows.setPageNums(pageNums);
			MyViewFlowsAttedInfo oiewFlowsAttedInfo = new MyViewFlowsAttedInfo();
			oiewFlowsAttedInfo.m_showBigImage = showBigImage;
			oiewFlowsAttedInfo.m_pageNums = pageNums;
			myViewFlows.setViewFlowsAttedInfo(oiewFlowsAttedInfo);
			myViewFlows.setItems_Album(items);
			myViewFlows.DataBinds(MyViewFlowsType.NONE);
		}
	}

	public void bindLinearLayout(MyViewFlowsType iViewFlowsType, CircleFlowsIndicator flowIndicator) {
		MyViewFlows myViewFlows = getFlowsWithIndicator(iViewFlowsType, flowIndicator);
		if (myViewFlows != null) {
			switch (iViewFlowsType) {
			case DefaultFace:
				// Small face sets page 18 items; big faces, gifts and chat menus page 8.
				myViewFlows.setPageNums(18);
				myViewFlows.setItems_Face(FaceUtil.GetFaceMapClone(FaceUtil.GetFaceMap(FaceUtil.FaceType.DefaultFace)));
				break;
			case DefaultGifFace:
				myViewFlows.setPageNums(18);
				myViewFlows.setItems_Face(FaceUtil.GetFaceMapClone(FaceUtil.GetFaceMap(FaceUtil.FaceType.DefaultGifFace)));
				break;
			case BigFace1:
				myViewFlows.setPageNums(8);
				myViewFlows.setItems_Face(FaceUtil.GetFaceMapClone(FaceUtil.GetFaceMap(FaceUtil.FaceType.BigFace_1)));
				break;
			case BigFace2:
				myViewFlows.setPageNums(8);
				myViewFlows.setItems_Face(FaceUtil.GetFaceMapClone(FaceUtil.GetFaceMap(FaceUtil.FaceType.BigFace_2)));
				break;
			case DefaultGift:
				myViewFlows.setPageNums(8);
				myViewFlows.setItems_Gift((List) GiftUtil.getGiftData().getIndex(index));
				break;
			case ChatMenu_Full:
			// All five chat menu types share this branch; MediaFunctionUtil picks the map from the
			// type itself.
			case ChatMenu_Base:
			case ChatMenu_CutGift:
			case ChatMenu_CutVideo_Voice:
			case ChatMenu_CutVideoOnly:
				myViewFlows.setPageNums(8);
				myViewFlows.setItems_ChatMenu(MediaFunctionUtil.GetFunctionMapClone(MediaFunctionUtil.GetFunctionMap(iViewFlowsType)));
				break;
			// Other types load no items, but DataBinds still runs.
			default:
				break;
			}
			myViewFlows.DataBinds(iViewFlowsType);
		}
	}

	/**
	 * Field initializer, so it is already set when getOrCreateFlows hands it to each new flow.
	 */
	private FastCallBack selectItemCallBack = new FaceListControlSelectCallBack(this);

	/**
	 * Shows the first flow created since the last setCount.
	 */
	public void showFlows() {
		if (this.m_myViewFlows != null && m_myViewFlows.size() > 0) {
			setViewFlowShowIndex(m_myViewFlows.get(0).m_viewFlowsType);
		}
	}

	/**
	 * If no flow matches the type, every flow and registered indicator is hidden.
	 */
	public void setViewFlowShowIndex(MyViewFlowsType iViewFlowsType) {
		if (this.m_myViewFlows != null) {
			for (int i = 0; i < m_myViewFlows.size(); i++) {
				if (m_myViewFlows.get(i).m_viewFlowsType.equals(iViewFlowsType)) {
					m_myViewFlows.get(i).setVisibility(View.VISIBLE);
					if (indicators != null && indicators.size() > 0 && indicators.containsKey(m_myViewFlows.get(i).hashCode())) {
						indicators.get(m_myViewFlows.get(i).hashCode()).setVisibility(View.VISIBLE);
					}
				} else {
					m_myViewFlows.get(i).setVisibility(View.GONE);
					if (indicators != null && indicators.size() > 0 && indicators.containsKey(m_myViewFlows.get(i).hashCode())) {
						indicators.get(m_myViewFlows.get(i).hashCode()).setVisibility(View.GONE);
					}
				}
			}
		}
		invalidate();
	}
}
