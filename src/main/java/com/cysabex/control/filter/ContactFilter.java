/*
 * Filters the address book list by display-name substring, by pinyin against letter or T9 digit
 * combinations, and for numeric queries by account name or id or by phone number. A query that
 * extends the previous one searches only the previous results, so lastFilterText and lastFilterMap
 * carry state between calls. Highlight data goes into matchPositions, keyed by each contact's
 * hashCode and replaced whole after each scan.
 */
package com.cysabex.control.filter;

import com.cysabex.contacts.ContactInfoAiliao;
import com.cysabex.contacts.ContactInfoBase;
import com.cysabex.contacts.ContactInfoPhone;
import com.cysabex.event.FastCallBack;
import com.cysabex.util.Function;
import com.cysabex.util.List_HashMap;
import com.cysabex.util.SystemRegex;
import com.cysabex.util.T9PinyUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *  通讯录列表 搜索过滤
 */
public class ContactFilter extends BaseFilter{
	private String lastFilterText;
	ContactInfoPhone phoneInfo;
	ContactInfoAiliao ailiaoInfo;
	private List_HashMap lastFilterMap;

	// 查询用的联系人
	private List_HashMap contacts;
	/**
	 * Values are int[]{start, end} for a name hit, the pinyin hit data for a pinyin hit, or
	 * int[]{phoneIndex, start, end} for a phone hit. The field is volatile because the background
	 * thread swaps in a new map that UI code reads.
	 */
	volatile HashMap<Integer, Object> matchPositions = null;
	public ArrayList<ArrayList<Integer>> letterList = null;
	public ArrayList<Integer> numList = null;
	/**
	 * Chooses whether numeric queries match account name and id, casting entries to
	 * ContactInfoAiliao, or phone numbers, casting them to ContactInfoPhone.
	 */
	public boolean IsAiliaoFilter=false;
	FastCallBack callBack=null;

	public ContactFilter( 
			List_HashMap contacts,FastCallBack callBack) {
		this.contacts = contacts;
		this.callBack=callBack;
	}

	/**
	 * destroy drops the highlight map entirely. resetOrSet makes sure an empty map exists for the
	 * coming scan.
	 */
	void prepareMatches(boolean destroy, boolean resetOrSet) {
		if (matchPositions != null) { // prepare the map
			matchPositions.clear();
			if (destroy) {
				matchPositions = null;
			}
		}
		if (resetOrSet && matchPositions == null) {
			matchPositions = new HashMap<Integer, Object>(5);
		}
	}

	public boolean checkFilterSeach() {
		return (lastFilterText != null && lastFilterText.length() > 0 );
	}

	/**
	 * The argument is looked up against the hashCode keys set in performFiltering. The field is
	 * read once into a local, so a concurrent swap cannot null it between the check and the get.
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
		// 空的查询条件，返回全部联系人
		if (constraint == null || constraint.length() == 0) {
			// Forgetting the last query makes the next non-empty query scan the full list again.
			lastFilterText = null;
			results.values = contacts;
			results.count = contacts.size();
			// 清除查询结果标记
			matchPositions = null;
		}
		// 有值的查询条件，需要执行查询方法
		else {
			// Built locally and assigned to matchPositions only after the scan, so readers never
			// see a half-filled map.
			HashMap<Integer, Object> matches = new HashMap<Integer, Object>(5);
			// 提交搜索的对像转为字符串
			String mConstraint = constraint.toString();
			// 如果输入是非数字,非英文字符，则直接忽略不做处理
			// 英文字母的输入，则把组合出字母返回
			if (SystemRegex.checkStringIsAllEnglish(mConstraint)) {
				letterList = T9PinyUtil.getLetterListToCharArray(mConstraint);
			} else if (SystemRegex.checkStringIsAllNumber(mConstraint)) {
				// 如果是纯数字的输入,则把字母返回
				letterList = T9PinyUtil.getNumberToCharArray(mConstraint);
			}
			numList = T9PinyUtil.getNumListToCharArray(mConstraint);
			// 查询的数据源
			List_HashMap source;

			/*
			 * 如果已经存在了前面出现的过滤的数据列表 则使用过滤之前的过滤出来的数据列表
			 */
			if (lastFilterMap != null && lastFilterText != null && 
			////////// 很重要的判断，不然第一次字母过滤后，如果删除，就无法输入英文 ////////////////
					(lastFilterText.length() + 1) <= (mConstraint.length())
					&& mConstraint.startsWith(lastFilterText)) {
				source = this.lastFilterMap;
			} else {
				source = contacts;
			}
			// 过滤出的数据
			List_HashMap filterList = new List_HashMap();

			// 定义匹配拼音查询返回索引集合
			Object[] ptposnum = null;
			int insertT9PyOffset = 0, insertT9PyOffset2 = 0, insertT9PyOffset3 = 0,
					insertT9PyOffset4 = 0;
			int matchPos;
			// Each entry is tried in order: name substring, then pinyin, then the numeric branch.
			// The first check that matches adds the entry and skips the rest.
			for (Object key : source.Keys()) {
				ContactInfoBase base = (ContactInfoBase) source.get(key);
				// Example: ShowName 'Wang Li' with query 'Li' gives matchPos 5 and the highlight
				// {5, 7}.
				matchPos = base.ShowName.indexOf(mConstraint);
				if (matchPos > -1) {
					filterList.add(key, base); 
					matches.put(base.hashCode(),  new int[] {matchPos,matchPos+ mConstraint.length()});
					continue;
				}
				if (letterList != null) {
					ptposnum = T9PinyUtil.getPinyOnLetterIndex_new(
							base.Pinying,letterList, numList);
					if (ptposnum != null) {
						matches.put(base.hashCode(), ptposnum[1]);
						// Uses the same four-tier ranking by match kind as the other filters. Each
						// insert advances the offsets of the tiers below it, so within one tier a
						// later hit lands before an earlier one.
						if (ptposnum[0].equals(0)) { // 完整匹配
							filterList.insert(0, key,base);
							insertT9PyOffset2++;
							insertT9PyOffset3++;
							insertT9PyOffset4++;
							insertT9PyOffset++;
							continue;
						} else if (ptposnum[0].equals(1)) { // 正向部分匹配 (前)

							filterList.insert(insertT9PyOffset2, key,base);
							insertT9PyOffset3++;
							insertT9PyOffset4++;
							insertT9PyOffset++;
							continue;
						} else if (ptposnum[0].equals(2)) { // 反向部分匹配 (中)
							filterList.insert(insertT9PyOffset3,
									key,base);
							insertT9PyOffset4++;
							insertT9PyOffset++;
							continue;
						} else if (ptposnum[0].equals(3)) {
							filterList.insert(insertT9PyOffset4, key,base);
							insertT9PyOffset++;
							continue;
						}
						filterList.insert(insertT9PyOffset, key,base);
						continue;
					}
				}
				// 如果是数字，且显示爱聊ID。显示爱聊用户
				if (Function.IsNumber(mConstraint)) {
					if (IsAiliaoFilter) {
						ailiaoInfo =(ContactInfoAiliao)source.get(key);							
						// Only accounts whose m_hideAccountInfo is 0 are searched by name or id,
						// and these hits record no highlight positions.
						if (ailiaoInfo.m_hideAccountInfo == 0) {
							if (ailiaoInfo.AiliaoName
									.indexOf(mConstraint) > -1) {
								filterList.add(key, ailiaoInfo); 

							} else {
								String aiId = String
										.valueOf(ailiaoInfo.AiliaoId);
								if (aiId.indexOf(mConstraint) > -1) {
									filterList.add(key, ailiaoInfo); 
								}
							}
						}
					} else {
						phoneInfo = (ContactInfoPhone) source.get(key);
						// 如果号码集合不为空，一个一个的过滤
						if (phoneInfo.PhoneList != null
								&& phoneInfo.PhoneList.size() > 0) {
							// The first phone number containing the query wins. Example: query
							// 1234 found at offset 3 of the second number stores {1, 3, 7}.
							for (int i = 0; i < phoneInfo.PhoneList.size(); i++) {
								matchPos = phoneInfo.PhoneList
										.get(i).m_body.indexOf(mConstraint);
								if (matchPos > -1) {
									filterList.add(key,	phoneInfo);
									matches.put(base.hashCode(),new int[] { i,
													matchPos,
													matchPos
															+ mConstraint.length() });
									break;
								}
							}
						}
					}
				}
			}
			// Saved for the prefix-reuse check on the next call.
			lastFilterText = mConstraint;
			matchPositions = matches;
			this.lastFilterMap = filterList;
			results.values = filterList;
			results.count = filterList.size();
		}
		return results;
	}


	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// The base class first reports callback(0, count) to m_iFilterCallBack; callBack then
		// receives the count and the result list.
		super.publishResults(constraint, results);

		if (callBack!=null) {
			callBack.callback(results.count, results.values);
		}
	}
}
