/*
 * Sorts a contact map's keys by each contact's letter, then reorders keys inside each letter run:
 * phone contacts with an Ailiao name go before unnamed ones, and online Ailiao friends go before
 * offline ones. Both reordering methods scan only runs of equal letters, so sort must run first:
 * contactAiliaoSort does this only when tag is true, and ailiaoOnlineSort always does.
 */
package com.cysabex.contacts;

import com.cysabex.util.List_HashMap;
import com.cysabex.util.StringUtil;

import java.util.Collections;
import java.util.Comparator;

/**
 *  用户排序
 *
 */
public class UserComparator$ContactComparator implements Comparator<Object> {
	
	List_HashMap map;

	public UserComparator$ContactComparator(List_HashMap map) {
		this.map = map;
	}

	/**
	 * 排序
	 */
	public boolean sort() {			
	    // Sorts map.Keys() in place, so the caller's map changes order; Collections.sort is
	    // stable, so keys with the same letter keep their previous order.
	    Collections.sort(this.map.Keys(), this);	
	    return true;
	}

	/**
	 * 同一字母分组内，将有爱聊账号的联系人排到前面
	 * @param tag true表示先按字母整体排序 false表示不先排序
	 * @return 是否有调整
	 */
	public boolean contactAiliaoSort(boolean tag) {
		boolean state = false;
		try {
			if (tag) {
				state = this.sort();
			}

			int pos1;
			int count = this.map.size();
			for (int i = 0; i < count; i++) {
				ContactInfoPhone objcontact = (ContactInfoPhone) this.map.getIndex(i);
				char key = objcontact.GetLetter();

				// '@' runs, and contacts that already have an Ailiao name, are left where they
				// are.
				if (key != '@'&& StringUtil.StringEmpty(objcontact.AiliaoName)) {
					pos1 = i + 1;
					// Example: for run [x, y named, z] with i at x, y's key moves to i, giving [y,
					// x, z], and i steps on to x.
					while (pos1 < count) {
						ContactInfoPhone ai = (ContactInfoPhone) this.map.getIndex(pos1);
						if (key != ai.GetLetter()) {
							// The letter changed, so the loop's i++ resumes at pos1, past the run
							// just handled.
							i = pos1 - 1;
							break;
						}

						if (!StringUtil.StringEmpty(ai.AiliaoName)) {
							state = true;
							 this.map.Keys().remove(pos1);
							 this.map.Keys().add(i, ai.ContactId);
					       
							i++;
							if (i >= count) {
								break;
							}
						}
						pos1++;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return state;
	}
    
	/**
	 * 依据在线状态排序
	 */
	public void ailiaoOnlineSort() {
		int count;
		try {
			this.sort();
			count = map.size();
			for (int i = 0; i < count; i++) {
				ContactInfoAiliao curAi = (ContactInfoAiliao) map.getIndex(i);
				char key = curAi.GetLetter();
				if (key == '@')
					continue;

				int pos = i+1;
				while (pos < count) {
					ContactInfoAiliao ai = (ContactInfoAiliao) map
							.getIndex(pos);
					if (key != ai.GetLetter()) {
						break;
					}

					// When an offline entry is followed by an online one in the same run, their
					// keys trade places and i advances.
					if (curAi.OnlineState == 0 && ai.OnlineState == 1) {
						this.map.Keys().set(pos,String.valueOf(curAi.hashCode()));
						this.map.Keys().set(i,ai.AiliaoName);
						this.map.Keys().set(pos,curAi.AiliaoName);
						i++;
						if (i >= count) {
							break;
						}
						ai = (ContactInfoAiliao) map.getIndex(i);
					} else {
						ai = curAi;
					}
					pos++;
					curAi = ai;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int compare(Object lhs, Object rhs) {
		char lch,rch;
		ContactInfoBase l = (ContactInfoBase) map.get(lhs);
		ContactInfoBase r = (ContactInfoBase) map.get(rhs);
		lch = l.GetLetter();
		rch = r.GetLetter();
		// '#' becomes '[', the character after 'Z', so '#' contacts sort after all letters while
		// '@' stays before 'A'.
		if (lch == '#') {
			lch = '[';
		}
		if (rch == '#') {
			rch = '[';
		}
		return lch - rch;
	}

}
