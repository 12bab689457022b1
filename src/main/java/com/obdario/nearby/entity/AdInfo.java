package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * 列表中的广告位
 */
public class AdInfo implements Serializable {

	private String aid;
	private String url;
	private String adpic;

	public String getAid() {
		return aid;
	}

	public String getUrl() {
		return url;
	}

	public String getAdpic() {
		return adpic;
	}
}
