/*
 * Tracks application package downloads and keeps per-user '#'-joined package and id lists in
 * SharedPreferences. Each PacketDownThread registers itself in the static DownLoadList under its
 * notification id when started, streams its URL to a temp file, and broadcasts progress. The
 * lookup and removal methods walk that shared map. Downloads that reach 100 are recorded under the
 * "app" key of the UserName+"app" preferences, and GetSuccessPacketOnProcess later moves the ones
 * with a running process out of that list. Other helpers query PackageManager and ActivityManager,
 * and read the modulus of this app's signing certificate.
 */
package com.cysabex.util;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.RemoteViews;

import com.cysabex.init.AppSetting;
import com.cysabex.init.LoginUserSession;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.NotificationHelper;
import com.jalreren.R;
import com.jalreren.Receiver.AppReceiverType;
import com.jalreren.Receiver.ReceiverBase;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @Description:包通用工具方法类 
 */
public class PackageUtil {
	
	/**
	 * 是否后台上传包
	 */
	public static boolean BackThreadIsUpload = false;
	
	/**
	 * 下载队列
	 */
	public static HashMap<Integer, PacketDownThread> DownLoadList = null;
	
	/**
	 * 移除下载列表
	 */
	public static void RemoveDownList() {
		// Sets the volatile stop flag on every thread, which the read loop checks before each
		// chunk, and cancels each notification. The map is then nulled, so the next
		// PacketDownThread.start() builds a new one.
		try {
			if (DownLoadList != null && DownLoadList.size() > 0) {
				Iterator<Map.Entry<Integer, PacketDownThread>> itr = DownLoadList.entrySet().iterator();
				while (itr.hasNext()) {
					Map.Entry<Integer, PacketDownThread> item = itr.next();
					item.getValue().IsStopDownLoad = true;	
					NotificationHelper.cancel(item.getKey());
				}
				DownLoadList.clear();
				DownLoadList = null;
			}
		} catch (Exception ex) {
			
		}
		
		// Outside the try, so every notification is cancelled even when the map is null, empty or
		// iteration throws.
		NotificationHelper.cancelAll();
	}
	
	/**
	 * 获取软件下载线程 如果包名为空时 则是 软件id 获取下载线程
	 * @param PacketName 包名
	 */
	public static PacketDownThread GetDownPacket(String PacketName){
		// IsPacketName is false here, so the string is compared with PacketSoftId, not PacketName.
		return GetDownPacket(PacketName, false);
	}
	
	/**
	 * 获取软件下载线程
	 * @param PacketName 包名
	 * @param IsPacketName 是否是包名，如果不是软件id
	 */
	public static PacketDownThread GetDownPacket(String PacketName, boolean IsPacketName) {
		// Returns the first match in HashMap iteration order, or null. With IsPacketName true and
		// a null PacketName, equals throws; the catch then returns null.
		try {
			if (DownLoadList != null && DownLoadList.size() > 0) {
				Iterator<Map.Entry<Integer, PacketDownThread>> itr = DownLoadList.entrySet().iterator();
				while (itr.hasNext()) {
					Map.Entry<Integer, PacketDownThread> item = itr.next();
					if (IsPacketName) {
						if (PacketName.equals(item.getValue().PacketName)) {
							return item.getValue();
						}
					} else {
						if (item.getValue().PacketSoftId.equals(PacketName)) {
							return item.getValue();
						} 
					}
				}
			}
		} catch (Exception ex) {
			
		}
		return null;
	}
	
	/**
	 * 检查软件是否在下载列表中
	 * @param softId 软件id
	 * @return
	 */
	public static boolean CheckOnDownLoad(String softId) {
		try {
			// Uses the one-argument overload, so softId is matched against PacketSoftId.
			if (GetDownPacket(softId) != null) {
				return true;
			}
		} catch (Exception ex) {
			
		}
		return false;
	}
	
	/**
	 * 移除指定的下载线程
	 * @param nId 线程id
	 * @param IsCompleted 线程是否下载成功
	 */
	public static void RemovePacket(int nId, boolean IsCompleted){
		// Keys are unique notification ids, so the loop breaks after the first key match whether
		// or not anything was removed. With IsCompleted true, the entry is removed only if its
		// thread reported 100. Breaking straight after remove keeps the iterator from advancing
		// over a changed map.
		try {
			if (DownLoadList != null && DownLoadList.size() > 0) {
				Iterator<Map.Entry<Integer, PacketDownThread>> itr = DownLoadList.entrySet().iterator();
				while (itr.hasNext()) {
					Map.Entry<Integer, PacketDownThread> item = itr.next();
					if (item.getKey().intValue() == nId) {
						if (IsCompleted) {
							if (item.getValue().IsDownLoadSuccess)
								DownLoadList.remove(item.getKey());
						} else {
							DownLoadList.remove(item.getKey());
						}
						break;
					}
				}
			}
		} catch (Exception ex) {
			
		}
	}
	
	/**
	 * 移除指定的下载线程
	 * @param softName 软件名
	 * @param IsCompleted 线程是否下载成功
	 */
	public static void RemovePacket(String softName, boolean IsCompleted){
		try {
			if (DownLoadList != null && DownLoadList.size() > 0) {
				Iterator<Map.Entry<Integer, PacketDownThread>> itr = DownLoadList.entrySet().iterator();
				while (itr.hasNext()) {
					Map.Entry<Integer, PacketDownThread> item = itr.next();
					// Matches by PacketSoftName, which need not be unique. With IsCompleted true,
					// an unfinished match is skipped and the search goes on, so a later entry with
					// the same name can be removed instead.
					if (item.getValue().PacketSoftName.equals(softName)) {
						if (IsCompleted) {
							if (item.getValue().IsDownLoadSuccess) {
								DownLoadList.remove(item.getKey());
								break;
							}
						} else {
							DownLoadList.remove(item.getKey());
							break;
						}
					}
				}
			}
		} catch (Exception ex) {
			
		}
	}

	/**
	 * 根据包名，检查软件是否已经安装
	 * @param packageNames 包名列表
	 * @return 返回已安装的包
	 */
	public static ArrayList<String> CheckAppIsInstalled(String[] packageNames){
		// Returns null for a null or empty array. Otherwise it returns a possibly empty list, in
		// input order, of the names for which getPackageInfo does not throw NameNotFoundException.
		ArrayList<String> applicationInfoList = null;
		if (packageNames != null && packageNames.length > 0) {
			applicationInfoList = new ArrayList<String>();
			
			for (String packageName : packageNames) {
				try {
					AppSetting.ThisApplication.getPackageManager().getPackageInfo(packageName, 0);
					applicationInfoList.add(packageName);
				} catch (PackageManager.NameNotFoundException e) {
				}
			}
		}
		
		return applicationInfoList;
	}

	
	/**
	 * ! Content : 取得手机当前已安装的所有的应用返回一个Map<key,value>
	 * key是包packageName,
	 * 包名packageName，  
	 * value是应用名Label
	 * 应用的名称
	 * @return Map<包名packageName, 应用名Label>
	 */
	public HashMap<String, CharSequence> ContrastApp() {
		// Maps package name to label for installed apps. It leaves out packages named in the
		// stored "list" value and names of 7 characters or fewer. It returns null when
		// getInstalledApps gives null or an empty list.
		PackageManager mPackageManager = AppSetting.ThisApplication.getPackageManager();
		List<ApplicationInfo> applicationInfos = getInstalledApps();
		HashMap<String, CharSequence> apks = null;
		if (applicationInfos != null && applicationInfos.size() > 0) {
			apks = new HashMap<String, CharSequence>(applicationInfos.size());
			SharedPreferences sharedPre = AppSetting.ThisApplication.getSharedPreferences(LoginUserSession.UserName + "app", Context.MODE_PRIVATE);	
			if (sharedPre != null) {
				
				// "list" holds the '#'-joined names that UpdateAppCache appends.
				List<String> packets = StringUtil.StringToArrayList(sharedPre.getString("list", null), "#");
				
				if (packets != null && packets.size() > 0) {
					for (ApplicationInfo info : applicationInfos) {
						// Example: "com.a.b" has length 7, so it is left out even when it is
						// absent from the stored list.
						if (!packets.contains(info.packageName) && !isShortPackageName(info.packageName)) {
							apks.put(info.packageName, mPackageManager.getApplicationLabel(info));
						}
					}
				} else {
					for (ApplicationInfo info : applicationInfos) {
						if (!isShortPackageName(info.packageName)) {
							apks.put(info.packageName, mPackageManager.getApplicationLabel(info));
						}
					}
				}
			}			
		}

		return apks;
	}
	
	/**
	 * 更新缓存包API
	 * @param updatePackList 要更新的包名集
	 * @return
	 */
	public boolean UpdateAppCache(HashMap<String, CharSequence> updatePackList){
		// Only the map keys are joined, with '#'. A null or empty map yields null, and the String
		// overload treats that as nothing to store.
		return UpdateAppCache(StringToArrayList(updatePackList, "#"));
	}
	
	/**
	 * 更新缓存包
	 * @param updatePackList 要更新的包名集
	 * @return
	 */
	public boolean UpdateAppCache(String updatePackList){
		boolean success = false;
		// When StringUtil.StringEmpty reports the input empty, true is returned and nothing is
		// written.
		if (StringUtil.StringEmpty(updatePackList)) {
			return true;
		}
		
		SharedPreferences sharedPre = AppSetting.ThisApplication.getSharedPreferences(LoginUserSession.UserName + "app", Context.MODE_PRIVATE);		
		if (sharedPre != null) {
			SharedPreferences.Editor editor = sharedPre.edit();
			String oId = sharedPre.getString("list","");
			if (StringUtil.StringEmpty(oId)) {
				editor.putString("list", updatePackList);
			} else {
				// Appends without deduplicating. Example: stored "a#b" plus "b#c" gives "a#b#b#c",
				// and ContrastApp's contains check still works on it.
				editor.putString("list", oId + "#" + updatePackList);
			}
			
			// commit writes synchronously and returns whether the write succeeded, which becomes
			// the return value.
			success = editor.commit();
		}				
		return success;
	}
	
	/**
	 * 添加下载成功信息到缓存
	 * @param threadItem
	 * @return
	 */
	public static boolean AddDownSuccessPacketInfoToCache(PacketDownThread threadItem) {
		// Only threads whose notifyProgress saw 100 are recorded.
		if (threadItem != null && threadItem.IsDownLoadSuccess) {
			return AddDownSuccessPacketInfoToCache(threadItem.PacketName);
		} else {
			return false;
		}
	}
	
	/**
	 * 添加下载成功信息到缓存
	 * @param packageName
	 * @return
	 */
	public static boolean AddDownSuccessPacketInfoToCache(String packageName) {
		// Keeps the "app" value free of repeats, with the newest name last.
		boolean success = false;
		SharedPreferences sharedPre = AppSetting.ThisApplication.getSharedPreferences(LoginUserSession.UserName + "app", Context.MODE_PRIVATE);
		if (sharedPre != null) {
			String oId = sharedPre.getString("app","");
			
			SharedPreferences.Editor editor = sharedPre.edit();
			if (StringUtil.StringEmpty(oId)) {
				editor.putString("app", packageName);
			} else {
				// A value that is only a separator is replaced by the single name.
				if (oId.equals("#")) {// 出现问题 直接重置
					editor.putString("app", packageName);
				} else {
					// Example: "a#b#c" with b becomes "a#c", then "a#c#b". If removal leaves
					// nothing, as with stored "b", the result is "#b".
					oId = removePacketName(oId, packageName); //去掉存在的packageName
					oId += "#" + packageName;
					
					//去掉连续的分隔符
					StringBuffer builder = new StringBuffer();
					// Copies each character but skips any '#' right after another, so "a##b"
					// becomes "a#b". It does not strip a leading or trailing '#'.
					int count = oId.length();
					char ch;
					for (int i = 0; i < count; i++) {
						ch = oId.charAt(i);
						builder.append(ch);
						if (ch == '#') {
							while (i + 1 < count && oId.charAt(i + 1) == '#') {
								i++;
							}
						}
					}
					
					editor.putString("app", builder.toString());
				}
			}
			success = editor.commit();
		}
		
		return success;
	}
	
	/**
	 * 移除缓存中已经安装成功的包
	 * @param packageNames
	 * @return
	 */
	public static boolean RemoveSuccessPacketInCache(List<String> packageNames) {
		// Returns false for an empty argument or an empty stored value, without writing. Otherwise
		// every given name is removed and the result is committed.
		boolean success = false;
		if (packageNames != null && packageNames.size() > 0) {
			SharedPreferences sharedPre = AppSetting.ThisApplication.getSharedPreferences(LoginUserSession.UserName + "app", Context.MODE_PRIVATE);
			if (sharedPre != null) {
				String oId = sharedPre.getString("app","");
				if (!StringUtil.StringEmpty(oId)) {
					for (String pid : packageNames) {
						oId = removePacketName(oId, pid); //去掉存在的packageName
					}
					
					SharedPreferences.Editor editor = sharedPre.edit();
					editor.putString("app", oId);
					success = editor.commit();
				}
			}
		}
		
		return success;
	}
	
	/**
	 * 判断包名是否过短（不超过7个字符）
	 * @param name
	 * @return
	 */
	private static boolean isShortPackageName(String name) {
		// Example: "android" (7) gives true and "com.test" (8) gives false. A null name throws.
		if (name.length() <= 7) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Content 取得手机当前已安装的所有的应用 Return
	 * List<ApplicationInfo> 应用信息的列表，失败时为 null
	 */
	public static List<ApplicationInfo> getInstalledApps() {
		// Any exception is printed and null is returned, so callers must handle null.
		List<ApplicationInfo> applicationInfos = null;
		try {
			PackageManager mPackageManager = AppSetting.ThisApplication.getPackageManager();
			List<ApplicationInfo> packages = mPackageManager.getInstalledApplications(0);
			applicationInfos = packages;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return applicationInfos;
	}
	
	/**
	 * 列表转字符串
	 * @param list 字符串集合
	 * @param split 分隔符
	 * @return
	 */
	public static String StringToArrayList(HashMap<String, CharSequence> list, String split){
		// Joins only the keys, in HashMap iteration order, and ignores the labels. Returns null
		// for a null or empty map. Example: keys x and y give "x#y" or "y#x".
		String r = null;
		try {
			if (list != null && list.size() > 0) {
				StringBuilder arrStr = new StringBuilder();
				Iterator<?> itr = list.entrySet().iterator();
				while (itr.hasNext()) {
					@SuppressWarnings("unchecked")
					Map.Entry<String, CharSequence> item = (Map.Entry<String, CharSequence>)itr.next();
					if (arrStr.length() > 0) arrStr.append(split);
					arrStr.append(item.getKey());
				}
				r = arrStr.toString();
			}
		}catch (Exception e){
			return r;
		}
		return r;
	}
	
	/**
	 * 列表转字符串
	 * @param list 字符串集合
	 * @param split 分隔符
	 * @return
	 */
	public static String StringToArrayList(List<String> list, String split){
		// Same as the map overload but keeps list order. Example: [a, b] with "#" gives "a#b", and
		// an empty list gives null.
		String r = null;
		try {
			if (list != null && list.size() > 0) {
				StringBuilder arrStr = new StringBuilder();
				for (String item : list) {
					if (arrStr.length() > 0) arrStr.append(split);
					arrStr.append(item);
				}
				r = arrStr.toString();
			}
		}catch (Exception e){
			return r;
		}
		return r;
	}
	
	/**
	 * 获取 apk 文件包信息
	 * @param filePath apk 文件路径
	 * @return
	 */
	public static PackageInfo GetApkFileInfo(String filePath){
		// Reads the archive without installing it and asks for its activities. The PackageManager
		// result is returned as is, so a file that cannot be parsed gives null.
		PackageManager pm = AppSetting.ThisApplication.getPackageManager();
		return pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
	}
	
	/**
	 * 根据包名获取app信息
	 * @param packageName 包名
	 * @return
	 */
	public static PackageInfo GetAppInfo(String packageName){
		// Returns null when the package is not installed.
		PackageInfo packageInfo = null;
		try {
			packageInfo = AppSetting.ThisApplication.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		} 
		return packageInfo;
	}
	
	/**
	 * 获得缓存中成功下载的包和当前在运行的包
	 * @return
	 */
	public static List<String> GetSuccessPacketOnProcess() {
		// Returns null when nothing is stored. Otherwise it returns stored packages that have a
		// running process, and drops them from the stored "app" list. oldPackets is not updated
		// during the loop, so a package with several processes is added once per process.
		List<String> success = null;
		SharedPreferences sharedPre = AppSetting.ThisApplication.getSharedPreferences(LoginUserSession.UserName + "app", Context.MODE_PRIVATE);
		if (sharedPre != null) {
			String oId = sharedPre.getString("app","");
			if (!StringUtil.StringEmpty(oId)) {
				List<String> oldPackets = StringUtil.StringToArrayList(oId, "#");
				List<ActivityManager.RunningAppProcessInfo> onProcess = getRunningProcess();
				success = new ArrayList<String>();
				for (ActivityManager.RunningAppProcessInfo process : onProcess) {
					if (StringUtil.StringEmpty(process.processName)) {
						continue;
					}
					
					// A process name such as "com.x.y:push" is cut at the colon to "com.x.y"
					// before matching.
					int pos = process.processName.indexOf(":");
					if (pos > -1) {
						String packageName = process.processName.substring(0, pos);
						if (packageName != null && oldPackets.contains(packageName)){
							success.add(packageName);
							oId = removePacketName(oId, packageName);
						} 
					} else {
						if (oldPackets.contains(process.processName)) {
							success.add(process.processName);
							oId = removePacketName(oId, process.processName);
						} 
					}
				}
				
				//更新缓存中成功下载的包信息
				SharedPreferences.Editor editor = sharedPre.edit();
				// Rewritten even when nothing matched. The commit result is not returned.
				editor.putString("app", oId);
				editor.commit();
				oldPackets.clear();
			}
		}
		
		return success;
	}
	
	/**
	 * 根据包名来检测 当前运行的进程中是否有该包
	 */
	public static boolean CheckPacketNameOnProcess(String packeName) {
		// True when a running process name, or its part before ':', equals packeName. Example:
		// "com.x.y:svc" matches "com.x.y".
		boolean on = false;

		ActivityManager manager = (ActivityManager) AppSetting.ThisApplication.getSystemService(Context.ACTIVITY_SERVICE); // 获得运行期进程信息
		List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();

		for (ActivityManager.RunningAppProcessInfo process : infos) {
			String packageName = null;
			int pos = process.processName.indexOf(":");
			if (pos > -1) {
				packageName = process.processName.substring(0, pos);
				if (packageName == null || !packageName.equals(packeName)){
					continue;
				} 
			} else {
				if (!process.processName.equals(packeName))
					continue;
			}
			
			on = true;
			break;
		}

		return on;
	}
	
	/**
	 * 根据包名来检测 当前包是否为前台
	 * @param packeName 包名
	 * @return
	 */
	public static boolean AppOnForeground(String packeName) {
		// Same matching as CheckPacketNameOnProcess, but a matching process counts only when its
		// importance is IMPORTANCE_FOREGROUND. Otherwise the search goes on.
		boolean on = false;

		ActivityManager manager = (ActivityManager) AppSetting.ThisApplication.getSystemService(Context.ACTIVITY_SERVICE); // 获得运行期进程信息
		List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();

		for (ActivityManager.RunningAppProcessInfo process : infos) {
			String packageName = null;
			int pos = process.processName.indexOf(":");
			if (pos > -1) {
				packageName = process.processName.substring(0, pos);
				if (packageName == null || !packageName.equals(packeName)){
					continue;
				} 
				
				if (process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					continue;
				}
			} else {
				if (!process.processName.equals(packeName))
					continue;
				
				if (process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					continue;
				}
			}
			
			on = true;
			break;
		}

		return on;
	}
	
	// 从以#分隔的列表中移除指定包名
	private static String removePacketName(String list, String name) {
		// Drops empty items and every copy of name, then rejoins with '#'. Example: "a##b#a" with
		// name a gives "b". This is also why AddDownSuccessPacketInfoToCache's output needs no
		// cleanup of empty items here.
		StringBuilder builder = new StringBuilder();
		for (String item : list.split("#")) {
			if (item.length() > 0 && !item.equals(name)) {
				if (builder.length() > 0) builder.append('#');
				builder.append(item);
			}
		}
		return builder.toString();
	}
	
	// 运行的进程
	public static List<ActivityManager.RunningAppProcessInfo> getRunningProcess() {
		
		// Removes "system" and "com.android.phone" from the list ActivityManager returned, in
		// place.
		ActivityManager manager = (ActivityManager) AppSetting.ThisApplication.getSystemService(Context.ACTIVITY_SERVICE); // 获得运行期进程信息
		List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
		for (int i = 0, SIZE = infos.size(); i < SIZE; i++) {
			ActivityManager.RunningAppProcessInfo info = infos.get(i);
			if (info.processName.equals("system") || info.processName.equals("com.android.phone")) {
				// After remove, i-- and SIZE-- make the next pass look at the element that moved
				// into slot i, so adjacent matches are not skipped.
				infos.remove(i);
				i--;
				SIZE--;
			}
		}
		
		return infos;
	}
	
	/**
	 * 检测缓存列表中是否包含此软件id
	 * @param softId 软件id
	 * @return
	 */
	public static boolean checkUserAillMoneySoft(String softId) {
		// Uses a separate preferences file, UserName+"ms", whose "list" value is '#'-joined soft
		// ids. A match needs an exact element, not a substring.
		boolean success = false;
		if (!StringUtil.StringEmpty(softId)) {
			SharedPreferences sharedPre = AppSetting.ThisApplication.getSharedPreferences(LoginUserSession.UserName + "ms", Context.MODE_PRIVATE);
			if (sharedPre != null) {
				String oId = sharedPre.getString("list","");
				if (!StringUtil.StringEmpty(oId)) {
					List<String> packets = StringUtil.StringToArrayList(oId, "#");
					if (packets.contains(softId)){
						success = true;
					} 
				}
			}
		}
		
		return success;
	}
	
	/**
	 * 添加软件id到缓存列表
	 * @param softId 软件id
	 * @return
	 */
	public static boolean addNewUserAillMoneySoft(String softId) {
		// Appends without checking for repeats. checkUserAillMoneySoft only tests membership, so
		// repeats change nothing there.
		boolean success = false;
		if (!StringUtil.StringEmpty(softId)) {
			SharedPreferences sharedPre = AppSetting.ThisApplication.getSharedPreferences(LoginUserSession.UserName + "ms", Context.MODE_PRIVATE);		
			if (sharedPre != null) {
				SharedPreferences.Editor editor = sharedPre.edit();
				String oId = sharedPre.getString("list","");
				if (StringUtil.StringEmpty(oId)) {
					editor.putString("list", softId);
				} else {
					editor.putString("list", oId + "#" + softId);
				}
				
				success = editor.commit();
			}
		}
		return success;
	}

	/**
	 * Returns the public-key modulus text of this app's own signing certificate, or null.
	 */
	public static String getSingInfo() {
		String packageName = AppSetting.ThisApplication.getPackageName();
		return getSignatureByPackage(packageName);
	}

	private static String getSignatureByPackage(String packageName) {
		try {
			// Scans every installed package with GET_SIGNATURES and uses only the first signature
			// of the matching one. Any exception, including ones thrown while parsing the modulus,
			// ends as null.
			Iterator<PackageInfo> itr = AppSetting.ThisApplication.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES).iterator();
			while (itr.hasNext()) {
				PackageInfo packageInfo = itr.next();
				if (packageInfo.packageName.equals(packageName)) {
					return getModulusFromCertificate(packageInfo.signatures[0].toByteArray());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 从证书中获取公钥模数
	 * @param cf
	 */
	static String getModulusFromCertificate(byte[] cf) {
		// Parses the bytes as X.509 and takes the text after "modulus: " up to the next newline in
		// the public key's toString output. Only CertificateException is caught here. A string
		// without that label makes substring throw, and getSignatureByPackage's catch turns that
		// into null.
		String modulus = null;
		try {
			CertificateFactory cFactory = CertificateFactory.getInstance("X.509");
			X509Certificate X509Cert = (X509Certificate) cFactory.generateCertificate(new ByteArrayInputStream(cf));
			java.security.PublicKey pk = X509Cert.getPublicKey();
			String str = pk.toString();
			int start = str.indexOf("modulus: ") + "modulus: ".length();
			int end = str.indexOf("\n", str.indexOf("modulus:"));
			modulus = str.substring(start, end);
		} catch (CertificateException ce) {
			ce.printStackTrace();
		}

		return modulus;
	}

	/**
	 * @Description:手机包下载线程 
	 */
	public static class PacketDownThread extends Thread {
		/** 通知ID **/
		public int NotionId = 0;
		/** 包ID **/
		public String PacketSoftId = "";
		/**
		 * 包名
		 */
		public String PacketName = "";
		/**
		 * 软件名称
		 */
		public String PacketSoftName = "";
		/** 包下载地址 **/
		public String PakcetDownUrl = null;
		/** 保存地址 **/
		public String SavePath = null;

		/** 是否停止下载 **/
		public volatile boolean IsStopDownLoad = false;

		/** 是否下载成功 **/
		public boolean IsDownLoadSuccess = false;

		/**
		 * 通知栏对象
		 */
		public Notification notification;
		
		public int moneyNums = 0;
		public int index = 0;
		
		/** 下载 **/
		public void run() { 
			// Runs on the new thread; start() has already registered it and posted the
			// notification.
			downloadFile();
		}

		/** 创建通知栏 **/
		public void start() {
			// PacketSoftName and PakcetDownUrl must be set before start(), since the notification
			// and run() read them. The thread is put into DownLoadList before super.start(), so
			// lookups find it as soon as it runs.
			notification = new Notification();
			// 创建通知图标
			notification.icon = R.drawable.launcher;
			// The notification's hash code serves as the notification id, the PendingIntent
			// request code and the DownLoadList key. Distinct request codes stop PendingIntents
			// from different downloads being merged.
			NotionId = notification.hashCode();
			
			Intent intent = ViewIntent.View_Make_Software_Down_Manager(0);
			intent.setClass(AppSetting.ThisApplication, ViewInstance.getViewInstanceClass(ViewEventTag.View_Make_Software_Down_Manager));
			// 创建PendingIntent作为设置递延运行的Activity
			notification.contentIntent = PendingIntent.getActivity(AppSetting.ThisApplication, NotionId, intent, 0);
			// 创建一个RemoteViews,使用自定义通知
			notification.contentView = new RemoteViews(AppSetting.ThisApplication.getPackageName(), R.layout.layout_notification_download);
			notification.contentView.setTextViewText(R.id.notification_download_soft_name, Function.GetResourcesString(R.string.install_download_info_to_pass, PacketSoftName));
			// 发出通知
			NotificationHelper.getInstance().notify(NotionId, notification);
			if (PackageUtil.DownLoadList == null) {
				PackageUtil.DownLoadList =  new HashMap<Integer, PacketDownThread>();
			}
			// The same key is later passed to RemovePacket(int) and NotificationHelper.cancel.
			PackageUtil.DownLoadList.put(NotionId, this);
			// super.start() starts the thread, which calls run().
			super.start();
		}

		/**
		 * 下载安装包文件
		 */
		void downloadFile() {
			HttpURLConnection urlConn = null;
			InputStream inputStream = null;
			FileOutputStream OutStream = null;
			try {
				// 创建一个URL对象
				URL url = new URL(PakcetDownUrl);
				// 创建一个Http连接
				urlConn = (HttpURLConnection) url.openConnection();
				// Timeouts make a stalled connect or read throw, and the catch reports failure.
				urlConn.setConnectTimeout(15 * 1000);// 设置连接超时时间 15s
				urlConn.setReadTimeout(10 * 1000);// 设置读取超时时间 10s
				
				// A non-200 response reports failure only when the download was not stopped.
				if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					// 下载开始
					int progress = 0;
					notifyProgress(0);
					inputStream = urlConn.getInputStream();
					int countSize = urlConn.getContentLength();

					// SavePath is assigned only here, so it stays null until a 200 response
					// arrives.
					SavePath = MediaManager.CreateTempMediaPath();
					// 建立储存的文件
					File file = new File(SavePath);
					if (MediaManager.createNewFile(file, true)) {
						OutStream = new FileOutputStream(file.getPath()); // 建立一个文件输出流对象
						byte tempInByte[] = new byte[1024 * 8];
						int tempBytesLength = 0;
						int progress_on = 0;
						int progress_old = 0;
						// The stop flag is checked before each read of up to 8 KiB, so a stop
						// takes effect within one chunk.
						while (!IsStopDownLoad && (tempBytesLength = inputStream.read(tempInByte)) != -1) {
							OutStream.write(tempInByte, 0, tempBytesLength);
							progress_on += tempBytesLength;
							// The multiply is done in long so progress_on*100 cannot overflow int
							// for large files. Example: 5,000,000 of 20,000,000 bytes gives 25. If
							// the length is unknown (-1), the result is negative and no notice is
							// sent.
							progress = (int) ((progress_on * 100L) / countSize);

							// 如果要通知，必须进度发生变化
							if (progress <= 0 || progress <= progress_old) {
								continue;
							}

							progress_old = progress;
							// 进度为3或7的倍数时更新
							if (progress % 3 == 0 || progress % 7 == 0) {
								notifyProgress(progress);
							} 

						}
						// 下载结束
						inputStream.close();
						OutStream.close();
						if (!IsStopDownLoad) { //没有中途停止下载
							// A positive length with progress under 100 means the stream ended
							// early, which is reported as failure. With an unknown length (-1),
							// reaching the end counts as 100.
							if (progress < 100 && countSize > 0) {
								notifyProgress(-2);
							} else {
								notifyProgress(100);
							}
						} 
					} else {
						// The temp file could not be created.
						notifyProgress(-2);
					}
				} else if (!IsStopDownLoad) {
					notifyProgress(-2);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				// Exceptions raised after a stop are not reported, because RemoveDownList has
				// already cancelled the notifications.
				if (!IsStopDownLoad) { //没有中途停止下载
					notifyProgress(-2);
				} 
			} finally {
				// The streams may already be closed by the normal path; closing again is harmless,
				// and errors are ignored.
				try {
					if (inputStream != null) inputStream.close();
				} catch (Exception e) {
				}
				try {
					if (OutStream != null) OutStream.close();
				} catch (Exception e) {
				}
				if (urlConn != null) urlConn.disconnect();
			}
		}
		
		/**
		 * 执行更新通知
		 * @param index 下载进度，-2 表示失败
		 */
		private void notifyProgress(int index) {
			// 100 marks success, which RemovePacket and AddDownSuccessPacketInfoToCache check.
			if (index != -2 && index == 100) {
				IsDownLoadSuccess = true;
			}
			
			// The broadcast carries the AppReceiverType.ART204 code, the notification id under
			// "nid" and the progress or -2 under "parent".
			Intent intent = new Intent("com.jalreren.AppReceiver.nofince");
			intent.putExtra("event_tag", AppReceiverType.ART204.getCode());
			intent.putExtra("nid", NotionId);
			intent.putExtra("parent", index);
			ReceiverBase.SendBroadcast(AppSetting.ThisApplication, intent);  
		}
	}
}
