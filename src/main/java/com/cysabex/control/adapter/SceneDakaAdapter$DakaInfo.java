/*
 * Row data for SceneDakaAdapter, whose displayView reads only header, info1 and info2.
 */
package com.cysabex.control.adapter;

public class SceneDakaAdapter$DakaInfo
{
	public String header;
	public String name;
	public String username;
	public String info1;
	public String info2;
}
