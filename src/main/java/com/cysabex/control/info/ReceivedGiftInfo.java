/*
 * Received gifts summary with a count, an exp string and the gift list.
 */
package com.cysabex.control.info;

import java.util.ArrayList;

public class ReceivedGiftInfo {
	public int giftCount;
	public String exp;
	public ArrayList<GiftListInfo>list;
}
