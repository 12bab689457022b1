/*
 * Downloads a file or an image over HTTP, either on the caller's thread or on a worker, and
 * reports to a Handler with the FILE_DOWNLOADING, FILE_DOWNLOAD_COMPLETE and FILE_DOWNLOAD_FAILED
 * codes. A caller sets the URL, handler, optional save path, tag and resume mode through setters.
 * It then calls downFile to start a DownloadThread, or calls downFile_NoThread or
 * downUpdateFile_NoThread directly. Every message carries longTag in arg2, progress in arg1 and
 * the final path in obj. Static helpers fetch a Bitmap from a URL or a local file, and
 * downFileByAfinal hands a download to FinalHttp.
 */
package com.cysabex.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.cysabex.init.Config;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManager.MediaModel;
import com.cysabex.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import net.tsz.afinal.FinalHttp;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class FileDownloader {
	/**
	 * Message what codes for progress, completion and failure; receivers compare msg.what against
	 * these.
	 */
	public static final int FILE_DOWNLOADING = 2022;
	public static final int FILE_DOWNLOAD_COMPLETE = 2023;
	public static final int FILE_DOWNLOAD_FAILED = 2024;
	long longTag = 0l;
	private String downFileUrl;
	Handler handler;
	Thread downloadThread = null;
	private String savePath = null;
	private boolean breakDown = false;
	/**
	 * Used as the file size and as the Range end when resuming, so it must be the full size of the
	 * remote file.
	 */
	private long totalLength = 0l;// 断点下载，媒体文件的总长度
	public static FileDownloader loader;
	/**
	 * Lazily creates the shared instance; later callers get the same object with whatever fields
	 * earlier callers set.
	 */
	public static FileDownloader getInstance() {
		if (loader == null) {
			loader = new FileDownloader();
		}
		return loader;
	}
	public void setLongTag(long longTag) {
		this.longTag = longTag;
	}
	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}
	public String getSavePath(){
		return savePath;
	}
	public void setDownFileUrl(String downFileUrl) {
		this.downFileUrl = downFileUrl;
	}
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	/**
	 * 是否支持断点下载，这种情况下必须要显示调用savePath来设置保存文件
	 * @param downBreak true 支持断点下载
	 * @param fileTotalSize 断点下载模式下传入一下媒体文件大小
	 */
	public void setFileBreakDown(boolean downBreak,long fileTotalSize){
		this.breakDown = downBreak;
		this.totalLength = fileTotalSize;
	}
	public FileDownloader(){
		
	}
	public FileDownloader(String downFileUrl, Handler handler) {
		this.downFileUrl = downFileUrl;
		this.handler = handler;
	}

	public void downFile() {
		downloadThread = new DownloadThread(this);
		downloadThread.start();
	}
	/**
	 * 使用afinal的方式下载文件
	 * @param longTag 标识
	 * @param handler 成功或错误后进行处理
	 */
	public static void downFileByAfinal(Context context,String urlString,final long longTag,final Handler handler){
		// The path is a Customize SoftFile location named from the URL's file name without its
		// extension, and the same path goes to DownloadCallback along with the handler and tag.
		final String savePath = MediaManager.CreateMediaPath(MediaManager.MediaModel.Customize,MediaManager.FileType.SoftFile, MediaManager.getFileNameNotExt(urlString));
		FinalHttp fh=new FinalHttp();
		fh.configCharset("UTF-8");  
		fh.configTimeout(20000);
		fh.download(urlString, savePath,false,new DownloadCallback(context,handler,longTag,savePath));
	}
	
	/**
	 * 直接返回位图对象
	 * @return 成功返回bitMap,否则返回null
	 */
	public Bitmap downImage_NoThread(){
		HttpGet httpGet = new HttpGet(downFileUrl);
		HttpNet.setDefaultHttpParmes(httpGet,false);
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpGet);
			// Only a 200 response is decoded; any other status or any exception returns null.
			if (httpResponse != null && (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)) {
				InputStream inputStream = httpResponse.getEntity().getContent();
				if (inputStream != null) {
					Bitmap bitmap = null;
					try {
						bitmap = BitmapFactory.decodeStream(inputStream);
					} catch (OutOfMemoryError e) {
						// After an OutOfMemoryError the request is sent again for a fresh stream
						// and decoding is tried once more; a second OutOfMemoryError propagates,
						// since the outer handler catches only Exception.
						System.gc();
						inputStream.close();
						inputStream = httpClient.execute(httpGet).getEntity().getContent();
						bitmap = BitmapFactory.decodeStream(inputStream);
					} catch (Exception e) {
						AppLogs.PrintException(e);
					}
					if (bitmap != null && !bitmap.isRecycled()) {
						return bitmap;
					}
				}
			}
		} catch (Exception e) {

		}
		return null;
	}
	
	 /**
     * 1:不适用于大图地址,OutOfMemoryError的情况 
     * 
     * 获取网落图片资源 
     */  
    public static synchronized Bitmap getBitMap(String mUrlString) {  
        URL url;  
         Bitmap bitmap = null;  
        try  
         {  
            url = new URL(mUrlString);  
         } catch (MalformedURLException e)  
         {  
            return bitmap;  
         }  
       HttpURLConnection conn = null;  
       InputStream is = null;
         try  
        {  
          conn = (HttpURLConnection) url  
                  .openConnection();  
        if (conn == null)  
             return bitmap;  
         conn.setConnectTimeout(Config.getNetWorkTimerout(false)); // 设置连接超时时间 
        conn.setReadTimeout(Config.getNetWorkTimerout(false));// 设置读取数据超时时间  
        conn.setDoInput(true);  
       conn.connect();  
       is=conn.getInputStream();
       if (is == null) {
		return bitmap;
	   }
      // Without a Content-Length (-1) the body is not read and null is returned.
      int length = conn.getContentLength();  
        if ( length != -1) {  
              ByteArrayOutputStream buffer = new ByteArrayOutputStream();  
              byte[] readChunk = new byte[1024*8];  
              int readSize;
              int offset = 0;  
             while ((readSize = is.read(readChunk)) > 0)
              {  
                  try  
                  {  
                 // Bytes past the declared length are dropped: with length 10000, offset 8192 and
                 // a full 8192-byte read, only 1808 are kept.
                 int count = Math.min(readSize, length - offset);  
                 if (count > 0) {  
                     buffer.write(readChunk, 0, count);  
                     offset += count;  
                 }  
                  }  
                   catch (Exception e)  
                  {  
                      System.gc();  
                 }                                 
              }  
            byte[] temp = buffer.toByteArray();  
            try{
	          // After an OutOfMemoryError the decode is retried once following a GC; any other
	          // exception gives null.
	          return BitmapFactory.decodeByteArray(temp, 0,temp.length);
            }catch(OutOfMemoryError  errora){
				System.gc();
				return BitmapFactory.decodeByteArray(temp, 0,temp.length);
			}catch(Exception error){
				return bitmap;
			}
          }  
         } catch (IOException e)  
          {  
         return bitmap;  
          } finally {
             try {
                 if (is != null) {
                     is.close();
                 }
             } catch (IOException e) {}
             if (conn != null) {
                 conn.disconnect();
             }
          }
        return bitmap;
   }
  
	
	/**
	 * The argument is a local file path; a missing file gives null.
	 */
	public static Bitmap getLoacalBitmap(String url) {  
	     FileInputStream fis = null;
	     try {  
	          fis = new FileInputStream(url);  
	          return BitmapFactory.decodeStream(fis);  //把流转化为Bitmap图片        
	  
	     } catch (FileNotFoundException e) {  
	          e.printStackTrace();  
	          return null;  
	     } finally {
	          if (fis != null) {
	               try {
	                    fis.close();
	               } catch (IOException e) {}
	          }
	     }
	}
    /**
     * 下载文件，支持断点模式，成功或失败有HANDLER返回，进度刷新也有HANDLER返回
     */
    
    public boolean downFile_NoThread(){
		FileOutputStream fos = null;
		InputStream is = null;
		HttpURLConnection con = null;
		String tempSavePath = null;
		long startByte = 0;
		try {
			// A generated temp path is stored in savePath, so later calls on the same object reuse
			// it.
			if (StringUtil.StringEmpty(savePath)) {
				savePath = MediaManager.CreateTempMediaPath();
			}
			File saveFile = new File(savePath);
			// createNewFile gets false in resume mode and true otherwise; if it returns false,
			// nothing is fetched and the failure status is sent.
			if (MediaManager.createNewFile(saveFile, breakDown ? false : true)) {
				tempSavePath = savePath;
				if (breakDown) {
					// 记录当前位置
					try {
						RandomAccessFile rf = new RandomAccessFile(saveFile, "r");
						// The bytes already on disk become the resume offset; if the file can't be
						// read, the download starts from 0.
						startByte = rf.length();// 实际文件长度
						rf.close();
					} catch (Exception e) {}
				}
				URL url = new URL(downFileUrl);
				con = (HttpURLConnection) url.openConnection();
				if (startByte > 0) {
					// Example: 300000 bytes on disk and a totalLength of 1000000 send Range
					// bytes=300000-1000000.
					con.setRequestProperty("Range", "bytes=" + startByte + "-" + totalLength);
				}
				is = con.getInputStream();
				// If the server answers with anything but 206, the offset is reset, so the file is
				// rewritten from the start instead of appended.
				if (startByte > 0 && con.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
					startByte = 0;
				}
				byte[] buff = new byte[1024 * 8];
				int read = 0;
				int readBytes = 0;
				int progress = 0;
				int newProess = 0;
				long fileSize;
				if (breakDown) {
					fileSize = totalLength;
					//首次不发送进度消息
					if (startByte > 0) {
						// Example: 300000 of 1000000 bytes already on disk reports 30 before any
						// new bytes arrive.
						progress = (int) (startByte * 100 / totalLength);
						sendProgress(FILE_DOWNLOADING, progress);
					}
				} else {
					// Outside resume mode the size is the Content-Length, which is -1 when
					// unknown.
					fileSize = con.getContentLength();
				}
				// Append mode when resuming, so new bytes follow the resumed ones.
				fos = new FileOutputStream(tempSavePath, startByte > 0);
				while (true) {
					read = is.read(buff);
					if (read == -1) {
						break;
					} else {
						fos.write(buff, 0, read);
						readBytes += read;
						// Resumed bytes count too: startByte 300000, readBytes 200000 and a size
						// of 1000000 give 50.
						newProess = (int) ((startByte + readBytes) * 100L / fileSize);
						if (newProess > progress) { //由于刷新太快,有可能没有进度的变化,则不用重新刷新
							progress = newProess;
							sendProgress(FILE_DOWNLOADING, progress);
						}
					}
				}
				is.close();
				fos.close();
				sendStatus(FILE_DOWNLOAD_COMPLETE, tempSavePath);
				return true;
			}
		} catch (Exception e) {
			//下载失败后删除已下载文件
			MediaManager.DeleteFile(savePath);
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {}
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {}
			if (con != null) {
				con.disconnect();
			}
		}
		// Reached on any exception or when createNewFile returns false.
		sendStatus(FILE_DOWNLOAD_FAILED, null);
		return false;
    }
    
	
	
	/**
	 * 下载文件，支持断点模式，写入完成后同步到磁盘，成功或失败有HANDLER返回
	 */
	public boolean downUpdateFile_NoThread() {
		FileOutputStream fos = null;
		InputStream is = null;
		HttpURLConnection con = null;
		String tempSavePath = null;
		long startByte = 0;
		try {
			if (StringUtil.StringEmpty(savePath)) {
				savePath = MediaManager.CreateTempMediaPath();
			}
			File saveFile = new File(savePath);
			if (MediaManager.createNewFile(saveFile, breakDown ? false : true)) {
				tempSavePath = savePath;
				if (breakDown) {
					// 记录当前位置
					try {
						RandomAccessFile rf = new RandomAccessFile(saveFile, "r");
						startByte = rf.length();// 实际文件长度
						rf.close();
					} catch (Exception e) {}
				}
				URL url = new URL(downFileUrl);
				con = (HttpURLConnection) url.openConnection();
				if (startByte > 0) {
					con.setRequestProperty("Range", "bytes=" + startByte + "-" + totalLength);
				}
				is = con.getInputStream();
				if (is != null) {
					byte[] buff = null;
					int read = 0;
					int readBytes = 0;
					int progress = 0;
					int newProess = 0;
					long fileSize;
					buff = new byte[1024 * 8];
					if (breakDown) {
						fileSize = totalLength;
						//首次不发送进度消息
						if (startByte > 0) {
							progress = (int) (startByte * 100 / totalLength);
							sendProgress(FILE_DOWNLOADING, progress);
						}
					} else {
						fileSize = con.getContentLength();
					}
					// Always opens in append mode, whether or not the server honoured the Range
					// request.
					fos = new FileOutputStream(tempSavePath, true);
					if (fos != null) {
						while (true) {
							read = is.read(buff);
							if (read == -1) {
								break;
							} else {
								fos.write(buff, 0, read);
								readBytes += read;
								// This percentage counts only new bytes, so after a resume
								// reported at 30 no further progress is sent until the new bytes
								// alone pass 30 percent.
								newProess = (int) (readBytes * 100L / fileSize);
								if (newProess > progress) {
									progress = newProess;
									sendProgress(FILE_DOWNLOADING, progress);
								}
							}
						}
						try {
							fos.flush();
						} catch (Exception e) {}
						try {
							// sync forces the written bytes to the storage device before
							// completion is reported; failures of flush or sync are ignored.
							fos.getFD().sync();
						} catch (Exception e) {}
						sendStatus(FILE_DOWNLOAD_COMPLETE, tempSavePath);
						return true;
					}
				}
			}
		} catch (Exception e) {

		} finally {
			try {
				is.close();
			} catch (Exception e) {}
			try {
				fos.close();
			} catch (Exception e) {}
		}
		sendStatus(FILE_DOWNLOAD_FAILED, null);
		return false;
	}
    /**
     * 发送进度状态
     */
    private void sendProgress(int what,int arg1)
    {
    	if( handler != null)
    	{
    		Message msg = new Message();
            msg.what = what;
            msg.arg1 = arg1;
            // longTag is cast to int, so only its low 32 bits reach the receiver.
            msg.arg2 = (int)longTag;
    		handler.sendMessage(msg);
    	}
    }
    
    /**
     * 发送最终状态
     */
    private void sendStatus(int what,Object obj)
    {
    	// Nothing is sent without a handler; obj holds the saved path on completion and null on
    	// failure.
    	if( handler != null)
    	{
    		Message msg = new Message();
            msg.what = what;
            msg.obj = obj;
            msg.arg2 = (int)longTag;
    		handler.sendMessage(msg);
    	}
    }
}
