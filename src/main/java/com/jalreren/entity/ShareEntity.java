/*
 * Holds the texts, links, image URL and WeChat app id used by the share panel, as a Serializable
 * bean with a getter and setter per field. Default values come from field initializers, several of
 * which read string resources each time an instance is built. ShareView then overwrites these
 * defaults from saved preferences wherever a non-empty value exists.
 */
package com.jalreren.entity;

import com.cysabex.util.Function;
import com.jalreren.R;

import java.io.Serializable;

	public class ShareEntity  implements Serializable { //分享数据实体
		/**
		 * Default WeChat app id, also used to seed appid.
		 */
		public final  static  String SHARE_APPID="YOUR_WECHAT_APP_ID";
		private String appid=SHARE_APPID;//微信appid
		/**
		 * These resource lookups run on every construction, before any setter can replace the
		 * values.
		 */
		private String title=Function.GetResourcesString(R.string.shareapp_title);// 分享title
		private String smsMsg=Function.GetResourcesString(R.string.shareapp_sms_msg);//短信分享的内容
		private String shareMsg=Function.GetResourcesString(R.string.shareapp_msg) ;// 分享微信，qq的内容
		private String weixinSns="\u4e3a\u4ec0\u4e485000\u4e07\u7528\u6237\u6253\u7535\u8bdd\u7528\u7231\u804a\uff1f\u7231\u804a\u5973\u795e\u5927\u70ab\u53e3\u201c\u8d22\u201d\u5e74\u653610W\uff0c\u6253\u7535\u8bdd\u8d5a\u94b1\u79d8\u8bc0\u9996\u6b21\u516c\u5f00\uff01";// 微信朋友圈的内容
		private String shortLink="http://t.cn/RNQivHn";// 应用分享中的短链接
		/**
		 * Target link for the QQ and QZone shares; ShareView skips both shares when it is empty.
		 */
		private String getLink="http://www1.share-host.example/index.php/share?id=8&userid=10000001$weweixin";//  分享链接
		/**
		 * Loaded by ShareView for the WeChat shares and passed as the image URL to QQ and QZone.
		 */
		private String imgUrl="http://m.share-host.example/images/logo.png";// 分享的图片

		
		
		public String getappid() {
			return appid;
		}
		public void setappid(String appid) {
			this.appid= appid;
		}
		
		/**
		 * No preference key overrides title, so it keeps its resource default unless set directly.
		 */
		public String gettitle() {
			return title;
		}
		public void settitle(String title) {
			this.title= title;
		}
		
		
		public String getsms_msg() {
			return smsMsg;
		}
		public void setsms_msg(String sms_msg) {
			this.smsMsg= sms_msg;
		}
		
		public String getshare_msg() {
			return shareMsg;
		}
		public void setshare_msg(String share_msg) {
			this.shareMsg= share_msg;
		}
		
		public String getweixin_sns() {
			return weixinSns;
		}
		public void setweixin_sns(String weixin_sns) {
			this.weixinSns= weixin_sns;
		}
		
		public String getshort_link() {
			return shortLink;
		}
		public void setshort_link(String short_link) {
			this.shortLink= short_link;
		}
		
		public String getget_link() {
			return getLink;
		}
		public void setget_link(String get_link) {
			this.getLink= get_link;
		}

		public String getimgurl() {
			return imgUrl;
		}
		public void setimgurl(String imgurl) {
			this.imgUrl= imgurl;
		}
 
	}
