package com.obdario.nearby.entity;

/**
 * 用 Gson 存取一个对象的包装
 */
public class GsonObject<T> {

	private T object;

	public T getObject() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}
}
