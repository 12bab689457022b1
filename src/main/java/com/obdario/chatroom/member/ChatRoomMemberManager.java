/*
 * Keeps chat room members in a userid index, a list of groups matched by type.key, and a pending
 * map that flushPending copies into groups. A member's key links it to a group, so it must be set,
 * as addMembers does, before the group methods use it.
 */
package com.obdario.chatroom.member;

import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.ChatRoomMembers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomMemberManager {
	public List<ChatRoomMembers> groups = new ArrayList<ChatRoomMembers>();
	public HashMap<String,ChatRoomMember> membersByUserId = new HashMap<String, ChatRoomMember>();
	
	public HashMap<String,ChatRoomMember> pendingMembers = new HashMap<String, ChatRoomMember>();
	

	/**
	 * Sets key on each member and indexes it by userid, a repeated userid replacing the earlier
	 * one; groups are untouched.
	 */
	public void addMembers(String key,ArrayList<ChatRoomMember> members){
		for(int i=0;i<members.size();i++){
			ChatRoomMember chatRoomMember = members.get(i);
			chatRoomMember.key = key;
			membersByUserId.put(chatRoomMember.userid,chatRoomMember);
		}
	}
	
	public boolean containsMember(ChatRoomMember chatRoomMember){
		for(int j=0;j<groups.size();j++){
			ChatRoomMembers group = groups.get(j);
			if(group.type.key.equals(chatRoomMember.key)){
				for(int i=0;i<group.boyGirl.size();i++){
					ChatRoomMember chatRoomMember2 = group.boyGirl.get(i);
					if(chatRoomMember.userid.equals(chatRoomMember2.userid)){
						return true;
					}
				}
			}
		}
		return false;
	}
	
	public void removeMember(ChatRoomMember chatRoomMember){
		if(pendingMembers.containsKey(chatRoomMember.userid)){
			pendingMembers.remove(chatRoomMember.userid);
		}
		for(int j=0;j<groups.size();j++){
			ChatRoomMembers group = groups.get(j);
			for(int i=0;i<group.boyGirl.size();i++){
				ChatRoomMember chatRoomMember2 = group.boyGirl.get(i);
				if(chatRoomMember.userid.equals(chatRoomMember2.userid)){
					group.boyGirl.remove(i);
					// Recheck index i after a removal, so in [A,B,B] both copies of B are removed.
					i--;
				}
			}
		}		
	}
	
	public int flushPending(int nextIndex){
		for(Map.Entry<String, ChatRoomMember> entry:pendingMembers.entrySet()){
			ChatRoomMember chatRoomMember = entry.getValue();
			for(int j=0;j<groups.size();j++){
				ChatRoomMembers group = groups.get(j);
				// containsMember sees a member once it has been added, so it joins only the first
				// matching group; nextIndex counts the additions, and pendingMembers is left as
				// is.
				if(group.type.key.equals(chatRoomMember.key) && !containsMember(chatRoomMember)){
					nextIndex ++;
					group.boyGirl.add(chatRoomMember);
				}
			}
		}
		return nextIndex;
	}
	
	public void addToGroup(ChatRoomMember mem){
		for(int i=0;i<groups.size();i++){
			// If no group matches, the member is dropped.
			if(groups.get(i).type.key.equals(mem.key)){
				groups.get(i).boyGirl.add(mem);
				break;
			}
		}
	}
}
