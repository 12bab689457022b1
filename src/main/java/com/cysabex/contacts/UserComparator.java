/*
 * Inserts one added or changed contact into the shared, already letter-ordered friend or phone
 * list at its place, instead of sorting the whole list again. Each method walks to the first entry
 * whose letter is '#' or not below the new one, optionally removes the old copy, corrects the
 * index for that removal, and inserts; '#' contacts go to the tail. Only the remove and the insert
 * hold the list's lock; the scan before them does not.
 */
package com.cysabex.contacts;

import com.cysabex.util.List_HashMap;
import com.cysabex.util.StringUtil;

public class  UserComparator {
	
	/**
	 * 排序联系人
	 * @param newAI    变化的联系人
	 * @param newExist 是否先移除列表中已有的该联系人
	 * @return 是否已插入
	 * 
	 */
	public static boolean EditFriendFastSort(ContactInfoAiliao newAI,boolean newExist) {
		if (newAI.GetLetter() != '#') {
			List_HashMap<String, ContactInfoAiliao> helper = UserContacts.getInstance()
					.FriendContactList;
			int count = helper.size();
			ContactInfoAiliao objAI;
			// Counts copies of this contact passed before the stop point, since removing them
			// shifts the target index down by that many.
			int offer = 0;
			for (int i = 0; i < count; i++) {
				objAI = helper.getIndex(i);
				if (objAI == null)
					return false;
				if (newAI.AiliaoId == objAI.AiliaoId) {
					++offer;
					continue;
				}
				if (objAI.GetLetter() == '#'
						|| objAI.GetLetter() >= newAI.GetLetter()
						|| i + 1 >= count) {
					synchronized (UserContacts.getInstance()
							.FriendContactList) {
						if (newExist) {
							UserContacts.getInstance().FriendContactList
									.remove(newAI.AiliaoName);
						}
						// This is true only when the last entry was reached and it still sorts
						// before the new letter, so the new contact goes after it.
						if (objAI.GetLetter() != '#'
								&& objAI.GetLetter() < newAI.GetLetter()) {
							++i;
						}
						// Example: for [A1, B old, C] and a new 'B', i=1 sets offer to 1 and i=2
						// stops at C; removal gives [A1, C], and inserting at 2-1=1 gives [A1, B,
						// C].
						UserContacts.getInstance().FriendContactList
								.insert(i - offer, newAI.AiliaoName, newAI);
						return true;
					}
				}
			}
			// An empty list, or one holding only this contact, ends here without inserting.
			return false;
		} else {
			synchronized (UserContacts.getInstance().FriendContactList) {
				if (newExist) {
					UserContacts.getInstance().FriendContactList
							.remove(newAI.AiliaoName);
				}
				int count2 = UserContacts.getInstance()
						.FriendContactList.size();
				if (count2 < 0)
					count2 = 0;
				UserContacts.getInstance().FriendContactList
						.insert(count2, newAI.AiliaoName, newAI);
				return true;
			}
		}
	}
	
	
	/**
	 * 排序联系人
	 * @param newPI    变化的联系人
	 * @param newExist 是否先移除列表中已有的该联系人
	 * @return 是否已插入
	 * 
	 */
	public static boolean EditContactFastSort(ContactInfoPhone newPI,
			boolean newExist) {
		if (newPI.GetLetter() == '#') {
			synchronized (UserContacts.getInstance().PhoneContactList) {
				if (newExist) {
					UserContacts.getInstance().PhoneContactList
							.remove(newPI.ContactId);
				}
				int count = UserContacts.getInstance().PhoneContactList
						.size();
				if (count < 0)
					count = 0;
				// A named '#' contact goes after the last named '#' entry and ahead of unnamed
				// ones; an unnamed one goes to the very end.
				if (count != 0 && !StringUtil.StringEmpty(newPI.AiliaoName)) {
					ContactInfoPhone objPI = null;
					for (int i = count - 1; i >= 0; i--) {
						objPI = UserContacts.getInstance().PhoneContactList
								.getIndex(i);
						if (objPI == null)
							break;
						if (objPI.GetLetter() != '#') {
							count = i + 1;
							break;
						}
						if (StringUtil.StringEmpty(objPI.AiliaoName)) {
							continue;
						}
						// The named entry is the last one, so the new contact is appended.
						if (count == i + 1) {
							UserContacts.getInstance().PhoneContactList
									.add(newPI.ContactId, newPI);
							return true;
						}
						count = i + 1;
						break;
					}
					UserContacts.getInstance().PhoneContactList
							.insert(count, newPI.ContactId, newPI);
					return true;
				}
				UserContacts.getInstance().PhoneContactList
						.insert(count, newPI.ContactId, newPI);
				return true;
			}
		} else {
			List_HashMap<Long, ContactInfoPhone> helper = UserContacts.getInstance()
					.PhoneContactList;
			int count = helper.size();
			ContactInfoPhone objPI;
			// Holds the index of this contact's old copy, or -1; once that copy is removed, the
			// target index drops by one if the copy was before it.
			int offer = -1;
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					objPI = helper.getIndex(i);
					if (objPI == null)
						return false;
					if (objPI.ContactId == newPI.ContactId) {
						offer = i;
						continue;
					}
					if (objPI.GetLetter() == '#'
							|| objPI.GetLetter() >= newPI.GetLetter()
							|| i + 1 >= count) {
						synchronized (UserContacts.getInstance().PhoneContactList) {
							if (newExist) {
								UserContacts.getInstance()
										.PhoneContactList
										.remove(newPI.ContactId);
							}
							if (newExist && offer != -1 && i > offer) {
								--i;
							}
							if (objPI.GetLetter() != '#') {
								if (objPI.GetLetter() < newPI.GetLetter()) {
									++i;
								}
								// An unnamed contact skips past the named entries of its letter
								// run, matching contactAiliaoSort's named-first order, while a
								// named one stays at the run's start; for run [B1 named, B2
								// unnamed] at 3..4, i moves from 3 to 4.
								if (StringUtil.StringEmpty(newPI.AiliaoName)) {
									for (; i < helper.size(); i++) {
										objPI = helper.getIndex(i);
										if (objPI.GetLetter() != newPI
												.GetLetter()) {
											break;
										}
										if (StringUtil.StringEmpty(objPI
												.AiliaoName)) {
											break;
										}
									}
								}
							}
							UserContacts.getInstance().PhoneContactList.insert(i,newPI.ContactId,newPI);
									
							return true;
						}
					}
				}
				return false;
			} else {
				UserContacts.getInstance().PhoneContactList
						.insert(0, newPI.ContactId, newPI);
				return true;
			}
		}
	}

}
