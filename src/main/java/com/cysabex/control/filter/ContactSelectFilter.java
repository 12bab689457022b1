/*
 * Filters phone contacts for a selection list. An empty query returns them all. Otherwise each
 * contact is tried by name substring, then by pinyin against letter or T9 digit combinations, then
 * by phone substring. Pinyin hits are ranked into tiers by match kind. Highlight data goes into
 * matchPositions, keyed by contact hashCode. Every query scans the full list.
 */
package com.cysabex.control.filter;

import com.cysabex.contacts.ContactPhoneItemInfo;
import com.cysabex.contacts.UserContacts;
import com.cysabex.event.FastCallBack;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.SystemRegex;
import com.cysabex.util.T9PinyUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactSelectFilter extends BaseFilter {
 
	// 默认提交的查询字符串
	CharSequence filterText;

	private List_HashMap<String, ContactPhoneItemInfo> contacts;
	/**
	 * Values are int[]{start, end} for a name hit, pinyin hit data for a pinyin hit, or int[]{0,
	 * start, end} for a phone hit. The field is volatile because the background thread swaps it
	 * and getFilterSeachData reads it.
	 */
	volatile HashMap<Integer, Object> matchPositions = null;
	FastCallBack callBack = null;
	public ArrayList<ArrayList<Integer>> letterList = null;
	public ArrayList<Integer> numList = null;

	public ContactSelectFilter(List_HashMap<String, ContactPhoneItemInfo> contacts,
			FastCallBack callBack) {
		this.callBack = callBack;
		this.contacts = contacts;
	}

	/**
	 * destroy drops the map, and resetOrSet ensures an empty map exists afterwards; with both
	 * false, an existing map is only emptied.
	 */
	void prepareMatches(boolean destroy, boolean resetOrSet) {
		if (matchPositions != null) { // prepare the map
			matchPositions.clear();
			if (destroy)
				matchPositions = null;
		}
		if (resetOrSet && matchPositions == null) {
			matchPositions = new HashMap<Integer, Object>(5);
		}
	}

	public boolean checkFilterSeach() {
		return (filterText != null && filterText.length() > 0);
	}

	/**
	 * Reads the field once into a local, so a concurrent swap cannot null it between the check and
	 * the get.
	 */
	public Object getFilterSeachData(int position) {
		HashMap<Integer, Object> current = matchPositions;
		return current != null ? current.get(position) : null;
	}

	/**
	 * 执行搜索
	 */
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {

		if (letterList != null) {
			letterList.clear();
			letterList = null;
		}
		if (numList != null) {
			numList.clear();
			numList = null;
		}

		FilterResults results = new FilterResults();
		if (contacts == null) {
			contacts = UserContacts.getInstance().PhoneContactCompareList;
		}

		// 空的查询条件，返回全部联系人
		if (constraint == null || constraint.length() == 0) {
			results.values = contacts;
			results.count = contacts.size();
			// Clearing the query and the highlights makes checkFilterSeach false and
			// getFilterSeachData return null.
			filterText = null;
			// 清除查询结果标记
			matchPositions = null;
		} else {

			HashMap<Integer, Object> matches = new HashMap<Integer, Object>(5);

			filterText = constraint; // 返回原始查询串

			String mConstraint = constraint.toString(); // 提交搜索的对像转为字符串

			if (constraint.length() > 0) {
				/*
				 * 如果输入是非数字,非英文字符，则直接忽略不做处理
				 * 对英文字母的输入，则把组合出字母返回
				 */
				if (SystemRegex.checkStringIsAllEnglish(mConstraint)) {
					letterList = T9PinyUtil
							.getLetterListToCharArray(mConstraint);
				} else if (SystemRegex.checkStringIsAllNumber(mConstraint)) {
					/*
					 * 如果是纯数字的输入,则把字母返回
					 */
					letterList = T9PinyUtil.getNumberToCharArray(mConstraint);
				}
				numList = T9PinyUtil.getNumListToCharArray(mConstraint);

				ContactPhoneItemInfo c = null;
				// Tier offsets: a kind 0 hit goes to index 0, kinds 1, 2 and 3 go to offset2,
				// offset3 and offset4, and any other kind goes to offset. Each insert advances
				// only the offsets of the tiers below it, so within one tier a later hit lands
				// before an earlier one.
				int insertT9PyOffset = 0, insertT9PyOffset2 = 0;
				int insertT9PyOffset3 = 0, insertT9PyOffset4 = 0;

				int count = contacts.size();
				int matchPos;
				List_HashMap<String, ContactPhoneItemInfo> filterList = new List_HashMap<String, ContactPhoneItemInfo>(
						count / 2);

				Object[] ptposnum = null;

				for (int f = 0; f < count; f++) {
					c = contacts.getIndex(f);
					if (c == null) {
						continue;
					}
					// Name hits are added with put and their {start, end} is recorded; the pinyin
					// and phone checks run only when the name does not contain the query.
					matchPos = c.ContactName.indexOf(mConstraint);
					if (matchPos > -1) {
						filterList.put(c.ContactPhone, c);
						matches.put(c.hashCode(),
								new int[] { matchPos,
										matchPos + mConstraint.length() });
					} else {
						if (letterList != null) {
							// 返回的是命中拼音索引
							ptposnum = T9PinyUtil
									.getPinyOnLetterIndex_new(c.Pinying,
											letterList, numList);
							if (ptposnum != null) {
								matches.put(c.hashCode(), ptposnum[1]);
								if (ptposnum[0].equals(0)) { // 完整匹配
									filterList.insert(0,
											c.ContactPhone, c);
									insertT9PyOffset3++;
									insertT9PyOffset2++;
									insertT9PyOffset4++;
									insertT9PyOffset++;
									continue;
								} else if (ptposnum[0].equals(1)) { // 正向部分匹配(前)
									filterList.insert(insertT9PyOffset2,
											c.ContactPhone, c);
									insertT9PyOffset3++;
									insertT9PyOffset4++;
									insertT9PyOffset++;
									continue;
								} else if (ptposnum[0].equals(2)) { // 反向部分匹配
									filterList.insert(insertT9PyOffset3,
											c.ContactPhone, c);
									insertT9PyOffset4++;
									insertT9PyOffset++;
									continue;
								} else if (ptposnum[0].equals(3)) {
									filterList.insert(insertT9PyOffset4,
											c.ContactPhone, c);
									insertT9PyOffset++;
									continue;
								}
								filterList.insert(insertT9PyOffset,
										c.ContactPhone, c);
								continue;
							}
						}
						// Stores 0 as the phone index, giving the same {index, start, end} layout
						// ContactFilter uses. Example: phone 13800138000 with query 0013 stores
						// {0, 3, 7}.
						int plpos = c.ContactPhone.indexOf(mConstraint
								.toLowerCase());
						if (plpos > -1) {
							filterList.put(c.ContactPhone, c);
							matches.put(c.hashCode(), new int[] { 0,
									plpos, plpos + mConstraint.length() });
						}
					}
				}

				results.values = filterList;
				results.count = filterList.size();
			}
			// Swapped in whole after the scan, so readers see either the old map or the complete
			// new one.
			matchPositions = matches;
		}

		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// The base callback fires first; callBack then gets the count and the list, but only when
		// values is non-null.
		super.publishResults(constraint, results);
		List_HashMap items = (List_HashMap) results.values;
		if (items != null) {
			callBack.callback(results.count, results.values);
		}
	}
}
