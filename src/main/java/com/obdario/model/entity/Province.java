/*
 * A serializable province entry holding its name, a list of city names and a three-level flag.
 */
package com.obdario.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Province implements Serializable{
	private static final long serialVersionUID = 3740032384407353656L;
	private String name = "";
	private ArrayList<String> cityArray = new ArrayList<String>();
	private boolean isThreeLevel = false;
	
	public boolean isThreeLevelEnable() {
		return isThreeLevel;
	}
	public void setThreeLevelEnable(boolean isEnable) {
		this.isThreeLevel = isEnable;
	}
	public String getProvince() {
		return name;
	}
	public void setProvince(String name) {
		this.name = name;
	}
	public ArrayList<String> getCityArray() {
		return cityArray;
	}
	/**
	 * Ignores null, so the city list is never null and getCityArray's result can be iterated
	 * without a check.
	 */
	public void setCityArray(ArrayList<String> cityArray) {
		if (cityArray != null) {
			this.cityArray = cityArray;
		}
	}
	
}
