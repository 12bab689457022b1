/*
 * Holds the filters and paging for a user search, and keeps scene settings in a per-user
 * SharedPreferences file named from LoginUserSession.UserName plus "_sceneset".
 * updateSearchCondition saves the sex filter, address type and coordinates from a condition, and
 * getSearchCondition loads them back into a caller's object. Both then set m_Address from the
 * address type: empty for 0 and getCityAddress() for 1. The other static helpers use the same file
 * to store scene image names, single int choices, and per-scene tip lists joined with "@@", from
 * which one tip is drawn at random.
 */
package com.cysabex.contacts.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.cysabex.dal.DB_MyUsers;
import com.cysabex.init.AppSetting;
import com.cysabex.init.LoginUserSession;
import com.cysabex.util.DataBaseForArea;
import com.cysabex.util.StringUtil;

import java.util.List;
import java.util.Random;

public class SearchUserCondition 
{
	/**
	 * Defaults are 24 results per page starting at page 0, sex -1, both coordinates -1 and address
	 * type 0, with no address, modification time or timestamp.
	 */
	public SearchUserCondition()
	{
		m_pageSize = 24;
		m_pageIndex = 0;
		m_sex = -1;
		m_SceneId = 0;
		m_Address = null;
		m_Longitude = -1;
		m_Latitude = -1;
		m_SetType = 0;
		m_lastModiFied = null;
		timestamp = null;
	}
	
	public int m_pageSize;
	public int m_pageIndex;
	public int m_sex;
	public long m_SceneId;
	public String m_Address;
	public double m_Longitude;
	public double m_Latitude;
	public int m_SetType;
	public String m_lastModiFied;  
	public String timestamp;
	
	/**
	 * Description：复制内容
	 */
	@Override
	public SearchUserCondition clone()
	{
		// Starts from a fresh object and copies all ten fields. The strings are shared references,
		// which is harmless because strings are immutable.
		SearchUserCondition searchuser=new SearchUserCondition();
		
		searchuser.m_sex = m_sex;
		searchuser.m_Address=m_Address;
		searchuser.m_Longitude = m_Longitude;
		searchuser.m_Latitude = m_Latitude;
		searchuser.m_SetType=m_SetType;
		searchuser.m_SceneId = m_SceneId;
		searchuser.m_pageIndex = m_pageIndex;
		searchuser.m_pageSize = m_pageSize;
		searchuser.m_lastModiFied = m_lastModiFied;
		searchuser.timestamp = timestamp;
		return searchuser;
	}
	
	
	/**
	 * Description：更新搜索条件
	 */
	public static Boolean updateSearchCondition(SearchUserCondition _SearchUserCondition)
	{
		Boolean result=false;
		if (_SearchUserCondition == null) {
			return result;
		}
		SharedPreferences preferences = AppSetting.ThisApplication.getSharedPreferences(LoginUserSession.UserName+"_sceneset",Context.MODE_PRIVATE);
		if(preferences != null){
			Editor editor =preferences.edit();
			editor.putInt("scene_sex_type", _SearchUserCondition.m_sex);
			editor.putInt("scene_add_type", _SearchUserCondition.m_SetType);
			// Coordinates are stored as strings via String.valueOf and read back with
			// Double.parseDouble in getSearchCondition.
			editor.putString("scene_longitude", String.valueOf(_SearchUserCondition.m_Longitude));
			editor.putString("scene_latitude", String.valueOf(_SearchUserCondition.m_Latitude));
			// The address is never written to preferences. It is recomputed on the passed object
			// from the address type, so the caller sees that change even if commit fails. Address
			// types other than 0 and 1 leave m_Address as it was.
			if (_SearchUserCondition.m_SetType==0) {
				_SearchUserCondition.m_Address="";
			}else if (_SearchUserCondition.m_SetType==1) {
				_SearchUserCondition.m_Address=getCityAddress();
			}
			// commit() writes synchronously and reports success, so the method returns true only
			// when the values were stored.
			if(editor.commit())
			{
				result=true;
			}
			
		}
		return result;
	}
	
	public static void getSearchCondition(SearchUserCondition _SearchUserCondition){
		SharedPreferences preferences = AppSetting.ThisApplication.getSharedPreferences(LoginUserSession.UserName+"_sceneset",Context.MODE_PRIVATE);
		// Missing keys fall back to sex -1 and address type 0, but coordinates fall back to "0". A
		// condition that was never saved therefore gets 0,0 rather than the constructor's -1,-1.
		int sex = preferences.getInt("scene_sex_type", -1);
		int addsettype=preferences.getInt("scene_add_type", 0);;
		String s_longitude=preferences.getString("scene_longitude","0");
		String s_latitude=preferences.getString("scene_latitude","0");
	
		
		if (!StringUtil.StringEmpty(s_longitude)) {
			_SearchUserCondition.m_Longitude=Double.parseDouble(s_longitude);
		};
		if (!StringUtil.StringEmpty(s_longitude)){
			_SearchUserCondition.m_Latitude=Double.parseDouble(s_latitude);
		};
		_SearchUserCondition.m_sex=sex;
		_SearchUserCondition.m_SetType=addsettype;
		if(addsettype==0){
			_SearchUserCondition.m_Address="";
		}else if (addsettype==1)
		{
			_SearchUserCondition.m_Address=SearchUserCondition.getCityAddress();
		}
	}
	
	public static String getSceneImageName(long senceid,boolean isbig){
		SharedPreferences preferences = AppSetting.ThisApplication.getSharedPreferences(LoginUserSession.UserName+"_sceneset",Context.MODE_PRIVATE);
		if (preferences!=null) {
			// The key is "senceImage", then "_b" for the big image, then the scene id. Id 7 gives
			// "senceImage_b7" for the big image and "senceImage7" for the small one.
			return preferences.getString("senceImage"+(isbig?"_b":"")+senceid, null);
		}
		return null;
	}
	
	public static boolean setSceneImageName(long senceid,String name,boolean isbig){
		boolean result=false;
		SharedPreferences preferences = AppSetting.ThisApplication.getSharedPreferences(LoginUserSession.UserName+"_sceneset",Context.MODE_PRIVATE);
		if (preferences!=null) {
			Editor editor =preferences.edit();
			editor.putString("senceImage"+(isbig?"_b":"")+senceid, name);
			result= editor.commit();
		}
		return result;
	}

	public static boolean setSceneSearch(int type,int value){
		boolean result=false;
		SharedPreferences preferences = AppSetting.ThisApplication.getSharedPreferences(LoginUserSession.UserName+"_sceneset",Context.MODE_PRIVATE);
		if (preferences!=null) {
			Editor editor =preferences.edit();
			// Type 0 writes the address type; any other type writes the sex filter.
			if (type==0) {
				editor.putInt("scene_add_type", value);
			}else {
				editor.putInt("scene_sex_type", value);
			}
			
			result=editor.commit();
		}
		return result;
	}
	
	public static int getSceneSearch(int type,int defVale){
		int result=defVale;
		SharedPreferences preferences = AppSetting.ThisApplication.getSharedPreferences(LoginUserSession.UserName+"_sceneset",Context.MODE_PRIVATE);
		if (preferences!=null) {
			Editor editor =preferences.edit();
			// Type 1 reads the sex filter and any other type reads the address type, so types 0
			// and 1 match setSceneSearch.
			if (type==1) {
				result =preferences.getInt("scene_sex_type",defVale);
			}else {
				result =preferences.getInt("scene_add_type",defVale);
			}
		}
		return result;
	}
	
	
	public static boolean setSceneInfo(long sceneId,List<String> infoList){
		boolean result=false;
		SharedPreferences  preferences = AppSetting.ThisApplication.getSharedPreferences(LoginUserSession.UserName+"_sceneset",android.content.Context.MODE_PRIVATE);
		if (preferences!=null) {
			// Empty entries are skipped and the rest are joined with "@@", so ["a", "", "b"] is
			// stored as "a@@b". A null or empty list stores an empty string under the same "tip" +
			// id key.
			if (infoList!=null&&infoList.size()>0){
				StringBuilder builder=new StringBuilder();
				for (String string : infoList) {
					if(StringUtil.StringEmpty(string)){
						continue;
					}
					if(builder.length()>0){
						builder.append("@@");
					}
					builder.append(string);
				}
				result=preferences.edit().putString("tip"+sceneId, builder.toString()).commit();
			}else {
				result=preferences.edit().putString("tip"+sceneId,"").commit();
			}
		}
		return result;
	}
	
	public static String getSceneTipItem(long sceneId){
		String result=null;
		SharedPreferences  preferences = AppSetting.ThisApplication.getSharedPreferences(LoginUserSession.UserName+"_sceneset",android.content.Context.MODE_PRIVATE);
		if (preferences!=null) {
			String[] stringsArray=null;
			try {
				String string=preferences.getString("tip"+sceneId, null);
				stringsArray=StringUtil.StringToArray(string, "@@");
				// A single stored tip is returned as is. With several, Random picks a uniform
				// index, so three tips give index 0, 1 or 2. Any exception leaves the result null.
				if(stringsArray!=null&&stringsArray.length>0){
					if (stringsArray.length==1) {
						result=stringsArray[0];
					}else {
						int index=new Random().nextInt(stringsArray.length);
						result=stringsArray[index];
					}
				}
			}catch (Exception e) {
			}finally {
				if (stringsArray!=null) {
					stringsArray.clone();
					stringsArray=null;
				}
			}
		}
		return result;
	}
	  /**
	   * Prefers the city stored through DB_MyUsers, keeping only the first two dash-separated
	   * parts when there are more, so "A-B-C" gives "A-B". With no stored city, the phone-area
	   * lookup for the user name is used only when its phoneNumber is "-1". Equal province and
	   * area names give one name, otherwise "province-area" is returned. Any other case gives an
	   * empty string.
	   */
	  public static String getCityAddress()
	  {
	    String str1 = DB_MyUsers.GetUserCity();
	    if (StringUtil.StringEmpty(str1))
	    {
	      DataBaseForArea.PhoneAreaCallback quertPhoneAreaCallBack = DataBaseForArea.QueryPhoneArea(LoginUserSession.UserName);
	      if ((quertPhoneAreaCallBack != null) && ("-1".equals(quertPhoneAreaCallBack.phoneNumber)))
	      {
	        if (quertPhoneAreaCallBack.proninceName.equals(quertPhoneAreaCallBack.areaName))
	          return quertPhoneAreaCallBack.proninceName;
	        return  quertPhoneAreaCallBack.proninceName + "-" +quertPhoneAreaCallBack.areaName;
	      }
	      return "";
	    }
	    String[] strArray = str1.split("-");
	    if ((strArray != null) && (strArray.length > 2))
	      return strArray[0] + "-" + strArray[1];
	    return str1;
	    
	  }
}
