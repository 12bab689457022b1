/*
 * Static helpers for an Android app, covering content-provider access, the soft keyboard,
 * measuring and clipping text, resource lookup, rectangle sizes, URL and email intents, JSON reads
 * and saving bitmaps. Most resource and cursor helpers go through the application object
 * AppSetting.ThisApplication, so it must be set before they are called. Failures mostly become
 * fallback values rather than exceptions: null, "", 0, -1, false or a default colour. An id of -1
 * is treated as "no resource". Overloads delegate to a fuller variant, and nothing here keeps
 * state between calls.
 */
package com.cysabex.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cysabex.init.AppSetting;
import com.cysabex.tool.MediaManagerBase;
import com.jalreren.views.ViewConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONObject;

public class Function extends PublicFunction
{

    //#region===============ContentProvider==============================
    
   
    /**
     * 获取提供者指针所拥有的列
     * @return 
     */
    public static String[] GetCureColumns(Cursor c)
    {
        // A null cursor gives null rather than an empty array, so callers must check before
        // iterating.
        return null != c?c.getColumnNames():null;
    }
    
    /**
    * 获取图片
    */
    public static Bitmap getBitmap(String pic)
    {
    	// A path the media manager reports as missing gives null. A file that exists but cannot be
    	// decoded also gives null from decodeFile.
    	if(!MediaManagerBase.CheckFileExists(pic))
			  return null;

         return BitmapFactory.decodeFile(pic);
    }

    
    /**
     * 获取Uri中的路径数据
     * @param uri
     * @return 
     */
    public static String getUriImagePathQuery(Uri uri)
    {
    	// A null uri, a null cursor or an empty result all give "" rather than null. The path can
    	// still be null when the DATA column itself holds null.
    	if(uri == null) return "";
    	
    	String path = "";
        String[] projection = { MediaStore.Images.Media.DATA };
        // The query uses the application's resolver, not a passed context, so
        // AppSetting.ThisApplication must already be set.
        Cursor cursor = AppSetting.ThisApplication.getContentResolver().query(uri, projection, null, null, null);
        
        if(cursor != null)
        {
        	try
        	{
        	// Only the first row is read. moveToFirst is false for an empty cursor, which leaves
        	// path as "".
        	if(cursor.moveToFirst()) 
        	{ 
        	    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        	    path = cursor.getString(column_index);
        	} 
        	}
        	finally
        	{
        	// Closing in finally releases the cursor even when getColumnIndexOrThrow throws
        	// because the DATA column is absent.
        	cursor.close();
        	}
        }

        return path;
    }

    /**
     * 获取查询数据游标
     * @param context
     * @param uri
     * @param projection
     * @param selection
     * @param selectionArgs
     * @param sortOrder
     * @return 
     */
    public static Cursor getQueryCursor(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        // A null uri or context gives null instead of running a query. The caller owns any
        // returned cursor and must close it, for example with closeCursor.
        return (uri != null&&null != context)?context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder):null;
    }

    /**
     * 添加提供者的数据
     * @param context
     * @param uri
     * @param values
     * @return 
     */
    public static Uri ProviderInsert(Context context, Uri uri, ContentValues values)
    {
        // Nothing is inserted when uri, context or values is null. A returned row Uri can be
        // passed to getInsertLastId.
        return (uri != null&&null != context&&null != values)?context.getContentResolver().insert(uri, values):null;
    }

    /** 文字转整数 (如菜单按钮 tag 中的菜单 id); 不是数字时为 0 */
    public static int GetIntToString(String text) {
        if (text == null) return 0;
        try {
            // The text is trimmed first, so " 42 " gives 42. Input such as "abc", "" or a number
            // outside the int range lands in the catch and gives 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 删除提供者的数据
     * @param context
     * @param uri
     * @param selection
     * @param selectionArgs
     * @return 
     */
    public static int ProviderDelete(Context context, Uri uri, String selection, String[] selectionArgs)
    {
        // A result of 0 covers both "no row matched" and "uri or context was null".
        return (uri != null&&null != context)?context.getContentResolver().delete(uri, selection, selectionArgs):0;
    }


    /**
     * 更新提供者的数据
     * @param context
     * @param uri
     * @param values
     * @param selection
     * @param selectionArgs
     * @return 
     */
    public static int ProviderUpdate(Context context, Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        // As with delete, 0 means either that no row changed or that uri or context was null.
        return (uri != null&&null != context)?context.getContentResolver().update(uri, values, selection, selectionArgs):0;
    }


    public static void closeCursor(Cursor c)
    {
        if (null != c)
        {
            c.close();
        }
    }
    /**
     * 获取插入ID
     * @param uri
     * @return 
     */
    public static long getInsertLastId(Uri uri)
    {
        // parseId reads the last path segment as a number, so a row Uri ending in /17 gives 17. A
        // null uri gives -1.
        return (uri != null) ? ContentUris.parseId(uri) : -1;
    }
    
    
    //#endregion
    
    //#region===============InputKeyWord==============================
    
    /**
     * 隐藏软件盘
     * @param a
     * @param et 
     */
    public static void HideInputKeyWord(Activity a,EditText et)
    {
    	// Only a null activity is guarded against; et is used unchecked and must be non-null.
    	if(a==null)return;
    	InputMethodManager imm =(InputMethodManager)a.getSystemService(Context.INPUT_METHOD_SERVICE);

        // The hide request is sent only while the input method reports itself active. It uses et's
        // window token, so et must be attached to a window.
        if (null != imm && imm.isActive())
        {
            imm.hideSoftInputFromWindow(et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }



    /**
     * 激活软件盘
     * @param a
     * @param et 
     */
    public static void ShowInputKeyWord(Activity a,EditText et)
    {
    	if(a==null)return;
    	InputMethodManager imm = (InputMethodManager)a.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm)
        { 
        	// SHOW_FORCED asks for the keyboard for et even where the input method would not open
        	// it on its own.
        	imm.showSoftInput(et, InputMethodManager.SHOW_FORCED); 
        }

    }
    
    //#endregion

    //#region===============Draw==============================
    
    /**
     * 获取绘制字符串基准大小
     * @param p 绘制属性 
     * @return
     */
    public static float getDrawBaseLineSize(Paint p)
    {
        // ascent is negative and descent positive, so their sum is the net text height offset. For
        // example, ascent -30 and descent 10 give -20. A null paint gives 0.
        return  (p == null) ? 0 : p.ascent() + p.descent();
    } 
    
    /**
     * 获取居中显示文本Y坐标
     * @param v
     * @param p
     * @return 
     */
    public static float getViewCenterVertical_Y(View v,Paint p)
    {
        // The result is a baseline Y that centres text: half the view height minus half of
        // ascent+descent. With height 100, ascent -30 and descent 10 this is 50 - (-20/2) = 60.
        // getHeight()/2 is integer division, so a height of 101 also uses 50.
        return (null == v || null == p) ? 0 : (v.getHeight() / 2 - getDrawBaseLineSize(p) / 2.0f);
    } 
    
     public static String FormatNickName(String uNickName,String uDefaultName)
     {
		// The two-argument form prefers uDefaultName.
		return FormatNickName(uNickName,uDefaultName,true);	 
     } 
    /**
     * 验证昵称显示
     * @param uNickName 自定义昵称
     * @param uDefaultName 系统昵称
     * @param uForceNickName 为true时优先使用uDefaultName，否则优先使用uNickName
     * @return 
     */
    public static String FormatNickName(String uNickName,String uDefaultName,Boolean uForceNickName)
    {
		// Nulls become "", so the equals checks below cannot throw and a missing name counts as
		// empty.
		uNickName = (null == uNickName) ? "" : uNickName;
		uDefaultName = (null == uDefaultName) ? "" : uDefaultName;
		
		// The other name is used only when the preferred one is empty. For example, ("Tom", "",
		// true) returns "Tom" because the preferred default name is empty.
		return uForceNickName?(uDefaultName.equals("")?uNickName:uDefaultName):(uNickName.equals("")?uDefaultName:uNickName);
	 }
	 
	 
    public static String DrawAreaTextString(String uText,float uDrawAreaW,float uDrawY, Paint p)
    {
    	// Passing 0 as the reduce width leaves uDrawY unchanged.
    	return DrawAreaTextString(uText,uDrawAreaW,0f,uDrawY,p);
    }       
    /***
     * 获取在指定区域可绘制的文本字符串(剪切文本)
     * @param uText 绘制文本
     * @param uDrawAreaW 绘制区域宽
     * @param uReduceDrawW 绘制过滤宽
     * @param uDrawY 绘制开始Y轴坐标
     * @param p 绘制属性
     * @return 
     */
    public static String DrawAreaTextString(String uText,float uDrawAreaW,float uReduceDrawW,float uDrawY, Paint p)
    {
         // A zero or negative width returns "" before the paint is used.
         if(uDrawAreaW<=0)
         {
    	     return "";
         }
         
         // The reduce width shifts the offset only when it is positive.
         uDrawY = uReduceDrawW > 0 ? uDrawY - uReduceDrawW : uDrawY;

          // 每个字的大小。
         float DefaultTypeWidth = p.measureText(Function.GetMensurationString());
        // 可绘制字文字数
        int CanDrawCont = (int)(uDrawAreaW / DefaultTypeWidth);
        // 开始绘制字
        int StarDrawText =0;
        // 可绘制 屏幕外文字 y轴 反向偏移坐标。
        if (uDrawY > 0)
        {
            // The number of leading characters skipped is |uDrawY| divided by the width of one
            // measured character, so offsets in either direction skip the same count. With a
            // character width of 20, a uDrawY of -45 skips 2.
            StarDrawText = (int)(uDrawY / DefaultTypeWidth);
        }
        else if (uDrawY < 0)
        {
            StarDrawText = (int)(-1f * uDrawY / DefaultTypeWidth);
        }
    	
    	// The result is "" when the skip count is at least length-1; otherwise it holds up to
    	// CanDrawCont characters from the skip position. With width 20 and an area of 100 (5
    	// characters), a 10-character text skipping 2 gives substring(2, 7).
    	return ((uText.length() - 1) <= StarDrawText) ? "" : (uText.length() - 1 - StarDrawText >= CanDrawCont ? uText.substring(StarDrawText, StarDrawText + CanDrawCont) : uText.substring(StarDrawText));
    }
    
    /***
     * 获取用于测量的字符串
     * @return 
     */
    public static String GetMensurationString()
    {
    	// This single wide character is the unit width DrawAreaTextString uses, so its fit counts
    	// assume every character is about this wide.
    	return "开";
    }

    public static int GetResourcesColor(int uResourceId)
    {
    	// White is returned when the id is -1 or cannot be found.
    	return GetResourcesColor( uResourceId,Color.WHITE);
    }
    /**
     * 获取资源颜色数据
     * @param uResourceId
     * @return 
     */
    public static int GetResourcesColor(int uResourceId,int defalutColor)
    {
        // An unknown id raises NotFoundException. That exception is swallowed, so the fallback
        // colour passed in is returned.
        if (uResourceId != -1 && null != AppSetting.ThisApplication)
        {
            try
            {
                defalutColor = AppSetting.ThisApplication.getResources().getColor(uResourceId);
            }
            catch (Resources.NotFoundException ne)
            {
            }
        }
        return defalutColor;
    }
    
    
    public static ColorStateList GetResourceColorStateList(int resId)
    {
    	// Any failure, such as an id that is not an XML resource or a null application, is caught
    	// and ends in the black fallback.
    	try
        {
            XmlResourceParser parser = AppSetting.ThisApplication.getResources().getXml(resId);
            return ColorStateList.createFromXml(AppSetting.ThisApplication.getResources(), parser);
		}
        catch (Exception e)
        {
		}

    	// valueOf builds a list that gives the same colour for every state.
    	return ColorStateList.valueOf(Color.BLACK);
    }
    
    
    public static AnimationDrawable GetResourceAnimationt(int resId)
    {
    	// Any exception is caught and gives null. This includes a ClassCastException when the XML
    	// does not produce an AnimationDrawable.
    	try
        {
            XmlResourceParser parser = AppSetting.ThisApplication.getResources().getXml(resId);
            return (AnimationDrawable)AnimationDrawable.createFromXml(AppSetting.ThisApplication.getResources(), parser);
		}
        catch (Exception e)
        {
		}

    	return null;
    }
    
    public static String GetResourcesString(int resId,Object... obj)
    {  
    	// obj is formatted into the looked-up pattern. A failed lookup yields the pattern "", so
    	// the result is "".
    	return String.format(Function.GetResourcesString(resId),obj);
    }
    
    /**
     * 获取资源字符串数据
     * @param uResourceId 资源ID
     * @return 
     */
    public static String GetResourcesString(int uResourceId)
    {
         if (uResourceId == -1)
         {
             return "";
         }

         // A missing application gives "" rather than an exception. The result is never null.
         if (null != AppSetting.ThisApplication)
         {
             try
             {
                 return AppSetting.ThisApplication.getResources().getString(uResourceId);
             }
             catch (android.content.res.Resources.NotFoundException ne)
             {
             }
         }

         return "";
    }
    
    
    
    /**
     * 获取资源对应的尺寸大小
     * @param uResourceId
     * @return 
     */
    public static int GetResourcesDimension(int uResourceId,int uDefault)
    {
        if (null != AppSetting.ThisApplication && uResourceId != -1)
        {
            try
            {
                // getDimension returns pixels as a float. Adding 0.2 before truncation lets values
                // just under a whole number round up, so 9.85 gives 10 while 9.7 gives 9.
                return (int)(AppSetting.ThisApplication.getResources().getDimension(uResourceId) + 0.2f);
            }
            catch (android.content.res.Resources.NotFoundException ne)
            {
            }
        }
        
        // On failure the default is not returned as given; it is passed through
        // ViewConfig.GetScreenScaleSize first.
        return ViewConfig.GetScreenScaleSize(uDefault);
    } 
    
    /**
     * 获取资源绘制对象
     * @param uResourceId 资源ID
     * @return 
     */
    public static Drawable GetResourcesDrawable(int uResourceId)
    {
         // Bounds stay unset in this form.
         return GetResourcesDrawable(uResourceId, false);
    }  
    
    /**
     * 获取资源绘制对象
     * @param uResourceId 资源ID
     * @param uSizeImage 是否绑定尺寸
     * @return 
     */
    public static Drawable GetResourcesDrawable(int uResourceId, boolean uSizeImage)
    {
        Drawable uDrawable = null;
         // An id of -1 gives null without touching resources.
         if (uResourceId == -1)
         {
             return uDrawable;
         }

         if (null != AppSetting.ThisApplication)
         {

             try
             {
                 try
                 {
         	 				// Most failures of this first load, including an unknown id, end in
         	 				// the Exception catch below and leave the drawable null.
         	 				uDrawable = AppSetting.ThisApplication.getResources().getDrawable(uResourceId);
                 }
			     catch (OutOfMemoryError err)
			     {
				      // After an OutOfMemoryError, a collection is requested and the load is
				      // retried once. A second OutOfMemoryError is not caught here and propagates.
				      System.gc();
         	 				uDrawable = AppSetting.ThisApplication.getResources().getDrawable(uResourceId);
			     }
                 catch (Exception e)
                 {
			     }
	             
	             if (null != uDrawable && uSizeImage)
	             {
	                 // With uSizeImage, bounds are set to the drawable's minimum size so it can be
	                 // drawn straight away. Without it, the caller must set bounds.
	                 uDrawable.setBounds(0, 0, uDrawable.getMinimumWidth(), uDrawable.getMinimumHeight());
	             }
         	 }
             catch (android.content.res.Resources.NotFoundException ne)
            {
			 }
         }

         return uDrawable;
    }
    
    /***
     * 获取资源图片对象
     * @param uResourceId 资源ID 
     * @return 
     */
    public static Bitmap GetResourcesBitmap(int uResourceId)
    {
    		// BitmapOperate does the conversion. The drawable passed to it is null for -1 or
    		// unknown ids.
    		return BitmapOperate.drawableToBitmap(GetResourcesDrawable(uResourceId));
    }

    
    /**
     * 图片转Drawabel
     * @param imageID 图片资源
     * @return Drawabel
     */
    public static Drawable readResBitMapToDrawable(int imageID, int sampleSize)
    {
    	   try
           {
    		    Bitmap bip = readResBitMap(imageID,sampleSize);
    		    // A recycled or null bitmap counts as no result. Exceptions from loading the
    		    // resource also end in null.
    		    if (bip != null && !bip.isRecycled())
		    	{
		    		 BitmapDrawable tempBit = new BitmapDrawable(bip);
		    		 if(tempBit != null){
		    	    	 return tempBit;
		    		 }
		    	}
		    	
		    }
		   catch (Exception e)
		   {
		   }
    	  
    	return null;
    }
    
    public static Bitmap readResBitMap(int imageID)
    {
    	// The default sample size is 3.
    	return readResBitMap(imageID, 3);
    }
    
    /**
     * 图片压缩
     * @param imageID 图片资源
     * @param sampleSize 压缩比率
     * @return Bitmap
     */
    public static Bitmap readResBitMap(int imageID, int sampleSize) 
    { 
	    BitmapFactory.Options options= new BitmapFactory.Options(); 
	    // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888 and drops alpha, so
	    // transparent areas lose their transparency.
	    options.inPreferredConfig   = Bitmap.Config.RGB_565; //设置位图颜色显示优化方式
	    options.inPurgeable = true;		//使它开辟出来的内存在不用时能够回收，这样可以防止程序OOM。 
	    options.inInputShareable    = true;		//inPurgeable为true情况下才生效，是指是否深拷贝(对Bitmap重新解码) 
	    // A sample size above 1 decodes a downsampled image, trading detail for memory.
	    options.inSampleSize = sampleSize;  //图片长宽方向缩小倍数 
	    // openRawResource throws for an unknown id, and this method does not catch that.
	    // readResBitMapToDrawable does catch it.
	    InputStream inputStream = AppSetting.ThisApplication.getResources().openRawResource(imageID); 
	    if(inputStream!=null)
	    {
		    try
		    {
			    return  BitmapFactory.decodeStream(inputStream, null, options);
		    }
		    finally
		    {
			    // The stream is closed in finally whether decoding succeeds or not. Errors from
			    // close are ignored.
			    try { inputStream.close(); } catch (IOException e) { }
		    }
	    }
	    
	    return null;
    } 
    
    
    //#endregion
    
    //#region===============Rectangle==============================
    
    public static int getRectangleHight(Rect rect)
    {
        // Every rectangle helper returns 0 for null. The sizes come straight from edge
        // differences, so an inverted rectangle gives a negative value.
        return (rect == null) ? 0 : rect.bottom - rect.top;
    }

    public static float getRectangleFWidth(RectF rect)
    {
        return (rect == null) ? 0 : (rect.right - rect.left);
    }


    public static float getRectangleFHight(RectF rect)
    {
        return (rect == null) ? 0 : (rect.bottom - rect.top);
    }
    
    public static int getRectangleWidth(Rect rect)
    {
        return (rect == null) ? 0 :(rect.right - rect.left);
    }
    //#endregion

    /**
     * 打开外部URL
     * @param uUrl URL地址
     * @param uActivity 对应句柄
     * @return 是否成功打开
     */
    public static boolean openUrl(String uUrl, Context uActivity)
    {
    	 // The result becomes true only when startActivity returns without throwing.
    	 boolean isValid = false;
		 try { 
			 // FormatUrl adds a scheme when needed and turns null into "", which is rejected just
			 // below.
			 uUrl = FormatUrl(uUrl);
			 
			 if(null == uUrl || "".equals(uUrl))
			 {
				 return isValid;
			 }
			 
	            Intent intent = new Intent();        
	                    intent.setData(Uri.parse(uUrl));//Url 就是你要打开的网址 
	                    // FLAG_ACTIVITY_NEW_TASK is needed because uActivity may be a non-Activity
	                    // context, such as the application.
	                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                    intent.setAction(Intent.ACTION_VIEW); 
	                    uActivity.startActivity(intent); //启动浏览器 
	            
	             
	            isValid = true;
	     } 
		 catch(Exception e)
	     {
			 // Any failure is printed and reported as false. Examples are a null context, or no
			 // app that handles the Uri, which raises ActivityNotFoundException.
			 e.printStackTrace();
	     }                 
       
         return isValid;
    }
    
    /**
     * 修正请求地址
     * @param uUrl
     * @return 
     */
    public static String FormatUrl(String uUrl)
    {
    	// Null or "" comes back as "".
    	if(null == uUrl || "".equals(uUrl)){return "";}
    	
    	if( uUrl.trim().length() < 7 || ( !((uUrl.trim().substring(0, 7).toLowerCase()).equals("http://"))  &&  (uUrl.trim().length() < 8 || !((uUrl.trim().substring(0, 8).toLowerCase()).equals("https://")))))
    	{
    		uUrl = "http://" + uUrl;
    	}
    	
    	return uUrl;
    }
    
    
    /**
     * 打开外部邮件 
     * @param uContext 上下文数据
     * @param uEmail 邮件地址
     */
    public static void openEmail(Context uContext, String uEmail)
	{
    	// uEmail may hold several addresses separated by ';', and each becomes a recipient.
    	// Subject and body are empty. A null address, or a context that cannot start the chooser,
    	// ends in the logged exception.
    	try 
    	{
	   
    	/* 调用系统Email */
        Intent email = new Intent(Intent.ACTION_SEND);  
        /* 设置email内容的String */
        email.setType("plain/text");
        /* 设置传递email资料的String */
        email.putExtra(android.content.Intent.EXTRA_EMAIL,
                uEmail.split(";"));
        /* E-Mail主题 */
        email.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
        /* E-Mail内容 */
        email.putExtra(android.content.Intent.EXTRA_TEXT,"");
        /* 呼叫视窗化email prompt() 选择要开启邮件软件 */
        uContext.startActivity(Intent.createChooser(email, "请选择邮件发送软件"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    

    /**
    * 获取JSON对象中指定键的字符串值，失败返回null
    */
    public static String getJsonString(JSONObject json,String key){
    	
    	String value = null;
    	try{
    		
    		// A missing key and a null json both land in the catch, which gives null.
    		value = json.getString(key);
    	}catch(Exception err)
    	{}
    	
    	return value;
    }
    
    /**
     * 保存Bitmap
     * @param bitmap
     * @param filePath
     * @param quality
     * @return
     */
    public static Boolean SaveBimtap(Bitmap bitmap,String filePath,int quality) 
    {
    	// The short form always writes PNG.
    	return SaveBimtap(bitmap, filePath, Bitmap.CompressFormat.PNG, quality);
    }
    
    /**
     * 保存Bitmap
     * @param bitmap
     * @param filePath
     * @param format
     * @param quality
     * @return
     */
    public static Boolean SaveBimtap(Bitmap bitmap,String filePath,Bitmap.CompressFormat format, int quality) 
    {
		// 判断参数是否正确
		if (filePath == null || "".equals(filePath)) 
		{
			// A null or empty path fails before any file is touched.
			return false;
		}

		// 新建文件
	    File file = new File(filePath);
		OutputStream outputStream = null;
		try 
		{
			// Opening the stream creates or truncates the file. A failure, such as a missing
			// parent directory, is printed and turns into false just below.
			outputStream = new FileOutputStream(file);
		} 
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}

		// 判断文件是否存在
		if (outputStream == null) 
		{
			return false;
		}
		
		// The result reflects compress alone. Flush and close errors below are printed but do not
		// change it.
		boolean bln = bitmap.compress(format, quality,outputStream);
		
		try 
		{
			outputStream.flush();
		} catch (IOException e) 
		{
			e.printStackTrace();
		}
		try 
		{
			outputStream.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return bln;
	}
}
