/*
 * Holds recommendation entries with a custom message, description and type, and picks out the
 * entries marked selected.
 */
package com.obdario.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 推荐列表
 * 
 */
public class RecommendList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String custom_msg = "";
	
	private String description = "";
	
	private String type = "";

	/**
	 * Starts null, unlike the strings; only the two-argument constructor or setRecommendEntities
	 * fills it.
	 */
	private ArrayList<RecommendEntity> recommendEntities = null;

	/**
	 * Sets only the message and the entries; description and type stay empty.
	 */
	public RecommendList(String custom_msg,
			ArrayList<RecommendEntity> recommendEntities) {
		super();
		this.custom_msg = custom_msg;
		this.recommendEntities = recommendEntities;
	}

	public String getCustom_msg() {
		return custom_msg;
	}

	public String getDescription() {
		return description;
	}

	public ArrayList<RecommendEntity> getRecommendEntities() {
		return recommendEntities;
	}
	
	/** 
	* 获取选中的列表，列表为null时返回null
	*/ 
	public ArrayList<RecommendEntity> getSelectedRecommendEntities() {
		// Becomes a fresh list only when entries exist, so each call returns a new list in source
		// order. For example, entries A, B, C with A and C selected give [A, C], and an empty
		// source gives an empty list.
		ArrayList<RecommendEntity> selectedEntities = null;
		if (recommendEntities != null) {
			selectedEntities = new ArrayList<RecommendEntity>();
			for (RecommendEntity entity : recommendEntities) {
				if (entity.isSelected()) {
					selectedEntities.add(entity);
				}
			}
		}
		
		return selectedEntities;
	}

	public String getType() {
		return type;
	}

	public void setCustom_msg(String custom_msg) {
		this.custom_msg = custom_msg;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setRecommendEntities(
			ArrayList<RecommendEntity> recommendEntities) {
		this.recommendEntities = recommendEntities;
	}

	public void setType(String type) {
		this.type = type;
	}

	public RecommendList() {
	}
}
