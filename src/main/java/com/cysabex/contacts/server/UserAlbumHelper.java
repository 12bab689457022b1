/*
 * Keeps the user's photo album on the server, the local album table and the album files on disk in
 * step. Each network method sends one request through HttpInterfaceUri and treats result code "0"
 * as success. It then mirrors the change locally and returns an EventArges whose sender flag says
 * whether the call worked and whose payload is data, the server message or the raw transport
 * reply. The list fetches turn XML pic nodes into DragUserAlbumInfo records, save them and then
 * prune local rows whose ids the server no longer returned. checkUserAlbum and the upload path
 * place image files in the user's album folder and record their file names.
 */
package com.cysabex.contacts.server;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cysabex.control.info.DragUserAlbumInfo;
import com.cysabex.dal.DB_UserAlbum;
import com.cysabex.event.EventArges;
import com.cysabex.init.LoginUserSession;
import com.cysabex.net.FileDownloader;
import com.cysabex.net.HttpInterfaceUri;
import com.cysabex.net.HttpNet.ExplainRequestInfo;
import com.cysabex.net.HttpNet.RequestCallBackInfo;
import com.cysabex.tool.MediaManager;
import com.cysabex.util.BitmapOperate;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.OperateXml;
import com.cysabex.util.Size;
import com.cysabex.util.StringUtil;
import com.jalreren.views.ViewConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class UserAlbumHelper
{
	/**
	 * 用户没录入之前，界面需要提示更新 0，不提示
	 */
	public int UpdateModel = 0;
	/**
	 * 在提交失败时，可以传递相关的数据
	 */
	public Object m_Tag1 = null;

	String albumSource = null;

	/**
	 * 获取上传及下载的图片大小
	 * @return
	 */
	public static int getAlbumImageSize()
	{
		int m_imageMaxSize = 960;
		// Uses the shorter screen side, raised to at least 960 and capped at 1280: a 720-wide
		// screen gives 960, 1080 stays 1080, and 1440 gives 1280.
		int imageSize = ViewConfig.screenWidth > ViewConfig.screenHeight ? ViewConfig.screenHeight : ViewConfig.screenWidth;
		if(imageSize > m_imageMaxSize)
		{
			if(imageSize > 1280)
			{
				imageSize = 1280;
			}
		}
		else
		{
			imageSize = m_imageMaxSize;
		}
		return imageSize;
	}
	/**
	 * 获取上传及下载的图片大小
	 */
	public static void getAlbumImageSize(String filename, int[] topWidth)
	{
		int m_imageMaxSize = 1024;
		BitmapFactory.Options op = new BitmapFactory.Options();
		// With inJustDecodeBounds only the dimensions are read and no pixels are allocated, so
		// probing a large file is cheap.
		op.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filename, op); // 获取尺寸信息
		// Writes width into topWidth[0] and height into topWidth[1], so the array needs at least
		// two slots. The longer side is capped at 1024 and the other keeps the aspect ratio:
		// 3000x2000 gives 1024x682. A square image takes the else branch.
		if(op.outHeight > op.outWidth)
		{
			
			topWidth[1] = op.outHeight > m_imageMaxSize ? m_imageMaxSize : op.outHeight;
			topWidth[0] = (int) ((op.outWidth * 1.0) / (op.outHeight * 1.0) * topWidth[1]);
		}
		else
		{
			topWidth[0] = op.outWidth > m_imageMaxSize ? m_imageMaxSize : op.outWidth;
			topWidth[1] = (int) ((op.outHeight * 1.0) / (op.outWidth * 1.0) * topWidth[0]);
		}
	}

	/**
	 * 根据XML节点填充数据列表
	 */
	@SuppressWarnings(
	{ "unchecked", "rawtypes" })
	static <T> void fillAlbumList(String m_ailiaoName, Object list, List<Node> nodeList, Class<T> beanClass)
	{
		// The check is on the exact class ArrayList, so any other container, including an
		// ArrayList subclass, takes the List_HashMap branch.
		boolean isList = list.getClass().equals(ArrayList.class);
		StringBuilder m_albums = new StringBuilder();
		DragUserAlbumInfo m_info = null;
		String item = null;
		// temp counts every node, skipped ones too, so m_ord is the node's position in the XML:
		// ids 5, 0, 7 give orders 0, (skipped), 2.
		int temp = 0;
		for (Node dom : nodeList)
		{
			m_info = new DragUserAlbumInfo();
			item = OperateXml.getNodeAttribute(dom, "id");
			m_info.m_id = StringUtil.StringToLong(item, 0);
			// An id that is missing or unparsable becomes 0, and that node is neither stored nor
			// kept during the cleanup below.
			if(m_info.m_id > 0)
			{
				m_info.m_ord = temp;
				m_info.m_treadCount = StringUtil.StringToInt(OperateXml.getNodeAttribute(dom, "egg"), 0);
				m_info.m_praiseCount = StringUtil.StringToInt(OperateXml.getNodeAttribute(dom, "praise"), 0);
				m_info.m_icoNetWorkUrl = OperateXml.getNodeAttribute(dom, "thumb");
				m_info.m_imageNetWorkUrl = OperateXml.getNodeAttribute(dom, "large");
				m_info.m_desc = OperateXml.getNodeAttribute(dom, "desc");
				m_info.m_ailiaoName = m_ailiaoName;
				// Only records the database call accepts reach the output container, but every
				// valid id still joins the keep list, so rejected rows are not pruned.
				if(DB_UserAlbum.EditAlbumInfoByUpdateInfo(m_info))
				{
					if(isList)
					{
						((ArrayList) list).add(m_info);
					}
					else
					{
						((List_HashMap) list).put(m_info.m_id, m_info);
					}
				}
				// Builds a comma-separated id list such as "5,7" for the cleanup call.
				if(m_albums.length() > 0)
				{
					m_albums.append(",");
				}
				m_albums.append(m_info.m_id);
			}
			temp++;
		}
		// 开始清理
		if(m_albums.length() > 0)
		{
			DB_UserAlbum.dataSyscAlbumListToDelete(m_ailiaoName, m_albums.toString());
		}
	}

	/**
	 * 获取用户相册XML实体列表
	 * 
	 * @return
	 */
	public static <T> EventArges getUserAlbumList(Class<T> beanClass, String m_ailiaoName)
	{
		// Starts as failure. On code "0" the payload is the list, or null when the XML fails to
		// parse or has no pic nodes. Otherwise it is the server message, or the raw reply if the
		// request itself failed.
		EventArges eventArges = new EventArges(false);
		List<DragUserAlbumInfo> m_list = null;
		RequestCallBackInfo callBackInfo = HttpInterfaceUri.getUserAlbumList(m_ailiaoName);
		if(callBackInfo.RequestStatus) // 接口请求成功
		{
			ExplainRequestInfo result = ExplainRequestInfo.Explain(callBackInfo.ServerCallBackInfo, 0);
			if("0".equals(result.m_resultValue))
			{
				// Success is flagged before parsing, so an unreadable body still reports success
				// with a null list.
				eventArges.setSender(true);
				Document doc = OperateXml.ReadXmlString(callBackInfo.ServerCallBackInfo);
				if(doc != null)
				{
					List<Node> nodeList = OperateXml.SelectNodes(doc, "result/album/pic/");
					if((nodeList != null) && (nodeList.size() > 0))
					{
						m_list = new ArrayList<DragUserAlbumInfo>(nodeList.size());
						fillAlbumList(m_ailiaoName, m_list, nodeList, beanClass);
					}
				}
				eventArges.setEventAges(m_list);
			}
			else
			{
				eventArges.setEventAges(result.m_msg);
			}
		}
		else
		{
			eventArges.setEventAges(callBackInfo.ServerCallBackInfo);
		}
		return eventArges;
	}

	/**
	 * 获取用户相册XML实体列表
	 * 
	 * @return
	 */
	public static <T> EventArges getUserAlbumListByListMap(Class<T> beanClass, String m_ailiaoName)
	{
		// Same flow as getUserAlbumList, but results are keyed by album id in a List_HashMap.
		EventArges eventArges = new EventArges(false);
		List_HashMap<Long, DragUserAlbumInfo> m_list = null;
		RequestCallBackInfo callBackInfo = HttpInterfaceUri.getUserAlbumList(m_ailiaoName);
		if(callBackInfo.RequestStatus) // 接口请求成功
		{
			ExplainRequestInfo result = ExplainRequestInfo.Explain(callBackInfo.ServerCallBackInfo, 0);
			if("0".equals(result.m_resultValue))
			{
				eventArges.setSender(true);
				Document doc = OperateXml.ReadXmlString(callBackInfo.ServerCallBackInfo);
				if(doc != null)
				{
					List<Node> nodeList = OperateXml.SelectNodes(doc, "result/album/pic/");
					if((nodeList != null) && (nodeList.size() > 0))
					{
						m_list = new List_HashMap<Long, DragUserAlbumInfo>(nodeList.size());
						fillAlbumList(m_ailiaoName, m_list, nodeList, beanClass);
					}
				}
				eventArges.setEventAges(m_list);
			}
			else
			{
				eventArges.setEventAges(result.m_msg);
			}
		}
		else
		{
			eventArges.setEventAges(callBackInfo.ServerCallBackInfo);
		}
		return eventArges;
	}

	/**
	 * 判断用户相册URL是否下载到本地了
	 * 
	 * @param m_ailiaoName
	 * @param m_albumID
	 * @param imageThumb
	 * @return
	 */
	public static boolean checkUserAlbum(String m_ailiaoName, long m_albumID, String imageThumb)
	{
		// Passes false, so the album table is also updated.
		return checkUserAlbum(m_ailiaoName, m_albumID, imageThumb, false);
	}

	public static boolean checkUserAlbum(String m_ailiaoName, long m_albumID, String imageThumb, boolean in_iFalse)
	{
		boolean m_rc = false;
		// The thumbnail URL's base name is the local file key. A null or empty name returns false
		// without any network call.
		String m_fileName = MediaManager.getFileNameNotExt(imageThumb);
		if((m_fileName != null) && (!m_fileName.equals("")))
		{
			// 先从本地找是否有相册图像，有就不处理了
			if(MediaManager.UserFileSearch(m_ailiaoName, MediaManager.FileType.Album, m_fileName, in_iFalse) == null)
			{
				FileDownloader downloader = new FileDownloader();
				downloader.setDownFileUrl(imageThumb);
				// 下载图
				Bitmap m_bmp = downloader.downImage_NoThread();
				if(m_bmp != null)
				{
					if(!m_bmp.isRecycled())
					{
						if(MediaManager.SaveImage(m_bmp, MediaManager.CreateUserFilePath(m_ailiaoName, MediaManager.FileType.Album,
								m_fileName, in_iFalse), 0))
						{
							// With in_iFalse true the file is saved using the path variant that
							// flag selects, and the table is left unchanged.
							if(!in_iFalse)
							{
								DB_UserAlbum.SetAlbumInfoFileName(m_albumID, m_fileName, true);
							}
							m_rc = true;
						}
						try
						{
							// Frees the bitmap's pixel memory once saving is attempted, whether or
							// not it succeeded; any error here is ignored.
							m_bmp.recycle();
						}
						catch (Exception e)
						{
						}
					}
				}
			}
			else
			{
				if(!in_iFalse)
				{
					DB_UserAlbum.SetAlbumInfoFileName(m_albumID, m_fileName, false);
				}
				m_rc = true;
			}
		}
		// True only when the file was already present or has just been saved.
		return m_rc;
	}

	/**
	 * 修改用户相册描述
	 * 
	 * @param m_albumID
	 * @param m_imageDesc
	 * @return
	 */
	public static EventArges EditUserAlbumDesc(long m_albumID, String m_imageDesc)
	{
		EventArges eventArges = new EventArges(false);
		RequestCallBackInfo callBackInfo = HttpInterfaceUri.UserAlbumImage_Edit_Desc(m_albumID, m_imageDesc);
		if(callBackInfo.RequestStatus) // 接口请求成功
		{
			ExplainRequestInfo result = ExplainRequestInfo.Explain(callBackInfo.ServerCallBackInfo, 0);
			// The server message is stored before the code check, so the caller sees it on both
			// success and refusal. The local description changes only after the server accepts.
			eventArges.setEventAges(result.m_msg);
			if("0".equals(result.m_resultValue))
			{
				DB_UserAlbum.SetAlbumInfoDesc(m_albumID, m_imageDesc);
				eventArges.setSender(true);
			}
		}
		else
		{
			eventArges.setEventAges(callBackInfo.ServerCallBackInfo);
		}
		return eventArges;
	}

	/**
	 * 相册人气度变动
	 */
	public static EventArges EditUserAlbumPopularity(long m_ailiaoName, long m_albumID, long m_userID, boolean m_checkPraise)
	{
		EventArges eventArges = new EventArges(false);
		// Only the first argument and the praise flag go to the server. The album and user ids are
		// used solely for the local praise or tread update.
		RequestCallBackInfo callBackInfo = HttpInterfaceUri.UserAlbumImage_Edit_Popularity(m_ailiaoName, m_checkPraise);
		if(callBackInfo.RequestStatus) // 接口请求成功
		{
			ExplainRequestInfo result = ExplainRequestInfo.Explain(callBackInfo.ServerCallBackInfo, 0);
			eventArges.setEventAges(result.m_msg);
			if("0".equals(result.m_resultValue))
			{
				if(m_checkPraise)
				{
					DB_UserAlbum.AlbumItemPraiseAdd(m_ailiaoName, m_albumID, m_userID);
				}
				else
				{
					DB_UserAlbum.AlbumItemTread(m_ailiaoName, m_albumID, m_userID);
				}
				eventArges.setSender(true);
			}
		}
		else
		{
			eventArges.setEventAges(callBackInfo.ServerCallBackInfo);
		}
		return eventArges;
	}

	/**
	 * 删除用户相册
	 * 
	 * @param m_albumID
	 * @return
	 */
	public static EventArges deleteUserAlbum(long m_albumID)
	{
		EventArges eventArges = new EventArges(false);
		// The delete interface takes a list, so the single id is wrapped in a one-element list.
		ArrayList<Long> m_albumList = new ArrayList<Long>(1);
		m_albumList.add(m_albumID);
		RequestCallBackInfo callBackInfo = HttpInterfaceUri.UserAlbumImage_Delete(m_albumList);
		if(callBackInfo.RequestStatus) // 接口请求成功
		{
			ExplainRequestInfo result = ExplainRequestInfo.Explain(callBackInfo.ServerCallBackInfo, 0);
			eventArges.setEventAges(result.m_msg);
			if("0".equals(result.m_resultValue))
			{
				// The local row is removed only after the server confirms, so a failed call leaves
				// it in place.
				DB_UserAlbum.DeleteAlbumInfo(m_albumID);
				eventArges.setSender(true);
			}
		}
		else
		{
			eventArges.setEventAges(callBackInfo.ServerCallBackInfo);
		}
		return eventArges;
	}

	/**
	 * 上传用户相册
	 * 
	 * @param imagePath
	 * @param m_desc
	 * @return
	 */
	public static EventArges uploadUserAlbum(String imagePath, String m_desc)
	{
		EventArges eventArges = new EventArges(false);
		RequestCallBackInfo callBackInfo = HttpInterfaceUri.UserAlbumImage_Upload(imagePath, m_desc);
		if(callBackInfo.RequestStatus) // 接口请求成功
		{
			ExplainRequestInfo result = ExplainRequestInfo.Explain(callBackInfo.ServerCallBackInfo, 0);
			eventArges.setEventAges(result.m_msg);
			if("0".equals(result.m_resultValue))
			{
				// 成功
				DragUserAlbumInfo m_item = new DragUserAlbumInfo();
				m_item.m_ailiaoName = LoginUserSession.UserName;
				m_item.m_desc = m_desc;
				// The new record's fields are cut from the raw reply by tag text rather than read
				// from a parsed document.
				m_item.m_id = StringUtil.StringToInt(StringUtil.subXmlTagString(callBackInfo.ServerCallBackInfo, "<id>", "</id>"));
				m_item.m_icoNetWorkUrl = StringUtil.subXmlTagString(callBackInfo.ServerCallBackInfo, "<thumb>", "</thumb>");
				m_item.m_imageNetWorkUrl = StringUtil.subXmlTagString(callBackInfo.ServerCallBackInfo, "<large>", "</large>");
				// The local row is written only if the file was moved and its thumbnail made. The
				// item is returned in the other payload either way, while the main payload keeps
				// the server message.
				if(moveUploadedAlbumFile(m_item, imagePath))
				{
					DB_UserAlbum.EditAlbumInfoByCheckDiskFile(m_item);
				}
				eventArges.setOtherEventAges(m_item);
				eventArges.setSender(true);
			}
			else
			{
				eventArges.setEventAges(result.m_msg);
			}
		}
		else
		{
			eventArges.setEventAges(callBackInfo.ServerCallBackInfo);
		}
		return eventArges;
	}

	/**
	 * 移动上传成功的相册
	 * @param m_note
	 * @param imagePath
	 * @return
	 */
	static boolean moveUploadedAlbumFile(DragUserAlbumInfo m_note, String imagePath)
	{
		// A non-blank thumbnail URL is required, because its base name names both local files.
		if(m_note.m_icoNetWorkUrl != null && !"".equals(m_note.m_icoNetWorkUrl) && !m_note.m_icoNetWorkUrl.trim().equals(""))
		{
			String m_fileNameNoExt = MediaManager.getFileNameNotExt(m_note.m_icoNetWorkUrl);
			// The overload with the true flag gives the destination for the moved original. The
			// three-argument overload below gives the path of the scaled copy.
			String m_newFileName = MediaManager.CreateUserFilePath(m_note.m_ailiaoName, MediaManager.FileType.Album,
					m_fileNameNoExt, true);
			// 从原来的地方挪到终点去
			File m_temp = new File(m_newFileName);
			// File.renameTo returns false when the move fails, for example across file systems;
			// the source then stays where it was and false is returned.
			if(new File(imagePath).renameTo(m_temp))
			{
				String m_nonPath = MediaManager.CreateUserFilePath(m_note.m_ailiaoName, MediaManager.FileType.Album,
						MediaManager.getFileNameNotExt(m_note.m_icoNetWorkUrl));
				// 生成缩略图
				if(saveZoomedImage(m_newFileName, m_nonPath))
				{
					// m_icoPath is set only once the scaled copy exists.
					m_note.m_icoPath = m_nonPath;
					return true;
				}
				else
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		return false;
	}

	/**
	 * 保存缩放图
	 * @param imagePath
	 * @param targetPath
	 * @return
	 */
	static boolean saveZoomedImage(String imagePath, String targetPath)
	{
		Bitmap m_image = null;
		try
		{
			// Scales the image to 150x150. A null or invalid bitmap, or any exception, yields
			// false.
			m_image = BitmapOperate.ZoomBitmap(new Size(150, 150), imagePath);
			if(!BitmapOperate.checkBitmapIsNULL(m_image))
			{
				return MediaManager.SaveImage(m_image, targetPath);
			}
			else
			{
				return false;
			}
		}
		catch (Exception e)
		{
		}
		return false;
	}
}
