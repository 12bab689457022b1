/*
 * Singleton that starts and tracks media transfers. Upload threads live in uploadTasks keyed by
 * message _ID, and download threads in downloadTasks keyed by a getTaskKeyPrefix prefix plus an
 * id. The add methods refuse a key already present, store the new thread under the map's lock and
 * start it. The stop methods look the thread up under that lock and flag it, and the threads
 * remove their own keys when done. Static helpers resolve file names from URLs and download scene
 * backgrounds and message images synchronously on the caller's thread.
 */
package com.cysabex.net;

import android.graphics.Bitmap;
import android.net.Uri;

import com.cysabex.contacts.server.SearchUserCondition;
import com.cysabex.control.info.AppSoftwareBase;
import com.cysabex.dal.DB_Messages;
import com.cysabex.dal.DB_Messages.MessageInfo;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.util.OperateXml;
import com.cysabex.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class IMFileTransManager {
	/**
	 * Sent as the event_tag extra on every transfer broadcast.
	 */
	public static final int g_imFileTransResultCode = -100000;
	/**
	 * Keys are prefix plus id; a message _ID of 57 gives "message57", so ids of different kinds do
	 * not collide.
	 */
	static LinkedHashMap<String, DownloadThread2> downloadTasks = new LinkedHashMap<String, DownloadThread2>(10);
	static LinkedHashMap<Long, IMFileTransManager$UploadThread> uploadTasks = new LinkedHashMap<Long, IMFileTransManager$UploadThread>(10);
	private static IMFileTransManager instance = null;
	private IMFileTransManager() {
	}
	public static IMFileTransManager getInstance() {
		if (instance == null) {
			instance = new IMFileTransManager();
		}
		return instance;
	}
	/**
	 * 关闭 文件传送
	 */
	public void stopTask_upload(Long id) {
		// Only raises StopState; the thread then reports failure and removes its own entry.
		synchronized (uploadTasks) {
			IMFileTransManager$UploadThread task = uploadTasks.get(id);
			if (task != null) {
				task.StopState = true;
			}
		}
	}
	/**
	 * 停止 下载
	 */
	public void stopTask_down(Long id) {
		String key = getTaskKeyPrefix(0, 0) + id;
		stopTask_down(key);
	}
	public void stopTask_Down_Software(Long id) {
		String key = getTaskKeyPrefix(3, 0) + id;
		stopTask_down(key);
	}
	public void stopTask_down(String key) {
		synchronized (downloadTasks) {
			DownloadThread2 task = downloadTasks.get(key);
			if (task != null) {
				task.stopDownload();
			}
		}
	}
	/**
	 * 上传
	 */
	public boolean addTask_upload(DB_Messages.MessageInfo m_messageInfo, String m_receiverAction) {
		boolean result = false;
		// A message whose _ID already has an entry is refused and false is returned.
		if (m_messageInfo != null && !uploadTasks.containsKey(m_messageInfo._ID)) {
			IMFileTransManager$UploadThread task = new IMFileTransManager$UploadThread(this);
			task.m_messageInfo = m_messageInfo;
			task.m_receiverAction = m_receiverAction;
			synchronized (uploadTasks) {
				uploadTasks.put(m_messageInfo._ID, task);
			}
			task.start();
			result = true;
		}
		return result;
	}

	public boolean addTask_Down(DB_Messages.MessageInfo m_messageInfo, String m_receiverAction) {
		boolean result = false;
		if (m_messageInfo != null && !downloadTasks.containsKey(getTaskKeyPrefix(0, 0) + m_messageInfo._ID)) {
			DownloadThread2 task = new DownloadThread2(this);
			task.m_messageInfo = m_messageInfo;
			task.m_receiverAction = m_receiverAction;
			synchronized (downloadTasks) {
				downloadTasks.put(getTaskKeyPrefix(0, 0) + m_messageInfo._ID, task);
			}
			task.start();
			result = true;
		}
		return result;
	}

	public boolean addTask_Down_SceneImage(long m_sceneid, String m_sceneImageUrl) {
		boolean result = false;
		if (!downloadTasks.containsKey(getTaskKeyPrefix(1, 0) + m_sceneid)) {
			DownloadThread2 task = new DownloadThread2(this);
			// Scene images use the "scenc" prefix; NetWorkUrl carries the image URL and m_targetId
			// the scene id.
			task.downLoadType = 1;
			task.NetWorkUrl = m_sceneImageUrl;
			task.m_targetId = m_sceneid;
			synchronized (downloadTasks) {
				downloadTasks.put(getTaskKeyPrefix(1, 0) + m_sceneid, task);
			}
			task.start();
			result = true;
		}
		return result;
	}

	public boolean addTask_Down_ImGroup(long m_id, int m_downLoadChildType) {
		boolean result = false;
		// An id of 0 or less skips the duplicate check, so such a request always starts a thread
		// and replaces any entry under the same key.
		if (m_id <= 0 || !downloadTasks.containsKey(getTaskKeyPrefix(2, m_downLoadChildType) + m_id)) {
			DownloadThread2 task = new DownloadThread2(this);
			task.downLoadType = 2;
			task.m_downLoadChildType = m_downLoadChildType;
			task.m_targetId = m_id;
			synchronized (downloadTasks) {
				downloadTasks.put(getTaskKeyPrefix(2, m_downLoadChildType) + m_id, task);
			}
			task.start();
			result = true;
		}

		return result;
	}

	public boolean addTask_Down_Software(AppSoftwareBase m_appSoftWareInfo) {
		boolean result = false;
		if (m_appSoftWareInfo != null && !downloadTasks.containsKey(getTaskKeyPrefix(3, 0) + m_appSoftWareInfo.m_id)) {
			DownloadThread2 task = new DownloadThread2(this);
			task.m_appSoftWareInfo = m_appSoftWareInfo;
			task.downLoadType = 3;
			synchronized (downloadTasks) {
				downloadTasks.put(getTaskKeyPrefix(3, 0) + m_appSoftWareInfo.m_id, task);
			}
			task.start();
			result = true;
		}
		return result;
	}

	/**
	 * Message media types 1, 2 and 3 map to Image, Sound and Video; anything else gives null,
	 * which the upload path reports as failure.
	 */
	public MediaManager.FileType getFileType(int messageType) {
		MediaManager.FileType fileType = null;
		switch (messageType) {
			case 1 :
				fileType = MediaManager.FileType.Image;
				break;
			case 2 :
				fileType = MediaManager.FileType.Sound;
				break;
			case 3 :
				fileType = MediaManager.FileType.Video;
				break;
		}
		return fileType;

	}

	/**
	 * Type 1 gives "scenc" and 3 gives "softwer". Type 2 gives "im_group", "im_group_u" or
	 * "im_group_i" for child 0, 1 or 2, and "message" for any other child. Every other type gives
	 * "message".
	 */
	static String getTaskKeyPrefix(int type, int chindTyep) {
		String key = "";
		switch (type) {
			case 1 :
				key = "scenc";
				break;
			case 2 :
				if (chindTyep == 0)
					key = "im_group";
				else if (chindTyep == 1)
					key = "im_group_u";
				else if (chindTyep == 2)
					key = "im_group_i";
				else
					key = "message";
				break;
			case 3 :
				key = "softwer";
				break;
			default :
				key = "message";
				break;
		}
		return key;
	}

	/**
	 * Prefers the last path element of the key query parameter of a hierarchical URI; for example,
	 * key dir/photo.jpg gives photo.jpg, while "." and ".." are rejected. Without a usable key it
	 * falls back to getFileNameNotExt on the whole URL. Null or empty input returns null.
	 */
	public static String parseFileNameFromUrl(String url) {
		String fileName = null;
		if (url == null || url.equals("")) {
			return fileName;
		}
		Uri uri = Uri.parse(url);
		if (uri != null)
			if (uri.isHierarchical()) {
				fileName = uri.getQueryParameter("key");
				if (fileName != null) {
					fileName = new File(fileName).getName();
					if (".".equals(fileName) || "..".equals(fileName)) {
						fileName = null;
					}
				}
			}
		if (StringUtil.StringEmpty(fileName)) {
			fileName = MediaManager.getFileNameNotExt(url);
		}
		return fileName;
	}

/**
 * 加载场景
 */
	static int loadSceneInfo(long sceneid) {
		// Fetches only when no local image exists for this scene id; otherwise 0 is returned
		// without a request.
		String getsceneBgImage = MediaManager.ImMessageMediaSearch(String.valueOf(sceneid), MediaManager.FileType.SceneImage, true);
		if (StringUtil.StringEmpty(getsceneBgImage)) {
			HttpNet.RequestCallBackInfo info = HttpInterfaceUri.getSceneInfo(sceneid);
			// 解析
			HttpNet.ExplainRequestInfo requestInfo = HttpNet.ExplainRequestInfo.Explain(info.ServerCallBackInfo, 0);
			if ("0".equals(requestInfo.m_resultValue)) {
				Document doc = OperateXml.ReadXmlString(info.ServerCallBackInfo);
				String networkUrl = null;
				if (doc != null) {
					// background supplies the image URL, and each /result/tips/tip node supplies a
					// tip, stored through setSceneInfo when at least one exists.
					Node node = OperateXml.getNode(doc.getDocumentElement().getChildNodes(), "background");
					networkUrl = OperateXml.getNodeValue(node);
					ArrayList<String> arrayList = new ArrayList<String>();
					List<Node> nodeList = OperateXml.SelectNodes(doc, "/result/tips/tip/");
					if (nodeList != null && nodeList.size() > 0) {
						for (Node node2 : nodeList) {
							arrayList.add(OperateXml.getNodeValue(node2));
						}
						if (arrayList.size() > 0)
							SearchUserCondition.setSceneInfo(sceneid, arrayList);
					}

					if (!StringUtil.StringEmpty(networkUrl)) {
						// isRed false skips the already-present check, so the result here is 1 or
						// 0.
						return downLoadSnsSceneBackGroundImage(sceneid, networkUrl, false, true);
					}
				} else
					return 0;
			}
		}
		return 0;
	}

	public static int downLoadSnsSceneBackGroundImage(long sceneid, String url, boolean isRed, boolean isSdcard) {
		String sceneBgImageName = parseFileNameFromUrl(url);
		// Returns 2 without downloading only when isRed is set, the name saved for this scene
		// matches the URL's name, and the file is still found.
		if (isRed && sceneBgImageName.equals(SearchUserCondition.getSceneImageName(sceneid, isSdcard)) && !StringUtil.StringEmpty(MediaManager.ImMessageMediaSearch(String.valueOf(sceneid), MediaManager.FileType.SceneImage, isSdcard))) {// 存在判断
			return 2;
		} else {
			FileDownloader fileDownloader = new FileDownloader();
			fileDownloader.setDownFileUrl(url);
			// The file is saved under the scene id, while the URL's name is stored separately so
			// the case returning 2 can compare against it.
			fileDownloader.setSavePath(MediaManager.CreateImMessageMediaPath(MediaManager.FileType.SceneImage, String.valueOf(sceneid), isSdcard));
			if (fileDownloader.downFile_NoThread()) {
				SearchUserCondition.setSceneImageName(sceneid, sceneBgImageName, isSdcard);
				return 1;
			} else
				return 0;
		}
	}

	/**
	 * Files are named after the URL's last element without extension, and an existing file is
	 * returned as found. GIFs are saved as downloaded; other images are decoded to a Bitmap and
	 * written with SaveImage, giving null if saving fails.
	 */
	public static String downLoadSnsSceneBackGroundImage(long sceneid, String url, boolean isSdcard) {
		String saveFileName = null;
		String sceneBgImageName = MediaManager.getFileNameNotExt(url);
		if (!StringUtil.StringEmpty(sceneBgImageName)) {
			saveFileName = MediaManager.ImMessageMediaSearch(sceneBgImageName, MediaManager.FileType.SceneImage, isSdcard);
			if (StringUtil.StringEmpty(saveFileName)) {
				if (url.endsWith(".gif")) {
					saveFileName = MediaManager.CreateImMessageMediaPath(MediaManager.FileType.SceneImage, sceneBgImageName, isSdcard);
					FileDownloader fileDownloader = new FileDownloader();
					fileDownloader.setDownFileUrl(url);
					fileDownloader.setSavePath(saveFileName);
					fileDownloader.downFile_NoThread();
				} else {
					Bitmap bitmap = FileDownloader.getBitMap(url);
					if (bitmap != null && !bitmap.isRecycled()) {
						saveFileName = MediaManager.CreateImMessageMediaPath(MediaManager.FileType.SceneImage, sceneBgImageName, isSdcard);
						if (!MediaManager.SaveImage(bitmap, saveFileName, url, 0)) {
							saveFileName = null;
						}
						try {
							bitmap.recycle();
						} catch (Exception e) {
						}
					}

				}
			}
		}
		return saveFileName;
	}

	public static String downLoadIMMessageImage(String url) {
		return downLoadIMMessageImageAndVoice(url, 0, 0);
	}

	/**
	 * messageType 1 saves as Sound with flag false; any other value saves as Image with flag true.
	 * returnIndex 0 returns the path, 1 the bare file name, and any other value null even after
	 * success. A failed download deletes the partial file.
	 */
	public static String downLoadIMMessageImageAndVoice(String url, int messageType, int returnIndex) {
		String localFileName = parseFileNameFromUrl(url);
		FileDownloader fileDownloader = new FileDownloader();
		fileDownloader.setDownFileUrl(url);
		String savePath = MediaManager.CreateImMessageMediaPath(messageType == 1 ? MediaManager.FileType.Sound : MediaManager.FileType.Image, localFileName, messageType != 1);
		fileDownloader.setSavePath(savePath);
		if (fileDownloader.downFile_NoThread()) {
			if (returnIndex == 0) {
				return savePath;
			} else if (returnIndex == 1) {
				return localFileName;
			}
		} else {
			MediaManager.DeleteFile(savePath);
		}
		return null;
	}
}
