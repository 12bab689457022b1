/*
 * Holds the gift catalogue in memory. initGift starts a background load through DelegateAgent with
 * GiftLoadCallback as both listeners, and parseGiftXml turns a result document into gifts keyed by
 * id in document order and grouped by class. Both maps are built completely in locals before they
 * replace the shared fields, so a failed parse leaves the old catalogue in place. getGiftData
 * starts a reload when no last_time has been recorded or the last load began over a day ago. It
 * first clears the initialized flag that otherwise blocks repeated loads.
 */
package com.cysabex.util;

import com.cysabex.control.info.GiftListInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.init.AppSetting;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManager.MediaModel;
import com.cysabex.tool.MediaManagerBase;

import com.jalreren.R;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class GiftUtil
{
	
	private final static String textModelDir = MediaManager.GetModelFullDir(MediaModel.Customize, FileType.Text);
	/**
	 * After a successful parse with save set, the raw gift XML is written to this path.
	 */
	static final String giftXmlPath = textModelDir + "gift.xml";
	
	private final static Size thumbSize = new Size(150, 150);
	
	/**
	 * 静态变量
	 */
	/** 礼物资料 key:礼物ID value:礼物 */
	private static Map<Long, GiftListInfo> giftsById = new LinkedHashMap<Long, GiftListInfo>();
	
	

	/** 礼物资料 key:礼物类型 value:礼物列表 */
	private static List_HashMap<String, List<GiftListInfo>> giftsByClass = new List_HashMap<String, List<GiftListInfo>>();
	
	static boolean initialized = false;
	static String lastTime = null;
	/**
	 * This holds the elapsedRealtime, in milliseconds, at which the latest load was started;
	 * getGiftData compares against it.
	 */
	private static long lastLoadTime = -10000000L;
	/**
	 * The flag is set when a gift's picture could not be resolved. A later failed or empty
	 * response then re-runs checkGiftImages.
	 */
	private static boolean imageLoadPending = false;
	
	private static CallBackListener loadListener = new GiftLoadCallback();

	public static void initGift()
	{
		if (initialized) // 避免重复
			return;
		// The flag is set before the load starts, so later calls do nothing until getGiftData
		// clears it.
		initialized = true;
		lastLoadTime = android.os.SystemClock.elapsedRealtime();
		DelegateAgent xmlDelegateAgent = new DelegateAgent();
		xmlDelegateAgent.SetThreadListener(loadListener, loadListener);
		xmlDelegateAgent.executeEvent_Logic_Thread();

	}
	
	static void parseGiftXml(String xml, boolean save)
	{
		// 解析xml
		try
		{
			Document docXml = OperateXml.ReadXmlString(xml);
			// Any retVal other than "0" counts as failure: the current gifts stay, and only
			// pending pictures are rechecked.
			if (!"0".equals(OperateXml.getNodeValue(OperateXml.SelectSingleNode(docXml, "/result/retVal"))))
			{
				if (imageLoadPending)
				{
					checkGiftImages(giftsById);
				}
			} 
			else
			{
				// 提取礼物类型列表
				Node tmpNode = OperateXml.SelectSingleNode(docXml, "/result/gifts");
				List<Node> noteList = OperateXml.SelectNodes(tmpNode, "gift");
				if (noteList != null && noteList.size() > 0)
				{
					// 礼物类型资料
					Map<Long, GiftListInfo> tmp_giftsById = new LinkedHashMap<Long, GiftListInfo>();
					for (Node nodeGifts : noteList)
					{
						// 礼物
						GiftListInfo gift = new GiftListInfo();
						gift.m_giftId = StringUtil.StringToLong(OperateXml.getNodeAttribute(nodeGifts, "id"), -1L);
						// Gifts whose id attribute is missing or not a number parse as -1 and are
						// dropped. For a duplicate id, the later node's data wins but the gift
						// keeps the first position.
						if (gift.m_giftId != -1)
						{
							gift.m_giftName = OperateXml.getNodeAttribute(nodeGifts, "name");
							gift.m_giftClass = OperateXml.getNodeAttribute(nodeGifts, "class");
							gift.m_moneys = StringUtil.StringToInt(OperateXml.getNodeAttribute(nodeGifts, "money"), 0);
							gift.m_imageUrl = OperateXml.getNodeAttribute(nodeGifts, "image");
							tmp_giftsById.put(gift.m_giftId, gift);
						}
					}
					List_HashMap<String, List<GiftListInfo>> tmp_giftsByClass = new List_HashMap<String, List<GiftListInfo>>();
					// 按类型分配礼物
					for (GiftListInfo gift : tmp_giftsById.values())
					{
						String class_name = gift.m_giftClass;
						// A gift with an empty class stays reachable by id but appears in no class
						// list. Each class list follows the id map's order.
						if (!StringUtil.StringEmpty(class_name))
						{
							List<GiftListInfo> gift_list = tmp_giftsByClass.get(class_name);
							if (gift_list == null)
							{
								gift_list = new ArrayList<GiftListInfo>();
								tmp_giftsByClass.put(class_name, gift_list);
							}
							gift_list.add(gift);
						}
					}
					// 复制临时变量
					giftsById = tmp_giftsById;
					giftsByClass = tmp_giftsByClass;

					// last_time is recorded only on success, which lets getGiftData tell a loaded
					// catalogue from an empty one.
					lastTime = OperateXml.getNodeValue(OperateXml.SelectSingleNode(docXml, "/result/last_time"));
					if (save)
					{
						MediaManagerBase.SaveFile(giftXmlPath, xml);
					}
				} 
				else
				{
					if (imageLoadPending)
					{
						checkGiftImages(giftsById);
					}
				}

			}

		} catch (Exception ex)
		{
			// An exception before the swap leaves the previous catalogue and last_time unchanged.
			android.util.Log.e("GiftUtil", "Could not parse gift list", ex);
		}
	}
	
	private static void checkGiftImages(Map<Long, GiftListInfo> giftsById)
	{
		if (giftsById == null)
			return;
		// The flag is cleared first and set again if any gift reports a missing picture.
		imageLoadPending = false;
		for (GiftListInfo gift : giftsById.values())
		{ // 获取图像
			if (!GiftUtil.getBitmap(gift))
			{
				imageLoadPending = true;
			}
		}
	}

	public static boolean getBitmap(GiftListInfo gift)
	{
		// Only a gift with no resource id and no usable bitmap looks up a drawable named
		// "chating_gift_" plus its id, such as chating_gift_42. A found id is cached on the gift,
		// and every branch returns true.
		if (gift.m_resourceID == 0)
		{
			if (BitmapOperate.checkBitmapIsNULL(gift.m_bitmap))
			{
				// 先查找系统资源的礼物图片
				int id = AppSetting.ThisApplication.getResources().getIdentifier("chating_gift_" + gift.m_giftId, "drawable", "com.jalreren");
				if (id != 0)
				{ // 是否存在APP静态资源的礼物图片
					gift.m_resourceID = id;
					return true;
				} else
				{
					return true;
				}
			}
		}
		return true;
	}

	/**
	 * 返回礼物数据 返回的礼物数据禁止修改
	 * @return
	 */
	public static List_HashMap<String, List<GiftListInfo>> getGiftData()
	{
		// 24L * 60 * 60 * 1000 = 86,400,000 ms, which is one day.
		if (StringUtil.StringEmpty(lastTime) || (android.os.SystemClock.elapsedRealtime() - lastLoadTime) > 24L * 60 * 60 * 1000)
		{ // 礼物资料为空或太久未获取，重新下载礼物列表
			initialized = false; // initGift skips while the flag is set
			initGift();
		}
		// The current map is returned at once, even while a reload runs, so the very first call
		// may get an empty map.
		return giftsByClass;
	}
	
	

	/**
	 * 根据礼物的ID处理老版本的赠送礼物 返回null为未找到该礼物资料
	 * @param uGiftId
	 * @return
	 */
	public static GiftListInfo getGiftInforOldGift(long uGiftId,int receverCcount)
	{
		GiftListInfo mGiftInfo = new GiftListInfo();
		// Two fixed ids map to bundled drawables and prices: 1000 costs 510 and 1001 costs 2020.
		// These entries are built here and are not part of the loaded catalogue.
		if (uGiftId == 1000L)
		{
			// 返回获取的礼物
			mGiftInfo.m_resourceID = R.drawable.gift_red_diamond;
			mGiftInfo.m_moneys = 510;
			mGiftInfo.m_giftName = "红钻特权";
		}
		else if (uGiftId == 1001L)
		{
			// 返回获取的礼物
			mGiftInfo.m_resourceID = R.drawable.gift_blue_diamond;
			mGiftInfo.m_moneys = 2020;
			mGiftInfo.m_giftName = "蓝钻特权";
		}
		else
		{
			return null;
		}
		mGiftInfo.m_giftId = uGiftId;
		mGiftInfo.m_receverCcount = receverCcount;
		return mGiftInfo;
	}

	/**
	 * 根据礼物的ID查询礼物 返回null为未找到该礼物资料
	 * @param uGiftId
	 * @return
	 */
	public static GiftListInfo getGiftInforById(long uGiftId)
	{
		// Lookups return null until the first successful parse fills giftsById.
		return giftsById.get(uGiftId);
	}

	/**
	 * 根据礼物的ID获取礼物名称 返回null为未找到该礼物资料
	 * @param uGiftId
	 * @return
	 */
	public static String getGiftInforByName(long uGiftId)
	{
		
		GiftListInfo mGiftInfo = getGiftInforById(uGiftId);
		
		return (null == mGiftInfo)?null:mGiftInfo.m_giftName;
	}

}
