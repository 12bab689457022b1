/*
 * Filters the message list. An empty query returns every message. Otherwise each message is
 * matched by the pinyin of its ShowName against letter or T9 digit combinations, then by a
 * substring of ShowName, friendUsername or body. A query that extends the previous one searches
 * only the previous results, using filterText and lastFilterList kept between calls. Highlight
 * data goes into matchPositions, keyed by message hashCode.
 */
package com.cysabex.control.filter;

import com.cysabex.contacts.UserContacts;
import com.cysabex.dal.DB_Messages;
import com.cysabex.event.FastCallBack;
import com.cysabex.util.SystemRegex;
import com.cysabex.util.T9PinyUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageFilter extends BaseFilter{
	// 默认提交的查询字符串
	CharSequence filterText;
	// 上次过滤出的数据
	private ArrayList<DB_Messages.MessageInfo> lastFilterList;
	private ArrayList<DB_Messages.MessageInfo> messages;	 
	/**
	 * Values are pinyin hit data, int[]{start, end, 0} for a ShowName hit, or int[]{start, end}
	 * for a body hit; friendUsername hits store nothing.
	 */
	volatile HashMap<Integer, Object> matchPositions = null;
	public ArrayList<Integer> numList = null;
	public ArrayList<ArrayList<Integer>> letterList = null;
	public boolean IsAiliaoFilter=false;
	FastCallBack callBack=null;
	public MessageFilter(ArrayList<DB_Messages.MessageInfo> messages,FastCallBack callBack) {					
		this.messages=messages;
		this.callBack=callBack;
	}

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
		return (filterText != null && filterText.length() > 0);
	}

	public Object getFilterSeachData(int position) {
		HashMap<Integer, Object> current = matchPositions;
		return current != null ? current.get(position) : null;
	}

	// -- Filter Logic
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

		// 结果集
		FilterResults results = new FilterResults();

		// 空的查询条件，返回全部消息
		if (constraint == null || constraint.length() == 0) {
			 
			// Forgetting the query makes the next one scan all messages, and getFilterSeachData
			// then returns null.
			filterText=null;		 
			results.values = messages;
			results.count = messages.size();
			// 清除查询结果标记
			matchPositions = null;
		}
		// 有值的查询条件，需要执行查询方法
		else {
			// 初始化搜索标记
			HashMap<Integer, Object> matches = new HashMap<Integer, Object>(5);
			// 过滤出的数据
			ArrayList<DB_Messages.MessageInfo> filterList=null;
			if (constraint.length() > 0) {
				filterList = new ArrayList<DB_Messages.MessageInfo>();
				// 提交搜索的对像转为字符串
				String mConstraint = constraint.toString();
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
				int matchPos;
				DB_Messages.MessageInfo c = null;
				Object[] ptposnum = null;
				int insertT9PyOffset = 0, insertT9PyOffset2 = 0, insertT9PyOffset3 = 0,insertT9PyOffset4 = 0;
				/*
				 * 如果已经存在了前面出现的过滤的数据列表 则使用过滤之前的过滤出来的数据列表
				 */
				
				ArrayList<DB_Messages.MessageInfo> regets=messages;
				// filterText still holds the previous query here, because it is overwritten only
				// after the scan. Example: 'ab' followed by 'abc' searches only the last results;
				// 'abc' followed by 'ab' scans all messages again.
				if (lastFilterList!= null&&filterText!=null) {
					int oof=filterText.length() + 1;
					int omof=mConstraint.length();
					///////// 很重要的判断，不然第一次字母过滤后，如果删除，就无法输入英文  ////////////////
					if (oof<=omof) {
						if (mConstraint.startsWith(filterText.toString())) {
							regets = lastFilterList;
						}						 
					}
				}
				int bl=regets.size();
				
				for (int r = 0; r < bl; r++) {
					c = regets.get(r);
					if (c == null) {
						continue;
					}					
					if (letterList != null) {
						// 返回的是命中拼音索引
						if(c.m_pinying==null){
							// Pinyin is computed for a message the first time it is needed and
							// cached on it through SetPinying.
							String value =UserContacts.getPinyingHelper().getAllPY(c.ShowName,"\n");
							c.SetPinying(value);	
						}
						ptposnum = T9PinyUtil.getPinyOnLetterIndex_new(
								c.m_pinying, letterList, numList);						 
						if (ptposnum != null) {
							matches.put(c.hashCode(), ptposnum[1]);
							// Four-tier ranking: kind 0 goes to index 0, kinds 1 to 3 go to
							// offset2 to offset4, and other kinds go to offset.
							// ArrayList.add(index) shifts the later items, and each insert
							// advances the offsets of the lower tiers.
							if (ptposnum[0].equals(0)) { // 完整匹配
								filterList.add(0, c);
								insertT9PyOffset3++;
								insertT9PyOffset2++;
								insertT9PyOffset4++;
								insertT9PyOffset++;
								continue;
							} else if (ptposnum[0].equals(1)) { // 正向部分匹配(前)					
								filterList.add(insertT9PyOffset2, c);//插入到完全匹配后面
								insertT9PyOffset3++;
								insertT9PyOffset4++;
								insertT9PyOffset++;
								continue;
							} else if (ptposnum[0].equals(2)) { // 反向部分匹配
								filterList.add(insertT9PyOffset3, c);
								insertT9PyOffset4++;
								insertT9PyOffset++;
								continue;
							} else if (ptposnum[0].equals(3)) {
								filterList.add(insertT9PyOffset4, c);
								insertT9PyOffset++;
								continue;
							}
							filterList.add(insertT9PyOffset, c);
							continue;
						} 
					}
					// Substring checks use the lowercased query against ShowName, then
					// friendUsername, then body, while the end offset uses the original query
					// length. Example: ShowName 'hello bob' with query 'Bob' gives {6, 9, 0}.
					matchPos = c.ShowName.indexOf(mConstraint.toLowerCase());
					if (matchPos > -1) {
						filterList.add(c);
						matches.put(c.hashCode(), new int[] { matchPos,
								 matchPos + mConstraint.length(),0 });
					}else{
						if (c.friendUsername.indexOf(mConstraint.toLowerCase())>-1) {							
							filterList.add(c);
						}else{
							matchPos =c.body.indexOf(mConstraint.toLowerCase());
							if (matchPos > -1) {
								filterList.add(c);
								matches.put(c.hashCode(), new int[] { matchPos,
										 matchPos + mConstraint.length() });
							}
						}
					}
				}
			}			
			// Keeps the query, the highlights and this result list as the next call's reuse
			// source.
			filterText = constraint; // 返回原始查询串			 
			matchPositions = matches;
			lastFilterList = filterList;  // 得到过滤的结果,保存起来,在下次过滤时使用
			results.values = filterList; // 反回的结果
			results.count = filterList.size(); // 返回的结果数量
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// callback(0, count) from the base class runs before callBack gets the count and the list.
		super.publishResults(constraint, results);
		if (callBack!=null) {
			callBack.callback(results.count, results.values);
		}		
	}
}
