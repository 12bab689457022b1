/*
 * Runs one media-message upload on its own thread. upload() first checks the message's media. It
 * then either resends a URL that is already known, or finds the local file and has postFile stream
 * it as a multipart POST, reporting progress through the base class broadcasts. The server's XML
 * reply is read by parseUploadResult. On success the URL is stored, the local file is renamed
 * after the server's file name, and the message is delivered or marked sent. StopState, set by
 * stopUpload or the manager, is polled while streaming, and every exit path of upload() removes
 * this task from the manager's upload map.
 */
package com.cysabex.net;

import com.cysabex.contacts.server.ChatServerHelper;
import com.cysabex.dal.DB_Messages;
import com.cysabex.dal.DB_MsgMedia;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManagerBase;
import com.cysabex.util.Function;
import com.cysabex.util.MyRingAudio;
import com.cysabex.util.StringUtil;
import com.jalreren.R;
import com.milenex.manager.IMClientManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * 上传媒体文件
 */
public class IMFileTransManager$UploadThread extends
		IMFileTransManager$messageThreadBase {
	final IMFileTransManager fileTransManager;
	public MediaManager.FileType m_fileType = null;
	/**
	 * Left null when postFile throws, is stopped, or finds no file; upload() treats that as
	 * failure.
	 */
	public HttpNet.RequestCallBackInfo callBackInfo = null;
	private HttpNet httpNet = new HttpNet();

	public IMFileTransManager$UploadThread(IMFileTransManager manager) {
		super(manager);
		fileTransManager = manager;
	}

	@Override
	public void run() {
		upload();
	}

	/**
	 * Each early return first broadcasts percent -2, which also records status 4 for the message,
	 * and then frees the task key so the message can be queued again.
	 */
	void upload() {
		if (m_messageInfo.mediaType == 0
				|| m_messageInfo.m_mediaInfo == null) {
			sendFailure(-2, 0, "");
			removeUploadTask(m_messageInfo._ID);
			return;
		}
		m_fileType = fileTransManager.getFileType(m_messageInfo.mediaType);
		if (m_fileType == null) {
			sendFailure(-2, 0, "");
			removeUploadTask(m_messageInfo._ID);
			return;
		}
		// 有url地址,有本地的文件名字
		if (m_messageInfo.msgType == 2
				&& !StringUtil
				.StringEmpty(m_messageInfo.m_mediaInfo.networkUrl)
				&& !StringUtil
				.StringEmpty(m_messageInfo.m_mediaInfo.m_localFileName)) {
			// CommType 35 or 36 uses the overload with a trailing 1 and m_seamless_time; other
			// values use the shorter call.
			if (m_messageInfo.CommType == 35
					|| m_messageInfo.CommType == 36) {
				IMClientManager.getInstance().ClientMsgSendMediaMsg(
						m_messageInfo.friendUsername,
						m_messageInfo.m_mediaInfo.networkUrl,
						m_messageInfo.m_mediaInfo.m_fileLength,
						m_messageInfo.mediaType, m_messageInfo.msgID,
						m_messageInfo.m_Sceneid, m_messageInfo.m_Gid, 1,
						m_messageInfo.m_seamless_time);
			} else {
				IMClientManager.getInstance().ClientMsgSendMediaMsg(
						m_messageInfo.friendUsername,
						m_messageInfo.m_mediaInfo.networkUrl,
						m_messageInfo.m_mediaInfo.m_fileLength,
						m_messageInfo.mediaType, m_messageInfo.msgID,
						m_messageInfo.m_Sceneid, m_messageInfo.m_Gid);
			}
			// Nothing was uploaded, so the stored URL is reported at 100 percent, the only value
			// that attaches the url and filename extras.
			sendTransStateBroadcast(100, true,
					m_messageInfo.m_mediaInfo.networkUrl,
					0, m_messageInfo.m_mediaInfo.m_localFileName, null);
			removeUploadTask(m_messageInfo._ID);
			return;
		}
		// Finds the file on disk from the stored local name; images (mediaType 1) search with flag
		// true, other media with false.
		String tempFileName = MediaManager.ImMessageMediaSearch(
				m_messageInfo.m_mediaInfo.m_localFileName, m_fileType,
				m_messageInfo.mediaType == 1);
		if (StringUtil.StringEmpty(tempFileName)) {
			sendFailure(-2, 0, "");
			removeUploadTask(m_messageInfo._ID);
			return;
		}
		String actionUrl = HttpInterfaceUri.getIMUploadUrl();
		try {
			// Exceptions are only logged; callBackInfo then stays null and the check below reports
			// failure.
			callBackInfo = postFile(actionUrl,
					m_messageInfo.mediaType, tempFileName);
		} catch (Exception e) {
			AppLogs.PrintException(e);
		}
		if (callBackInfo == null) {
			sendFailure(-2, 0, "");
			removeUploadTask(m_messageInfo._ID);
			return;
		}
		// The result is {retVal, url, msg, media, remark}; only retVal "0" with a non-null URL
		// counts as success.
		String[] explainResult = parseUploadResult(callBackInfo.ServerCallBackInfo);
		if (explainResult[0].equals("0") && explainResult[1] != null) {
			SuccessState = true;
			NetWorkUrl = explainResult[1];
			m_messageInfo.m_mediaInfo.networkUrl = NetWorkUrl;
		}
		// postFile only returns a reply after m_percent reached 100, so the later broadcasts of
		// m_percent carry 100 and include the URL and file name.
		if (SuccessState && NetWorkUrl != null) {
			// For msgType 1 the URL is also passed to ChatServerHelper. Unless its first element
			// is "1", the upload is reported as failed, using its third element as the message
			// when present.
			if (m_messageInfo.msgType == 1) {
				String[] exitvalue = ChatServerHelper
						.getMiutSendSmsExpain(
								String.valueOf(m_messageInfo._ID),
								m_messageInfo.friendUsername, NetWorkUrl, null,
								m_messageInfo.mediaType);
				if (exitvalue == null || exitvalue.length <= 1
						|| !"1".equals(exitvalue[0])) {
					sendTransStateBroadcast(-2, false, null,
							0, null, exitvalue != null && exitvalue.length > 2 ? exitvalue[2] : null);
					removeUploadTask(m_messageInfo._ID);
					return;// 消息发送失败
				}
			}
			DB_MsgMedia.updateMediaNetWorkUrl(
					m_messageInfo.m_mediaInfo.mediaID,
					m_messageInfo.m_mediaInfo.networkUrl);// 更新数据库
			String tempLocalName = null;
			// The local file is renamed after the server's name; for example, a key parameter
			// ending in photo.jpg yields photo.jpg. The database keeps that name without its
			// extension.
			String tempReceiveName = IMFileTransManager.parseFileNameFromUrl(NetWorkUrl);
			String newLocalFileName = null;
			// Images: the found file moves to the flag-true path, and a copy found under the old
			// local name with flag false moves to the flag-false path. Other media have one file
			// moved to the flag-false path.
			if (m_messageInfo.mediaType == 1) {
				tempLocalName = MediaManager
						.CreateImMessageMediaPath(m_fileType,
								tempReceiveName, false);
				newLocalFileName = MediaManager
						.getFileNameNotExt(tempLocalName);
				String newSdcardFileName = MediaManager
						.CreateImMessageMediaPath(m_fileType,
								newLocalFileName, true);
				MediaManagerBase.RenameNewName(tempFileName,
						newSdcardFileName);
				String reTempSdCardName = MediaManager
						.ImMessageMediaSearch(
								m_messageInfo.m_mediaInfo.m_localFileName,
								m_fileType, false);
				if (reTempSdCardName != null)
					MediaManagerBase.RenameNewName(reTempSdCardName,
							tempLocalName);
			} else {
				tempLocalName = MediaManager
						.CreateImMessageMediaPath(m_fileType,
								tempReceiveName, false);
				newLocalFileName = MediaManager
						.getFileNameNotExt(tempLocalName);
				MediaManagerBase.RenameNewName(tempFileName,
						tempLocalName);
			}
			DB_MsgMedia
					.updateMediaLocalFilaName(m_messageInfo.m_mediaInfo.mediaID,
							newLocalFileName);
			// msgType 2 is delivered through IMClientManager now that a URL exists; any other
			// msgType gets status 1, the same broadcast and sound 2.
			if (m_messageInfo.msgType == 2) {
				if (m_messageInfo.CommType == 35
						|| m_messageInfo.CommType == 36) {
					IMClientManager.getInstance().ClientMsgSendMediaMsg(
							m_messageInfo.friendUsername, NetWorkUrl,
							m_messageInfo.m_mediaInfo.m_fileLength,
							m_messageInfo.mediaType , m_messageInfo.msgID,
							m_messageInfo.m_Sceneid,
							m_messageInfo.m_Gid, 1,
							m_messageInfo.m_seamless_time);
				} else {
					IMClientManager.getInstance().ClientMsgSendMediaMsg(
							m_messageInfo.friendUsername, NetWorkUrl,
							m_messageInfo.m_mediaInfo.m_fileLength,
							m_messageInfo.mediaType, m_messageInfo.msgID,
							m_messageInfo.m_Sceneid, m_messageInfo.m_Gid);
				}
				sendTransStateBroadcast(m_percent, true, NetWorkUrl,
						0, newLocalFileName, null);
			} else {
				DB_Messages.UpdateMsgStatus(m_messageInfo.m_Gid,
						m_messageInfo.friendUsername, m_messageInfo.msgID + "",
						1, m_messageInfo.msgType);
				sendTransStateBroadcast(m_percent, true, NetWorkUrl,
						0, newLocalFileName, null);
				MyRingAudio.instance().imMessagePlay(2);
			}
		} else {
			sendFailure(-2, 0, "");
		}
		removeUploadTask(m_messageInfo._ID);
	}
	private HttpNet.RequestCallBackInfo postFile(String urlAddress,
														int messageType, String fileName) throws IOException {
		// The same boundary is handed to the connection helper and used by both body parts and the
		// closing marker.
		String boundaryString = "---------------------------"
				+ System.currentTimeMillis();
		StringBuilder builder = new StringBuilder();
		MediaManager.FileType fileType = fileTransManager.getFileType(messageType);
		if (fileType == null) {
			return null;
		}
		String mediaType = null;
		// Only Sound, Video and Image map to a media field value; anything else returns null
		// without connecting.
		if (fileType == MediaManager.FileType.Sound) {
			mediaType = "audio";
		} else if (fileType == MediaManager.FileType.Video) {
			mediaType = "video";
		} else if (fileType == MediaManager.FileType.Image) {
			mediaType = "image";
		}
		if (mediaType == null) {
			return null;
		}
		builder.append("--" + boundaryString + "\r\n");
		builder.append("Content-Disposition: form-data; name=\"media\"\r\n");
		builder.append("\r\n");
		builder.append(mediaType + "\r\n");
		builder.append("--" + boundaryString + "\r\n");
		builder.append("Content-Disposition: form-data; name=\"attachment\"; filename=\"" + fileName
				+ "\"\r\n");
		builder.append("Content-Type: application/octet-stream\r\n");
		builder.append("\r\n");
		byte[] enctypedata = builder.toString().getBytes("UTF-8");
		byte[] endata = ("\r\n--" + boundaryString + "--\r\n")
				.getBytes("UTF-8");// 数据结束标志
		long uploadbytes = 0L;
		long totallength = 0L; // 文件总长度
		File file = new File(fileName);
		if (!file.exists()) {
			return null;
		}
		// Header, file and trailer together, used only for percentages: 200 header bytes, a
		// 10000-byte file and 50 trailer bytes give 10250.
		totallength = file.length() + enctypedata.length + endata.length;
		OutputStream outStream = null;
		FileInputStream fileInput = null;
		HttpURLConnection connection = null;
		HttpNet.RequestCallBackInfo r = null;
		try {
			connection = HttpNet.getConnectionHelperByExport(
					urlAddress, true,true, boundaryString);
			HttpNet.SetHttpDownOpenGzip(connection, true);
			outStream = connection.getOutputStream();
			fileInput = new FileInputStream(file);
			outStream.write(enctypedata);
			uploadbytes += enctypedata.length;
			byte[] buffer = new byte[8192];
			int bytes = 0;
			while ((bytes = fileInput.read(buffer)) != -1) {
				if (StopState)
					break;
				outStream.write(buffer, 0, bytes);
				uploadbytes += bytes;
				// In that example the first 8192-byte read gives uploadbytes 8392 and m_percent
				// 839200/10250 = 81. Broadcasts go out only on exact multiples of 10 below 100, so
				// this chunk sends none.
				m_percent = (int) ((100L * uploadbytes) / totallength);
				if (m_percent % 10 == 0 && m_percent < 100)
					sendTransStateBroadcast(m_percent, true, null, 0, "", null);
			}
			// When stopped, no trailer is written and r stays null, so upload() reports failure.
			if (!StopState) {
				// 数据结束标志 写终止
				outStream.write(endata);
				uploadbytes += endata.length;
				m_percent = (int) ((100L * uploadbytes) / totallength);
				// Only when every counted byte was sent does the percent reach 100 and the reply
				// get read; in the example 10250/10250 gives 100.
				if (m_percent >= 100) {
					r = new HttpNet.RequestCallBackInfo();
					httpNet.explanHttpResponse(r, connection);// 读返回
				}
			}
		} finally {
			if (fileInput != null)
				fileInput.close();
			if (outStream != null)
				outStream.close();
			if (connection != null)
				connection.disconnect();
		}
		return r;

	}
	/**
	 * Only sets the flag; postFile sees it on its next read of the file.
	 */
	public void stopUpload() {
		StopState = true;
	}
	/**
	 * A missing retVal counts as "1". url, media and remark are read only for "0" and otherwise
	 * stay empty. msg falls back to a resource string.
	 */
	private String[] parseUploadResult(String xml) {
		String tempInfo = "";
		String retval = "1";
		String url = "";
		String media = "";
		String remark = "";
		String tmpString = null;
		retval = StringUtil.subXmlTagString(xml, "<retVal>", "</retVal>");
		if (retval == null)
			retval = "1";
		if ("0".equals(retval)) {
			url = StringUtil.subXmlTagString(xml, "<url>", "</url>");
			media = StringUtil.subXmlTagString(xml, "<media>", "</media>");
			remark = StringUtil.subXmlTagString(xml, "<remark>", "</remark>");
		}
		tmpString = StringUtil.subXmlTagString(xml, "<msg>", "</msg>"); // 读取失败原因
		if (tmpString != null) {
			tempInfo = tmpString;
		} else {
			tempInfo = Function.GetResourcesString(R.string.file_upload_failed);
		}
		return new String[]{retval, url, tempInfo, media, remark};
	}
}
