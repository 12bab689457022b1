/*
 * Routes in-app link strings to screens, broadcasts, clipboard and share actions, and turns server
 * JSON notices into preference flags, local database rows and broadcasts. handleUrl tests the path
 * against fixed prefixes in order, pulls query values either with getParam or by splitting on "&",
 * then starts an activity or sends an intent, often through the application instance.
 * getTargetClass maps many of the same prefixes to a class without acting on them. The instance
 * parsers act only on an "errno" of 0, then write into static fields such as Upgrade and
 * LiveListFragment.beautyConfig, into preferences through AppUtils and NewMarkPreferences, and
 * into the message DAOs.
 */
package com.obdario.common.media;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;

import app.dimen.DensityUtil;

import com.jalreren.R;
import com.google.gson.Gson;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.ad.activity.WebAdDialogActivity;
import com.obdario.action.ActionConstants;
import com.obdario.beauty.SkinPrettifier;
import com.obdario.call.launcher.CallNavigator;
import com.obdario.cache.db.UserDetailDao;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.dao.MessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.activity.ChatRoomListActivity;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.activity.MedalGiftDialogActivity;
import com.obdario.common.activity.QinmiduPopDetailActivity;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.LoadingView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.ToastUtil;
import com.obdario.dynamic.view.BlogShareView;
import com.obdario.dynamic.view.MyBlogActivity;
import com.obdario.family.activity.FamilyInfoDetailActivity;
import com.obdario.family.activity.FamilyUpEntity;
import com.obdario.find.entity.MedalAnimEntity;
import com.obdario.live.fragment.LiveListFragment;
import com.obdario.share.NewMarkPreferences;
import com.obdario.share.ShareUtil;
import com.obdario.share.image.ShareImageDisplayer;
import com.obdario.live.activity.InviteForRedPaperActivity;
import com.obdario.live.car.CarBarnActivity;
import com.obdario.live.car.CarDetailActivity;
import com.obdario.live.car.CarStoreActivity;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.streaming.entity.BeautyConfig;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.more.entity.ShareEntity;
import com.obdario.more.entity.Upgrade;
import com.obdario.more.view.CallChargeSetActivity;
import com.obdario.more.view.FansListActivity;
import com.obdario.more.view.FocusListActivity;
import com.obdario.more.view.FreeEarnCoinActivity;
import com.obdario.more.view.MoreMyIncomeActivity;
import com.obdario.more.view.MoreSettingActivity;
import com.obdario.more.view.PrivilegeActivity;
import com.obdario.more.view.ShareUsActivity;
import com.obdario.more.view.VipActivity;
import com.obdario.nearby.view.NearByActivityNew;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.view.ViewEventLauncher;
import com.obdario.view.ViewEventTag;
import com.obdario.view.activity.GetMedalListActivity;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.activity.RechargeCoinsActivityNew;
import com.obdario.view.activity.SetAboutActivity;
import com.obdario.view.activity.SetFanngkActivity;
import com.obdario.view.activity.SetHelpActivity;
import com.obdario.view.activity.SetNotDisturbActivity;
import com.obdario.view.activity.SetYourPhotoActivity;
import com.obdario.view.activity.ShowAuthPhotoActivity;
import com.obdario.view.activity.UserBaseInfoActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有请求url的路径处理类
 *
 */


public class UrlSchemeHandler {


    public static Boolean handleUrl(String path, Context mContext) {
    	if(TextParseUtil.isEmpty(path))
    		return true;
        AppLogs.printLog(5, "parse", "parse:" + path);
        if(path.startsWith("ui://close")){
        	if (WebAdDialogActivity.instance != null) {
        		WebAdDialogActivity.instance.finish();
        	}
        	return true;
        }
        else if(path.startsWith("obdario://openlive")){
        	// The open-live request is not handled here; it is only announced through
        	// ACTION_OPEN_LIVE for whatever receiver is registered.
        	Intent intent = new Intent(ActionConstants.ACTION_OPEN_LIVE);
        	ApplicationBase.instance.sendBroadcast(intent);
        	return true;
        }
        
        // The notice scan does not end the dispatch. Any path carrying "noticeid=" broadcasts
        // ACTION_NOTICE with event_tag 101 and then keeps going through the prefix checks below.
        // The id runs to the next "&" or to the end. For example, "...?noticeid=42&x=1" gives
        // noticeParam "42&x=1", index 2 and noticeId "42". An empty value sends nothing.
        if (path.indexOf("noticeid=") > -1) {
			String noticeParam = path.substring(path.indexOf("noticeid=") + 9);
			if (TextParseUtil.isNotEmpty(noticeParam)) {
				int index = noticeParam.indexOf("&");
				if (index == -1) {
					Intent intent = new Intent(ActionConstants.ACTION_NOTICE);
					intent.putExtra("event_tag", 101);
					intent.putExtra("noticeid", noticeParam);
					ApplicationBase.instance.sendBroadcast(intent);
				}else{
					String noticeId = noticeParam.substring(0, index);
					if (TextParseUtil.isNotEmpty(noticeId)) {
						Intent intent = new Intent(ActionConstants.ACTION_NOTICE);
						intent.putExtra("event_tag", 101);
						intent.putExtra("noticeid", noticeId);
						ApplicationBase.instance.sendBroadcast(intent);
					}
				}
			}
		}
        // This check does not return either, so the broadcast is sent and the path is still
        // matched against the branches below.
        if(path.startsWith("obdario://startToPrivateLive")){
        	Intent intent = new Intent("newchat_starttoprivatelive");
        	ApplicationBase.instance.sendBroadcast(intent);
        }
        // These prefixes are acknowledged with true and nothing else happens.
        if (path.startsWith("obdario://TFOUND") || path.startsWith("obdario://TFOUND5")) {
        	
            return true;
        }
        else if (path.startsWith("obdario://giftshop")) {
        	String userId = "";
        	String title = "";
        	String type;
            // Each "&" segment of the query is matched by substring. A title is URL-decoded as
            // UTF-8, and if the escape is malformed the raw text assigned just before is kept.
            // Missing values stay empty strings, and the gift shop still opens with them.
            if (path.contains("?")) {
                try {
                    String param = path.substring(path.indexOf("?") + 1, path.length());
                    String[] params = param.split("&");
                    if (params != null ) {
                        for (int i = 0; i < params.length; i++) {
                            type = params[i];
                            if (type.contains("title=")){
                                title = type.replace("title=", "");
                                try {
                                    title = URLDecoder.decode(title,"UTF-8");
                                } catch (IllegalArgumentException e) {
                                }
                            }else if(type.contains("userid=")){
                                userId = type.replace("userid=", "");
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
            Intent intent = new Intent(mContext, GiftShopActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("title", title);
            mContext.startActivity(intent);
            return true;
        } else if (path.startsWith("obdario://sendgift")) {
            String[] mLevel = path.split("&");
            String userid=mLevel[0].replace("obdario://sendgift?userid=", "");
            String type = mLevel.length > 1 ? mLevel[1].replace("type=", "") : "";
            String gender = mLevel.length > 2 ? mLevel[2].replace("gender=", "") : "";
            String id = mLevel.length > 3 ? mLevel[3].replace("id=", "") : "";
            String num = mLevel.length > 4 ? mLevel[4].replace("num=", "") : "";
            if (NewChatActivity.instance != null) {
                NewChatActivity.instance.showAccostTips();
            }
            return true;
        } 
        
        else if (path.startsWith("obdario://live_list")) {
            Intent intent = new Intent(mContext, MainTabActivity.class);
            intent.putExtra("live_list","live_list");
            mContext.startActivity(intent);
            // The tab screen replaces the caller, unless the caller is NearByActivityNew or is not
            // an Activity at all.
            if (mContext instanceof Activity && !(mContext instanceof NearByActivityNew)) {
                ((Activity) mContext).finish();
            }
        }
        else if (path.startsWith("obdario://live")) {
        	String[] params = path.split("&");
        	String roomId="";
        	String userId="";
        	for (int i = 0; i < params.length; i++) {
        		String type = params[i];
        		if(type.contains("userid=")){
        			
        			userId = type.substring(type.indexOf("userid=") + 7);
        		}else if(type.contains("roomid=")){
        			
        			roomId = type.substring(type.indexOf("roomid=") + 7);
        		}
        	}
        	// When the streaming screen is the caller, the link is acknowledged but no playback
        	// screen opens.
        	if(mContext instanceof CapStreamingActivity){
        		return true;
        	}
        	Intent intent = new Intent(mContext, PlaybackActivity.class);
        	intent.putExtra("liveRoomId", roomId);
        	intent.putExtra("liveAnchorId", userId);
        	intent.putExtra("extCapture", false);
        	intent.putExtra("orientation", false);
        	// A playback screen that is the caller is finished before the new one starts, so it is
        	// replaced rather than left under the new room.
        	if(mContext instanceof PlaybackActivity){
        		((PlaybackActivity)mContext).finish();
        	}
        	mContext.startActivity(intent);
        	return true;
        }else if(path.startsWith("obdario://invite_for_red_paper")){
            	Intent intent = new Intent(mContext, InviteForRedPaperActivity.class);
            	mContext.startActivity(intent);
            }
        else if (path.startsWith("obdario://room_list")) {
            Intent intent = new Intent(mContext, ChatRoomListActivity.class);
            mContext.startActivity(intent);
        } else if(path.startsWith("obdario://my_guild")){
        	// The help web page is opened with helpName "guild" and the new-task flag, through the
        	// calling context.
        	Intent intent = new Intent(mContext, SetHelpActivity.class);
			intent.putExtra("helpName", "guild");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
        }else if (path.startsWith("obdario://room")) {
            if (path.contains("roomid")) {
				String roomid = path.replace("obdario://room?roomid=", "");
				LoadingView loadingView = new LoadingView(
						mContext);
				loadingView.setIndex("CHATROOM");
				loadingView.setRoomid(roomid);
				loadingView.showLoading();
			}
        } else if(path.startsWith("obdario://noble_buy")){
        	Intent intent = new Intent(ApplicationBase.instance,PrivilegeActivity.class);
            String map = path.replace("obdario://noble_buy?level=", "").replace("userid=", "");
            if(!TextParseUtil.isEmpty(map)){
            	intent.putExtra("toLevel", map);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationBase.instance.startActivity(intent);
        }else if(path.startsWith("obdario://viewmedal")){
        	// The id is everything after "?id=". It is sent in ACTION_VIEW_MEDAL rather than
        	// opening a screen directly.
        	String id = path.replace("obdario://viewmedal?id=", "");
        	Intent intent = new Intent(ActionConstants.ACTION_VIEW_MEDAL);
        	intent.putExtra("id", id);
        	ApplicationBase.instance.sendBroadcast(intent);
        	return true;
        }else if(path.startsWith("obdario://savepic")){
        	String url = path.replace("obdario://savepic?url=", "");
        	DisplayImageOptions displayImageOptions;
        	// The image is decoded as RGB_565 at exact scale and cached in memory and on disk. The
        	// default square header drawable stands in on failure or when the url is empty.
        	displayImageOptions = new DisplayImageOptions.Builder()
					.bitmapConfig(Bitmap.Config.RGB_565)
					.showImageOnFail(R.drawable.ms_common_def_header_square)
					.showImageForEmptyUri(R.drawable.ms_common_def_header_square)
					.cacheInMemory(true)
					.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
					.build();
       	 	// The load runs asynchronously through Universal Image Loader, and ImageSaveListener
       	 	// receives its callbacks, so this branch returns before the image arrives.
       	 	ImageLoader.getInstance().loadImage(url, displayImageOptions, new ImageSaveListener());
       	 	return true;
        }
        
        else if (path.startsWith("obdario://share")) {
			ShareEntity entity = new ShareEntity();
			List<ShareEntity> shares = null;
			if (path.equals("obdario://share")) {
				Intent intent = new Intent(mContext, SetHelpActivity.class);
				intent.putExtra("url", AppUtils.getString("share_url", "")
						.replace("webview://", ""));
				intent.putExtra("title", "分享爱聊");
				mContext.startActivity(intent);
			} else {
				if (path.contains("&")) {
					try {
						String type="";
						String[] param = path.split("&");
								for (int i = 0; i < param.length; i++) {
									String ptype = param[i];
									if (ptype.contains("title=")){
										entity.setTitle(URLDecoder.decode(ptype.replace("title=", ""),"UTF-8"));
									}else if(ptype.contains("body=")){
										entity.setBody(URLDecoder.decode(ptype.replace("body=", ""),"UTF-8"));
									}else if(ptype.contains("appid=")){
										entity.setAppid(ptype.replace("appid=", ""));
									}else if(ptype.contains("img=")){
										entity.setImgurl(URLDecoder.decode(ptype.replace("img=", ""),"UTF-8"));
									}else if(ptype.contains("url=")){
										entity.setUrl(URLDecoder.decode(ptype.replace("url=", ""),"UTF-8"));
									}else if(ptype.contains("method=")){
										type = URLDecoder.decode(ptype.replace("obdario://share?method=", ""),"UTF-8");
										entity.setType(type);
									}
								}
							
						// Without a method nothing is shared. An UnsupportedEncodingException from
						// any decode ends the whole share with no message.
						if (!TextParseUtil.isEmpty(type)) {
							// The first two methods load the share image differently: one through
							// a ShareImageDisplayer instance given the context, the other through
							// a static call without it.
							if (type.equals("weixin_timeline")) {
								new ShareImageDisplayer().loadShareImageInto(entity, mContext);
							} else if (type.equals("weixin_friend")) {
								ShareImageDisplayer.loadShareImage(entity);
							} else if (type.equals("weibo")) {
								// 进入分享页面
								Intent intent=new Intent(mContext, ShareUsActivity.class);
								AppLogs.printLog(5, "DevLog", "weibo");
								intent.putExtra("shareEntity", entity);
								mContext.startActivity(intent);
							} else if (type.equals("qq")) {
								// Both of these channels are skipped when the entity has no url.
								if (!TextParseUtil.isEmpty(entity.getUrl())) {
									ShareUtil.shareToQq(mContext, entity.getUrl(),entity.getImgurl(), entity.getTitle(),entity.getBody());
								}
							} else if (type.equals("qqzone")) {
								if (!TextParseUtil.isEmpty(entity.getUrl())) {
									ShareUtil.shareToQzone2(mContext, entity.getUrl(), entity.getImgurl(),entity.getTitle(), entity.getBody());
								}
							} else if (type.equals("sms")) {
								// The SMS channel opens the system messaging app through
								// ACTION_VIEW, with the mms-sms type and the body as sms_body. It
								// then reports the share against BlogShareView.blogId and clears
								// that field, so the next share is not reported against the same
								// blog.
								String tempstrContent = entity.getBody();
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.putExtra("address", "");
								intent.putExtra("sms_body", tempstrContent);
								intent.setType("vnd.android-dir/mms-sms");
								mContext.startActivity(intent);
								ShareUtil.startShareTask("sms",
										BlogShareView.blogId);
								BlogShareView.blogId = "";
							}
						}
					} catch (UnsupportedEncodingException e) {
					}
					
				} else {
					// Without an "&", the link carries only the method, and the preset entities
					// from ShareUtil are scanned for a type that matches it. Method values and
					// entity type names differ in spelling for several channels, so both sides
					// must change together. Every entity whose type matches is shared, not only
					// the first.
					shares = ShareUtil.getShareEntities();
					String method = path.replace("obdario://share?method=", "");
					for (int i = 0; i < shares.size(); i++) {
						entity = shares.get(i);
						if (!TextParseUtil.isEmpty(method)) {
							if (method.equals("weixin_timeline")) {
								if (entity.getType().equals("weixin_moments")) {
									new ShareImageDisplayer().loadShareImageInto(entity, mContext);
								}
							}else if(method.equals("weixin_friend")){
								if (entity.getType().equals("weixin")) {
									ShareImageDisplayer.loadShareImage(entity);
								}
							}else if(method.equals("weibo")){
								if (entity.getType().equals("sina_weibo")) {
									// 进入分享页面
									Intent intent=new Intent(mContext, ShareUsActivity.class);
									AppLogs.printLog(5, "DevLog", "sina_weibo");
									intent.putExtra("shareEntity", entity);
									mContext.startActivity(intent);
								}
							}else if(method.equals("qq")){
								if (entity.getType().equals("qq")&&!TextParseUtil.isEmpty(entity.getUrl())) {
									ShareUtil.shareToQq(mContext, entity.getUrl(),entity.getImgurl(),entity.getTitle(), entity.getBody());
								}
							}else if(method.equals("qqzone")){
								if (entity.getType().equals("qzone")&&!TextParseUtil.isEmpty(entity.getUrl())) {
									ShareUtil.shareToQzone2(mContext, entity.getUrl(), entity.getImgurl(),entity.getTitle(), entity.getBody());
								}
							}else if(method.equals("sms")){
								if (entity.getType().equals("sms")) {
									String tempstrContent = entity.getBody();
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.putExtra("address", "");
									intent.putExtra("sms_body", tempstrContent);
									intent.setType("vnd.android-dir/mms-sms");
									mContext.startActivity(intent);
									
									ShareUtil.startShareTask("sms",
											BlogShareView.blogId);
									BlogShareView.blogId = "";
								}
							}
						} 
					}
				}
			}
			// Every share form returns true, including one whose method matched nothing.
			return true;
		}
        
        else if (path.startsWith("obdario://userinfo")) {
            // getParam takes the first segment containing "userid="; an empty result is still
            // passed on to the profile screen.
            String userId = getParam(path, "userid");
            Intent intent = new Intent(mContext, UserInfoDetailActivity.class);
            intent.putExtra("userid", userId);
            mContext.startActivity(intent);
            return true;
        } else if (path.startsWith("obdario://family_detail")) {
            // joinfamily is passed as the raw string from the link, or "" when it is absent.
            String familyId = getParam(path, "id");
            String joinfamily = getParam(path, "joinfamily");
            Intent intent = new Intent(mContext, FamilyInfoDetailActivity.class);
            intent.putExtra("familyId", familyId);
            intent.putExtra("joinfamily", joinfamily);
            mContext.startActivity(intent);
            return true;
        }
        else if(path.startsWith("obdario://car_renewalfee")){
        	String id = getParam(path, "id");
        	// With a car id the detail page opens; without one, the garage list opens.
        	if(TextParseUtil.isNotEmpty(id)){
        		Intent intent = new Intent(mContext, CarDetailActivity.class);
    			intent.putExtra("carid", id);
    			mContext.startActivity(intent);
        	}
        	else{
        		Intent intent = new Intent(mContext, CarBarnActivity.class);
        		mContext.startActivity(intent);
        	}
        	return true;
        }
        else if (path.startsWith("obdario://car_list")) {
            Intent intent = new Intent(mContext, CarStoreActivity.class);
            mContext.startActivity(intent);
            return true;
        } else if (path.startsWith("obdario://close")) {
            if (QinmiduPopDetailActivity.instance != null) {
                QinmiduPopDetailActivity.instance.finish();
            }
            return true;
        } else if (path.startsWith("obdario://dail")) {
            // Type "1" starts a voice call for the user id alone. Type "2" first asks for camera
            // and microphone permissions through RxPermissions, which needs an Activity, and
            // CallPermissionObserver receives the grant result together with the original path.
            // Any other type, or type "2" from a non-Activity context, does nothing but still
            // returns true.
            String type = getParam(path, "type");
            if ("1".equals(type)) {
                String userId = getParam(path, "userid");
                UserInfo userInfo = new UserInfo();
                userInfo.setUserid(userId);
                CallNavigator.startVoiceCall(userInfo);
            } else if ("2".equals(type) && mContext instanceof Activity) {
            	RxPermissions rxPermissions = new RxPermissions((Activity) mContext);
            	rxPermissions.request("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                         .subscribe(new CallPermissionObserver(path, mContext));
            }
            return true;
        }
        else if (path.startsWith("obdario://xiaomishu_offline")) {
            Intent helpIntent = new Intent(mContext, SetHelpActivity.class);
            mContext.startActivity(helpIntent);
            return true;
        }
       	else if (path.startsWith("obdario://sendmsg")) {
            String userId = getParam(path, "userid");
		    if (TextParseUtil.isNotEmpty(userId)) {
		    	Intent intent = new Intent(
		    			mContext,
		    			(TextParseUtil.isNotEmpty(userId) && userId.startsWith("800")) ? ChatActivity.class
		    					: NewChatActivity.class);
		    	intent.putExtra("userid", userId);
		    	mContext.startActivity(intent);
		    }
		    return true;
    	}	else if (path.startsWith("obdario://messagelist")) {
    		// AppUtils switches the main tab, and the calling activity, if the context is one, is
    		// finished afterwards.
    		AppUtils.showMessageTab();
    		if(mContext instanceof Activity){
    			((Activity) mContext).finish();
    		}
            return true;
        }	else if (path.startsWith("obdario://nearlist")) {
        	// The near list is reached by broadcast, not by starting a screen, and the calling
        	// activity is then finished.
        	Intent intent = new Intent(ActionConstants.ACTION_NEAR_LIST);
        	ApplicationBase.instance.sendBroadcast(intent);
        	if(mContext instanceof Activity){
    			((Activity) mContext).finish();
    		}
            return true;
        }	else if (path.startsWith("obdario://myalbum")) {
        	// The current user's photo screen opens through ViewEventLauncher with parameters
        	// built by DensityUtil. Both the login info and the user info from ApplicationBase are
        	// read here.
        	ViewEventLauncher.launchEventActivity(
					ViewEventTag.View_UserPhoto,
					mContext,
					DensityUtil.buildUserPhotoParam(
							ApplicationBase.getLoginInfo().getUserid(), true,
							ApplicationBase.getUserInfo().getNickname()));
        	return true;
        }	else if (path.startsWith("obdario://mycredit")) {
            Intent coinIntent = new Intent(mContext, RechargeCoinsActivityNew.class);
            mContext.startActivity(coinIntent);
            return true;
        }	else if (path.startsWith("obdario://my")) {
        	AppUtils.showMyTab();
        	if(mContext instanceof Activity){
    			((Activity) mContext).finish();
    		}
            return true;
        }	else if (path.startsWith("obdario://ranklist")) {
        	// Sends the same ACTION_NEAR_LIST broadcast as nearlist, but leaves the caller open.
        	Intent intent = new Intent(ActionConstants.ACTION_NEAR_LIST);
        	ApplicationBase.instance.sendBroadcast(intent);
        	return true;
        }	else if (path.startsWith("obdario://blog")) {
			// 跳转到动态首页
			if (path.contains("&")) {
				String[] mLevel = path.split("&");
				String userid = mLevel[0].replace("obdario://blog?userid=", "");
				String nickname = mLevel[1].replace("nickname=", "");
				Intent intent = new Intent(mContext, MyBlogActivity.class);
				intent.putExtra("userid", userid);
				intent.putExtra("userName", nickname);
				mContext.startActivity(intent);
			} else {
				Intent intent = new Intent(mContext, MyBlogActivity.class);
				intent.putExtra("userid", ApplicationBase.getUserInfo().getUserid());
				intent.putExtra("userName", ApplicationBase.getUserInfo().getNickname());
				mContext.startActivity(intent);
			}
			return true;
		}	else if (path.startsWith("obdario://follow")) {
            Intent followList = new Intent(mContext, FocusListActivity.class);
            mContext.startActivity(followList);
            return true;
        }	else if (path.startsWith("obdario://funs")) {
            Intent fansList = new Intent(mContext, FansListActivity.class);
            mContext.startActivity(fansList);
            return true;
        }	else if (path.startsWith("obdario://settings")) {
            Intent setting = new Intent(mContext, MoreSettingActivity.class);
            mContext.startActivity(setting);
            return true;
        }	else if (path.startsWith("obdario://feedback")) {
            Intent feedback = new Intent(mContext, SetFanngkActivity.class);
            mContext.startActivity(feedback);
            return true;
        }	else if (path.startsWith("obdario://noalarm")) {
            Intent noalarm = new Intent(mContext, SetNotDisturbActivity.class);
            mContext.startActivity(noalarm);
            return true;
        }	else if (path.startsWith("obdario://setinfo")) {
        	Intent intent = new Intent(mContext, UserBaseInfoActivity.class);
	 		// setinfo and signsound open the same screen with the same user object; signsound also
	 		// sets openRecord.
	 		intent.putExtra("UserInfo", ApplicationBase.getUserInfo());
	 		intent.putExtra("formTag", true);
	 		mContext.startActivity(intent);
            return true;
        }	else if (path.startsWith("obdario://signsound")) {
        	Intent intent = new Intent(mContext, UserBaseInfoActivity.class);
	 		intent.putExtra("UserInfo", ApplicationBase.getUserInfo());
	 		intent.putExtra("openRecord", true);
	 		intent.putExtra("formTag", true);
	 		mContext.startActivity(intent);
            return true;
        }	else if (path.startsWith("obdario://tasklist")) {
            Intent taskList = new Intent(mContext, FreeEarnCoinActivity.class);
            mContext.startActivity(taskList);
            return true;
        }	else if (path.startsWith("obdario://shopping")) {
			Intent shopIntent = new Intent(mContext, SetHelpActivity.class);
			shopIntent.putExtra("helpName", "PointsMall");
			mContext.startActivity(shopIntent);
			return true;
		}	else if (path.startsWith("obdario://randomchat")) {
        	// The intent is built on the application context with FLAG_ACTIVITY_NEW_TASK, but it
        	// is started through the calling context.
        	Intent boySearchingIntent=new Intent(ApplicationBase.instance,BoySearchingActivity.class);
        	boySearchingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	mContext.startActivity(boySearchingIntent);
        	return true;
		}	else if (path.startsWith("obdario://callcharge")) {
			Intent openRandom = new Intent(mContext, CallChargeSetActivity.class);
			mContext.startActivity(openRandom);
            return true;
        }	else if (path.startsWith("obdario://check_upgrade")) {
			Intent intent=new Intent(mContext, SetAboutActivity.class);
			intent.putExtra("check_upgrade", true);
			mContext.startActivity(intent);
            return true;
		}
        else if (path.startsWith("obdario://viplist")) {
            // getParam URL-decodes only the "title" key, so this title arrives already decoded.
            String titleVip = getParam(path, "title");
            Intent viplistIntent = new Intent(mContext, VipActivity.class);
	 		viplistIntent.putExtra("title",titleVip);
	 		mContext.startActivity(viplistIntent);
            return true;
        }
        else if (path.startsWith("obdario://buy_privilege")) {
            String titleVip = getParam(path, "title");
            Intent viplistIntent = new Intent(mContext, PrivilegeActivity.class);
	 		viplistIntent.putExtra("title",titleVip);
	 		mContext.startActivity(viplistIntent);
            return true;
        }
        else if (path.startsWith("obdario://avatar_verify")) {
            // Verification status "1" shows the verified photo, "3" opens the about page, and "0"
            // or any other value opens the photo upload screen. getTargetClass repeats this
            // mapping, so the two must agree.
            if(ApplicationBase.getUserInfo().getAvatar_verify().equals("1")){
                Intent intent = new Intent(mContext, ShowAuthPhotoActivity.class);
                mContext.startActivity(intent);
            }else if(ApplicationBase.getUserInfo().getAvatar_verify().equals("0")){
                Intent intent = new Intent(mContext,SetYourPhotoActivity.class);
                mContext.startActivity(intent);
            }else if(ApplicationBase.getUserInfo().getAvatar_verify().equals("3")){
                Intent intent = new Intent(mContext, SetAboutActivity.class);
                mContext.startActivity(intent);
            }else{
                Intent intent = new Intent(mContext,SetYourPhotoActivity.class);
                mContext.startActivity(intent);
            }
            return true;
        }        else if (path.startsWith("obdario://modellist")) {
            // 勋章页面
            Intent medalIntent = new Intent(mContext, GetMedalListActivity.class);
            mContext.startActivity(medalIntent);
            return true;
        }
        else if (path.startsWith("obdario://payment")) {
			// Payment opens the same recharge screen as mycredit.
			Intent coinIntent = new Intent(mContext, RechargeCoinsActivityNew.class);
			mContext.startActivity(coinIntent);
            return true;
		}
        else if (path.startsWith("obdario://copy?body=")) {
        	// The body after the prefix is URL-decoded as UTF-8 before it is copied; if decoding
        	// fails, the raw text is copied. The toast receives null as its activity when the
        	// context is not an Activity.
        	String body = path.replace("obdario://copy?body=", "");
        	try {
				body = URLDecoder.decode(body ,"utf-8");
			} catch (UnsupportedEncodingException e) {
			}
        	ClipboardManager clipboard = (ClipboardManager) mContext
	                .getSystemService(Context.CLIPBOARD_SERVICE); 
	        clipboard.setText(body);
	        Activity activity = null;
	        if(mContext instanceof Activity){
	        	activity = (Activity) mContext;
	        }
	        ToastUtil.getInstance().showShortToast(activity,"已复制到剪贴板");
	        return true;
		}
        //应用内打开网页
        else if (path.startsWith("webview://")) {
            // 取出 webview://后的链接，作为url传给另一个WEB页面打开。
        	String relink = path.substring(path.indexOf("webview://")+10, path.length());
        	if(relink.contains("http//")){
        		relink = relink.replace("http//", "http://");
        	}
        	String key = "";
        	String value = "";
        	if (path.indexOf("?") != -1) {
                String p = path.substring(path.indexOf("?") + 1, path.length());
                String[] param = p.split("&");
                if (param != null && param.length > 0) {
                	String[] parameter = param[0].split("=");
                    if (parameter != null && parameter.length > 1) {
                    	key = parameter[0];
                    	value = parameter[1];
                    }
                }
            }
        	Intent web = new Intent(mContext, SetHelpActivity.class);
        	if(key.equals("title"))
        		web.putExtra("title", value);
			web.putExtra("url", relink);
			mContext.startActivity(web);
			return false;
        }
        //打开外部浏览器
        else if (path.startsWith("goto://")) {
            // 取出 goto://后的链接，交给系统浏览器打开。
        	String localpath = path.substring(path.indexOf("goto://")+7, path.length());
        	if(localpath.contains("http//")){
        		localpath = localpath.replace("http//", "http://");
            
        	}
        	// Any failure to start the viewer, for example when no app handles the scheme, is
        	// logged rather than thrown, and the method still returns false.
        	try {
				Intent shopIntent = new Intent();
				shopIntent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(localpath);
				shopIntent.setData(content_url);
				mContext.startActivity(shopIntent);
			} catch (Exception e) {
				AppLogs.printLog(Log.ERROR, "mlog", "====打开浏览器==goto:=e==" + e.getMessage() );
			}
			return false;
        }
        else if (path.startsWith("obdario://income")) {
			// Opens the income screen; this is the last prefix tried before the default false.
			Intent coinIntent = new Intent(mContext, MoreMyIncomeActivity.class);
			mContext.startActivity(coinIntent);
            return true;
		}
        return false;
    }

   /**
    * 从url的查询参数中取出key对应的值
    * @param url 传入要解析得url
    * @param key 参数名
    * @return 参数值，没有时为空字符串
    */
    public static String getParam (String url, String key ) {
        String value = "";
        if (TextParseUtil.isNotEmpty(url)&& url.contains("?")) {
        	try{
        		 String p = url.substring(url.indexOf("?") + 1, url.length());
                 String[] param = p.split("&");
                 if (param != null) {
                 	for (int i = 0; i < param.length; i++) {
     					String pvalue = param[i];
     					if (pvalue.contains(key+"=")){
     						value = pvalue.replace(key+"=", "");
     						break;
     					}
                 	}
                 }
                 if("title".equals(key)){
                	 value = URLDecoder.decode(value,"UTF-8");
                 }
        	}catch (Exception e) {
        	}
        }
        return value;
    }

    /**
     * 计数加一，空值时返回"0"
     */
    private String incrementCount(String myStateString) {
		// A stored "3" becomes "4". Null or empty input yields "0", and any other text is passed
		// to TextParseUtil.toInt as it stands.
		if (!TextParseUtil.isEmpty(myStateString)) {
			return String.valueOf(TextParseUtil
					.toInt(myStateString) + 1);
		} else {
			return "0";
		}
	}

	/**
	 * 处理任务类型通知
	 */
	public void parseTaskTips(String obj) {
		// Acts only on errno 0 with a "data" object. Of the fields read, only type changes
		// anything: "daily" and "newbie" each set their own new-task flag and then refresh the new
		// marks. A malformed payload is reported through printStackTrace.
		if (!TextParseUtil.isEmpty(obj)) {
			JSONObject json;
			try {
				json = new JSONObject(obj);
				String type = "";
				String taskid = "";
				String desc = "";
				if (json.has("errno")
						&& json.getInt("errno") == 0) {
					if (json.has("data")) {
						JSONObject dataObj = json
								.getJSONObject("data");
						if (dataObj.has("type")) {
							type = dataObj.getString("type");
						}
						if (dataObj.has("taskid")) {
							taskid = dataObj.getString("taskid");
						}
						if (dataObj.has("description")) {
							desc = dataObj
									.getString("description");
						}
						if ("daily".equals(type)) {
							NewMarkPreferences newMarkPreferences = new NewMarkPreferences();
							newMarkPreferences.setDailyTaskNew(true);
							AppUtils.notifyNewMark();
						}
						if ("newbie".equals(type)) {
							NewMarkPreferences newMarkPreferences = new NewMarkPreferences();
							newMarkPreferences.setNewbieTaskNew(true);
							AppUtils.notifyNewMark();
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void parseUpgrade(String obj) {
		if (!TextParseUtil.isEmpty(obj)) {
			JSONObject json;
			try {
				json = new JSONObject(obj);
				// Only the keys present overwrite the static Upgrade fields; absent keys keep the
				// values from an earlier call.
				if (json.has("errno")
						&& json.getInt("errno") == 0) {
					if (json.has("data")) {
						JSONObject dataObj = json
								.getJSONObject("data");
						if (dataObj.has("upgrade")) {
							int upgrade = dataObj
									.getInt("upgrade");
							Upgrade.update = upgrade;
						}
						if (dataObj.has("description")) {
							String description = dataObj
									.getString("description");
							Upgrade.update_desc = description;
						}
						if (dataObj.has("download")) {
							String download = dataObj
									.getString("download");
							Upgrade.downurl = download;
						}
						if (dataObj.has("title")) {
							String title = dataObj
									.getString("title");
							Upgrade.title = title;
						}

						// Upgrade.update is read after the writes above, so a 1 left over from an
						// earlier payload also sets the about-page new mark, even when this
						// payload has no "upgrade" key.
						if (Upgrade.update == 1) {
							NewMarkPreferences newMarkPreferences = new NewMarkPreferences();
							newMarkPreferences
									.setAboutNew(true);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 处理服务端推送的提示消息
	 * @param obj 推送的json
	 */
	public void parseNewTips(String obj) {
		AppLogs.logWithTag("newTips", "newTips:" +obj);
		if (!TextParseUtil.isEmpty(obj)) {
			JSONObject json;
			try {
				json = new JSONObject(obj);
				// Each array item is handled inside its own try, so a missing field in one item
				// skips only that item. A payload that fails at the top level is dropped without a
				// log.
				if (json.has("errno") && json.getInt("errno") == 0) {
					if (json.has("data")) {
						JSONArray arry = json.optJSONArray("data");
						if (arry != null) {
							// desc 在各条消息之间沿用
							String desc = "";
							for (int i = 0; i < arry.length(); i++) {
								try {
								JSONObject object = arry.getJSONObject(i);
								// Items without a "type" are skipped, but a "desc" they carry is
								// not read, so it does not reach the desc shared by later items.
								if (object != null && object.has("type")) {
									String type = object.getString("type");
									if(object.has("desc")) {
										desc = object.getString("desc");
									}
									if (!TextParseUtil.isEmpty(type)) {
										if (type.equals("accost_gift")) {
											String msgid = object.getString("msgid");
											// The server status is remapped before it is stored:
											// "1" becomes "0", "2" becomes "1", and any other
											// value is stored as it is. The open chat screen's
											// copy of the message, if loaded, takes the same value
											// and the list is redrawn.
											String status = object.getString("status");
											MessageDao messageDao = MessageDao
											.getInstance(ApplicationBase.getUserInfo().getUserid());
											if (status.equals("1")) {
											status = "0";
											} else if (status.equals("2")) {
											status = "1";
											}
											messageDao.updateGiftCancled(msgid,status);
											if (NewChatActivity.instance != null) {
												ChatMessage message = NewChatActivity.instance.messageAdapter
												.findMessage(msgid);
												 if(message!=null){
												message.setGiftCancled(status);
												NewChatActivity.instance.messageAdapter
												.notifyDataSetChanged();
												// 如果已经收到用户回复.同时该礼物未领取，则要给发一条收到礼物的回复
												 if (message.getCommType() == 6) {
												if (!TextParseUtil.isEmpty(message.getAccostText())) {
												if(message.getGiftCancled().equals("0") && message.getMsgSendType().equals("receiver")){
														// 插入一条消息(已领取)
															ChatMessage giftReceiveMessage = new ChatMessage();
														giftReceiveMessage.setBody(message.getBody());
														giftReceiveMessage.setCreateTime(new Date().getTime());
														giftReceiveMessage.setMsgID(ApplicationBase.getUserInfo().getUserid()
																+ System.currentTimeMillis());
														giftReceiveMessage.setCommType(6);
														giftReceiveMessage.setFromUserid(message.getFromUserid());
														giftReceiveMessage.setToUserid(message.getToUserid());
														giftReceiveMessage.setMsgSendType(message.getMsgSendType());
														giftReceiveMessage.setShowName(message.getShowName());
														giftReceiveMessage.setLocalFileName("played");
														giftReceiveMessage.setState(6);
														giftReceiveMessage.setFileLength(1);
														MessageDao messageDao2 = MessageDao
																.getInstance(ApplicationBase.getUserInfo().getUserid());
														RecentMessageDao dao = RecentMessageDao
																.getInstance(ApplicationBase.getUserInfo()
																		.getUserid());
														messageDao2.insertMessage(giftReceiveMessage);
															// 更改礼物为已领取
														message.setGiftCancled("2");
														messageDao.updateGiftCancled(  msgid, "2" );
														
														if (NewChatActivity.instance != null) {
															NewChatActivity.instance
																	.addMessage(giftReceiveMessage);
														}
															 
														 // The recent-conversation row points at the new
														 // reply, under the original sender's id, with a new
														 // count of 0.
														 RecentMessage message2 = new RecentMessage();
															message2.setMsgID(giftReceiveMessage
																	.getMsgID());
															message2.setMessage(giftReceiveMessage
																	.getBody());
															message2.setUserid(message
																	.getFromUserid());
															message2.setNewNum(0);
															message2.setCreateTime(giftReceiveMessage
																	.getCreateTime());
															message2.setCommType(giftReceiveMessage
																	.getCommType());
															dao.saveMessage(message2);
															// 通知消息界面有新消息
															AppUtils.showGiftNotice(DensityUtil.parseGift(giftReceiveMessage
																	.getBody()).getImage(),
																	"1",2);
															ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.ACTION_REFRESH_MESSAGE));
													}
												}
											}
										}
									 }	}else if (type.equals("mall")) {
											NewMarkPreferences newMarkPreferences = new NewMarkPreferences();
										newMarkPreferences.setNewPointsMall(true);
										AppUtils.notifyNewMark();
									} else if (type.equals("is_chatters")) {
										// A user who is not yet in the local detail table is
										// inserted with the flag before the update runs, so the
										// flag is stored in both cases.
										String is_chatters = object.getString("is_chatters");
										String userId = object.getString("userid");
										UserDetailDao userdetailDao=UserDetailDao.getInstance(ApplicationBase.getUserInfo().getUserid());
										UserInfo userInfo= userdetailDao.getUser(userId);
										if (userInfo==null) {
											userInfo=new UserInfo();
											userInfo.setUserid(userId);
											userInfo.setIs_chatters(is_chatters);
											userdetailDao.insertUser(userInfo);
										}
										userdetailDao.updateIsChatters(userId, is_chatters);
                                        ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.ACTION_REFRESH_MESSAGE));
                                    } else if (type.equals("pay")) {
											NewMarkPreferences newMarkPreferences = new NewMarkPreferences();
										// pay uses desc, which keeps the value from an earlier
										// item in the same array when this item has none.
										newMarkPreferences.setPayInfo(desc);
										AppUtils.notifyNewMark();
									} else if (type.equals("blog")) {
										AppUtils.putBoolean("newfollow", true);
										// blog reads "desc" with getString, so an item without it
										// throws and is skipped by the per-item catch.
										desc = object.getString("desc");
										AppUtils.putString("dynamic_new_avatar", desc);
										Intent intent = new Intent(ActionConstants.ACTION_NEW_BLOG);
										ApplicationBase.instance.sendBroadcast(intent);
									} else if (type.equals("blog_praise")) {
										// blog_praise, blog_comment and blog_my each bump their
										// own per-user counter string through incrementCount. Each
										// then sends ACTION_BLOG_TIPS with index 2, 3 or 4
										// respectively, plus ACTION_BLOG_NEW_MESSAGE, and sets the
										// settings new mark. With the "0" default, the first event
										// stores "1"; a stored empty string restarts at "0".
										String myStateString = AppUtils.getString("myuserinfo_priasesnew" + ApplicationBase.getUserInfo().getUserid(), "0");
										String priasenew = incrementCount(myStateString);
										AppUtils.putString("myuserinfo_priasesnew" + ApplicationBase.getUserInfo().getUserid(), priasenew);
										Intent intent = new Intent(ActionConstants.ACTION_BLOG_TIPS);
										intent.putExtra("index", 2);
										ApplicationBase.instance.sendBroadcast(intent);
										Intent intentPraise = new Intent(ActionConstants.ACTION_BLOG_NEW_MESSAGE);
										ApplicationBase.instance.sendBroadcast(intentPraise);
										NewMarkPreferences newMarkPreferences = new NewMarkPreferences();
										newMarkPreferences.setMoreSetMess(true);
									} else if (type.equals("blog_comment")) {
										String myStateString = AppUtils.getString("myuserinfo_commentnew" + ApplicationBase.getUserInfo().getUserid(), "0");
										String commentnew = incrementCount(myStateString);
										AppUtils.putString("myuserinfo_commentnew" + ApplicationBase.getUserInfo().getUserid(), commentnew);
										Intent intent = new Intent(ActionConstants.ACTION_BLOG_TIPS);
										intent.putExtra("index", 3);
										ApplicationBase.instance.sendBroadcast(intent);
										Intent intentPraise = new Intent(ActionConstants.ACTION_BLOG_NEW_MESSAGE);
										ApplicationBase.instance.sendBroadcast(intentPraise);
										NewMarkPreferences newMarkPreferences = new NewMarkPreferences();
										newMarkPreferences.setMoreSetMess(true);
									} else if (type.equals("blog_my")) {
										String myStateString = AppUtils.getString("myuserinfo_atmenew" + ApplicationBase.getUserInfo().getUserid(), "0");

										String atmenew = incrementCount(myStateString);
										AppUtils.putString("myuserinfo_atmenew" + ApplicationBase.getUserInfo().getUserid(), atmenew);
										Intent intent = new Intent(ActionConstants.ACTION_BLOG_TIPS);
										intent.putExtra("index", 4);
										ApplicationBase.instance.sendBroadcast(intent);
										Intent intentPraise = new Intent(ActionConstants.ACTION_BLOG_NEW_MESSAGE);
										ApplicationBase.instance.sendBroadcast(intentPraise);
										NewMarkPreferences newMarkPreferences = new NewMarkPreferences();
										newMarkPreferences.setMoreSetMess(true);
									}else if (type.equals("warning")) {
										Intent intent = new Intent(ActionConstants.ACTION_LIVE_WARNING);

										String mendesc = object
												.getString("desc");
										// The warning is broadcast only when the item's own desc
										// is non-empty; an inherited desc is not used here.
										if (!TextParseUtil.isEmpty(mendesc)) {
											intent.putExtra("desc", mendesc);
											ApplicationBase.instance.sendBroadcast(intent);
										}
									}else if (type.equals("stop")) {
										Intent intent = new Intent(ActionConstants.ACTION_LIVE_STOP);
                                        ApplicationBase.instance.sendBroadcast(intent);
									}else if (type.equals("agreemic")) {
										String token = object.getString("roomtoken");
										String roomid = object.getString("roomid");
										Intent intent = new Intent(ActionConstants.ACTION_AGREE_MIC);
										intent.putExtra("roomtoken", token);
										intent.putExtra("roomid", roomid);
                                        ApplicationBase.instance.sendBroadcast(intent);
									} else if (type.equals("createpk")) {
										String token = object.getString("roomtoken");
										String userId = object.getString("userid");
										Intent intent = new Intent(ActionConstants.ACTION_CREATE_PK);
										intent.putExtra("roomtoken", token);
										intent.putExtra("userid", userId);
                                        ApplicationBase.instance.sendBroadcast(intent);
									}else if(type.equals("packets_msg")){
										int packets_num = 0;
										if (object.has("packets_num")) {
											// packets_num defaults to 0 and is stored under the
											// login user's id before ACTION_PACKETS_MSG is sent.
											packets_num = object.optInt("packets_num");
										}
										Intent intent = new Intent(ActionConstants.ACTION_PACKETS_MSG);
										AppUtils.putInt(ApplicationBase.getLoginInfo().getUserid()+"_packets_num", packets_num);
                                        ApplicationBase.instance.sendBroadcast(intent);
									}else if(type.equals("visitant")){
										String descString = "";
										if(object.has("desc")){
											descString = object.getString("desc");
										}

										if(TextParseUtil.isNotEmpty(descString)){
											Intent intent = new Intent(ActionConstants.ACTION_VISITANT);
											// The visitor notice becomes a ChatMessage of commType
											// 8, with a JSON body of the form
											// {"type":"notice","content":desc}, addressed to the
											// logged-in user. It travels in the ACTION_VISITANT
											// broadcast.
											ChatMessage message = new ChatMessage();
											message.setCommType(8);
											message.setTipContent("visitant");
											JSONObject noticeBody = new JSONObject();
											noticeBody.put("type", "notice");
											noticeBody.put("content", descString);
											message.setBody(noticeBody.toString());
											message.setToUserid(ApplicationBase.getLoginInfo().getUserid());
											intent.putExtra("chat_message", message);
											ApplicationBase.instance.sendBroadcast(intent);
										}
									}else if(type.equals("reward_reminders")) {
										// Four kinds share ACTION_LIVE_REWARD and are told apart
										// by index: 1 for reward_reminders, 2 for reward, 3 for
										// openspray and 4 for readyspray. The first two need a
										// non-empty desc, which may be inherited from an earlier
										// item, and reward also carries the "money" field.
										if(TextParseUtil.isNotEmpty(desc)){
											Intent intent = new Intent(ActionConstants.ACTION_LIVE_REWARD);
											intent.putExtra("reward", desc);
											intent.putExtra("index", 1);
											ApplicationBase.instance.sendBroadcast(intent);
										}
										continue;
									}else if(type.equals("reward")) {
										if(TextParseUtil.isNotEmpty(desc)){
											String button_name = "";
											if(object.has("money")){
												button_name = object.optString("money");
											}
											Intent intent = new Intent(ActionConstants.ACTION_LIVE_REWARD);
											intent.putExtra("reward", desc);
											intent.putExtra("money", button_name);
											intent.putExtra("index", 2);
											ApplicationBase.instance.sendBroadcast(intent);
										}
										continue;
									}else if(type.equals("readyspray")){
										Intent intent = new Intent(ActionConstants.ACTION_LIVE_REWARD);
										intent.putExtra("index", 4);
										// sprayid is the current time in milliseconds, which gives
										// each readyspray broadcast its own id.
										intent.putExtra("sprayid", String.valueOf(System.currentTimeMillis()));
										if(object.has("indexvalue")){
											intent.putExtra("indexvalue", object.optString("indexvalue"));
										}
										if(object.has("gifttype")){
											intent.putExtra("gifttype", object.optString("gifttype"));
										}
										ApplicationBase.instance.sendBroadcast(intent);
									}else if(type.equals("openspray")){
										String list = "";
										String maxvalue = "";
										String remark = "";
										String unittxt = "";
										String spraynum = "";
										if(object.has("list")){
											list = object.optString("list");
										}
										if(object.has("maxvalue")){
											maxvalue = object.optString("maxvalue");
										}
										if(object.has("remark")){
											remark = object.optString("remark");
										}
										if(object.has("unittxt")){
											unittxt = object.optString("unittxt");
										}
										if(object.has("spraynum")){
											spraynum = object.optString("spraynum");
										}
										Intent intent = new Intent(ActionConstants.ACTION_LIVE_REWARD);
										intent.putExtra("list", list);
										intent.putExtra("remark", remark);
										intent.putExtra("maxvalue", maxvalue);
										intent.putExtra("unittxt", unittxt);
										intent.putExtra("spraynum", spraynum);
										intent.putExtra("index", 3);
										ApplicationBase.instance.sendBroadcast(intent);
										continue;
									}else if (type.equals("endmic") || type.equals("officialpk_end")) {
										Intent intent = new Intent(ActionConstants.ACTION_END_MIC);
										ApplicationBase.instance.sendBroadcast(intent);
									} else if(type.equals("addmedal") || type.equals("addfamilymedal")){
										// Fields missing from the item are left unset on the
										// animation entity.
										MedalAnimEntity medalAnimEntity = new MedalAnimEntity();
										if(object.has("desc")){
											medalAnimEntity.setDesc(object.optString("desc"));
										}
										if(object.has("pic_gray")){
											medalAnimEntity.setPic_gray(object.optString("pic_gray"));
										}
										if(object.has("pic_color")){
											medalAnimEntity.setPic_color(object.optString("pic_color"));
										}
										// A family medal is broadcast only while
										// ChatRoomChatActivity has an instance; otherwise it is
										// saved as JSON under "addfamilymedal_Anim". A personal
										// medal is broadcast when ApplicationBase.netReady is set,
										// and otherwise shown in MedalGiftDialogActivity, started
										// as a new task from the application.
										if(type.equals("addfamilymedal")){
											if(ChatRoomChatActivity.instance != null){
												Intent intent = new Intent(ActionConstants.ACTION_ADD_FAMILY_MEDAL);
												intent.putExtra("medalAnim", medalAnimEntity);
												ApplicationBase.instance.sendBroadcast(intent);
											}else{
												AppUtils.putString("addfamilymedal_Anim", new Gson().toJson(medalAnimEntity));
											}
										}else{
											if (ApplicationBase.netReady) {
												Intent intent = new Intent(ActionConstants.ACTION_ADD_MEDAL);
												intent.putExtra("medalAnim", medalAnimEntity);
												ApplicationBase.instance.sendBroadcast(intent);
											} else {
												Intent intent = new Intent(ApplicationBase.instance, MedalGiftDialogActivity.class);
												intent.putExtra("medalAnim", medalAnimEntity);
												intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												ApplicationBase.instance.startActivity(intent);
											}
										}
									} else if(type.equals("officialpk")) {
										// Both the room id and the token must be present, or
										// nothing is sent.
										if(object.has("roomid") && object.has("roomtoken")) {
											String roomid = object.getString("roomid");
											String token = object.getString("roomtoken");
											Intent intent = new Intent(ActionConstants.ANCHOR_GOTO_PK_ACTION);
											intent.putExtra("roomid", roomid);
											intent.putExtra("roomtoken", token);
											ApplicationBase.instance.sendBroadcast(intent);
										}
									} else if(type.equals("joinfamily")) {
										// Two per-user counters, the handle count and the plain
										// count, each go up by one, for example from 0 to 1 on the
										// first event. quitfamily does the same with its own keys.
										// Both then send their own action and ACTION_FAMILY_TIPS.
										int joinHandleFamilyNum = AppUtils.getInt(ApplicationBase.loginInfo.getUserid() + "_joinHandleFamilyNum", 0) + 1;
										AppUtils.putInt(ApplicationBase.loginInfo.getUserid() + "_joinHandleFamilyNum", joinHandleFamilyNum);

										int joinFamilyNum = AppUtils.getInt(ApplicationBase.loginInfo.getUserid() + "_joinFamilyNum", 0) + 1;
										AppUtils.putInt(ApplicationBase.loginInfo.getUserid() + "_joinFamilyNum", joinFamilyNum);

										Intent intent = new Intent(ActionConstants.ACTION_JOIN_FAMILY);
										intent.putExtra("index", 1);
										ApplicationBase.instance.sendBroadcast(intent);

										ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.ACTION_FAMILY_TIPS));
									} else if(type.equals("quitfamily")) {
										int quitHandleFamilyNum = AppUtils.getInt(ApplicationBase.loginInfo.getUserid() + "_quitHandleFamilyNum", 0) + 1;
										AppUtils.putInt(ApplicationBase.loginInfo.getUserid() + "_quitHandleFamilyNum", quitHandleFamilyNum);

										int quitFamilyNum = AppUtils.getInt(ApplicationBase.loginInfo.getUserid() + "_quitFamilyNum", 0) + 1;
										AppUtils.putInt(ApplicationBase.loginInfo.getUserid() + "_quitFamilyNum", quitFamilyNum);

										Intent intent = new Intent(ActionConstants.ACTION_QUIT_FAMILY);
										intent.putExtra("index", 2);
										ApplicationBase.instance.sendBroadcast(intent);

										ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.ACTION_FAMILY_TIPS));
									} else if("familyup".equals(type)) {
										Gson gson = new Gson();
										// The whole item, type field included, is mapped onto
										// FamilyUpEntity by Gson and sent in ACTION_FAMILY_UP.
										FamilyUpEntity upEntity = gson.fromJson(object.toString(), FamilyUpEntity.class);
										Intent intent = new Intent(ActionConstants.ACTION_FAMILY_UP);
										intent.putExtra("familyup", upEntity);
										ApplicationBase.instance.sendBroadcast(intent);
									} else if("assignme".equals(type)) {
										String messageroomid = object.optString("messageroomid");
										String text = object.optString("text");
										String roomtype = object.optString("roomtype");
										// optString returns "" for missing keys, so an item
										// without a room id or text sends nothing. The "myfamily"
										// room type bumps the family counter; any other type bumps
										// the other-room counter and also sends
										// ACTION_FAMILY_TIPS. The value returned by
										// AppUtils.increaseInt goes out as msg_nums.
										if (TextParseUtil.isNotEmpty(messageroomid) && TextParseUtil.isNotEmpty(text)) {
											Intent intent = new Intent(ActionConstants.ACTION_ROOM_ASSIGN_ME);
											intent.putExtra("messageroomid", messageroomid);
											intent.putExtra("msg_text", text);
											if (TextParseUtil.isNotEmpty(roomtype) && roomtype.equals("myfamily")) {
												intent.putExtra("msg_nums", AppUtils.increaseInt("room_tip_family", 1));
											} else {
												intent.putExtra("msg_nums", AppUtils.increaseInt("room_tip_otherroom", 1));
												ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.ACTION_FAMILY_TIPS));
											}
											ApplicationBase.instance.sendBroadcast(intent);
										}
									} else if("forbidden_msg".equals(type)) {
										String messageroomid = object.getString("messageroomid");
										String userId = object.getString("userid");
										// Acts only when the target is the logged-in user. The
										// state is kept per user and room under
										// "forbidden_state_<user>_room_<room>", and
										// unforbidden_msg writes false under the same key.
										if (TextParseUtil.isNotEmpty(messageroomid) && TextParseUtil.isNotEmpty(userId) && ApplicationBase.getUserInfo() != null && userId.equals(ApplicationBase.getUserInfo().getUserid())) {
											Intent intent = new Intent(ActionConstants.ACTION_ROOM_FORBIDDEN);
											intent.putExtra("forbidden_state", true);
											ApplicationBase.instance.sendBroadcast(intent);
											AppUtils.putBoolean("forbidden_state_" + userId + "_room_" + messageroomid, true);
										}
									} else if("unforbidden_msg".equals(type)) {
										String messageroomid = object.getString("messageroomid");
										String userId = object.getString("userid");
										if (TextParseUtil.isNotEmpty(messageroomid) && TextParseUtil.isNotEmpty(userId) && ApplicationBase.getUserInfo() != null && userId.equals(ApplicationBase.getUserInfo().getUserid())) {
											Intent intent = new Intent(ActionConstants.ACTION_ROOM_FORBIDDEN);
											intent.putExtra("forbidden_state", false);
											ApplicationBase.instance.sendBroadcast(intent);
											AppUtils.putBoolean("forbidden_state_" + userId + "_room_" + messageroomid, false);
										}
									} else if("tickout_family".equals(type)) {
										String messageroomid = object.getString("messageroomid");
										String userId = object.getString("userid");
										// Uses the same logged-in user check; only the room id
										// goes out in ACTION_TICKOUT_FAMILY.
										if (TextParseUtil.isNotEmpty(messageroomid) && TextParseUtil.isNotEmpty(userId) && ApplicationBase.getUserInfo() != null && userId.equals(ApplicationBase.getUserInfo().getUserid())) {
											Intent intent = new Intent(ActionConstants.ACTION_TICKOUT_FAMILY);
											intent.putExtra("messageroomid", messageroomid);
											ApplicationBase.instance.sendBroadcast(intent);
										}
									} else if("set_role".equals(type)) {
										// optString gives "" for a missing role, and the broadcast
										// is still sent.
										Intent intent = new Intent(ActionConstants.ACTION_SET_ROLE);
										intent.putExtra("role", object.optString("role"));
										ApplicationBase.instance.sendBroadcast(intent);
									} else if("announce".equals(type)) {
										Intent intent = new Intent(ActionConstants.ACTION_ROOM_ANNOUNCE);
										intent.putExtra("text", object.optString("text"));
										ApplicationBase.instance.sendBroadcast(intent);
									}
								}
							}
								} catch (JSONException e) {
									e.printStackTrace();
								}
						}
					}
				}
				}
			} catch (JSONException e) {
			}
		}
    }
    
    /**
     * Uses the same prefix order as handleUrl, so live_list and room_list must stay ahead of live
     * here too. Any share link maps to ShareUsActivity whatever its method, and links not listed,
     * including null or empty ones, fall back to MainTabActivity.
     */
    public static Class getTargetClass(String url) {
        if (TextParseUtil.isNotEmpty(url)) {
        	AppLogs.printLog(5, "parse", "parse:" + url);
            if (url.startsWith("obdario://giftshop")) {
                return GiftShopActivity.class;
            } else if (url.startsWith("obdario://live_list")) {
    			return MainTabActivity.class;
    		}
            else if (url.startsWith("obdario://live")) {
    			return PlaybackActivity.class;
    		}else if (url.startsWith("obdario://room_list")) {
                return ChatRoomListActivity.class;
            } else if (url.startsWith("obdario://share")) {
            	AppLogs.printLog(5, "DevLog", "obdario://share");
                return ShareUsActivity.class;
            } else if (url.startsWith("obdario://userinfo")) {
                return UserInfoDetailActivity.class;
            } else if (url.startsWith("obdario://family_detail")) {
                return FamilyInfoDetailActivity.class;
            }  else if (url.startsWith("obdario://car_list")) {
                return CarStoreActivity.class;
            } else if (url.startsWith("obdario://xiaomishu_offline")) {
                return SetHelpActivity.class;
            } else if (url.startsWith("obdario://blog")) {
                return MyBlogActivity.class;
            } else if (url.startsWith("obdario://follow")) {
                return FocusListActivity.class;
            } else if (url.startsWith("obdario://funs")) {
                return FansListActivity.class;
            } else if (url.startsWith("obdario://settings")) {
                return MoreSettingActivity.class;
            } else if (url.startsWith("obdario://feedback")) {
                return SetFanngkActivity.class;
            } else if (url.startsWith("obdario://noalarm")) {
                return SetNotDisturbActivity.class;
            } else if (url.startsWith("obdario://mycredit")) {
                return RechargeCoinsActivityNew.class;
            } else if (url.startsWith("obdario://setinfo")) {
                return UserBaseInfoActivity.class;
            } else if (url.startsWith("obdario://signsound")) {
                return UserBaseInfoActivity.class;
            } else if (url.startsWith("obdario://tasklist")) {
                return FreeEarnCoinActivity.class;
            } else if (url.startsWith("obdario://shopping")) {
                return SetHelpActivity.class;
            } else if (url.startsWith("obdario://randomchat")) {
            	return BoySearchingActivity.class;
            } else if(url.startsWith("obdario://callcharge")) {
            	return CallChargeSetActivity.class;
            }else if(url.startsWith("obdario://check_upgrade")) {
             	return SetAboutActivity.class;
            }
            else if(url.startsWith("obdario://viplist")) {
            	return VipActivity.class;
            }
            else if(url.startsWith("obdario://buy_privilege")) {
            	return PrivilegeActivity.class;
            }
            else if (url.startsWith("obdario://avatar_verify")) {
            	// This is the same verification status mapping as in handleUrl: "1", "0", "3",
            	// then everything else.
            	if(ApplicationBase.getUserInfo().getAvatar_verify().equals("1")){
            		return ShowAuthPhotoActivity.class;
            	}else if(ApplicationBase.getUserInfo().getAvatar_verify().equals("0")){
            		return SetYourPhotoActivity.class;
            	}else if(ApplicationBase.getUserInfo().getAvatar_verify().equals("3")){
            		return SetAboutActivity.class;
            	}else{
            		return SetYourPhotoActivity.class;
            	}
            }
            else if (url.startsWith("obdario://modellist")) {
    			// 勋章页面
    			return GetMedalListActivity.class;
    		}
            else if (url.startsWith("obdario://payment")) {
    			return RechargeCoinsActivityNew.class;
    		}else if (url.startsWith("webview://")) {
    			return WebView.class;
    		}
        }
        return MainTabActivity.class;
    }


	/*
	 * 解析美颜配置
	 */
	public void parseBeautyConfig(String jsonString, boolean real_download) {
		// A null from AppUtils.parseJson, or an errno other than 0, ends the call without changing
		// the shared config.
		if (!TextParseUtil.isEmpty(jsonString)) {
			JSONObject json = AppUtils.parseJson(jsonString, false);
			if (json != null) {
				if (json.has("errno")
						&& json.optInt("errno") == 0) {
					// Everything below, including the beauty array, depends on a "plms" key being
					// present.
					if (json.has("plms")) {
						JSONObject plms = json.optJSONObject("plms");
						Gson gson = new Gson();
						if (plms != null) {
							// A "plms" object replaces the shared static
							// LiveListFragment.beautyConfig wholesale. If "plms" is present but is
							// not an object, the previous config stays in place.
							LiveListFragment.beautyConfig = gson.fromJson(
									plms.toString(), BeautyConfig.class);
							if (LiveListFragment.beautyConfig != null) {
								// sdk key有数据时写进preference
								{
									String sdkkey = "";
									String filetime = "";
									String oldfiletime = "";
									// With a non-empty SDK key, the key is stored and the stored
									// file time is compared with the new one. A stored "" with any
									// new value, or a stored "A" against a new "B", writes the new
									// time and blanks SkinPrettifier.modelPathKey. A new ""
									// against a stored "A" keeps both.
									if (LiveListFragment.beautyConfig != null
											&& TextParseUtil.isNotEmpty(LiveListFragment.beautyConfig.getCamera360_key())) {
										sdkkey = LiveListFragment.beautyConfig.getCamera360_key();
										AppUtils.putString("C360_SDK_KEY", sdkkey);
										filetime = LiveListFragment.beautyConfig.getFile_expired();
										oldfiletime = AppUtils.getString("c360_facepp_filetime", "");
										if (TextParseUtil.isEmpty(oldfiletime) || (TextParseUtil.isNotEmpty(filetime) && !filetime.equals(oldfiletime))) {
											// 清理预览美颜资源包
											AppUtils.putString("c360_facepp_filetime",filetime);
											AppUtils.putString(SkinPrettifier.modelPathKey,"");
										}
										// The download broadcast goes out only when real_download
										// is true and an SDK key was present.
										if(real_download){
											Intent intent = new Intent(ActionConstants.ACTION_BEAUTY_DOWNLOAD);
											intent.putExtra("oprate", "down");
											ApplicationBase.instance.sendBroadcast(intent);
										}
									}
								}
							}
						}
						// A config is created here so the beauty array always has an object to
						// attach to, even when "plms" was not an object.
						if (LiveListFragment.beautyConfig == null) {
							LiveListFragment.beautyConfig = new BeautyConfig();
						}
						JSONArray beauty = json.optJSONArray("beauty");
						if(beauty != null){
							// The array is parsed with the shared Gson from
							// ImageLoaderInitializer, using the list type from
							// BeautyLevelListToken, and replaces the config's beauty levels.
							ArrayList list = (ArrayList) ImageLoaderInitializer.gson.fromJson(
									beauty.toString(),
									new BeautyLevelListToken().getType());
							LiveListFragment.beautyConfig.setBeauty(list);
						}
					}
				}
			}
		}
	}

    // The same entry points under the names other screens call them by.

    public static Boolean handleDeepLink(String path, Context mContext) {
        // These forwarders add nothing, so the return rules and side effects of the methods they
        // call apply unchanged.
        return handleUrl(path, mContext);
    }

    public static Class getTargetActivity(String url) {
        return getTargetClass(url);
    }

    public static String getUrlParam(String url, String key) {
        return getParam(url, key);
    }

    public void handleTaskNotice(String obj) {
        parseTaskTips(obj);
    }

    public void handleUpgradeInfo(String obj) {
        parseUpgrade(obj);
    }

    public void handleNewTips(String obj) {
        parseNewTips(obj);
    }

    public void handleBeautyConfig(String jsonString, boolean real_download) {
        parseBeautyConfig(jsonString, real_download);
    }
}
