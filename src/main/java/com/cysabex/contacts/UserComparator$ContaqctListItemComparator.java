/*
 * Orders contact list items by their Letter, mapping '#' to '[' so that group sorts after 'Z'; the
 * result is the difference of the two chars.
 */
package com.cysabex.contacts;

import java.util.Comparator;
import java.util.List;

public class UserComparator$ContaqctListItemComparator implements Comparator<ContactPhoneItemInfo> {
	
	List<ContactPhoneItemInfo> items;
	
	public UserComparator$ContaqctListItemComparator(List<ContactPhoneItemInfo> items){
		this.items = items;
	}
	
	public int compare(ContactPhoneItemInfo ai1, ContactPhoneItemInfo ai2) {
		char ch1 = ai1.Letter;
		char ch2 = ai2.Letter;
		if (ch1 == '#') {
			ch1 = '[';
		}
		if (ch2 == '#') {
			ch2 = '[';
		}
		return ch1 - ch2;
	}
}
