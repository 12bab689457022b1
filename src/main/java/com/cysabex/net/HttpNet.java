/*
 * Sends HTTP GET and POST requests and turns each reply into a RequestCallBackInfo holding a
 * success flag, a status code, the body text and an error message. A request first sets timeouts
 * if none were chosen. It then opens the connection through openConnection,
 * getConnectionHelperByExport and openHttpConnection, which set the headers. A POST writes its
 * body with writePostBody. explanHttpResponse then reads the status and the gzip or deflate body
 * and disconnects. postParams and boundary are instance fields that RunPostHttp writes and
 * writePostBody reads, so they hold only for the request in progress. ExplainRequestInfo pulls
 * tagged values out of the XML replies, and some cases also store them in AppData.
 */
package com.cysabex.net;

import android.os.Build;

import com.cysabex.dal.DB_OpenServices;
import com.cysabex.dal.DB_OpenServices$ServicesInfo;
import com.cysabex.init.AppData;
import com.cysabex.init.AppSetting;
import com.cysabex.init.Config;
import com.cysabex.init.LoginUserSession;
import com.cysabex.phone.Phone;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.AppTool;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManagerBase;
import com.cysabex.util.Function;
import com.cysabex.util.MyCrpty;
import com.cysabex.util.MyGZip;
import com.cysabex.util.StringUtil;
import com.jalreren.R;
import com.jalreren.views.ViewConfig;
import com.milenex.manager.CallAutoSwitch;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpNet {
	
	/**
	 * Read once when the class loads and set on every HTTPS connection that openHttpConnection
	 * opens.
	 */
	static final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
	/**
	 * SimpleDateFormat is not thread-safe, so getUserAgent formats under a lock on this object;
	 * "SS" prints the millisecond field with at least two digits.
	 */
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SS", Locale.CHINA);
	
	/**
	 * Once SetTimerOut has run this stays true, so every later request on this instance keeps
	 * those timeouts instead of the Config defaults.
	 */
	boolean timeoutConfigured = false;
	/**
	 * Starting values only; applyTimeout replaces both before the first request unless SetTimerOut
	 * was called.
	 */
	int connectTimeout= Config.g_networkDefaultTimeout;
	int readTimeout= Config.g_networkDefaultTimeout;
	public boolean IsGetResultData = true;          //是否获取返回的数据内容,为false时只取状态
	public boolean m_resultReplayEntry = true;      //返回的字符串中是否去除\r\n
	public boolean m_resultJson = false;            //服务器返回的数据是否使用json格式
	public boolean m_downOpenGzip = true;           //是否打开下载的压缩功能
	/**
	 * When true, file parts are gzipped before upload, and openConnection doubles the connect
	 * timeout and multiplies the read timeout by 8.
	 */
	boolean compressUpload = false;                  //是否对上传数据进行压缩
	/**
	 * Sent as If-Modified-Since on each connection opened by openConnection; a null or empty value
	 * sends no header.
	 */
	public String m_Last_Modified = null;           //上次下载的信息数据。
	
	/**
	 * Set by RunPostHttp just before the connection opens, read by writePostBody, and cleared once
	 * the body has been written.
	 */
	PostParameterArray postParams = null;
	/**
	 * RunPostHttp rebuilds this for each POST as "------" plus the current epoch milliseconds,
	 * e.g. 123456 gives "------123456"; the same value goes into the Content-Type header and
	 * between the body parts.
	 */
	String boundary = "";
	String lineEnd = "\r\n";
	
	
	
	//按默认网络超时设置
	void applyTimeout(boolean isFile){
		// Uses the same Config value for both the connect and the read timeout; isFile picks the
		// download/upload default.
		SetTimerOut(Config.getNetWorkTimerout(isFile), Config.getNetWorkTimerout(isFile));	
	}
	
	//设置超时
	public void SetTimerOut(int connectTimeout,int readTimeout){
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
		timeoutConfigured = true;
	}
	
	/**
	 * Marks the request failed with code 500. The class is compared exactly, so only a plain
	 * SocketTimeoutException gets the timeout tip, and a null exception message is replaced by
	 * fixed text.
	 */
	private void handleRequestError(Exception e,RequestCallBackInfo info){
		info.ServerStatusCode = 500;
		info.RequestStatus = false;
		info.ErrorInfo = e.getMessage();
		if(e.getClass().equals(SocketTimeoutException.class)){
			info.ServerCallBackInfo = Function.GetResourcesString(R.string.tip_net_timeout);
			if(info.ErrorInfo==null) info.ErrorInfo="socket timeout";
		}else{
			info.ServerCallBackInfo = Function.GetResourcesString(R.string.tip_net_error);
			if(info.ErrorInfo==null) info.ErrorInfo="unknow error";
		}
		if(AppSetting.ThisAppRunOnDebug){
			e.printStackTrace();	
		}
	}
	
	/**
	 * Tries an HttpURLConnection first. It returns at once on -1 (no connection or a read
	 * failure), on 200, on success, or when NetState.PhoneCurrentNetType is not 4. Only for type 4
	 * with a non-200 reply does it retry through the Apache client and a proxy, at most twice.
	 */
	public RequestCallBackInfo RunGetHttp(String url){
		 AppLogs.PrintAiliaoLog("===RunGetHttp==url======="+url);
		 
		 DefaultHttpClient httpclient = null;
		 RequestCallBackInfo callInfo = new RequestCallBackInfo();
		 try{
			 if(!timeoutConfigured){
				 // A GET with no explicit timeouts uses the file (download) default.
				 applyTimeout(true); //如果没有设置超时则设置成默认的下载超时。
			 }
		     // openConnection returns null on failure, and explanHttpResponse then reports the
		     // network as disconnected and returns -1.
		     int httpStatusCode = explanHttpResponse(callInfo,openConnection(url,false,false));
		     if(httpStatusCode==-1||httpStatusCode==200 || callInfo.RequestStatus || NetState.PhoneCurrentNetType!=4) return callInfo;
		     
			 // The client-level params take the instance's current timeouts and allow redirects.
			 HttpParams httpParams = buildHttpParams();
		     // reTry drops to 1 on the first pass and to 0 on the second, so the do-while sends at
		     // most two requests.
		     int reTry = 2;
		     do{
		    	 reTry--;
		    	 try{
		    		 // Shuts down the previous attempt's connection manager before a new client
		    		 // replaces it.
		    		 if(httpclient!=null) try{httpclient.getConnectionManager().shutdown();}catch (Exception e2) {}
		    		 httpclient = new DefaultHttpClient(httpParams);
				   	 HttpHost proxyhost1 = new HttpHost("10.0.0.172",80,"http"); //代理服务器
				     HttpHost proxyhost2 = new HttpHost(android.net.Proxy.getDefaultHost(),android.net.Proxy.getPort(AppSetting.ThisApplication));
				   	 
				   	 // DEFAULT_PROXY routes the client through proxyhost1, while execute names
				   	 // proxyhost2, built from android.net.Proxy's default host and port, as the
				   	 // target host.
				   	 httpclient.getParams().setParameter(ConnRouteParams.DEFAULT_PROXY, proxyhost1); //设置代理
				   	 HttpGet httpget = new HttpGet(url);
		    		 // Adds request-level timeouts from the Config defaults (isFile false) and the
		    		 // User-Agent header.
		    		 setDefaultHttpParmes(httpget, false);	
				     HttpResponse response = httpclient.execute(proxyhost2, httpget); //通过代理发送请求到服务器
				     if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
				    	 if(IsGetResultData){
				    		 // Decoded as UTF-8; the strip steps below remove <br/> and <br />
				    		 // tags and all CR/LF, e.g. "a\r\nb" becomes "ab".
				    		 callInfo.ServerCallBackInfo = EntityUtils.toString(response.getEntity(),HTTP.UTF_8);
				    		 if(m_resultReplayEntry){
								if(callInfo.ServerCallBackInfo.indexOf("<br/>")>0) callInfo.ServerCallBackInfo = callInfo.ServerCallBackInfo.replaceAll("<br/>", "");
								if(callInfo.ServerCallBackInfo.indexOf("<br />")>0) callInfo.ServerCallBackInfo = callInfo.ServerCallBackInfo.replaceAll("<br />", "");
								callInfo.ServerCallBackInfo = callInfo.ServerCallBackInfo.replace("\r\n", ""); 
								callInfo.ServerCallBackInfo = callInfo.ServerCallBackInfo.replace("\n", "");	 
							 }
				    	 }
				    	 callInfo.RequestStatus = true;
				    	 // A 200 reply ends the retry loop; any other status goes round again
				    	 // while reTry is above 0.
				    	 break;
				     }
		    		 
		    	 }catch (Exception e) {
		    		// Any exception fills callInfo with the error and stops retrying.
		    		handleRequestError(e,callInfo);
		    		break;
				}
		     }while(reTry>0);
		     
		     // Releases the last client's connections whether the loop ended by success, error or
		     // running out of tries.
		     if(httpclient!=null){
		    	 try{
		    		 httpclient.getConnectionManager().shutdown();
		    	 }catch (Exception e) {
				} 
		     }
			 
		 }catch (Exception e) {
    		 
    		// Catches failures outside the retry loop, such as building the params, and reports
    		// them the same way.
    		handleRequestError(e,callInfo); 
		 }
		 
		 return callInfo;
	}
	
	/**
	 * Posts pms as a multipart body when pms.IsFile is true, otherwise as form-urlencoded, and
	 * returns the parsed reply. The boundary must be set before openConnection, because the
	 * Content-Type header embeds it and writePostBody writes the same value.
	 */
	public RequestCallBackInfo RunPostHttp(String url,PostParameterArray pms){
		
		 RequestCallBackInfo callInfo = new RequestCallBackInfo();
		 
		 AppLogs.PrintAiliaoLog("======PostUrl======="+url);
		 
		 this.postParams = pms;
		 boundary = "------"+new Date().getTime();

		 if(!timeoutConfigured){
			 // A POST with no explicit timeouts uses the non-file default.
			 applyTimeout(false); //如果没有设置超时则设置成默认的上传超时。
		 }
		 
		 //设置post
		 HttpURLConnection conn = openConnection(url,pms!=null?pms.IsFile:false,true);
		 
		 try{
			 if(conn!=null&& pms!=null){
				 // writePostBody closes the output stream itself; the response is read only after
				 // that.
				 writePostBody(conn.getOutputStream());
				 // Drops the reference so the instance keeps no parameters after the body is sent.
				 this.postParams = null;
			 }

			 // Reads the status and body, then disconnects in its own finally block.
			 explanHttpResponse(callInfo,conn);
		 }catch (Exception e) {
			 if(conn!=null){
				try{conn.disconnect();}catch (Exception e2) {AppLogs.PrintException(e2);}
			 }
			 AppLogs.PrintException(e);
			 // Passing the message string, not a connection, makes explanHttpResponse report a
			 // disconnected network and keep the message as ErrorInfo.
			 explanHttpResponse(callInfo,e.getMessage());
		 }

		 return callInfo;
	}
	
	/**
	 * 往流写数据
	 * @param output
	 */
	private int writePostBody(OutputStream output){
		
		int postDataLen = 0;
		
		try{
			// With no parameters nothing is written and 0 is returned, though the finally block
			// still closes the stream.
			if(this.postParams ==null) return postDataLen;
			
			boolean isFileNetPost = this.postParams==null?false:this.postParams.IsFile;
			
			
			StringBuilder sb=new StringBuilder();
	        for (PostParameter item : this.postParams.getParmesList()){
	        	if(item==null) continue;
	        	if(isFileNetPost){
	        		   File uploadFile_obj = null;
	        		   StringBuilder item_str = new StringBuilder();
	        		   if(item.IsFile){ //在真实的上传的过程中去检测读取文件
	  				       // The file path is the value's string form; a file that cannot be found
	  				       // is skipped entirely, with no header and no bytes.
	  				       uploadFile_obj = MediaManagerBase.GetCheckFileExistsObject(item.Value.toString());
	  				       if(uploadFile_obj==null)continue;
	        			   item_str.append("; filename=\"").append(uploadFile_obj.getName()).append("\"").append(lineEnd);
	        			   item_str.append("Content-Type: application/octet-stream").append(lineEnd+lineEnd);
	        		   }else{
	        			   // A text part, e.g. key "id" and value "7" with boundary "------123",
	        			   // becomes "--------123\r\nContent-Disposition: form-data;
	        			   // name=\"id\"\r\n\r\n7\r\n" once the prefix below is inserted.
	        			   item_str.append(lineEnd+lineEnd); //格式中必须插入空白行
	        			   item_str.append(item.Value.toString()+lineEnd);
	        		   }
	        		   // The boundary and disposition prefix goes in last, so both the file and
	        		   // the text branch share it.
	        		   item_str.insert(0, "--"+boundary+lineEnd+"Content-Disposition: form-data; name=\""+item.Key+"\"");
	        		   
	        		   if(item.IsFile){ 
		        		   //先写数据头
		        		   byte[] buffer = item_str.toString().getBytes(Config.SystemDataEncod);
		        		   postDataLen+=buffer.length;
		 				   output.write(buffer);
		 				   int bytesRead;
			 			   byte[] readBytes = new byte[2048];
			 			   
			 			   if(compressUpload){ //数据需要压缩后的写出
			 				 // The compressed copy is cut to m_uploadMaxLenght inside MyGZip,
			 				 // written out, and then deleted.
			 				 String gzipTmpfile = MyGZip.CompressGzipFile(item.Value.toString(),item.m_uploadMaxLenght);
			 				 if(gzipTmpfile!=null){
				 				RandomAccessFile from_fileStream = new RandomAccessFile(gzipTmpfile , "r");
				 				try{
				 				while((bytesRead = from_fileStream.read(readBytes, 0, readBytes.length))>0){
				 					postDataLen+=bytesRead;
				 					output.write(readBytes, 0, bytesRead);
				 				}
				 				}finally{
				 				from_fileStream.close();
				 				}
				 				MediaManager.DeleteFile(gzipTmpfile);
			 				 }
			 			   }else{ //直接写入源文件
				 				RandomAccessFile from_fileStream = new RandomAccessFile(uploadFile_obj, "r");
				 				try{
				 				//如果需要判断上传的文件的范围。
				 				if(item.m_uploadMaxLenght>0 && from_fileStream.length()>item.m_uploadMaxLenght){
				 					from_fileStream.seek(from_fileStream.length()-item.m_uploadMaxLenght);
				 				}
				 				while((bytesRead = from_fileStream.read(readBytes, 0, readBytes.length))>0){
				 					postDataLen+=bytesRead;
				 					output.write(readBytes, 0, bytesRead);
				 				}
				 				}finally{
				 				from_fileStream.close();
				 				}
			 			   }
		 				   // Each file part's bytes end with CRLF before the next boundary.
		 				   byte[] endCode = lineEnd.getBytes();
		 				   postDataLen+=endCode.length;
		 				   output.write(endCode);
	        		   }else{
	        			   sb.append(item_str.toString());
	        		   }
	 				   // Clears the per-item buffer; sb keeps what was appended.
	 				   item_str.setLength(0);  
	        	}else{
	        		// Form-urlencoded: values are encoded with Config.SystemDataEncod, a null
	        		// value gives "key=", and the trailing '&' is kept, e.g. a=1 and b="x y" give
	        		// "a=1&b=x+y&".
	        		sb.append(item.Key).append("=");
	        		if(item.Value==null) sb.append("");
	        		else sb.append(URLEncoder.encode(item.Value.toString(), Config.SystemDataEncod));
	        		sb.append("&");
	        	}
	        }
	        
	        // A multipart body always ends with the closing boundary line after all parts.
	        if(isFileNetPost){
	        	sb.append("--").append(boundary).append("--").append(lineEnd);
	        }
	        
			// Text parts, the closing boundary or the urlencoded pairs are written in one piece
			// after every file part.
			if(sb.length()>0){
	 			byte[] buffer = sb.toString().getBytes(Config.SystemDataEncod);
	 			postDataLen+=buffer.length;
				output.write(buffer);
				sb.setLength(0);
			}
	        
		}catch (Exception e) {
			AppLogs.PrintException(e);
			// Rethrowing lets RunPostHttp's catch disconnect and report the failure.
			throw new RuntimeException(e);
		}finally{
			if(output!=null)try{output.close();}catch (IOException e) {}
		}
		 
        return postDataLen;
	}

	/**
	 * netStream is null, a String error message or an HttpURLConnection. It returns the HTTP
	 * status code, or -1 when there was no connection or reading failed. RequestStatus becomes
	 * true only on a 200 reply, and the connection is always disconnected after it is read.
	 */
	public int explanHttpResponse(RequestCallBackInfo callInfo,Object netStream){
		int responseCode = -1;
		// When the device reports no network, the disconnected tip is used even if a connection
		// was passed; RequestStatus stays false.
		if(netStream==null || !NetState.CheckNetConnection()){
			 callInfo.ServerCallBackInfo = Function.GetResourcesString(R.string.tip_net_disconnect);	  
		}else if(netStream.getClass()==String.class){
			callInfo.RequestStatus= false;
			callInfo.ServerCallBackInfo=Function.GetResourcesString(R.string.tip_net_disconnect);
			callInfo.ErrorInfo = netStream.toString();
		}else{ //解释服务器返回的数据
			HttpURLConnection conn = null;
			try{
				conn = (HttpURLConnection)netStream; 
				if(conn!=null){
					responseCode = conn.getResponseCode();
					// In status-only mode no body is read, and ServerStatusCode changes only on
					// 200.
					if(!IsGetResultData){//只获取状态,不获取返回的数据内容
	            		if(responseCode==200){
	            			callInfo.ServerStatusCode = 200;
			    			callInfo.RequestStatus = true; //只要返回的状态为200就表示请求成功
	            		}else{
	            			callInfo.RequestStatus = false;
			    			callInfo.ServerCallBackInfo = Function.GetResourcesString(R.string.tip_net_error);
	            		}
	            	}else{
			    		InputStream is =null;
			    		callInfo.RequestStatus = false;
			    		// The error stream is non-null only when the server returned an error
			    		// body, so null with code 200 is the normal success path.
			    		is=conn.getErrorStream();
			    		if(is==null && responseCode==200){
			    			is = getHttpAccpetEcoding(conn);
			    			if(is!=null){
			    				callInfo.ServerStatusCode = 200;
			    				callInfo.ServerCallBackInfo = Function.GetFileDataString(is);
			    				if(callInfo.ServerCallBackInfo!=null && m_resultReplayEntry){
			    					if(callInfo.ServerCallBackInfo.indexOf("<br/>")>0) callInfo.ServerCallBackInfo = callInfo.ServerCallBackInfo.replaceAll("<br/>", "");
									if(callInfo.ServerCallBackInfo.indexOf("<br />")>0) callInfo.ServerCallBackInfo = callInfo.ServerCallBackInfo.replaceAll("<br />", "");
									callInfo.ServerCallBackInfo = callInfo.ServerCallBackInfo.replace("\r\n", ""); 
									callInfo.ServerCallBackInfo = callInfo.ServerCallBackInfo.replace("\n", "");	
			    				}
			    				// Saves the reply's Last-Modified header so the caller can send it
			    				// back through m_Last_Modified next time.
			    				callInfo.m_LastModfied = getHttpLastModfied(conn);
			    				try{is.close();}catch (IOException e) {}
			    				callInfo.RequestStatus = true; //只要返回的状态为200就表示请求成功
			    			}else{
			    				callInfo.RequestStatus = false;
			    				callInfo.ServerCallBackInfo = Function.GetResourcesString(R.string.tip_net_error);
			    				callInfo.ErrorInfo = "NetWork Request Entity is empty!";
			    			}
			    			
			    		}else{
			    			if(is!=null){
			    				// Passes the real code through, e.g. a 404 with an error body
			    				// gives ServerStatusCode 404 and the body text as ErrorInfo; a 200
			    				// with an error stream is reported as 500.
			    				callInfo.ServerStatusCode = responseCode==200?500:responseCode;
			    				callInfo.ServerCallBackInfo = Function.GetResourcesString(R.string.tip_net_error);
			    				callInfo.ErrorInfo = Function.GetFileDataString(is);
			    				try{is.close();}catch (IOException e) {}
			    			}else{
			    				callInfo.ServerStatusCode = responseCode==200?500:responseCode;
			    				callInfo.ServerCallBackInfo = Function.GetResourcesString(R.string.tip_net_error);
			    				callInfo.ErrorInfo = "Http Error Code is :"+callInfo.ServerStatusCode;
			    			}
			    		}
	            	}
				}
			}catch(Exception e){
				// A failure while reading counts as no response, so callers such as RunGetHttp see
				// -1.
				responseCode = -1;
				handleRequestError(e, callInfo);
			}finally{
				try{if(conn!=null)conn.disconnect();}catch (Exception e) {AppLogs.PrintException(e);} 
			} 
			
		}
		return responseCode;
	}
	
	/**
	 * Builds the connection with the instance's timeouts, the JSON and gzip headers and
	 * If-Modified-Since. It returns null on any failure, including a null from openHttpConnection,
	 * which throws when getConnectionHelperByExport sets its timeouts. With compressUpload on,
	 * 10000 ms timeouts become 20000 connect and 80000 read.
	 */
	HttpURLConnection openConnection(String url,Boolean isFile,boolean isPost){
		HttpURLConnection conn = null;
		try {
			conn = getConnectionHelperByExport(url,isFile,isPost,isPost?boundary:null,compressUpload?(this.connectTimeout*2):this.connectTimeout,compressUpload?(this.readTimeout*8):this.readTimeout);
			if(conn!=null){
			    if(m_resultJson){SetHttpOpenJson(conn,true);} 
			    if(m_downOpenGzip){SetHttpDownOpenGzip(conn,true);}
			    SetHttpLastModfied(conn,m_Last_Modified);
			}
		} catch (Exception e) {
			if(conn!=null){
				try{conn.disconnect();}catch (Exception e2) {AppLogs.PrintException(e2);}
			}
			conn = null;
		}
		return conn;
	}
	
	private static void configureKeepAlive(){
		try{
			// Turns off HTTP keep-alive for the whole process on SDK level 8 and below; an
			// unparsable SDK string is ignored.
			if(Integer.parseInt(Build.VERSION.SDK) <= 8){ System.setProperty("http.keepAlive", "false"); }
		}catch (Exception e) {
			
		}
	}
	
	/**
	 * Timeouts and redirect policy for the Apache client used by RunGetHttp's proxy retry.
	 */
	private HttpParams buildHttpParams() {
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeout);
        HttpConnectionParams.setSoTimeout(httpParams, readTimeout);
        HttpClientParams.setRedirecting(httpParams, true);
        return httpParams;
    }
	
	/**
	 * A null TrustManager array makes SSLContext.init use the platform's default trust managers.
	 * The resulting factory replaces the process-wide default for HttpsURLConnection and is
	 * rebuilt on every HTTPS open.
	 */
	private static void installTrustManager(){
		TrustManager[] tms = null;
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, tms, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        } catch (Exception e) {
        	AppLogs.PrintException(e);
        }
	}
	
	/**
	 * Builds "Mozilla/5.0 (Android; OS/<sdk>; zh-cn; Branchs <model>) Version/<app version>
	 * Device/<width>x<height> Ca/<RegLinkId> Ssm/<token>". The token is "1_" or "0_" for SIM
	 * presence, then Phone.GetImei(), then "_" and the formatted time, all encrypted with
	 * MyCrpty.ServerCrptyEncrypt.
	 */
	public static String getUserAgent(){
		StringBuilder sbuildad = new StringBuilder();
		sbuildad.append("Mozilla/5.0 (Android; OS/");
		sbuildad.append(android.os.Build.VERSION.SDK);
		sbuildad.append("; zh-cn; Branchs ");
		sbuildad.append(android.os.Build.MODEL);
		sbuildad.append(") Version/");
		sbuildad.append(AppTool.getVersionName());
 		sbuildad.append(" Device/");
 		sbuildad.append(ViewConfig.screenWidth);
 		sbuildad.append("x");
 		sbuildad.append(ViewConfig.screenHeight);
 		sbuildad.append(" Ca/");
		sbuildad.append(LoginUserSession.RegLinkId);
		sbuildad.append(" Ssm/");
		String ssmTime;
		synchronized(timeFormat){ ssmTime = timeFormat.format(new Date()); }
		sbuildad.append(MyCrpty.ServerCrptyEncrypt(((Phone.isSimExist()?1:0)+"_"+Phone.GetImei()+"_"+ssmTime), "YOUR_SSM_KEY"));
		return sbuildad.toString();
	}
	
	public static HttpURLConnection SetHttpLastModfied(HttpURLConnection conn,String last_modified){
		if(last_modified!=null && !"".equals(last_modified)){
			conn.setRequestProperty("If-Modified-Since", last_modified);
		}
		return conn;
	}
	
	/**
	 * Returns null when the header is missing or reading it throws.
	 */
	public static String getHttpLastModfied(HttpURLConnection conn){
		String last_modified = null;
		try{
			last_modified = conn.getHeaderField("Last-Modified");
		}catch (Exception e) {
			AppLogs.PrintException(e);
		}
		
		return last_modified;
	}
	
	/**
	 * 检测设置网络的基本参数
	 * @param httpPost
	 */
	public static void setDefaultHttpParmes(HttpRequestBase httpPost,boolean isFile){
		// Reuses the request's own params when present, so the timeouts and redirect flag are
		// added to them.
		HttpParams pms = httpPost.getParams();
		if(pms==null){
			pms = new BasicHttpParams();
		}
        HttpConnectionParams.setConnectionTimeout(pms, Config.getNetWorkTimerout(isFile));	
        HttpConnectionParams.setSoTimeout(pms, Config.getNetWorkTimerout(isFile));
        HttpClientParams.setRedirecting(pms, true);
        
        httpPost.setParams(pms);

	    try{
	    	// A failure building the User-Agent leaves the request without that header.
	    	httpPost.setHeader("User-Agent",getUserAgent());
	    }catch (Exception e) {}
	}
	
	/**
	 * Sets both timeouts to the Config default for isFile and returns the same connection for
	 * chaining.
	 */
	public static  HttpURLConnection SetHttpDefaultTimerOut(HttpURLConnection conn,boolean isFile){ //设置默认超时
		conn.setConnectTimeout(Config.getNetWorkTimerout(isFile));
		conn.setReadTimeout(Config.getNetWorkTimerout(isFile));
		return conn;
	}
	
	public static HttpURLConnection SetHttpDownOpenGzip(HttpURLConnection conn,boolean isopen){ //是否开启压缩下载。
		if(isopen){
			conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
		}else{
			// With compression off the header is sent with an empty value.
			conn.setRequestProperty("Accept-Encoding", ""); 
		}
		return conn;
	}
	
	/**
	 * HTML URL POST请求时上传数据的压缩开关,当前不做任何设置
	 * @param conn
	 * @param isopen
	 */
	public static HttpURLConnection SetHttpUploadOpenGzip(HttpURLConnection conn,boolean isopen){
		return conn;
	}  
	
	/**
	 * openConnection calls this only when m_resultJson is true.
	 */
	public static HttpURLConnection SetHttpOpenJson(HttpURLConnection conn,boolean isopen){ //是否使用json传输。
		conn.setRequestProperty("x-api-style", "json");
		return conn;
	}
	
	
	/**
	 * Wraps the body stream in GZIPInputStream or InflaterInputStream when Content-Encoding is
	 * exactly "gzip" or "deflate", and uses it raw otherwise. Any exception, such as
	 * getInputStream failing, gives null.
	 */
	public static InputStream getHttpAccpetEcoding(HttpURLConnection conn){		
		InputStream is = null;
		try{
			String innerEcoding = conn.getContentEncoding();
			if(innerEcoding != null && "gzip".equals(innerEcoding)){
				is = new java.util.zip.GZIPInputStream(conn.getInputStream());
			}else if(innerEcoding != null && "deflate".equals(innerEcoding)){
				is = new java.util.zip.InflaterInputStream(conn.getInputStream()) ;
			}else{
				is = conn.getInputStream();	
			}
		}catch (Exception e) {
			
		}
		
		return is;
	}
	
	public static HttpURLConnection getConnectionHelperByExport(String url,Boolean isFile,boolean isPost,String boundry){
		// Same as the overload below, but the timeouts come from SetHttpDefaultTimerOut's Config
		// defaults.
		return SetHttpDefaultTimerOut(openHttpConnection(url,isFile,isPost,boundry,true),isPost);
	}
	
	public static HttpURLConnection getConnectionHelperByExport(String url,Boolean isFile,boolean isPost,String boundry,int _connectTimeOut,int _readTimerout){
		// openHttpConnection can return null, in which case the next line throws; openConnection
		// catches that.
		HttpURLConnection conn =openHttpConnection(url,isFile,isPost,boundry,true);
		conn.setConnectTimeout(_connectTimeOut);
		conn.setReadTimeout(_readTimerout);
		return conn;
	}
	
	/**
	 * Opens an HTTP or HTTPS connection with the User-Agent, "Connection: Close" and Charset
	 * headers and the request method. A POST disables caching and sends multipart with the
	 * boundary or form-urlencoded, depending on isFile; a GET allows caching. Any exception
	 * disconnects the half-built connection and returns null.
	 */
	static HttpURLConnection openHttpConnection(String url,Boolean isFile,boolean isPost,String boundry,boolean isSetUserAgent){
		HttpURLConnection conn = null;
		try{
			configureKeepAlive();
			URL urlReq = new URL(url);
			if("https".equals(urlReq.getProtocol())){
				// HTTPS connections get the shared socket factory before opening and the stored
				// default hostname verifier after.
				installTrustManager();
				conn = (HttpsURLConnection)urlReq.openConnection();
				((HttpsURLConnection)conn).setHostnameVerifier(hostnameVerifier);
			}else{
				conn = (HttpURLConnection)urlReq.openConnection();
			}
			conn.setDoInput(true);
			conn.setInstanceFollowRedirects(true);
			if(isSetUserAgent){
				try{
					conn.setRequestProperty("User-Agent", getUserAgent());
				}catch (Exception e) {}
			}
			// Asks the server to close after each reply, so no connection is reused.
			conn.setRequestProperty("Connection", "Close");
			conn.setRequestProperty("Charset", "UTF-8");
			if(isPost){
				// Allow Outputs
				conn.setDoOutput(true);
	    		conn.setRequestMethod("POST");
	    		// Don't use a cached copy.
	    		conn.setUseCaches(false);
	    		// 上传文件 Content-Type的设置值是 multipart/form-data 而且需要设置 boundary 的值
				String contentType = 
						isFile?("multipart/form-data;boundary="+boundry):"application/x-www-form-urlencoded";					
				conn.setRequestProperty("Content-Type", contentType);
			}else{
				conn.setRequestMethod("GET");
				conn.setUseCaches(true);
			}
			
        	return conn;
		}catch (Exception e) {
			
		}
        
		try{if(conn!=null)conn.disconnect();}catch (Exception e) {AppLogs.PrintException(e);} 
        return null;
	}
	
	/**
	 * Appends each parameter URL-encoded as a query pair, using '?' when the URL has none yet and
	 * '&' after that, e.g. "/p" with a=1 and b="x y" gives "/p?a=1&b=x+y". File items are treated
	 * like text, so their path is sent.
	 */
	public static String postToGet(String url,HttpNet.PostParameterArray postPms){
		for(HttpNet.PostParameter pm : postPms.getParmesList()){
			String value = "";
			try {
				value = URLEncoder.encode(pm.Value.toString(),Config.SystemDataEncod);
			} catch (UnsupportedEncodingException e) {e.printStackTrace();}
			url += (((url.indexOf('?') == -1) ? '?' : '&') + pm.Key+"="+value);
		} 
		return url;
	}
	
	/**
	 * 解释HTTP返回的XML数据
	 */
	public static class ExplainRequestInfo{
		
		public String m_resultValue = "";
		public String m_msg = null; //当错误时返回的错误信息。
		
		public String m_gongGaoUpdateTimer = null; //公告更新信息。
		
		public Object m_tag1 = null;
		public Object m_tag2 = null;
		
		/**
		 * 处理来自HTTP收到的返回值
		 * @param httpreturnXml 服务器返回的XML
		 * @param explainType 解析类型
		 * @return 解析结果
		 */
		public static ExplainRequestInfo Explain(String httpreturnXml,int explainType){
			// Every type first gets retVal and msg. Each case then reads its own tags, and any
			// exception inside a case is swallowed, so a reply with missing tags still returns a
			// partly filled result; unknown types return only the base fields.
			ExplainRequestInfo reV = parseBase(httpreturnXml);
			switch(explainType){
			case 1:
				try{
					reV.m_gongGaoUpdateTimer = StringUtil.subXmlTagString(httpreturnXml, "<upDate>", "</upDate>");			
				}catch(Exception e){
					
				}
				break;
			case 2:
				try{
					// Both values are raw tag strings; a missing tag gives whatever
					// subXmlTagString returns for it.
					reV.m_tag1 =  StringUtil.subXmlTagString(httpreturnXml, "<sessionId>", "</sessionId>"); 
					reV.m_tag2 =  StringUtil.subXmlTagString(httpreturnXml, "<serverId>", "</serverId>"); 
				}catch(Exception e){
					
				}
				break;
			case 3:
				try{
					reV.m_tag1 =  StringUtil.subXmlTagString(httpreturnXml, "<hwstatus>", "</hwstatus>");  
					if(reV.m_tag1!=null){
						// hwstatus is turned into a value by Function.getBoolData, so m_tag1 no
						// longer holds a String here.
						reV.m_tag1 = Function.getBoolData(reV.m_tag1.toString());
					} 
					reV.m_tag2 = StringUtil.subXmlTagString(httpreturnXml, "<ip>", "</ip>");
				}catch(Exception e){
					
				}
				break;
			case 4:
				try{
					reV.m_tag1 = StringUtil.subXmlTagString(httpreturnXml, "<cmd>", "</cmd>");
				}catch(Exception e){
					
				}
				break;
			case 5:
				try{		
				reV.m_tag1 = StringUtil.subXmlTagString(httpreturnXml, "<randcode>", "</randcode>");
				}catch(Exception e){
				
			 }
				break;
		   case 6:
			    try{
			    	reV.m_tag1 =  StringUtil.subXmlTagString(httpreturnXml, "<username>", "</username>");
				 }catch(Exception e){
				
				 }
			    break;
		   case 7:
				try{  
					    // Type 7 returns nothing in m_tag1; it stores the non-empty values in
					    // AppData, the open-services database and the CallAutoSwitch instance.
					    String timerTmp = StringUtil.subXmlTagString(httpreturnXml, "<timeVal>", "</timeVal>");
					    String gold = StringUtil.subXmlTagString(httpreturnXml, "<liaodouVal>", "</liaodouVal>");
					    String sxTimerTmp = StringUtil.subXmlTagString(httpreturnXml, "<yellowVal>", "</yellowVal>");
					    String sx_usergold = StringUtil.subXmlTagString(httpreturnXml, "<userLiaodouVal>", "</userLiaodouVal>");
					    String sx_addfriend_max_count = StringUtil.subXmlTagString(httpreturnXml, "<mfriendTimeVal>", "</mfriendTimeVal>");
					    String sx_addfriend_gold = StringUtil.subXmlTagString(httpreturnXml, "<mfriendLiaodouVal>", "</mfriendLiaodouVal>");
					    String sx_video_gold = StringUtil.subXmlTagString(httpreturnXml, "<vedioLiaodouVal>", "</vedioLiaodouVal>");
					  
					    String truth_prompt1 = StringUtil.subXmlTagString(httpreturnXml, "<SINCERE_TIPS_TEXT1>", "</SINCERE_TIPS_TEXT1>");
					    String truth_prompt2 = StringUtil.subXmlTagString(httpreturnXml, "<SINCERE_TIPS_TEXT2>", "</SINCERE_TIPS_TEXT2>");
					    String truth_prompt3 = StringUtil.subXmlTagString(httpreturnXml, "<SINCERE_TIPS_TEXT3>", "</SINCERE_TIPS_TEXT3>");
					    String truth_prompt4 = StringUtil.subXmlTagString(httpreturnXml, "<SINCERE_TIPS_TEXT4>", "</SINCERE_TIPS_TEXT4>");
					    
					    String truth_adven_animi = StringUtil.subXmlTagString(httpreturnXml, "<sincere_adven_img>", "</sincere_adven_img>");
					    if(!StringUtil.StringEmpty(truth_adven_animi)){
					    	AppData.setStringData("adven_animi", truth_adven_animi);
					    }
					    
					    String adven_Pointer = StringUtil.subXmlTagString(httpreturnXml, "<sincere_adven_hand>", "</sincere_adven_hand>");
					    if(!StringUtil.StringEmpty(adven_Pointer)){
					    	AppData.setStringData("adven_Pointer", adven_Pointer);
					    }
					    
					    if(!StringUtil.StringEmpty(truth_prompt1)){
					    	AppData.setStringData("truth_prompt1", truth_prompt1);
					    }
					    if(!StringUtil.StringEmpty(truth_prompt2)){
					    	AppData.setStringData("truth_prompt2", truth_prompt2);
					    }
					    
					    if(!StringUtil.StringEmpty(truth_prompt3)){
					    	AppData.setStringData("truth_prompt3", truth_prompt3);
					    }
					    
					    if(!StringUtil.StringEmpty(truth_prompt4)){
					    	AppData.setStringData("truth_prompt4", truth_prompt4);
					    }
					    
					    if(!StringUtil.StringEmpty(timerTmp)) AppData.setStringData("Truth_time", timerTmp);
					    if(!StringUtil.StringEmpty(gold)) AppData.setStringData("Truth_money", gold);
					    if(!StringUtil.StringEmpty(sxTimerTmp))
					    {
					    	 // The flag is stored per user name, true only when yellowVal is
					    	 // exactly "1"; the saved services row is updated to match.
					    	 AppData.setBooleanData("Truth_yellow" + LoginUserSession.UserName, "1".equals(sxTimerTmp));
					    	 DB_OpenServices$ServicesInfo serviceinfo = DB_OpenServices.getOpenServicesInfo(LoginUserSession.UserName);
					    	 if(serviceinfo!=null)
					    	 {
					    		 serviceinfo.m_yellowAugerState = "1".equals(sxTimerTmp);
					    		 DB_OpenServices.updateServersInfo(LoginUserSession.UserName,serviceinfo);
					    	 } 
					    } 
					  
					CallAutoSwitch sjbmanager = CallAutoSwitch.getInstance(false); 
					if(sjbmanager!=null){
						// A decimal balance is cut to int, e.g. "12.9" becomes 12; unparsable
						// numbers are ignored one by one.
						if(!StringUtil.StringEmpty(sx_usergold)){try{sjbmanager.m_usermoney = (int)Double.parseDouble(sx_usergold);}catch(Exception e){}}
						if(!StringUtil.StringEmpty(sx_addfriend_max_count)){try{sjbmanager.m_addfriend_times = Integer.parseInt(sx_addfriend_max_count);}catch(Exception e){}}
						if(!StringUtil.StringEmpty(sx_addfriend_gold)){try{sjbmanager.m_addfriend_num = Integer.parseInt(sx_addfriend_gold);}catch(Exception e){}}
						// Unlike the fields above, a bad number here is caught only by the outer
						// catch of this case.
						if(!StringUtil.StringEmpty(sx_video_gold)){sjbmanager.m_srartVideo_num = Integer.parseInt(sx_video_gold);}
					}
					}catch(Exception e){
						
					}
				break;
			case 8:
				try{
					// Array order is time, liaodou, yellow; entries are null where a tag is
					// missing.
					reV.m_tag1 = new String[]{
							StringUtil.subXmlTagString(httpreturnXml, "<timeVal>", "</timeVal>")
				            ,StringUtil.subXmlTagString(httpreturnXml, "<liaodouVal>", "</liaodouVal>")
							,StringUtil.subXmlTagString(httpreturnXml, "<yellowVal>", "</yellowVal>")
					};
					
					String truth_prompt1 = StringUtil.subXmlTagString(httpreturnXml, "<SINCERE_TIPS_TEXT1>", "</SINCERE_TIPS_TEXT1>");
					String truth_prompt2 = StringUtil.subXmlTagString(httpreturnXml, "<SINCERE_TIPS_TEXT2>", "</SINCERE_TIPS_TEXT2>");
				    String truth_prompt3 = StringUtil.subXmlTagString(httpreturnXml, "<SINCERE_TIPS_TEXT3>", "</SINCERE_TIPS_TEXT3>");
				    String truth_prompt4 = StringUtil.subXmlTagString(httpreturnXml, "<SINCERE_TIPS_TEXT4>", "</SINCERE_TIPS_TEXT4>");
					
				    if(!StringUtil.StringEmpty(truth_prompt1)){
				    	AppData.setStringData("truth_prompt1", truth_prompt1);
				    }
				    if(!StringUtil.StringEmpty(truth_prompt2)){
				    	AppData.setStringData("truth_prompt2", truth_prompt2);
				    }
				    
				    if(!StringUtil.StringEmpty(truth_prompt3)){
				    	AppData.setStringData("truth_prompt3", truth_prompt3);
				    }
				    
				    if(!StringUtil.StringEmpty(truth_prompt4)){
				    	AppData.setStringData("truth_prompt4", truth_prompt4);
				    }
					
				}catch(Exception e){
					
				}
				break;
			case 9: //账户聊豆余额
				try{
					reV.m_tag1 = StringUtil.subXmlTagString(httpreturnXml, "<userLiaodouVal>", "</userLiaodouVal>");
				}catch(Exception e){
					
				}
				break;
			case 10://广告
				try{
					String adven_webapage = StringUtil.subXmlTagString(httpreturnXml, "<adven_webpage>", "</adven_webpage>");
					if(!StringUtil.StringEmpty(adven_webapage)){
						AppData.setStringData("adven_webpage", adven_webapage);
					}
				}catch(Exception e){
					
				}
				break;
			case 11://用户等级
				{
				try{
					//他的好评人数    
					String sc_username = StringUtil.subXmlTagString(httpreturnXml, "<sc_username>", "</sc_username>");
					//用户等级
					String lv_username = StringUtil.subXmlTagString(httpreturnXml, "<lv_username>", "</lv_username>");
					String sc_buddy = StringUtil.subXmlTagString(httpreturnXml, "<sc_buddy>", "</sc_buddy>");
					String lv_buddy = StringUtil.subXmlTagString(httpreturnXml, "<lv_buddy>", "</lv_buddy>");
					String role = StringUtil.subXmlTagString(httpreturnXml, "<role>", "</role>");
					//用户头像URL
					String ImageUrl = StringUtil.subXmlTagString(httpreturnXml, "<ImageUrl>", "</ImageUrl>");
					
					// Keeps the text after the last ':' of each level string.
					String reputation_lv = StringUtil.subLastIndexstring(lv_username, ":");
					String play_buddy_lv = StringUtil.subLastIndexstring(lv_buddy, ":");
					if(sc_username == null)
					{
						sc_username ="";
					}
					if(reputation_lv == null)
					{
						reputation_lv ="";
					}
					if(sc_buddy == null)
					{
						sc_buddy ="";
					}
					if(play_buddy_lv == null)
					{
						play_buddy_lv ="";
					}
					
					// A count of "0" is shown as "无" (none); missing values become empty strings.
					if("0".equals(sc_username))
					{
						sc_username = "无";
					}
					if("0".equals(sc_buddy))
					{
						sc_buddy = "无";
					}
					//好评数
					AppData.setStringData("my_good_reputation_fen",sc_username);
					//用户等级
					AppData.setStringData("reputation_lv",reputation_lv);
					
					// Array order is own praise count, own level, buddy praise count, buddy level,
					// role, image URL.
					reV.m_tag1 = new String[]{
						sc_username,reputation_lv,sc_buddy,play_buddy_lv,role,ImageUrl};
					
				}catch(Exception e){
					
				}
				}
				break;
			case 12://召唤指标
				{
				try{
					String is_handbook = StringUtil.subXmlTagString(httpreturnXml, "<touchuan_status>", 
							"</touchuan_status>");
					String need_gold = StringUtil.subXmlTagString(httpreturnXml, "<gold>", "</gold>");
					
					reV.m_tag1 = new String[]{
						is_handbook,need_gold};
				}catch(Exception e){
					
				}
				}
				break;
			case 13:	
				try{
					String keycode = StringUtil.subXmlTagString(httpreturnXml, "<randcode>", "</randcode>");
					if(keycode!=null){
						// The randcode tag holds an encrypted code; only a successful decryption
						// is saved under "vercode".
						String key = MyCrpty.ServerCrptyDecryp(keycode,"YOUR_RANDCODE_KEY");
						if(key!=null) AppData.setStringData("vercode",key); //存储解密后的验证码
					}
				 }catch(Exception e){
					
				} 
				break;
			case 14:
				try{
					String unStr =StringUtil.subXmlTagString(httpreturnXml, "<un>", "</un>");
					// m_tag1 stays null when the un tag is empty or missing.
					if(!StringUtil.StringEmpty(unStr)) reV.m_tag1 = MyCrpty.ServerCrptyDecryp(unStr,"YOUR_UN_KEY");
				}catch(Exception e){
					
				}
				break;
			case 15:
				try{
					String sessionidStr = StringUtil.subXmlTagString(httpreturnXml, "<sessionId>", "</sessionId>");
					String serverResutStr = StringUtil.subXmlTagString(httpreturnXml, "<serverId>", "</serverId>");
					String serving_phone = StringUtil.subXmlTagString(httpreturnXml, "<tel>", "</tel>");
					String alertTimeoutStr = StringUtil.subXmlTagString(httpreturnXml, "<timeout>", "</timeout>");
					//SESSIONID#SERVERID#SEVING PHONE#ALERT WAIT TIMER OUT
					
					reV.m_tag1 = (sessionidStr==null?"":sessionidStr)+"#"+
					   (serverResutStr==null?"":serverResutStr)+"#"+
					   (serving_phone==null?"":serving_phone)+"#"+
					   (alertTimeoutStr==null?"":alertTimeoutStr);
				}catch(Exception e){
					
				}
				break;
			default:
				break;
			}
			return reV;
		}
		
		/**
		 * Missing tags give defaults: retVal becomes "1" and msg becomes the generic network-error
		 * tip, so callers always see non-null values.
		 */
		static ExplainRequestInfo parseBase(String httpreturnXml){
			ExplainRequestInfo reV = new ExplainRequestInfo();
			reV.m_resultValue =StringUtil.subXmlTagString(httpreturnXml, "<retVal>", "</retVal>");  
			reV.m_msg = StringUtil.subXmlTagString(httpreturnXml, "<msg>", "</msg>");
			if(reV.m_resultValue==null) reV.m_resultValue="1"; //标准返回值状态。
			if(reV.m_msg==null) reV.m_msg = Function.GetResourcesString(R.string.tip_net_error); //标准返回值错误信息
			
			return reV;
		}
		
	}

	
	/**
	 * POST请求的参数
	 *
	 */
	public static class PostParameter{
		public String Key;
		public Object Value;
		public Boolean IsFile = false; //提交的数据是否为文件。
		/**
		 * Used only for file parts; 0 or less means the whole file is sent, otherwise only its
		 * last m_uploadMaxLenght bytes, or a gzip copy cut to that length.
		 */
		public long m_uploadMaxLenght = 0;
		
		public PostParameter(){
			
		}  
		
		public PostParameter(String key,Object value){
			setPostData(key, value);
		}
		
		public PostParameter(String key,Object value,boolean isFile){
			setPostData(key, value, isFile);
		}
		
		/**
		 * @param uploadMaxLenght 最多上传的数据长度。如果是文件并且本身小于定义值不做任何裁剪。
		 */
		public PostParameter(String key,Object value,boolean isFile,long uploadMaxLenght){
			setPostData(key, value, isFile);
			m_uploadMaxLenght = uploadMaxLenght;
		}
		
		public void setPostData(String key,Object value){
			setPostData(key, value, false);
		}
		
		
		/**
		 * IsFile is a Boolean and is unboxed where it is read, so a null flag is not allowed.
		 */
		public void setPostData(String key,Object value,Boolean isFile){
			Key = key;
			Value = value;
			IsFile = isFile;
		}
		
	}
	
	/**
	 * 提交集合
	 *
	 */
	public static class PostParameterArray{
		private ArrayList<PostParameter> items = new ArrayList<PostParameter>();
		/**
		 * Becomes true as soon as any file item is added and goes back to false only through
		 * Clear; it decides multipart versus form-urlencoded.
		 */
		public Boolean IsFile = false;
		
		public PostParameterArray(){}
		
		public PostParameterArray(PostParameter ary){
			add_PostDate(ary);
		}
		
		public PostParameterArray(PostParameter[] ary){
			for(PostParameter item:ary){
				add_PostDate(item);
			}
		}
 
		public int getListSize(){
			return items==null?0:items.size();
		}
		
		/**
		 * Out-of-range or negative indexes return null instead of throwing.
		 */
		public PostParameter getPostData(int index){
			return index>-1 && items.size()>0 && index<items.size()?items.get(index):null;
		}
		
		public void add_PostDate(PostParameter item){
			// Reads item.IsFile, so the item must not be null.
			items.add(item);
			if(item.IsFile) IsFile = true;
		}
		
		public void add_PostDate(String key,Object value){
			add_PostDate(key, value, false);
		}
		
		public void add_PostDate(String key,Object value,Boolean isFile){
			PostParameter item=new PostParameter();
			item.setPostData(key,value,isFile); 
			if(isFile) IsFile = true;
			items.add(item);
		}
		
		public void Clear(){
			items.clear();
			IsFile = false;
		}
		
		/**
		 * Returns the live list, so changes made through it bypass the IsFile update in
		 * add_PostDate.
		 */
		public ArrayList<PostParameter> getParmesList(){
			return items;
		}
		
		public PostParameter[] toArray(){
			// A new array holding the same item references.
			PostParameter[] newArray = new PostParameter[items.size()];
			for(int i=0;i<items.size();i++){
				newArray[i]=items.get(i);
			}
			return newArray;
		}
	}
	
	public static class RequestCallBackInfo {
		/**
		 * Set true only on a 200 reply, whether from HttpURLConnection or the proxy retry.
		 */
		public Boolean RequestStatus = false;
		public String m_LastModfied = null; //返回头中的Last-Modified
		/**
		 * Starts at 500 and is replaced with 200 on success or with the server's error code.
		 */
		public int ServerStatusCode = 500; //内部返回的状态码。
		public String ErrorInfo = ""; //返回的错误信息
		public String ServerCallBackInfo = "";//服务器返回的数据
		public String ServerPathFilePath = "";
	}


}
