/*
 * Builds HTTP GET and POST requests on HttpURLConnection and turns each response into a
 * RequestCallBackInfo. An instance holds per-request settings: timeouts, JSON and gzip flags, the
 * pending post parameters and the multipart boundary. runGetHttp and runPostHttp get a configured
 * connection from getConnectionHelper, which uses getConnectionHelperByExportBase and then adds
 * auth, gzip, JSON and If-Modified-Since headers. A POST body is written by writeHttpPostStream,
 * and explanHttpResponse then reads the status and body and disconnects. runPostHttpJson takes a
 * separate path, configuring its own connection through setConnectionParam.
 */
package com.dorrerel.http;

import android.os.Build;

import com.obdario.control.init.ApplicationBase;
import com.obdario.action.AppConstants;
import com.dorrerel.contants.Constants;
import com.dorrerel.tools.AppLogs;
import com.dorrerel.tools.AppTool;
import com.dorrerel.tools.FileManager;
import com.dorrerel.tools.SharePreferenceHelp;
import com.dorrerel.tools.StringUtil;

import app.helper.AppHelper;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpJarNet
{
	/**
	 * Connect timeout in milliseconds. It starts from the static default, which is 10000 unless it
	 * was changed first, and setTimerOut replaces it.
	 */
	int						connectionTimerOut			= g_networkDefaultTimeout;		// 可以访问最大时间
	/**
	 * Read timeout, initially twice the connect timeout (20000 with the default).
	 * getConnectionHelper multiplies it by 8 when upload gzip is on.
	 */
	int						connectionResponseTimerOut	= connectionTimerOut * 2;		// 响应最大时间
	/**
	 * Once true, runGetHttp and runPostHttp keep the timeouts already stored instead of applying
	 * their own 20 s or 25 s values.
	 */
	boolean					isSetTimerOut			= false;
	/**
	 * setConnectionParam uses this static value for both timeouts, and each new instance copies it
	 * as its initial connect timeout.
	 */
	public static int		g_networkDefaultTimeout	= 10000;
	/**
	 * When false, explanHttpResponse only checks for status 200 and reads no response body.
	 */
	public boolean			isGetResultData			= true;
	public boolean			m_resultReplayEntry		= true;
	public boolean			m_resultJson			= false;						// 判断是否请求服务器json格式
	/**
	 * When true, getConnectionHelper sends Accept-Encoding "gzip, deflate", and
	 * getHttpAccpetEcoding unwraps the matching compressed stream.
	 */
	public boolean			m_downOpenGzip			= false;
	/**
	 * When true, request bodies and uploaded files are gzip-compressed, a content-encoding gzip
	 * header is sent, and timeouts are scaled up in getConnectionHelper.
	 */
	public boolean			m_uploadOpenGzip		= false;
	public String			m_Last_Modified			= null;
	/**
	 * Parameters of the POST in progress. runPostHttp sets them, writeHttpPostStream reads them,
	 * and they are cleared only after response handling returns normally.
	 */
	PostParameterArray		contentProducer_PostParmes	= null;
	/**
	 * runPostHttp regenerates the multipart boundary from the current time. The same value must
	 * appear in the Content-Type header and in the body delimiters, so it is set before the
	 * connection is created.
	 */
	String					BOUNDARY				= "";
	/**
	 * CRLF, the line separator multipart bodies require between headers, blank lines and part
	 * content.
	 */
	String					EndSplite				= "\r\n";
	/**
	 * A status of 489 is treated as a user authentication failure: explanHttpResponse reads no
	 * body and reports this code.
	 */
	final static int		g_httpUserAuthenticateCode	= 489;				// 随意定义的错误码，用于处理用户验证失败
	/**
	 * Charset used to decode response bodies and to encode form and multipart text.
	 */
	public static String	SystemDataEncod			= "UTF-8";
	// ***********************************************************************************************
	// 使用系统默认的主机名校验
	final static HostnameVerifier	DO_NOT_VERIFY	= new HostnameVerifier()
													{
		// Delegates each check to the platform's default hostname verifier, so HTTPS connections
		// get the same hostname check as a connection without a custom verifier.
		public boolean verify(String hostname, SSLSession session)
		{
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		}
													};
	// ***********************************************************************************************
	/**
	 * 服务器请求信息回调类
	 * 
	 */
	public static class RequestCallBackInfo
	{
		// 请求情况,false为请求失败,true为请求成功
		public Boolean	requestStatus		= false;
		// 服务器回传的 Last-Modified 信息
		public String	m_LastModfied		= null;
		// 服务器响应回传的code码
		public int		serverStatusCode	= 500;
		// 请求失败时的回传信息
		public String	errorInfo			= "";
		// 请求收到服务器回传信息
		public String	serverCallBackInfo	= "";
		// 请求回传文件的保存路径
		public String	serverPathFilePath	= "";
		// 根据请求结果封装的对象
		public Object	object;
	}

	/**
	 * Post请求参数
	 * 
	 */
	public static class PostParameter
	{
		public String	Key;
		/**
		 * For file parameters, Value.toString() is used as the local file path; for other
		 * parameters it is the text that is sent.
		 */
		public Object	Value;						// Value可以是文件、字符、Boolean等等
		public Boolean	IsFile	= false;
		/**
		 * When greater than 0 and the file is longer, only the last this-many bytes are uploaded.
		 * For example, a 5000-byte file with a limit of 2000 is read from offset 3000 to its end.
		 */
		public long		m_uploadMaxLenght = 0;
		public PostParameter()
		{
		}
		public PostParameter(String key, Object value)
		{
			setPostData(key, value);
		}

		public PostParameter(String key, Object value, boolean isFile)
		{
			setPostData(key, value, isFile);
		}

		public PostParameter(String key, Object value, boolean isFile,long uploadMaxLenght)
		{
			setPostData(key, value, isFile);
			m_uploadMaxLenght = uploadMaxLenght;
		}
		
		public void setPostData(String key, Object value)
		{
			setPostData(key, value, false);
		}

		/**
		 * Stores the three values directly. A file parameter only takes effect inside a
		 * PostParameterArray whose IsFile flag is set, which the add_PostDate methods do.
		 */
		public void setPostData(String key, Object value, Boolean isFile)
		{
			this.Key = key;
			this.Value = value;
			this.IsFile = isFile;
		}
	}

	/**
	 * Post请求参数集合实体类
	 * 
	 */
	public static class PostParameterArray
	{
		private ArrayList<PostParameter>	list_P		= new ArrayList<PostParameter>();

		/**
		 * Set as soon as any file parameter is added and reset only by Clear. While it is true,
		 * the whole request is sent as multipart/form-data rather than a URL-encoded form.
		 */
		public Boolean						IsFile		= false;
		public PostParameterArray()
		{
		}

		public PostParameterArray(PostParameter post_P)
		{
			add_PostDate(post_P);
		}

		public PostParameterArray(PostParameter[] post_Ps)
		{
			for (PostParameter p : post_Ps)
			{
				add_PostDate(p);
			}
		}

		public void Clear()
		{
			this.list_P.clear();
			IsFile = false;
		}

		public void add_PostDate(String key, Object value)
		{
			add_PostDate(key, value, false);
		}

		public void add_PostDate(String key, Object value, Boolean isFile)
		{
			PostParameter post_P = new PostParameter();
			post_P.setPostData(key, value, isFile);
			if (isFile)
				IsFile = true;
			this.list_P.add(post_P);
		}

		/**
		 * The same PostParameter object is stored, not a copy, so later changes to it show up in
		 * the request.
		 */
		public void add_PostDate(PostParameter post_P)
		{
			this.list_P.add(post_P);
			if (post_P.IsFile)
				IsFile = true;
		}

		public int getListSize()
		{
			return this.list_P == null ? 0 : this.list_P.size();
		}
		
		/**
		 * Returns the live list, so changes made through it change what writeHttpPostStream sends.
		 */
		public ArrayList<PostParameter> getParmesList()
		{
			return list_P;
		}
		
		public PostParameter getPostData(int index)
		{
			// Returns null instead of throwing for an out-of-range index. For example, with 3
			// entries, index 3 or -1 gives null.
			return index > -1 && this.list_P.size() > 0 && index < this.list_P.size() ? this.list_P.get(index) : null;
		}

		/**
		 * Shallow copy: the array holds the same PostParameter objects as the list.
		 */
		public PostParameter[] toArray()
		{
			PostParameter[] p = new PostParameter[this.list_P.size()];
			for (int i = 0; i < this.list_P.size(); i++)
			{
				p[i] = this.list_P.get(i);
			}
			return p;
		}
	}

	/**
	 * 将服务器数据流转换为字符串
	 * 
	 * @param data
	 *            HttpEntity Content InputStream
	 * @return 字符串
	 */
	public static String GetFileDataString(InputStream data, String encType)
	{
		// Reads the whole stream into memory, then decodes it in one step, so multi-byte
		// characters are never split across buffer reads. A null or empty encoding falls back to
		// SystemDataEncod. Any read or decode failure returns null. The input stream is not closed
		// here; explanHttpResponse closes it after the call.
		if (data == null)
			return null;
		if (encType == null || encType.equals(""))
			encType = HttpJarNet.SystemDataEncod;
		ByteArrayOutputStream buffer = null;
		try
		{
			buffer = new ByteArrayOutputStream();
			byte[] bytes = new byte[1024];
			int nums;
			while ((nums = data.read(bytes)) != -1)
				buffer.write(bytes, 0, nums);
			return new String(buffer.toByteArray(), encType);
		}
		catch (Exception e)
		{
			return null;
		}
		finally
		{
			if (buffer != null)
				try
				{
					buffer.close();
				}
				catch (Exception e)
				{
				}
		}
	}

	/**
	 * 将文件压缩为GZIP文件
	 * 
	 * @param sourceFilePath
	 *            源文件路径
	 * @param saveFullFilePath
	 *            压缩文件保存路径
	 * @param uploadMaxLenght
	 *            大于0时只压缩文件末尾的这么多字节
	 * @return 压缩文件路径，失败时为空字符串
	 */
	public static String compressGzipFile(String sourceFilePath, String saveFullFilePath,long uploadMaxLenght)
	{
		// Returns "" when the source file check fails or when any step throws. After a failure it
		// also tries to delete the partly written output, so a broken temp file is not left to be
		// uploaded.
		if (FileManager.getInstance().checkFile(sourceFilePath))
		{
			BufferedOutputStream gzOut = null;
			RandomAccessFile sourceFile = null;
			try
			{
				File compressFilePath = FileManager.getInstance().creatNewFile(saveFullFilePath);
				gzOut = new BufferedOutputStream(new GZIPOutputStream(new FileOutputStream(compressFilePath)));
				sourceFile = new RandomAccessFile(sourceFilePath, "r");
				byte[] tmp = new byte[2048];
				// Tail-only mode: seeks so that exactly uploadMaxLenght bytes remain. For example,
				// length 10000 and a limit of 4000 starts the read at offset 6000.
				if (uploadMaxLenght > 0 && sourceFile.length() >uploadMaxLenght)
				{
					sourceFile.seek(sourceFile.length()-uploadMaxLenght);
				}
				int size = sourceFile.read(tmp, 0, tmp.length);
				while (size > 0)
				{
					gzOut.write(tmp, 0, size);
					size = sourceFile.read(tmp, 0, tmp.length);
				}
				// Closing the gzip stream before returning the path writes the gzip trailer.
				// Without it, the returned file would be incomplete.
				sourceFile.close();
				gzOut.close();
				return compressFilePath.getAbsolutePath();
			}
			catch (Exception e)
			{
				AppLogs.printException(e);
				try
				{
					if (sourceFile != null)
						sourceFile.close();
				}
				catch (IOException ce)
				{
				}
				try
				{
					if (gzOut != null)
						gzOut.close();
				}
				catch (IOException ce)
				{
				}
				try
				{
					FileManager.getInstance().deleteFile(saveFullFilePath);
					return "";
				}
				catch (Exception ee)
				{
					AppLogs.printException(ee);
				}
				return "";
			}
		}
		return "";
	}

	/**
	 * 在旧版本系统上关闭连接复用
	 */
	@SuppressWarnings("deprecation")
	private static void disableConnectionReuseIfNecessary()
	{
		try
		{
			// On API level 8 or lower, this turns off HTTP keep-alive for the whole process
			// through the http.keepAlive system property. A parse failure is ignored, which leaves
			// connection reuse as it was.
			if (Integer.parseInt(Build.VERSION.SDK) <= Build.VERSION_CODES.FROYO)
				System.setProperty("http.keepAlive", "false");
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Maps a thrown exception to a failed result with status 500. Only an exception whose class is
	 * exactly SocketTimeoutException gets the network message, because subclasses fail the class
	 * equality check. A null exception message is replaced by a fixed English text.
	 */
	private void setExceptionToHttpCallBackInfo(Exception ex, RequestCallBackInfo rtn)
	{
		rtn.serverStatusCode = 500;
		rtn.requestStatus = false;
		rtn.errorInfo = ex.getMessage();
		if (ex.getClass().equals(SocketTimeoutException.class))
		{
			rtn.serverCallBackInfo = "网络异常";
			if (rtn.errorInfo == null)
				rtn.errorInfo = "socket timeout";
		}
		else
		{
			rtn.serverCallBackInfo = "服务器异常";
			if (rtn.errorInfo == null)
				rtn.errorInfo = "unknow error";
		}
		AppLogs.printException(ex);
	}

	/**
	 * 获取http数据流
	 * 
	 * @param httpUrlConnection
	 *            Http 链接主体
	 * @return 数据流
	 */
	public static InputStream getHttpAccpetEcoding(HttpURLConnection httpUrlConnection)
	{
		// Chooses the decoder from Content-Encoding using exact lowercase matches for "gzip" and
		// "deflate"; any other value reads the raw stream. Any exception, such as
		// HttpURLConnection refusing an input stream for an error status, yields null.
		InputStream input = null;
		try
		{
			String encoding = httpUrlConnection.getContentEncoding();
			if (encoding != null && "gzip".equals(encoding))
				input = new GZIPInputStream(httpUrlConnection.getInputStream());
			else if (encoding != null && "deflate".equals(encoding))
				input = new InflaterInputStream(httpUrlConnection.getInputStream());
			else
				input = httpUrlConnection.getInputStream();
		}
		catch (Exception e)
		{
			input = null;
		}
		return input;
	}

	/**
	 * 获取Http 返回的 Last-Modified 信息
	 * 
	 * @param connection
	 * @return
	 */
	public static String getHttpLastModfied(HttpURLConnection connection)
	{
		try
		{
			// Returns the raw Last-Modified header text, or null when the header is absent or
			// reading it throws.
			return connection.getHeaderField("Last-Modified");
		}
		catch (Exception e)
		{
			AppLogs.printException(e);
		}
		return null;
	}

	/**
	 * Stored Last-Modified values are keyed by URL in shared preferences. getConnectionHelper
	 * sends the value back as If-Modified-Since, and setLastModiefInfo writes it.
	 */
	public static String getLastModiefInfo(String url)
	{
		return SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue(url);
	}

	public static String getUserAgent()
	{
		// Combines the account name, SDK level, system info, app version, screen width and a code
		// constant into one string. The same value is sent as User-Agent and as the X-API-UA
		// header.
		return Constants.account + " (Android; OS/" + Build.VERSION.SDK + "; zh-cn;" + " Branchs " + AppTool.getSystemInfo() + ") Version/" + AppTool.getVersionName() + " Device/" + AppTool.getScreenWidth() + " Ca/" + AppConstants.defaultCode;
	}

	/**
	 * 设置请求Http请求头
	 * 
	 * @param base
	 *            httpClient请求主体 HttpRequestBase
	 * @param isPost
	 *            Boolean 是否是Post请求
	 */
	public static void setDefaultHttpParmes(HttpRequestBase base, boolean isPost)
	{
		// Configures Apache HttpClient requests rather than HttpURLConnection: 20 s connect and
		// socket timeouts, redirects on, and the shared User-Agent. It creates fresh params when
		// the request has none. A failure while building the User-Agent leaves that header unset.
		HttpParams httpParams = base.getParams();
		if (httpParams == null)
			httpParams = new BasicHttpParams();
		final int tempTimeout = 20000;
		HttpConnectionParams.setConnectionTimeout(httpParams, tempTimeout);
		HttpConnectionParams.setSoTimeout(httpParams, tempTimeout);
		// 设置是否重定向
		HttpClientParams.setRedirecting(httpParams, true);
		base.setParams(httpParams);
		try
		{
			// 设置客户端型号
			base.setHeader("User-Agent", getUserAgent());
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * 设置Http链接的帐号认证信息
	 * 
	 * @param connection
	 *            Http请求链接主体 HttpURLConnection
	 * @return Http请求链接主体 HttpURLConnection
	 */
	public static HttpURLConnection setHttpAuthenticateToken(HttpURLConnection connection)
	{
		// Reads the stored user id and API token and delegates to the three-argument overload.
		SharePreferenceHelp sHelp = SharePreferenceHelp.getInstance(ApplicationBase.instance);
		return setHttpAuthenticateToken(connection, sHelp.getStringValue("userid"), sHelp.getStringValue("dorrerelPassApitoken"));
	}

	/**
	 * 设置请求Http链接最大时间
	 * 
	 * @param connection
	 *            Http请求链接主体 HttpURLConnection
	 * @param isPost
	 *            是否是Post请求，如果请求的是普通数据请求，则isPost = true，否则为false
	 * @return Http请求链接主体 HttpURLConnection
	 */
	public static HttpURLConnection setHttpDefaultTimerOut(HttpURLConnection connection, boolean isPost)
	{
		// Always sets 20 s for both timeouts; isPost does not change the values.
		final int tempTimeout = 20000;
		connection.setConnectTimeout(tempTimeout);
		connection.setReadTimeout(tempTimeout);
		return connection;
	}

	/**
	 * 设置下载含有GZIP属性
	 * 
	 * @param connection
	 *            Http请求链接主体 HttpURLConnection
	 * @return Http请求链接主体 HttpURLConnection
	 */
	public static HttpURLConnection setHttpDownOpenGzip(HttpURLConnection connection, boolean downOpenGzip)
	{
		// With downOpenGzip false, Accept-Encoding is set to an empty value instead of being left
		// out.
		if (downOpenGzip)
		{
			connection.setRequestProperty("Accept-Encoding", "gzip, deflate");
		}
		else
		{
			connection.setRequestProperty("Accept-Encoding", "");
		}
		return connection;
	}

	public static HttpURLConnection setHttpLastModfied(HttpURLConnection connection, String m_Last_Modfied)
	{
		// The header is added only for a non-empty value. If the server replies 304,
		// explanHttpResponse takes a non-200 branch, so requestStatus stays false and
		// serverStatusCode holds 304.
		if (m_Last_Modfied != null && !"".equals(m_Last_Modfied))
		{
			connection.setRequestProperty("If-Modified-Since", m_Last_Modfied);
		}
		return connection;
	}

	/**
	 * 设置返回数据格式为json
	 * 
	 * @param connection
	 *            Http请求链接主体 HttpURLConnection
	 * @return Http请求链接主体 HttpURLConnection
	 */
	public static HttpURLConnection setHttpOpenJson(HttpURLConnection connection, boolean isPost)
	{
		// Adds the JSON style header regardless of isPost.
		connection.setRequestProperty("x-api-style", "json");
		return connection;
	}

	/**
	 * 设置上传含有GZIP属性
	 * 
	 * @param connection
	 *            Http请求链接主体 HttpURLConnection
	 * @return Http请求链接主体 HttpURLConnection
	 */
	public static HttpURLConnection setHttpUploadOpenGzip(HttpURLConnection connection)
	{
		// Only marks the body as gzip. The caller must compress the bytes it writes, as
		// runPostHttpJson and writeHttpPostStream do.
		connection.setRequestProperty("content-encoding", "gzip");
		return connection;
	}

	public static void setLastModiefInfo(String url, String v)
	{
		SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue(url, v);
	}

	/**
	 * 单文件或多文件上传
	 * 
	 * @param dataOutPut
	 *            Post请求的输出流
	 * @return 写入的字节数
	 */
	private int writeHttpPostStream(OutputStream dataOutPut)
	{
		// Writes the body in one of two formats, chosen by the array's IsFile flag, and returns
		// the number of bytes written. Any exception is logged, and the count so far is returned.
		// The output stream is always closed at the end, which finishes the request body.
		int rtnLen = 0;
		try
		{
			if (this.contentProducer_PostParmes != null)
			{
				OutputStream request = dataOutPut;
				Boolean bFile = this.contentProducer_PostParmes == null ? false : this.contentProducer_PostParmes.IsFile;
				StringBuilder bkString = new StringBuilder(), bString = new StringBuilder();
				ArrayList<PostParameter> bll = this.contentProducer_PostParmes.getParmesList();
				for (PostParameter postData : bll)
				{
					if (postData == null)
						continue;
					// Multipart mode. Each file part is written to the stream at once, in list
					// order. Text parts are only collected in bkString and written after every
					// file part, so all text fields follow the files in the body.
					if (bFile)
					{
						bString.delete(0, bString.length());
						if (postData.IsFile)
						{
							File file = null;
							// A file parameter with an empty path is skipped entirely, with no
							// part header written.
							if (!StringUtil.stringEmpty(postData.Value.toString()))
								file = new File(postData.Value.toString());
							if (file == null)
								continue;
							bString.append("; filename=\"");
							bString.append(file.getName());
							bString.append("\"");
							bString.append(this.EndSplite);

							bString.append("Content-Type: application/octet-stream");
							bString.append(this.EndSplite);
							bString.append(this.EndSplite);
						}
						else
						{
							bString.append(this.EndSplite);
							bString.append(this.EndSplite);
							bString.append((postData.Value.toString()) + this.EndSplite);
						}
						// Puts the part header in front of what was built above. For a text field
						// "k" with value "v", the result is "--" + BOUNDARY + CRLF, then
						// Content-Disposition form-data with name "k", then CRLF CRLF, "v" and
						// CRLF.
						bString.insert(0, "--" + BOUNDARY + EndSplite + "Content-Disposition: form-data; name=\"" + postData.Key + "\"");
						if (postData.IsFile)
						{
							byte[] s_bytes = bString.toString().getBytes(SystemDataEncod);
							rtnLen += s_bytes.length;
							request.write(s_bytes);
							byte[] bytes = new byte[2048];
							// Compresses the file into a fixed temp path, streams the compressed
							// bytes and then deletes the temp file. If compression returns "", the
							// part header is sent with no content.
							if (this.m_uploadOpenGzip)
							{
								String picCompressFilePath = compressGzipFile(postData.Value.toString(), FileManager.TEMP_PATH+"/temp",postData.m_uploadMaxLenght);
								if (picCompressFilePath != null && picCompressFilePath.length() > 0)
								{
									RandomAccessFile upStream = new RandomAccessFile(picCompressFilePath, "r");
									try
									{
										int uploadLen = upStream.read(bytes, 0, bytes.length);
										while (uploadLen > 0)
										{
											rtnLen += uploadLen;
											request.write(bytes, 0, uploadLen);
											uploadLen = upStream.read(bytes, 0, bytes.length);
										}
									}
									finally
									{
										upStream.close();
									}
									FileManager.getInstance().deleteFile(picCompressFilePath);
								}
							}
							else
							{
								RandomAccessFile upStream = new RandomAccessFile(postData.Value.toString(), "r");
								try
								{
									// Same tail-only rule as in compressGzipFile, applied to the
									// uncompressed upload.
									if (postData.m_uploadMaxLenght > 0 && upStream.length() > postData.m_uploadMaxLenght)
									{
										upStream.seek(upStream.length()-postData.m_uploadMaxLenght);
									}
									int uploadLen = upStream.read(bytes, 0, bytes.length);
									while (uploadLen > 0)
									{
										rtnLen += uploadLen;
										request.write(bytes, 0, uploadLen);
										uploadLen = upStream.read(bytes, 0, bytes.length);
									}
								}
								finally
								{
									upStream.close();
								}
							}
							// CRLF after the file bytes ends the part, so the next boundary starts
							// on its own line.
							byte[] s_endByte = EndSplite.getBytes();
							rtnLen += s_endByte.length;
							request.write(s_endByte);
						}
						else
						{
							bkString.append(bString.toString());
						}
						bString.setLength(0);
					}
					else
					{
						// Form mode writes key=value& for each entry, with only the value
						// URL-encoded and a trailing & kept. For example, a=1 and b="x y" give
						// "a=1&b=x+y&". A null value gives "key=".
						bkString.append(postData.Key);
						bkString.append("=");
						if (postData.Value == null)
							bkString.append("");
						else
							bkString.append(URLEncoder.encode(postData.Value.toString(), SystemDataEncod));
						bkString.append("&");
					}
				}
				// The closing boundary line is added after all parts, so a multipart body ends
				// with "--", the boundary, "--" and CRLF.
				if (bFile)
				{
					bkString.append("--");
					bkString.append(BOUNDARY);
					bkString.append("--");
					bkString.append(EndSplite);
				}
				// Writes the buffered text in one block: the whole form, or the multipart text
				// parts plus the closing boundary. With upload gzip, this block is compressed as
				// its own gzip member, separate from any file parts, and its bytes are logged as
				// hex.
				if (bkString.length() > 0)
				{
					byte[] bytes = bkString.toString().getBytes(SystemDataEncod);
					if (this.m_uploadOpenGzip && bytes.length > 0)
					{
						byte[] t = gZipBytes(bytes);
						AppLogs.printLog(5, "pjsua", "压缩上传的联系人数据:" + Bytes2HexString(t));
						rtnLen += t.length;
						request.write(t);
					}
					else
					{
						rtnLen += bytes.length;
						request.write(bytes);
					}
					bkString.setLength(0);
				}
			}
		}
		catch (Exception e)
		{
			AppLogs.printException(e);
		}
		finally
		{
			try
			{
				if (dataOutPut != null)
					dataOutPut.close();
			}
			catch (IOException e)
			{
			}
		}
		return rtnLen;
	}

	/********************** Http统一入口 Start ************************************/
	/**
	 * Http的所有Get请求统一入口
	 * 
	 * @param url
	 *            Get请求的URL
	 * @return 请求结果 RequestCallBackInfo
	 */
	public RequestCallBackInfo runGetHttp(String url)
	{
		// Delegates with a retry count of 2, which the two-argument overload accepts.
		AppLogs.printLog(5, "pjsua", "请求get_URL：" + url);
		return runGetHttp(url, 2);
	}

	/**
	 * Http的所有GET请求实现方法
	 * 
	 * @param url
	 *            Get请求的URL
	 * @param requestFailReCount
	 *            请求失败时的请求次数，PS：系列已经去掉了此功能，暂时没有用处
	 * @return 请求结果 RequestCallBackInfo
	 */
	public RequestCallBackInfo runGetHttp(String url, int requestFailReCount)
	{
		// Sets 20 s timeouts unless timeouts were already set, then opens a GET connection. A null
		// connection from getConnectionHelper is reported by explanHttpResponse as a network
		// failure with status -1.
		RequestCallBackInfo callBackInfo = new RequestCallBackInfo();
		try
		{
			if (!this.isSetTimerOut)
				setTimerOut(true);
			explanHttpResponse(callBackInfo, getConnectionHelper(url, false, false)); // 开始连接，并处理结果
		}
		catch (Exception e)
		{
			setExceptionToHttpCallBackInfo(e, callBackInfo);
		}
		return callBackInfo;
	}

	/**
	 * Http的所有Post请求统一入口
	 * 
	 * @param url
	 *            Post请求的URL
	 * @param postParmes
	 *            Post请求的参数集合实体 PostParameterArray
	 * @return 请求后的回调信息
	 */
	public RequestCallBackInfo runPostHttp(String url, PostParameterArray postParmes)
	{
		// Order matters here. The parameters and boundary are stored before the connection is
		// built, because the Content-Type header needs the boundary. The body is written before
		// explanHttpResponse asks for the response code. The 25 s POST timeouts apply only if none
		// were set earlier.
		RequestCallBackInfo callBackInfo = new RequestCallBackInfo();
		AppLogs.printLog(5, "pjsua", "请求的post_URL：" + url);
		this.contentProducer_PostParmes = postParmes;
		BOUNDARY = AppHelper.newBuilderFrom("------").append(new Date().getTime()).toString();
		if (!isSetTimerOut)
			setTimerOut(false);
		// Http 链接实体
		HttpURLConnection httpUrlConnection = getConnectionHelper(url, this.contentProducer_PostParmes != null ? this.contentProducer_PostParmes.IsFile : false, true);
		if (httpUrlConnection != null && this.contentProducer_PostParmes != null)
		{
			try
			{
				// A failure while writing the body is ignored here. The server's reply, or the
				// exception from reading it, is still handled below.
				writeHttpPostStream(httpUrlConnection.getOutputStream());
			}
			catch (Exception e)
			{
			}
		}
		// Http 链接并处理结果
		try
		{
			explanHttpResponse(callBackInfo, httpUrlConnection);
			// Cleared only after a normal return from response handling, so the parameters stay on
			// the instance if that step throws.
			this.contentProducer_PostParmes = null;
		}
		catch (Exception e)
		{
			try
			{
				if (httpUrlConnection != null)
					httpUrlConnection.disconnect();
			}
			catch (Exception e2)
			{
				AppLogs.printException(e2);
			}
			AppLogs.printException(e);
			// Passes the exception message as a String, so explanHttpResponse takes its String
			// branch and stores the message as errorInfo. A null message instead takes its
			// null-input branch, which sets only the network text.
			this.explanHttpResponse(callBackInfo, e.getMessage());
		}

		return callBackInfo;
	}
	/**
	 * 以Post方式提交字符串数据，可选GZIP压缩
	 * @param url
	 * @param postParmes
	 * @param isUploadGzip
	 * @return
	 */
	public RequestCallBackInfo runPostHttpJson(String url, String postParmes, final boolean isUploadGzip)
	{
		// Sends one string as a POST. With isUploadGzip, its UTF-8 bytes are gzip-compressed.
		// Otherwise the whole string is URL-encoded, and because that result is ASCII, writeBytes
		// keeps every character.
		AppLogs.printLog(5, "pjsua", "Post请求：" + url );
		RequestCallBackInfo callBackInfo = new RequestCallBackInfo();
		HttpURLConnection connection = null;
		try
		{
			URL httpUrl = new URL(url);
			connection = (HttpURLConnection) httpUrl.openConnection();
			setConnectionParam(url, connection);
			// The gzip header has to be set before getOutputStream below, because request headers
			// cannot be changed once the connection has started sending.
			if (isUploadGzip)
				setHttpUploadOpenGzip(connection);
			DataOutputStream reqData = new DataOutputStream(connection.getOutputStream());
			if (isUploadGzip)
			{
				reqData.write(gZipBytes(postParmes.toString().getBytes(SystemDataEncod)));
			}
			else
			{
				reqData.writeBytes(URLEncoder.encode(postParmes, SystemDataEncod)); // 将要传递的数据写入数据输出流
			}
			// explanHttpResponse fetches the response, fills callBackInfo and disconnects the
			// connection.
			explanHttpResponse(callBackInfo, connection);
			AppLogs.printLog(5, "pjsua", "post请求结果" + callBackInfo.serverCallBackInfo);

		}
		catch (Exception e)
		{
			// On any exception, callBackInfo reports the failure and the exception is logged.
			setExceptionToHttpCallBackInfo(e, callBackInfo);
			try
			{
				if (connection != null)
					connection.disconnect();
			}
			catch (Exception e2)
			{
				AppLogs.printException(e2);
			}
		}
		return callBackInfo;
	}
	/**
	 * Configures a form POST with a 10 s default timeout taken from the static value, not from
	 * this instance's timeouts. It enables JSON style and gzip responses, adds the auth headers,
	 * and sends If-Modified-Since from the value stored under the URL up to ".php". The URL must
	 * contain ".php"; otherwise substring throws, and runPostHttpJson reports the exception.
	 */
	public void setConnectionParam(String url,HttpURLConnection connection) throws ProtocolException
	{
		connection.setDoInput(true);
		connection.setDoOutput(true); // 设置输入会输出流
		connection.setInstanceFollowRedirects(true);
		connection.setRequestProperty("User-Agent", getUserAgent());
		connection.setRequestProperty("Charset", "UTF-8");
		connection.setRequestMethod("POST");
		connection.setUseCaches(false);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		
		connection.setConnectTimeout(HttpJarNet.g_networkDefaultTimeout);
		connection.setReadTimeout(HttpJarNet.g_networkDefaultTimeout);

		connection.setRequestProperty("x-api-style", "json");
		connection.setRequestProperty("Accept-Encoding", "gzip, deflate");
		connection  = setHttpAuthenticateToken(connection);
		connection.setRequestProperty("If-Modified-Since", getLastModiefInfo(url.substring(0, url.indexOf(".php"))));
	}
	/**
	 * 20 s for both timeouts on the GET path and 25 s on the POST path; either call marks the
	 * timeouts as set.
	 */
	void setTimerOut(boolean isDownFunction)
	{
		if (isDownFunction)
			setTimerOut(20000, 20000);
		else
			setTimerOut(25000, 25000);
	}
	/**
	 * Stores both timeouts and marks them as set, so the default setTimerOut in runGetHttp and
	 * runPostHttp no longer overrides them.
	 */
	public void setTimerOut(int connectionTimerOut, int connectionResponseTimerOut)
	{
		this.connectionTimerOut = connectionTimerOut;
		this.connectionResponseTimerOut = connectionResponseTimerOut;
		isSetTimerOut = true;
	}
	/**
	 * Http 请求创建链接
	 * 
	 * @param url
	 *            请求的URL字符串
	 * @param bFile
	 *            请求的数据中是否包含文件，true或false
	 * @param isPost
	 *            是否是Post请求，是tru，否false
	 * @return 连接实例
	 */
	HttpURLConnection getConnectionHelper(String url, Boolean bFile, boolean isPost)
	{
		// With upload gzip on, the connect timeout is doubled and the read timeout is multiplied
		// by 8. For example, 25000/25000 becomes 50000/200000. The boundary is passed only for
		// POST. Any exception yields null, which the callers pass to explanHttpResponse as a
		// network failure.
		HttpURLConnection connection = null;
		try
		{
			connection = getConnectionHelperByExport(url, bFile, isPost, isPost ? BOUNDARY : null, m_uploadOpenGzip ? this.connectionTimerOut * 2 : this.connectionTimerOut, m_uploadOpenGzip ? this.connectionResponseTimerOut * 8 : this.connectionResponseTimerOut);
			if (connection != null)
			{
				if (m_resultJson)
					// 设置返回数据格式为json
					connection.setRequestProperty("x-api-style", "json");
				if (m_downOpenGzip)
					// 设置下载含有GZIP属性
					setHttpDownOpenGzip(connection, true);
				if (m_uploadOpenGzip)
				{
					// 设置上传含有GZIP属性
					AppLogs.printLog(5, "pjsua", "已设置content-encoding为gzip：");
					connection.setRequestProperty("content-encoding", "gzip");
				}
				// 设置帐号信息
				setHttpAuthenticateToken(connection);
				// 设置history
				setHttpLastModfied(connection, getLastModiefInfo(url));
			}
		}
		catch (Exception e)
		{
			if (connection != null)
			{
				try
				{
					connection.disconnect();
				}
				catch (Exception e2)
				{
					AppLogs.printException(e2);
				}
			}
			connection = null;
		}
		return connection;
	}
	/**
	 * 创建Http请求链接
	 * 
	 * @param url
	 *            请求的URL地址
	 * @param bFile
	 *            Boolean 请求的数据中是否包含文件，是true否false
	 * @param isPost
	 *            Boolean 是否为Post请求，是true否false
	 * @param BOUNDARY
	 *            Post请求包含文件时此项不为空
	 * @param connectionTimerOut
	 *            链接最大时间
	 * @param connectionResponseTimerOut
	 *            响应最大时间
	 * @return HttpUrlConnection Http请求链接主体
	 */
	public static HttpURLConnection getConnectionHelperByExport(String url, Boolean bFile, boolean isPost, String BOUNDARY, int connectionTimerOut, int connectionResponseTimerOut)
	{
		// Builds the base connection with User-Agent, then replaces its timeouts with the given
		// values.
		HttpURLConnection httpUrlConnection = getConnectionHelperByExportBase(url, bFile, isPost, BOUNDARY, true);
		httpUrlConnection.setConnectTimeout(connectionTimerOut);
		httpUrlConnection.setReadTimeout(connectionResponseTimerOut);
		return httpUrlConnection;
	}
	public static HttpURLConnection getConnectionHelperByExport(String url, Boolean bFile, boolean isPost, String BOUNDARY)
	{
		// Same base connection, but with the fixed 20 s timeouts from setHttpDefaultTimerOut.
		HttpURLConnection httpUrlConnection = getConnectionHelperByExportBase(url, bFile, isPost, BOUNDARY, true);
		return setHttpDefaultTimerOut(httpUrlConnection, isPost);
	}

	/**
	 * 创建Http请求链接
	 * 
	 * @param url
	 *            请求的URL地址
	 * @param bFile
	 *            Boolean 请求的数据中是否包含文件，是true否false
	 * @param isPost
	 *            Boolean 是否为Post请求，是true否false
	 * @param BOUNDARY
	 *            Post请求包含文件时此项不为空
	 * @param setLinkAlive
	 *            是否设置User-Agent，true是false否
	 * @return HttpUrlConnection Http请求链接主体
	 */
	static HttpURLConnection getConnectionHelperByExportBase(String url, Boolean bFile, boolean isPost, String BOUNDARY, boolean setLinkAlive)
	{
		// Creates and configures a connection without opening it. HTTPS connections get the
		// verifier above, Connection: Close asks the server to close the connection after one
		// response, and POST requests get output enabled plus a multipart or form Content-Type.
		// GET requests allow caching. On any exception, the connection is disconnected and null is
		// returned.
		HttpURLConnection httpUrlConnection = null;
		try
		{
			disableConnectionReuseIfNecessary();
			java.net.URL httpUrl = new URL(url);
			if ("https".equals(httpUrl.getProtocol()))
			{
				HttpsURLConnection https = (HttpsURLConnection) httpUrl.openConnection();
				httpUrlConnection = https;
				((HttpsURLConnection) httpUrlConnection).setHostnameVerifier(DO_NOT_VERIFY);
			}
			else
				httpUrlConnection = (HttpURLConnection) httpUrl.openConnection();
			httpUrlConnection.setDoInput(true);
			httpUrlConnection.setInstanceFollowRedirects(true);
			if (setLinkAlive)
			{
				try
				{
					httpUrlConnection.setRequestProperty("User-Agent", getUserAgent());// 设置链接主体的useragent
				}
				catch (Exception e)
				{
				}
			}
			httpUrlConnection.setRequestProperty("Connection", "Close");
			httpUrlConnection.setRequestProperty("Charset", "UTF-8");
			if (isPost)
			{
				httpUrlConnection.setDoOutput(true);
				httpUrlConnection.setRequestMethod("POST");
				httpUrlConnection.setUseCaches(false);
				httpUrlConnection.setRequestProperty("Content-Type", bFile ? "multipart/form-data;boundary=" + BOUNDARY : "application/x-www-form-urlencoded");
			}
			else
			{
				// 如果请求为Get请求，则设置请求类型为Get
				httpUrlConnection.setRequestMethod("GET");
				httpUrlConnection.setUseCaches(true);
			}
		}
		catch (Exception e)
		{
			if (httpUrlConnection != null)
			{
				try
				{
					httpUrlConnection.disconnect();
					httpUrlConnection = null;
				}
				catch (Exception e2)
				{
					AppLogs.printException(e2);
				}
			}
		}
		return httpUrlConnection;
	}

	/**
	 * 检查是否为用户认证失败的返回码
	 * 
	 * @return 认证失败时为2，否则为0
	 */
	int checkUserAuthenticate(RequestCallBackInfo callBackInfo, int statusCode, boolean checkAuthenticate)
	{
		// Reports an authentication failure only when both the 489 code and the flag are present.
		// It returns 2 in that case and 0 otherwise, and leaves requestStatus unchanged.
		if (statusCode == g_httpUserAuthenticateCode && checkAuthenticate)
		{
			callBackInfo.serverStatusCode = g_httpUserAuthenticateCode;
			callBackInfo.serverCallBackInfo = "用户认证失败";
			return 2;
		}
		return 0;
	}

	/**
	 * 分析服务器返回的数据进行相应的处理
	 * 
	 * @param httpUrlConnectionData
	 *            Http链接主体 实例（PS:如果出错，值为具体的异常错误信息）
	 * @return 处理结果
	 */
	public int explanHttpResponse(RequestCallBackInfo callBackInfo, Object httpUrlConnectionData)
	{
		// Returns the HTTP status code, or -1 for null input, a failed connectivity check, or an
		// exception. requestStatus becomes true only for a 200 reply whose body was read, or for
		// any 200 reply when isGetResultData is false.
		int statusCode = -1;
		if (httpUrlConnectionData != null && NetState.checkNetConnection())
		{
			if (httpUrlConnectionData.getClass() == String.class)
			{ // 判断Http返回实例是否装载数据，String对象则不存在链接实例
				callBackInfo.requestStatus = false;
				callBackInfo.serverCallBackInfo = "网络异常";
				callBackInfo.errorInfo = httpUrlConnectionData.toString();
			}
			else
			{
				HttpURLConnection Connection = null;
				try
				{
					Connection = (HttpURLConnection) httpUrlConnectionData;
					// getResponseCode sends any pending request and reads the status line, so for
					// a POST the body must already have been written.
					statusCode = Connection.getResponseCode();// 记录服务器返回码
					// For 489 nothing is read. requestStatus stays false, and serverStatusCode
					// and serverCallBackInfo report the authentication failure.
					if (statusCode == g_httpUserAuthenticateCode)
					{
						// 数据验证失败，只返回状态码
						checkUserAuthenticate(callBackInfo, statusCode, true);
					}
					else if (this.isGetResultData)
					{
						callBackInfo.requestStatus = false;
						// The error stream is checked first. The normal body is read through
						// getHttpAccpetEcoding only when there is no error stream and the status
						// is 200.
						InputStream data = Connection.getErrorStream();// 获取服务器数据
						if (data == null && statusCode == 200)
						{
							data = getHttpAccpetEcoding(Connection);
							if (data != null)
							{
								callBackInfo.serverStatusCode = 200;
								callBackInfo.serverCallBackInfo = GetFileDataString(data, null);// 将数据转换为String
								callBackInfo.m_LastModfied = getHttpLastModfied(Connection);
								try
								{
									data.close();// 关闭服务器提供的数据流
								}
								catch (IOException e)
								{
								}
								callBackInfo.requestStatus = true;
							}
							else
							{
								callBackInfo.requestStatus = false;
								callBackInfo.serverCallBackInfo = "网络异常";
								callBackInfo.errorInfo = "NetWork Request Entity is empty!";
							}
						}
						else if (data != null)
						{
							// A 200 reply that still has an error stream is reported as 500, and
							// the error body text goes into errorInfo.
							callBackInfo.serverStatusCode = statusCode == 200 ? 500 : statusCode;
							callBackInfo.serverCallBackInfo = "网络异常";
							callBackInfo.errorInfo = GetFileDataString(data, null);// 将数据转换为String
							try
							{
								data.close();// 关闭服务器提供的数据流
							}
							catch (IOException e)
							{
							}
						}
						else
						{
							// A non-200 reply with no readable body records its status code, for
							// example 404, in both serverStatusCode and the error text.
							callBackInfo.serverStatusCode = statusCode == 200 ? 500 : statusCode;
							callBackInfo.serverCallBackInfo = "网络异常";
							callBackInfo.errorInfo = "Http Error Code is :" + callBackInfo.serverStatusCode;
						}
					}
					else
					{
						if (statusCode == HttpURLConnection.HTTP_OK)
						{
							callBackInfo.serverStatusCode = 200;
							callBackInfo.requestStatus = true;
						}
						else
						{
							callBackInfo.requestStatus = false;
							callBackInfo.serverCallBackInfo = "网络异常";
						}
					}
				}
				catch (Exception e)
				{
					statusCode = -1;
					setExceptionToHttpCallBackInfo(e, callBackInfo);
				}
				finally
				{
					try
					{
						if (Connection != null)
						{
							// The connection is disconnected in every path once the response has
							// been handled, so it cannot be used after this call.
							Connection.disconnect();
						}
					}
					catch (Exception e)
					{
						AppLogs.printException(e);
					}
				}
			}
		}
		else
		{
			callBackInfo.serverCallBackInfo = "网络异常";
			statusCode = -1;
		}
		return statusCode;
	}

	/**
	 * GZIP压缩字节数组
	 * 
	 * @param b
	 *            待压缩的数据
	 * @return 压缩后的数据，失败时为null
	 */
	public static byte[] gZipBytes(byte b[])
	{
		// finish() writes the gzip trailer before the bytes are taken from the buffer, so the
		// result is a complete gzip stream. Any failure returns null.
		ByteArrayOutputStream byteArrayOutputStream = null;
		GZIPOutputStream gzip = null;
		byte t[] = null;
		try
		{
			byteArrayOutputStream = new ByteArrayOutputStream();
			gzip = new GZIPOutputStream(byteArrayOutputStream);
			gzip.write(b);
			gzip.finish();
			gzip.close();
			t = byteArrayOutputStream.toByteArray();
			byteArrayOutputStream.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * 设置Http链接主体帐号信息
	 * 
	 * @param connection
	 *            Http请求链接主体 HttpURLConnection
	 * @param userId
	 *            Http请求的USERID信息
	 * @param userApitoken
	 *            Http请求的TOKEN信息
	 * @return Http请求链接主体 HttpURLConnection
	 */
	public static HttpURLConnection setHttpAuthenticateToken(HttpURLConnection connection, String userId, String userApitoken)
	{
		// A null user id is passed straight to setRequestProperty, while a null token is replaced
		// by an empty string. The User-Agent text is also repeated in X-API-UA.
		connection.setRequestProperty("X-API-USERID", userId);
		connection.setRequestProperty("X-API-TOKEN", userApitoken == null ? "" : userApitoken);
		connection.setRequestProperty("X-API-UA", getUserAgent());
		return connection;
	}
	/********************** Http统一入口 End ************************************/
	public static String Bytes2HexString(byte[] b)
	{
		// Writes two uppercase hex characters per byte, high nibble first. The & 0x0f mask removes
		// sign extension, so byte -1 (0xFF) gives index 15 twice, producing "FF", and 0x1F gives
		// "1F".
		byte[] buff = new byte[2 * b.length];
		for (int i = 0; i < b.length; i++)
		{
			buff[2 * i] = hex[(b[i] >> 4) & 0x0f];
			buff[2 * i + 1] = hex[b[i] & 0x0f];
		}
		return new String(buff);
	}
	/**
	 * Lookup table from nibble value 0–15 to its uppercase hex character.
	 */
	private static final byte[]	hex	= "0123456789ABCDEF".getBytes();
}
