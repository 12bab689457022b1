/*
 * Connects the game-software screens to the remote server and to the local DB_GameSoft store. The
 * three EventArges-returning methods share one flow: they call a HttpInterfaceUri request, check
 * RequestStatus, and parse the reply with ExplainRequestInfo. Only when the result value is "0" do
 * they read the XML body through OperateXml and mark the EventArges sender true. Otherwise the
 * sender stays false and the event payload carries the server message or the raw reply text.
 * CheckGameImage caches a logo image on disk, and SetGameSoftWareTpye only touches the local
 * store; the methods share no state.
 */
package com.cysabex.contacts.server;

import android.graphics.Bitmap;

import com.cysabex.control.info.AppSoftwareBase;
import com.cysabex.control.info.Game_SoftInfo;
import com.cysabex.control.info.NetWorkImageInfoBase;
import com.cysabex.dal.DB_GameSoft;
import com.cysabex.event.EventArges;
import com.cysabex.net.FileDownloader;
import com.cysabex.net.HttpInterfaceUri;
import com.cysabex.net.HttpNet;
import com.cysabex.net.HttpNet.ExplainRequestInfo;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.MediaModel;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.OperateXml;
import com.cysabex.util.StringUtil;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GameSoftToServer {

	/**
	 * Sends one game's install state to the server. The local row is updated through
	 * Update_InstallStateByService only after the server answers "0", so a rejected or unreachable
	 * request leaves the local state as it was.
	 */
	public static EventArges uploadGameInstallType(Long gameId, String state) {
		EventArges tempEventArges = new EventArges(false);
		HttpNet.RequestCallBackInfo myRequestCallBackInfo = HttpInterfaceUri
				.SetGameDownLoad_StateToServer(gameId, state);
		if (myRequestCallBackInfo.RequestStatus) {
			ExplainRequestInfo explainRequestInfo = ExplainRequestInfo
					.Explain(myRequestCallBackInfo.ServerCallBackInfo, 0);
			// The server message is stored before the result check so the caller gets it in both
			// outcomes; the else branch stores the same value again.
			tempEventArges.setEventAges(explainRequestInfo.m_msg);
			if ("0".equals(explainRequestInfo.m_resultValue)) {
				DB_GameSoft.Update_InstallStateByService(gameId, state);
				tempEventArges.setSender(true);
			} else {
				tempEventArges.setEventAges(explainRequestInfo.m_msg);
			}
		} else {
			// On transport failure ServerCallBackInfo is passed through as the payload, so callers
			// can show it directly.
			tempEventArges.setEventAges(myRequestCallBackInfo.ServerCallBackInfo);
		}
		return tempEventArges;
	}

	/*
	 * return 0: not saved, 1: downloaded and saved, 2: already exists locally
	 */
	public static int CheckGameImage(String url) {
		// Starts at 0, meaning not saved; it becomes 1 only when a download is saved and 2 when a
		// local copy is found.
		int resultType = 0;
		// The cache key is the URL's file name without its extension. A null or empty name skips
		// all work and returns 0.
		String imageName = MediaManager.getFileNameNotExt(url);
		if (imageName != null && !imageName.equals("")) {
			String LocalPath = MediaManager.GetFileFullPath(
					MediaModel.Customize, MediaManager.FileType.SoftFile,
					imageName, true);
			// A null path is taken to mean no cached copy exists in the SoftFile area, which
			// triggers a download.
			if (null == LocalPath) {
				FileDownloader myFileDownloader = new FileDownloader();
				myFileDownloader.setDownFileUrl(url);
				// The image is fetched on the calling thread, so this method blocks until the
				// download ends.
				Bitmap tempBitmap = myFileDownloader.downImage_NoThread();
				if (tempBitmap != null && !tempBitmap.isRecycled()) {
					// If saving fails, resultType stays 0, but the bitmap is still recycled below.
					if (MediaManager.SaveImage(
							tempBitmap,
							MediaManager.CreateMediaPath(
									MediaModel.Customize,
									MediaManager.FileType.SoftFile,
									imageName), 4)) {
						resultType = 1;
					}
					// Recycling frees the bitmap's pixel memory once it is saved. Any exception is
					// swallowed so it cannot change the returned result.
					try {
						tempBitmap.recycle();
					} catch (Exception e) {
					}
				}

			} else {
				resultType = 2;
			}
		}
		return resultType;
	}

	/*
	 * return data type otherEventAges int[0]: 总记录数 <br>
	 * int[1]: 实际开始 <br>
	 * int[2]: 实际条数 <br>
	 * eventAges: List_HashMap<Long, Game_SoftInfo>列表
	 */
	public static EventArges getGameSoftWareList(final int recordStart,
			final int recordCount) {

		// The sender flag stays false unless the "softwares" node is found. A missing document or
		// node therefore returns the server message with sender false.
		EventArges tempEventArges = new EventArges(false);
		HttpNet.RequestCallBackInfo myRequestCallBackInfo = HttpInterfaceUri
				.getGameSoftWare_List(recordStart, recordCount, false);
		if (myRequestCallBackInfo.RequestStatus) {

			ExplainRequestInfo explainRequestInfo = ExplainRequestInfo
					.Explain(myRequestCallBackInfo.ServerCallBackInfo, 0);
			tempEventArges.setEventAges(explainRequestInfo.m_msg);
			if ("0".equals(explainRequestInfo.m_resultValue)) {
				Document document = OperateXml
						.ReadXmlString(myRequestCallBackInfo.ServerCallBackInfo);
				if (document != null) {
					Node softwares = OperateXml.getNode(document
							.getDocumentElement().getChildNodes(), "softwares");
					if (softwares != null) {
						// StringToInt falls back to -1 for a missing or unparsable attribute. For
						// example, total="57" offset="20" count="10" gives {57, 20, 10}, while a
						// missing offset gives {57, -1, 10}.
						int[] pagenumber = new int[3];
						pagenumber[0] = StringUtil.StringToInt(
								OperateXml.getNodeAttribute(softwares, "total"), -1);
						pagenumber[1] = StringUtil.StringToInt(
								OperateXml.getNodeAttribute(softwares, "offset"), -1);
						pagenumber[2] = StringUtil.StringToInt(
								OperateXml.getNodeAttribute(softwares, "count"), -1);
						// This stays null when "softwares" has no children, so a successful call
						// can return a null list together with the page info.
						List_HashMap<Long, Game_SoftInfo> tempList = null;
						NodeList HotNews_SubNodeList = softwares
								.getChildNodes();
						if (HotNews_SubNodeList != null
								&& HotNews_SubNodeList.getLength() > 0) {
							int count = HotNews_SubNodeList.getLength();
							tempList = new List_HashMap<Long, Game_SoftInfo>(
									count);
							// Each child's attributes fill one Game_SoftInfo. StringToLong
							// converts the id and size fields, and the rest are copied as strings.
							for (int x = 0; x < count; x++) {
								NamedNodeMap tempNamedNodeMap = HotNews_SubNodeList
										.item(x).getAttributes();
								Game_SoftInfo tempGameSoftInfo = new Game_SoftInfo();

								tempGameSoftInfo.m_id = StringUtil
										.StringToLong(OperateXml
												.getNodeAttribute(
														tempNamedNodeMap,
														"softwareid"));

								tempGameSoftInfo.m_Software_Name = OperateXml
										.getNodeAttribute(tempNamedNodeMap,
												"name");

								tempGameSoftInfo.m_SoftWare_Packname = OperateXml
										.getNodeAttribute(tempNamedNodeMap,
												"packname");
								tempGameSoftInfo.m_SoftWare_Des = OperateXml
										.getNodeAttribute(tempNamedNodeMap,
												"description");

								tempGameSoftInfo.m_SoftWare_Status_Service = OperateXml
										.getNodeAttribute(tempNamedNodeMap,
												"status");
								tempGameSoftInfo.m_SoftWare_LogoPath = OperateXml
										.getNodeAttribute(tempNamedNodeMap,
												"logo");

								tempGameSoftInfo.m_GameSoft_Gain_Balance = OperateXml
										.getNodeAttribute(tempNamedNodeMap,
												"gain_balance");
								tempGameSoftInfo.m_size = StringUtil
										.StringToLong(OperateXml
												.getNodeAttribute(
														tempNamedNodeMap,
														"size"));
								tempGameSoftInfo.m_SoftWare_links = OperateXml
										.getNodeAttribute(tempNamedNodeMap,
												"links");
								tempGameSoftInfo.m_SoftWare_Type = OperateXml
										.getNodeAttribute(tempNamedNodeMap,
												"type");
								// Every record from this list is given download type 1.
								tempGameSoftInfo.m_DownType = 1;
								// Entries are keyed by softwareid, so the map and the local table
								// share the same key.
								tempList.put(tempGameSoftInfo.m_id,
										tempGameSoftInfo);
								// Each parsed entry is also written to the local table as it is
								// read, so the store is refreshed page by page.
								DB_GameSoft.Insert_GameInfo_SQL(
										tempGameSoftInfo, false);
							}
						}
						// The page numbers go into the secondary payload and the list into the
						// main payload, as the method comment describes.
						tempEventArges.setOtherEventAges(pagenumber);
						tempEventArges.setEventAges(tempList);
						tempEventArges.setSender(true);

					}
				}

			} else {
				tempEventArges.setEventAges(explainRequestInfo.m_msg);
			}

		} else {
			tempEventArges.setEventAges(myRequestCallBackInfo.ServerCallBackInfo);
		}
		return tempEventArges;
	}

	/**
	 * Fetches one game's details plus its recommended games and screenshots. Fields are read by
	 * path under result/software.
	 */
	public static EventArges getSoftGameInfo(final long softID) {
		Game_SoftInfo tempGameSoftInfo = null;
		EventArges tempEventArges = new EventArges(false);
		HttpNet.RequestCallBackInfo myRequestCallBackInfo = HttpInterfaceUri
				.MakeSoftware_info(softID);
		if (myRequestCallBackInfo.RequestStatus) {
			ExplainRequestInfo explainRequestInfo = ExplainRequestInfo
					.Explain(myRequestCallBackInfo.ServerCallBackInfo, 0);
			tempEventArges.setEventAges(explainRequestInfo.m_msg);
			if ("0".equals(explainRequestInfo.m_resultValue)) {
				Document document = OperateXml
						.ReadXmlString(myRequestCallBackInfo.ServerCallBackInfo);
				if (document != null) {
					// The object is built only when the XML parses. If parsing fails,
					// tempGameSoftInfo stays null, yet the code after this block still reports
					// success with a null payload.
					tempGameSoftInfo = new Game_SoftInfo();
					tempGameSoftInfo.m_id = StringUtil
							.StringToLong(OperateXml.getNodeValue(OperateXml
									.SelectSingleNode(document,
											"result/software/softwareid/")));
					tempGameSoftInfo.m_Software_Name = OperateXml
							.getNodeValue(OperateXml.SelectSingleNode(document,
									"result/software/name/"));
					tempGameSoftInfo.m_SoftWare_LogoPath = OperateXml
							.getNodeValue(OperateXml.SelectSingleNode(document,
									"result/software/logo/"));
					tempGameSoftInfo.m_SoftWare_Type = OperateXml
							.getNodeValue(OperateXml.SelectSingleNode(document,
									"result/software/type/"));
					tempGameSoftInfo.m_GameSoft_payType = OperateXml
							.getNodeValue(OperateXml.SelectSingleNode(document,
									"result/software/pay/"));
					tempGameSoftInfo.m_SoftWare_Status_Service = OperateXml
							.getNodeValue(OperateXml.SelectSingleNode(document,
									"result/software/status/"));
					tempGameSoftInfo.m_SoftWare_links = OperateXml
							.getNodeValue(OperateXml.SelectSingleNode(document,
									"result/software/links/"));
					tempGameSoftInfo.m_size = StringUtil
							.StringToLong(OperateXml.getNodeValue(OperateXml
									.SelectSingleNode(document,
											"result/software/size/")));
					tempGameSoftInfo.m_SoftWare_Description = OperateXml
							.getNodeValue(OperateXml.SelectSingleNode(document,
									"result/software/description/"));
					tempGameSoftInfo.m_SoftWare_Packname = OperateXml
							.getNodeValue(OperateXml.SelectSingleNode(document,
									"result/software/packname/"));
					// As in the list call, the detail record is given download type 1.
					tempGameSoftInfo.m_DownType = 1;

					// The recommended games become AppSoftwareBase entries keyed by recommend_id.
					// When there are none, an empty map is assigned rather than null.
					List<Node> tempNodeList = OperateXml.SelectNodes(document,
							"result/software/recommends/recommend/");
					List_HashMap<Long, AppSoftwareBase> tempSoftwareBaseImageList = new List_HashMap<Long, AppSoftwareBase>();
					if (tempNodeList != null && tempNodeList.size() > 0) {
						for (int i = 0; i < tempNodeList.size(); i++) {
							AppSoftwareBase tempAppSoftwareBase = new AppSoftwareBase();
							tempAppSoftwareBase.m_id = StringUtil
									.StringToLong(OperateXml
											.getNodeAttribute(
													tempNodeList.get(i),
													"recommend_id"));
							tempAppSoftwareBase.m_Software_Name = OperateXml
									.getNodeAttribute(tempNodeList.get(i),
											"recommend_name");
							tempAppSoftwareBase.m_SoftWare_LogoPath = OperateXml
									.getNodeAttribute(tempNodeList.get(i),
											"recommend_logo");

							tempSoftwareBaseImageList.put(
									tempAppSoftwareBase.m_id,
									tempAppSoftwareBase);
						}
					}
					tempGameSoftInfo.m_GameInfo_CommImageList = tempSoftwareBaseImageList;

					// Image nodes fill NetWorkImageInfoBase entries keyed by imgid. Both the image
					// URL and the icon URL take the same src attribute.
					tempNodeList = OperateXml.SelectNodes(document,
							"result/software/imgs/img/");
					List_HashMap<Long, NetWorkImageInfoBase> tempNetWorkImageInfoBaseList = new List_HashMap<Long, NetWorkImageInfoBase>();
					if (tempNodeList != null && tempNodeList.size() > 0) {
						for (int i = 0; i < tempNodeList.size(); i++) {
							NetWorkImageInfoBase tempNetWorkImageInfoBase = new NetWorkImageInfoBase();
							tempNetWorkImageInfoBase.m_imageNetWorkUrl = OperateXml
									.getNodeAttribute(tempNodeList.get(i), "src");
							tempNetWorkImageInfoBase.m_id = StringUtil
									.StringToLong(OperateXml.getNodeAttribute(
											tempNodeList.get(i), "imgid"));
							tempNetWorkImageInfoBase.m_icoNetWorkUrl = OperateXml
									.getNodeAttribute(tempNodeList.get(i), "src");
							tempNetWorkImageInfoBaseList
									.put(tempNetWorkImageInfoBase.m_id,
											tempNetWorkImageInfoBase);

						}
					}
					tempGameSoftInfo.m_GameInfo_ImageList = tempNetWorkImageInfoBaseList;
				}
				tempEventArges.setEventAges(tempGameSoftInfo);
				tempEventArges.setSender(true);
			} else {
				tempEventArges.setEventAges(explainRequestInfo.m_msg);
			}
		} else {
			tempEventArges.setEventAges(myRequestCallBackInfo.ServerCallBackInfo);
		}
		return tempEventArges;
	}

	/**
	 * Changes the download type only in the local store, with no server call, and returns the
	 * database call's boolean result.
	 */
	public static boolean SetGameSoftWareTpye(Long softID, String downType) {
		if (DB_GameSoft.Update_InstallStateByLocal(softID, downType)) {
			return true;
		} else {
			return false;
		}
	}
}
