/*
 * Serializable description of one ranking tab, read from the ranking-type JSON and passed to each
 * page as a fragment argument.
 */
package com.jalreren.views.rank.entitys;

import java.io.Serializable;

/**
 * 请求排行榜类型的数据组装
 *
 */
public class RankingListType implements Serializable {
    /**
     * A primitive long, so it is 0 when the JSON omits it. OnlineListFragment only queues a scene
     * image when it is above 0.
     */
    private long sceneid;    //场景id
    private String name;    //场景名称
    private String title;    //排行显示的内容
    /**
     * The show flags are strings. OnlineListFragment treats only the exact value "1" as on, so
     * null or any other value means off.
     */
    private String showrandchat;    //随机码聊
    private String showfilter;    //筛选
    private String showtop10;    //显示排名
	public long getSceneid() {
		return sceneid;
	}
	public void setSceneid(long sceneid) {
		this.sceneid = sceneid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getShowrandchat() {
		return showrandchat;
	}
	public void setShowrandchat(String showrandchat) {
		this.showrandchat = showrandchat;
	}
	public String getShowfilter() {
		return showfilter;
	}
	public void setShowfilter(String showfilter) {
		this.showfilter = showfilter;
	}
	public String getShowtop10() {
		return showtop10;
	}
	public void setShowtop10(String showtop10) {
		this.showtop10 = showtop10;
	}
    
    
}
