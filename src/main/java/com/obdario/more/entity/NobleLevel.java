package com.obdario.more.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 贵族等级
 */
public class NobleLevel implements Serializable {

	private String level;
	private String title;
	private String icon;
	private String is_promotion;
	private String privilege_num;
	private Info info;

	public String getLevel() {
		return level;
	}

	public String getTitle() {
		return title;
	}

	public String getIcon() {
		return icon;
	}

	public String getIs_promotion() {
		return is_promotion;
	}

	public String getPrivilege_num() {
		return privilege_num;
	}

	public Info getInfo() {
		return info;
	}

	/**
	 * 贵族等级的购买信息和特权
	 */
	public static class Info implements Serializable {
		private String description;
		private String desc_money;
		private String price_text;
		private String pay_modes;
		private String product_id;
		private List<NobleRight> rights;

		public String getDescription() {
			return description;
		}

		public String getDesc_money() {
			return desc_money;
		}

		public String getPrice_text() {
			return price_text;
		}

		public String getPay_modes() {
			return pay_modes;
		}

		public String getProduct_id() {
			return product_id;
		}

		public List<NobleRight> getRights() {
			return rights;
		}
	}
}
