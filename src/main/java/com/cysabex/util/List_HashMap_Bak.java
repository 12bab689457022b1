/*
 * Keeps key/value pairs in a HashMap together with an ArrayList of keys that records their order,
 * so entries can be reached both by key and by position. put, insert and remove update both
 * structures. put appends a new key and leaves an existing key where it is, while insert moves a
 * key to a chosen position. Positional reads go through the key list and then look the value up in
 * the map, while size, keySet, values and entrySet come straight from the map.
 */
package com.cysabex.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class List_HashMap_Bak {
	/**
	 * Holds each key once, in order; reads by index rely on it matching the map's keys.
	 */
	private List<Object> keyOrder = new ArrayList<Object>();
	private HashMap<Object, Object> valueMap = null;

	public List_HashMap_Bak(int initialCapacity) {
		valueMap = new HashMap<Object, Object>(initialCapacity,(float) 0.85);
	}

	public List_HashMap_Bak() {
		this(5);
	}

	/**
	 * An existing key is first taken out of the order, so location counts positions after that
	 * removal. Example: keys [a, b, c], insert(0, c, v) removes c to get [a, b] and gives [c, a,
	 * b]. A location outside 0..size of the reduced list makes ArrayList.add throw
	 * IndexOutOfBoundsException.
	 */
	public void insert(int location, Object key, Object value) {
		if (valueMap.containsKey(key)) {
			keyOrder.remove(key);
		}
		valueMap.put(key, value);
		keyOrder.add(location, key);
	}

	public boolean add(Object key, Object value) {
		// True only when the key was already mapped to a non-null value, since put returns the
		// previous value; a new key gives false.
		return put(key, value) != null;
	}

	public Object put(Object key, Object value) {
		Object beforValue = null;
		// Only an absent key is appended, so updating a key keeps its position and never
		// duplicates it.
		if (!valueMap.containsKey(key)) {
			keyOrder.add(key);
			beforValue = valueMap.put(key, value);
		} else {
			beforValue = valueMap.put(key, value);
		}
		return beforValue;
	}

	/** 追加一组数据 */
	public void addAll(List_HashMap_Bak paramList) {
		for (Object key : paramList.Keys()) {
			put(key, paramList.get(key));
		}
	}

	/**
	 * Keys new to this map are inserted together at location in paramList's order; keys already
	 * present keep their place but take paramList's values through putAll.
	 */
	public void addAll(int location, List_HashMap_Bak paramList) {
		List<Object> newKeys = new ArrayList<Object>();
		for (Object key : paramList.Keys()) {
			if (!valueMap.containsKey(key)) newKeys.add(key);
		}
		valueMap.putAll(paramList.valueMap);
		keyOrder.addAll(location, newKeys);
	}

	public void putAll(Map<? extends Object, ? extends Object> map) {
		if (map != null && map.size() > 0) {
			for (Object key : map.keySet()) {
				put(key, map.get(key));
			}
		}
	}

	/**
	 * Goes through getKey, so an out-of-range index returns false without storing anything.
	 */
	public boolean replace(int index, Object value) {
		Object key = getKey(index);
		if (key != null) {
			return replace(key, value);
		}
		return false;
	}

	public boolean replace(Object key, Object value) {
		return put(key, value) != null;
	}

	public Object remove(Object key) {
		Object beforValue = null;
		if (valueMap.containsKey(key)) {
			keyOrder.remove(key);
			beforValue = valueMap.remove(key);
		}
		return beforValue;
	}

	public Object removeIndex(int index) {
		Object key = getKey(index);
		if (key != null) {
			return remove(key);
		}
		return null;
	}

	/** 清空HashMap */
	public void clear() {
		keyOrder.clear();
		valueMap.clear();
	}

	/**
	 * Returns the internal list itself, so changes made through it alter the order without
	 * touching the map.
	 */
	public List<Object> Keys() {
		return keyOrder;
	}

	/** 对数据集进行遍历 */
	public Iterator<Object> iterator() {
		return keyOrder.iterator();
	}

	/**
	 * Walks the HashMap's values in hash order, not the order held in keyOrder.
	 */
	public Iterator<Object> iteratorValues() {
		return valueMap.values().iterator();
	}

	/** 取得指定位置的对象 */
	public Object getIndex(int index) {
		if (index < 0 || keyOrder.size() < 0 || keyOrder.size() <= index)
			return null;
		return valueMap.get(keyOrder.get(index));
	}

	public Object getKey(int index) {
		if (index < 0 || keyOrder.size() < 0 || keyOrder.size() <= index)
			return null;
		return keyOrder.get(index);

	}

	public Object GetLastKey() {
		if (keyOrder.size() > 0)
			return keyOrder.get(keyOrder.size() - 1);
		else
			return null;
	}

	public Object GetLastValue() {
		if (keyOrder.size() > 0)
			return valueMap.get(keyOrder.get(keyOrder.size() - 1));
		else
			return null;
	}

	/**
	 * Returns a shallow copy of the inner HashMap, which carries no key order.
	 */
	public Object clone() {
		return valueMap.clone();
	}

	public boolean containsKey(Object key) {
		return valueMap.containsKey(key);
	}

	public boolean containsValue(Object value) {
		return valueMap.containsValue(value);
	}

	public Set<Map.Entry<Object, Object>> entrySet() {
		return valueMap.entrySet();
	}

	public Object get(Object key) {
		return valueMap.get(key);
	}

	public boolean isEmpty() {
		// An empty map also clears any leftover keys, bringing the two structures back in line.
		if (valueMap.isEmpty() == true) {
			if (keyOrder.size() > 0) {
				keyOrder.clear();
			}
			return true;
		}
		return false;
	}

	public Set<Object> keySet() {
		return valueMap.keySet();
	}

	public int size() {
		return valueMap.size();
	}

	public Collection<Object> values() {
		return valueMap.values();
	}

}
