/*
 * Keeps one MyViewFlows child per MyViewFlowsType, fills it with face or menu items, and shows one
 * type at a time while hiding the rest. setCount must run first. It sizes and resets the flows
 * list and the indicator map and removes all children; until it runs, updateFlows finds no list
 * and does nothing. updateFlows finds or creates the flows for a type, pairs it with its
 * indicator, loads its items and refreshes it. setViewFlowShowIndex or showFirstFlows then
 * switches which one is visible. Each flows is identified by its hashCode, which serves both as
 * its view ID and as its key in the indicator map.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jalreren.R;
import com.obdario.chat.entity.MediaMenuInfo;
import com.obdario.chat.view.face.FaceUtil;
import com.obdario.chat.view.viewflow.CircleFlowsIndicator;
import com.obdario.chat.view.viewflow.MyViewFlows;
import com.obdario.chat.view.viewflow.MyViewFlowsType;
import com.obdario.control.async.EventCallback;
import com.obdario.view.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 表情列表控件（包含多个表情列表ViewFlows）
 *
 */
public class FaceListControl extends LinearLayout {

	/** 控件上下文 */
	public Context context = null;

	/** 表情列表集合 */
	public ArrayList<MyViewFlows> viewFlows = null;
	/** 表情列表对应指示器集合 */
	private HashMap<Integer, CircleFlowsIndicator> indicators = null;
	/** 表情列表选择改变监听器 */
	public FlowsChangeListener listener = null;

	/**
	 * Set by setCount, used as the initial capacity of both collections and passed to every
	 * MyViewFlows created here.
	 */
	private int pageCount;
	/**
	 * Shared by every flows created in findOrCreateFlows, which sets it as that flows'
	 * flowsChangeListener.
	 */
	private EventCallback flowsListener = new FaceListCallbackAdapter(this);

	/**
	 * 表情列表选择改变事件
	 *
	 */
	public interface FlowsChangeListener {
		void onChanged(MyViewFlowsType type, Object object);
	}

	public FaceListControl(Context context) {
		super(context);
		this.context = context;
	}

	public FaceListControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * 根据类型刷新列表
	 *
	 * @param type 列表类型
	 * @param indicator 指示器
	 *
	 * @return Void
	 */
	public void updateFlows(MyViewFlowsType type, CircleFlowsIndicator indicator) {
		MyViewFlows flows = findOrCreateFlows(type, indicator);
		// Null only when setCount has not run yet, because viewFlows is then null.
		if (flows == null) {
			return;
		}
		// Branches on the enum's ordinal position rather than its constant, so reordering the
		// MyViewFlowsType constants changes which items a type gets. Ordinals 0, 4 and 10 fall to
		// default.
		switch (type.ordinal()) {
			case 1 :
				flows.setPageNums(18);
				flows.setItems_Face(FaceUtil.toGifItems(FaceUtil.getFaceMapCopy(FaceUtil.FaceType.DefaultFace)));
				break;
			case 2 :
				flows.setPageNums(8);
				flows.setItems_Face(FaceUtil.toGifItems(FaceUtil.getFaceMapCopy(FaceUtil.FaceType.BigFace_1)));
				break;
			case 3 :
				flows.setPageNums(8);
				// The big-face map is static and shared, so its 40 entries are added only while it
				// is empty; later calls reuse whatever it holds.
				if (FaceUtil.bigFaceUnusedMap.size() == 0) {
					FaceUtil.bigFaceUnusedMap.put("微笑",R.drawable.big_emo11x);
					FaceUtil.bigFaceUnusedMap.put("色",R.drawable.big_emo20x);
					FaceUtil.bigFaceUnusedMap.put("发呆",R.drawable.big_emo04x);
					FaceUtil.bigFaceUnusedMap.put("得意",R.drawable.big_emo10x);
					FaceUtil.bigFaceUnusedMap.put("流泪",R.drawable.big_emo18x);
					FaceUtil.bigFaceUnusedMap.put("害羞",R.drawable.big_emo09x);
					FaceUtil.bigFaceUnusedMap.put("调皮",R.drawable.big_emo21x);
					FaceUtil.bigFaceUnusedMap.put("呲牙",R.drawable.big_emo08x);
					FaceUtil.bigFaceUnusedMap.put("偷笑",R.drawable.big_emo02x);
					FaceUtil.bigFaceUnusedMap.put("惊恐",R.drawable.big_emo12x);
					FaceUtil.bigFaceUnusedMap.put("流汗",R.drawable.big_emo17x);
					FaceUtil.bigFaceUnusedMap.put("疑问",R.drawable.big_emo19x);
					FaceUtil.bigFaceUnusedMap.put("晕",R.drawable.big_emo16x);
					FaceUtil.bigFaceUnusedMap.put("敲打",R.drawable.big_emo15x);
					FaceUtil.bigFaceUnusedMap.put("再见",R.drawable.big_emo03x);
					FaceUtil.bigFaceUnusedMap.put("擦汗",R.drawable.big_emo14x);
					FaceUtil.bigFaceUnusedMap.put("抠鼻",R.drawable.big_emo13x);
					FaceUtil.bigFaceUnusedMap.put("鼓掌",R.drawable.big_emo24x);
					FaceUtil.bigFaceUnusedMap.put("鄙视",R.drawable.big_emo22x);
					FaceUtil.bigFaceUnusedMap.put("阴险",R.drawable.big_emo23x);
					FaceUtil.bigFaceUnusedMap.put("亲亲",R.drawable.big_emo01x);
					FaceUtil.bigFaceUnusedMap.put("吓",R.drawable.big_emo07x);
					FaceUtil.bigFaceUnusedMap.put("可怜",R.drawable.big_emo06x);
					FaceUtil.bigFaceUnusedMap.put("发怒",R.drawable.big_emo05x);
					FaceUtil.bigFaceUnusedMap.put("尴尬",R.drawable.big_emo25x);
					FaceUtil.bigFaceUnusedMap.put("哈欠",R.drawable.big_emo26x);
					FaceUtil.bigFaceUnusedMap.put("憨笑",R.drawable.big_emo27x);
					FaceUtil.bigFaceUnusedMap.put("惊讶",R.drawable.big_emo28x);
					FaceUtil.bigFaceUnusedMap.put("冷汗",R.drawable.big_emo29x);
					FaceUtil.bigFaceUnusedMap.put("难过",R.drawable.big_emo30x);
					FaceUtil.bigFaceUnusedMap.put("糗大了",R.drawable.big_emo31x);
					FaceUtil.bigFaceUnusedMap.put("睡",R.drawable.big_emo32x);
					FaceUtil.bigFaceUnusedMap.put("猪头",R.drawable.big_emo33x);
					FaceUtil.bigFaceUnusedMap.put("爱心",R.drawable.big_emo34x);
					FaceUtil.bigFaceUnusedMap.put("强",R.drawable.big_emo35x);
					FaceUtil.bigFaceUnusedMap.put("弱",R.drawable.big_emo36x);
					FaceUtil.bigFaceUnusedMap.put("握手",R.drawable.big_emo37x);
					FaceUtil.bigFaceUnusedMap.put("胜利",R.drawable.big_emo38x);
					FaceUtil.bigFaceUnusedMap.put("勾引",R.drawable.big_emo39x);
					FaceUtil.bigFaceUnusedMap.put("ok",R.drawable.big_emo40x);
				}
				flows.setItems_Face(FaceUtil.toGifItems(FaceUtil.bigFaceUnusedMap));
				break;

			case 5 :
			case 6 :
			case 7 :
			case 8 :
			case 9 : // 多媒体菜单
				flows.setPageNums(8);
				// The shared menu map is created once and cleared on later calls, so each refresh
				// rebuilds it from the two entries below instead of adding duplicates.
				if (PreferenceHelper.mediaMenus == null) {
					PreferenceHelper.mediaMenus = new LinkedHashMap<Integer, MediaMenuInfo>(5);
				} else {
					PreferenceHelper.mediaMenus.clear();
				}
				MediaMenuInfo img = new MediaMenuInfo(R.drawable.chating_down_medialaytout_bg_image , "照片", 2, false);
				// Keyed by media ID. The LinkedHashMap keeps insertion order, so this entry comes
				// before the next one in the built menu items.
				PreferenceHelper.mediaMenus.put(img.m_MidiaId, img);

				MediaMenuInfo photo = new MediaMenuInfo(R.drawable.chating_down_medialaytout_bg_photo , "拍摄", 3 , false);
				PreferenceHelper.mediaMenus.put(photo.m_MidiaId, photo);

				flows.setItems_ChatMenu(PreferenceHelper.toChatMenuItems(PreferenceHelper.mediaMenus));

				break;
			case 11 :
				flows.setPageNums(18);
				flows.setItems_Face(
						FaceUtil.toGifItems(FaceUtil.getFaceMapCopy(FaceUtil.FaceType.DefaultGifFace)));
				break;
			case 12 :
				flows.setPageNums(18);
				flows.setItems_Face(
						FaceUtil.toGifItems(FaceUtil.getFaceMapCopy(FaceUtil.FaceType.DefaultFace2)));
				break;
			case 13 :
				flows.setPageNums(18);
				flows.setItems_Face(
						FaceUtil.toGifItems(FaceUtil.getFaceMapCopy(FaceUtil.FaceType.DefaultGifFace2)));
				break;
			case 14 : // 微信表情
				flows.setPageNums(21);
				flows.setItems_Face(FaceUtil.toGifItems(FaceUtil.getFaceMapCopy(FaceUtil.FaceType.WXFace)));
				break;
			default :
				// Other ordinals get no page number or items, but the flows is still refreshed
				// below.
				break;
		}

		flows.refreshFlows(type);
	}

	/**
	 * Returns the flows for a type, or null before setCount. A listed flows that is not currently
	 * a child is added again. A type with no flows gets a new one, which is created, wired and
	 * appended. The search stops at the first match, so a type never gets a second flows.
	 */
	MyViewFlows findOrCreateFlows(MyViewFlowsType type, CircleFlowsIndicator indicator) {
		MyViewFlows result = null;

		if (viewFlows != null) {
			// 已存在且已添加到控件中的列表不再重复添加
			boolean attached = false;
			for (int i = 0; i < viewFlows.size(); i++) {
				if (viewFlows.get(i).viewFlowsType.equals(type)) {
					result = viewFlows.get(i);
					// The ID was set to the hashCode on creation, so findViewById tells whether
					// this flows is still a child of the control.
					attached = findViewById(result.hashCode()) != null;
					break;
				}
			}
			if (!attached) {
				if (result == null) {
					result = new MyViewFlows(context, pageCount);
					// The ID equals the hashCode so the child check above and the indicator map
					// can both find this view.
					result.setId(result.hashCode());
					result.flowsChangeListener = flowsListener;
					result.setViewFlowsType(type);
					viewFlows.add(result);
				}
				// Reached both for a new flows and for a listed one that is not currently a child.
				addView(result, ScreenUtil.MatchParentParams);
			}
		}

		if (result == null) {
			return result;
		}

		// An indicator passed on a later call replaces the one stored for this flows; a null
		// indicator leaves the old pairing in place.
		if (indicators != null && indicator != null) {
			indicators.put(result.hashCode(), indicator);
			result.setFlowsIndicator(indicator);
		}

		return result;
	}

	/**
	 * Resets the control for a new set of pages. It stores count, empties the indicator map,
	 * replaces the flows list and removes every child view, so flows created earlier are dropped,
	 * not reused.
	 */
	public void setCount(int count) {
		pageCount = count;
		if (indicators != null) {
			indicators.clear();
		} else {
			indicators = new HashMap<Integer, CircleFlowsIndicator>(pageCount);
		}
		if (viewFlows != null) {
			viewFlows.clear();
			viewFlows = null;
		}
		viewFlows = new ArrayList<MyViewFlows>(pageCount);
		removeAllViews();
	}

	/** 显示第一个列表 */
	public void showFirstFlows() {
		// Shows the type created first, since viewFlows keeps creation order.
		if (viewFlows != null && viewFlows.size() > 0) {
			setViewFlowShowIndex(viewFlows.get(0).viewFlowsType);
		}
	}

	/**
	 * 设置指定类型列表显示出来
	 *
	 * @param type 列表类型
	 *
	 * @return Void
	 */
	public void setViewFlowShowIndex(MyViewFlowsType type) {
		// The matching flows and its indicator become VISIBLE. Every other flows becomes GONE, so
		// it takes no space. With no match, all of them are hidden.
		if (viewFlows != null) {
			for (int j = 0; j < viewFlows.size(); j++) {
				if (viewFlows.get(j).viewFlowsType.equals(type)) {
					viewFlows.get(j).setVisibility(View.VISIBLE);
					if (indicators != null && indicators.size() > 0 && indicators.containsKey(viewFlows.get(j).hashCode())) {
						indicators.get(viewFlows.get(j).hashCode()).setVisibility(View.VISIBLE);
					}
				} else {
					viewFlows.get(j).setVisibility(View.GONE);
					if (indicators != null && indicators.size() > 0 && indicators.containsKey(viewFlows.get(j).hashCode())) {
						indicators.get(viewFlows.get(j).hashCode()).setVisibility(View.GONE);
					}
				}
			}
		}
		invalidate();
	}
}
