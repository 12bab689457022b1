/*
 * Static entry point for device and platform differences. It compares a name with the
 * empty-contact-name string resource and maps the device model to a small type code. It also loads
 * the phone, video, app and web implementations by class name through reflection, gated by
 * Config.g_version. Each loader returns null when its threshold is not met or loading fails, and
 * only the phone platform is cached.
 */
package com.cysabex.phone;

import com.jalreren.R;

import android.os.Build;

import com.cysabex.init.Config;
import com.cysabex.util.Function;

//系统平台类
public class SystemPlatform {

	public static String GetEmptyUserName()
	{
		return Function.GetResourcesString(R.string.contactitemname_empty);
	}
	
	public static boolean CheckEmptyUserName(String name)
	{
		String emptyName=GetEmptyUserName();
		if(emptyName.equals(name))
		{
			return true;
		}else
		{
			return false;
		}
	}
	
	//按机型返回需要特殊处理的平台类型
	public static int getSupperPlatformType()
	{
		// Exact models are checked before the substring test, so MI 2A yields 2 while any other
		// model containing MI 2 in any case yields 4.
		if(Build.MODEL.equalsIgnoreCase("MI 2"))
    	{
    		return 1;
    	}else if(Build.MODEL.equalsIgnoreCase("MI 2A"))
    	{
    		return 2;
    	}else if(Build.MODEL.equalsIgnoreCase("MI 2S"))
    	{
    		return 3;
    	}else
    	{
    		if(Build.MODEL.toUpperCase().indexOf("MI 2")>-1)
    		{
    			return 4;
    		}
    	}
    	// Models with no MI 2 match fall through to these checks, and a device matching none of
    	// them gets 0.
    	if(Build.PRODUCT.equalsIgnoreCase(("m0zn"))&&Build.MODEL.equalsIgnoreCase("GTI9300"))
    	{
    		return 5;
    	}
    	if(Build.MODEL.equalsIgnoreCase("Nexus 5"))
    	{
    		
    		return 6;
    	}
    	
    	return 0;
	}
	
	
	/**
	 * Holds the cached phone platform after the first successful load. A failed load leaves it
	 * null, so the next call tries again.
	 */
	static SystemPlatform$PhonePlatform phonePlatform=null;
	public static SystemPlatform$PhonePlatform GetPhonePlatformInstance()
	{
		if(phonePlatform!=null)
		{
			return phonePlatform;
		}
		try
		{
			
			Class<?> obj;
			// A g_version of 5 or higher selects the 2x implementation; lower values select the 1x
			// one.
			if(Config.g_version>=5)
			{
				obj=Class.forName("com.cysabex.phone.PhonePlatform_2x");
			}else
			{
				obj=Class.forName("com.cysabex.phone.PhonePlatform_1x");
			}
			
			
			if(obj!=null)
			{
				phonePlatform=(SystemPlatform$PhonePlatform)obj.newInstance();
			}else
			{
				phonePlatform=null;
			}
		}catch(Exception ex)
		{
			// A missing class, or a failed instantiation or cast, ends in null rather than an
			// exception.
			phonePlatform=null;
		}
		
		return phonePlatform;
	}
	
	public static SystemPlatform$VideoPlatformChange GetVideoPlatformChange()
	{
		try
		{
			Class<?> obj=null;
			// Below 9 no class is tried, and the method returns null.
			if(Config.g_version>=9)
			{
				obj=Class.forName("com.cysabex.phone.VideoCamerParmes9");
			}
		
			if(obj!=null)
			{
				return (SystemPlatform$VideoPlatformChange)obj.newInstance();
			}else
			{
				return null;
			}
		}catch(Exception ex)
		{
			return null;
		}
	}
	
	public static SystemPlatform$AppPlatformChange GetAppPlatformChange()
	{
		try
		{
			Class<?> obj=null;
			if(Config.g_version>=11)
			{
				obj=Class.forName("com.cysabex.phone.AppPlatform_11");
			}
		
			if(obj!=null)
			{
				return (SystemPlatform$AppPlatformChange)obj.newInstance();
			}else
			{
				return null;
			}
		}catch(Exception ex)
		{
			return null;
		}
	}

	
	public static SystemPlatform$WebInit GetWebView()
	{
		try
		{
			Class<?> obj = null;
			if (Config.g_version >= 7) 
			{
				obj = Class.forName("com.cysabex.phone.WebFrom_7");
			}
				if (obj != null) 
				{
					return (SystemPlatform$WebInit) obj.newInstance();
				} else
				{
					return null;
				}
		} catch (Exception ex) 
		{
			return null;
		}	
	}
	}
