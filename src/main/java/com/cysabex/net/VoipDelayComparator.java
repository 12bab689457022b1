package com.cysabex.net;

import java.util.Comparator;

/**
 * VoIP servers by measured delay (difftime), fastest first.
 */
public class VoipDelayComparator implements Comparator<GetServerIp$VoidServerInfo> {
	public VoipDelayComparator(GetServerIp owner) {
	}

	@Override
	public int compare(GetServerIp$VoidServerInfo a, GetServerIp$VoidServerInfo b) {
		return a.difftime < b.difftime ? -1 : (a.difftime == b.difftime ? 0 : 1);
	}
}
