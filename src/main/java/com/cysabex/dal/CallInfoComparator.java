package com.cysabex.dal;

import java.util.Comparator;

/**
 * Call log order: newest call first (a call without a time goes last).
 */
public class CallInfoComparator implements Comparator<DB_MyOldCall.MyOldCallInfo> {
	public CallInfoComparator(DB_MyOldCall db) {
	}

	@Override
	public int compare(DB_MyOldCall.MyOldCallInfo a, DB_MyOldCall.MyOldCallInfo b) {
		long ta = a.CreateTime == null ? Long.MIN_VALUE : a.CreateTime.getTime();
		long tb = b.CreateTime == null ? Long.MIN_VALUE : b.CreateTime.getTime();
		return ta == tb ? 0 : (ta > tb ? -1 : 1);
	}
}
