/*
 * Filters phone contacts for a dialer-style search. An empty query returns the whole list.
 * Otherwise each contact is matched first by pinyin against letter or T9 digit combinations, then
 * by a substring of its phone number. Pinyin hits are ranked into tiers by match kind, and match
 * positions are written onto each contact's TagData1 and TagData2. publishResults hands the
 * matched list and its count to the callback.
 */
package com.cysabex.control.filter;

import android.widget.Filter;

import com.cysabex.contacts.ContactPhoneItemInfo;
import com.cysabex.contacts.UserContacts;
import com.cysabex.event.FastCallBack;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.SystemRegex;
import com.cysabex.util.T9PinyUtil;

import java.util.ArrayList;

/**
 * 联系人电话 搜索过滤
 */
public class CallContactFilter extends Filter {
	 
	FastCallBack callBack=null;
	/**
	 * Rebuilt on every performFiltering call and left public afterwards; it is null when the query
	 * is neither all letters nor all digits.
	 */
	public ArrayList<ArrayList<Integer>> letterList = null;
	public ArrayList<Integer> numList = null;	 
 
	private CharSequence filterText;			 
	// 查询用的联系人
	private List_HashMap<String, ContactPhoneItemInfo> contacts = null;
	List_HashMap<String, ContactPhoneItemInfo> matchedContacts; 
	
	public CallContactFilter( 
			List_HashMap<String, ContactPhoneItemInfo> contacts,
			FastCallBack callBack) {
		this.callBack=callBack;
		this.contacts = contacts;
	}

	public boolean checkFilterSeach() {
		return (filterText != null && filterText.length() > 0);
	}

	/**
	 * 执行搜索
	 */
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {

		// Old lists are cleared and dropped first, so a query that yields no letter combinations
		// never reuses the previous ones.
		if (letterList != null) {
			letterList.clear();
			letterList = null;
		}
		if (numList != null) {
			numList.clear();
			numList = null;
		}

		FilterResults results = new FilterResults();
		// Falls back to the shared phone contact list when none was given.
		if (contacts == null) {
			contacts = UserContacts.getInstance().PhoneContactCompareList;
		}

		// 空的查询条件，返回全部联系人
		if (constraint == null || constraint.length() == 0) {
			results.values = contacts;
			results.count = contacts.size();
			filterText = constraint; // 返回原始查询串
		}
		// 有值的查询条件，需要执行查询方法
		else {
			filterText = constraint; // 返回原始查询串
			String mConstraint = constraint.toString(); // 提交搜索的对像转为字符串
			if (!"".equals(mConstraint) && mConstraint != null) {
				// 如果输入是非数字,非英文字符，则直接忽略不做处理
				// 英文字母的输入，则把组合出字母返回
				if (SystemRegex.checkStringIsAllEnglish(mConstraint)) {
					letterList = T9PinyUtil
							.getLetterListToCharArray(mConstraint);
				} else if (SystemRegex.checkStringIsAllNumber(mConstraint)) {
					// 如果是纯数字的输入,则把字母返回
					letterList = T9PinyUtil.getNumberToCharArray(mConstraint);
				}
				numList = T9PinyUtil.getNumListToCharArray(mConstraint);

				ContactPhoneItemInfo c = null;
				// Tier offsets: kind 0 goes to index 0, kinds 1, 2 and 3 go to offset2, offset3
				// and offset4, and any other kind goes to offset. Each insert advances the offsets
				// of the tiers below it. Example: kinds 1, 0, 2 in that order give [kind0, kind1,
				// kind2].
				int insertT9PyOffset = 0, insertT9PyOffset2 = 0;
				int insertT9PyOffset3 = 0, insertT9PyOffset4 = 0;

				int count = contacts.size();

				matchedContacts = new List_HashMap<String, ContactPhoneItemInfo>(
						count / 2);

				for (int i = 0; i < count; i++) {
					c = contacts.getIndex(i);
					if (c == null) {
						continue;
					}
					// Highlight data from the previous query is cleared on each contact scanned.
					c.TagData1 = null;
					c.TagData2 = null;
					if (letterList != null) {
						Object[] ptposnum = T9PinyUtil
								.getPinyOnLetterIndex_new(c.Pinying, letterList,
										numList);
						// ptposnum[0] is the match kind, compared as a boxed Integer; ptposnum[1]
						// holds the hit positions kept for highlighting.
						if (ptposnum != null) {
							c.TagData1 = (ArrayList<int[]>) ptposnum[1];
							if (ptposnum[0].equals(0)) { // 完整匹配
								matchedContacts.insert(0,
										c.ContactPhone, c);
								insertT9PyOffset2++;
								insertT9PyOffset3++;
								insertT9PyOffset4++;
								insertT9PyOffset++;
								continue;
							} else if (ptposnum[0].equals(1)) { // 正向部分匹配
																// (前)
								matchedContacts.insert(insertT9PyOffset2,
										c.ContactPhone, c);
								insertT9PyOffset3++;
								insertT9PyOffset4++;
								insertT9PyOffset++;
								continue;
							} else if (ptposnum[0].equals(2)) { // 反向部分匹配
																// (中)
								matchedContacts.insert(insertT9PyOffset3,
										c.ContactPhone, c);
								insertT9PyOffset4++;
								insertT9PyOffset++;
								continue;
							} else if (ptposnum[0].equals(3)) {
								matchedContacts.insert(insertT9PyOffset4,
										c.ContactPhone, c);
								insertT9PyOffset++;
								continue;
							}
							matchedContacts.insert(insertT9PyOffset,
									c.ContactPhone, c);
							continue;
						}
					}

					// Phone matching runs only when letterList is null or the pinyin missed.
					// TagData1 and TagData2 hold start and end. Example: phone 13800138000 and
					// query 0013 give 3 and 7.
					int plpos = c.ContactPhone.indexOf(mConstraint
							.toLowerCase());
					// 电话号码匹配
					if (plpos > -1) {
						plpos = c.ContactPhone.indexOf(mConstraint);
						c.TagData1 = plpos;
						c.TagData2 = plpos + mConstraint.length();
						matchedContacts.put(c.ContactPhone, c);
					}
				}

				results.values = matchedContacts;
				results.count = matchedContacts.size();		 
			}
		}
		return results;
	}

	/**
	 * 刷新数据
	 */
	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		// Nothing is reported when values is null; otherwise the callback receives the count, then
		// the list.
		if ((List_HashMap<String, ContactPhoneItemInfo>) results.values != null) {
			matchedContacts = (List_HashMap<String, ContactPhoneItemInfo>) results.values;			
			results.values = matchedContacts;
			results.count = matchedContacts.size();
			callBack.callback(results.count, results.values);
		}
	}
}
