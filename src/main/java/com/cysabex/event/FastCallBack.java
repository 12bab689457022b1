/*
 * Single-method callback that takes an integer id and an untyped agent object.
 */
package com.cysabex.event;

public interface FastCallBack
{
	public void callback(int id, Object agent);
}
