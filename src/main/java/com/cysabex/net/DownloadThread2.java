package com.cysabex.net;

import com.cysabex.contacts.server.GroupChatServerHelper;
import com.cysabex.dal.DB_MessagesGroup;
import com.cysabex.dal.DB_MsgMedia;
import com.cysabex.tool.AppLogs;
import com.cysabex.tool.MediaManager;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A download of IMFileTransManager. downLoadType 0: the media of a chat message (progress and
 * result broadcast to m_receiverAction, transaction 1); 1: a scene background (m_targetId, from
 * NetWorkUrl or the scene info); 2: a group's info (child type 0) or member list (1); 3: a
 * software package (m_appSoftWareInfo, progress through sendSoftBroadcast). stopDownload ends it
 * between chunks. The task leaves IMFileTransManager.downloadTasks when it ends.
 */
public class DownloadThread2 extends IMFileTransManager$messageThreadBase {
	public int downLoadType = 0;
	public long m_targetId = 0;
	public int m_downLoadChildType = 0;
	String taskKey = null;

	public DownloadThread2(IMFileTransManager manager) {
		super(manager);
	}

	public void stopDownload() {
		StopState = true;
	}

	@Override
	public void run() {
		try {
			switch (downLoadType) {
			case 0:
				taskKey = IMFileTransManager.getTaskKeyPrefix(0, 0) + m_messageInfo._ID;
				downloadMessageMedia();
				break;
			case 1:
				taskKey = IMFileTransManager.getTaskKeyPrefix(1, 0) + m_targetId;
				if (NetWorkUrl == null) IMFileTransManager.loadSceneInfo(m_targetId);
				else IMFileTransManager.downLoadSnsSceneBackGroundImage(m_targetId, NetWorkUrl, true, true);
				break;
			case 2:
				taskKey = IMFileTransManager.getTaskKeyPrefix(2, m_downLoadChildType) + m_targetId;
				if (m_downLoadChildType == 1) GroupChatServerHelper.getGoupUserList(m_targetId);
				else GroupChatServerHelper.getGoupInfo(m_targetId, true, new DB_MessagesGroup.MessageGroupInfo());
				break;
			case 3:
				taskKey = IMFileTransManager.getTaskKeyPrefix(3, 0) + m_appSoftWareInfo.m_id;
				downloadSoftware();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			AppLogs.PrintException(e);
		} finally {
			synchronized (IMFileTransManager.downloadTasks) {
				if (taskKey != null) IMFileTransManager.downloadTasks.remove(taskKey);
			}
		}
	}

	void downloadMessageMedia() {
		NetWorkUrl = m_messageInfo.m_mediaInfo == null ? null : m_messageInfo.m_mediaInfo.networkUrl;
		MediaManager.FileType fileType = manager.getFileType(m_messageInfo.mediaType);
		String fileName = IMFileTransManager.parseFileNameFromUrl(NetWorkUrl);
		if (fileName == null || fileType == null) {
			sendFailure(-2, 1, null);
			return;
		}
		String path = MediaManager.CreateImMessageMediaPath(fileType, fileName);
		if (download(NetWorkUrl, path, false)) {
			DB_MsgMedia.updateMediaLocalFilaName(m_messageInfo.m_mediaInfo.mediaID, fileName);
			m_messageInfo.m_mediaInfo.m_localFileName = fileName;
			SuccessState = true;
			sendTransStateBroadcast(100, true, NetWorkUrl, 1, fileName, null);
		} else {
			MediaManager.DeleteFile(path);
			sendFailure(-2, 1, null);
		}
	}

	void downloadSoftware() {
		NetWorkUrl = m_appSoftWareInfo.m_SoftWare_links;
		String path = MediaManager.CreateMediaPath(MediaManager.MediaModel.Customize, MediaManager.FileType.SoftFile,
				MediaManager.getFileNameNotExt(NetWorkUrl) + ".apk");
		if (download(NetWorkUrl, path, true)) {
			SuccessState = true;
			sendSoftBroadcast(100, true, null);
		} else {
			sendSoftBroadcast(-2, false, null);
		}
	}

	/** software: progress goes through sendSoftBroadcast, otherwise sendTransStateBroadcast */
	boolean download(String url, String path, boolean software) {
		if (url == null) return false;
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return false;
			long total = connection.getContentLength();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(path);
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				int read;
				while ((read = in.read(buffer)) > 0) {
					if (StopState) return false;
					out.write(buffer, 0, read);
					done += read;
					int percent = total > 0 ? (int) (done * 99 / total) : 0;
					if (percent != m_percent) {
						m_percent = percent;
						if (software) sendSoftBroadcast(percent, true, null);
						else sendTransStateBroadcast(percent, true, null, 1, null, null);
					}
				}
			} finally {
				in.close();
				out.close();
			}
			return true;
		} catch (Exception e) {
			AppLogs.PrintException(e);
			return false;
		} finally {
			if (connection != null) connection.disconnect();
		}
	}
}
