/*
 * Sends share requests to WeChat, QQ and Qzone, and reads the share settings that fetchShareConfig
 * stores as JSON under the preference key "shareInfo". getInviteUrl, getShareRewardTexts,
 * getRegisterRewardTexts and getShareEntities reparse that stored string on every call, so they
 * return content only after a successful fetch. Each WeChat entry point creates and registers its
 * own IWXAPI and sets the shared static shareScene. Bitmap variants encode the thumbnail on the
 * calling thread, while link variants pass the image URL to a WeChatShareThread. When the config
 * request fails, fetchShareConfig probes connectivity and then asks a reserve host for the next
 * one, rotating the stored base URLs.
 */
package com.obdario.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.jalreren.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obdario.action.ActionConstants;
import com.obdario.action.AppConstants;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.BitmapUtil;
import com.obdario.model.net.parser.ParserBase;
import com.obdario.more.entity.ShareEntity;
import com.obdario.share2.ShareUrls;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.dorrerel.http.MyCrpty;
import com.dorrerel.tools.SharePreferenceHelp;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.helper.AppHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareUtil {

	/**
	 * Both listeners are static and shared, so every QQ and Qzone share call in this class reports
	 * to the same two instances.
	 */
	public static IUiListener qqListener = new QqShareListener();
	public static IUiListener qzoneListener = new QZoneShareListener();

    /**
     * Created lazily by getAuthInfo and kept for the life of the process, so the context of the
     * first call is the one retained.
     */
    static AuthInfo authInfo = null;
	
    /**
     * 0 微信好友
     * 1 微信朋友圈
     */
    public static int shareScene = 0;
    
    /**
     * 微信网页   
     */
    public static void shareToWxFriend(Context context,Bitmap bitmap,String webPageUrl,String friendTitle,String friendDescription,String wx_share_key){
    	// Set before the request is built, so the value is already in place when WeChat reports
    	// the result.
    	shareScene = 0;
        // The app is registered under the same key before any sendReq, and a new API object is
        // made on every call.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, wx_share_key,true);
        iwxapi.registerApp(wx_share_key);
    	sendWebpageToWx(iwxapi,bitmap,webPageUrl,friendTitle,friendDescription,false);
    }

    /**
     * Returns config.invite_url.content only when the stored JSON parses and errno is 0; e.g.
     * {"errno":0,"config":{"invite_url":{"content":"U"}}} gives "U". Every other case gives "",
     * including a missing key, errno of 1, or a JSONException raised when a value has the wrong
     * type, which is logged.
     */
    public static String getInviteUrl() {
        String shareInfo = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("shareInfo", "");
        if (!TextParseUtil.isNullOrLiteralNull(shareInfo)) {
            JSONObject jsonObject = AppUtils.parseJsonObject(shareInfo,false);
            if (jsonObject != null && jsonObject.has("errno")) {
                try {
                    if (jsonObject.getInt("errno") == 0) {
                        if (jsonObject.has("config")) {
                            JSONObject data = jsonObject.getJSONObject("config");
                            if (data != null) {
                                if (data.has("invite_url")) {
                                    JSONObject invite_url = data.getJSONObject("invite_url");
                                    if (invite_url != null && invite_url.has("content")) {
                                        return invite_url.getString("content");
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    AppLogs.logException(e);
                }
            }
        }
        return "";
    }

    /**
     * Returns {title, content} from config.share_reward, or null when nothing is stored, errno is
     * non-zero, share_reward is absent or a JSONException is thrown and logged.
     */
    public static String[] getShareRewardTexts() {
        String[] contents = new String[2];
        String shareInfo = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("shareInfo", "");
        if (!TextParseUtil.isNullOrLiteralNull(shareInfo)) {
            JSONObject jsonObject = AppUtils.parseJsonObject(shareInfo,false);
            if (jsonObject != null && jsonObject.has("errno")) {
                try {
                    if (jsonObject.getInt("errno") == 0) {
                        if (jsonObject.has("config")) {
                            JSONObject data = jsonObject.getJSONObject("config");
                            if (data != null) {
                                if (data.has("share_reward")) {
                                    JSONObject shareReward = data.getJSONObject("share_reward");
                                    if (shareReward != null && shareReward.has("content")) {
                                        contents[0] = shareReward.getString("title");
                                    }
                                    contents[1] = shareReward.getString("content");
                                    return contents;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    AppLogs.logException(e);
                }
            }
        }
        return null;
    }

    /**
     * Both strings are read only when register_reward has "content"; a missing "title" throws
     * JSONException, which is logged, and the method then returns null.
     */
    public static String[] getRegisterRewardTexts() {
        String[] contents = new String[2];
        String shareInfo = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("shareInfo", "");
        if (!TextParseUtil.isNullOrLiteralNull(shareInfo)) {
            JSONObject jsonObject = AppUtils.parseJsonObject(shareInfo,false);
            if (jsonObject != null && jsonObject.has("errno")) {
                try {
                    if (jsonObject.getInt("errno") == 0) {
                        if (jsonObject.has("config")) {
                            JSONObject data = jsonObject.getJSONObject("config");
                            if (data != null) {
                                if (data.has("register_reward")) {
                                    JSONObject register_reward = data.getJSONObject("register_reward");
                                    if (register_reward != null && register_reward.has("content")) {
                                        String s = register_reward.getString("content");
                                        contents[0] = register_reward.getString("title");
                                        contents[1] = s;
                                        return contents;
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    AppLogs.logException(e);
                }
            }
        }
        return null;
    }

    /**
     * 获取分享类型列表
     * @return
     */
    public static List<ShareEntity> getShareEntities() {
        // Starts empty and is returned unchanged when nothing is stored or the stored errno is
        // non-zero.
        List<ShareEntity> list = new ArrayList<ShareEntity>();
        String shareInfo = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("shareInfo", "");
        if (TextParseUtil.isNullOrLiteralNull(shareInfo)) {
            return list;
        }
        JSONObject jsonObject = AppUtils.parseJsonObject(shareInfo,false);
        // When there is no "errno" key at all, the check is skipped and the data array is still
        // parsed.
        if (jsonObject != null && jsonObject.has("errno")) {
            int errno = -1;
            try {
                // An errno that is not an int leaves -1 in place, which leads to the empty list
                // below.
                errno = jsonObject.getInt("errno");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (errno != 0) {
                return list;
            }
        }
        Gson gson = new Gson();
        try {
            if (jsonObject.has("data")) {
                JSONArray data = jsonObject.getJSONArray("data");
                // Gson uses the type token from ShareEntityListType to build a List<ShareEntity>;
                // any exception here is printed and leaves the empty list.
                list = gson.fromJson(data.toString(), new ShareEntityListType().getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 微信网页 朋友圈和好友自动分发
     */
    public static void shareToWxAuto(Context context,Bitmap bitmap,String webPageUrl,String friendTitle,String circleTitle,String friendDescription,String circleDescription,String wx_share_key){
    	// Set to 1 even when the branch below falls back to a friend chat.
    	shareScene = 1;
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, wx_share_key,true);
        iwxapi.registerApp(wx_share_key);
        // Clients below the timeline-capable SDK level get the friend title and description in a
        // friend chat instead of the timeline texts.
        if (iwxapi.getWXAppSupportAPI() >=com.tencent.mm.opensdk.constants.Build.TIMELINE_SUPPORTED_SDK_INT) {//判断是否微信版本是否支持分享到朋友圈
        	sendWebpageToWx(iwxapi,bitmap,webPageUrl,circleTitle,circleDescription,true);
		} else {
			sendWebpageToWx(iwxapi,bitmap,webPageUrl,friendTitle,friendDescription,false);
		}
    }
    /**
     * 微信网页 朋友圈和好友自动分发
     */
    public static void shareLinkToWxAuto(Context context,String imageUrl,String webPageUrl,String friendTitle,String circleTitle,String friendDescription,String circleDescription,String wx_share_key){
        // Same choice as shareToWxAuto, except the image is given as a URL and the send happens on
        // a background thread.
        shareScene = 1;
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, wx_share_key,true);
        iwxapi.registerApp(wx_share_key);
        if (iwxapi.getWXAppSupportAPI() >=com.tencent.mm.opensdk.constants.Build.TIMELINE_SUPPORTED_SDK_INT) {//判断是否微信版本是否支持分享到朋友圈
            startWxShareThread(iwxapi,imageUrl,webPageUrl,circleTitle,circleDescription,true);
        } else {
            startWxShareThread(iwxapi,imageUrl,webPageUrl,friendTitle,friendDescription,false);
        }
    }
    /**
     * 微信分享  网页类型，带缩略图
     *
     */
    public static void sendWebpageToWx(IWXAPI iwxapi, Bitmap bitmap, String webpageUrl, String title, String decription, boolean isTimelineCb) {
    	// Any exception, such as a null bitmap failing at compress, is logged and nothing is sent.
    	try {

    		// 初始化一个WXWebpageObject，填写url
    		WXWebpageObject webpage = new WXWebpageObject();
    		webpage.webpageUrl = webpageUrl;

    		// 用WXWebpageObject对象初始化一个WXMediaMessage对象
    		WXMediaMessage msg = new WXMediaMessage(webpage);
    		// A title that is null or the literal text "null" is replaced by a fixed default; the
    		// description below gets the same treatment.
    		msg.title = TextParseUtil.isNullOrLiteralNull(title)? "如此之快你敢试吗？":title;
    		msg.description =TextParseUtil.isNullOrLiteralNull(decription)?"最真实、最即时的语音社区APP-爱聊，我都被它惊呆了！":decription;
    		ByteArrayOutputStream bmpStream = new ByteArrayOutputStream();
    		// The bitmap is not scaled here, so its full PNG encoding becomes the thumbnail bytes.
    		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bmpStream);// 设置压缩格式和质量因子
    		// The caller's bitmap is recycled right after encoding, so the caller must not draw or
    		// reuse it afterwards.
    		BitmapUtil.recycleBitmap(bitmap);
    		byte[] byteArray = bmpStream.toByteArray();// 转换为字节数组
    		try {
    			bmpStream.close();
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		msg.thumbData = byteArray;

    		// 构造一个Req 
    		SendMessageToWX.Req req = new SendMessageToWX.Req();
    		// The millisecond timestamp keeps the transaction ids of separate calls apart.
    		req.transaction = "webpage" + System.currentTimeMillis();//transaction字段用于唯一标识一个请求
    		req.message = msg;
    		if (isTimelineCb) {
    			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			} else {
				req.scene = SendMessageToWX.Req.WXSceneSession;
			}

    		// 调用api接口发送数据到微信
    		iwxapi.sendReq(req);
    	} catch (Exception e) {
    		AppLogs.logException(e);
    	}
    }      

    /**
     * Builds the message around a webpage object and then replaces its mediaObject with an image
     * object, so the image is what gets sent. shareScene is set to 0 whatever isTimelineCb says.
     */
    public static void sendWxImageWebpage(final Context context,String wx_share_key, String imageFile, String webpage,boolean isTimelineCb) {
        try {
            shareScene = 0;
            //创建微信api 注册key
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, wx_share_key,true);
            iwxapi.registerApp(wx_share_key);

            //初始化WXWebpageObject, 填写网页url
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = webpage;

            //初始化WXImageObject和WXMediaMessage 分享网页类型的图片消息
            WXImageObject imageObject = new WXImageObject();
            // Without a usable path, the image object is sent with no image set.
            if (TextParseUtil.isNotNullOrLiteralNull(imageFile)) {
                imageObject.setImagePath(imageFile);
            }

            //用WXImageObject对象初始化WXMediaMessage对象 消息类型
            WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
            mediaMessage.mediaObject = imageObject;

            //构造一个Req 分享操作类
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = mediaMessage;
            if (isTimelineCb) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            iwxapi.sendReq(req);
        } catch (Exception e) {
            // Failures are only logged, with level 5 and tag "DevUser"; the caller is not told.
            AppLogs.printLog(5, "DevUser", "error--" + e.getLocalizedMessage());
        }
    }
    /**
     * Returns at once and the send happens on the started thread; exceptions thrown while creating
     * or starting it are swallowed.
     */
    public static void startWxShareThread(IWXAPI iwxapi, String shareImgurl, String webpageUrl, String title, String decription, boolean isTimelineCb) {
        try {
            WeChatShareThread thread = new WeChatShareThread(webpageUrl, title, decription, shareImgurl,isTimelineCb,iwxapi);
            thread.start();
        } catch (Exception e) {
        }
    }
    /**
     * 从服务器获取分享配置文件
     */
	public static boolean fetchShareConfig() {
		// Never reassigned, so every path that reaches the final return yields false; only the
		// config branch returns true.
		boolean shareConfigSuccess = false;
		String baseUrlStr = "";
		JSONObject dataObj = null;
            HttpHelper.HttpResult uploadxxxResult = ServerApi.getShareApiUrl();
            if (uploadxxxResult.success == true && uploadxxxResult.code == HttpURLConnection.HTTP_OK) {//请求成功
            String result = uploadxxxResult.body ;
            	int errno = -1;
            	Gson gson = new Gson();
            	// An empty or literal "null" body skips parsing and falls through to return false.
            	if (!TextParseUtil.isNullOrLiteralNull(result)) {
	            	try {
						// A non-zero errno returns false before anything is stored, so the earlier
						// "shareInfo" stays in place.
						ParserBase parserBase = gson.fromJson(result, ParserBase.class);
						errno = parserBase.getErrno();
						if (errno != 0) {
                            return false;
                        }
                        // Saved before the rest is parsed, because getShareEntities below reads
                        // its data back from this preference.
                        SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("shareInfo", result);
						JSONObject jsonObject = AppUtils.parseJsonObject(result,false);
						if(jsonObject!=null&&jsonObject.has("config")){
							JSONObject configObj = jsonObject.optJSONObject("config");
							//解析返回值 分享配置项开始
							try {
							if (configObj != null) {
								// share_packets is optional, but getString throws when share_url
								// is absent; the local catch lets the red-packet step still run.
								dataObj = configObj.optJSONObject("share_packets");
								AppUtils.saveStringPreference("share_url",  configObj.getString("share_url"));
							}
							}catch (Exception e){
								e.printStackTrace();
							}
							//红包逻辑开始
							if (dataObj != null) {
								String server_url = dataObj.optString("url");
								if (TextParseUtil.isNotNullOrLiteralNull(server_url)) {
									AppUtils.saveStringPreference("packets_url",  server_url);
								}
								String server_pic = dataObj.optString("pic");
								if (TextParseUtil.isNotNullOrLiteralNull(server_pic)) {
									AppUtils.saveStringPreference("packets_pic_url",  server_pic);
									String local_pic = AppUtils.getStringPreference("packets_pic_down", "");
									// The broadcast with event_tag 100 is sent only when the
									// stored downloaded picture URL is empty or differs from the
									// server's, e.g. "a.png" stored against "b.png".
									if (TextParseUtil.isNullOrLiteralNull(local_pic) || !local_pic.equals(server_pic)) {
										//本地图片与服务器不一致时发送广播
										Intent events = new Intent(ActionConstants.GOTO_LOGIN_NOFINCE_ACTION);
										events.putExtra("event_tag", 100);
										ApplicationBase.instance.sendBroadcast(events);
									}
								}
							}
						}
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
                        return false;
					}

					try {
						// The appid of the first entry whose type is "weixin" is saved as
						// wx_share_key; true is returned whether or not such an entry exists.
						List<ShareEntity> list = getShareEntities();
						if (list != null && list.size() > 0) {
							for (int i = 0; i < list.size(); i++) {
								ShareEntity shareEntity = list.get(i);
								if (shareEntity != null && shareEntity.getType().equals("weixin")) {
									AppUtils.saveStringPreference("wx_share_key", shareEntity.getAppid());
									return true;
								}
							}
							return true;
						} else {
							return true;
						}
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
                        return false;
					}
				}
            } else {//请求失败，检查备用地址

					// The dispatch server to ask next: the host of setting "realmFallbackHost" (this machine when unset).
					AppUtils.saveStringPreference("realmName", AppUtils.getStringPreference("realmFallbackHost", "127.0.0.1") + "/ddd.php");

					// Becomes true only when a GET to a public site returns HTTP 200, which
					// separates a general network failure from a failing share server.
					boolean testEDC = false;
                    HttpURLConnection conn = null;
                    try {
                        URL baidu = new URL("https://www.baidu.com/");
                        // This is a blocking HttpURLConnection request, so the method has to run
                        // off the Android main thread.
                        conn = (HttpURLConnection) baidu.openConnection();
                        conn.setRequestMethod("GET");
                        // Waits at most 10 seconds to connect and 5 seconds for each read; a
                        // timeout or any other exception leaves testEDC false.
                        conn.setReadTimeout(5000);
                        conn.setConnectTimeout(10000);
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            testEDC = true;
                        }
                    } catch (Exception e) {
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
					// The reserve host is contacted only when the general network works.
					if (testEDC) {
						String s_name = "";
						String baseaUrl = AppUtils.getStringPreference("reserve_baseUrl", "");
						// "".contains(x) is true only when x is empty, so this branch runs only
						// for a non-empty reserve_baseUrl; an empty value is saved again as "" in
						// the else branch.
						if (!"".contains(baseaUrl)) {
							if (!TextParseUtil.isNullOrLiteralNull(baseaUrl)) {
								int err = -1;
								HttpHelper.HttpResult checkResult = null;
								checkResult = AppHelper.parseResponse(AppHelper.concatThree("https://dis.", baseaUrl, "/ddd.php" + "?is_check=1"));
								if (checkResult.success == true && checkResult.code == HttpURLConnection.HTTP_OK) {
									baseUrlStr = checkResult.body;
								}

								if (!TextParseUtil.isNullOrLiteralNull(baseUrlStr)) {
									JSONObject obj;
									try {
										obj = new JSONObject(baseUrlStr);
										if (obj.has("errno")) {
											err = obj.getInt("errno"); // 接口返回值
										}
										// On errno 0 with data, the decrypted data becomes the new
										// reserve host, the checked host becomes baseUrl and is
										// marked with "<host>_canUse" = true. A JSONException is
										// ignored and leaves every preference unchanged.
										if (err == 0 && obj.has("data")) {
											String es_name = obj.getString("data");
											//解密
											String key = "YOUR_DECRYPT_KEY";
											s_name = MyCrpty.serverCrptyDecryp(es_name, key);
											AppUtils.saveStringPreference("baseUrl", baseaUrl);
											AppUtils.saveStringPreference("reserve_baseUrl", s_name);
											AppUtils.saveBooleanPreference(baseaUrl + "_canUse", true);
										}
									} catch (JSONException e) {
									}
								}
							}
						}else {
							AppUtils.saveStringPreference("reserve_baseUrl", "");
						}
                    }
			}
		return shareConfigSuccess;
	}

    /**
     * The title and summary get the same defaults as the WeChat share, and the target URL and
     * image are passed through unchanged.
     */
    public static void shareToQzone2(Context context,String webPageUrl, String imgUrl, String title, String summary) {
         Bundle params = new Bundle();
        params.putInt("req_type", 1);
		params.putString("title", TextParseUtil.isNullOrLiteralNull(title)? "如此之快你敢试吗？":title);
		params.putString("summary", TextParseUtil.isNullOrLiteralNull(summary)?"最真实、最即时的语音社区APP-爱聊，我都被它惊呆了！":summary);
	    params.putString("targetUrl",webPageUrl);
        List<String> imgList = new ArrayList<>();
		// A null imgUrl is still added, giving a list with one null entry.
		imgList.add(imgUrl);
        params.putStringArrayList("imageUrl", (ArrayList<String>) imgList);
		params.putString("appName",context.getString(R.string.app_name));
        // The context is cast to Activity, so passing any other Context throws ClassCastException;
        // a Tencent instance is created on every call.
        Tencent.createInstance(AppConstants.qqAppId,context).shareToQzone((Activity)context, params,qzoneListener);
    }
    
    public static void shareLinkToWxFriend(Context context,String imgUrl,String webPageUrl,String friendTitle,String friendDescription,String wx_share_key){
    	shareScene = 0;
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, wx_share_key,true);
        iwxapi.registerApp(wx_share_key);
    	// Runs the friend-chat link share on a background thread without checking the timeline SDK
    	// level.
    	startWxShareThread(iwxapi, imgUrl, webPageUrl, friendTitle, friendDescription, false);
    }
    
        /**
     * 分享链接到手机QQ
     */
    public static void shareToQq(Context context,String webPageUrl, String imgUrl, String title, String summary) {
    	// The same imgUrl is given both as the remote and as the local image, and the app name is
    	// a fixed string rather than a resource.
    	final Bundle params = new Bundle();
        params.putString("targetUrl", webPageUrl);
        params.putString("title", TextParseUtil.isNullOrLiteralNull(title)? "如此之快你敢试吗？":title);
        params.putString("imageUrl", imgUrl);
        params.putString("imageLocalUrl", imgUrl);
        params.putString("summary", TextParseUtil.isNullOrLiteralNull(summary)? "最真实、最即时的语音社区APP-爱聊，我都被它惊呆了！":summary);
        params.putString("appName", "爱聊");

        Tencent.createInstance(AppConstants.qqAppId,context).shareToQQ((Activity)context, params,qqListener);
    }

    /**
     * 发送本地图片到手机QQ
     */
    public static void shareImageToQq(Context context,String imgLocalUrl) {
    	// Only the local image path and the request type are sent, with no target URL, title or
    	// summary.
    	final Bundle params = new Bundle();
    	params.putString("imageLocalUrl", imgLocalUrl);	

    	params.putInt("req_type", 5);

        Tencent.createInstance(AppConstants.qqAppId,context).shareToQQ((Activity)context, params,qqListener);
    }
	/**
	 * Runs a ShareRoomUpdater on a new thread and returns at once, so the caller gets no result or
	 * error.
	 */
	public static void startShareTask(String momentId,String commentId) {
		Runnable websiteUpdateThread = new ShareRoomUpdater(momentId,commentId);
		Thread websiteUpdaterThread = new Thread(websiteUpdateThread);
		websiteUpdaterThread.start();
	}
	
    public static AuthInfo getAuthInfo(Context context){
    	if (null == authInfo) {
             authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", ShareUrls.redirectUrl,"email," +
                     "direct_messages_read," +
                     "direct_messages_write," +
                     "friendships_groups_read,"+
                     "friendships_groups_write," +
                     "statuses_to_me_read," +
                     "follow_app_official_microblog," +
                     "invitation_write");
		}
    	return authInfo;
    }

	/**
	 * 分享时，在url后网址加type类型,为保留url原有的?，在？后面拼接
	 * @param index    1 微信好友  2 微信朋友圈  3 QQ空间 4 QQ好友
	 * @return
	 */
	public static String addShareTypeToUrl(int index,String shareUrl){
		if(TextParseUtil.isNotNullOrLiteralNull(shareUrl) && shareUrl.indexOf("type") == -1){
			if (shareUrl.indexOf("?") == -1) {
				if (index == 1){
					return AppHelper.concatStrings(shareUrl, "?type=wx_friend");
				}else if (index ==2){
					return AppHelper.concatStrings(shareUrl, "?type=wx_pyq");
				}else if (index ==3){
					return AppHelper.concatStrings(shareUrl, "?type=qzone");
				}else if (index ==4){
					return AppHelper.concatStrings(shareUrl, "?type=qq_friend");
				}
			}else {
				if (index == 1){
					return AppHelper.concatStrings(shareUrl, "&type=wx_friend");
				}else if (index ==2){
					return AppHelper.concatStrings(shareUrl, "&type=wx_pyq");
				}else if (index ==3){
					return AppHelper.concatStrings(shareUrl, "&type=qzone");
				}else if (index ==4){
					return AppHelper.concatStrings(shareUrl, "&type=qq_friend");
				}
			}

		}
		// Any index outside 1–4, an empty URL, or a URL that already contains "type" comes back
		// unchanged.
		return shareUrl;
	}
}
