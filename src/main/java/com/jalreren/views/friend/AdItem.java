package com.jalreren.views.friend;

/**
 * 榜单顶部的一条广告 (ad_ul 中的 image_url, url, title).
 */
class AdItem {
	String image;
	String url;
	String title;
}
