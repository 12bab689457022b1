/*
 * Null-tolerant helpers for org.json. One parses a JSON object out of a string that may have extra
 * text around it. The others read typed fields or array items, returning the given default, or
 * null, when the container itself is null.
 */
package com.jalreren.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Json转化类
 **/
public class OperateJson {
	public static JSONObject ReadJsonString(String jsonString,boolean AutoCreate){
		JSONObject json=null;
		try
		{
		// Keeps only the span from the first '{' to the last '}', so text before or after the
		// object is dropped; a missing brace or a null string ends in an exception that the catch
		// below handles.
		String fail_string= jsonString.substring(jsonString.indexOf("{"),jsonString.lastIndexOf("}")+1);
		json= new JSONObject(fail_string);
		}
		catch(Exception e){
			// On any failure the result is an empty object when AutoCreate is true, otherwise
			// null.
			if(AutoCreate){json= new JSONObject();}
		}
		return json;
	}
	//获取Json对象值
	public static double getDouble(JSONObject json,String fieldName,double defValue){
		// Each typed getter returns the default for a null object, and otherwise lets the opt
		// method fall back to it when the field is missing or cannot be converted.
		if(json!=null)
			return json.optDouble(fieldName,defValue);
		else
			return defValue;
	} 
	//获取Json整型值
	public static int getInt(JSONObject json,String fieldName,int defValue){
		if(json!=null)
			return json.optInt(fieldName,defValue);
		else
			return defValue;
	} 
    //获取Json Long型值
	public static long getLong(JSONObject json,String fieldName,long defValue){
		if(json!=null)
			return json.optLong(fieldName,defValue);
		else
			return defValue;
	} 
	
	public static String getString(JSONObject json,String fieldName){
		return getString(json,fieldName,null);
	} 
	
	public static String getString(JSONObject json,String fieldName,String defaultValue){
		if(json!=null)
		    return json.optString(fieldName, defaultValue);
		else
		    return defaultValue;
	} 
	
	public static JSONArray getJSONArray(JSONObject json,String fieldName){
		if(json!=null)
		    return json.optJSONArray(fieldName);
		else
		    return null;
	}
	
	public static JSONObject getJSONObject(JSONObject json,String fieldName){
		if(json!=null)
		    return json.optJSONObject(fieldName);
		else
		    return null;
	} 
	
	public static JSONObject getJSONObject(JSONArray jsons,int index){
		if(jsons!=null)
		    return jsons.optJSONObject(index);
		else
		    return null;
	} 
	
	
}
