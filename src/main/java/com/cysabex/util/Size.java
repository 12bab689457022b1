/*
 * Holds a mutable pair of int width and height, both 0 by default, with a copy constructor and a
 * toString of the form "width,height".
 */
package com.cysabex.util;

/**
 * 应用中定义大小返回的对象
 */
public class Size {
	public int Width = 0;
	public int Height = 0;

	public Size() {}
	
	public Size(int vWidth, int vHeight){
		Width = vWidth;
		Height = vHeight;
	}
	
	public Size(Size obj){
		Width = obj.Width;
		Height = obj.Height;
	}
	

	public void SetSize(int vWidth, int vHeight){
		Width = vWidth;
		Height = vHeight;
	}
	
	@Override
	public String toString() { 
		return String.valueOf(Width + "," + Height); 
	} 
}
