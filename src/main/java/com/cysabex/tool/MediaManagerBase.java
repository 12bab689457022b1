/*
 * Wraps java.io file handling and Android bitmap and media-store calls as static helpers that
 * report success as booleans or message strings instead of throwing. Path checks funnel through
 * GetFileObject, so a null or empty path yields null and the checking helpers return null or
 * false. Saving and moving build on each other: MoveFile and MoveFileStream copy through
 * SaveFile(String, InputStream), and DeleteFile removes partly written output when a save throws.
 * The saveImageToMediaServer overloads insert an image into MediaStore, then query the DATA column
 * of the returned URI to learn the stored file path.
 */
package com.cysabex.tool;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.cysabex.util.BitmapOperate;
import com.cysabex.util.Function;
import com.cysabex.util.StringUtil;

import com.jalreren.R;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MediaManagerBase 
{
	
	public static Boolean createNewFile(String Path)
	{
		return createNewFile(new File(Path),false);
	}
	/**
	 * With overrideBool false, an existing regular file is left as it is and true is returned;
	 * with true it is deleted and recreated empty. Otherwise the parent directories are made first
	 * so createNewFile can succeed. Any exception is logged and gives false.
	 */
	public static Boolean createNewFile(File file,boolean overrideBool)
	{
		boolean result=false;
		try
		{
			if(file==null) return result;
			result=true;
			if (file.exists() && file.isFile())
			{
				if(!overrideBool) return result;
				file.delete();
			}
			else
			{
				File fatherDir=file.getParentFile();
				if(fatherDir!=null)
					fatherDir.mkdirs();
			}
			file.createNewFile();
		}
		catch (Exception e) 
		{
			AppLogs.PrintException(e);
			result=false;
		}
		return result;
	}
	/**
	 * 检查文件是否存在
	 */
	public static Boolean CheckFileExists(String filePath)
	{
		// Only the null check on the lookup result matters here; GetCheckFileExistsObject has
		// already required an existing regular file.
		File fileObj=GetCheckFileExistsObject(filePath);
		try
		{
			if(fileObj!=null) return true;
			return false;
		}
		finally
		{
			fileObj=null;
		}
	}
	
	/**
	 * 获取验证文件是否存在，存在返回File 对象 不存在 返回null
	 */
	public static File GetCheckFileExistsObject(String filePath)
	{
		// Gives null for a null or empty path, a missing path, or a path that names a directory.
		File fileObj=GetFileObject(filePath);
		if(fileObj==null) return null;
		if(fileObj.exists() && fileObj.isFile())
		{
			return fileObj;
		}	
		else
		{
			fileObj=null;
		}
		return null;
	}
	
	
	/**
	 * 获取验证文件夹是否存在，存在返回File 对象 不存在 返回null
	 */
	public static File GetCheckDirectoryExistsObjext(String directroy)
	{
		// Gives null for a null or empty path and for anything that is not an existing directory.
		File dirObj=GetFileObject(directroy);
		 if(dirObj==null)return null;
		if(dirObj.exists() && dirObj.isDirectory()) return dirObj;
		dirObj=null;
		return null;
	}
	
	public static File GetFileObject(String filePath)
	{
		// An empty string is treated like null, so callers get null rather than a File for the
		// current directory.
		if(filePath==null || filePath.equals("")) return null;
		return new File(filePath);
	}
	
	/**
	 * 创建自定义文件夹
	 */
	public static Boolean CreatecCustomDir(String directroy)
	{
		// An existing directory counts as success; otherwise the result is whatever mkdirs
		// reports, which is false if nothing could be created.
		File dirObj=GetFileObject(directroy);
		if(dirObj.exists() && dirObj.isDirectory()) 
			return true;
		return dirObj.mkdirs();
		
	}
	
	
	public static void DelAllFile(String directroy)
	{
		DelAllFile(directroy,true);
	}
	/**
	 * 删除指定文件夹下的所有文件
	 */
	public static void DelAllFile(String directroy,boolean DelDirectory) 
	{
		File temp = null;
		File dirObj=GetFileObject(directroy);
		if(dirObj==null) return;
		// listFiles returns null when the path is not a readable directory, in which case no
		// children are visited and only the optional self-delete runs.
		File filelist[] = dirObj.listFiles();
		if(filelist!=null)
		{
			for (int i = 0; i < filelist.length; i++) 
			{
				// Files are deleted directly. Subdirectories go through the one-argument overload,
				// which passes true, so each one is emptied and then removed itself.
				temp = filelist[i];
				try
				{
					if(temp!=null)
					{
						if (temp.isFile())
						temp.delete();
					}
				}
				catch(SecurityException e){}
				//删除子目录
				if(temp.isDirectory()) DelAllFile(temp.getPath());
			}
		}
		//删除自己
		if(DelDirectory)
		{
			// With DelDirectory false the emptied top folder stays, because File.delete only
			// removes an empty directory.
			try
			{
				dirObj.delete();
			}
			catch(SecurityException e){ e.printStackTrace();}
		}
	}
	
	

	/**
	 * 重命名文件名称
	 */
	public static boolean RenameNewName(String oldPath,String newPath)
	{
		boolean isOk=false;
		File rfileObject=MediaManagerBase.GetCheckFileExistsObject(oldPath);
		if(rfileObject!=null)
		{
			File newfileObj=new File(newPath);
			// renameTo can fail, for example across file systems, so success still needs the
			// target to be checked as an existing regular file.
			isOk=rfileObject.renameTo(newfileObj);
			if(isOk)
			{
				isOk=false;
				if(newfileObj.isFile() && newfileObj.exists())
					isOk=true;
			}
		}
		return isOk;
	}
	
	
	public static boolean MoveFile(String oldPath,String newPath)
	{
		return MoveFileStream(oldPath,newPath,false);
	}
	
	/**
	 * 移动文件 
	 */
	public static boolean MoveFile(String oldPath,String newFileDir,String NewName)
	{
		boolean isOk=false;
		File rfileObject=MediaManagerBase.GetCheckFileExistsObject(oldPath);
		if(rfileObject!=null)
		{
			File newfileDirObj=new File(newFileDir);
			// Target directories are created on demand. The renameTo result is not used; success
			// is decided by whether the target file exists afterwards.
			if(!newfileDirObj.isFile() && !newfileDirObj.exists()) 
				newfileDirObj.mkdirs();
			File newfileObj=new File(newFileDir,NewName);		
			rfileObject.renameTo(newfileObj);
			if(newfileObj.isFile() && newfileObj.exists())
				isOk=true;
		}
		return isOk;
	}
	/**
	 * 移动文件(数据流)
	 * isOldFileDelete 是否删除原始文件
	 */
	public static boolean MoveFileStream(String oldPath,String newPath,boolean isOldFileDelete)
	{
		boolean isOk=false;
		File rfileObject=MediaManagerBase.GetCheckFileExistsObject(oldPath);
		if(rfileObject!=null)
		{
			FileInputStream stream=null;
			try
			{				
				stream = new FileInputStream(rfileObject);
				// The contents are copied through SaveFile, so this works where renameTo would
				// not, at the cost of reading the whole file.
				boolean runBool=SaveFile(newPath,stream);
				if(runBool)
				{
					isOk=true;
				}
			}
			catch (FileNotFoundException e) {}
			finally
			{
				if(stream!=null) try {stream.close();} catch (IOException e) {}
				// The source is removed only after the input stream is closed and the copy
				// reported success, so a failed copy never loses the original.
				if(isOldFileDelete && isOk)
				{
					try
					{
						rfileObject.delete();	
					}
					catch(Exception e)
					{
						
					}
					
				}
			}
		}
		return isOk;
	}
	
	public static boolean DeleteFile(String url)
	{
		boolean isOk=false;
		try
		{
			File Objfile = GetFileObject(url);
			// true means only that no exception was thrown; a missing path or a directory also
			// gives true without deleting anything.
			if (Objfile.isFile()) Objfile.delete();
			isOk=true;
		}
		catch (Exception e)
		{
			
		}
		return isOk;
	}
	
	
	
	
	/**
	 * 删除文件夹
	 */
	public static void DeleteFolder(String folderPath)
	{
		try
		{
			// DelAllFile already removes the folder; the second delete is a no-op in that case.
			DelAllFile(folderPath);
			String filePath=folderPath.toString();
			File myFilePath=new File(filePath);
			myFilePath.delete();
		}
		catch (Exception e)
		{
			
		}
	}
	
		
	/**
	 * 保存文件 (相同的文件 会被覆盖) 保存成功 返回true 失败 返回 false
	 */
	public static boolean  SaveFile(String paramString1, String paramString2)
	{
		 boolean bool = false;
		 if(paramString2!=null)
		 {
			 FileOutputStream fos = null;
		       		try 
		       		{
		       			// The FileOutputStream truncates an existing file. getBytes uses the
		       			// platform default charset, so the bytes on disk depend on it.
		       			fos = new FileOutputStream(paramString1);
		       			fos.write(paramString2.getBytes());
		       			fos.flush();
		       			fos.close();
		       			fos = null;
		       			bool = true;
		       			}
		       		catch (Exception e)
		       		{
		       			// A partly written file is removed so a failed save leaves no truncated
		       			// output.
		       			DeleteFile(paramString1);
		       		}
		       		finally
		       		{
		       			if (fos != null)
		       			{
		       				try 
		       				{
		       					fos.close();
		       					}
		       				catch (IOException localIOException)
		       				{
		       					}
		       				}
		       			}
		       		}
		       	return bool;
	}
	
	
	
	/**
	 * 保存文件 (相同的文件 会被覆盖) 保存成功 返回true 失败 返回 false
	 */
	public static boolean  SaveFile(String paramString, InputStream inputStream)
	{
		boolean isBool = false;
		if(inputStream!=null)
		{
			FileOutputStream fos = null;
		    	try 
		    	{
					int i = 0;
					// Copies in 8 KB chunks until read returns 0 or -1. For example, a 20000-byte
					// input is written as 8192, 8192 and 3616 bytes, and the next read returns -1.
					byte[] arrayOfByte = new byte[8192];
					fos = new FileOutputStream(paramString);
					        i= inputStream.read(arrayOfByte, 0, arrayOfByte.length);
					      while ( i > 0)
					       {
					         fos.write(arrayOfByte, 0, i);
					         i= inputStream.read(arrayOfByte, 0, arrayOfByte.length);
					      }
					fos.flush();
					isBool = true;
			}
		    catch (Exception localException)
		    {
		    	DeleteFile(paramString);	
		    }
		    finally
		    {
		      if (fos != null)
		      {
		    	 try
		    	 {
		    	  fos.close();
		    	}  
		        catch  (IOException localIOException2)
		        {}
		        }
		      if (inputStream != null)
		      {
		        try
		        {
		        // The input stream is not closed here. reset rewinds it to its mark when it
		        // supports marking; otherwise the IOException is ignored.
		        inputStream.reset();
		        }  
		        catch (IOException localIOException4){}
		      }
		      }
		}
		  return isBool;
	}
	
	
	
	
	public static boolean SaveImage( Bitmap paramBitmap,String paramString)
	{
		return SaveImage(paramBitmap, paramString,0);
	}
	
	public static boolean SaveImage( Bitmap paramBitmap,String paramString,int defRadius)
	{
		return SaveImage(paramBitmap, paramString,null,defRadius);
	}
	
	
	/**
	 * 保存图片
	 * 相同的文件 会被覆盖  
	 * 保存成功 返回true 失败 返回 false
	 */
	public static boolean SaveImage(Bitmap paramBitmap,String paramString,String format,int defRadius)
	{
		boolean isOk=true;
		if(paramBitmap==null) return false;
		boolean isBompress=false;
		Bitmap.CompressFormat pic_Format=null;
		// Only the ending of format is checked, so "image.png" selects PNG and "x.jpg" selects
		// JPEG; any other value leaves the format to the defaults below.
		if(format!=null)
		{
			if (format.endsWith("png"))
			{
				pic_Format = Bitmap.CompressFormat.PNG;
			}
			if (format.endsWith("jpg"))  
			{
			     pic_Format = Bitmap.CompressFormat.JPEG ; 
			}
		}
	  	FileOutputStream localFileOutputStream = null;
	    	try 
	    	{
	    		File oldFileObj=new File(paramString);
	    		localFileOutputStream = new FileOutputStream(oldFileObj);
	    		// A positive defRadius rounds the corners on a temporary bitmap, which is recycled
	    		// after compressing; the caller's bitmap is not recycled. Quality 85 affects JPEG
	    		// only, since PNG is lossless.
	    		if(defRadius>0)
	    		{
	    			Bitmap tempBitmap=BitmapOperate.getRoundedBitmap(paramBitmap, defRadius,false);
	    			// When no format was given, rounded output defaults to PNG and unrounded
	    			// output to JPEG.
	    			if (pic_Format==null) pic_Format=Bitmap.CompressFormat.PNG;
	    		    isBompress=tempBitmap.compress(pic_Format, 85, localFileOutputStream);
	    		    BitmapOperate.BitmapRecycle(tempBitmap);
	    		    if(!isBompress) {isOk=false;}
	    		}
	    		else
	    		{
	    			if(pic_Format==null) pic_Format=Bitmap.CompressFormat.JPEG;		        
	    	        isBompress=paramBitmap.compress(pic_Format, 85, localFileOutputStream);
	    	        if(!isBompress) isOk=false;
	    		}
	    	} 
	    	catch (Exception localException)
	    	{
	    		isOk=false;
	    		try
				{
					// On an exception any file already created at the path is deleted and false is
					// returned.
					File oldFileObj=new File(paramString);
					if(oldFileObj.exists() && oldFileObj.isFile())
						oldFileObj.delete();
				} 
				catch (Exception e) 
				{
					
				}
	    	}
	    	finally
	    	{
	    		if (localFileOutputStream != null)
	    		{
	    			try
	    			{
	    				localFileOutputStream.close();
	    			} 
	    			catch (IOException localIOException)
	    			{
	    				localIOException.printStackTrace();
	    			}
	    		}
	    	}
	    	return isOk;
	}
	
	
	
	/**
	 * 保存到媒体库
	 * @param context 	 上下文
	 * @param picPath 	图片路径
	 * @param ShowMes 	是否显示图片路径或 错误描述
	 */
	public static boolean saveImageToMediaServer(Context context,String picPath,boolean ShowMes)
	{
		boolean result=false;
		String Msg=null;
		if(MediaManager.CheckSdCardState())
		{
			try
			{
				// insertImage copies the file into the media store and returns a content URI
				// string. Querying its DATA column gives the path where the copy was stored.
				String insertImageStr=MediaStore.Images.Media.insertImage(context.getContentResolver(), picPath, "", "");
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = context   
				.getContentResolver().query( Uri.parse(insertImageStr), proj, null, null, null);
				if (cursor != null && cursor.moveToFirst())   
				{ 				
					String filePath=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
					if(!StringUtil.StringEmpty(filePath))
					{
						result=true;
						Msg="图片已保存到:"+filePath;
					}				
				}
				if (cursor != null) cursor.close();
				// The failure text is set only when the query found no path. If anything above
				// throws, the exception is logged and Msg stays null, so no toast is shown.
				if(!result) Msg=Function.GetResourcesString(R.string.save_image_failed);
				insertImageStr=null;
			}
			catch(Exception e)
			{
				AppLogs.PrintException(e);
			}
		}
		else
		{
			 Msg=Function.GetResourcesString(R.string.no_storage_card);
		}
		if(ShowMes && Msg!=null) Toast.makeText(context, Msg, Toast.LENGTH_SHORT).show();
		return result;
	}		
	
	
	/**
	 * 保存到媒体库
	 * @param context 	 上下文
	 * @param picPath 	图片路径
	 */
	public static String saveImageToMediaServer(Context context,String picPath)
	{
		String Msg=null;
		if(MediaManager.CheckSdCardState())
		{
			try
			{
				// The return value is the stored file path on success, a failure or no-storage
				// message otherwise, and null if an exception was thrown.
				String insertImageStr=MediaStore.Images.Media.insertImage(context.getContentResolver(), picPath, "", "");
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = context   
				.getContentResolver().query( Uri.parse(insertImageStr), proj, null, null, null);
				if (cursor != null && cursor.moveToFirst())   
				{ 				
					String filePath=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
					if(!StringUtil.StringEmpty(filePath))
					{
						Msg=filePath;
					}				
				}
				if (cursor != null) cursor.close();
				if(Msg==null) Msg=Function.GetResourcesString(R.string.save_image_failed);
				insertImageStr=null;
			}
			catch(Exception e)
			{
				AppLogs.PrintException(e);
			}
				}
		else
		{
			 Msg=Function.GetResourcesString(R.string.no_storage_card);
		}
		
		return Msg;
	}
	
	
	/**
	 * 保存到媒体库
	 * @param context 	 上下文
	 * @param image 	图片
	 * @param ShowMes 	是否显示图片路径或 错误描述
	 */
	public static boolean saveImageToMediaServer(Context context,Bitmap image,boolean ShowMes)
	{
		boolean result=false;
		String Msg=null;
		if(MediaManager.CheckSdCardState())
		{
			// A bitmap that fails checkBitmapIsNULL is reported with its own message and never
			// reaches MediaStore.
			if(!BitmapOperate.checkBitmapIsNULL(image))
			{
				try
				{
					String insertImageStr=MediaStore.Images.Media.insertImage(context.getContentResolver(), image, "", "");
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = context   
					.getContentResolver().query( Uri.parse(insertImageStr), proj, null, null, null);
					if (cursor != null && cursor.moveToFirst())   
					{ 				
						String filePath=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
						if(!StringUtil.StringEmpty(filePath))
						{
							result=true;
							Msg="图片已保存到:"+filePath;
						}				
					}
					if (cursor != null) cursor.close();
					if(!result) Msg=Function.GetResourcesString(R.string.save_image_failed);
					insertImageStr=null;
				}
				catch(Exception e)
				{
					AppLogs.PrintException(e);
				}
			}
			else
			{
				Msg=Function.GetResourcesString(R.string.no_image_to_save);
			}
		}
		else
		{
			 Msg=Function.GetResourcesString(R.string.no_storage_card);
		}
		// The toast shows only when asked for and when a message was set, so exceptions stay
		// silent.
		if(ShowMes && Msg!=null) Toast.makeText(context, Msg, Toast.LENGTH_SHORT).show();
		return result;
	}		
	
}
