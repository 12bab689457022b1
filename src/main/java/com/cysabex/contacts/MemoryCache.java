/*
 * Keeps a process-wide cache of friend signatures, names for strange users, and avatar bitmaps for
 * users and groups. Avatar entries are keyed by user name or by "group_" plus the group id. Each
 * holds either a decoded Bitmap or the Integer 1, which marks a lookup that found no avatar, so
 * later calls skip the database and file search. GetHeader and GetGroupHeader fill the cache from
 * a stored file name, a file found through MediaManager, and BitmapFactory. The release methods
 * drop entries and recycle their bitmaps.
 */
package com.cysabex.contacts;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cysabex.dal.DB_MessagesGroup;
import com.cysabex.dal.DB_UserHeader;
import com.cysabex.dal.DB_UserSign;
import com.cysabex.tool.MediaManager;
import com.cysabex.util.BitmapOperate;

import java.util.HashMap;
import java.util.Map;

/** 内存缓存*/
public class MemoryCache
{
	private static MemoryCache instance=null;
	private MemoryCache()
	{
		headerCache=new HashMap<String,Object>(4,0.85F);
		signCache=new HashMap<String,String>(4,0.85F);
		strangeUserNames=new HashMap<String,String>(4,0.9F);
	}
	DB_UserSign userSign=null;
	/**获取单例对象*/
	public static MemoryCache getInstance()
	{
		// The instance is created on the first call and shared by every caller after that.
		if(instance==null){instance=new MemoryCache();}
		return instance;
	}
	HashMap<String,Object> headerCache=null;
	/**
	 * signCache stores "" for a friend with no signature, so a later call for the same name is
	 * answered from the cache until UpdateSign changes it.
	 */
	HashMap<String,String> signCache=null;
	HashMap<String,String> strangeUserNames=null;
	/**获取好友在线签名,如果没有获取到就返回空字符串*/
	public String GetSign(String ailiaoname)
	{
		if(signCache.containsKey(ailiaoname))
			return signCache.get(ailiaoname);
		else{
			if(userSign==null){userSign=new DB_UserSign();}
			String sign=userSign.GetFriendSign(ailiaoname);
			if(sign==null)sign="";
			synchronized(signCache){signCache.put(ailiaoname, sign);}
			return sign;
		}
	}
	/**验证陌生好友是否存在系统消息*/
	public boolean checkStranegUserName(String userID)
	{
		return strangeUserNames.containsKey(userID);		
	}
	/**获取陌生用户的好友称呼*/	
	public String getStrangeUserName(String userID)
	{
		// Returns null when no name was set for the ID.
		if (strangeUserNames.containsKey(userID)){return strangeUserNames.get(userID);}
		else return null;
	}
	/**设置陌生用户的好友称呼*/	
	public void setStrangeUserName(String userID,String value)
	{
		synchronized (strangeUserNames) {
			strangeUserNames.put(userID,value);
		}
	}
	/**更新好友签名*/
	public void UpdateSign(String ailiaoname,String Sign)
	{
		synchronized(signCache){signCache.put(ailiaoname,Sign==null?"":Sign);}
	}
	/**释放头像和头像缓存*/
	public void ReleaseHeader(String ailiaoname)
	{
		Bitmap bitmap=null;
		synchronized(headerCache)
		{
			if(headerCache.containsKey(ailiaoname))
			{
				Object obj=headerCache.get(ailiaoname);
				headerCache.remove(ailiaoname);
				// Only a Bitmap value is recycled; the 1 marker is simply removed. Recycling
				// happens after the lock is released.
				if(Bitmap.class.equals(obj.getClass()))bitmap=(Bitmap)obj;//释放这个头像
			}
		}
		BitmapOperate.BitmapRecycle(bitmap);
	}
	public void ReleaseGroupHeader(long groupID)
	{
		Bitmap bitmap=null;
		synchronized (headerCache)
		{
			if(headerCache.containsKey("group_"+groupID))
			{
				Object obj=headerCache.get("group_"+groupID);
				headerCache.remove("group_"+groupID);
				if(Bitmap.class.equals(obj.getClass()))bitmap=(Bitmap)obj;//释放这个头像
			}
		}
		BitmapOperate.BitmapRecycle(bitmap);
	}
	/**设置联系人的头像缓存,已缓存头像时不覆盖*/
	public boolean updateContactHeaderToAiliao(String friend,Bitmap bitmap)
	{
		// Returns false and keeps the existing entry when a Bitmap is already cached; an absent
		// entry or the 1 marker is replaced.
		synchronized(headerCache)
		{
			if(headerCache.containsKey(friend))
			{
				if(Bitmap.class.equals(headerCache.get(friend).getClass()))return false;
			}
			headerCache.put(friend,bitmap);
		}
		return true;
	}
	/**验证这个头像是否需要下缓存*/
	public boolean CheckHeaderCacheNeetDown(String ailiaoname)
	{
		// GetHeader without copying may decode the file and fill the cache. A true result means it
		// found no bitmap and the cache holds none for the name, such as the 1 marker it has just
		// stored.
		if(GetHeader(ailiaoname, false)==null)
		{
			Object obj=headerCache.get(ailiaoname);
			if(obj==null){return true;}
			else if(!Bitmap.class.equals(obj.getClass()))return true;
		}	
		return false;
	}
	/**验证群头像是否需要下缓存*/
	public  boolean CheckGroupHeaderCacheNeetDown(Long groupID)
	{
		//是否需要点击下载
		if(GetGroupHeader(groupID,false)==null)
		{
			Object obj=headerCache.get("group_"+groupID);
			if(obj==null){return true;}
			else if(!Bitmap.class.equals(obj.getClass()))return true;
		}	
		return false;
	}
	public Bitmap GetHeader(String ailiaoname)
	{return GetHeader(ailiaoname,true);}
	public Bitmap GetHeader(String ailiaoname,boolean IsNew)
	{
		Bitmap bitmap=null;
		Object headerObj=null;
		if(headerCache.containsKey(ailiaoname))
		{
			headerObj=headerCache.get(ailiaoname);
			if(headerObj!=null)
			{
				// The Integer 1 marker returns null at once. A Bitmap never equals 1, so cached
				// bitmaps pass on to the next check.
				if(headerObj.equals(1))//希望这张图片是空,已经查询过但没有头像
				{
					//这张图片曾经查过但没有头像;
					return null;
				}
				if(Bitmap.class.equals(headerObj.getClass()))
				{
					bitmap=(Bitmap)headerObj;
					// A cached bitmap that has been recycled falls through and is loaded again
					// from disk.
					if(!bitmap.isRecycled())
					{
						if(IsNew)
						{
							// IsNew hands out an immutable ARGB_8888 copy, so recycling that copy
							// leaves the cached bitmap usable. On OutOfMemoryError the copy is
							// retried once after System.gc(); a second failure or a null copy
							// returns null.
							try{bitmap=bitmap.copy(Bitmap.Config.ARGB_8888,false);}
							catch(OutOfMemoryError ex)
							{
								try{System.gc();bitmap=bitmap.copy(Bitmap.Config.ARGB_8888,false);}
								catch(Throwable e){return null;}
							}
							catch(Exception ex){bitmap=null;}
							if(bitmap==null)return null;
						}
						return bitmap;
					}
				}
			}
		}
		String strFileName=DB_UserHeader.GetFriendHeaderFileName(ailiaoname);
		// A null file name caches the 1 marker at once. An empty name also ends at the marker
		// below. So does a file that is not found, or one that cannot be decoded, which is then
		// deleted.
		if(strFileName==null){synchronized(headerCache){headerCache.put(ailiaoname,1);}return null;}
		else
		{
			if(!"".equals(strFileName))//如果这个用户有头像
			{
				String  strFilePath=MediaManager.UserHeaderSearch(strFileName,false);
				if(strFilePath!=null)
				{
					BitmapFactory.Options opts=new BitmapFactory.Options();
					opts.inSampleSize=1;
					bitmap=BitmapFactory.decodeFile(strFilePath,opts);
					if(bitmap!=null&&!bitmap.isRecycled())
					{
						// The decoded bitmap itself is cached before any copy is made.
						synchronized(headerCache){headerCache.put(ailiaoname,bitmap);}
						if(IsNew)
						{
							try{bitmap=bitmap.copy(Bitmap.Config.ARGB_8888,false);}
							catch(OutOfMemoryError ex)
							{
								try{System.gc();bitmap=bitmap.copy(Bitmap.Config.ARGB_8888,false);}
								catch(Throwable e){return null;}
							}
							catch(Exception ex){bitmap=null;}
							if(bitmap==null)return null;
						}
						return bitmap;
					}
					else{MediaManager.UserHeaderDelete(strFileName);}
				}
			}//end if(!"".equals(strFileName))
			synchronized(headerCache){headerCache.put(ailiaoname,1);}
			return null;
		}
	}
	public Bitmap GetGroupHeader(long groupID)
	{return GetGroupHeader(groupID,true);}
	/**
	 * Follows the same steps as GetHeader under the "group_" key, with two differences. A copy
	 * made on a cache hit returns null on any failure, without a retry. The file is found by group
	 * id and the stored name without its extension.
	 */
	public Bitmap GetGroupHeader(long groupID,boolean IsNew)
	{
		Bitmap bitmap=null;
		Object headerObj=null;
		if(headerCache.containsKey("group_"+groupID))
		{
			headerObj=headerCache.get("group_"+groupID);
			if(headerObj!=null)
			{
				if(headerObj.equals(1))//希望这张图片是空,已经查询过但没有头像)
				{
					//这张图片曾经查过但没有头像;
					return null;
				}
				if(Bitmap.class.equals(headerObj.getClass()))
				{
					bitmap=(Bitmap)headerObj;
					if(!bitmap.isRecycled())
					{
						if(IsNew){try{bitmap=bitmap.copy(Bitmap.Config.ARGB_8888,false);if(bitmap!=null)return bitmap;}catch(Exception ex){return null;}catch(OutOfMemoryError ex){return null;}return null;}
						else return bitmap;
					}
				}
			}
		}
		String filename= DB_MessagesGroup.GetGroupHeaderUrl(groupID);
		if(filename==null){synchronized(headerCache){headerCache.put("group_"+groupID,1);}return null;}
		else
		{
			if(!"".equals(filename))//如果这个用户有头像
			{
				String strFilePath=MediaManager.GroupHeaderSearch(groupID,MediaManager.getFileNameNotExt(filename)); 
				if(strFilePath!=null)//找到这个文件就解码
				{
					BitmapFactory.Options opts=new BitmapFactory.Options();
					opts.inSampleSize=1;
					bitmap=BitmapFactory.decodeFile(strFilePath,opts);
					if(bitmap!=null&&!bitmap.isRecycled())
					{
						synchronized(headerCache){headerCache.put("group_"+groupID,bitmap);}				
						if(IsNew)
						{
							try{bitmap=bitmap.copy(Bitmap.Config.ARGB_8888,false);}
							catch(OutOfMemoryError ex){return null;}
							if(bitmap==null)return null;
						}
						return bitmap;
					}
					else{MediaManager.UserHeaderDelete(filename);}
				}
			}//end if(!"".equals(filename))
			synchronized(headerCache){headerCache.put("group_"+groupID,1);}
			return null;
		}
	}
	public void Release()
	{
		// The current map is swapped for a new one under the old map's lock. Then every Bitmap in
		// the old map is recycled and the map is cleared outside the lock. An empty map is kept in
		// place and just cleared.
		HashMap<String,Object> oldHeader=headerCache;		
		try
		{
			synchronized (headerCache)
			{
				if (headerCache.size()>0)
				{
					oldHeader=headerCache;
					headerCache=new HashMap<String,Object>(10);
				}
			}
		}
		catch(Exception ex){}
		if(oldHeader!=null){try{for(Map.Entry<String,Object> entry:oldHeader.entrySet()){if(entry.getValue() instanceof Bitmap){try{BitmapOperate.BitmapRecycle((Bitmap)(entry.getValue()));}catch(Exception ex){}}}oldHeader.clear();}catch(Exception ex){}}
	}
}
