/*
 * Keeps values in a HashMap and the order of keys in a parallel ArrayList, so entries can be read
 * by key or by position. Every mutator updates both structures. New keys are appended or inserted
 * into the list, while putting an existing key changes only its value and keeps its place.
 * Positional reads go through keyList. size, keySet, values, entrySet, iteratorValues and clone
 * come from the HashMap and follow hash order, not key order.
 */
package com.cysabex.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * HashMap加追加顺序的功能
 *
 * @param <K>
 * @param <V>
 */
public class List_HashMap<K, V>
{
    private List<K> keyList = new ArrayList<K>();
    private HashMap<K, V> valueMap = null;


    /**
     * Constructor of List
     * @param capacity 初始容量
     */
    public List_HashMap(int capacity)
    {
        // The load factor of 0.85 lets the table fill further before it is resized.
        valueMap = new HashMap<K, V>(capacity, 0.85f);
    }

    public List_HashMap()
    {
    	this(5);
    }
    /**
     * 转换Map类型
     * @param cls_k
     * @param cls_v
     * @return 
     */
    @SuppressWarnings("unchecked")
    public <C_K extends Object, C_V extends Object> List_HashMap<C_K, C_V> convertMap(Class<C_K> cls_k, Class<C_V> cls_v)
    {
        // The class arguments only fix the result's generic types. Entries are copied with
        // unchecked casts, and no element is checked.
        List_HashMap<C_K, C_V> new_map = new List_HashMap<C_K, C_V>(keyList.size());

        new_map.keyList.addAll((List<C_K>)keyList);
        new_map.valueMap.putAll((HashMap<C_K, C_V>)valueMap);

        return new_map;
    }

    /**
     * 替换插入元素
     * @param uIndex 位置
     * @param key 主键
     * @param value 值
     */
    public void insert(int uIndex, K key, V value)
    {
        // add K to list
        // add K,V to HashMap
        if (valueMap.containsKey(key))
        {
            // An existing key is first removed from its old place, so uIndex counts positions
            // after that removal. Keys [a,b,c] with insert(0, c, v) become [c,a,b].
            keyList.remove(key);
        }
        valueMap.put(key, value);
        keyList.add(uIndex, key);
    }
    
    /**
     * 添加元素 如果key存在则替换该元素值
     *
     * @param key 主键
     * @param value 值
     * @return 
     */
    public boolean add(K key, V value)
    {
    	// The result is true only when the key was already present with a non-null value, so
    	// adding a new key returns false.
    	return put(key, value)!=null;
    }


    /**
     * 添加一个元素 如果key存在则替换该元素值
     * @param key
     * @param value
     * @return
     */
    public V put(K key, V value)
    {
        if (!valueMap.containsKey(key))
        {
            // Only new keys are appended, so a key keeps the position of its first insertion.
            keyList.add(key);
            return valueMap.put(key, value);
        }
        else {
            return valueMap.put(key, value);
        }
    }


    /**
     * 添加内容
     * @param map
     */
    public void addAll(List_HashMap<K, V> map)
    {
        for (K key : map.Keys())
        {
            // Keys arrive in the source's order. Keys that already exist keep their place and take
            // the new value.
            put(key, map.valueMap.get(key));
        }
    }

    /**
     * 插入内容
     * @param index
     * @param map
     */
    public void addAll(int index, List_HashMap<K, V> map)
    {
        List<K> newKeys = new ArrayList<K>();
        for (K key : map.Keys())
        {
            // Only keys not yet present are inserted, as one block at index. Existing keys keep
            // their place but take the new values. [a,b] plus [b,c,d] at index 1 gives [a,c,d,b].
            if (!valueMap.containsKey(key)) newKeys.add(key);
        }
        valueMap.putAll(map.valueMap);
        keyList.addAll(index, newKeys);
    }

    /**
     * 添加内容
     * @param map
     */
    public void putAll(Map<? extends K, ? extends V> map)
    {
        if(map != null && map.size() > 0) {
            for (K key : map.keySet())
            {
                // New keys are appended in the source's keySet order, which for a plain HashMap is
                // hash order.
                if (!valueMap.containsKey(key)) keyList.add(key);
            }
            valueMap.putAll(map);
        }
    }

    /**
     * 替换指定位置的元素
     *
     * @param index 位置
     * @param new_value 新数据
     */
    public boolean replace(int index, V new_value)
    {
        K key = getKey(index);
        // An index out of range returns false and changes nothing.
        return key != null ? replace(key, new_value) : false;
    }

    
    /**
     * 替换指定KEY的元素
     *
     * @param key 主键
     * @param new_value 新数据
     */
    public boolean replace(K key, V new_value)
    {
        // An absent key is appended and false is returned, because put returns no previous value.
        return put(key, new_value) != null;
    }

    

    /**
     * 移除指定KEY元素
     *
     * @param key
     * @return
     */
    public V remove(K key)
    {
        if (valueMap.containsKey(key))
        {
            // Removal from the list is a linear scan by equals.
            keyList.remove(key);
            return valueMap.remove(key);
        }
        return null;
    }

    
    /**
     * 移除指定索引元素
     *
     * @param uIndex
     * @return
     */
    public V removeIndex(int uIndex)
    {
       K key = getKey(uIndex);
       
       return key != null?remove(key):null;
    }

    /**
     * 清空所有
     */
    public void clear()
    {
        keyList.clear();
        valueMap.clear();
    }


    public List<K> Keys()
    {
        // This is the backing list itself, so changing it breaks the match between key order and
        // stored values.
        return keyList;
    }
    
    public Iterator<K> iterator()
    {
    	return keyList.iterator();
    }
    
    public Iterator<V> iteratorValues()
    {
    	return valueMap.values().iterator();
    }
    
    /***
     * 获取指定索引值
     * @param index
     * @return
     */
    public V getIndex(int index)
    {
        // Negative, too large or empty-map indexes all give null rather than throwing.
        return (index >= 0 && this.keyList.size() > 0 && index < this.keyList.size()) ? valueMap.get(keyList.get(index)) : null;
    }
    
    public K getKey(int index)
    {
    	return (index >= 0 && this.keyList.size() > 0 && index < this.keyList.size()) ? keyList.get(index) : null;
    }

    public K GetLastKey()
    {
    	return (this.keyList.size() > 0) ? keyList.get(keyList.size() - 1) : null;
    }

    public V GetLastValue()
    {
    	return (this.keyList.size() > 0) ? valueMap.get(keyList.get(keyList.size() - 1)) : null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public HashMap<K, V> clone()
    {
        // This is a shallow copy of the HashMap only, so the key order is not carried over.
        return (HashMap<K, V>) valueMap.clone();
    }


    /**
     * 是否包含KEY
     * @param key
     * @return
     */
    public boolean containsKey(K key)
    {
        return valueMap.containsKey(key);
    }

    
    /**
     * 是否包含值
     * @param value
     * @return
     */
    public boolean containsValue(V value)
    {
        return valueMap.containsValue(value);
    }

    /**
     * 获取所有K,V值
     * @return
     */
    public Set<Map.Entry<K, V>> entrySet()
    {
        return valueMap.entrySet();
    }

    /**
     * 获取指定KEY的值
     * @param key
     * @return
     */
    public V get(K key)
    {
        return valueMap.get(key);
    }
    
    /**
     * 是否为空
     */
    public boolean isEmpty()
    {
    	if (valueMap.isEmpty())
    	{
			if(keyList.size() > 0)
			{
				// Leftover keys are dropped so the list matches an empty value map.
				keyList.clear();
			}
			return true;
		}
    	
    	return false;
    }
    
    /**
     * 获取主键列表
     * @return
     */
    public Set<K> keySet()
    {
    	// This set comes from the HashMap and iterates in hash order, unlike Keys().
    	return valueMap.keySet();
    }
    
    /**
     * 获取元素个数
     * @return
     */
    public int size()
    {
    	// The count comes from the value map, which matches keyList as long as the list is changed
    	// only through this class.
    	return valueMap.size();
    }
    
    /**
     * 获取所有值
     * @return
     */
    public Collection<V> values()
    {
    	return valueMap.values();
    }
}
